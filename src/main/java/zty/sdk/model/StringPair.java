/*
 * Mutable pair of strings that start empty rather than null. The setters store whatever they are
 * given.
 */
package zty.sdk.model;

public final class StringPair {
    private String first = "";
    private String second = "";

    public final String getFirst() {
        return first;
    }

    public final void setFirst(final String first) {
        this.first = first;
    }

    public final String getSecond() {
        return second;
    }

    public final void setSecond(final String second) {
        this.second = second;
    }

}

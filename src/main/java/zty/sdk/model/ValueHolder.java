/*
 * Wraps one mutable string, written through setValue.
 */
package zty.sdk.model;

public final class ValueHolder {
    private String value;

    public final void setValue(final String value) {
        this.value = value;
    }
}

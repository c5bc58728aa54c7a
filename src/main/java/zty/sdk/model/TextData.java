/*
 * Wraps the raw reply text that TextDataParser stores through setDataText.
 */
package zty.sdk.model;

public final class TextData {
    private String dataText;

    public final void setDataText(final String dataText) {
        this.dataText = dataText;
    }
}

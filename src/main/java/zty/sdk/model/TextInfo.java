/*
 * Wraps the raw reply text that TextInfoParser stores through setInfoText.
 */
package zty.sdk.model;

public final class TextInfo {
    private String infoText;

    public final void setInfoText(final String infoText) {
        this.infoText = infoText;
    }
}

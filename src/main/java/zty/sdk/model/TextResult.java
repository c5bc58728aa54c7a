/*
 * Wraps the raw reply text that TextResultParser stores through setResultText.
 */
package zty.sdk.model;

public final class TextResult {
    private String resultText;

    public final void setResultText(final String resultText) {
        this.resultText = resultText;
    }
}

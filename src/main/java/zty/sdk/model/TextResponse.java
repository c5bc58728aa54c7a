/*
 * Wraps the raw reply text that TextResponseParser stores through setResponseText.
 */
package zty.sdk.model;

public final class TextResponse {
    private String responseText;

    public final void setResponseText(final String responseText) {
        this.responseText = responseText;
    }
}

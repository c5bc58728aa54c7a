/*
 * Reply to a save upload or reload, filled by StoreInfoParser from the JSON keys "result",
 * "files_data" and "message". StoreCallback treats a result of "success" as success, and the game
 * is given the message. files_data is kept but nothing reads it.
 */
package zty.sdk.model;

public final class StoreInfo {
    private String result;
    private String files_data;
    private String message;

    public final String getResult() {
        return result;
    }

    public final void setResult(final String result) {
        this.result = result;
    }

    public final void setFiles_data(final String files_data) {
        this.files_data = files_data;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(final String message) {
        this.message = message;
    }
}

/*
 * Mutable holder for the answer to an identity request: a code, a result, a message, and the time
 * and date it was added. All of these are kept as strings with no parsing or validation.
 */
package zty.sdk.model;

public final class IdentifyCode {
    private String addTime;
    private String addDate;
    private String result;
    private String message;
    private String code;

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getAddTime() {
        return addTime;
    }

    public final void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public final String getAddDate() {
        return addDate;
    }

    public final void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public final String getResult() {
        return result;
    }

    /**
     * result is text, so callers compare strings rather than test a flag or a number.
     */
    public final void setResult(String result) {
        this.result = result;
    }

    @Override
    public final String toString() {
        // The message field is labelled "Message" with a capital M, unlike every other label here.
        return "IdentifyCode [addTime=" + addTime + ", addDate=" + addDate + ", result=" + result + ", Message="
                + message + ", code=" + code + "]";
    }
}

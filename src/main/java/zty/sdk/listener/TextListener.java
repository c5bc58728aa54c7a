/*
 * Completion callback, either plain or carrying a message string.
 */
package zty.sdk.listener;

public interface TextListener {
    void onDone();

    void onDoneWithMessage(String message);

}

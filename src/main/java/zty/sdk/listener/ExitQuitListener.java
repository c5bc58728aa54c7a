/*
 * Game-side callback run when the player cancels leaving the game.
 */
package zty.sdk.listener;

public interface ExitQuitListener {

    void onExitQuit(Object param);
}

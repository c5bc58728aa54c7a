/*
 * Game-side callback run when the player confirms leaving the game.
 */
package zty.sdk.listener;

public interface ExitListener {

    void onExit(Object param);
}

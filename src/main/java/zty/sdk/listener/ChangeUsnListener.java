/*
 * Game-side callback for a change of account: succ tells whether the switch went through.
 */
package zty.sdk.listener;

public interface ChangeUsnListener {

    void changeUsnSucc(boolean succ);
}

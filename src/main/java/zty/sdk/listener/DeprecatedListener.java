/*
 * Marked deprecated, and declares no methods to implement.
 */
package zty.sdk.listener;

@Deprecated
public interface DeprecatedListener {
}

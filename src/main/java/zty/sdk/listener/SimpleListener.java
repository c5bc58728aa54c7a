/*
 * Declares no methods, so it serves only as a type with no callbacks.
 */
package zty.sdk.listener;

public interface SimpleListener {
}

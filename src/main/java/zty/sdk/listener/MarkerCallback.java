package zty.sdk.listener;

public interface MarkerCallback {
}

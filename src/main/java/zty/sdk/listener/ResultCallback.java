package zty.sdk.listener;

public interface ResultCallback {
    void onResult(Object object);

    void onError(String error);
}

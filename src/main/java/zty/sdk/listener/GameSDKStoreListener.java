/*
 * Game-side callback for uploading or reloading saves: the StoreInfo on success, or an error
 * string on failure.
 */
package zty.sdk.listener;

import zty.sdk.model.StoreInfo;

public interface GameSDKStoreListener {

    void onStoreSucess(StoreInfo storeInfo);

    void onStoreFailed(String errorMsg);
}

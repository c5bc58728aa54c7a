/*
 * Delivers a StoreInfo on success, or an error string on failure.
 */
package zty.sdk.listener;

import zty.sdk.model.StoreInfo;

public interface StoreListener {

    void onStoreSuccess(StoreInfo storeInfo);

    void onFailure(String error);
}

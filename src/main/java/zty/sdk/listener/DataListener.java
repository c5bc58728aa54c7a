/*
 * Delivers a DataResult on success, or the status code and reason on failure.
 */
package zty.sdk.listener;

import zty.sdk.model.DataResult;

public interface DataListener {

    void onDataResult(DataResult dataResult);

    void onFailure(int statusCode, String error);
}

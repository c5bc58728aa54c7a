/*
 * Receives the unread-message query started in BuoyBindFragment.onActivityCreated and shows the
 * combined count on the fragment's badge.
 */
package zty.sdk.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;

import zty.sdk.listener.ResultInfoListener;
import zty.sdk.model.ResultInfo;
import zty.sdk.parser.IntPair;
import zty.sdk.utils.Util_G;

final class NewsCountCallback implements ResultInfoListener {
    final BuoyBindFragment fragment;

    NewsCountCallback(BuoyBindFragment buoyBindFragment) {
        this.fragment = buoyBindFragment;
    }

    @Override
    public final void onResultInfo(ResultInfo result) {
        if (result.isRet()) {
            // The rows are parsed as a pair of counts, and their sum is shown; for example 2 and 3
            // give a badge of 5.
            IntPair counts = JSON.parseObject(result.getRows().toString(), IntPair.class);
            Util_G.debug(counts.getFirst());
            Util_G.debug(counts.getSecond());
            int total = counts.getFirst() + counts.getSecond();
            Util_G.debug(total);
            // A total of 0 leaves the badge's visibility as it was rather than hiding it.
            if(total != 0){
                fragment.newsNumText.setVisibility(View.VISIBLE);
                fragment.newsNumText.setText(String.valueOf(total));
            }

        } else {
            // A false ret shows the server's message, just as onFailure shows the message of a
            // failed request.
            this.fragment.sdk.makeToast(result.getMsg());
        }
    }

    @Override
    public final void onFailure(String failureMessage) {
        this.fragment.sdk.makeToast(failureMessage);
    }

}

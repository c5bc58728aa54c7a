/*
 * Parses a signing reply into account state: bind state and phone, VIP level, mzAccount, update
 * name, an auto flag and the sign string. Only getters are exposed, so values come from the JSON
 * constructor. The no-argument constructor leaves the strings null and isAuto 0.
 */
package zty.sdk.model;

import org.json.JSONObject;

public final class PayFloat {
    private String bindState;
    private int isAuto;
    private String username; // 用户账号
    private String bindPhone; // 绑定的手机号
    private String bindMsg;
    private String mzAccount;
    private String vipLevel;
    private String updateName;
    private String sign; // 签名

    public final String getUpdateName() {
        return updateName;
    }

    public final String getSign() {
        return sign;
    }

    public final String getBindPhone() {
        return bindPhone;
    }

    public final String getMzAccount() {
        return mzAccount;
    }

    public final String getVipLevel() {
        return vipLevel;
    }

    public final int getIsAuto() {
        return isAuto;
    }

    public final String getBindState() {
        return bindState;
    }

    public PayFloat() {
    }

    public PayFloat(JSONObject json) {
        bindState = json.optString("bindState");
        // isAuto must be decimal text, for example "1" gives 1. Anything else, including a missing
        // key, makes Integer.valueOf throw NumberFormatException, and the constructor fails.
        isAuto = Integer.valueOf(json.optString("isAuto"));
        username = json.optString("username");
        bindPhone = json.optString("bindPhone");
        bindMsg = json.optString("bindMsg");
        mzAccount = json.optString("mzAccount");
        vipLevel = json.optString("vipLevel");
        updateName = json.optString("updateName");
        // SignResultHandler compares this value with "error" to decide whether anything is saved.
        sign = json.optString("sign");
    }

    @Override
    public final String toString() {
        return "PayFloat [bindState=" + bindState + ", isAuto=" + isAuto
                + ", username=" + username + ", bindPhone=" + bindPhone
                + ", bindMsg=" + bindMsg + ", mzAccount=" + mzAccount
                + ", vipLevel=" + vipLevel + ", updateName=" + updateName
                + ", sign=" + sign + "]";
    }
}

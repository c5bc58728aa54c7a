/*
 * Per-account values kept in the preferences file "zty_accounts", each under the account name
 * plus a key, for example "alice.vip_level", and the saved accounts that the quick-start list
 * shows, newest first, under "accounts". They outlive the activity.
 */
package zty.sdk.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import zty.sdk.model.AccountInfo;

public final class AccountPrefs {
    private final SharedPreferences prefs;

    public AccountPrefs(final Activity activity) {
        prefs = activity.getSharedPreferences("zty_accounts", Context.MODE_PRIVATE);
    }

    public final void saveBindPhone(final String accountName, final String phone) {
        putString(accountName + ".bind_phone", phone);
    }

    public final void saveUpdateName(final String accountName, final String updateName) {
        putString(accountName + ".update_name", updateName);
    }

    public final void saveBindState(final String accountName, final String bindState) {
        putString(accountName + ".bind_state", bindState);
    }

    public final void saveVipLevel(final String accountName, final String vipLevel) {
        putString(accountName + ".vip_level", vipLevel);
    }

    public final void saveIsAuto(final String accountName, final int isAuto) {
        prefs.edit().putInt(accountName + ".is_auto", isAuto).apply();
    }

    public final ArrayList<AccountInfo> loadAccounts() {
        return new ArrayList<AccountInfo>(JSON.parseArray(prefs.getString("accounts", "[]"), AccountInfo.class));
    }

    public final void saveAccounts(final List<AccountInfo> accounts) {
        prefs.edit().putString("accounts", JSON.toJSONString(accounts)).commit();
    }

    private void putString(final String key, final String value) {
        prefs.edit().putString(key, value).apply();
    }
}

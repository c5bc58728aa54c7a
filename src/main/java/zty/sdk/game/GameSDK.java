/*
 * The SDK's core, one instance reached through getOkInstance(). The game calls the static methods;
 * the screens read and write the public fields and call the instance methods. Every server call is
 * a Request: it posts its form fields to Constants.SERVER_URL + path on a worker thread, turns the
 * reply into an object and hands it to its ResultCallback on the UI thread, or calls
 * onFailure(Constants.ERROR_CODE_NET, ...) when no reply could be read. mRequest is the request
 * started last while it runs; cancel() drops its result. The saved accounts are kept newest first
 * by AccountPrefs; each change stores them and reads them back into a new
 * accountList.
 */
package zty.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PaymentActivity;
import zty.sdk.callback.ActivationHandler;
import zty.sdk.callback.AuthCallback;
import zty.sdk.callback.AuthStartCallback;
import zty.sdk.callback.CardInfo;
import zty.sdk.callback.CheckCallback;
import zty.sdk.callback.FeedbackMessageHandler;
import zty.sdk.callback.InitCallback;
import zty.sdk.callback.LoginCallback;
import zty.sdk.callback.ModelDataCallback;
import zty.sdk.callback.OrderCallback;
import zty.sdk.callback.PageCallback;
import zty.sdk.callback.PasswordResetHandler;
import zty.sdk.callback.ResultCallback;
import zty.sdk.callback.SimpleResultCallback;
import zty.sdk.callback.StoreCallback;
import zty.sdk.callback.StringParser;
import zty.sdk.callback.UserInfoCallback;
import zty.sdk.codec.Base642;
import zty.sdk.listener.ActivateListener;
import zty.sdk.listener.CardListener;
import zty.sdk.listener.ChangeUsnListener;
import zty.sdk.listener.ConfirmListener;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;
import zty.sdk.listener.GameSDKStoreListener;
import zty.sdk.listener.IdentifyListener;
import zty.sdk.listener.InitListener;
import zty.sdk.listener.MessageListener;
import zty.sdk.listener.ResultInfoListener;
import zty.sdk.listener.SignResultHandler;
import zty.sdk.listener.StoreListener;
import zty.sdk.listener.TextListener;
import zty.sdk.listener.TwoStepListener;
import zty.sdk.listener.UserCallback;
import zty.sdk.listener.UserListener;
import zty.sdk.model.AccountInfo;
import zty.sdk.model.ActivateResult;
import zty.sdk.model.DeviceInfo;
import zty.sdk.model.FeedbackMessage;
import zty.sdk.model.IdentifyCode;
import zty.sdk.model.InitializeResult;
import zty.sdk.model.LoginInfo;
import zty.sdk.model.StoreInfo;
import zty.sdk.model.UserInfo;
import zty.sdk.parser.CardInfoParser;
import zty.sdk.parser.DeviceIdParser;
import zty.sdk.parser.FeedbackMessageParser;
import zty.sdk.parser.PayFloatParser;
import zty.sdk.parser.ResultDateParser;
import zty.sdk.parser.ResultInfoParser;
import zty.sdk.parser.ResultMessageParser;
import zty.sdk.parser.ResultParser;
import zty.sdk.parser.StoreInfoParser;
import zty.sdk.storage.AccountPrefs;
import zty.sdk.utils.CustomerApi;

public final class GameSDK {
    private static final GameSDK instance = new GameSDK();

    /**
     * The game activity given to initSDK; toasts, dialogs and the saved accounts use it.
     */
    public Activity activity;
    public LoginInfo info = new LoginInfo();
    public AccountInfo account;
    public ArrayList<AccountInfo> accountList = new ArrayList<AccountInfo>();
    public UserInfo userInfo;
    public FeedbackMessage fbMessage;
    public Request mRequest;
    public List<String> imagePaths = new ArrayList<String>();

    public String gameId = "431";
    public String packetId = "1";
    public String gameName;
    public String deviceId;
    public String sendJRTTFlag = "0";
    public String is_logo = "0";
    public String isHoverFlag;
    public String isReportReg;
    public String noturl;
    public String authHeadMsg;
    public String State_Back;
    public boolean isFirstIn;
    public boolean isUserRegist;
    public boolean isRealName;
    public boolean isForceAuthen;
    public boolean isRealAuthorization;
    public boolean is_show;
    public int mzbalance;

    // The order kept by startPay
    public String serverId;
    public int level;
    public String cpOrderId;
    public int requestAmount;
    public int ratio;
    public String coinName;
    public String cp_verify_host;

    private String roleId;
    private String serverName;
    private String playerName;
    private GameSDKLoginListener loginListener;
    /**
     * Set by notifyLoginSuccess, cleared each time the login screen opens.
     */
    private boolean loggedIn;
    private View hoverButton;

    public static GameSDK getOkInstance() {
        return instance;
    }

    /**
     * A string of length random digits.
     */
    public static String getNo(int length) {
        StringBuilder no = new StringBuilder();
        Random random = new Random();
        while (no.length() < length) {
            no.append(random.nextInt(10));
        }
        return no.toString();
    }

    /**
     * Keeps the game activity and its listener, reads the device id saved by an earlier init, and
     * runs init and activation; the login screen opens once both succeed. showLogin is not read:
     * the login screen always opens.
     */
    public static void initSDK(Activity activity, GameSDKLoginListener listener, boolean showLogin) {
        instance.activity = activity;
        instance.loginListener = listener;
        instance.isFirstIn = true;
        instance.gameName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        instance.deviceId = activity.getSharedPreferences("zty_sdk", Context.MODE_PRIVATE).getString("device_id", null);
        instance.initialize();
    }

    public static void Login(GameSDKLoginListener listener) {
        instance.loginListener = listener;
        instance.showLogin();
    }

    /**
     * Logs the current user out (the saved accounts stay) and reports success; the game then calls
     * ChangeLogin. The flag is not read.
     */
    public static void ChangeUsn(Activity activity, ChangeUsnListener listener, boolean flag) {
        instance.activity = activity;
        instance.loggedIn = false;
        instance.removeHover();
        listener.changeUsnSucc(true);
    }

    public static void ChangeLogin(Activity activity) {
        instance.activity = activity;
        instance.showLogin();
    }

    public static void onResume() {
        AppLog.onResume(instance.activity);
    }

    public static void onPause() {
        AppLog.onPause(instance.activity);
    }

    /**
     * Asks whether to leave the game; the buttons reach onExit or onExitQuit with param, and so does
     * closing the dialog with the back key.
     */
    public static void confirmExit(Activity activity, final ExitListener exitListener, final ExitQuitListener quitListener, final Object param) {
        new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitListener.onExit(param);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitListener.onExitQuit(param);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        quitListener.onExitQuit(param);
                    }
                }).show();
    }

    /**
     * Uploads the files' bytes (Base64) under their file names for the logged-in user.
     */
    public static void UploadStore(String[] files, GameSDKStoreListener listener) {
        Object[] params = new Object[files.length * 4 + 2];
        params[0] = "user_id";
        params[1] = instance.account.getUserId();
        try {
            for (int i = 0; i < files.length; i++) {
                File file = new File(files[i]);
                byte[] data = new byte[(int) file.length()];
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                in.readFully(data);
                in.close();
                params[i * 4 + 2] = "name" + i;
                params[i * 4 + 3] = file.getName();
                params[i * 4 + 4] = "file" + i;
                params[i * 4 + 5] = Base642.encode(data);
            }
        } catch (IOException e) {
            listener.onStoreFailed(e.toString());
            return;
        }
        instance.request("/sdk/store/upload", new StoreInfoParser()::parse, storeCallback(listener), params);
    }

    /**
     * Fetches the user's saved files and writes each one that the reply holds under the name of one
     * of these paths back into that path, before the listener hears of it.
     */
    public static void ReloadStore(final String[] files, GameSDKStoreListener listener) {
        instance.request("/sdk/store/reload", reply -> {
            JSONObject data = new JSONObject(reply).optJSONObject("files_data");
            for (int i = 0; data != null && i < files.length; i++) {
                File file = new File(files[i]);
                if (data.has(file.getName())) {
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    out.write(Base642.decode(data.getString(file.getName())));
                    out.close();
                }
            }
            return new StoreInfoParser().parse(reply);
        }, storeCallback(listener), "user_id", instance.account.getUserId());
    }

    private static StoreCallback storeCallback(final GameSDKStoreListener listener) {
        return new StoreCallback(new StoreListener() {
            @Override
            public void onStoreSuccess(StoreInfo storeInfo) {
                listener.onStoreSucess(storeInfo);
            }

            @Override
            public void onFailure(String error) {
                listener.onStoreFailed(error);
            }
        });
    }

    /**
     * Keeps the order, then asks the server for the account's pay state (SignResultHandler saves it
     * and runs the real-name check, whose reply opens PaymentActivity).
     */
    public static void startPay(Activity activity, String serverId, String roleId, int level, String serverName, String playerName,
            String cpOrderId, int money, int rate, String coinName, String cpOrderUrl) {
        GameSDK sdk = instance;
        sdk.serverId = serverId;
        sdk.roleId = roleId;
        sdk.level = level;
        sdk.serverName = serverName;
        sdk.playerName = playerName;
        sdk.cpOrderId = cpOrderId;
        sdk.requestAmount = money;
        sdk.ratio = rate;
        sdk.coinName = coinName;
        sdk.cp_verify_host = cpOrderUrl;
        Intent intent = new Intent(activity, PaymentActivity.class);
        sdk.request("/sdk/payFloat", new PayFloatParser()::parse, new ModelDataCallback(new SignResultHandler(activity, intent)),
                "user_id", sdk.account.getUserId(), "account", sdk.account.getAccountName());
    }

    /**
     * Asks the server for an order of the kept payment by the given pay way; PaymentActivity hands
     * the parsed reply to that pay way's handler.
     */
    public void payOrder(String payway, StringParser parser, ResultCallback callback) {
        request("/sdk/pay/order", parser::parse, callback, "payway", payway, "user_id", account.getUserId(), "game_id", gameId,
                "packet_id", packetId, "device_id", deviceId, "server_id", serverId, "role_id", roleId, "level", level,
                "server_name", serverName, "player_name", playerName, "cp_order_id", cpOrderId, "amount", requestAmount,
                "ratio", ratio, "coin_name", coinName, "cp_verify_host", cp_verify_host);
    }

    public void initialize() {
        DeviceInfo device = new DeviceInfo();
        device.setPackageId(activity.getPackageName());
        device.setAndroidPlatform();
        device.setModel(Build.MODEL);
        device.setOsVersion(Build.VERSION.SDK_INT);
        request("/sdk/init", new DeviceIdParser()::parse, new InitCallback(new InitListener() {
            @Override
            public void onInitSuccess(InitializeResult result) {
                activate();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                makeToast(error);
            }
        }, activity), "device_id", deviceId, "device", device.toJsonString());
    }

    /**
     * Activation gives the game's settings; the login screen opens after it.
     */
    public void activate() {
        request("/sdk/activate", reply -> JSON.parseObject(reply, ActivateResult.class), new ActivationHandler(new ActivateListener() {
            @Override
            public void onActivateSuccess(ActivateResult result) {
                sendJRTTFlag = result.getSendJRTTFlag();
                is_logo = result.getIsLogo();
                showLogin();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                makeToast(error);
            }
        }), "device_id", deviceId, "game_id", gameId, "packet_id", packetId);
    }

    private void showLogin() {
        loggedIn = false;
        info = new LoginInfo();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public void login(String username, String password, UserListener listener, Activity activity, boolean auto) {
        request("/sdk/login", GameSDK::user, new LoginCallback(listener), "username", username, "password", password,
                "device_id", deviceId, "game_id", gameId);
    }

    /**
     * generated is true for an account whose name and password the SDK made up (a guest).
     */
    public void register(String username, String password, UserCallback listener, Activity activity, boolean generated) {
        request("/sdk/register", GameSDK::user, new UserInfoCallback(listener), "username", username, "password", password,
                "generated", generated, "device_id", deviceId, "game_id", gameId);
    }

    public void changePassword(String account, String oldPassword, String newPassword, UserCallback listener) {
        request("/sdk/password/change", GameSDK::user, new UserInfoCallback(listener), "account", account,
                "old_password", oldPassword, "new_password", newPassword);
    }

    private static Object user(String reply) {
        return JSON.parseObject(reply, UserInfo.class);
    }

    /**
     * Sends a phone code for the account (type "bind", "find", ...).
     */
    public void getcode(String account, String phone, String type, IdentifyListener listener, Activity activity) {
        request("/sdk/code/send", new ResultDateParser()::parse, new OrderCallback(listener), "account", account, "phone", phone, "type", type);
    }

    public void getIdenticode(String userId, String phone, String token, String type, IdentifyListener listener, Activity activity) {
        request("/sdk/code/send", new ResultDateParser()::parse, new OrderCallback(listener), "user_id", userId, "phone", phone,
                "token", token, "type", type);
    }

    /**
     * Checks the code the user typed (code.getCode()) against the code that reply was sent with.
     */
    public void doIdentifyCode(IdentifyCode code, String type, TextListener listener, Activity activity) {
        request("/sdk/code/check", new ResultMessageParser()::parse, new SimpleResultCallback(listener), "add_date", code.getAddDate(),
                "add_time", code.getAddTime(), "code", code.getCode(), "type", type);
    }

    public void findPassword(String phone, String code, String newPassword, TwoStepListener listener, Activity activity) {
        request("/sdk/password/find", new ResultParser()::parse, new PasswordResetHandler(listener), "phone", phone, "code", code,
                "password", newPassword);
    }

    /**
     * Turns the account oldName into a formal account newName with newPassword.
     */
    public void Upgrade(String oldName, String oldPassword, String newName, String newPassword, String uid, MessageListener listener) {
        request("/sdk/upgrade", new FeedbackMessageParser()::parse, new FeedbackMessageHandler(listener), "old_name", oldName,
                "old_password", oldPassword, "new_name", newName, "new_password", newPassword, "uid", uid);
    }

    /**
     * Counts the user's unread messages; user is the user's id, otherUser the user's name.
     */
    public void selUnreadNews(String user, String otherUser, ResultInfoListener listener, Activity activity) {
        request("/sdk/news/unread", new ResultInfoParser()::parse, new PageCallback(listener), "user", user, "other_user", otherUser);
    }

    /**
     * Reads the account's real-name state into the flags, then starts intent from activity.
     */
    public void isRealName(Intent intent, Activity activity) {
        realName(new AuthStartCallback(intent, activity));
    }

    /**
     * Reads the account's real-name state into the flags, then calls listener.onSuccess.
     */
    public void isRealName(Intent intent, Activity activity, ConfirmListener listener) {
        realName(new AuthCallback(activity, listener));
    }

    private void realName(ResultCallback callback) {
        request("/sdk/realName/status", reply -> new CardInfo(new JSONObject(reply)), callback, "account", account.getAccountName(),
                "game_id", gameId);
    }

    public void subCard(String realName, String idCard, String accountName, String gameId, boolean authFlag, CardListener listener, Activity activity) {
        request("/sdk/realName/submit", new CardInfoParser()::parse, new CheckCallback(listener, activity), "real_name", realName,
                "id_card", idCard, "account", accountName, "game_id", gameId, "auth", authFlag);
    }

    /**
     * Tells the game's login listener, with the sign as token, the user id and the account name.
     */
    public void notifyLoginSuccess(String timestamp, String loginAccount, int userId, String sign) {
        loggedIn = true;
        loginListener.onLoginSucess(sign, String.valueOf(userId), userId, loginAccount);
    }

    /**
     * After an upgrade: the user id is that of sdk.account, saved just before.
     */
    public void notifyLoginSuccess(int verified, String userName, String sign, String loginTime) {
        notifyLoginSuccess(loginTime, userName, Integer.parseInt(account.getUserId()), sign);
    }

    /**
     * The login screen closed; the game hears of it unless a login succeeded since it opened.
     */
    public void onLoginCancelled() {
        if (!loggedIn) {
            loginListener.onLoginCancelled();
        }
    }

    /**
     * After a login: when the server allows it (hover flag "1"), a button on the game screen opens
     * the personal centre.
     */
    public void showHover() {
        removeHover();
        if ("1".equals(isHoverFlag)) {
            TextView button = new TextView(activity);
            button.setText("我的");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, PaymentActivity.class).putExtra("buoy", true));
                }
            });
            hoverButton = button;
            ((FrameLayout) activity.findViewById(android.R.id.content)).addView(button,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
    }

    private void removeHover() {
        if (hoverButton != null) {
            ((FrameLayout) hoverButton.getParent()).removeView(hoverButton);
            hoverButton = null;
        }
    }

    public void makeToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the saved accounts; the newest becomes sdk.account (null when none) and its name and
     * password go into sdk.info.
     */
    public void initLoginAccount() {
        accountList = new AccountPrefs(activity).loadAccounts();
        account = accountList.isEmpty() ? null : accountList.get(0);
        if (account != null) {
            info.setUsername(account.getAccountName());
            info.setPassword(account.getPassword());
        }
    }

    /**
     * Makes the account the current one and the newest saved one.
     */
    public void saveLoginAccount(AccountInfo account) {
        ArrayList<AccountInfo> list = without(account.getAccountName());
        list.add(0, account);
        storeAccounts(list);
    }

    public void onAccountChoose(String accountName) {
        for (AccountInfo saved : accountList) {
            if (TextUtils.equals(saved.getAccountName(), accountName)) {
                saveLoginAccount(saved);
                return;
            }
        }
    }

    public void deleteAccount(String accountName) {
        storeAccounts(without(accountName));
    }

    public void onPsdChange(String newPassword) {
        account.setPassword(newPassword);
        saveLoginAccount(account);
    }

    /**
     * The phone of the current account was bound ("true", phone) or unbound ("false", "").
     */
    public void onBstatusChange(String bindFlag, String phone) {
        account.setBindFlag(bindFlag);
        account.setBindState("true".equals(bindFlag) ? 1 : 0);
        account.setPhone(phone);
        saveLoginAccount(account);
    }

    public void onNstatusChange(String noticeStatus) {
        account.setNoticeStatus(noticeStatus);
        saveLoginAccount(account);
    }

    private ArrayList<AccountInfo> without(String accountName) {
        ArrayList<AccountInfo> list = new ArrayList<AccountInfo>();
        for (AccountInfo saved : accountList) {
            if (!TextUtils.equals(saved.getAccountName(), accountName)) {
                list.add(saved);
            }
        }
        return list;
    }

    private void storeAccounts(ArrayList<AccountInfo> list) {
        new AccountPrefs(activity).saveAccounts(list);
        initLoginAccount();
    }

    private interface Parser {
        Object parse(String reply) throws Exception;
    }

    private void request(String path, Parser parser, ResultCallback callback, Object... params) {
        mRequest = new Request(path, parser, callback, params);
        new Thread(mRequest).start();
    }

    /**
     * One server call; params are name, value pairs sent as a form.
     */
    public final class Request implements Runnable {
        private final String path;
        private final Parser parser;
        private final ResultCallback callback;
        private final Object[] params;
        private volatile boolean cancelled;

        Request(String path, Parser parser, ResultCallback callback, Object[] params) {
            this.path = path;
            this.parser = parser;
            this.callback = callback;
            this.params = params;
        }

        /**
         * Neither callback method runs for a cancelled request.
         */
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            Object entity = null;
            String error = null;
            try {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < params.length; i += 2) {
                    body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                            .append(URLEncoder.encode(params[i + 1] == null ? "" : String.valueOf(params[i + 1]), "UTF-8"));
                }
                entity = parser.parse(CustomerApi.post(path, body.toString()));
            } catch (Exception e) {
                error = e.toString();
            }
            final Object result = entity;
            final String failure = error;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mRequest == Request.this) {
                        mRequest = null;
                    }
                    if (cancelled) {
                        return;
                    }
                    if (failure != null) {
                        callback.onFailure(Constants.ERROR_CODE_NET, failure);
                    } else {
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }
}

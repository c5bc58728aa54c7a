/*
 * Bridges a Unity game to GameSDK: the Unity side calls the public methods, and each one moves its
 * work onto the UI thread with runOnUiThread before calling the SDK. Results go back to Unity
 * through UnitySendMessage to the WXGameSDKBehavior object's getResponse method, as pipe-separated
 * strings such as "login|…" or "uploadSaveResult|success|…". Lifecycle events are forwarded to
 * both GameSDK and TeaAgent. The save methods share one external-storage folder and two fixed file
 * names, so createSave, upload and reload all work on the same pair of files.
 */
package com.garrelix;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.ss.android.common.applog.TeaAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.ChangeUsnListener;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;
import zty.sdk.listener.GameSDKStoreListener;
import zty.sdk.model.StoreInfo;
import zty.sdk.utils.Util_G;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Passed to GameSDK.initSDK as its last argument; nothing here changes it, so it is always
     * false.
     */
    private boolean bShowLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK is initialised only after the Unity activity has run its own onCreate, so
        // GameSDK receives a fully created activity.
        super.onCreate(savedInstanceState);
        initSDK();
    }

    @Override
    protected void onResume() {
        // GameSDK is notified before super and TeaAgent after it; onPause follows the same order,
        // so keep the two methods matching when adding hooks.
        Log.i("GameSDK", "***************onResume");
        GameSDK.onResume();
        super.onResume();
        TeaAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        Log.i("GameSDK", "onPause****************");
        GameSDK.onPause();
        super.onPause();
        TeaAgent.onPause(this);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key never closes the activity by
        // itself; confirmExit decides, through these listeners, whether the process ends or a
        // cancel toast is shown.
        ExitListener exitListener = new ExitListener() {
            @Override
            public void onExit(Object para) {
                // Ends the whole process rather than finishing the activity, so Unity gets no
                // further callbacks.
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        };

        ExitQuitListener exitQuitListener = new ExitQuitListener() {
            @Override
            public void onExitQuit(Object param) {
                Toast.makeText(MainActivity.this, "退出取消", Toast.LENGTH_SHORT).show();
            }
        };

        // The fourth argument is passed as null; only the exit and cancel listeners are supplied.
        GameSDK.confirmExit(this, exitListener, exitQuitListener, null);
    }



    private void initSDK() {
        // Listener given at init time; its success path both logs and reports to Unity, while the
        // listener in login only reports.
        GameSDK.initSDK(this, new GameSDKLoginListener() {
            @Override
            public void onLoginSucess(String token, String userId, int account_id, String account_name) {
                Log.e("Kai", String.format("onLoginSucess (%s, %s, %d, %s)", token, userId, account_id, account_name));
                // Field order differs from the callback's parameter order: account_id 42, userId
                // "u1", name "bob", token "t" gives "login|42|u1|bob|t".
                UnityPlayer.UnitySendMessage("WXGameSDKBehavior", "getResponse", String.format("login|%d|%s|%s|%s", account_id, userId, account_name, token));

            }

            /**
             * 登陆取消回调
             */
            @Override
            public void onLoginCancelled() {
                UnityPlayer.UnitySendMessage("WXGameSDKBehavior", "getResponse", "loginCancelled");
            }
        }, bShowLogin);
    }

    /**
     * Starts an explicit login on the UI thread; the Unity messages match initSDK's format, so the
     * game can treat both paths the same way.
     */
    public void login() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GameSDK.Login(new GameSDKLoginListener() {
                    @Override
                    public void onLoginSucess(String token, String userId, int account_id, String account_name) {
                        UnityPlayer.UnitySendMessage("WXGameSDKBehavior", "getResponse", String.format("login|%d|%s|%s|%s", account_id, userId, account_name, token));
                    }

                    /**
                     * 登陆取消回调
                     */
                    @Override
                    public void onLoginCancelled() {
                        UnityPlayer.UnitySendMessage("WXGameSDKBehavior", "getResponse", "loginCancelled");
                    }
                });

            }
        });

    }

    /**
     * Switches account on the UI thread; no message is sent to Unity here, and when succ is false
     * nothing else happens.
     */
    public void changeUser() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GameSDK.ChangeUsn(MainActivity.this, new ChangeUsnListener() {
                    //SDK调用切换账号成功回调方法
                    @Override
                    public void changeUsnSucc(boolean succ) {
                        if (succ) {
                            Util_G.debug("账号切换成功，并通知cp成功回调");
                            // After a successful switch, login is restarted through
                            // GameSDK.ChangeLogin; any Unity notification then depends on the
                            // SDK's login listeners.
                            GameSDK.ChangeLogin(MainActivity.this);
                        }
                    }

                }, true);

            }
        });
    }
    public void showToast(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // msg is captured by the Runnable, so it must be effectively final; the toast uses
                // the base context and a long duration.
                Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void createSave() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same folder that upload and reload use; change all three together if the path
                // moves.
                String SDPATH = Environment.getExternalStorageDirectory() + "/GOXWeX/";

                File SDPATHFile = new File(SDPATH);
                if (!SDPATHFile.exists()) {
                    SDPATHFile.mkdirs();
                }


                File file1 = new File(SDPATHFile, "game.save1");
                File file2 = new File(SDPATHFile, "game.save2");

                File[] files = new File[2];
                files[0] = file1;
                files[1] = file2;

                try {

                    // Each file is reopened and overwritten with "test" plus a random double, and
                    // Unity receives one "updateSaveResult|<path>" message per file, so a full run
                    // sends two; a file that cannot be written sends "updateSaveResult|fail|<error>"
                    // instead and ends the run.
                    for (File file : files) {
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        try (FileOutputStream fop = new FileOutputStream(file)) {
                            // get the content in bytes
                            String content = "test" + Math.random();
                            Log.e("Kai", content);
                            byte[] contentInBytes = content.getBytes();

                            fop.write(contentInBytes);
                            fop.flush();
                        }
                        UnityPlayer.UnitySendMessage("WXGameSDKBehavior", "getResponse", "updateSaveResult|" + file.getPath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    UnityPlayer.UnitySendMessage("WXGameSDKBehavior", "getResponse", "updateSaveResult|fail|" + e);
                }
            }

        });
    }

    public void upload() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Creates the folder if missing before upload; reload skips this step.
                String SDPATH = Environment.getExternalStorageDirectory() + "/GOXWeX/";
                File SDPATHFile = new File(SDPATH);
                if (!SDPATHFile.exists()) {
                    SDPATHFile.mkdirs();
                }

                String file1 = SDPATH + "game.save1";
                String file2 = SDPATH + "game.save2";


                String[] saveFiles = {file1, file2};

                // Only paths are passed; the success message carries StoreInfo.getMessage(), and a
                // failure carries the SDK's error text, for example
                // "uploadSaveResult|fail|<error>".
                GameSDK.UploadStore(saveFiles, new GameSDKStoreListener() {
                    // GameSDK SDK 上传存档成功
                    @Override
                    public void onStoreSucess(StoreInfo storeInfo) {
                        UnityPlayer.UnitySendMessage("WXGameSDKBehavior", "getResponse", "uploadSaveResult|" + "success" + "|" + storeInfo.getMessage());
                    }

                    // GameSDK SDK 上传存档失败
                    @Override
                    public void onStoreFailed(String errorMsg) {
                        UnityPlayer.UnitySendMessage("WXGameSDKBehavior", "getResponse", "uploadSaveResult|" + "fail" + "|" + errorMsg);
                    }
                });

            }
        });
    }

    public void reload() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String SDPATH = Environment.getExternalStorageDirectory() + "/GOXWeX/";
                String file1 = SDPATH + "game.save1";
                String file2 = SDPATH + "game.save2";


                String[] saveFiles = {file1, file2};

                // Reuses the same two paths as upload; results come back with the prefix
                // "reloadSaveResult" and the same success/fail layout.
                GameSDK.ReloadStore(saveFiles, new GameSDKStoreListener() {
                    @Override
                    public void onStoreSucess(StoreInfo storeInfo) {
                        UnityPlayer.UnitySendMessage("WXGameSDKBehavior", "getResponse", "reloadSaveResult|" + "success" + "|" + storeInfo.getMessage());
                    }

                    @Override
                    public void onStoreFailed(String errorMsg) {
                        UnityPlayer.UnitySendMessage("WXGameSDKBehavior", "getResponse", "reloadSaveResult|" + "fail" + "|" + errorMsg);
                    }
                });

            }
        });
    }

    /**
     * All arguments are forwarded unchanged and in the same order to GameSDK.startPay on the UI
     * thread; no payment result is reported back to Unity here.
     */
    public void startPay(final String serverId, final String role_id,
                         final int level, final String servername, final String playername, final String cp_orderId,
                         final int money, final int rate, final String coinName, final String cpOrderurl){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GameSDK.startPay(MainActivity.this, serverId, role_id,
                        level, servername, playername,
                        cp_orderId, money, rate, coinName,cpOrderurl);
            }
        });
    }
}

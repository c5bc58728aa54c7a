/*
 * Collects device and app facts through setters and turns them into one JSON string. Unset numeric
 * fields stay 0 and unset string fields stay null. platform becomes 1 only after
 * setAndroidPlatform is called.
 */
package zty.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {
    private String packageId;
    private int platform;// 平台类型，Android为1
    private String mac;
    private String imei;
    private String imsi;
    private String model;
    private String phonebrands;
    private String brand;
    private int osVersion;// 手机操作系统版本
    private int networkType;
    private int screenWidth;// 屏幕宽度
    private int screenHeight;// 屏幕高度

    public final void setPhonebrands(final String phonebrands) {
        this.phonebrands = phonebrands;
    }

    public final void setBrand(final String brand) {
        this.brand = brand;
    }

    public final void setPackageId(final String packageId) {
        this.packageId = packageId;
    }

    /**
     * There is no general platform setter, so 1 is the only non-zero platform this class can
     * store.
     */
    public final void setAndroidPlatform() {
        this.platform = 1;
    }

    public final void setMac(final String mac) {
        this.mac = mac;
    }

    public final void setImei(final String imei) {
        this.imei = imei;
    }

    public final void setImsi(final String imsi) {
        this.imsi = imsi;
    }

    public final void setModel(final String model) {
        this.model = model;
    }

    public final void setOsVersion(final int osVersion) {
        this.osVersion = osVersion;
    }

    public final int getNetworkType() {
        return networkType;
    }

    public final void setNetworkType(final int networkType) {
        this.networkType = networkType;
    }

    public final void setScreenWidth(final int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public final void setScreenHeight(final int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * Builds a new JSONObject on each call, so later setter calls show up in the next string.
     * JSONObject.put removes the key when the value is null, so unset string fields are missing
     * from the output rather than written as null.
     */
    public final String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageId", this.packageId);
            jsonObject.put("platform", this.platform);
            jsonObject.put("mac", this.mac);
            jsonObject.put("imei", this.imei);
            jsonObject.put("imsi", this.imsi);
            jsonObject.put("phonebrands", this.phonebrands);
            jsonObject.put("brand", this.brand);
            jsonObject.put("model", this.model);
            jsonObject.put("osVersion", this.osVersion);
            jsonObject.put("networkType", this.networkType);
            jsonObject.put("screenWidth", this.screenWidth);
            jsonObject.put("screenHeight", this.screenHeight);
            // ver is a fixed literal, not a field, so it is the same for every device.
            jsonObject.put("ver", "3.8.8");
        } catch (JSONException e) {
            // 应该不可能发生
        }
        return jsonObject.toString();
    }
}

/*
 * Serializable result of initialization that carries one device identifier string, readable
 * through the public field or through getDeviceId.
 */
package zty.sdk.model;

import java.io.Serializable;

public final class InitializeResult implements Serializable {
    public String deviceId; // 唯一ID

    public InitializeResult(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    @Override
    public final String toString() {
        return "InitializeResult" + "{deviceId='" + deviceId + '\'' + '}';
    }
}

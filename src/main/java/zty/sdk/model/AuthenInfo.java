/*
 * The reply to an identity-card check as CheckCallback reads it. It is a CardInfo, so CheckCallback
 * can hand it to CardListener.onCardInfo; CardInfoParser builds one from the JSON reply.
 */
package zty.sdk.model;

import org.json.JSONObject;

public final class AuthenInfo extends CardInfo {

    public AuthenInfo(JSONObject json) {
        super(json);
    }
}

/*
 * Account state returned by an account upgrade, parsed by fastjson from the reply rows under the
 * keys named like its fields. UpgradeListener and UpgradeFragment copy it into an AccountInfo.
 */
package zty.sdk.model;

/**
 * fastjson fills this class through setters named after the reply keys. A key missing from the
 * reply leaves its String field null and loginType at 0.
 */
public final class HoverStatusInfo {
    private String hoverFlag;
    /**
     * bindState arrives as text here, while AccountInfo keeps it as an int.
     * AccountInfo.setBindState(String) accepts it only when it is decimal integer text such as
     * "1".
     */
    private String bindState;
    private String userName;
    private String verified;
    private String password;
    private String token;
    /**
     * nickName and vipLevel stay null when absent. AccountInfo instead defaults them to "" and
     * "0", and copying a null over would replace those defaults.
     */
    private String nickName;
    /**
     * uid, userId and accountId are three separate fields here, whereas AccountInfo stores all
     * three names in one field. A reply can fill any of them and leave the rest null.
     */
    private String uid;
    private String phone;
    private String sign;
    private String loginTime;
    private String userId;
    private String accountId;
    private String vipLevel;
    /**
     * loginType is the one int field. When the reply omits it, the value stays 0, which
     * AccountInfo reads as a formal account, and it is never null.
     */
    private int loginType;

    public final String getHoverFlag() {
        return hoverFlag;
    }

    public final void setHoverFlag(final String hoverFlag) {
        this.hoverFlag = hoverFlag;
    }

    public final String getBindState() {
        return bindState;
    }

    public final void setBindState(final String bindState) {
        this.bindState = bindState;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(final String userName) {
        this.userName = userName;
    }

    public final String getVerified() {
        return verified;
    }

    public final void setVerified(final String verified) {
        this.verified = verified;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(final String password) {
        this.password = password;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(final String token) {
        this.token = token;
    }

    public final String getNickName() {
        return nickName;
    }

    public final void setNickName(final String nickName) {
        this.nickName = nickName;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(final String uid) {
        this.uid = uid;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(final String phone) {
        this.phone = phone;
    }

    public final String getSign() {
        return sign;
    }

    public final void setSign(final String sign) {
        this.sign = sign;
    }

    public final String getLoginTime() {
        return loginTime;
    }

    public final void setLoginTime(final String loginTime) {
        this.loginTime = loginTime;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(final String userId) {
        this.userId = userId;
    }

    public final String getAccountId() {
        return accountId;
    }

    public final void setAccountId(final String accountId) {
        this.accountId = accountId;
    }

    public final String getVipLevel() {
        return vipLevel;
    }

    public final void setVipLevel(final String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public final int getLoginType() {
        return loginType;
    }

    public final void setLoginType(final int loginType) {
        this.loginType = loginType;
    }
}

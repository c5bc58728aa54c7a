/*
 * One saved or logged-in account (sdk.account and the entries of sdk.accountList). The callers
 * reach several values under more than one name; every such name reads or writes the same field:
 * login account / account name / user name / account; user id / account id / uid; account type /
 * VIP type / login type (0 formal account, 1 guest); bind flag / bStatus ("true", "false" or
 * "noticed"); phone / pnum; VIP icon / VIP icon URL. The bind state is an int (1 bound) and its
 * String setter converts with Integer.valueOf.
 */
package zty.sdk.model;

/**
 * Holds one account, and aliased getters and setters name the same fields. A setter under any
 * alias overwrites the value that every other alias returns.
 */
public final class AccountInfo {
    private String accountName;
    /**
     * nickname starts as "" and not null, so getNickname returns "" for an account whose nickname
     * was never set.
     */
    private String nickname = "";
    private String password;
    private String userId;
    /**
     * loginType keeps the int default 0, the formal-account value. An account reads as formal
     * until setLoginType(1) marks it a guest.
     */
    private int loginType;
    /**
     * vipLevel starts at "0" and bindFlag at "false", so a fresh account reads as level 0 and not
     * bound until those setters run.
     */
    private String vipLevel = "0";
    private String vipIcon;
    private String bindFlag = "false";
    /**
     * bindState defaults to 0. Only 1 means bound, so a new account counts as unbound.
     */
    private int bindState;
    private String noticeStatus;
    private String phone;
    private int isAuto;
    private String token;
    private String verified;
    private String updateLoginAccount;

    public final String getAccountName() {
        return accountName;
    }

    public final String getUserName() {
        return accountName;
    }

    public final String getAccount() {
        return accountName;
    }

    /**
     * setLoginAccount and setUserName both overwrite accountName. Whichever runs last decides what
     * getAccountName, getUserName and getAccount return.
     */
    public final void setLoginAccount(String loginAccount) {
        this.accountName = loginAccount;
    }

    public final void setUserName(String userName) {
        this.accountName = userName;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getAccountId() {
        return userId;
    }

    public final String getUid() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the number as decimal text. For example, setUserId(1024) makes getUserId,
     * getAccountId and getUid all return "1024".
     */
    public final void setUserId(int userId) {
        this.userId = String.valueOf(userId);
    }

    public final void setUid(String uid) {
        this.userId = uid;
    }

    public final int getLoginType() {
        return loginType;
    }

    public final int getAccountType() {
        return loginType;
    }

    public final int getVipType() {
        return loginType;
    }

    public final void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public final String getVipLevel() {
        return vipLevel;
    }

    public final void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public final String getVipIcon() {
        return vipIcon;
    }

    public final String getVipIconUrl() {
        return vipIcon;
    }

    public final void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public final String getBindFlag() {
        return bindFlag;
    }

    public final void setBindFlag(String bindFlag) {
        this.bindFlag = bindFlag;
    }

    /**
     * Writes the same text field as setBindFlag. That text is separate from the int bindState, so
     * changing one never updates the other.
     */
    public final void setBStatus(String bStatus) {
        this.bindFlag = bStatus;
    }

    public final int getBindState() {
        return bindState;
    }

    public final void setBindState(int bindState) {
        this.bindState = bindState;
    }

    /**
     * Integer.valueOf parses decimal text and the result is unboxed, so "1" stores 1. Null, "" or
     * "true" throw NumberFormatException and leave the old value in place.
     */
    public final void setBindState(String bindState) {
        this.bindState = Integer.valueOf(bindState);
    }

    public final String getNoticeStatus() {
        return noticeStatus;
    }

    public final void setNoticeStatus(String noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setPnum(String pnum) {
        this.phone = pnum;
    }

    public final int getIsAuto() {
        return isAuto;
    }

    public final void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getVerified() {
        return verified;
    }

    public final void setVerified(String verified) {
        this.verified = verified;
    }

    public final String getUpdateLoginAccount() {
        return updateLoginAccount;
    }

    public final void setUpdateLoginAccount(String updateLoginAccount) {
        this.updateLoginAccount = updateLoginAccount;
    }
}

/*
 * Serializable holder for a user record and the server's reply about it: id, login account, VIP
 * level, amounts, message, sign, status strings and flags. Fields are filled one by one through
 * setters with no cross-checks between them. Only setTimestamp changes its input before storing
 * it; every other setter stores the value unchanged.
 */
package zty.sdk.model;

import java.io.Serializable;

import zty.sdk.utils.StringUtil;

public final class UserInfo implements Serializable {
    private int userId;// 用户id
    private String loginAccount;// 账号
    /**
     * VIP level is an int here, while PayFloat carries it as a string, so moving values between
     * the two needs a conversion.
     */
    private int vipLevel;
    private String noturl;
    private String isReportReg;
    /**
     * isAuto is an int flag, the same type as PayFloat.getIsAuto.
     */
    private int isAuto;


    /**
     * result is an int code from the reply; this class does not define which values mean success.
     */
    private int result;
    private int amount;
    private int maxAmount;
    /**
     * The message is stored as given and returned unchanged by getMessage.
     */
    private String message;// 返回消息
    private String updateLoginAccount;
    private String timestamp;
    private String sign;
    private String bStatus;
    private String pnum;
    private String state;
    private String updateUsername;
    private String hoverFlag;
    private String userName;
    private int verified;
    private String loginTime;

    public final String getIsReportReg() {
        return isReportReg;
    }

    public final void setIsReportReg(String isReportReg) {
        this.isReportReg = isReportReg;
    }

    public final String getNoturl() {
        return noturl;
    }

    public final void setNoturl(String noturl) {
        this.noturl = noturl;
    }

    public final void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public final int getVipLevel() {
        return vipLevel;
    }

    public final void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Any value that StringUtil.isEmpty flags is replaced by an empty string, and other values are
     * stored unchanged, so "12345" stays "12345". Before this setter runs, timestamp is null.
     */
    public final void setTimestamp(String timestamp) {
        if (!StringUtil.isEmpty(timestamp)) {
            this.timestamp = timestamp;
        } else {
            this.timestamp = "";
        }
    }

    public final void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public final int getIsAuto() {
        return isAuto;
    }

    /**
     * The account name is stored separately from loginAccount; setting one does not change the
     * other.
     */
    public final void setUpdateLoginAccount(String updateLoginAccount) {
        this.updateLoginAccount = updateLoginAccount;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    public final void setHoverFlag(String hoverFlag) {
        this.hoverFlag = hoverFlag;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final String getUpdateLoginAccount() {
        return updateLoginAccount;
    }

    public final void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public final void setResult(int result) {
        this.result = result;
    }

    public final String getHoverFlag() {
        return hoverFlag;
    }

    public final void setBStatus(String bStatus) {
        this.bStatus = bStatus;
    }

    public final String getPnum() {
        return pnum;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final String getBStatus() {
        return bStatus;
    }

    public final String getSign() {
        return sign;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final int getUserId() {
        return userId;
    }

    public final String getLoginAccount() {
        return loginAccount;
    }

    public final int getResult() {
        return result;
    }

    public final void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public final String getMessage() {
        return message;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final int getVerified() {
        return verified;
    }

    public final void setVerified(int verified) {
        this.verified = verified;
    }

    public final String getLoginTime() {
        return loginTime;
    }

    public final void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * The labels mix naming styles, such as vip_level, max_amount, UPDATE_LOGIN_ACCOUNT and
     * b_status, and differ from the Java field names. A log search by field name can therefore
     * miss them. Each field is concatenated directly, so an unset String prints as null.
     */
    @Override
    public final String toString() {
        return "UserInfo [userId=" + userId + ", loginAccount=" + loginAccount + ", vip_level=" + vipLevel
                + ", noturl=" + noturl + ", isReportReg=" + isReportReg
                + ", isAuto=" + isAuto + ", result=" + result + ", amount=" + amount + ", max_amount=" + maxAmount
                + ", message=" + message + ", UPDATE_LOGIN_ACCOUNT=" + updateLoginAccount + ", timestamp=" + timestamp
                + ", sign=" + sign + ", b_status=" + bStatus + ", pnum=" + pnum + ", state=" + state
                + ", update_username=" + updateUsername + ", hoverFlag=" + hoverFlag + "]";
    }
}

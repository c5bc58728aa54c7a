/*
 * Plain holder for the string settings of an activation reply, including login, register,
 * change-password and wap payment URLs and the payment way list. Fields start null. A setter
 * stores its value as given with no parsing or checks, so anything not set stays null. No field is
 * converted to a number or a boolean, so callers compare text; for example, isLogo is read as a
 * string.
 */
package zty.sdk.model;

public final class ActivateResult {
    /**
     * sendJRTTFlag is a string flag whose value this class does not interpret.
     */
    private String sendJRTTFlag;
    private String kefuQq;
    private String serverUrl;
    private String paywaysign;
    private String identi1;
    private String identi2;
    private String exiturl;
    private String noturl;
    private String dipurl;
    private String dipcon2;
    private String dipcon;
    private String adfd;
    /**
     * loginUrl, registerUrl and changePasswordUrl are kept as raw strings, and no URL format is
     * checked when they are set.
     */
    private String loginUrl;
    private String registerUrl;
    /**
     * payways is kept as one opaque string; this class never splits or parses it.
     */
    private String payways;
    private String changePasswordUrl;
    private String alipayWapUrl;
    private String isLogo;
    private String mkurl;
    private String mk;

    public final String getSendJRTTFlag() {
        return sendJRTTFlag;
    }

    public final void setSendJRTTFlag(final String sendJRTTFlag) {
        this.sendJRTTFlag = sendJRTTFlag;
    }

    public final String getKefuQq() {
        return kefuQq;
    }

    public final void setKefuQq(final String kefuQq) {
        this.kefuQq = kefuQq;
    }

    public final String getServerUrl() {
        return serverUrl;
    }

    /**
     * The value is stored exactly as given, with no scheme or trailing-slash normalisation.
     */
    public final void setServerUrl(final String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public final void setPaywaysign(final String paywaysign) {
        this.paywaysign = paywaysign;
    }

    public final String getIdenti1() {
        return identi1;
    }

    public final void setIdenti1(final String identi1) {
        this.identi1 = identi1;
    }

    public final String getIdenti2() {
        return identi2;
    }

    public final void setIdenti2(final String identi2) {
        this.identi2 = identi2;
    }

    public final String getExiturl() {
        return exiturl;
    }

    public final void setExiturl(final String exiturl) {
        this.exiturl = exiturl;
    }

    public final String getNoturl() {
        return noturl;
    }

    public final void setNoturl(final String noturl) {
        this.noturl = noturl;
    }

    public final String getDipurl() {
        return dipurl;
    }

    public final void setDipurl(final String dipurl) {
        this.dipurl = dipurl;
    }

    public final String getDipcon2() {
        return dipcon2;
    }

    public final void setDipcon2(final String dipcon2) {
        this.dipcon2 = dipcon2;
    }

    public final String getDipcon() {
        return dipcon;
    }

    public final void setDipcon(final String dipcon) {
        this.dipcon = dipcon;
    }

    public final String getAdfd() {
        return adfd;
    }

    public final void setAdfd(final String adfd) {
        this.adfd = adfd;
    }

    public final String getChangePasswordUrl() {
        return changePasswordUrl;
    }

    public final void setChangePasswordUrl(final String changePasswordUrl) {
        this.changePasswordUrl = changePasswordUrl;
    }

    public final String getLoginUrl() {
        return loginUrl;
    }

    public final void setLoginUrl(final String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public final String getRegisterUrl() {
        return registerUrl;
    }

    public final void setRegisterUrl(final String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public final String getPayways() {
        return payways;
    }

    public final void setPayways(final String payways) {
        this.payways = payways;
    }

    public final String getAlipayWapUrl() {
        return alipayWapUrl;
    }

    public final void setAlipayWapUrl(final String alipayWapUrl) {
        this.alipayWapUrl = alipayWapUrl;
    }

    public final String getIsLogo() {
        return isLogo;
    }

    public final void setIsLogo(final String isLogo) {
        this.isLogo = isLogo;
    }

    @Override
    public final String toString() {
        // Fields print in a fixed order that differs from the declaration order, starting with
        // loginUrl. Unset fields appear as null; for example, an unset isLogo gives ",
        // is_logo=null". The labels is_logo and kefu_qq differ from the field names, so a log
        // search by Java name misses them.
        return "ActivateResult [loginUrl=" + loginUrl + ", registerUrl=" + registerUrl + ", changePasswordUrl="
                + changePasswordUrl + ", payways=" + payways + ", alipayWapUrl=" + alipayWapUrl + ", adfd=" + adfd
                + ", dipcon=" + dipcon + ", dipcon2=" + dipcon2 + ", dipurl=" + dipurl + ", noturl=" + noturl
                + ", exiturl=" + exiturl + ", identi1=" + identi1 + ", identi2=" + identi2 + ", paywaysign="
                + paywaysign + ", serverUrl=" + serverUrl + ", is_logo=" + isLogo + ", kefu_qq=" + kefuQq
                + ", sendJRTTFlag=" + sendJRTTFlag + ", mkurl=" + mkurl + ", mk=" + mk + "]";
    }
}

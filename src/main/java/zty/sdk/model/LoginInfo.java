/*
 * What the login screens hand to each other through sdk.info: the mode (LoginFragment registers
 * with 0 and logs in with 1; QuickStartFragment sets 1 as its login mode before opening
 * LoginFragment, and RegistFragment reads it as its login mode), the credentials and the flags of
 * the registration and bind screens. Names the callers use for one value share a field:
 * getMode / getLoginMode; setUsername / setUserName / setLoginName / getSavedName;
 * getPassword / getSavedPassword; setRegType / setRegisterType; setAutoLogin / getIsAuto.
 */
package zty.sdk.model;

public final class LoginInfo {
    private int mode;
    private String username;
    private String password;
    private String userId;
    private String phone;
    private String message;
    private int saveFlag;
    private int regType;
    private int quickRegist;
    private int bindStatus;
    private int bindType;
    private boolean userMode;
    private boolean phoneMode;
    private boolean autoLogin;
    private boolean loggedIn;

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final int getLoginMode() {
        return mode;
    }

    public final void setLoginMode(int loginMode) {
        this.mode = loginMode;
    }

    public final String getUsername() {
        return username;
    }

    public final String getSavedName() {
        return username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setUserName(String userName) {
        this.username = userName;
    }

    public final void setLoginName(String loginName) {
        this.username = loginName;
    }

    public final String getPassword() {
        return password;
    }

    public final String getSavedPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final int getSaveFlag() {
        return saveFlag;
    }

    public final void setSaveFlag(int saveFlag) {
        this.saveFlag = saveFlag;
    }

    public final void setRegType(int regType) {
        this.regType = regType;
    }

    public final void setRegisterType(int registerType) {
        this.regType = registerType;
    }

    public final void setQuickRegist(int quickRegist) {
        this.quickRegist = quickRegist;
    }

    public final void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public final void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public final boolean isUserMode() {
        return userMode;
    }

    public final void setUserMode(boolean userMode) {
        this.userMode = userMode;
    }

    public final boolean isPhoneMode() {
        return phoneMode;
    }

    public final boolean getIsAuto() {
        return autoLogin;
    }

    public final void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}

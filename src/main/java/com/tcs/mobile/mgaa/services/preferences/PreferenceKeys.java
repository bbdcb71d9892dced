/*
 * Holds the string keys under which values are saved in the app's preference file, along with the
 * file name that SharedPreferenceStore passes to SecurePreferences. The first group are final
 * constants. The rest are static strings reached through getter and setter pairs on the single
 * INSTANCE. Because those strings are static, a setter call changes the key for every caller in
 * the process, so reads and writes made before and after the change use different keys. Nothing is
 * stored here: the values only name entries, and the store decides how each value is encoded.
 */
package com.tcs.mobile.mgaa.services.preferences;

/**
 * Used to access key-value in SharedPreferences file
 */
public final class PreferenceKeys {
    /**
     * The only instance, since the constructor is private; it exists so the instance getters and
     * setters below can be called.
     */
    public static final PreferenceKeys INSTANCE = new PreferenceKeys();
    /**
     * Used as the file name for SecurePreferences in SharedPreferenceStore's constructor; renaming
     * it points the store at a different file, so values saved under the old name would no longer
     * be found.
     */
    public static final String PREF_NAME = "com.tcs.mobile.mgaa";
    /**
     * These keys are final and cannot be reassigned, unlike the static keys further down.
     */
    public static final String IS_FIST_TIME_OPEN = "IS_FIST_TIME_OPEN";
    public static final String KEY_EMAIL = "KEY_EMAIL";
    public static final String KEY_USER = "KEY_USER";
    public static final String KEY_TOKEN = "KEY_TOKEN";
    public static final String CURRENT_APP_LANG = "CURRENT_APP_LANG";
    public static final String IS_VERIFIED = "IS_VERIFIED";
    public static final String IS_ACTIVATED = "IS_ACTIVATED";
    public static final String IS_CAR_VERIFY = "IS_CAR_VERIFY";

    /**
     * A private key like this one can only be read or replaced through the accessor pair that
     * follows; the setter reassigns the static field, so the new key applies to the whole process
     * and to every later call of the getter.
     */
    private static String ARG_DEVICE_TOKEN = "ARG_DEVICE_TOKEN";
    public final String getARG_DEVICE_TOKEN() {
        return ARG_DEVICE_TOKEN;
    }
    public final void setARG_DEVICE_TOKEN(String value) {
        ARG_DEVICE_TOKEN = value;
    }

    private static String ARG_ACCOUNT_NAME = "ACCOUNT_NAME";
    public final String getARG_ACCOUNT_NAME() {
        return ARG_ACCOUNT_NAME;
    }
    public final void setARG_ACCOUNT_NAME(String value) {
        ARG_ACCOUNT_NAME = value;
    }

    private static String ARG_ACCOUNT_EMAIL = "ACCOUNT_EMAIL";
    public final String getARG_ACCOUNT_EMAIL() {
        return ARG_ACCOUNT_EMAIL;
    }
    public final void setARG_ACCOUNT_EMAIL(String value) {
        ARG_ACCOUNT_EMAIL = value;
    }

    private static String ARG_ACCOUNT_MOBILE = "ACCOUNT_MOBILE";
    public final String getARG_ACCOUNT_MOBILE() {
        return ARG_ACCOUNT_MOBILE;
    }
    public final void setARG_ACCOUNT_MOBILE(String value) {
        ARG_ACCOUNT_MOBILE = value;
    }

    private static String ARG_AVATAR_URL = "ARG_AVATAR_URL";
    public final String getARG_AVATAR_URL() {
        return ARG_AVATAR_URL;
    }
    public final void setARG_AVATAR_URL(String value) {
        ARG_AVATAR_URL = value;
    }

    private static String ARG_USER_PROFILE = "ARG_USER_PROFILE";
    public final String getARG_USER_PROFILE() {
        return ARG_USER_PROFILE;
    }
    public final void setARG_USER_PROFILE(String value) {
        ARG_USER_PROFILE = value;
    }

    private static String ARG_IS_VERIFIED = "ARG_IS_VERIFIED";
    public final String getARG_IS_VERIFIED() {
        return ARG_IS_VERIFIED;
    }
    public final void setARG_IS_VERIFIED(String value) {
        ARG_IS_VERIFIED = value;
    }

    /**
     * From here on the keys are public as well as static, so besides the accessor pair they can be
     * read or reassigned directly through the class without going through INSTANCE.
     */
    public static String ARG_FCM_TOKEN = "ARG_FCM_TOKEN";
    public final String getARG_FCM_TOKEN() {
        return ARG_FCM_TOKEN;
    }
    public final void setARG_FCM_TOKEN(String value) {
        ARG_FCM_TOKEN = value;
    }

    public static String ARG_IS_SCANNING_PROVIDER = "ARG_IS_SCANNING_PROVIDER";
    public final String getARG_IS_SCANNING_PROVIDER() {
        return ARG_IS_SCANNING_PROVIDER;
    }
    public final void setARG_IS_SCANNING_PROVIDER(String value) {
        ARG_IS_SCANNING_PROVIDER = value;
    }

    public static String ARG_IS_SERVICE_ORDER_OPEN = "ARG_IS_SERVICE_ORDER_OPEN";
    public final String getARG_IS_SERVICE_ORDER_OPEN() {
        return ARG_IS_SERVICE_ORDER_OPEN;
    }
    public final void setARG_IS_SERVICE_ORDER_OPEN(String value) {
        ARG_IS_SERVICE_ORDER_OPEN = value;
    }

    public static String ARG_PROVIDER_SCREEN_OPEN = "ARG_PROVIDER_SCREEN_OPEN";
    public final String getARG_PROVIDER_SCREEN_OPEN() {
        return ARG_PROVIDER_SCREEN_OPEN;
    }
    public final void setARG_PROVIDER_SCREEN_OPEN(String value) {
        ARG_PROVIDER_SCREEN_OPEN = value;
    }

    public static String ARG_IS_FEEDBACK_OPEN = "ARG_IS_FEEDBACK_OPEN";
    public final String getARG_IS_FEEDBACK_OPEN() {
        return ARG_IS_FEEDBACK_OPEN;
    }
    public final void setARG_IS_FEEDBACK_OPEN(String value) {
        ARG_IS_FEEDBACK_OPEN = value;
    }

    public static String ARG_CASE_ID_OPEN = "ARG_CASE_ID_OPEN";
    public final String getARG_CASE_ID_OPEN() {
        return ARG_CASE_ID_OPEN;
    }
    public final void setARG_CASE_ID_OPEN(String value) {
        ARG_CASE_ID_OPEN = value;
    }

    public static String ARG_PROVIDER_NAME = "ARG_PROVIDER_NAME";
    public final String getARG_PROVIDER_NAME() {
        return ARG_PROVIDER_NAME;
    }
    public final void setARG_PROVIDER_NAME(String value) {
        ARG_PROVIDER_NAME = value;
    }

    public static String ARG_PROVIDER_DISTANCE = "ARG_PROVIDER_DISTANCE";
    public final String getARG_PROVIDER_DISTANCE() {
        return ARG_PROVIDER_DISTANCE;
    }
    public final void setARG_PROVIDER_DISTANCE(String value) {
        ARG_PROVIDER_DISTANCE = value;
    }

    public static String ARG_PROVIDER_ESTIMATE_TIME = "ARG_PROVIDER_ESTIMATE_TIME";
    public final String getARG_PROVIDER_ESTIMATE_TIME() {
        return ARG_PROVIDER_ESTIMATE_TIME;
    }
    public final void setARG_PROVIDER_ESTIMATE_TIME(String value) {
        ARG_PROVIDER_ESTIMATE_TIME = value;
    }

    public static String ARG_CAR_NUMBER = "ARG_CAR_NUMBER";
    public final String getARG_CAR_NUMBER() {
        return ARG_CAR_NUMBER;
    }
    public final void setARG_CAR_NUMBER(String value) {
        ARG_CAR_NUMBER = value;
    }

    public static String ARG_AGENT_NAME = "ARG_AGENT_NAME";
    public final String getARG_AGENT_NAME() {
        return ARG_AGENT_NAME;
    }
    public final void setARG_AGENT_NAME(String value) {
        ARG_AGENT_NAME = value;
    }

    /**
     * Only the key name is defined here; how a value put under it is encoded is decided by the
     * store, which writes a String value with putString.
     */
    public static String KEY_CURRENT_PASSWORD = "KEY_CURRENT_PASSWORD";
    public final String getKEY_CURRENT_PASSWORD() {
        return KEY_CURRENT_PASSWORD;
    }
    public final void setKEY_CURRENT_PASSWORD(String value) {
        KEY_CURRENT_PASSWORD = value;
    }

    /**
     * Private so that INSTANCE stays the only object; all state is static, so a second instance
     * would share the same keys anyway.
     */
    private PreferenceKeys() {
    }

}

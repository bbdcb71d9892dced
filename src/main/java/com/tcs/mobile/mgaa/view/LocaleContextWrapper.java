/*
 * Builds a context whose resources use a chosen language and wraps it in this ContextWrapper
 * subclass, leaving the caller's context untouched. The static helpers read or set the primary
 * locale on a Configuration, with separate paths for API levels before and after N.
 */
package com.tcs.mobile.mgaa.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config){
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config){
        return config.getLocales().get(0);
    }

    @SuppressWarnings("deprecation")
    public static void setSystemLocaleLegacy(Configuration config, Locale locale){
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void setSystemLocale(Configuration config, Locale locale){
        config.setLocale(locale);
    }

    public static ContextWrapper wrap(Context context, String language) {

        // A copy of the configuration is changed, so the original context's stays as it is.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        Locale sysLocale = null;

        // Above N the first entry of the locale list is read; at N and below, the deprecated
        // single locale field is read.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }

        // An empty language, or one equal to the current language such as "en" against "en",
        // leaves the copied configuration unchanged; a null language throws NullPointerException
        // at the equals call.
        if (!language.equals("") && !sysLocale.getLanguage().equals(language)) {
            Locale locale = new Locale(language);
            // This replaces the default locale for the whole process, not only for this context.
            Locale.setDefault(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setSystemLocale(config, locale);
            } else {
                setSystemLocaleLegacy(config, locale);
            }
        }

        context = context.createConfigurationContext(config);

        return new LocaleContextWrapper(context);
    }
}

/*
 * Static helper methods with no instance state, apart from two lazily loaded typefaces kept in
 * static fields for the life of the process. Most methods wrap one platform call and add a
 * fallback for a missing preference, locale currency, resource, package or store app. Callers
 * therefore get a usable default instead of an exception.
 */
package com.belleria.cinnamon.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

/**
 * Static helpers shared by the screens: delayed runs, unit and theme lookups, typefaces,
 * permissions, currency, sharing and store links.
 */
public class AppUtils {

    /**
     * Loaded on first use and then shared by every caller, whichever context or view asked first.
     */
    private static Typeface typeface;
    private static Typeface titleTypeface;

    /**
     * Runs the task on the main thread after the delay in milliseconds.
     */
    public static void runDelayed(Runnable runnable, long delayMs) {
        // The handler is bound to the main looper, so the runnable runs on the UI thread even when
        // this is called from a background thread.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    /**
     * Converts density-independent pixels to pixels for the current screen.
     */
    public static float dpToPx(float dp) {
        // Uses the system display metrics, not a context's; for example, 16 dp on a screen of
        // density 2.0 gives 32 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Resolves a colour attribute of the current theme, for example R.attr.cinnamon_card_color.
     */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A non-zero resourceId means the attribute points at a colour resource, which is then
        // looked up; otherwise the theme gave a literal colour, held in data.
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId);
        }
        return value.data;
    }

    /**
     * Resolves a drawable attribute of the current theme.
     */
    public static Drawable getAttrDrawable(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        Drawable drawable = a.getDrawable(0);
        // The TypedArray is recycled only after the drawable has been read from it.
        a.recycle();
        return drawable;
    }

    /**
     * The app's text typeface.
     */
    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            // Assets are read only on the first call; later calls ignore the context.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        }
        return typeface;
    }

    /**
     * Typeface of item titles.
     */
    public static Typeface getTitleTypeface(View view) {
        if (titleTypeface == null) {
            titleTypeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        }
        return titleTypeface;
    }

    /**
     * Typeface of prices; the same medium weight as the titles.
     */
    public static Typeface getPriceTypeface(View view) {
        return getTitleTypeface(view);
    }

    /**
     * The currency symbol set in the settings (prefOverrideCurrency), or the device's.
     */
    public static String getCurrencySymbol(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String override = preferences.getString("prefOverrideCurrency", "");
        // An empty override, which is the default when the preference was never set, falls back to
        // the device currency symbol.
        if (!override.isEmpty()) {
            return override;
        }
        return getDeviceCurrency().getSymbol();
    }

    /**
     * Currency of the default locale; US dollars when the locale has none.
     */
    public static Currency getDeviceCurrency() {
        try {
            // Currency.getInstance throws IllegalArgumentException when the locale's country is
            // not a supported country code, for example in a language-only locale.
            return Currency.getInstance(Locale.getDefault());
        } catch (IllegalArgumentException e) {
            return Currency.getInstance("USD");
        }
    }

    public static ArrayList<Currency> getAvailableCurrencies() {
        // A new list on each call; the set has no defined order, so callers that need one must
        // sort it.
        return new ArrayList<>(Currency.getAvailableCurrencies());
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result comes back to the fragment's onRequestPermissionsResult with the request code.
     */
    public static void requestPermission(android.support.v4.app.Fragment fragment, String permission, int requestCode) {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    public static void requestPermission(android.app.Fragment fragment, String permission, int requestCode) {
        // Below API 23 nothing is requested and no result callback arrives, so callers must not
        // wait for one.
        if (isAtLeastApi(Build.VERSION_CODES.M)) {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Zero when the platform has no status_bar_height dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static boolean isAtLeastApi(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isConnectedToWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, when it is not connected, or when it is not
        // Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Opens the system share sheet with the subject and text.
     */
    public static void shareText(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser title reuses the subject.
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * Opens the app's store page, in the browser when no store app is installed.
     */
    public static void openPlayStore(Context context) {
        String packageName = context.getPackageName();
        try {
            // The store app's scheme is tried first; ActivityNotFoundException means nothing
            // handles it, so the store's web page is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the package info cannot be found.
            return "";
        }
    }
}

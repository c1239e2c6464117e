/*
 * Before the real MyApplication.onCreate runs, clears static singletons and caches kept by the app
 * and its libraries. It also starts a local NtpServer and UpcLookupServer once per JVM and writes
 * their addresses into the default shared preferences. Finally it registers
 * StandInBillingService's binder as the answer to the Play billing bind intent. All of this
 * happens ahead of super.onCreate, so the cleared state, the preference values and the bind answer
 * are already in place when the app's own startup runs.
 */
package com.belleria.cinnamon.base;

import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.android.vending.billing.StandInBillingService;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.lists.BundleManager;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.service.SyncService;
import com.belleria.standin.ntp.NtpServer;
import com.belleria.standin.upc.UpcLookupServer;
import com.google.android.gms.wearable.Wearable;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The application Robolectric starts in every test and run (it picks "Test" + the manifest's
 * application class): the real MyApplication, with the network-time and UPC settings pointed at the
 * local stand-ins on this machine, so no run asks the hosts that the code names, and the Play
 * billing bind answered by its stand-in, which reports nothing bought. Each test gets a
 * new application, as a new process would: the app's static caches start empty again. The app's
 * background tasks run at once, in turn, so that tests see their results in order.
 */
public class TestMyApplication extends MyApplication {

    /**
     * Static, so both servers outlive the new application object created for each test.
     */
    private static NtpServer timeServer;
    private static UpcLookupServer upcService;

    @Override
    public void onCreate() {
        forgetStaticState();
        try {
            // Only the first application in the JVM creates the servers; later tests reuse them
            // and their addresses.
            if (timeServer == null) {
                timeServer = new NtpServer(0, 0);
                upcService = new UpcLookupServer(0, new File(UpcLookupServer.DEFAULT_CODES));
            }
        } catch (IOException e) {
            // A failure to start either server is rethrown unchecked, which makes application
            // startup, and so the test, fail.
            throw new IllegalStateException(e);
        }
        // apply() updates the in-memory preferences at once, so super.onCreate already reads these
        // values.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("prefNtpHost", "127.0.0.1:" + timeServer.getPort())
                .putString("prefUpcServiceUrl", upcService.getUrl())
                .apply();
        // the Play Store's part: it answers the app's bind to its billing service
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Any bindService with this intent is connected to the binder returned by
        // StandInBillingService's onBind.
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(this, StandInBillingService.class),
                Robolectric.setupService(StandInBillingService.class).onBind(bind));
        super.onCreate();
    }

    private static void forgetStaticState() {
        // AsyncTasks submitted through the paused shadow run at once on the submitting thread, one
        // after another in submission order.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Nulling each singleton field makes its next access build a fresh instance instead of one
        // holding the previous test's state.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(BundleManager.class, "bundles", null);
        ReflectionHelpers.setStaticField(SyncService.class, "syncAdapter", null);
        // With the default EventBus cleared, subscribers registered by an earlier test's objects
        // no longer receive events posted in this one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ListManager.invalidate();
        CategoryHolder.invalidate();
        SidebarItems.clear();
        KinveyHelper.reset();
        StandInBillingService.clearPurchasesForTest();
        // Resets Wearable.DataApi's services field and empties its items map and registrations
        // list, so nothing one test left there is seen by the next.
        Object hub = Wearable.DataApi;
        ReflectionHelpers.setField(hub, "services", null);
        ((Map<?, ?>) ReflectionHelpers.getField(hub, "items")).clear();
        ((List<?>) ReflectionHelpers.getField(hub, "registrations")).clear();
    }
}

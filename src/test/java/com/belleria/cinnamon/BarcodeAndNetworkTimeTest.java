/*
 * Robolectric tests that run the pantry screen against two local servers made for each test: a UPC
 * lookup service and an NTP server that reports a set offset. startPantry points the app's
 * preferences at both servers and grants the camera before it builds the activity, because the
 * offset test expects the stored value right after setup. Barcode tests go through scan, which
 * runs BarcodeScanningActivity and sends its result back to the pantry, and then pantryItem to
 * find the result. stopServers shuts both servers after every test.
 */
package com.belleria.cinnamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.activity.BarcodeScanningActivity;
import com.belleria.cinnamon.activity.PantryItemListActivity;
import com.belleria.cinnamon.bundle.PantryItemListFragment;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.standin.ntp.NtpServer;
import com.belleria.standin.upc.UpcLookupServer;
import com.google.android.gms.vision.CameraSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J17 barcode scan and lookup on the pantry screen, J18 network time offset at start. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeAndNetworkTimeTest {

    /**
     * Milliseconds the NTP server adds to its time. The stored offset must match it within 2000
     * ms.
     */
    private static final long OFFSET = 3600000L;

    private UpcLookupServer upcService;
    private NtpServer timeServer;
    private PantryItemListActivity pantry;

    @Before
    public void startPantry() throws Exception {
        // URL and port are read back from the server objects instead of being fixed, and the
        // preferences below use whatever they report.
        upcService = new UpcLookupServer(0, new File(UpcLookupServer.DEFAULT_CODES));
        timeServer = new NtpServer(0, OFFSET);
        Application app = RuntimeEnvironment.getApplication();
        // commit writes at once rather than in the background, so the values are in place before
        // the activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("prefUpcServiceUrl", upcService.getUrl())
                .putString("prefNtpHost", "127.0.0.1:" + timeServer.getPort())
                .commit();
        // Both the camera permission and the camera feature are present when the barcode button
        // starts the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // setup runs the activity through create, start, postCreate, resume and visible.
        pantry = Robolectric.buildActivity(PantryItemListActivity.class).setup().get();
    }

    @After
    public void stopServers() throws Exception {
        upcService.stop();
        timeServer.stop();
    }

    @Test
    public void knownCodeAddsItsItem() {
        scan("012345678905");
        assertNotNull(pantryItem("Rolled Oats"));
    }

    @Test
    public void aDescriptionWithLeadingSpacesStillNamesTheItem() throws Exception {
        // The default server is stopped and replaced by one serving a single tab-separated line:
        // code, a description with leading spaces and mixed case, and a size. The preference is
        // rewritten because the new server has its own URL.
        upcService.stop();
        File codes = File.createTempFile("codes", ".txt");
        Files.write(codes.toPath(), "5000000000017\t  green TEA\t20 bags\n".getBytes(StandardCharsets.UTF_8));
        upcService = new UpcLookupServer(0, codes);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefUpcServiceUrl", upcService.getUrl()).commit();
        scan("5000000000017");
        // "  green TEA" is expected back trimmed and in title case as "Green Tea".
        assertNotNull(pantryItem("Green Tea"));
    }

    @Test
    public void unknownCodeIsNamedSavedAndFoundByNextScan() throws Exception {
        // The test relies on the UPC service not knowing this code, so the app asks for a name,
        // then for a category.
        scan("4006381333931");
        MaterialDialog nameDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.getCustomView().findViewById(R.id.editTextDialog_EditText))
                .setText("Ballpoint Pen");
        nameDialog.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog categoryDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView categories = categoryDialog.getListView();
        // Clicks category 0. getView builds a fresh row only to pass as the clicked view.
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        // Drains queued main-looper work so the new item is in the pantry adapter before its
        // amount is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Saved so the second scan can be shown to raise the same item's amount.
        double amount = pantryItem("Ballpoint Pen").getAmount();

        // Without the UPC service, only the catalog can name the code on the next scan.
        upcService.stop();
        scan("4006381333931");
        // If the category dialog is still the latest one, the second scan opened no naming or
        // category dialog.
        assertSame(categoryDialog, ShadowDialog.getLatestDialog());
        assertEquals("Ballpoint Pen", DatabaseHelper.getCatalogItemByUpc("4006381333931").getItemName());
        assertTrue(pantryItem("Ballpoint Pen").getAmount() > amount);
    }

    @Test
    public void networkTimeOffsetIsStoredAtStart() {
        // The offset is stored under the key deviceTimeOffsetFromServer. The 2000 ms delta allows
        // for time spent between the exchange and the assertion.
        assertEquals(OFFSET, DatabaseHelper.getLastModified("deviceTimeOffsetFromServer"), 2000);
        // If now is T, the adjusted time must fall within T + OFFSET ± 2000 ms.
        assertEquals(System.currentTimeMillis() + OFFSET, CalendarUtils.getNetworkAdjustedTimeMillis(), 2000);
    }

    /** Taps the barcode button, shows the code to the scanner's camera and returns its result. */
    private void scan(String code) {
        pantry.findViewById(R.id.addItemWidget_Barcode_Container).performClick();
        // The pantry starts the scanner for a result. The recorded intent is used to build the
        // scanner and again to deliver its result.
        ShadowActivity.IntentForResult started = shadowOf(pantry).getNextStartedActivityForResult();
        ActivityController<BarcodeScanningActivity> scanner =
                Robolectric.buildActivity(BarcodeScanningActivity.class, started.intent).setup();
        CameraSource.showBarcode(code);
        ShadowActivity scannerShadow = shadowOf(scanner.get());
        // Whatever result code and intent the scanner set are handed to the pantry as if the
        // scanner had returned normally.
        shadowOf(pantry).receiveResult(started.intent, scannerShadow.getResultCode(),
                scannerShadow.getResultIntent());
        // The scanner is taken down in lifecycle order, then the main looper is drained so the
        // pantry has finished handling the result before the caller asserts.
        scanner.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Exact, case-sensitive name match over the adapter's entries. Returns the first match or
     * null, so assertNotNull catches a missing item.
     */
    private ListItem pantryItem(String name) {
        PantryItemListFragment fragment = (PantryItemListFragment) pantry.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        for (ListItem item : fragment.getPantryAdapter().getEntries()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }
}

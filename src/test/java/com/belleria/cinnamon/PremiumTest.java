/*
 * Drives the main screen under Robolectric to check that the cloud button depends on a premium
 * purchase reported by StandInBillingService. Each test can first mark the premium SKU as
 * purchased, then starts the main screen and taps the cloud button. It then inspects the latest
 * dialog, the next started activity, the "prefIsPremium" preference and the ad container. The
 * purchase has to be recorded before the screen starts, because the premium flag and the hidden
 * ads are asserted right after setup. The last test follows the paid path through sign-up and
 * compares the stored account token with the one the billing service reports.
 */
package com.belleria.cinnamon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.StandInBillingService;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.activity.LoginActivity;
import com.belleria.cinnamon.database.KinveyHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J16: premium through the Play billing service; unpaid users get the premium dialog, not the cloud. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * The SKU recorded as bought; it has to match the product the app asks the billing service
     * about.
     */
    private static final String PREMIUM_SKU = "com.belleria.cinnamon.premium";

    private ListPagerActivity pager;

    /**
     * Runs before every test, so each test sees the cloud enabled whatever ran before it.
     */
    @Before
    public void enableTheCloud() {
        KinveyHelper.setKinveyEnabled(true);
    }

    @Test
    public void unpaidUserTappingTheCloudGetsThePremiumDialogAndKeepsTheAds() {
        startMainScreen();
        tapCloud();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(pager.getString(R.string.TEXTBLOCK_syncing_is_a_premium_feature),
                dialog.getContentView().getText().toString());
        // Nothing is started, so an unpaid tap never reaches the login screen.
        assertNull(shadowOf(pager).getNextStartedActivity());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(pager).getBoolean("prefIsPremium", false));
        assertEquals(View.VISIBLE, pager.findViewById(R.id.ad_Container).getVisibility());

        // "Premium" only closes the dialog: nothing is bought or opened from here.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Gives the dismissal 300 ms to take effect before the dialog's state is checked.
        Settle.forMillis(300);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void afterAPlayPurchaseTheSameTapOpensLoginAndTheAdsGo() {
        // Must come before startMainScreen, because the premium flag is asserted as soon as setup
        // returns.
        StandInBillingService.setPurchasedForTest(PREMIUM_SKU);
        startMainScreen();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(pager).getBoolean("prefIsPremium", false));
        assertEquals(View.GONE, pager.findViewById(R.id.ad_Container).getVisibility());
        tapCloud();
        ShadowActivity.IntentForResult login = shadowOf(pager).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The request code the main screen passes when it starts login for a result.
        assertEquals(1002, login.requestCode);
    }

    @Test
    public void signUpAfterAPurchaseSendsThePlayPurchaseTokenWithTheNewAccount() throws Exception {
        StandInBillingService.setPurchasedForTest(PREMIUM_SKU);
        startMainScreen();
        tapCloud();
        // Built from the very intent the pager sent, so whatever extras it carries reach the login
        // screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(pager).getNextStartedActivityForResult().intent).setup().get();
        Settle.forMillis(300);
        // Sign-up is chosen before the three fields are filled, so the button below submits them
        // as a new account.
        login.findViewById(R.id.signup_TextView).performClick();
        ((EditText) login.findViewById(R.id.username_EditText)).setText("anna");
        ((EditText) login.findViewById(R.id.password_EditText)).setText("secret");
        ((EditText) login.findViewById(R.id.email_EditText)).setText("anna@example.org");
        login.findViewById(R.id.button_TextView).performClick();
        Settle.forMillis(1000);

        assertTrue(KinveyHelper.isUserLoggedIn2());
        // Reads the expected token by binding the same billing service and calling getPurchases
        // with API version 3 and type "inapp". It takes the first purchase's JSON and its
        // "purchaseToken", which the new user's "purchase_token" field must equal.
        String playToken = new JSONObject(IInAppBillingService.Stub.asInterface(
                Robolectric.setupService(StandInBillingService.class).onBind(null))
                .getPurchases(3, login.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(0)).getString("purchaseToken");
        assertEquals(playToken, KinveyHelper.getClient().user().get("purchase_token"));
    }

    private void startMainScreen() {
        // Each call builds a new activity and replaces the pager field, so the later helpers act
        // on the latest screen.
        pager = Robolectric.buildActivity(ListPagerActivity.class).setup().get();
        Settle.forMillis(500);
    }

    private void tapCloud() {
        pager.findViewById(R.id.cloud_Button).performClick();
        Settle.forMillis(300);
    }
}

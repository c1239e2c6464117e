/*
 * Drives the login, sign-up and password-reset screen and the account setup that follows a
 * successful login. Click and text listeners flip the mode and validity flags held here. The click
 * listener calls logIn, signUpWithPurchase or requestPasswordReset, and server callbacks come back
 * through syncLists, syncPurchases and onLoginSuccess. A new sign-up runs the longest chain:
 * register, test-save one list, possibly reset ids, sync everything, then store the username,
 * create the sync account and open the list pager. The billing service is bound in onStart and
 * released in onStop, and is needed only to find the premium purchase token.
 */
package com.belleria.cinnamon.bundle;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.activity.ListPagerActivity;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.util.DialogFactory;
import com.kinvey.java.User;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references and flags that the package's listener and callback classes read and
 * write directly, so those classes depend on these package-private field names.
 */
@SuppressWarnings("ConstantConditions")
public class LoginFragment extends Fragment {
    SharedPreferences preferences;
    /**
     * Set and cleared by BillingServiceConnection; it is null until the service connects and again
     * after it disconnects.
     */
    IInAppBillingService billingService;
    Toolbar toolbar;
    TextView logoTextView;
    EditText usernameEditText;
    EditText passwordEditText;
    EditText emailEditText;
    TextView buttonTextView;
    ProgressBar buttonProgressBar;
    TextView signUpTextView;
    TextView forgotPasswordTextView;
    /**
     * signUpMode and resetPasswordMode pick the branch LoginClickListener takes; reset mode is
     * checked first, so it wins when both are true.
     */
    boolean signUpMode = false;
    boolean resetPasswordMode = false;
    /**
     * These start false, so LoginClickListener refuses a reset or sign-up until they are set.
     */
    boolean usernameValid = false;
    boolean passwordValid = false;
    boolean emailValid = false;
    /**
     * Read and written by the click listener and its callbacks; a long press on the logo also sets
     * it.
     */
    boolean debugMode = false;
    ServiceConnection billingConnection = new BillingServiceConnection(this);

    // lifecycle
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Rows marked deleted are purged each time the fragment is created, before any login or
        // sync runs.
        DatabaseHelper.purgeAllDeleted();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        logoTextView = (TextView) v.findViewById(R.id.logo_TextView);
        usernameEditText = (EditText) v.findViewById(R.id.username_EditText);
        passwordEditText = (EditText) v.findViewById(R.id.password_EditText);
        emailEditText = (EditText) v.findViewById(R.id.email_EditText);
        buttonTextView = (TextView) v.findViewById(R.id.button_TextView);
        buttonProgressBar = (ProgressBar) v.findViewById(R.id.button_ProgressBar);
        signUpTextView = (TextView) v.findViewById(R.id.signup_TextView);
        forgotPasswordTextView = (TextView) v.findViewById(R.id.forgotPassword_TextView);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.primary));
        }

        // Non-premium users never see the sign-up link, so they can only log in or reset a
        // password.
        if(!preferences.getBoolean("prefIsPremium", false)) {
            signUpTextView.setVisibility(View.GONE);
        }

        showSyncDialog();

        logoTextView.setOnLongClickListener(new DebugLongClickListener(this));

        signUpTextView.setText(R.string.sign_up);
        buttonTextView.setText(R.string.login);
        forgotPasswordTextView.setText(R.string.reset_password);
        signUpTextView.setOnClickListener(new SignUpToggleListener(this));
        forgotPasswordTextView.setOnClickListener(new ResetPasswordToggleListener(this));
        usernameEditText.addTextChangedListener(new UsernameTextWatcher(this));
        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
        emailEditText.addTextChangedListener(new EmailTextWatcher(this));

        // The default value is a sentinel meaning no stored login username; only when the sentinel
        // comes back is the promo-code username used instead.
        String initialUsername = preferences.getString("prefKinveyUsername", "ead90__A)_YIFfuaje907udfj90");
        if(!initialUsername.equals("ead90__A)_YIFfuaje907udfj90")) {
            usernameEditText.setText(initialUsername);
            // With a username filled in, focus moves to the password field.
            passwordEditText.setFocusableInTouchMode(true);
            passwordEditText.requestFocus();
        } else {
            initialUsername = preferences.getString("prefPromoCodeUsername", "");
            if(!initialUsername.isEmpty()) {
                usernameEditText.setText(initialUsername);
                passwordEditText.setFocusableInTouchMode(true);
                passwordEditText.requestFocus();
            }
        }
        usernameEditText.setSelection(usernameEditText.getText().length());

        buttonTextView.setOnClickListener(new LoginClickListener(this));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The explicit package is required because bindService rejects implicit service intents
        // from API 21 on.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        getActivity().bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the bind in onStart, so each start/stop cycle binds and unbinds once.
        if (billingConnection != null) {
            getActivity().unbindService(billingConnection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the stored login username each time the screen resumes, overwriting whatever
        // was typed; unlike onCreateView, it does not fall back to the promo-code username.
        String initialUsername = preferences.getString("prefKinveyUsername", "ead90__A)_YIFfuaje907udfj90");
        if(!initialUsername.equals("ead90__A)_YIFfuaje907udfj90")) {
            usernameEditText.setText(initialUsername);
            passwordEditText.setFocusableInTouchMode(true);
            passwordEditText.requestFocus();
        }
    }


    // logic
    private String findPurchaseToken() {
        // Stays empty when nothing is found, and signUpWithPurchase treats empty as no purchase.
        String purchaseToken = "";
        try {
            // Billing API version 3 call for in-app items; any failure, including a null
            // billingService before the connection is up, lands in the outer catch and leaves the
            // token empty.
            Bundle ownedItems = this.billingService.getPurchases(3, getActivity().getPackageName(), "inapp", null);
            // 0 is the billing API's success code; any other code leaves the token empty.
            if(ownedItems.getInt("RESPONSE_CODE") == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                // The SKU list and the purchase-data list are parallel, so index i in one matches
                // index i in the other.
                for(int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    String sku = ownedSkus.get(i);

                    // check for a premium purchase
                    if(sku.equals("com.belleria.cinnamon.premium")) {
                        try {
                            JSONObject jo = new JSONObject(purchaseData);
                            // Reads "token" and falls back to "purchaseToken"; if several premium
                            // entries exist, the last one parsed wins.
                            purchaseToken = jo.optString("token", jo.optString("purchaseToken"));
                            Log.d("LoginFragment", "Purchase found from IAB.");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
        return purchaseToken;
    }

    final void requestPasswordReset() {
        KinveyHelper.resetPassword(getUsername(), new PasswordResetCallback(this));
    }

    final void logIn() {
        KinveyHelper.forceLogin(getUsername(), getPassword(),
                new LoginCallback(this));
    }

    final void signUpWithPurchase() {
        String token;
        // When this preference flag is set, billing is skipped and a fixed non-empty token is
        // used, so the empty-token check below passes.
        if(preferences.getBoolean("prefIsAppGratisPremium", false)) {
            token = "non_empty";
        } else {
            token = findPurchaseToken();
        }

        // An empty token means no premium purchase was found; the user gets a toast and the button
        // is re-enabled instead of a registration.
        if(!token.isEmpty()) {
            // The token is kept as debugInfo so a failed registration can include it in the
            // support email.
            final String debugInfo = token;
            KinveyHelper.register(getUsername(), getPassword(), getEmail(), token,
                    new SignUpCallback(this, debugInfo));
        } else {
            Toast.makeText(getActivity(), R.string.problem_getting_purchase_information_from_Google, Toast.LENGTH_SHORT).show();
            hideProgress();
        }
    }

    final void syncLists(User user) {
        // the first list that has been on the server, else the first list
        ArrayList<ShoppingList> allLists = DatabaseHelper.getActiveMultiLists();
        // Needs at least one active list, because get(0) throws when there are none. The first
        // list is the default, replaced by the first list whose server timestamp is above 0.
        ShoppingList list = allLists.get(0);
        for(ShoppingList temp: allLists) {
            if(temp.getServerModifiedMs() > 0) {
                list = temp;
                break;
            }
        }
        // Saving this one list tests the new account's write access; IdResetCallback then resets
        // ids or goes straight on to the full sync.
        KinveyHelper.saveMultilist(list, new IdResetCallback(this, user));
    }

    final void syncPurchases(User user) {
        KinveyHelper.syncEverything(new SyncCompleteCallback(this, user));
    }

    final void onLoginSuccess(User user) {
        KinveyHelper.syncCatalog();
        DatabaseHelper.touchLastModified("lastCatalogSync");

        // get username
        String promoCode = user.getUsername();

        // non-premium users store the username as their promo code
        if(!preferences.getBoolean("prefIsPremium", false)) {
            preferences.edit().putString("prefPromoCode", promoCode).apply();
            preferences.edit().putString("prefPromoCodeUsername", promoCode).apply();
        }
        // Only the first character is upper-cased, so "chef" becomes "Chef"; an empty username
        // would throw here.
        promoCode = promoCode.substring(0,1).toUpperCase() + promoCode.substring(1);

        // This capitalized name is what onCreateView and onResume later fill in, and it also names
        // the sync account.
        preferences.edit().putString("prefKinveyUsername", promoCode).apply();
        // the account the sync adapter (service/SyncService) runs under, and its periodic sync
        Account account = new Account(promoCode, "com.belleria.cinnamon");
        AccountManager.get(getActivity()).addAccountExplicitly(account, null, null);
        ContentResolver.setSyncAutomatically(account, "com.belleria.cinnamon.provider", true);
        // The preference is in minutes and addPeriodicSync takes seconds, so the default of 180
        // minutes becomes 10800 seconds.
        ContentResolver.addPeriodicSync(account, "com.belleria.cinnamon.provider", new Bundle(),
                preferences.getInt("prefCloudSyncFrequencyMins", 3 * 60) * 60L);
        Toast.makeText(getActivity(), getString(R.string.logged_in_as_S,
                preferences.getString("prefKinveyUsername", "User")),
                Toast.LENGTH_SHORT).show();

        startActivity(new Intent(getActivity(), ListPagerActivity.class));
        // Finishing the login activity means Back from the list pager does not return here.
        getActivity().finish();
    }

    final String getUsername() {
        // Trims, lower-cases and strips all whitespace, so " Chef Bob " becomes "chefbob"; this
        // same form is used for login, sign-up, reset and the support email.
        return usernameEditText.getText().toString().trim().toLowerCase().replaceAll("\\s+", "");
    }

    private String getEmail() {
        return emailEditText.getText().toString().trim().toLowerCase().replaceAll("\\s+","");
    }

    private String getPassword() {
        // The password is only trimmed; inner spaces and letter case are kept.
        return passwordEditText.getText().toString().trim();
    }

    // view
    final void hideProgress() {
        // The button stays disabled while a request runs, so a second tap cannot start another
        // one.
        buttonTextView.setEnabled(true);
        buttonProgressBar.setVisibility(View.GONE);
    }

    final void showProgress() {
        buttonTextView.setEnabled(false);
        buttonProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Sign-up shows all three fields, turns the link into a way back to login, and clears reset
     * mode.
     */
    final void showSignUpMode() {
        signUpMode = true;
        resetPasswordMode = false;
        usernameEditText.setVisibility(View.VISIBLE);
        passwordEditText.setVisibility(View.VISIBLE);
        emailEditText.setVisibility(View.VISIBLE);
        signUpTextView.setText(R.string.login);
        buttonTextView.setText(R.string.sign_up);
        buttonTextView.setBackgroundColor(getResources().getColor(R.color.blue));
        forgotPasswordTextView.setVisibility(View.VISIBLE);
        forgotPasswordTextView.setText(R.string.reset_password);
    }

    /**
     * Login hides the email field and resets both mode flags, which also ends reset mode.
     */
    final void showLoginMode() {
        signUpMode = false;
        resetPasswordMode = false;
        usernameEditText.setVisibility(View.VISIBLE);
        passwordEditText.setVisibility(View.VISIBLE);
        emailEditText.setVisibility(View.GONE);
        signUpTextView.setText(R.string.sign_up);
        buttonTextView.setText(R.string.login);
        buttonTextView.setBackgroundColor(getResources().getColor(R.color.green));
        forgotPasswordTextView.setVisibility(View.VISIBLE);
        forgotPasswordTextView.setText(R.string.reset_password);
    }

    private void showSyncDialog() {
        DialogFactory.createThemedDialog(getActivity())
                .content(R.string.TEXTBLOCK_login_same_account_to_sync)
                .positiveText(R.string.got_it)
                .show();
    }
}

/*
 * Shows the cloud account screen: the toolbar title includes the stored username, and the menu
 * offers logout and Up navigation. Both menu paths end with the same navigation up to the parent
 * activity. Logout first ends the session, but only if a user is logged in, and shows a toast in
 * either case.
 */
package com.belleria.cinnamon.bundle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.ColorUtils;

public class CloudFragment extends Fragment
{
    Toolbar     toolbar;
    View        toolbarShadow;

    SharedPreferences preferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_cloud, container, false);

        this.toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        this.toolbarShadow = view.findViewById(R.id.toolbar_Shadow);

        if(AppUtils.isAtLeastApi(21))
        {
            this.toolbarShadow.setVisibility(View.GONE);
        }

        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());

        // Required so the fragment's onCreateOptionsMenu and onOptionsItemSelected are called.
        this.setHasOptionsMenu(true);

        ((AppCompatActivity)this.getActivity()).setSupportActionBar(this.toolbar);
        ((AppCompatActivity)this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)this.getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // Falls back to "User" when no "prefKinveyUsername" value is stored, and formats the name
        // into the logged_in_as_S string.
        String userName = this.getActivity().getString(R.string.logged_in_as_S, this.preferences.getString("prefKinveyUsername", "User"));
        ((AppCompatActivity)this.getActivity()).getSupportActionBar().setTitle(userName);

        // setStatusBarColor exists only from API 21; the status bar gets the primary color
        // darkened by a factor of .75.
        if(Build.VERSION.SDK_INT >= 21)
        {
            this.getActivity().getWindow().setStatusBarColor(ColorUtils.darkenColor(this.getResources().getColor(R.color.primary), .75F));
        }

        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_cloud_fragment, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // Only forceLogout depends on the login check, so the logout toast appears even when
            // no user was logged in.
            case R.id.menu_item_login_fragment_logout:
                if(KinveyHelper.isUserLoggedIn2())
                {
                    KinveyHelper.forceLogout();
                }
                Toast.makeText(this.getActivity(), R.string.you_have_logged_out, Toast.LENGTH_SHORT).show();

                Intent upIntent = NavUtils.getParentActivityIntent(this.getActivity());
                // When the activity runs in another app's task, a new back stack is built from the
                // parent chain. Otherwise CLEAR_TOP with SINGLE_TOP returns to an existing parent
                // instance and removes the activities above it.
                if(NavUtils.shouldUpRecreateTask(this.getActivity(), upIntent))
                {
                    TaskStackBuilder.create(this.getActivity()).addNextIntentWithParentStack(upIntent).startActivities();
                }
                else
                {
                    upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    NavUtils.navigateUpTo(this.getActivity(), upIntent);
                }
                break;

            // Up follows the same navigation as logout but leaves the session as it is.
            case android.R.id.home:
                Intent intent = NavUtils.getParentActivityIntent(this.getActivity());
                if(NavUtils.shouldUpRecreateTask(this.getActivity(), intent))
                {
                    TaskStackBuilder.create(this.getActivity()).addNextIntentWithParentStack(intent).startActivities();
                }
                else
                {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    NavUtils.navigateUpTo(this.getActivity(), intent);
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}

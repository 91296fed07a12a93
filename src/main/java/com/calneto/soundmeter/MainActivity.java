/*
 * Runs the app's start screen: a launcher for the light, compass and sound screens, a navigation
 * drawer with settings, ads, and an exit confirmation dialog. Two drawer checkboxes mirror values
 * kept by SettingsPrefs and write changes straight back. Each launcher finishes this activity as
 * it starts the next screen. Back first closes an open start drawer, then asks before leaving.
 */
package com.calneto.soundmeter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.calneto.soundmeter.Utils.AppUtils;
import com.calneto.soundmeter.Utils.SettingsPrefs;
import com.calneto.soundmeter.ads.AdManager;
import com.calneto.soundmeter.ads.NativeAdManager;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.thetamobile.soundmeter.noisedetector.R;

public class MainActivity extends AppCompatActivity {
    NavigationView navView;
    ConstraintLayout navBar;
    CheckBox timeCheckBox, screenOnCheckBox;
    FrameLayout addContainer;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        addContainer = (FrameLayout) findViewById(R.id.add);
        adView = (AdView) findViewById(R.id.adView);
        // Fills the native ad container and the bottom banner on every creation.
        NativeAdManager.getInstance(this).loadNativeAd(addContainer);
        NativeAdManager.getInstance(this).loadBanner(adView);
        navView = findViewById(R.id.nav_view);
        navBar = (ConstraintLayout) navView.findViewById(R.id.nav_bar);
        timeCheckBox = (CheckBox) navBar.findViewById(R.id.time_checkbox);
        screenOnCheckBox = (CheckBox) navBar.findViewById(R.id.screenOnCheckBox);
        // Stored values are applied before the listeners are attached, so restoring them does not
        // write them back.
        screenOnCheckBox.setChecked(SettingsPrefs.isWakeScreen(this));
        timeCheckBox.setChecked(SettingsPrefs.isTimeLapsed(this));
        timeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsPrefs.setTimeLapsed(MainActivity.this, isChecked);

            }
        });
        screenOnCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsPrefs.setWakeScreen(MainActivity.this, isChecked);

            }
        });
    }

    /**
     * Finishing here means this screen is not under the next one; LightActivity returns by
     * starting a new MainActivity.
     */
    public void Light_Detector(View view) {
        startActivity(new Intent(MainActivity.this, LightActivity.class));
        finish();
    }

    public void Compass(View view) {
        startActivity(new Intent(MainActivity.this, CompassActivity.class));
        finish();
    }

    public void Sound_Meter(View view) {
        startActivity(new Intent(MainActivity.this, SoundActivity.class));
        finish();
    }

    public void Menu_Button(View view) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Opens the start drawer unless the end drawer is already open, in which case it asks for
        // the end drawer instead.
        drawer.openDrawer(
                !drawer.isDrawerOpen(Gravity.END)
                        ?
                        Gravity.START : Gravity.END);
    }

    /**
     * Builds the exit confirmation dialog from a custom layout, with its own banner ad. No
     * dismisses it; yes dismisses it and runs the default back handling.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        Button yes = dialogView.findViewById(R.id.yes_btn_exit);
        Button no = dialogView.findViewById(R.id.no_btn_exit);
        AdView _adView = dialogView.findViewById(R.id.ad_view);
        AdManager.getInstance().loadBanner(_adView, null);
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape and colors show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Calls the inherited back handling directly, skipping this class's override, so
                // the dialog is not shown again and the activity goes through the default back
                // behavior.
                MainActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open start drawer before it ever shows the exit dialog.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            showExitDialog();
        }
    }

    /**
     * One click handler for all settings rows, chosen by view id; Setting has the same switch.
     */
    public void settingsClickMethod(View view) {

        switch (view.getId()) {
            case R.id.back_btn:
                // Unlike the system back key, this button skips the exit dialog.
                super.onBackPressed();
                break;
            case R.id.feedback_btn_layout:
                AppUtils.sendFeedbackEmail(this);
                break;
            case R.id.premium_btn_layout:
                // Premium and language rows only show a toast.
                Toast.makeText(this, "Premium Clicked", Toast.LENGTH_SHORT).show();

                break;
            case R.id.privacy_btn_layout:
                AppUtils.openUrl(this, getString(R.string.privacy_policy));

                break;
            case R.id.share_btn_layout:
                AppUtils.shareApp(this);
                break;
            case R.id.about_us_btn_layout:
                AppUtils.openUrl(this, getString(R.string.about_us_url));

                break;
            case R.id.language_btn_layout:
                Toast.makeText(this, "Language Clicked", Toast.LENGTH_SHORT).show();


                break;
            case R.id.rate_us_btn_layout:
                // The market: scheme opens the store app for this package name; without a store
                // app the listing's web page opens.
                Intent rateIntentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(rateIntentPlayStore);
                } catch (ActivityNotFoundException anfe) {
                    AppUtils.openUrl(this, "https://play.google.com/store/apps/details?id=" + getPackageName());
                }
                break;
            case R.id.more_apps_btn_layout:
                try {
                    // The same view intent is tried in the catch block.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                }
                break;
        }
    }


}

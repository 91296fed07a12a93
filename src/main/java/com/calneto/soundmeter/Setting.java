/*
 * Shows a standalone settings screen with two checkboxes backed by SettingsPrefs and a row of
 * actions: feedback, privacy, share, about, rate and more apps. The checkboxes are set from stored
 * values first and only then given listeners that save each change. The click handler matches the
 * settings handler in MainActivity case by case.
 */
package com.calneto.soundmeter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.calneto.soundmeter.Utils.NightModeManager;
import com.calneto.soundmeter.Utils.AppUtils;
import com.calneto.soundmeter.Utils.SettingsPrefs;
import com.thetamobile.soundmeter.noisedetector.R;

/**
 * Extends the plain platform Activity rather than AppCompatActivity.
 */
public class Setting extends Activity {
    CheckBox timeCheckBox, screenOnCheckBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper is built before super.onCreate and is not kept in a field.
        new NightModeManager(this, R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        timeCheckBox = (CheckBox) findViewById(R.id.time_checkbox);
        screenOnCheckBox = (CheckBox) findViewById(R.id.screenOnCheckBox);
        
        // Loading the saved state before attaching listeners keeps this initial setChecked from
        // re-saving the values.
        screenOnCheckBox.setChecked(SettingsPrefs.isWakeScreen(this));
        timeCheckBox.setChecked(SettingsPrefs.isTimeLapsed(this));
        timeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsPrefs.setTimeLapsed(Setting.this, isChecked);

            }
        });
        screenOnCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsPrefs.setWakeScreen(Setting.this, isChecked);
                
            }
        });
    }

    /**
     * Dispatches on the clicked view's id; the back row uses the default back handling, which
     * leaves this screen.
     */
    public void settingsClickMethod(View view) {

        switch (view.getId()) {
            case R.id.back_btn:
                super.onBackPressed();
                break;
            case R.id.feedback_btn_layout:
                AppUtils.sendFeedbackEmail(this);
                break;
            case R.id.premium_btn_layout:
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
                // The market: scheme opens the store app for this package; when no app handles it,
                // the listing's web page opens instead.
                Intent rateIntentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(rateIntentPlayStore);
                } catch (android.content.ActivityNotFoundException anfe) {
                    AppUtils.openUrl(this, "https://play.google.com/store/apps/details?id=" + getPackageName());
                }
                break;
            case R.id.more_apps_btn_layout:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                }
                break;
        }
    }


}

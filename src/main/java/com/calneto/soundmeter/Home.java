/*
 * Start screen that routes the user onward once microphone and storage permissions are in place.
 * On API 23+, startClick shows a custom dialog when permissions are missing, and its OK button
 * requests them under code 1001. onRequestPermissionsResult then routes on success or shows a
 * toast on denial. Routing reads an is_first_run preference that defaults to true. The first time,
 * it clears the flag and opens SoundActivity; later times open MainActivity.
 */
package com.calneto.soundmeter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.calneto.soundmeter.Utils.NightModeManager;
import com.calneto.soundmeter.ads.PrefsManager;
import com.thetamobile.soundmeter.noisedetector.R;

public class Home extends Activity {

    /**
     * The dialog is cancelable; both buttons dismiss it, and only OK also requests permissions.
     */
    public void showPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_permissions, null);

        builder.setView(dialogView);

        builder.setCancelable(true);

        Button dontBtn = (Button) dialogView.findViewById(R.id.dont_btn_p);
        Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn_p_d);

        final AlertDialog dialog = builder.create();
        // The title bar is removed and the window background made transparent, so only the
        // inflated layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAudioPermissions();
                dialog.dismiss();
            }
        });

        dontBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }


    /**
     * Uses the API 23 Activity permission methods. In this file it is reached only through the
     * dialog that startClick shows on API 23+.
     */
    @TargetApi(23)
    private void requestAudioPermissions() {
        //check if user has already given the audio and storage permissions
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            // When all three permissions are already granted, this opens SoundActivity directly
            // and leaves the is_first_run flag unchanged.
            Intent intent = new Intent(Home.this, SoundActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // 1001 must match the case handled in onRequestPermissionsResult. The results come back in
        // this order: audio, write, read.
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       // Created before super.onCreate and setContentView; the instance is not kept.
       new NightModeManager(this,R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001: { // request code
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent;
                    // The default of true treats a missing preference as a first run.
                    if (PrefsManager.getInstance().getBoolean(getString(R.string.is_first_run), true)) {
                        //-- Set false, So every next open intent to Main
                        PrefsManager.getInstance()
                                .setBoolean(getString(R.string.is_first_run), false);
                        intent = new Intent(Home.this, SoundActivity.class);
                    } else
                        intent = new Intent(Home.this, MainActivity.class);

                    startActivity(intent);
                    finish();

                } else {
                    // On denial the user stays on this screen and can press start again.
                    Toast.makeText(this, "Permission for storage / microphone not " +
                            "granted", Toast.LENGTH_SHORT).show();
                }

                return;
            }
        }
    }


    public void startClick(View view) {
        // Below API 23 permissions are not requested at runtime, so the user is routed straight
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //-- Call runtime permission
            if (ContextCompat.checkSelfPermission(Home.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(Home.this,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                showPermissionDialog();
                return;
            }

            Intent intent;
            // Same first-run routing as in onRequestPermissionsResult: the flag is cleared before
            // SoundActivity opens, so later starts go to MainActivity.
            if (PrefsManager.getInstance().getBoolean(getString(R.string.is_first_run), true)) {
                //-- Set false, So every next open intent to Main
                PrefsManager.getInstance()
                        .setBoolean(getString(R.string.is_first_run), false);
                intent = new Intent(Home.this, SoundActivity.class);
            } else
                intent = new Intent(Home.this, MainActivity.class);

            startActivity(intent);
            finish();

        } else {
            Intent intent;
            if (PrefsManager.getInstance().getBoolean(getString(R.string.is_first_run), true)) {
                //-- Set false, So every next open intent to Main
                PrefsManager.getInstance()
                        .setBoolean(getString(R.string.is_first_run), false);
                intent = new Intent(Home.this, SoundActivity.class);
            } else
                intent = new Intent(Home.this, MainActivity.class);

            startActivity(intent);
            finish();
        }

    }
}

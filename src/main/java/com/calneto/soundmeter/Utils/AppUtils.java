/*
 * Static helpers for the meter screens and menus. Lookup tables pair decibel or lux thresholds
 * with example descriptions, and intent builders share the app, open a web address or start a
 * feedback email. The tables are rebuilt on every call, so each call returns new Reading lists
 * whose items all start unselected.
 */
package com.calneto.soundmeter.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.calneto.soundmeter.models.Reading;
import com.thetamobile.soundmeter.noisedetector.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AppUtils {


    public static String getNoiseDescription(int noise) {
        HashMap<Integer, String> list = new HashMap<>();

        // The level is rounded down to a multiple of ten, so 57 becomes 50 and gives the quiet
        // office text. Java's remainder keeps the sign, so -5 becomes 0, while -15 becomes -10 and
        // 135 becomes 130, neither of which has a key. The method therefore returns null outside
        // -9 to 129.
        noise = noise - (noise % 10);

        // The same thirteen texts are repeated in getNoiseItems; changing one copy without the
        // other makes the description and the list disagree.
        list.put(120, "Threshold of pain, Thunder");
        list.put(110, "Rock music, Car horns");
        list.put(100, "Blow dryer, Motorcycle");
        list.put(90, "Diesel truck, Power tools");
        list.put(80, "Busy street, Alarm clocks");
        list.put(70, "Busy traffic, Vacuum cleaner");
        list.put(60, "Normal conversation at 3 ft.");
        list.put(50, "Quiet office, Quiet street");
        list.put(40, "Quiet library, Park");
        list.put(30, "Whisper, Quiet room");
        list.put(20, "Mosquito, Rustling leaves");
        list.put(10, "Breathing, Almost quiet");
        list.put(0, "Is any body there?");


        return list.get(noise);
    }

    /**
     * Builds thirteen unselected lux readings from 10000 down to 0, each labelled from the map
     * below. The list order comes from the explicit add calls, not from the HashMap, whose
     * iteration order is not defined.
     */
    public static ArrayList<Reading> getIlluminanceItems() {

        ArrayList<Reading> list = new ArrayList<>();
        HashMap<Integer, String> hashMap = new HashMap<>();
        hashMap.put(10000, "Performance of very special visual tasks of extremely low contrast");
        hashMap.put(5000, "Performance of very prolonged and exacting visual tasks");
        hashMap.put(2000, "Performance of visual tasks of low contrast and very small size");
        hashMap.put(1000, "Detailed Drawing Work, Very Detailed Mechanical Works");
        hashMap.put(750, "Normal Drawing Work, Detailed Mechanical Workshops, Operation Theater");
        hashMap.put(500, "Supermarkets, Mechanical Workshops, Office Landscapes");
        hashMap.put(250, "Easy Office Work, Classes, Normal Office Work, PC Work, Study Library, Groceries, Show Rooms");
        hashMap.put(160, "Warehouses, Homes, Theaters, Archives");
        hashMap.put(140, "Working areas where visual tasks are only occasionally performed");
        hashMap.put(100, "Simple orientation for short visits");
        hashMap.put(50, "Public areas with dark surroundings");
        hashMap.put(20, "Twilight");
        hashMap.put(0, "Darkness");


        // Each block creates a new Reading so every list entry is a separate object; reusing one
        // instance would make all entries show the last value set.
        Reading reading = new Reading();
        reading.setSelected(false);
        reading.setValue(10000);
        reading.setLabel(hashMap.get(10000));
        list.add(reading);

        reading = new Reading();
        reading.setSelected(false);
        reading.setValue(5000);
        reading.setLabel(hashMap.get(5000));
        list.add(reading);

        reading = new Reading();
        reading.setSelected(false);
        reading.setValue(2000);
        reading.setLabel(hashMap.get(2000));
        list.add(reading);

        reading = new Reading();
        reading.setSelected(false);
        reading.setValue(1000);
        reading.setLabel(hashMap.get(1000));
        list.add(reading);

        reading = new Reading();
        reading.setSelected(false);
        reading.setValue(750);
        reading.setLabel(hashMap.get(750));
        list.add(reading);

        reading = new Reading();
        reading.setSelected(false);
        reading.setValue(500);
        reading.setLabel(hashMap.get(500));
        list.add(reading);

        reading = new Reading();
        reading.setSelected(false);
        reading.setValue(250);
        reading.setLabel(hashMap.get(250));
        list.add(reading);

        reading = new Reading();
        reading.setSelected(false);
        reading.setValue(160);
        reading.setLabel(hashMap.get(160));
        list.add(reading);

        reading = new Reading();
        reading.setSelected(false);
        reading.setValue(140);
        reading.setLabel(hashMap.get(140));
        list.add(reading);

        reading = new Reading();
        reading.setSelected(false);
        reading.setValue(100);
        reading.setLabel(hashMap.get(100));
        list.add(reading);

        reading = new Reading();
        reading.setSelected(false);
        reading.setValue(50);
        reading.setLabel(hashMap.get(50));
        list.add(reading);


        reading = new Reading();
        reading.setSelected(false);
        reading.setValue(20);
        reading.setLabel(hashMap.get(20));
        list.add(reading);

        reading = new Reading();
        reading.setSelected(false);
        reading.setValue(0);
        reading.setLabel(hashMap.get(0));
        list.add(reading);


        return list;
    }


    /**
     * Creates thirteen unselected readings for 120, 110 and so on down to 0 dB, in that descending
     * order. Every step of ten has a map entry, so no label is null.
     */
    public static ArrayList<Reading> getNoiseItems() {

        ArrayList<Reading> list = new ArrayList<>();
        HashMap<Integer, String> hashMap = new HashMap<>();

        hashMap.put(120, "Threshold of pain, Thunder");
        hashMap.put(110, "Rock music, Car horns");
        hashMap.put(100, "Blow dryer, Motorcycle");
        hashMap.put(90, "Diesel truck, Power tools");
        hashMap.put(80, "Busy street, Alarm clocks");
        hashMap.put(70, "Busy traffic, Vacuum cleaner");
        hashMap.put(60, "Normal conversation at 3 ft.");
        hashMap.put(50, "Quiet office, Quiet street");
        hashMap.put(40, "Quiet library, Park");
        hashMap.put(30, "Whisper, Quiet room");
        hashMap.put(20, "Mosquito, Rustling leaves");
        hashMap.put(10, "Breathing, Almost quiet");
        hashMap.put(0, "Is any body there?");


        for (int i = 120; i >= 0; i -= 10) {
            Reading reading = new Reading();
            reading.setSelected(false);
            reading.setValue(i);
            reading.setLabel(hashMap.get(i));
            list.add(reading);
        }
        return list;
    }


    /**
     * Opens the system chooser to share plain text made of a promotional sentence and a Play Store
     * link built from this package name, with the app name as the subject.
     */
    public static void shareApp(Context context) {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        String sAux = "\n" + "Share our 'Sound Meter App' with your friends and family to protect them from noisy environment that can be harmful as it will show a decibel value after measuring the environmental noise." + "\n\n";
        sAux = sAux + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + " \n\n";
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        // Wrapping the intent in createChooser makes the app picker appear each time.
        context.startActivity(Intent.createChooser(i, "choose one"));
    }

    /**
     * Only a missing handler is caught, and it is reported in a short toast that includes the
     * exception text; any other failure from parsing or starting the activity is not caught here.
     */
    public static void openUrl(Context context, String url) {
        Intent browse = new Intent(Intent.ACTION_VIEW);
        try {
            browse.setData(Uri.parse(url));
            context.startActivity(browse);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Not Found any Browser.\n"+e, Toast.LENGTH_SHORT).show();
        }


    }


    public static void sendFeedbackEmail(Context context) {
        // A SENDTO intent with a mailto URI built from the email_id string resource offers only
        // email apps. The subject names the package, and the body is a fixed prompt.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", context.getString(R.string.email_id), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "App : " + context.getPackageName() + " Feedback!");
        intent.putExtra(Intent.EXTRA_TEXT, "Please Give us the Feedback About this app.");
        context.startActivity(Intent.createChooser(intent, "Send email..."));
    }


}

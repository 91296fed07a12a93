/*
 * Keeps a SoundMeter folder on external storage and creates files in it. The folder and its parent
 * are created when the class is first loaded.
 */
package com.calneto.soundmeter.Utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class SoundMeterStorage {
    public static final String rootPath = Environment.getExternalStorageDirectory().getPath() + File.separator;
    public static final String appPath = rootPath + "SoundMeter" + File.separator;

    static {
        File rootDir = new File(rootPath);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        File appDir = new File(appPath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

    }

    /**
     * Any existing file with that name is deleted first, so the result is empty. If creation
     * fails, the error is printed and the File object is still returned.
     */
    public static File createFile(String path) {
        File f = new File(appPath + path);
        if (f.exists())
            f.delete();
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }
}

// Stand-in for the ad SDK's file helper: the SDK's root data folder in the app's files, its
// cache folder inside it, and a delete that takes a folder with its contents.
package com.vivo.mobilead.util;

import com.vivo.ic.BaseLib;

import java.io.File;

public class FileUtil {
    public static String getRootDir() {
        return new File(BaseLib.getContext().getFilesDir(), "vivoad").getAbsolutePath();
    }

    public static String getCacheDir() {
        return new File(getRootDir(), "cache").getAbsolutePath();
    }

    public static void prepareDirs() {
        new File(getCacheDir()).mkdirs();
    }

    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

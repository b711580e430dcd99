package com.dalroro.travelpictorial.helper;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Asset text and the app's folders on external storage.
 */
public class FileHelper {

    /**
     * Returns the asset's text with line breaks removed, or "" when it cannot be read.
     */
    public static String readAsset(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            return "";
        }
        return sb.toString();
    }

    public static String getAppDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TravelPictorial";
    }

    /**
     * The folder for saved GIFs, ending in a separator.
     */
    public static String getSavePath() {
        return getAppDir() + File.separator + "gif" + File.separator;
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}

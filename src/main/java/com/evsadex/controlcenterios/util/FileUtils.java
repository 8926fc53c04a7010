/*
 * Stores one of two wallpaper strings in app-private files, picking wallpaper_blur.txt or
 * wallpaper.txt from the isBlur flag. writeToFile replaces the whole file with the given text.
 * readFromFile returns the stored lines joined with their line breaks removed, or an empty string
 * when the file is missing. I/O errors are printed instead of thrown.
 */
package com.evsadex.controlcenterios.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {
    private static final String PATH_WALLPAPER = "wallpaper.txt";
    private static final String PATH_WALLPAPER_BLUR = "wallpaper_blur.txt";

    public static void writeToFile(Context context, String data, boolean isBlur) {
        String path;
        path = isBlur ? PATH_WALLPAPER_BLUR : PATH_WALLPAPER;
        // MODE_PRIVATE replaces any earlier content, and try-with-resources closes the writer even
        // when write fails.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(path, Context.MODE_PRIVATE))) {
            outputStreamWriter.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readFromFile(Context context, boolean isBlur) {
        String ret = "";
        String path = null;
        try {
            if (isBlur) {
                path = PATH_WALLPAPER_BLUR;
            } else {
                path = PATH_WALLPAPER;
            }
        } catch (Exception e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }
        InputStream inputStream = null;
        try {
            // A missing file throws FileNotFoundException, which leaves inputStream null, so the
            // method returns "".
            inputStream = context.openFileInput(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();
            // readLine returns null at the end of the stream, which ends the loop. Lines are
            // appended without their terminators, so a file holding "a\nb" reads back as "ab".
            while (true) {
                try {
                    receiveString = bufferedReader.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (receiveString == null) break;
                stringBuilder.append(receiveString);
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ret = stringBuilder.toString();
        }
        return ret;
    }
}

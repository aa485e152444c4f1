/*
 * Writes a bitmap as a PNG named after the current time into a folder under external storage, then
 * asks the media scanner to index the file. Save stores the context that the toast helpers and the
 * scan call reuse, and it records the file name in the static NameOfFile. Those helpers are only
 * reached from inside Save, after that context has been set.
 */
package com.nordevo.tattoomyphoto.Constant;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SaveImage {
    // CUSTOM VARIABLES

    private String NameOfFolder = "//Men BlackTatto And Angle Style/";
    private Context TheThis;
    public static String NameOfFile;

    public void Save(Context context, Bitmap ImageToSave) {

        TheThis = context;
        String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + NameOfFolder;

        String DateTime = getCurrentDateAndTime();

        File dir = new File(file_path);

        // Names have one-second resolution, so two saves within the same second share a name; the
        // existing file is deleted below and the new bitmap replaces it.
        NameOfFile = DateTime + ".png";

        if (!dir.exists())
            dir.mkdirs();

        File file = new File(dir, NameOfFile);

        if (file.exists()) {
            file.delete();
        }

        try (FileOutputStream fOut = new FileOutputStream(file)) {

            // PNG is lossless, so the quality value of 100 does not change the output.
            ImageToSave.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();

            MakeSureFileWasCreatedThenMakeAvabile(file);
        } catch (FileNotFoundException e) {
            UnableToSave();
        } catch (IOException e) {
            UnableToSave();
        }
    }

    private void MakeSureFileWasCreatedThenMakeAvabile(File file) {

        // Scanning makes the new file visible to gallery apps; the completion callback does
        // nothing.
        MediaScannerConnection.scanFile(TheThis,
                new String[]{file.toString()},null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

    }

    // ANNONCEMENT THAT SHOWS IF THE PICTURE HASNT BEEN SAVED
    private void UnableToSave() {
        Toast.makeText(TheThis, "Picture not found", Toast.LENGTH_SHORT)
                .show();
    }

    // ANNONCEMENT THAT SHOWS IF THE PICTURE HAS BEEN SAVED
    private void AbleToSave() {
        Toast.makeText(TheThis, "Save successfully", Toast.LENGTH_SHORT).show();
    }

    // TO GET CURRENT DATE AND TIME
    private String getCurrentDateAndTime() {
        Calendar c = Calendar.getInstance();
        // A fixed locale keeps the formatted digits from following the device's locale. The result
        // is year, month, day, hour, minute and second joined by dashes.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",
                Locale.CHINA);
        String currentDate = df.format(c.getTime());

        return currentDate;
    }

}

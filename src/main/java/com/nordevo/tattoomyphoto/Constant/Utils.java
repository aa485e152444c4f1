package com.nordevo.tattoomyphoto.Constant;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordevo.tattoomyphoto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the screens share: the photo being edited, the path of the last saved picture and the
 * tattoo drawables of each category.
 */
public class Utils {
    /** The picked photo; MainActivity sets it before EditActivity opens. */
    public static Bitmap bitmap;
    /** Absolute path of the picture that EditActivity saved last; ShareActivity shows it. */
    public static String INT_FILEPATH;

    public static int[] Angle = {R.drawable.angle1, R.drawable.angle2};
    public static int[] BlackTatto = {R.drawable.black1, R.drawable.black2};
    public static int[] ButterflyTattoo = {R.drawable.butterfly1, R.drawable.butterfly2};
    public static int[] ColorTattoo = {R.drawable.color1, R.drawable.color2};
    public static int[] CommanTattoo = {R.drawable.common1, R.drawable.common2};
    public static int[] GlitterTattoo = {R.drawable.glitter1, R.drawable.glitter2};

    /** Writes the bitmap as a PNG into the app's private storage and returns the file's path. */
    public static String saveToInternalStorage(Bitmap bitmapImage, Context context) throws IOException {
        File directory = context.getDir("imageDir", Context.MODE_PRIVATE);
        File file = new File(directory, "image" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}

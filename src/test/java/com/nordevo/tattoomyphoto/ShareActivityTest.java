/*
 * Robolectric tests of ShareActivity, the screen that shows a saved picture and sends it to other
 * apps. Before each test a 6 by 4 all-green PNG is written to external storage and its path is put
 * in the static Utils.INT_FILEPATH. ShareActivity reads that path when open() builds it, so the
 * path must be set before open(). The tests check the picture shown, the send intent behind each
 * app button, the generic chooser and leaving the screen. They also check the toasts for a missing
 * app or picture, and the save helpers in SaveImage, Utils and getImageUri.
 */
package com.nordevo.tattoomyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nordevo.tattoomyphoto.Constant.SaveImage;
import com.nordevo.tattoomyphoto.Constant.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    /**
     * Parallel to APPS: the button at index i must send to the package at the same index, so both
     * arrays keep the same order.
     */
    private static final int[] BUTTONS = {R.id.btnWhatsApp, R.id.btnInstagrame1, R.id.btnFacebook, R.id.btnHike};
    private static final String[] APPS = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.bsb.hike"};
    private Bitmap picture;

    @Before
    public void savePicture() throws IOException {
        // Every pixel is green, so any coordinate inside 6 by 4, such as (3,2) or (1,1), checks
        // the colour without depending on scaling.
        picture = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        File file = new File(Environment.getExternalStorageDirectory(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This field is static and shared by all tests; setting it again here before each test
        // stops the null set in missingAppGivesAToast from reaching other tests.
        Utils.INT_FILEPATH = file.getAbsolutePath();
    }

    /**
     * With false, no package is installed in the shadow PackageManager, so every lookup of the
     * four apps fails; setup() then runs the activity through create, start and resume.
     */
    private ShareActivity open(boolean appsInstalled) {
        if (appsInstalled) {
            for (String app : APPS) {
                PackageInfo info = new PackageInfo();
                info.packageName = app;
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            }
        }
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void showsThePictureAndSendsItToEachApp() {
        ShareActivity share = open(true);
        ImageView shown = share.findViewById(R.id.ivshareimage);
        assertEquals(Color.GREEN, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(3, 2));

        Uri stream = Uri.fromFile(new File(Utils.INT_FILEPATH));
        for (int i = 0; i < APPS.length; i++) {
            share.findViewById(BUTTONS[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            // A send intent is accepted either as started or wrapped in a chooser, whose
            // EXTRA_INTENT holds the real intent.
            if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(APPS[i], sent.getPackage());
            assertEquals(stream, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(stream, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.home).performClick();
        assertTrue(share.isFinishing());
        // A second activity is needed because the first is already finishing after the home click.
        ShareActivity other = open(true);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void missingAppGivesAToast() {
        ShareActivity share = open(false);
        // WhatsApp, Instagram and Facebook share one message; only Hike has its own.
        String[] toasts = {"Sorry You have No Application Installed", "Sorry You have No Application Installed",
                "Sorry You have No Application Installed", "Hike not Installed"};
        for (int i = 0; i < BUTTONS.length; i++) {
            share.findViewById(BUTTONS[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Of the four missing apps, only Hike starts anything: a market link for its package. The
        // null that follows shows the other three started no activity.
        assertEquals(Uri.parse("market://details?id=com.bsb.hike"), shadowOf(share).getNextStartedActivity().getData());
        assertNull(shadowOf(share).getNextStartedActivity());

        // The null must be set before open() so that the new activity sees no picture; then every
        // button, btnShare included, toasts and starts nothing.
        Utils.INT_FILEPATH = null;
        share = open(true);
        for (int button : new int[]{R.id.btnWhatsApp, R.id.btnInstagrame1, R.id.btnFacebook, R.id.btnHike, R.id.btnShare}) {
            share.findViewById(button).performClick();
            assertEquals("No picture to share", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void publicSavesWriteThePicture() throws IOException {
        new SaveImage().Save(RuntimeEnvironment.getApplication(), picture);
        // Save sets the static NameOfFile, which this test then reads to find the file in its
        // fixed folder.
        File saved = new File(Environment.getExternalStorageDirectory(), "Men BlackTatto And Angle Style/" + SaveImage.NameOfFile);
        // The name is four digits and five two-digit fields, joined by hyphens and ending in .png.
        assertTrue(SaveImage.NameOfFile.matches("\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.png"));
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(saved.getPath()).getPixel(1, 1));

        String internal = Utils.saveToInternalStorage(picture, RuntimeEnvironment.getApplication());
        assertTrue(internal.startsWith(RuntimeEnvironment.getApplication().getDataDir().getPath()));
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(internal).getPixel(1, 1));

        ShareActivity share = open(false);
        Uri uri = share.getImageUri(share, picture);
        // open(false) is enough because only the content resolver is used. The first insert
        // recorded by the shadow resolver is the one made by getImageUri.
        ContentValues inserted = shadowOf(share.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", inserted.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }
}

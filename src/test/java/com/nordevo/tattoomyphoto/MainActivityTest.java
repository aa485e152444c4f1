/*
 * Checks MainActivity's pick flow under Robolectric: the intent the button sends, the decoding of
 * the returned image into Utils.bitmap, the editor start carrying the Uri, and a cancel that
 * starts nothing. Results are injected with receiveResult in place of a real chooser, and the
 * shadow content resolver serves the image bytes.
 */
package com.nordevo.tattoomyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.nordevo.tattoomyphoto.Constant.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void pickedPhotoIsDecodedAndOpensTheEditor() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnPick).performClick();
        // getNextStartedActivityForResult also returns the request code; only the intent is
        // checked here.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // A 4 by 3 magenta PNG built in memory and registered against a content Uri, so
        // openInputStream on that Uri returns these bytes.
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Any content Uri would do, since the shadow resolver serves whatever stream was
        // registered for it.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        assertEquals(4, Utils.bitmap.getWidth());
        // Pixel (2, 1) lies inside the 4 by 3 image; magenta there shows that the PNG bytes were
        // really decoded.
        assertEquals(Color.MAGENTA, Utils.bitmap.getPixel(2, 1));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor intent must carry the same Uri that was picked.
        assertEquals(uri, editor.getData());
    }

    @Test
    public void cancelledPickStaysOnTheStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnPick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // RESULT_CANCELED with null data; the early return in onActivityResult means the data is
        // never read.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // Null means no activity was started after the pick request had been taken.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Lets the user choose an image through the system content chooser, decodes it into the shared
 * Utils.bitmap, then starts the editor with the image's Uri. Control runs from the button click to
 * a pick request, then through onActivityResult, the decode and the editor launch. The bitmap has
 * to be stored before EditActivity.startWithUri runs, because the editor takes its photo from
 * Utils rather than from the intent.
 */
package com.nordevo.tattoomyphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nordevo.tattoomyphoto.Constant.Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start: asks the system for a photo, decodes it into Utils.bitmap and opens the editor.
 */
public class MainActivity extends Activity {
    /**
     * Request code that onActivityResult checks to recognise the answer to the pick this screen
     * started.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK) {
            return;
        }
        Uri uri = data.getData();
        // try-with-resources closes the stream whether or not decoding works; an IOException shows
        // a toast and returns before the editor is started.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Utils.bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after a successful open, so the Uri handed on is the one the bitmap came
        // from.
        EditActivity.startWithUri(this, uri);
    }
}

/*
 * Edits a photo by layering image and text stickers over it, then saves the result and opens
 * ShareActivity. The base picture comes from Utils.bitmap. Image stickers come back from
 * StickerDialog or StickerListActivity through onActivityResult, and text stickers come from
 * AddTextDialog through the _addtext callback; all of them are added to flEditor. Each sticker
 * gets a random non-negative view id that is recorded in stickerviewId, so removeBorder can hide
 * the controls of every sticker before a new action and before capture. On save, ShareAsynctask
 * writes the layout to a PNG and shows a Google interstitial, if one has loaded, before moving to
 * ShareActivity.
 */
package com.nordevo.tattoomyphoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.nordevo.tattoomyphoto.Constant.SaveImage;
import com.nordevo.tattoomyphoto.Constant.StickerDialog;
import com.nordevo.tattoomyphoto.Constant.Utils;
import com.nordevo.tattoomyphoto.stickerview.Daiog.AddTextDialog;
import com.nordevo.tattoomyphoto.stickerview.StickerClickListner;
import com.nordevo.tattoomyphoto.stickerview.StickerImageView;
import com.nordevo.tattoomyphoto.stickerview.StickerListActivity;
import com.nordevo.tattoomyphoto.stickerview.StickerTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity is its own click handler for the toolbar views and its own sticker tap listener,
 * which onStickerClick uses to track the current selection.
 */
public class EditActivity extends Activity implements View.OnClickListener, StickerClickListner {
    ImageView IVBack, IVSave;
    FrameLayout flEditor;
    ImageView mainImage;
    LinearLayout Effectll, hairlin, llcolor, llrotate;
    /**
     * sticker is the selected image sticker that the color button tints; it is set to null when a
     * text sticker is tapped. sticker1 holds the last sticker added from StickerListActivity.
     */
    StickerImageView sticker, sticker1;
    private Bundle bundle;
    public static final int RESTORE_PREVIEW_BITMAP = 1;
    private static final int RE_STICKER = 3;
    /**
     * Holds the id of each sticker view added to flEditor, in the order added, so removeBorder can
     * find the views again by id.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    /**
     * This request code and RE_STICKER let onActivityResult tell the two sticker pickers apart.
     */
    final int REQUEST_CODE_STICKER_IMAGE = 101;

    public final int RESTORE_SAVED_BITMAP = 0;
    /**
     * These hold the most recent random ids given to an image sticker and to a text sticker.
     */
    private int view_id, text_id;

    InterstitialAd interstitialAd;

    /**
     * Creates the Facebook interstitial and starts loading it; only onAdLoaded has a body, and it
     * shows the ad the moment it arrives.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.InterialFB));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, unless this screen is already closing.
                if (!isFinishing()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // loadInterstitialAd runs in onCreate, so the field is set by the time the activity is
        // destroyed.
        interstitialAd.destroy();
        super.onDestroy();
    }

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    AdView adView;

    /**
     * Returns true when the active network is connected or connecting, and false when there is no
     * active network at all; it only decides whether the banner is requested.
     */
    public boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;

        }
        return false;
    }

    /**
     * AddTextDialog calls back through this object, first to open a color picker and then to place
     * the finished text.
     */
    AddText _addtext = new AddText() {
        @Override
        public void setTextview(String _text, int color, String font, String id) {
            StickerTextView textView = new StickerTextView(EditActivity.this, EditActivity.this);
            textView.setText(_text);
            flEditor.addView(textView);
            removeBorder();
            textView.setColor(color);
            textView.setFont(font);
            Random random = new Random();
            text_id = random.nextInt();

            // Negates a negative id, because x - 2x = -x; for example -7 - (-14) = 7, so stored
            // ids are non-negative.
            if (text_id < 0) {
                text_id = text_id - (text_id * 2);
            }
            textView.setId(text_id);
            stickerviewId.add(text_id);
        }

        @Override
        public void selectcolor(final String _text, final String font) {
            // Reopen the text dialog with the picked color, or the default color on cancel
            new AmbilWarnaDialog(EditActivity.this, 0xff4488cc, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    new AddTextDialog(EditActivity.this, _addtext, color, _text, font).show();
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    new AddTextDialog(EditActivity.this, _addtext, 0xff4488cc, _text, font).show();
                }
            }).show();
        }
    };

    /**
     * The color the flower picker starts on: opaque white.
     */
    private int currentBackgroundColor = 0xffffffff;

    /**
     * Utils.bitmap must already hold the photo when this screen starts, because it is shown as the
     * base image right away.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        mainImage = findViewById(R.id.mainImage);
        mainImage.setImageBitmap(Utils.bitmap);
        IVBack = findViewById(R.id.IVBack);
        IVBack.setOnClickListener(this);
        IVSave = findViewById(R.id.IVSave);
        IVSave.setOnClickListener(this);
        flEditor = findViewById(R.id.flEditor);
        hairlin = findViewById(R.id.hairlin);
        hairlin.setOnClickListener(this);
        Effectll = findViewById(R.id.Effectll);
        Effectll.setOnClickListener(this);
        llcolor = findViewById(R.id.llcolor);
        llcolor.setOnClickListener(this);
        llrotate = findViewById(R.id.llrotate);

        llrotate.setOnClickListener(this);
        loadInterstitialAd();
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.appid));
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.appid));
        adView = findViewById(R.id.banner_adView);
        // The banner is requested only when isOnline reports a connection; otherwise it keeps the
        // visibility set in the layout.
        if (isOnline()) {
            adView.setVisibility(View.VISIBLE);

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.TestId)).build();
            adView.loadAd(adRequest);
        }
        // The Google interstitial is loaded up front so ShareAsynctask can show it right after a
        // save.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getResources().getString(R.string.TestId)).build());

    }


    /**
     * Starts this editor with an explicit intent that carries the given uri as its data.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Must run on the UI thread after layout, since it draws the laid-out mainlayout at its
     * current width and height. The file name comes from the current time; for example
     * 1700000000000 ms gives image1700000000000.png in the app's folder on external storage.
     */
    private File captureImage() {
        Calendar c = Calendar.getInstance();


        RelativeLayout mainLayout = findViewById(R.id.mainlayout);
        Bitmap screen = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        mainLayout.draw(canvas);

        File file = Environment.getExternalStorageDirectory();
        File dir = new File(file.getAbsolutePath() + "/Men BlackTatto And Angle Style/");
        dir.mkdirs();
        String fileName = "image" + c.getTimeInMillis() + ".png";

        String absolutePath = file.getAbsolutePath() + "/Men BlackTatto And Angle Style/" + fileName;
        // Stores the full path in a shared static field so other screens can find the saved
        // picture.
        Utils.INT_FILEPATH = absolutePath;
        File myFile = new File(dir, fileName);
        // A write failure returns null, so no caller receives a path that holds no image.
        try (OutputStream fout = new FileOutputStream(myFile)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Asks the media scanner to index the new file so the picture shows up in galleries; the
        // completion callback does nothing.
        MediaScannerConnection.scanFile(EditActivity.this, new String[]{myFile.getPath()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        return myFile;
    }

    /**
     * The callback contract between AddTextDialog and this activity: selectcolor opens the color
     * step, and setTextview places the finished sticker.
     */
    public interface AddText {
        void setTextview(String _text, int color, String font, String id);
        void selectcolor(String _text, String font);

    }

    @Override
    public void onClick(View v) {
        // Each editing action first hides the sticker controls, so the capture and new stickers do
        // not show the old handles.
        switch (v.getId()) {
            case R.id.Effectll:
                removeBorder();
                new AddTextDialog(
                        EditActivity.this, "", _addtext).show();
                break;
            case R.id.IVBack:
                finish();
                break;
            case R.id.IVSave:
                removeBorder();
                new ShareAsynctask().execute("");
                break;
            case R.id.hairlin:
                removeBorder();
                Intent i = new Intent(EditActivity.this, StickerDialog.class);
                startActivityForResult(i, REQUEST_CODE_STICKER_IMAGE);
                break;
            case R.id.llcolor:
                // Tinting needs a selected image sticker; after a text sticker is tapped, sticker
                // is null and the toast is shown instead.
                if (sticker != null) {
                    changecolor();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select At Least one", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.llrotate:
                removeBorder();
                Intent ir = new Intent(EditActivity.this, StickerListActivity.class);
                startActivityForResult(ir, RE_STICKER);
                break;
        }
    }

    /**
     * Builds a flower color wheel with 12 density steps. OK tints the selected sticker, then lists
     * each non-null color of allColors in hex; for example 0xff4488cc is shown as #FF4488CC.
     */
    public void changecolor() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose Color")
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {


                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        changeBackgroundColor(selectedColor);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                            if (sb != null)
                                Toast.makeText(getApplicationContext(), sb.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(ContextCompat.getColor(this, android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    /**
     * Tints the selected image sticker with setColorFilter; the caller has already checked that
     * sticker is not null.
     */
    private void changeBackgroundColor(int selectedColor) {
        sticker.setColorFilter(selectedColor);


    }

    /**
     * Walks every recorded id and hides that sticker's controls. An id whose view is gone makes
     * findViewById return null, and instanceof then skips it.
     */
    private void removeBorder() {
        View view;
        for (int i = 0; i < stickerviewId.size(); i++) {
            view = flEditor.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImageView) {
                StickerImageView item = (StickerImageView) view;
                item.setControlItemsHidden(true);
            }
            if (view instanceof StickerTextView) {
                StickerTextView item = (StickerTextView) view;
                item.setControlItemsHidden(true);
            }
        }
    }

    /**
     * Any result other than RESULT_OK returns early, so a cancelled picker adds nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap bitmap;
        switch (requestCode) {
            case REQUEST_CODE_STICKER_IMAGE:

                if (requestCode == REQUEST_CODE_STICKER_IMAGE) {
                    // The "PATH" extra holds a drawable resource id, which is decoded into a
                    // bitmap; the default is 0.
                    int selectedStickerId = imageReturnIntent.getIntExtra("PATH", 0);


                    bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), selectedStickerId);

                    Log.d("path ", "image" + selectedStickerId);
                    // The new sticker becomes the selection right away, so the color button can
                    // tint it without a tap.
                    sticker = new StickerImageView(EditActivity.this, this);
                    removeBorder();

                    sticker.setImageBitmap(bitmap);

                    Random ram = new Random();
                    view_id = ram.nextInt();

                    if (view_id < 0) {
                        view_id = view_id - (view_id * 2);
                    }
                    sticker.setId(view_id);
                    sticker.bringToFront();
                    stickerviewId.add(view_id);
                    flEditor.addView(sticker);
                }

                break;

            case RE_STICKER:

                // Stickers from StickerListActivity are set from the "stickerID" resource id. They
                // get a random id like the others, but they are not made the selection.
                sticker1 = new StickerImageView(EditActivity.this, this);
                bundle = imageReturnIntent.getExtras();
                stickerId = bundle.getInt("stickerID");
                sticker1.setImageResource(stickerId);


                Random rn = new Random();
                view_id = rn.nextInt();

                if (view_id < 0) {
                    view_id = view_id - (view_id * 2);
                }
                sticker1.setId(view_id);

                stickerviewId.add(view_id);
                // Tapping this sticker shows its controls again.
                sticker1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);

                    }
                });
                flEditor.addView(sticker1);

                break;
        }

    }

    private int stickerId;

    @Override
    public void onStickerClick(View view, int id) {
        removeBorder();
        if (view instanceof StickerImageView) {
            StickerImageView item = (StickerImageView) view;
            item.setControlItemsHidden(false);
            sticker = item;
        }
        if (view instanceof StickerTextView) {
            StickerTextView item = (StickerTextView) view;
            item.setControlItemsHidden(false);

            sticker = null;
        }
    }

    /**
     * Draws flEditor and saves it with Utils.saveToInternalStorage and SaveImage, then opens
     * ShareActivity and closes the editor.
     */
    class Image_save extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        String path = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EditActivity.this);
            pDialog.setMessage("please wait Image is Saving........");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            // The drawing and saving are posted to the UI thread because they read and draw live
            // views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap map2 = Bitmap.createBitmap(flEditor.getWidth(), flEditor.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(map2);
                    // The canvas is filled with white first, so transparent parts of the layout
                    // come out white in the saved image.
                    canvas.drawColor(Color.WHITE);
                    flEditor.draw(canvas);

                    try {
                        path = Utils.saveToInternalStorage(map2, EditActivity.this);
                        new SaveImage().Save(EditActivity.this, map2);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });


            return null;
        }

        protected void onPostExecute(String file_url) {

            super.onPostExecute(file_url);
            pDialog.dismiss();
            Intent intent = new Intent(EditActivity.this, ShareActivity.class);
            // The extra's key is whatever path string Utils.INT_FILEPATH holds at that moment, and
            // its value is the path returned by saveToInternalStorage.
            intent.putExtra(Utils.INT_FILEPATH, path);
            startActivity(intent);
            finish();

        }
    }

    /**
     * The capture happens in onPreExecute on the UI thread; doInBackground only returns the file
     * so that onPostExecute receives it.
     */
    private class ShareAsynctask extends AsyncTask<String, Void, File> {
        private File myFile;

        protected void onPreExecute() {
            super.onPreExecute();
            // The layout is drawn on the UI thread.
            myFile = captureImage();
        }

        @Override
        protected File doInBackground(String... params) {

            return myFile;
        }

        @Override
        protected void onPostExecute(File myFile) {
            super.onPostExecute(myFile);
            // captureImage returns null when the PNG could not be written, so the editor stays
            // open and shows a message.
            if (myFile == null) {
                Toast.makeText(EditActivity.this, "Unable to save picture", Toast.LENGTH_SHORT).show();
                return;
            }


            // Once saved, a loaded interstitial is shown and ShareActivity opens when it closes;
            // otherwise ShareActivity opens at once. Either way this editor finishes.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(EditActivity.this, ShareActivity.class));
                        finish();
                    }
                });
            } else {
                startActivity(new Intent(EditActivity.this, ShareActivity.class));
                finish();
            }


        }
    }
}

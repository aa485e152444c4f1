/*
 * Shows the saved picture and offers buttons that send it to a specific messaging or social app,
 * or to any app through a chooser. Each share path first checks Utils.INT_FILEPATH through
 * noPicture. It then builds an ACTION_SEND intent whose stream is a file URI for that path, locked
 * to one package after an install check where a target app is named. onCreate also starts loading
 * an AdMob interstitial and a Facebook native banner. The banner is added to its container once
 * loaded and destroyed in onDestroy, while the interstitial may be shown when back is pressed.
 */
package com.nordevo.tattoomyphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.nordevo.tattoomyphoto.Constant.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareActivity extends Activity {

    ImageView share_instagram, share_whatsapp, share_any, share_hike, share_facebook,home;
    ImageView ivshareimage;
    Activity activity;
    /**
     * Loaded once in onCreate and only ever shown from onBackPressed; nothing here reloads it.
     */
    private InterstitialAd mInterstitialAd;
    private NativeBannerAd mNativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        activity = this;
        ivshareimage = findViewById(R.id.ivshareimage);
        share_instagram = findViewById(R.id.btnInstagrame1);
        share_whatsapp = findViewById(R.id.btnWhatsApp);
        share_any = findViewById(R.id.btnShare);
        share_hike = findViewById(R.id.btnHike);
        share_facebook = findViewById(R.id.btnFacebook);
        home = findViewById(R.id.home);


        // The path is a static value from Utils. When it is null, the preview stays empty and
        // every share button stops in noPicture.
        if (Utils.INT_FILEPATH != null) {
            ivshareimage.setImageBitmap(BitmapFactory.decodeFile(Utils.INT_FILEPATH));

        }
        // MobileAds is initialized with the app id before the interstitial is created and loaded.
        MobileAds.initialize(this,
                getString(R.string.appid));
        //Interstitial ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        // Adding the test device id from resources makes that device receive test ads instead of
        // live ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.TestId)).build();
        mInterstitialAd.loadAd(adRequest);
        share_instagram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                initShareIntentinstagram();
            }
        });

        // Home only closes this screen; unlike the back key, it never shows the interstitial.
        home.setOnClickListener(v -> finish());

        share_any.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                initShareIntentAny();
            }
        });

        share_facebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initShareIntentFacebook();
            }
        });

        mNativeBannerAd = new NativeBannerAd(this, getString(R.string.NativeAdsFB));
        mNativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // An invalidated ad must not be rendered, so the callback leaves the container
                // untouched.
                if (ad.isAdInvalidated()) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                NativeBannerAdView.Type type = NativeBannerAdView.Type.HEIGHT_100;
                View adView = NativeBannerAdView.render(ShareActivity.this, mNativeBannerAd, type);
                RelativeLayout nativeAdContainer = findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        mNativeBannerAd.loadAd();

        share_hike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareHikeIntent();
            }
        });

        share_whatsapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (noPicture()) return;
                // WhatsApp gets a package-locked intent with no chooser, so that app opens
                // directly; without WhatsApp, only a toast is shown.
                if (appInstalledOrNot("com.whatsapp")) {
                    // use package to do the action
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(new File(Utils.INT_FILEPATH)));
                    share.setType("image/jpg");
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } else {
                    Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This second registration replaces the listener set above; both call initShareIntentAny,
        // so tapping behaves the same.
        share_any.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                initShareIntentAny();
            }
        });

    }

    // ================================== facebook======================

    private void initShareIntentFacebook() {
        if (noPicture()) return;

        // The intent is locked to the Facebook package yet still wrapped in a chooser. The text
        // extras carry a fixed string, and the later setType call replaces "text", so the intent
        // goes out as image/jpeg.
        if (appInstalledOrNot("com.facebook.katana")) {
            // use package to do the action
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            sendIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            sendIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.fromFile(new File(Utils.INT_FILEPATH)));
            sendIntent.setType("image/jpeg");
            sendIntent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(sendIntent, "send"));
        } else {
            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
        }
    }

    //================================================== facebook

    private void initShareIntentinstagram() {
        if (noPicture()) return;

        // Follows the same pattern as the Facebook path, targeting the Instagram package; a
        // missing app only produces a toast.
        if (appInstalledOrNot("com.instagram.android")) {
            // use package to do the action
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "www.google.com");
            sendIntent.putExtra(Intent.EXTRA_TITLE, "www.google.com");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "www.google.com");
            sendIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.fromFile(new File(Utils.INT_FILEPATH)));
            sendIntent.setType("image/jpeg");
            sendIntent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(sendIntent, "send"));
        } else {
            Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * the only way this returns false. GET_ACTIVITIES only widens the returned info, which is
     * discarded.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /** Without a saved picture (the path is lost when the system restarts the app here), a toast says so. */
    private boolean noPicture() {
        if (Utils.INT_FILEPATH != null) {
            return false;
        }
        Toast.makeText(this, "No picture to share", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Inserts the bitmap into the shared image store under the title "Title" and returns the
     * parsed location string, or null when the insert fails.
     */
    public Uri getImageUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Uri.parse would throw on a null string, hence the null check before parsing.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    private void initShareIntentAny() {
        if (noPicture()) return;
        Intent iShare = new Intent(Intent.ACTION_SEND);
        iShare.setType("image/*");
        iShare.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(Utils.INT_FILEPATH)));
        startActivity(Intent.createChooser(iShare, "Share image using"));
    }

    // ================================hike share=====================
    void ShareHikeIntent() {
        if (noPicture()) return;
        // Unlike the other targets, the install check is done inline: getPackageInfo throws before
        // setPackage when Hike is missing. The catch then opens the store listing in addition to
        // showing a toast.
        PackageManager packmanager = this.getApplicationContext()
                .getPackageManager();
        try {
            Intent hikeIntent = new Intent(Intent.ACTION_SEND);
            hikeIntent.setType("image/*");
            // throws NameNotFoundException when Hike is not installed
            packmanager.getPackageInfo("com.bsb.hike",
                    PackageManager.GET_META_DATA);
            hikeIntent.setPackage("com.bsb.hike");
            // The app name goes in as text alongside the image stream.
            hikeIntent.putExtra(Intent.EXTRA_TEXT,
                    this.getString(R.string.app_name));
            hikeIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.fromFile(new File(Utils.INT_FILEPATH)));
            this.startActivity(Intent
                    .createChooser(hikeIntent, "Share with"));
        } catch (PackageManager.NameNotFoundException nnf) {
            Toast.makeText(getApplicationContext(),
                    "Hike not Installed", Toast.LENGTH_SHORT)
                    .show();
            Uri uri = Uri.parse("market://details?id=com.bsb.hike");
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(myAppLinkToMarket);
        }

    }

    //============================================hike share

    // ========================== ads banner=========================
    public boolean isOnline() {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline; a
        // network that is still connecting counts as online.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onDestroy() {
        // The native ad is released before the superclass teardown; it is created in onCreate, so
        // it is set by the time this runs.
        mNativeBannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Offline, or with no interstitial loaded yet, back finishes at once. Otherwise the ad is
        // shown and the listener finishes the activity only when the user closes the ad, so the
        // screen stays until then.
        if (isOnline()) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            }else {
                finish();
            }
        } else {
            finish();
        }
    }
    //========================== ads banner
}

/*
 * Drives EditActivity under Robolectric, with each test starting from a fresh editor showing a 40
 * by 30 blue bitmap. Helpers click a toolbar button, build the picker screen from the intent it
 * started, act on that screen, then feed its result back so that the new sticker can be read as
 * the editor's last child. Stickers are checked by pixel colour, child order and whether their
 * controls show. The save tests swap the executor behind AsyncTask to see which thread draws and
 * what happens on failure.
 */
package com.nordevo.tattoomyphoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nordevo.tattoomyphoto.Constant.MyFragment;
import com.nordevo.tattoomyphoto.Constant.StickerDialog;
import com.nordevo.tattoomyphoto.Constant.Utils;
import com.nordevo.tattoomyphoto.stickerview.StickerImageView;
import com.nordevo.tattoomyphoto.stickerview.StickerListActivity;
import com.nordevo.tattoomyphoto.stickerview.StickerTextView;
import com.nordevo.tattoomyphoto.stickerview.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics give real bitmap decoding and pixel reads, which the colour comparisons depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    private EditActivity edit;
    private FrameLayout flEditor;

    @Before
    public void openEditor() {
        // Set before the activity is built; the first test expects the editor to show this very
        // bitmap object.
        Utils.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Utils.bitmap.eraseColor(Color.BLUE);
        edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        flEditor = edit.findViewById(R.id.flEditor);
    }

    @Test
    public void showsThePhotoAndBackCloses() {
        ImageView mainImage = edit.findViewById(R.id.mainImage);
        // assertSame checks for the same object, not merely an equal one.
        assertSame(Utils.bitmap, ((BitmapDrawable) mainImage.getDrawable()).getBitmap());
        edit.findViewById(R.id.IVBack).performClick();
        assertTrue(edit.isFinishing());
    }

    /** Clicks the tool, runs the picker screen that it starts and returns that screen. */
    private <T extends Activity> T startPicker(int tool, Class<T> picker) {
        edit.findViewById(tool).performClick();
        // peek leaves the intent queued so that returnResult can later take it with
        // getNextStartedActivity.
        Intent started = shadowOf(edit).peekNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        // The picker is built from the started intent so it sees the same extras; idling 100 ms
        // lets posted layout and fragment work finish.
        T activity = Robolectric.buildActivity(picker, started).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Hands the result that the picker screen set back to the editor, as the system does. */
    private View returnResult(Activity picker) {
        // The picker must have finished itself after a choice, as a real result would require.
        assertTrue(picker.isFinishing());
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Relies on the editor appending each new sticker after its existing children.
        return flEditor.getChildAt(flEditor.getChildCount() - 1);
    }

    private StickerImageView addTattooFromCategory(int page, int item) {
        StickerDialog dialog = startPicker(R.id.hairlin, StickerDialog.class);
        ViewPager pager = dialog.findViewById(R.id.viewPager);
        // false skips the scroll animation, so the page's fragment is ready after the idle below.
        pager.setCurrentItem(page, false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // FragmentPagerAdapter tags each page's fragment as "android:switcher:" plus the pager id
        // plus ":" plus the position, which is how this page's fragment is found.
        MyFragment fragment = (MyFragment) dialog.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
        fragment.imageGrid.getChildAt(item).performClick();
        return (StickerImageView) returnResult(dialog);
    }

    private static int centerPixel(StickerImageView sticker) {
        // Child 0 of a sticker is its content, so this reads the bitmap the tattoo actually shows.
        Bitmap shown = ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static int pixelOf(int drawable) {
        // Decodes the same resource independently; an equal centre pixel shows that the expected
        // drawable was placed.
        Bitmap art = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }

    private static boolean controlsShown(StickerView sticker) {
        // Child 1 is the delete control; controls count as shown only when it is visible and the
        // border is set.
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE && sticker.getForeground() != null;
    }

    @Test
    public void tattooFromACategoryPageJoinsTheEditorSelected() {
        // Pages 1 and 5 are Black and Glitter in StickerDialog's order, matching the categories
        // chosen just below.
        for (int page : new int[]{1, 5}) {
            StickerImageView sticker = addTattooFromCategory(page, 1);
            int[] category = page == 1 ? Utils.BlackTatto : Utils.GlitterTattoo;
            assertEquals(pixelOf(category[1]), centerPixel(sticker));
            assertTrue(controlsShown(sticker));
        }
        // One child was there before any sticker, so two tattoos bring the count to three.
        assertEquals(3, flEditor.getChildCount());
    }

    @Test
    public void stickerFromTheListJoinsTheEditor() {
        // Position 3 of the flat list is the second Black tattoo, since Angle fills positions 0
        // and 1.
        assertEquals(pixelOf(Utils.BlackTatto[1]), centerPixel(addStickerFromList(3)));
    }

    private Dialog openTextDialog() {
        edit.findViewById(R.id.Effectll).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void textDialogAddsTextWithItsColourAndFont() {
        Dialog dialog = openTextDialog();
        ((EditText) dialog.findViewById(R.id.etText)).setText("Hi");
        dialog.findViewById(R.id.btnColor).performClick();
        // The colour button has closed the text dialog before the picker appears.
        assertTrue(!dialog.isShowing());

        // AmbilWarna: a touch on the hue bar picks another colour, OK reopens the text dialog.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // A touch a third of the way down the hue bar picks a hue that differs from the text
        // dialog's default colour, which the next assertion checks.
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 3f, 0));
        int chosen = ((ColorDrawable) picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_newColor).getBackground()).getColor();
        assertTrue(chosen != 0xff4488cc);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work, so the reopened text dialog exists before it is read.
        shadowOf(getMainLooper()).idle();

        Dialog reopened = ShadowDialog.getLatestDialog();
        // The reopened dialog still holds the text typed before the colour was chosen.
        assertEquals("Hi", ((EditText) reopened.findViewById(R.id.etText)).getText().toString());
        ((Spinner) reopened.findViewById(R.id.spFont)).setSelection(1);
        reopened.findViewById(R.id.btnOk).performClick();

        // Child 1 is the new text sticker, and its child 0 is the TextView content.
        TextView text = (TextView) ((StickerTextView) flEditor.getChildAt(1)).getChildAt(0);
        assertEquals("Hi", text.getText().toString());
        assertEquals(chosen, text.getCurrentTextColor());
        assertEquals(Typeface.create("serif", Typeface.NORMAL), text.getTypeface());
    }

    @Test
    public void emptyTextAddsNothing() {
        Dialog dialog = openTextDialog();
        dialog.findViewById(R.id.btnOk).performClick();
        // Only the starting child is left, the dialog stays open and the toast explains why.
        assertEquals(1, flEditor.getChildCount());
        assertTrue(dialog.isShowing());
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every event after the first lands 50 right and 30 down of the one before, so DOWN then MOVE
     * travels (50, 30), about 58 px. The drag test relies on that passing the touch slop.
     */
    private static void touch(View view, float x, float y, int... actions) {
        for (int action : actions) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            x += 50;
            y += 30;
        }
    }

    private StickerImageView addStickerFromList(int item) {
        StickerListActivity list = startPicker(R.id.llrotate, StickerListActivity.class);
        GridView grid = list.findViewById(R.id.gridSticker);
        // Position and id are both the item index, as the list activity reads only the position.
        grid.performItemClick(grid.getChildAt(item), item, item);
        return (StickerImageView) returnResult(list);
    }

    private static void tap(View sticker) {
        // No MOVE comes between DOWN and UP, so dragging stays false and the release counts as a
        // tap, even though UP lands 50 and 30 further on.
        touch(sticker, 10, 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }

    @Test
    public void tapSelectsDragMovesAndDeleteRemovesASticker() {
        // One tattoo, two list stickers and one text sticker follow the starting child, which puts
        // the text sticker at index 4.
        StickerImageView tattoo = addTattooFromCategory(0, 0);
        StickerImageView first = addStickerFromList(0);
        StickerImageView second = addStickerFromList(1);
        Dialog dialog = openTextDialog();
        ((EditText) dialog.findViewById(R.id.etText)).setText("Hi");
        dialog.findViewById(R.id.btnOk).performClick();
        StickerTextView text = (StickerTextView) flEditor.getChildAt(4);

        tap(first);
        assertTrue(controlsShown(first));
        // Tapping one sticker shows its controls and hides those of every other sticker.
        assertTrue(!controlsShown(tattoo) && !controlsShown(second) && !controlsShown(text));
        AlertDialog picker = openColourPicker();
        picker.dismiss();
        tap(text);
        assertTrue(controlsShown(text) && !controlsShown(first));
        // With a text sticker selected no new picker opens: the latest dialog is still the
        // dismissed one, and the toast asks for a selection.
        assertSame(picker, openColourPicker());
        assertEquals("Please Select At Least one", ShadowToast.getTextOfLatestToast());

        // DOWN, MOVE and UP move the tattoo by exactly (50, 30); a drag is not a tap, so the
        // tattoo stays unselected.
        touch(tattoo, 10, 10, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        assertEquals(50f, tattoo.getTranslationX(), 0.01f);
        assertEquals(30f, tattoo.getTranslationY(), 0.01f);
        assertTrue(!controlsShown(tattoo));

        // Child 1 is the delete control; its click removes the sticker from the editor.
        first.getChildAt(1).performClick();
        assertEquals(-1, flEditor.indexOfChild(first));
    }

    private AlertDialog openColourPicker() {
        edit.findViewById(R.id.llcolor).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void colourPickerTintsTheSelectedTattoo() {
        // No sticker is selected, so no picker opens and no alert dialog has been shown in this
        // test.
        assertNull(openColourPicker());
        assertEquals("Please Select At Least one", ShadowToast.getTextOfLatestToast());

        StickerImageView tattoo = addTattooFromCategory(0, 0);
        ImageView image = (ImageView) tattoo.getChildAt(0);
        AlertDialog picker = openColourPicker();
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        // The fifth swatch in the first row of the picker's custom content; its background
        // supplies the expected colour.
        View swatch = ((ViewGroup) content.getChildAt(0)).getChildAt(4);
        swatch.performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        int swatchColour = ((ColorDrawable) swatch.getBackground()).getColor();
        // ImageView.setColorFilter with an int applies SRC_ATOP, so the expected filter is built
        // with that mode.
        assertEquals(new PorterDuffColorFilter(swatchColour, PorterDuff.Mode.SRC_ATOP), image.getColorFilter());

        picker = openColourPicker();
        content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) content.getChildAt(1)).setText("#FF123456");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(new PorterDuffColorFilter(0xFF123456, PorterDuff.Mode.SRC_ATOP), image.getColorFilter());
    }

    @Test
    public void saveWritesThePictureWithoutControlsAndOpensShare() throws InterruptedException {
        StickerImageView tattoo = addTattooFromCategory(0, 0);
        // Synchronised because the worker thread could add to the set at the same time as the main
        // thread.
        Set<Thread> drawnOn = Collections.synchronizedSet(new HashSet<>());
        // A probe view that records every thread that draws it, since it is drawn whenever the
        // editor is drawn.
        flEditor.addView(new View(edit) {
            @Override
            public void draw(Canvas canvas) {
                drawnOn.add(Thread.currentThread());
                super.draw(canvas);
            }
        }, 10, 10);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Cleared after the first layout, so only drawing done during the save is counted.
        drawnOn.clear();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // AsyncTask work runs on a real single-thread executor; shutdown followed by
        // awaitTermination waits until the queued task ends.
        ShadowPausedAsyncTask.overrideExecutor(worker);
        edit.findViewById(R.id.IVSave).performClick();
        worker.shutdown();
        assertTrue(worker.awaitTermination(10, TimeUnit.SECONDS));
        // Idling then delivers the part of the task that runs back on the main thread.
        shadowOf(getMainLooper()).idle();

        // Only the main thread drew, so the picture is rendered there and not on the worker.
        assertEquals(Collections.singleton(getMainLooper().getThread()), drawnOn);
        assertTrue(!controlsShown(tattoo));
        File folder = new File(Environment.getExternalStorageDirectory(), "Men BlackTatto And Angle Style");
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The file name is image followed by digits and .png.
        assertTrue(saved[0].getName().matches("image\\d+\\.png"));
        assertEquals(saved[0].getAbsolutePath(), Utils.INT_FILEPATH);
        Bitmap picture = BitmapFactory.decodeFile(Utils.INT_FILEPATH);
        View mainlayout = edit.findViewById(R.id.mainlayout);
        assertEquals(mainlayout.getWidth(), picture.getWidth());
        // A point near the left edge at mid height comes out blue, the photo's colour.
        assertEquals(Color.BLUE, picture.getPixel(5, picture.getHeight() / 2));
        assertEquals(ShareActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPictureThatCannotBeWrittenOpensNoShareScreen() throws IOException {
        // A plain file with the folder's name stops the folder from being created, so the save has
        // to fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Men BlackTatto And Angle Style").createNewFile());
        // Runnable::run executes the task at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        edit.findViewById(R.id.IVSave).performClick();
        shadowOf(getMainLooper()).idle();

        // A failed save starts no share screen, leaves the editor open and shows a toast.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertTrue(!edit.isFinishing());
        assertEquals("Unable to save picture", ShadowToast.getTextOfLatestToast());
    }
}

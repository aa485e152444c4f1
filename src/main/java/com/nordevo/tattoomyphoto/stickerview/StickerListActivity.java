/*
 * Flattens the six category arrays from Utils into one list in a fixed order and shows it in a
 * grid, loading each drawable with Picasso. The position a tap reports is an index into that flat
 * list, so the loop's order decides which id comes back. With two drawables per category,
 * positions 0 and 1 are Angle, 2 and 3 Black, and so on up to Glitter at 10 and 11.
 */
package com.nordevo.tattoomyphoto.stickerview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nordevo.tattoomyphoto.Constant.Utils;
import com.nordevo.tattoomyphoto.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A grid of every tattoo of the six categories. A tap returns RESULT_OK with the tattoo's drawable
 * id as the int extra stickerID.
 */
public class StickerListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_list);
        // Declared final so the anonymous adapter and click listener below can read it.
        final ArrayList<Integer> stickers = new ArrayList<>();
        for (int[] category : new int[][]{Utils.Angle, Utils.BlackTatto, Utils.ButterflyTattoo,
                Utils.ColorTattoo, Utils.CommanTattoo, Utils.GlitterTattoo}) {
            for (int sticker : category) {
                stickers.add(sticker);
            }
        }
        GridView gridSticker = findViewById(R.id.gridSticker);
        gridSticker.setAdapter(new ArrayAdapter<Integer>(this, R.layout.row_image, stickers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when the grid offers one; a row is inflated only when
                // none is offered.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.row_image, parent, false);
                }
                ImageView image = convertView.findViewById(R.id.imgFrame);
                // Picasso shows the placeholder until the drawable has loaded, and binds the load
                // to this ImageView even when the row is recycled.
                Picasso.with(getContext()).load(getItem(position)).placeholder(R.drawable.placeholder).into(image);
                return convertView;
            }
        });
        gridSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast unboxes the Integer so that putExtra stores an int extra, which a
                // reader using getIntExtra needs.
                setResult(RESULT_OK, new Intent().putExtra("stickerID", (int) stickers.get(position)));
                finish();
            }
        });
    }
}

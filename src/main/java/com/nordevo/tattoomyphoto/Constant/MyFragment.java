/*
 * Shows one category of sticker images in a grid and hands the picked one back to the host
 * activity. newInstance stores a category index in the arguments, and onCreateView reads it back.
 * prepareStickerList then fills stickerList from the matching Utils array, and StickerGridAdapter
 * renders that same list object through Picasso. Tapping a cell sets the chosen value as the host
 * activity's result under "PATH" and finishes the activity.
 */
package com.nordevo.tattoomyphoto.Constant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nordevo.tattoomyphoto.R;
import com.nordevo.tattoomyphoto.stickerview.StickerImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyFragment extends Fragment {
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public StickerImageView sticker;
    public GridView imageGrid;
    /**
     * Lives as long as the fragment instance, so it outlives each view it feeds; the adapter holds
     * this same object rather than a copy.
     */
    ArrayList<Integer> stickerList = new ArrayList<Integer>();
    private int view_id;


    /**
     * The index travels in the arguments bundle, so it is still there when the system recreates
     * the fragment; onCreateView reads it back under EXTRA_MESSAGE.
     */
    public static final MyFragment newInstance(int message) {
        MyFragment f = new MyFragment();
        Bundle bdl = new Bundle(1);
        bdl.putInt(EXTRA_MESSAGE, message);
        f.setArguments(bdl);
        return f;
    }

    private void prepareStickerList(int position) {

        // Clearing first keeps entries from doubling when onCreateView runs again for the same
        // instance. Indexes 0 to 5 each pick one Utils array; any other index leaves the list
        // empty, and the grid shows nothing.
        stickerList.clear();
        switch (position) {
            case 0:

                for (int i = 0; i < Utils.Angle.length; i++) {
                    stickerList.add(Utils.Angle[i]);
                }

                break;
            case 1:

                for (int i = 0; i < Utils.BlackTatto.length; i++) {
                    stickerList.add(Utils.BlackTatto[i]);
                }

                break;
            case 2:

                for (int i = 0; i < Utils.ButterflyTattoo.length; i++) {
                    stickerList.add(Utils.ButterflyTattoo[i]);
                }

                break;

            case 3:

                for (int i = 0; i < Utils.ColorTattoo.length; i++) {
                    stickerList.add(Utils.ColorTattoo[i]);
                }

                break;

            case 4:

                for (int i = 0; i < Utils.CommanTattoo.length; i++) {
                    stickerList.add(Utils.CommanTattoo[i]);
                }

                break;

            case 5:

                for (int i = 0; i < Utils.GlitterTattoo.length; i++) {
                    stickerList.add(Utils.GlitterTattoo[i]);
                }

                break;

            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() is only filled when the fragment comes from newInstance, so this line
        // expects that factory to have been used.
        int messageValue = getArguments().getInt(EXTRA_MESSAGE);
        View v = inflater.inflate(R.layout.myfragment_layout, container, false);


        imageGrid = v.findViewById(R.id.gridImage);
        prepareStickerList(messageValue);

        StickerGridAdapter adapter = new StickerGridAdapter(stickerList, getActivity());
        imageGrid.setAdapter(adapter);

        return v;
    }

    class StickerGridAdapter extends BaseAdapter {

        private ArrayList<Integer> list;
        private LayoutInflater inflater;
        private Activity context;

        public StickerGridAdapter(ArrayList<Integer> list, Activity context) {
            super();
            this.list = list;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last cell gets type 1: with 10 items, position 9 returns 1 and positions 0
            // to 8 return 0.
            if (position == getCount() - 1)
                return 1;
            else
                return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();

            // A recycled cell already carries its ViewHolder in its tag, so the findViewById
            // lookup runs only for newly inflated cells.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_image, null);

                holder.image = convertView.findViewById(R.id.imgFrame);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            // The listener is set again on every call because a recycled cell would otherwise keep
            // the position it was first bound to.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    // The extra holds the Integer from the list, the same value Picasso loads
                    // below, so the receiver reads it back as an int extra.
                    intent.putExtra("PATH", list.get(position));
                    FragmentActivity activity = getActivity();
                    activity.setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();

                }
            });

            // Picasso's load(int) treats the value as a drawable resource id. Each thumbnail is
            // scaled to 85 by 85 pixels, bypasses the memory cache, and shows the placeholder
            // drawable until it loads.
            Picasso.with(context).load(list.get(position)).resize(85, 85).skipMemoryCache().placeholder(R.drawable.placeholder).into(holder.image);
            return convertView;
        }

    }

    static class ViewHolder {
        ImageView image;
    }

}

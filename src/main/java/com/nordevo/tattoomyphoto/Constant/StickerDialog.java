package com.nordevo.tattoomyphoto.Constant;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nordevo.tattoomyphoto.R;

/**
 * Shows the six tattoo categories as pages, page i being MyFragment.newInstance(i). A tap in a
 * page returns the tattoo's drawable id under PATH and finishes this screen.
 */
public class StickerDialog extends FragmentActivity {
    private static final String[] TITLES = {"Angle", "Black", "Butterfly", "Color", "Common", "Glitter"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_dialog);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MyFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }
}

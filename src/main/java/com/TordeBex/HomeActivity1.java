package com.TordeBex;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.TordeBex.fragments.HomeVideoSongsFragment;
import com.TordeBex.fragments.HomeVideosFragment;
import com.TordeBex.fragments.HomeWallpapersFragment;
import com.TordeBex.fragments.HomeWhatsAppDpFragment;

/**
 * The launcher. Its pager holds the home screen (the four strips) on page 0 and each strip's own
 * page at the index its "more" link moves to. Pages 3 and 5 belong to tabs that this app does not
 * hold, so they are empty.
 */
public class HomeActivity1 extends FragmentActivity {
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home1);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new Fragment(R.layout.fragment_home);
                    case 1:
                        return new HomeWallpapersFragment();
                    case 2:
                        return new HomeWhatsAppDpFragment();
                    case 4:
                        return new HomeVideosFragment();
                    case 6:
                        return new HomeVideoSongsFragment();
                    default:
                        return new Fragment();
                }
            }

            @Override
            public int getCount() {
                return 7;
            }
        });
    }
}

/*
 * Builds the main screen from a fixed list of six fragment pages and six tab titles, which are
 * passed to FragmentAdapter2 and tied to the TabLayout through it. Swiping is turned off and every
 * page is kept alive, so the tab bar is the only way to switch pages.
 */
package com.syrivo.video.player;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syrivo.video.player.adapter.FragmentAdapter2;
import com.syrivo.video.player.base.BaseActivity;
import com.syrivo.video.player.base.BaseFragment;
import com.syrivo.video.player.fragment.CreationFragment;
import com.syrivo.video.player.fragment.HomeFrament;
import com.syrivo.video.player.fragment.SettingFragment;
import com.syrivo.video.player.fragment.Tab2Frament;
import com.syrivo.video.player.fragment.Tab3Frament;
import com.syrivo.video.player.fragment.TpFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen: the six tabs under a tab bar.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // These are paired with the titles below by list position, so the two lists must keep the
        // same order and length. Tab2Frament sits at position 0 under "首页".
        ArrayList<BaseFragment> fragments = new ArrayList<>(Arrays.asList(new Tab2Frament(), new HomeFrament(),
                new Tab3Frament(), new CreationFragment(), new TpFragment(), new SettingFragment()));
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("首页", "视频", "图集", "创作", "投屏", "我的"));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager = findViewById(R.id.view_pager);
        FragmentAdapter2 adapter = new FragmentAdapter2(this, fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 6, which is every page, keeps each fragment alive once it has been created,
        // so switching tabs does not rebuild its view.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Turns off swiping between pages.
        viewPager.setUserInputEnabled(false);
        adapter.setupWithViewPager(tabLayout, viewPager);
    }
}

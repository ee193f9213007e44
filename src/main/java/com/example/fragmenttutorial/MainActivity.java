/*
 * Hosts the app's four screens in a ViewPager. onCreate builds the four page fragments once and
 * hands them to an anonymous FragmentPagerAdapter, which serves them by index. Each click handler
 * moves the pager to a fixed index, so those indices must follow the array's order.
 */
package com.example.fragmenttutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.fragmenttutorial.calc.CalcFragment;
import com.example.fragmenttutorial.calc.GraphFragment;
import com.example.fragmenttutorial.calc.InfoFragment;
import com.example.fragmenttutorial.calc.SettingsFragment;

import solutions.ad_astra.bmitracker.R;

/**
 * Holds the four screens in a ViewPager; the buttons below it switch between them.
 */
public final class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate, so the click handlers rely on onCreate having run first.
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Fragment[] screens = {
                CalcFragment.Companion.newInstance(),
                GraphFragment.Companion.create(),
                InfoFragment.Companion.create(),
                SettingsFragment.Companion.newInstance()};
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager asks only for positions below getCount, so the index stays inside the
                // array. FragmentPagerAdapter calls getItem only for a page its fragment manager
                // does not yet hold.
                return screens[position];
            }

            @Override
            public int getCount() {
                return screens.length;
            }
        });
    }

    /**
     * The indices follow the screens array: 0 calculator, 1 graph, 2 info, 3 settings.
     */
    public void onClickCalcButton(View view) {
        viewPager.setCurrentItem(0);
    }

    public void onClickGraphButton(View view) {
        viewPager.setCurrentItem(1);
    }

    public void onClickInfoButton(View view) {
        viewPager.setCurrentItem(2);
    }

    public void onClickSettingsButton(View view) {
        viewPager.setCurrentItem(3);
    }
}

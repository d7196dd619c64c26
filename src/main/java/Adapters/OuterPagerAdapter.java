/*
 * Supplies a ViewPager with a fixed list of fragments and a parallel list of tab titles. The page
 * count comes from the fragment list alone, so titles must hold at least as many entries as
 * fragments, or getPageTitle throws for later positions. Both lists are kept by reference.
 */
package Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager over the given fragments, titled from the given list for TabLayout.setupWithViewPager.
 */
public class OuterPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public OuterPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

/*
 * Supplies the ViewPager's two pages: position 0 gets a TextFragment, any other position a
 * PictureFragment, and getCount keeps positions to 0 and 1.
 */
package com.galvevio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galvevio.subliminal.PictureFragment;
import com.galvevio.subliminal.TextFragment;

/**
 * Feeds MainActivity's ViewPager one page per action bar tab, in the tabs' order: "Text", then
 * "Picture".
 */
public class TabsPagerAdapter extends FragmentPagerAdapter
{
    public TabsPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int index)
    {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each page is built once.
        if (index == 0)
        {
            return new TextFragment();
        }
        return new PictureFragment();
    }

    @Override
    public int getCount()
    {
        return 2;
    }
}

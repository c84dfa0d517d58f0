/*
 * Supplies a ViewPager's pages from two public lists that callers fill directly: fragments gives
 * the page count and pages, and titles gives tab labels at the same indexes.
 */
package app.sticker.picker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabsAdapter
        extends FragmentPagerAdapter
{
    public ArrayList<String> titles = new ArrayList<String>();
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public TabsAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public int getCount()
    {
        return (fragments.size());
    }

    @Override
    public Fragment getItem(int i)
    {
        return (fragments.get(i));
    }

    @Override
    public CharSequence getPageTitle(int i)
    {
        // An empty titles list gives every tab an empty label; otherwise titles needs an entry for
        // each fragment index, or get throws.
        if (titles.size() > 0) return (titles.get(i));
        return ("");
    }

    @Override
    public int getItemPosition(Object o)
    {
        // After notifyDataSetChanged the pager treats every page as changed and rebuilds it,
        // rather than keeping pages at their old positions.
        return (POSITION_NONE);
    }
}

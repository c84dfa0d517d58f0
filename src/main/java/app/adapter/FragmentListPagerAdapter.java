/*
 * Pages through fragments held in the public fragments list, which is assigned after construction.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	public FragmentListPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public List<Fragment> fragments;

	@Override
	public int getCount() {
		// A null list reports zero pages, so the pager asks getItem for nothing.
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}

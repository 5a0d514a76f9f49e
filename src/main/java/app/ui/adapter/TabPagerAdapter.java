/*
 * Pages through fragments added with addFragment, keeping each title at the same index as its
 * fragment in two parallel lists.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public final ArrayList<String> titles = new ArrayList<>();

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public final void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        // Adding both together keeps the lists equal in length, which getPageTitle relies on for
        // every position getCount reports.
        titles.add(title);
    }

    public TabPagerAdapter(FragmentManager fm) {
        // Behavior 0 is the library's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        super(fm, 0);
    }
}

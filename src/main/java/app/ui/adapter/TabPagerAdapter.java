package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import s.n.d.e0;

public final class TabPagerAdapter extends e0 {
    /**
     * fragments and titles are index-aligned; addFragment appends to both, so page i shows
     * titles[i].
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public final ArrayList<String> titles = new ArrayList<>();

    @Override
    public int c() {
        // The page count comes from fragments; titles must never be shorter.
        return fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment g(int position) {
        return fragments.get(position);
    }

    public final void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public TabPagerAdapter(FragmentManager fm) {
        super(fm, 0);
    }
}

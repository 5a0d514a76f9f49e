/*
 * Hosts a two-page swipe pager, with lyrics first and the player second, and a worm-animated page
 * indicator; it opens on the player page. initViews builds the adapter and wires the pager and
 * indicator through findCachedViewById, whose cache onDestroyView and onPauseHook empty. A sticky
 * PageChangeEvent, delivered on the main thread, moves the pager back to the player page.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.widget.SwipeViewPager;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import app.ui.ViewIds;
import app.ui.adapter.TabPagerAdapter;
import app.ui.base.BaseFragment;
import app.event.PageChangeEvent;
import app.transformer.PageTransformer;
import app.player.fragment.PlayerFragment;
import app.lyrics.LyricsFragment;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeFragment extends BaseFragment {

    /**
     * Maps boxed view ids to looked-up views, so views from a destroyed layout are not handed
     * back.
     */
    public HashMap viewCache;
    public TabPagerAdapter pagerAdapter;

    @Override
    public void initViews() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            throw new NullPointerException();
        }
        pagerAdapter = new TabPagerAdapter(manager);
        LyricsFragment fragment = new LyricsFragment();
        String titile = getString(R.string.lyrics);
        // Page order matters: lyrics goes to index 0 and the player to index 1, which the
        // setCurrentItem(1) calls rely on.
        pagerAdapter.addFragment(fragment, titile);

        pagerAdapter.addFragment(new PlayerFragment(), getString(R.string.title_player));
        ((SwipeViewPager) findCachedViewById(ViewIds.viewPagerHome)).setPageTransformer(true, new PageTransformer());
        SwipeViewPager pagerHome = (SwipeViewPager) findCachedViewById(ViewIds.viewPagerHome);
        pagerHome.setAdapter(pagerAdapter);

        SwipeViewPager pagerHome2 = (SwipeViewPager) findCachedViewById(ViewIds.viewPagerHome);
        // Keep every page alive
        pagerHome2.setOffscreenPageLimit(pagerAdapter.getCount() - 1);

        PageIndicatorView indicatorView = (PageIndicatorView) findCachedViewById(ViewIds.pagerIndicator);
        // Matches the two pages added above only while the adapter holds exactly two.
        indicatorView.setCount(2);
        ((PageIndicatorView) findCachedViewById(ViewIds.pagerIndicator)).setAnimationType(AnimationType.WORM);
        ((PageIndicatorView) findCachedViewById(ViewIds.pagerIndicator)).setViewPager((SwipeViewPager) findCachedViewById(ViewIds.viewPagerHome));

        ((SwipeViewPager) findCachedViewById(ViewIds.viewPagerHome)).setCurrentItem(1, true);
    }

    /**
     * The event's contents are ignored, and the pager always animates to index 1. Because the
     * subscription is sticky, an event posted before registration is still delivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void changePage(PageChangeEvent event) {
        ((SwipeViewPager) findCachedViewById(ViewIds.viewPagerHome)).setCurrentItem(1, true);
    }

    // Looks up a view of the fragment's layout once and caches it by id
    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(i);
        // A miss, or a cached null for an id that was not found, triggers a fresh lookup; if the
        // fragment has no view yet, null is returned and nothing is cached.
        if (view == null) {
            view = getView();
            if (view != null) {
                View p = view;
                view = p.findViewById(i);
                viewCache.put(i, view);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onPauseHook() {
        // Emptied on pause too, so lookups after resuming read the current layout.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home_player, container, false);
        return view;
    }
}

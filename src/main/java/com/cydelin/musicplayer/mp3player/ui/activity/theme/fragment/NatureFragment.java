/*
 * Shows the nature themes in a three-column grid and records the user's pick. Tapping an item
 * stores style 0 and the item's position in preferences, then posts a ThemeChangedEvent. onResume
 * reads both values back to highlight the saved item and scroll to it, and clears the highlight
 * when another style is saved.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.theme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.adapter.ThemeAdapter;
import app.ui.base.BaseFragment;
import app.event.ThemeChangedEvent;
import app.ads.AppPrefs;
import app.ads.ThemeUtilsKt;

import com.cydelin.musicplayer.mp3player.R;

import org.greenrobot.eventbus.EventBus;

public class NatureFragment extends BaseFragment
{

	@BindView(R.id.rvThemes)
	public RecyclerView rvTheme;

	public ThemeAdapter themeAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_nature, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Both keys default to 0, so when nothing is saved yet the first nature item is shown as
		// selected. Example: style 0 with position 4 selects item 4 and scrolls to it, while style
		// 2 passes -1, which is outside the list's index range.
		int currentStyle = AppPrefs.INSTANCE.getIntWithDefault("THEME_STYLE", 0);
		int currentPosition = AppPrefs.INSTANCE.getIntWithDefault("THEME_POSITION", 0);
		// Needs themeAdapter from initViews, which runs during view creation and so before this
		// method.
		if (currentStyle == 0) {
			themeAdapter.setSelectedPosition(currentPosition);
			rvTheme.scrollToPosition(currentPosition);
			return;
		}
		themeAdapter.setSelectedPosition(-1);
	}

	// Stores the picked nature theme and notifies subscribers of the change.
	public static void applyThemePosition(int position)
	{
		// The event carries no position, so receivers read the new values back from preferences.
		AppPrefs.INSTANCE.putInt("THEME_STYLE", 0);
		AppPrefs.INSTANCE.putInt("THEME_POSITION", position);
		EventBus.getDefault().post(new ThemeChangedEvent(true));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// runs initViews
		super.onViewCreated(view, savedInstanceState);
	}


	@Override
	public void initViews()
	{
		themeAdapter = new ThemeAdapter(getContext(), ThemeUtilsKt.listThemesNature(), position -> {
			applyThemePosition(position);
		});
		// Tells the grid that its own size does not depend on the adapter's contents.
		rvTheme.setHasFixedSize(true);
		rvTheme.setLayoutManager(new GridLayoutManager(getContext(), 3));
		rvTheme.setAdapter(themeAdapter);
	}

}

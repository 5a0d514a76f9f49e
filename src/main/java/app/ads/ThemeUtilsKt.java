/*
 * Supplies drawable resource ids for background themes and playlist thumbnails, plus five
 * source-only marker annotations. getCurrentTheme reads the stored THEME_POSITION and uses it as
 * an index into the list built by listThemesNature, so stored positions must follow that list's
 * order. getRandomThumb picks one id from a fixed set of thumbnails, using a fresh Random on each
 * call.
 */
package app.ads;

import android.content.Context;

import com.cydelin.musicplayer.mp3player.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Random;

public final class ThemeUtilsKt {

    /**
     * SOURCE retention means these annotations are dropped at compile time; each one declares only
     * a holder constant.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ColorMarker {
        ColorMarkerHolder holder = ColorMarkerHolder.INSTANCE;

        final class ColorMarkerHolder {
            public static final ColorMarkerHolder INSTANCE = new ColorMarkerHolder();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleMarker {
        StyleMarkerHolder holder = StyleMarkerHolder.INSTANCE;

        final class StyleMarkerHolder {
            public static final StyleMarkerHolder INSTANCE = new StyleMarkerHolder();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SizeMarker {
        SizeMarkerHolder holder = SizeMarkerHolder.INSTANCE;

        final class SizeMarkerHolder {
            public static final SizeMarkerHolder INSTANCE = new SizeMarkerHolder();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ChoiceMarker {
        ChoiceMarkerHolder holder = ChoiceMarkerHolder.INSTANCE;

        final class ChoiceMarkerHolder {
            public static final ChoiceMarkerHolder INSTANCE = new ChoiceMarkerHolder();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ThemeMarker {
        ThemeMarkerHolder holder = ThemeMarkerHolder.INSTANCE;

        final class ThemeMarkerHolder {
            public static final ThemeMarkerHolder INSTANCE = new ThemeMarkerHolder();
        }
    }

    public static final int getCurrentTheme(Context context) {
        // Position 0, the default, maps to bg12 because bg12 is the first list entry. A stored
        // position outside 0 to 20 makes get throw IndexOutOfBoundsException.
        int pos = AppPrefs.INSTANCE.getIntWithDefault("THEME_POSITION", 0);
        return ((Number) listThemesNature().get(pos)).intValue();
    }

    /**
     * Builds a new list of 21 ids on every call, in display order rather than numeric order: bg12
     * first, then bg1 to bg11, then bg13 to bg21.
     */
    public static final ArrayList<Integer> listThemesNature() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.bg12);
        list.add(R.drawable.bg1);
        list.add(R.drawable.bg2);
        list.add(R.drawable.bg3);
        list.add(R.drawable.bg4);
        list.add(R.drawable.bg5);
        list.add(R.drawable.bg6);
        list.add(R.drawable.bg7);
        list.add(R.drawable.bg8);
        list.add(R.drawable.bg9);
        list.add(R.drawable.bg10);
        list.add(R.drawable.bg11);
        list.add(R.drawable.bg13);
        list.add(R.drawable.bg14);
        list.add(R.drawable.bg15);
        list.add(R.drawable.bg16);
        list.add(R.drawable.bg17);
        list.add(R.drawable.bg18);
        list.add(R.drawable.bg19);
        list.add(R.drawable.bg20);
        list.add(R.drawable.bg21);
        return list;
    }

    public static final int getRandomThumb() {
        ArrayList<Integer> listDrawer = new ArrayList<>();
        listDrawer.add(R.drawable.thumb1);
        listDrawer.add(R.drawable.thumb2);
        listDrawer.add(R.drawable.thumb3);
        listDrawer.add(R.drawable.thumb4);
        listDrawer.add(R.drawable.thumb5);
        listDrawer.add(R.drawable.thumb6);
        listDrawer.add(R.drawable.thumb7);
        listDrawer.add(R.drawable.thumb8);
        listDrawer.add(R.drawable.thumb9);
        listDrawer.add(R.drawable.thumb10);
        listDrawer.add(R.drawable.thumb11);
        listDrawer.add(R.drawable.thumb12);
        // The index is nextDouble() times 11, truncated to int, so it runs from 0 to 10. For
        // example, 0.5 gives 5.5, which truncates to 5 and picks thumb6.
        int lastIndex = listDrawer.size() - 1;
        return ((Number) listDrawer.get((int) (new Random().nextDouble() * lastIndex))).intValue();
    }
}

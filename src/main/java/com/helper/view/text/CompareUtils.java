package com.helper.view.text;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Text view helpers. */
public final class CompareUtils {
    private CompareUtils() {
    }

    /** Sets the text colour of the view to the colour resource colorRes. */
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}

/*
 * Lists locales as rows showing a country name and a radio icon, and marks as selected the row
 * whose language matches LocaleUtils.getCurrentLocale(). Each bind attaches a
 * LanguageItemClickListener that passes the row's position and locale to the listener given at
 * construction. The languages list starts empty and is read on every count and bind, so whoever
 * fills or replaces it must notify the adapter afterwards.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;

import app.ads.LocaleUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public final Context context;
    public LanguageClickListener listener;
    public ArrayList<Locale> languages;

    public LanguageAdapter(Context context, LanguageClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.languages = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        Locale locale = languages.get(position);
        // getDisplayCountry gives the country part in the default locale's wording, so a locale
        // with no country shows an empty label.
        holder.languageText.setText(locale.getDisplayCountry());

        // The position is fixed at bind time; if rows shift without a rebind, a click reports the
        // old index.
        holder.itemView.setOnClickListener(new LanguageItemClickListener(this, position, locale));

        // The language currently in use is shown checked and highlighted
        if (Objects.equals(locale.getLanguage(), LocaleUtils.getCurrentLocale().getLanguage())) {
            // Only language codes are compared, so en_US and en_GB would both show checked while
            // English is active.
            holder.checkerImage.setImageResource(R.drawable.ic_radio_checked);
            // With no context or resources, the method returns before setting green, so a recycled
            // view keeps the text color from its last binding.
            if (context == null) {
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }
            holder.languageText.setTextColor(resources.getColor(R.color.green));
        } else {
            holder.checkerImage.setImageResource(R.drawable.ic_radio_uncheck);
            // Black is set explicitly because a recycled view may still carry green from a checked
            // row.
            holder.languageText.setTextColor(Color.BLACK);
        }
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new LanguageViewHolder(layoutInflater, parent);
    }

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView languageText;
        public ImageView checkerImage;

        public LanguageViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view itself, while passing
            // parent still applies its layout params.
            super(inflater.inflate(R.layout.item_language, parent, false));
            languageText = (TextView) itemView.findViewById(R.id.tvLanguage);
            checkerImage = (ImageView) itemView.findViewById(R.id.imgChecker);
        }
    }

    public interface LanguageClickListener {
        void onLangClick(int position, Locale language);
    }
}

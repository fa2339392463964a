package com.fentedex.battery.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one language row, kept in the row's tag.
 */
final class LanguageViewHolder {
    final LanguageAdapter adapter;
    TextView languageText;
    ImageView selectedIcon;

    LanguageViewHolder(LanguageAdapter adapter) {
        this.adapter = adapter;
    }
}

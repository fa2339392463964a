/*
 * Lists language names and marks one row with a check icon. The marked position lives in
 * selectedIndex, which callers change through setSelectIndex. A LanguageViewHolder stored in each
 * row's tag caches the text and icon views, so recycled rows skip the lookups.
 */
package com.fentedex.battery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 语言适配
 */
public final class LanguageAdapter extends BaseAdapter {

    private String[] languages;
    private Context context;
    /**
     * Position of the row that shows the icon; a value outside 0 to length-1 marks no row.
     * setSelectIndex only stores it, so the caller must refresh the list, for example with
     * notifyDataSetChanged, before visible rows change.
     */
    private int selectedIndex;

    public LanguageAdapter(final Context context, final String[] languages, final int selectedIndex) {
        this.languages = languages;
        this.context = context;
        this.selectedIndex = selectedIndex;

    }

    @Override
    public int getCount() {
        return languages.length;
    }

    @Override
    public Object getItem(final int index) {
        return languages[index];
    }

    @Override
    public long getItemId(final int index) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int index, View view, final ViewGroup viewgroup) {
        LanguageViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(com.ads.power.battery.R.layout.language_item_layout, null);
            holder = new LanguageViewHolder(this);
            holder.languageText = ((TextView) view.findViewById(com.ads.power.battery.R.id.txt_lang));
            holder.selectedIcon = ((ImageView) view.findViewById(com.ads.power.battery.R.id.img_selected_lang));
            view.setTag(holder);
        } else {
            holder = (LanguageViewHolder) view.getTag();
        }
        // Visibility is set in both branches because a recycled row may still show the icon from
        // its earlier position.
        if (selectedIndex == index) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        holder.languageText.setText(languages[index]);
        return view;
    }

    public void setSelectIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

}

/*
 * Supplies one icon view per app entry to a grid. Each row looks up the entry's package icon
 * through PackageUtil. When no icon comes back, it shows the platform's default app icon instead.
 * Rows are reused through convertView, so only the image is rebound when a row is recycled.
 */
package com.fentedex.battery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ads.power.battery.R;
import com.fentedex.battery.ui.model.AppInfo;
import com.fentedex.battery.util.PackageUtil;

import java.util.List;

/**
 * GridView 图标适配器
 */
public final class AppIconAdapter extends BaseAdapter {
    final AppListHost owner;
    /**
     * 适配资源数据
     */
    private List apps;
    private Context context = null;

    public AppIconAdapter( AppListHost owner, Context context, List apps) {
        this.owner = owner;
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        ImageView iv;
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) container.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the item layout's root layout params are not applied;
            // the annotation above silences that lint warning.
            convertView = li.inflate(R.layout.buttery_saver_gridview_item, null);
        }

        // Looked up on every bind, because no holder is stored in the row's tag.
        iv = (ImageView) convertView.findViewById(R.id.grid_icon);
        Drawable drawable = PackageUtil.getPackageIcon(context,
                ((AppInfo) apps.get(position)).getPackageName());
        if (drawable != null)
            iv.setImageDrawable(drawable);
        else
            iv.setImageResource(android.R.drawable.sym_def_app_icon);

        return convertView;
    }

}

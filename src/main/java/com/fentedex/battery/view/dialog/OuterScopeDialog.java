/*
 * Shows the stored power modes as a single-choice list and lets the user pick the mode for the
 * outer time scope. onCreate loads every mode through the DAO, clears each selected flag, and
 * marks the row whose index is stored under outer_position. Tapping an unselected row sets two
 * flags in the time scope preferences and stores the row's index and name in the scope
 * preferences. It then moves the selection mark to that row, shows the name through ScopeNameViews
 * and closes the dialog. The stored index and name are what the next opening and other views read
 * back.
 */
package com.fentedex.battery.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ads.power.battery.R;
import com.fentedex.battery.adapter.ModeListAdapter;
import com.fentedex.battery.data.dao.DaoFactory;
import com.fentedex.battery.data.dao.SaverModeDao;
import com.fentedex.battery.power.SaveMode;
import com.fentedex.battery.util.ScopeNameViews;
import com.fentedex.battery.util.SmartSettings;

import java.util.ArrayList;
import java.util.List;

public final class OuterScopeDialog extends Dialog {
    private ListView listView = null;
    ModeListAdapter adapter = null;
    List items = null;
    SaverModeDao itemDao = null;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(AdapterView parent, View view, int position, long id) {
            SaveMode item = adapter.getItem(position);
            // Rows with id -2 and the row that is already selected are ignored, so tapping them
            // writes nothing and leaves the dialog open.
            if(item.id != -2 && !item.selected) {
                SharedPreferences.Editor editor = context.getSharedPreferences(SmartSettings.TIME_SCOPE, Context.MODE_PRIVATE).edit();
                editor.putBoolean("misontimeScope_within", true);
                editor.putBoolean("misontimeScope_outer", true);
                editor.commit();
                SharedPreferences.Editor editor3 = context.getSharedPreferences(SmartSettings.SCOPE, Context.MODE_PRIVATE).edit();
                // onCreate reads this index back to mark a row, so it finds the same mode only
                // while the DAO returns the modes in the same order.
                editor3.putInt("outer_position", position);
                editor3.commit();
                item.selected = true;
                // Clears every other row so that exactly one row is marked before the adapter
                // redraws.
                for (int i1 = 0; i1 < adapter.getCount(); i1++) {
                    if (i1 != position) {
                        ((SaveMode) items.get(i1)).selected = false;
                    }
                }
                adapter.notifyDataSetChanged();
                ScopeNameViews.showOuterName(item.name);
                SharedPreferences.Editor editor4 = context.getSharedPreferences(SmartSettings.SCOPE, Context.MODE_PRIVATE).edit();
                editor4.putString("outer_name", item.name);
                editor4.commit();
                dismiss();
            }
        }
    };
    Context context;

    public OuterScopeDialog(Context context) {
        super(context, R.style.ProcessCleanDialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_smartmodebytime);

        itemDao = (SaverModeDao) DaoFactory.getInstance().createItemDao(6);

        this.items = new ArrayList();
        List list = this.itemDao.findAllItems();
        for (int i = 0; i < list.size(); i++) {
            ((SaveMode) list.get(i)).selected = false;
        }
        this.items.addAll(list);
        // With nothing stored the default index is 3, so a list of five modes preselects the
        // fourth. An index outside the list, such as 3 when only three modes exist, leaves every
        // row unselected.
        int i = this.context.getSharedPreferences(SmartSettings.SCOPE, Context.MODE_PRIVATE).getInt("outer_position", 3);
        if (i >= 0 && i < this.items.size()) {
            ((SaveMode) this.items.get(i)).selected = true;
        }
        // After addAll, items holds its own references, so clearing the list the DAO returned
        // leaves the adapter's data intact.
        list.clear();

        this.adapter = new ModeListAdapter(this.context, this.items);
        this.listView = (ListView) findViewById(R.id.list);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }
}

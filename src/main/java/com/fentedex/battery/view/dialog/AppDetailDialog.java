/*
 * Shows one app's details in a dialog: its icon, title, the memory of its running process and its
 * share of the recorded battery usage. The constructor only stores the context and the AppItem,
 * and onCreate fills every view from them, from ActivityManager and from the battery records the
 * DAO returns. Tapping the add layout closes the dialog, saves a HistoryItem for the package
 * through ItemRepository and then passes the same AppItem to the ItemDeleteListener, so the host
 * can drop it from its own list.
 */
package com.fentedex.battery.view.dialog;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.power.battery.R;
import com.fentedex.battery.ui.model.AppInfo;
import com.fentedex.battery.data.db.AppItemDao;
import com.fentedex.battery.data.db.BatteryItem;
import com.fentedex.battery.data.dao.DaoFactory;
import com.fentedex.battery.data.db.HistoryItem;
import com.fentedex.battery.data.db.ItemRepository;
import com.fentedex.battery.power.AppItem;
import com.fentedex.battery.util.MemoryUtils;
import com.fentedex.battery.util.PackageUtil;

import java.util.List;

public final class AppDetailDialog extends Dialog {

    private ImageView iconView;
    private TextView titleView;
    private TextView scaleView;
    private View addLayout;
    /**
     * Read in onCreate and in the click handler, so it must be non-null before the dialog is
     * shown.
     */
    AppItem appInfo = null;

    private Context context = null;

    /**
     * Optional; it is read only when the add layout is clicked, so it may be set before or after
     * show().
     */
    ItemDeleteListener listener = null;

    public AppDetailDialog(final Context context, AppItem appInfo) {
        super(context, R.style.ProcessCleanDialog);
        // A transparent window background leaves only the layout's own shape visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
        this.appInfo = appInfo;
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_saver_dialog);
        iconView = (ImageView) findViewById(R.id.battery_saver_dialog_title_image);
        titleView = (TextView) findViewById(R.id.battery_saver_dialog_title_text);
        scaleView = (TextView) findViewById(R.id.battery_saver_dialog_scale_text);
        addLayout = findViewById(R.id.battery_saver_dialog_add_layout);
        TextView memory = (TextView) findViewById(R.id.memory_info);
        String pkgName = appInfo.packageName;
        // -1 means no running process matched; it selects the N/A text below.
        int _pid = -1;
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // 列出活动进程
        for (ActivityManager.RunningAppProcessInfo i : list) {
            // Only an exact name match counts, so processes named with a suffix after the package
            // are skipped. The loop does not break, so if several processes match, the pid of the
            // last one is used.
            if (pkgName.equals(i.processName)) {
                _pid = i.pid;
            }
        }

        if (_pid == -1) {
            memory.setText(getContext().getString(R.string.memory) + ": N/A");
        } else {

            long tmpMem = MemoryUtils.getMemorySizebyPid(context, _pid);
            // The size is passed to formatFileSize, which treats it as bytes and adds the unit.
            memory.setText(getContext().getString(R.string.memory) + ": " + Formatter.formatFileSize(context, tmpMem));
        }

        Drawable icon = PackageUtil.getPackageIcon(context, appInfo.packageName);
        // A null result from the lookup falls back to the system's default app icon.
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            iconView.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        titleView.setText(appInfo.title);
        AppItemDao appDao = (AppItemDao) DaoFactory
                .getInstance().createItemDao(1);
        BatteryItem item = appDao.findByPkgName(appInfo.packageName);
        // When a record for package com.fentedex.battery exists, its usage is taken out of the
        // total. Example: item 30, total 200 and that package 50 gives 30 / 150 = 20.0%.
        BatteryItem powerSaver = appDao.findByPkgName("com.fentedex.battery");
        // The record stored under uid -1 serves as the total that the app's usage is divided by.
        BatteryItem all = appDao.findItemByUid(-1);
        // The rate needs both the app's record and the total; without either the text shows N/A.
        if (all != null && item != null) {
            float scale = 0F;
            if (powerSaver == null) {
                // A zero total, or a total not above the excluded usage, leaves scale at 0, so the
                // text reads 0.0% and no division by zero occurs.
                if (all.power > 0) {
                    scale = (float) item.power / (float) all.power;
                }
            } else {
                if (all.power > powerSaver.power) {
                    scale = (float) item.power / (float) (all.power - powerSaver.power);
                }
            }
            // %.1f keeps one decimal: a scale of 0.125 becomes " 12.5" and then "12.5%".
            scaleView.setText(getContext().getString(R.string.consumption_rate) + String.format(" %.1f", (scale * 100)) + "%");
        } else {
            scaleView.setText(getContext().getString(R.string.consumption_rate) + " N/A");
        }

        addLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes first, then the record is saved, and the listener is called
                // only after that save.
                dismiss();
                DaoFactory.getInstance().createItemDao(5);
                ItemRepository repository = new ItemRepository();
                HistoryItem historyItem = new HistoryItem();
                historyItem.setDescription("扫描添加");
                AppInfo app = new AppInfo();
                // The history entry names the app by its package name only.
                app.setPackageName(appInfo.packageName);
                historyItem.setPackageinfo(app);
                historyItem.setTimestamp(System.currentTimeMillis());
                historyItem.setType(203);
                repository.saveItem(historyItem);
                // Without a listener the record is still saved, and nothing else happens.
                if (listener != null) {
                    listener.delItem(appInfo);
                }
            }
        });
    }

    public final void setListener(ItemDeleteListener listener) {
        this.listener = listener;
    }
}

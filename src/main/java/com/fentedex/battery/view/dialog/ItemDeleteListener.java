/*
 * A callback that receives the AppItem a dialog asks to remove.
 */
package com.fentedex.battery.view.dialog;

import com.fentedex.battery.power.AppItem;

public interface ItemDeleteListener {
    void delItem(AppItem appInfo);
}

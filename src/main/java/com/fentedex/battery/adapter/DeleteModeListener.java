package com.fentedex.battery.adapter;

import com.fentedex.battery.power.SaveMode;

/**
 * Receives the mode whose deletion was confirmed.
 */
public interface DeleteModeListener {
    void deleteMode(SaveMode mode);
}

/*
 * Returns a new DAO on each call, chosen by an integer code, as a plain Object that the caller
 * must cast. Any code other than 1, 3, 5 and 6, such as 2 or 4, yields null.
 */
package com.fentedex.battery.data.dao;

import com.fentedex.battery.data.db.AppItemDao;
import com.fentedex.battery.data.db.ItemRepository;

/**
 * Hands out the DAOs by code: 1 app items, 3 operation records, 5 history items, 6 saver modes.
 */
public final class DaoFactory {
    private static final DaoFactory instance = new DaoFactory();

    public static DaoFactory getInstance() {
        return instance;
    }

    public Object createItemDao(int code) {
        switch (code) {
            case 1:
                return new AppItemDao();
            case 3:
                return new OperationRecordDao();
            case 5:
                return new ItemRepository();
            case 6:
                return new SaverModeDao();
            default:
                return null;
        }
    }
}

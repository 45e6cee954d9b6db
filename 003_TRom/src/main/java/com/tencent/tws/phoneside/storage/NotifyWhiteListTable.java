package com.tencent.tws.phoneside.storage;

import android.provider.BaseColumns;

/**
 * Table and column names for the white list. Rows also carry _id from BaseColumns.
 */
public final class NotifyWhiteListTable implements BaseColumns {

    /**
     * The table name
     */
    public static final String TABLE_NAME = "notify_white_list";

    /** Package name column */
    public static final String PKG = "pkg";
}

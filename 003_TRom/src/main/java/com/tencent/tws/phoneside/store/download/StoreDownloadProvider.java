package com.tencent.tws.phoneside.store.download;

import qrom.component.download.db.DownloadProvider;

/**
 * The phone app's download table, at DownloadProvider.AUTHORITY
 * (com.tencent.tws.gdevicemanager.db.DownloadProvider). DownloadProvider is abstract so that
 * each app declares its own.
 */
public class StoreDownloadProvider extends DownloadProvider {
}

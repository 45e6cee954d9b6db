package com.tencent.tws.phoneside.store.download;

import qrom.component.download.db.DownloadProvider;

/**
 * The download table of this app, under DownloadProvider.AUTHORITY.
 */
public class QRomDownloadProvider extends DownloadProvider {
}

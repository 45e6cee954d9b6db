package qrom.component.download;

/**
 * Told of every state change of a download task (created, started, progress, completed, failed,
 * canceled, deleted).
 */
public interface QRomDownloadTaskObserver {

	void onTaskStateChanged(QRomDownloadData data);
}

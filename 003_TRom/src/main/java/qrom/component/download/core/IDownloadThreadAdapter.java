/*
 * Declares how download work requests, releases and counts pooled threads.
 */
package qrom.component.download.core;

public interface IDownloadThreadAdapter {
	
	public int requestThread(int maxNeedCount);
	
	public void notifyRecycleOneThread();
	
	public int getTotalThreadNums();
}

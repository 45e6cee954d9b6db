/*
 * Owns the one HandlerThread on which StatisticProviderImpl processes its messages. attachProvider
 * records the provider and starts the thread on the first call, and getLooper gives that thread's
 * looper to the provider's Handler (null before any attach). detachProvider quits the looper and
 * resets the singleton, but only for the provider that attached last.
 */
package qrom.component.statistic.basic;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * 采集定时引擎，持有异步处理线程
 */
public final class StatisticTimerEngine
{
    private String threadName = "QStatisticTimerEngine";
    private HandlerThread thread;
    private StatisticProviderImpl provider;

    // 单例模式
    private static StatisticTimerEngine instance;

    public static StatisticTimerEngine getInstance()
    {
        if (instance == null)
        {
            instance = new StatisticTimerEngine();
        }
        return instance;
    }

    private StatisticTimerEngine()
    {
    	this.provider = null;
    }
    
    public synchronized final void attachProvider(StatisticProviderImpl provider)
    {
    	this.provider = provider;
    	
        if (this.thread == null)
        {
            // 启动异步线程
            this.thread = new HandlerThread(this.threadName);
            this.thread.start();
        }    	
    }
    
    public final Looper getLooper()
    {
    	return (this.thread == null) ? null : thread.getLooper();
    }
    
    public final void detachProvider(StatisticProviderImpl provider)
    {
    	// 只有当前绑定的provider才能释放线程
    	if (this.thread != null && this.provider == provider)
    	{
            Looper l = this.thread.getLooper();
            if (l != null)
            {
                l.quit();
            } 
    		this.thread = null;
    		this.provider = null;
    		instance = null;
    	}
    }
}

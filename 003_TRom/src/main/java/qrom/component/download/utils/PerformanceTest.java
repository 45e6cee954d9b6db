/*
 * Keeps download start and completion times per task in a map keyed by task id, and builds a text
 * summary for each task. The update methods act only on ids already present in mConnector and
 * ignore unknown ids. Every public method first checks mEnableTest.
 */
package qrom.component.download.utils;

import java.util.Hashtable;
import java.util.Map;

public class PerformanceTest {

    private boolean mEnableTest = true;
    /**
     * A Hashtable, so each single get or put is synchronized. A get followed by a setter, as in
     * the update methods, is not atomic as a whole.
     */
    private Map<Integer, TaskInfo> mConnector;
    
    public PerformanceTest() {
        mConnector = new Hashtable<Integer, TaskInfo>();
    }
    
    /**
     * Besides the start time, this also writes the id into the entry, which is the only place
     * TaskInfo.mTaskid is set.
     */
    public void updateStartTime(int taskId, long starttime) {
        
        if(mEnableTest)
        {
            TaskInfo task = mConnector.get(taskId);
            if (task != null) {
                task.setTaskId(taskId);
                task.setStartTime(starttime);
            }
        }
    }

    public void updateCompleteTime(int taskId, long completetime) {
        if(mEnableTest)
        {
            TaskInfo task = mConnector.get(taskId);
            if (task != null) {
                task.setCompleteTime(completetime);
            }
        }
    }

    public void startStatistic() 
    {
        if ( !mEnableTest)
            return ;
        
        // The outer loop repeats the full pass over the entries as many times as the map has
        // entries, and null values are skipped.
        for (int i = 0; i < mConnector.size(); i++)
        {
            for (Map.Entry<Integer, TaskInfo> entry : mConnector.entrySet())
            {
                TaskInfo entity = entry.getValue();
                if(entity != null)
                    entity.printStatistic();
            }
        }

    }

    /**
     * An inner (non-static) class, so each instance is tied to a PerformanceTest. Both times stay
     * 0 until set.
     */
    public class TaskInfo 
    {
        public int mTaskid;
        public long mStartDownloadTime = 0;
        public long mCompleteDownloadTime = 0;

        public void setTaskId(int taskid) 
        {
            this.mTaskid = taskid;
        }

        public void setStartTime(long starttime) {
            this.mStartDownloadTime = starttime;
        }

        public long getStartTime() {
            return this.mStartDownloadTime;
        }

        public void setCompleteTime(long completetime) {
            this.mCompleteDownloadTime = completetime;
        }

        public long getCompleteTime() {
            return this.mCompleteDownloadTime;
        }
        

        public void printStatistic()
        {
            StringBuilder sb = new StringBuilder();
            long diff = 0;
            sb.append("\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\n");
            sb.append("begin taskid=");
            sb.append(mTaskid);
            sb.append("\t");
            sb.append("start time=");
            sb.append(mStartDownloadTime);
            sb.append("\t");
            sb.append("end time=");
            sb.append(mCompleteDownloadTime);

            // diff is completion minus start. A start of 1000 and a completion of 1500 give 500,
            // and an unset completion gives -1000.
            diff = mCompleteDownloadTime - mStartDownloadTime;
            sb.append("diff =");
            sb.append(diff);
            sb.append("\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\n");
            sb.append("\n");
        }

    }
}

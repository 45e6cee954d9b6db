/*
 * Defines and opens the SQLite database that stores download tasks: one table named download,
 * whose column names come from the nested DownloadColumns class. The framework calls onCreate the
 * first time the database file is opened, and that runs the CREATE TABLE statement built from
 * those names. A change of version in either direction leaves the schema as it is. The provider in
 * this package opens the database through this helper and builds its queries from TABLE_DOWNLOAD
 * and the column constants.
 */
package qrom.component.download.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDBHelper extends SQLiteOpenHelper
{
    /**
     * The statement is built by joining strings, so each column here must match a DownloadColumns
     * constant, and IF NOT EXISTS makes running it again harmless. With autoincrement, row ids are
     * not reused after deletes. LONG is not a built-in SQLite type name, so the two size columns
     * get NUMERIC affinity, which still stores whole numbers as 64-bit integers. ISPATCH,
     * NETWORKRULE and PAUSEREASON become 0 when an insert omits them.
     */
    private static final String SQL_CREATE_DOWNLOAD_TABLE = "CREATE TABLE IF NOT EXISTS download (" + DownloadColumns.ID                               + " INTEGER PRIMARY KEY autoincrement, "                + DownloadColumns.URL                                + " TEXT, "
            + DownloadColumns.TITLE                   + " TEXT, "
            + DownloadColumns.FILENAME                + " TEXT, "
            + DownloadColumns.FILEFOLDER              + " TEXT, "
            + DownloadColumns.TOTALSIZE               + " LONG, "
            + DownloadColumns.DOWNLOADEDSIZE          + " LONG, "
            + DownloadColumns.CREATETIME              + " INTEGER, "
            + DownloadColumns.LASTMODIFYTIME          + " INTEGER, "
            + DownloadColumns.STATUS                  + " INTEGER, "
            + DownloadColumns.TASKTYPE                + " INTEGER, "
            + DownloadColumns.ISPATCH                 + " INTEGER DEFAULT 0, "
            + DownloadColumns.MD5                     + " TEXT, "
            + DownloadColumns.EXTRASTR                + " TEXT, "
            +DownloadColumns.PROCESSNAME              +" TEXT,"
            +DownloadColumns.NETWORKRULE              +" INTEGER DEFAULT 0,"
            +DownloadColumns.PAUSEREASON              +" INTEGER DEFAULT 0);";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file to decide whether
     * onCreate, onUpgrade or onDowngrade runs.
     */
    private static final int    DATABASE_VERSION 	 = 1;
    
    public static final String 	DATABASE_NAME 		 = "download_database.db";
    
    public static final String 	TABLE_DOWNLOAD 	 	 = "download";
	
    public DownloadDBHelper(Context context)
    {
	// No cursor factory is given, so the default cursor type is used.
	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
	db.execSQL(SQL_CREATE_DOWNLOAD_TABLE);
    }

    /**
     * The body is empty, so if DATABASE_VERSION is raised, existing files keep their old table,
     * because the create statement runs only from onCreate for a new file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * SQLiteOpenHelper's own onDowngrade throws, so this empty override lets a file with a higher
     * stored version open with its schema left as it is.
     */
    @SuppressLint("Override")  //优化要求，重写需加Override注释，高版本API才有
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
    
   /**
    * These column names are shared by the create statement above and by callers that build
    * ContentValues and selections. Changing a value here changes the schema only for newly created
    * databases.
    */
   public static final class DownloadColumns
   {
	/**
         * Id as integer
         */
        public static final String ID                          = "id";

        /**
         * the download url
         */
        public static final String URL                        = "url";

        /**
         * the task title
         */
        public static final String TITLE                       = "title";

        /**
         * filename
         */
        public static final String FILENAME                    = "filename";

        /**
         * the folder to put download file ;
         */
        public static final String FILEFOLDER                  = "filefolderpath";

        /**
         * the file total size
         */
        public static final String TOTALSIZE                   = "totalsize";

        /**
         * the file downloaded size
         */
        public static final String DOWNLOADEDSIZE              = "downloadedsize";

        /**
         * the created time
         */
        public static final String CREATETIME                  = "createtime";

        /**
         * the time of the last change to the task
         */
        public static final String LASTMODIFYTIME              = "lastmodifytime";

        /**
         * download status
         */
        public static final String STATUS                      = "status";

        /**
         * the task type
         */
        public static final String TASKTYPE                    = "tasktype";

        /**
         * whether this task is a patch, defaults to 0
         */
        public static final String ISPATCH                    = "ispatch";

        /**
         * file md5
         */
        public static final String MD5                         = "md5";

        /**
         * beizhu for other info
         */
        public static final String EXTRASTR                    = "extrastr";
        
        /**
         * 记录该任务的下载进程
         */
        public static final String PROCESSNAME                    = "processname";
        
        /**
         * 该任务允许的网络
         */
        public static final String NETWORKRULE    = "networkrule";
        
        /**
         * 该任务被暂停的原因
         */
        public static final String PAUSEREASON    = "pausereason";
   }
}

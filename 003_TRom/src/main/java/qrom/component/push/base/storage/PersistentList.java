/*
 * Mirrors an in-memory ArrayList to one file through Java serialization. The constructor loads the
 * list, callers change the public list directly, and save or flush rewrite the whole file.
 */
package qrom.component.push.base.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import qrom.component.push.base.utils.LogUtil;

public class PersistentList {
	
	private static final String tag = PersistentList.class.getSimpleName();

    public ArrayList list = null;
	
    public boolean dirty = false;

    private String path = "";

    /**
     * A missing file is created empty, and an empty file gives an empty list. Any failure to read
     * or cast the stored object is logged and replaced by an empty list.
     */
    public PersistentList(String path) {
    	this.path = path;
        
        try {
        	final File file = new File(this.path);
            if (!file.exists()) {
                file.createNewFile();
                list = new ArrayList();
            } else {
            	if (file.length() == 0) {
            		list = new ArrayList();
            	} else {
	                FileInputStream fi = new FileInputStream(file);
	                try {
	                    ObjectInputStream oi = new ObjectInputStream(fi);
	                    list = (ArrayList) oi.readObject();
	                    oi.close();
	                } finally {
	                    fi.close();
	                }
            	}
            }
        } catch (Exception e) {
        	list = new ArrayList();
        	LogUtil.LogE(tag, e);
        }
        
        dirty = false;
    }
    
    /**
     * Clears dirty before writing, so the flag ends false even when save only logs an IOException.
     */
    public final void flush() {
    	dirty = false;
    	save();
    }

    /**
     * Overwrites the file with the full list, and finally closes it even if writeObject throws. An
     * element that is not Serializable raises NotSerializableException, which is an IOException,
     * so it is only logged.
     */
    public final void save() {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(this.path);
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(this.list);
                objectOutputStream.close();
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException e) {
        	LogUtil.LogE(tag, e);
        }
    }

}

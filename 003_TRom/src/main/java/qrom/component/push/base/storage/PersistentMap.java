/*
 * Keeps an int-keyed map in memory, backed by one serialized file. The constructor loads the map,
 * put changes an entry and rewrites the file, and get reads from memory only.
 */
package qrom.component.push.base.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import qrom.component.push.base.utils.LogUtil;

public class PersistentMap {
	
	private static final String TAG = PersistentMap.class.getSimpleName();

    private Map map;
    
    private boolean saveSuspended = false;
    
    private String path = "";

    /**
     * A new file is seeded with key 65533 mapped to "1". saveSuspended is still false at that
     * point, so that put writes the file at once. Any Throwable while loading, such as a stored
     * object that is not a Map, is logged as a warning and leaves an empty map. A stored null also
     * becomes an empty map.
     */
    public PersistentMap(String path) {
    	this.path = path;
    	
        try {
        	final File file = new File(this.path);
            if (!file.exists()) {
                file.createNewFile();
                map = new HashMap();
                
                put(65533, "1");
            } else {
            	if (file.length() == 0) {
            		map = new HashMap();
            	} else {
	                FileInputStream fileInputStream = new FileInputStream(file);
	                try {
	                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
	                map = (Map) objectInputStream.readObject();
	                if (map == null)
	                	map = new HashMap();
	                objectInputStream.close();
	                } finally {
	                	fileInputStream.close();
	                }
            	}
            }
		} catch (Throwable e) {
			map = new HashMap();
			LogUtil.LogW(TAG, e);
		}
        
        saveSuspended = false;
    }

    /**
     * Boxes key to Integer, the same way get does. While saveSuspended is false, every put
     * rewrites the full file.
     */
    public final void put(int key, Object value) {
        this.map.put(Integer.valueOf(key), value);
        if (saveSuspended == false)
        	save();
    }
    

    private final void save() {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(this.path);
            try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(this.map);
            objectOutputStream.close();
            fileOutputStream.flush();
            } finally {
            	fileOutputStream.close();
            }
        } catch (IOException e) {
			LogUtil.LogE(TAG, e);
        }
    }

    /**
     * Returns null for a key that was never put.
     */
    public final Object get(int key) {
        return this.map.get(Integer.valueOf(key));
    }
}

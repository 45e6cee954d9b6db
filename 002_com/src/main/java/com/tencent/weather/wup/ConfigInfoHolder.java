/*
 * Writes and reads a tagged binary format of int-keyed string lists over Data streams, and keeps
 * an in-memory map of push socket proxy lists keyed by priority. A list block is a type int, a
 * count int, then that many UTF strings. A map block is a type int, an entry count, then for each
 * entry a key int followed by a list block. The readers start after the outer type int, so the
 * caller must consume it first.
 */
package com.tencent.weather.wup;

import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public class ConfigInfoHolder {
    
    private final String TAG = "ConfigInfoHolder";
    
    private final int TYPE_CONFIG_VER = 1;
    private final int TYPE_CONFIG_PUSH_PROXY = 2;
    private final int TYPE_CONFIG_PUSH_PROXY_LISTITEM = 21;
    
    private final String CUR_VERSION = "ver1";
    
    /**
     * Maps each priority to its proxy list; a priority never refreshed is absent, so
     * getPushSocketItemInfo returns null for it.
     */
    private SparseArray<List<String>> mPushSocketProxys = new SparseArray<List<String>>();
    
    private String mCurVer;
    
    public synchronized void load() {
        
    }
    
    public synchronized boolean save() {
        return false;
    }
    
    
    
    /**
     * Null items become "", and readListInfo drops empty strings, so ["a", null] reads back as
     * ["a"].
     */
    private void writeListInfoOfType(DataOutputStream dos, int type, List<String> list) throws IOException {
        if (dos == null) {
            return;
        }
        dos.writeInt(type);
        QRomLog.i(TAG, "writeListInfoOfType -- list type =  " + type);
        QRomLog.d(TAG, "writeListInfoOfType -- list type =  " + type);
        if (list == null) {
            dos.writeInt(0);
            QRomLog.d(TAG, "writeListInfoOfType -- list size = 0  ");
        } else {
            dos.writeInt(list.size());
            QRomLog.d(TAG, "writeListInfoOfType -- list size = " + list.size());            
            for (String item : list) {
                // null items are written as empty strings
                dos.writeUTF(item == null ? "" : item); 
                QRomLog.d(TAG, "writeListInfoOfType -- list item = " + item);
            }
        }
    }
    
    /**
     * strVal must be non-null and at most 65535 encoded bytes, or DataOutputStream.writeUTF
     * throws.
     */
    private void writeStringInfo(DataOutputStream dos, int type, String strVal) throws IOException {
        if (dos == null) {
            QRomLog.w(TAG, "writeMapStringListOfType -- dos is null ");
            return;
        }
        dos.writeInt(type);
        dos.writeUTF(strVal);
    }
    
    
    /**
     * Example: map {1: ["a","b"]} with dosType 2 and valueType 21 writes the ints 2, 1, 1, 21, 2,
     * then UTF "a" and "b"; a null map writes only dosType and 0.
     */
    private void writeMapStringListOfType(DataOutputStream dos, int dosType, SparseArray<List<String>> map, int valueType) throws IOException {
        if (dos == null) {
            QRomLog.w(TAG, "writeMapStringListOfType -- dos is null ");
            return;
        }
        
        dos.writeInt(dosType);
        QRomLog.w(TAG, "writeMapStringListOfType -- maptype =  " + dosType + "  value Type= "+valueType);
        if (map == null) {
            dos.writeInt(0);
            QRomLog.w(TAG, "writeMapStringListOfType -- map is null  ");
            return;
        } 
        
        int size = map.size();
        dos.writeInt(size);
        QRomLog.d(TAG, "writeMapStringListOfType -- map size =  " + size);  
        
        int key = -1;
        List<String> value = null;
        for (int i = 0; i < size; i++) {
            // SparseArray indices run in ascending key order, so entries are written sorted by
            // key.
            key = map.keyAt(i);
            value = map.get(key);
            dos.writeInt(key);
            QRomLog.d(TAG, "writeMapStringListOfType -- map key =  " + key);
            writeListInfoOfType(dos, valueType, value);            
        }
    }
         
    
    
    
    /**
     * Reads only the string; the type int that writeStringInfo writes before it must already have
     * been read.
     */
    private String readStrInfo(DataInputStream dis) throws IOException {
        if (dis == null) {
            return null;
        }

        String key = dis.readUTF();
        return key;
    }
    

    /**
     * A passed list is cleared and refilled rather than replaced, so the caller's reference sees
     * the new contents; a count of zero or less yields an empty list.
     */
    private List<String> readListInfo(DataInputStream dis, List<String> defSearchItems) throws IOException {
        if (dis == null) {
            return null;
        }
        if (defSearchItems == null) {
            defSearchItems = new ArrayList<String>(3);
        }  
        int size = dis.readInt();
        defSearchItems.clear();
        String item = null;
        for (int j = 0; j < size; j++) {
            item = dis.readUTF();
            if (item != null && item.length() > 0) {
                defSearchItems.add(item);
            }              
        }
        QRomLog.d(TAG, "readListInfo -- list = " + defSearchItems);
        return defSearchItems;
    }
    
    
    private SparseArray<List<String>> readMapInfo(DataInputStream dis, SparseArray<List<String>> mapProxys, int mapType) throws IOException {
        if (dis == null) {
            QRomLog.w(TAG, "readMapInfo -- dis is null = ");
            return null;
        }
        if (mapProxys == null) {
            mapProxys = new SparseArray<List<String>>();
            QRomLog.w(TAG, "readMapInfo -- map is null  init map");
        }
        // After clearing, get(key) below returns null unless that key already appeared earlier in
        // this stream, in which case that list is reused and overwritten.
        mapProxys.clear();         
        int size = dis.readInt();       
        QRomLog.d(TAG, "readMapInfo -- map type = " + mapType + "   size = " +  size);
        int key = -1;
        int valueType = -1;
        List<String> list = null;
        for (int i = 0; i < size; i++) {
            key = dis.readInt();
            valueType = dis.readInt();
            list = mapProxys.get(key);
            list = readListInfo(dis, list);
            QRomLog.d(TAG, "readMapInfo --     key = " + key + "  value type = " + valueType + "  value size  = " +  list.size());
            // An entry whose list type differs from mapType keeps its key but maps to null; its
            // items were still read, so the stream stays aligned.
            if (valueType == mapType) {
                mapProxys.put(key, list);
            } else {
                mapProxys.put(key, null);
            }
            
        }
        return mapProxys;
    }
    

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getPushSocketItemInfo(int priority){
        return mPushSocketProxys.get(priority);
    }
    
    public void refreshPushSocketListByType(int priority, List<String> defSearchItems){
        List<String> oldList = mPushSocketProxys.get(priority);
        // Reusing the existing list keeps references from getPushSocketItemInfo current; a null
        // defSearchItems leaves an empty list under the key instead of removing it.
        if (oldList == null) {
            oldList = new ArrayList<String>(3);
            mPushSocketProxys.put(priority, oldList);
        } else {
            oldList.clear();
        }
        if (defSearchItems != null) {
            oldList.addAll(defSearchItems);
        }
    }

}

/*
 * Wraps one private SharedPreferences file with typed load and save pairs for subclasses. Each
 * save writes one key through its own editor and commits synchronously, returning commit's result,
 * or false if writing threw. Doubles are stored as the long that holds their IEEE 754 bit pattern
 * and rebuilt from it on load.
 */
package com.tencent.tws.didi.business;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {
    /**
     * The string named mode is used as the preferences file name, and MODE_PRIVATE keeps that file
     * to this app.
     */
    protected SharedPreferenceHelper(Context context, String mode) {
        mSharedPreferences = context.getSharedPreferences(mode, Context.MODE_PRIVATE);
    }
    
    /**
     * Returns defValue when the key is absent.
     */
    protected final String load(final String key, final String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }
    
    protected final boolean save(final String key, final String value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        
        try {
            editor.putString(key, value);
            // commit blocks until the value is written and reports success; an exception from put
            // or commit is printed and reported as false.
            return editor.commit();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    protected final int load(final String key, final int defValue) {
        return mSharedPreferences.getInt(key, defValue);
    }
    
    protected final boolean save(final String key, final int value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        
        try {
            editor.putInt(key, value);
            return editor.commit();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    protected final boolean load(final String key, final boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }
    
    protected final boolean save(final String key, final boolean value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        
        try {
            editor.putBoolean(key, value);
            return editor.commit();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    protected final long load(final String key, final long defValue) {
        return mSharedPreferences.getLong(key, defValue);
    }
    
    protected final boolean save(final String key, final long value) {
        final SharedPreferences.Editor editor = mSharedPreferences.edit();
        
        try {
            editor.putLong(key, value);
            return editor.commit();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    protected final double load(final String key, final double defValue) {
        // The default is converted to bits too, so an absent key returns defValue unchanged, and
        // save(key, 1.5) reads back as exactly 1.5. The key must hold a long, because getLong
        // throws on a value of another type.
        return Double.longBitsToDouble(load(key, Double.doubleToLongBits(defValue)));
    }
    
    protected final boolean save(final String key, final double value) {
        // Goes through the long save, so the double shares that key's slot and returns the same
        // commit result.
        return save(key, Double.doubleToLongBits(value));
    }
    
    private final SharedPreferences mSharedPreferences;
}

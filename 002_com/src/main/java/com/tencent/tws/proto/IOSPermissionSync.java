/*
 * Holds two lists of Integer values, mChangedPermissionPostion and mSyncPermissionPool, and
 * exchanges them as optional JCE fields at tags 0 and 1. writeTo skips a list that is null, and
 * readFrom reads each tag as optional, so a message may carry either list, both or neither. Static
 * prototype lists with one Integer each tell the reader to decode elements as integers. Both lists
 * are held by reference, including across the shallow clone.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IOSPermissionSync extends JceStruct implements Cloneable
{
    public String className()
    {
        return "proto.IOSPermissionSync";
    }

    public String fullClassName()
    {
        return "com.tencent.tws.proto.IOSPermissionSync";
    }

    public ArrayList<Integer> mChangedPermissionPostion = null;

    public ArrayList<Integer> mSyncPermissionPool = null;

    public IOSPermissionSync()
    {
    }

    public IOSPermissionSync( ArrayList<Integer> mChangedPermissionPostion, ArrayList<Integer> mSyncPermissionPool )
    {
        this.mChangedPermissionPostion = mChangedPermissionPostion;
        this.mSyncPermissionPool = mSyncPermissionPool;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( !(o instanceof IOSPermissionSync) )
            return false;

        IOSPermissionSync t = (IOSPermissionSync) o;
        return ( JceUtil.equals( this.mChangedPermissionPostion, t.mChangedPermissionPostion )
                 && JceUtil.equals( this.mSyncPermissionPool, t.mSyncPermissionPool ) );
    }

    @Override
    public int hashCode()
    {
        try
        {
            // Prints a stack trace and always returns 0, so two instances with different lists
            // still hash alike.
            throw new Exception( "Need define key first!" );
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            // Object.clone copies the list references only; the clone shares both lists with the
            // original.
            o = super.clone();
        }
        catch ( CloneNotSupportedException ex )
        {
            assert ( false );
        }
        return o;
    }

    public ArrayList<Integer> getMChangedPermissionPostion()
    {
        return mChangedPermissionPostion;
    }

    public void setMChangedPermissionPostion( ArrayList<Integer> mChangedPermissionPostion )
    {
        this.mChangedPermissionPostion = mChangedPermissionPostion;
    }

    public ArrayList<Integer> getMSyncPermissionPool()
    {
        return mSyncPermissionPool;
    }

    public void setMSyncPermissionPool( ArrayList<Integer> mSyncPermissionPool )
    {
        this.mSyncPermissionPool = mSyncPermissionPool;
    }

    @Override
    public void writeTo( JceOutputStream _os )
    {
        // A null list is left out of the output entirely rather than written as an empty list, so
        // the receiver finds tag 0 absent.
        if ( null != mChangedPermissionPostion )
        {
            _os.write( mChangedPermissionPostion, 0 );
        }
        if ( null != mSyncPermissionPool )
        {
            _os.write( mSyncPermissionPool, 1 );
        }
    }

    @Override
    public void readFrom( JceInputStream _is )
    {
        // Optional read of tag 0, with the prototype list supplying the Integer element type; the
        // unchecked cast restores the generic type.
        this.mChangedPermissionPostion = (ArrayList<Integer>) _is.read( cache_mChangedPermissionPostion, 0, false );

        // Tags are read in the same ascending order, 0 then 1, that writeTo writes them.
        this.mSyncPermissionPool = (ArrayList<Integer>) _is.read( cache_mSyncPermissionPool, 1, false );
    }

    public void display( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( mChangedPermissionPostion, "mChangedPermissionPostion" );
        _ds.display( mSyncPermissionPool, "mSyncPermissionPool" );
    }

    public void displaySimple( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        // The first list passes true to mark that another value follows; the second passes false
        // as the last.
        _ds.displaySimple( this.mChangedPermissionPostion, true );
        _ds.displaySimple( this.mSyncPermissionPool, false );
    }

    // Prototype lists whose element type tells the reader what to decode
    static ArrayList<Integer> cache_mChangedPermissionPostion = new ArrayList<Integer>();

    static ArrayList<Integer> cache_mSyncPermissionPool;

    /**
     * Runs once at class load and puts one Integer 0 into each prototype list, which then serves
     * as the element template when reading tags 0 and 1.
     */
    static
    {
        Integer changedTemplate = 0;
        cache_mChangedPermissionPostion.add( changedTemplate );
        cache_mSyncPermissionPool = new ArrayList<Integer>();
        Integer poolTemplate = 0;
        cache_mSyncPermissionPool.add( poolTemplate );
    }
}

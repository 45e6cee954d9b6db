/*
 * Wraps a list of HeartRateControl entries as one JCE field at tag 0. writeTo writes the list
 * directly. readFrom relies on a static prototype list, built once when the class loads, whose
 * single default element gives the stream the struct type to decode for each entry. The list is
 * held by reference: the constructor, setter, getter and the shallow clone all share it.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class HeartRateControlArray extends JceStruct implements Cloneable
{
    public String className()
    {
        return "proto.HeartRateControlArray";
    }

    public String fullClassName()
    {
        return "com.tencent.tws.proto.HeartRateControlArray";
    }

    public ArrayList<HeartRateControl> hrControls = null;

    public HeartRateControlArray()
    {
    }

    public HeartRateControlArray( ArrayList<HeartRateControl> hrControls )
    {
        this.hrControls = hrControls;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( !(o instanceof HeartRateControlArray) )
            return false;

        HeartRateControlArray t = (HeartRateControlArray) o;
        return ( JceUtil.equals( this.hrControls, t.hrControls ) );
    }

    @Override
    public int hashCode()
    {
        try
        {
            // Always returns 0 after printing a stack trace, so the list contents never affect the
            // hash even though equals compares them.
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
            // Object.clone copies only the reference, so the clone and the original share one list
            // and changes to it show in both.
            o = super.clone();
        }
        catch ( CloneNotSupportedException ex )
        {
            assert ( false );
        }
        return o;
    }

    public ArrayList<HeartRateControl> getHrControls()
    {
        return hrControls;
    }

    public void setHrControls( ArrayList<HeartRateControl> hrControls )
    {
        this.hrControls = hrControls;
    }

    @Override
    public void writeTo( JceOutputStream _os )
    {
        _os.write( hrControls, 0 );
    }

    @Override
    public void readFrom( JceInputStream _is )
    {
        // Tag 0 is required, so input without it fails to decode. The unchecked cast restores the
        // generic type, whose element type comes from the prototype in cache_hrControls.
        this.hrControls = (ArrayList<HeartRateControl>) _is.read( cache_hrControls, 0, true );
    }

    public void display( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( hrControls, "hrControls" );
    }

    public void displaySimple( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.displaySimple( this.hrControls, false );
    }

    // Prototype list whose element type tells the reader what to decode
    static ArrayList<HeartRateControl> cache_hrControls = new ArrayList<HeartRateControl>();

    /**
     * Runs at class load, before any readFrom can use the prototype, and puts one default
     * HeartRateControl in it as the entry the reader takes the element type from.
     */
    static
    {
        HeartRateControl templateControl = new HeartRateControl();
        cache_hrControls.add( templateControl );
    }
    
}

/*
 * Pairs two integers, a control type and a control value, and moves them through JCE streams under
 * tags 0 and 1. Both fields are public and also reachable through getters and setters. writeTo and
 * readFrom must use the same tag numbers as the peer that encodes or decodes the message.
 * HeartRateControlArray uses a default instance of this class as its element prototype.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HeartRateControl extends JceStruct implements Cloneable
{
    public String className()
    {
        return "proto.HeartRateControl";
    }

    public String fullClassName()
    {
        return "com.tencent.tws.proto.HeartRateControl";
    }

    public int controlType = 0;

    public int controlValue = 0;

    public HeartRateControl()
    {
    }

    public HeartRateControl( int controlType, int controlValue )
    {
        this.controlType = controlType;
        this.controlValue = controlValue;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( !(o instanceof HeartRateControl) )
            return false;

        HeartRateControl t = (HeartRateControl) o;
        return ( JceUtil.equals( this.controlType, t.controlType )
                 && JceUtil.equals( this.controlValue, t.controlValue ) );
    }

    @Override
    public int hashCode()
    {
        try
        {
            // Throws and catches only to print a stack trace, then always returns 0, so instances
            // that equals tells apart still share one hash.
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
            o = super.clone();
        }
        catch ( CloneNotSupportedException ex )
        {
            assert ( false );
        }
        return o;
    }

    public int getControlType()
    {
        return controlType;
    }

    public void setControlType( int controlType )
    {
        this.controlType = controlType;
    }

    public int getControlValue()
    {
        return controlValue;
    }

    public void setControlValue( int controlValue )
    {
        this.controlValue = controlValue;
    }

    @Override
    public void writeTo( JceOutputStream _os )
    {
        // Tag numbers, not field order, identify each value in the encoded data; renumbering 0 or
        // 1 would stop this struct matching data encoded with the old tags.
        _os.write( controlType, 0 );
        _os.write( controlValue, 1 );
    }

    @Override
    public void readFrom( JceInputStream _is )
    {
        // Both tags are read as required, unlike the optional reads in the struct-per-field types
        // beside it. Input lacking either tag fails to decode instead of falling back to the
        // current value.
        this.controlType = _is.read( controlType, 0, true );
        this.controlValue = _is.read( controlValue, 1, true );
    }

    public void display( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( controlType, "controlType" );
        _ds.display( controlValue, "controlValue" );
    }

    public void displaySimple( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        // Every value except the last passes true, marking that another value follows in the
        // simple display.
        _ds.displaySimple( this.controlType, true );
        _ds.displaySimple( this.controlValue, false );
    }
    
}

/*
 * Carries two strings, strPkg and dstPkg, and a byte payload as JCE fields at tags 0, 2 and 1. All
 * three fields are public and may be null. writeTo omits any null field, and readFrom reads every
 * tag as optional, using a static one-byte prototype to decode tag 1 as a byte array. The byte
 * array is held by reference through the constructor, accessors and the shallow clone.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InternalData extends JceStruct implements Cloneable
{
    public String className()
    {
        return "proto.InternalData";
    }

    public String fullClassName()
    {
        return "com.tencent.tws.proto.InternalData";
    }

    /**
     * Defaults to an empty string, but the constructor and setter accept null, which writeTo then
     * leaves out.
     */
    public String strPkg = "";

    /**
     * Null by default, so a freshly built instance writes no tag 1.
     */
    public byte[] findPhoneData = null;

    public String dstPkg = "";

    public InternalData()
    {
    }

    public InternalData( String strPkg, byte[] findPhoneData, String dstPkg )
    {
        this.strPkg = strPkg;
        this.findPhoneData = findPhoneData;
        this.dstPkg = dstPkg;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( !(o instanceof InternalData) )
            return false;

        InternalData t = (InternalData) o;
        return ( JceUtil.equals( this.strPkg, t.strPkg ) && JceUtil.equals( this.findPhoneData, t.findPhoneData )
                 && JceUtil.equals( this.dstPkg, t.dstPkg ) );
    }

    @Override
    public int hashCode()
    {
        try
        {
            // Prints a stack trace and always returns 0, so the payload and strings never affect
            // the hash.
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
            // Object.clone copies the byte-array reference, so the clone and the original share
            // one payload.
            o = super.clone();
        }
        catch ( CloneNotSupportedException ex )
        {
            assert ( false );
        }
        return o;
    }

    public String getStrPkg()
    {
        return strPkg;
    }

    public void setStrPkg( String strPkg )
    {
        this.strPkg = strPkg;
    }

    public byte[] getFindPhoneData()
    {
        return findPhoneData;
    }

    public void setFindPhoneData( byte[] findPhoneData )
    {
        this.findPhoneData = findPhoneData;
    }

    public String getDstPkg()
    {
        return dstPkg;
    }

    public void setDstPkg( String dstPkg )
    {
        this.dstPkg = dstPkg;
    }

    @Override
    public void writeTo( JceOutputStream _os )
    {
        // Null checks keep absent fields out of the output; the receiver then sees those tags as
        // missing.
        if ( null != strPkg )
        {
            _os.write( strPkg, 0 );
        }
        if ( null != findPhoneData )
        {
            _os.write( findPhoneData, 1 );
        }
        if ( null != dstPkg )
        {
            _os.write( dstPkg, 2 );
        }
    }

    // Prototype array passed to the reader for decoding tag 1
    static byte[] cache_findPhoneData = new byte[1];

    /**
     * Runs at class load, so the prototype is filled before any readFrom can use it; its one byte
     * is set to 0.
     */
    static
    {
        byte templateByte = 0;
        cache_findPhoneData[0] = templateByte;
    }

    @Override
    public void readFrom( JceInputStream _is )
    {
        // All three reads are optional and run in tag order 0, 1, 2, matching writeTo, so a
        // message missing one tag can still supply the others.
        this.strPkg = _is.readString( 0, false );

        // The prototype marks tag 1 as a byte array; the cast turns the Object result back into
        // byte[].
        this.findPhoneData = (byte[]) _is.read( cache_findPhoneData, 1, false );

        this.dstPkg = _is.readString( 2, false );
    }

    public void display( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( strPkg, "strPkg" );
        _ds.display( findPhoneData, "findPhoneData" );
        _ds.display( dstPkg, "dstPkg" );
    }

    public void displaySimple( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        // The first two values pass true, marking that another value follows; dstPkg is printed
        // last with false.
        _ds.displaySimple( this.strPkg, true );
        _ds.displaySimple( this.findPhoneData, true );
        _ds.displaySimple( this.dstPkg, false );
    }
    
}

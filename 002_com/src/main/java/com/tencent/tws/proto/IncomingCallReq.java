/*
 * Holds the fields of an incoming-call request as a JCE struct: number, contact name, contact and
 * photo ids, message type and alarm type. A 32-int reserve array rides along, and its first two
 * slots hold an obsolete flag and a call state. Setters and the six-argument constructor turn null
 * strings into empty strings. readFrom requires tags 0 to 5 but treats the reserve at tag 6 as
 * optional, so messages without the array still decode. equals covers every field, reserve
 * included.
 */
package com.tencent.tws.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class IncomingCallReq extends JceStruct implements Cloneable
{
    public String className()
    {
        return "proto.IncomingCallReq";
    }

    public String fullClassName()
    {
        return "com.tencent.tws.proto.IncomingCallReq";
    }

    /**
     * Strings default to empty rather than null, and the string setters and constructor keep them
     * non-null when given null.
     */
    private String strIncomingCallNumber = "";
    private String strIncomingCallContactName = "";
    private long intContactId = 0;
    private long intPhotoId = 0;
    private int intMsgType = 0;
    private int intAlarmType = 0;
    /**
     * Spare slots carried at tag 6; index 0 holds the obsolete flag and index 1 the call state.
     */
    private int[] reserve=new int[32];

    public String getStrIncomingCallNumber() {
        return strIncomingCallNumber;
    }

    public void setStrIncomingCallNumber(String strIncomingCallNumber) {
        this.strIncomingCallNumber =(strIncomingCallNumber==null)?"":strIncomingCallNumber;
    }

    public String getStrIncomingCallContactName() {
        return strIncomingCallContactName;
    }

    public void setStrIncomingCallContactName(String strIncomingCallContactName) {
        this.strIncomingCallContactName =(strIncomingCallContactName==null)?"":strIncomingCallContactName;
    }

    public long getIntContactId() {
        return intContactId;
    }

    public void setIntContactId(long intContactId) {
        this.intContactId = intContactId;
    }

    public long getIntPhotoId() {
        return intPhotoId;
    }

    public void setIntPhotoId(long intPhotoId) {
        this.intPhotoId = intPhotoId;
    }

    public int getIntMsgType() {
        return intMsgType;
    }

    public void setIntMsgType(int intMsgType) {
        this.intMsgType = intMsgType;
    }

    public int getIntAlarmType() {
        return intAlarmType;
    }
    
    /**
     * Marker stored in reserve[0] for an obsolete request; any other value, including 0, reads as
     * not obsolete.
     */
    private static final int YES = 100;

    public boolean isObsolete() {
        // The checks cover a null or empty array, since readFrom replaces reserve with whatever it
        // decodes; in that case the request reads as not obsolete.
        if(null == reserve || reserve.length <= 0)
            return false;
        if(reserve[0] == YES)
            return true;
        else
            return false;
    }

    public void setObsolete(boolean obsolete) {
        if(null == reserve || reserve.length <= 0)
            return;
        // true stores 100 and false stores 0; with a null or empty reserve the call does nothing.
        reserve[0] = obsolete?YES:0;
    }

    public int getCallState() {
        // Needs at least two slots. With a one-slot reserve, for example, the state reads as 0,
        // the same as a state never set.
        if(null == reserve || reserve.length <= 1)
            return 0;
        return reserve[1];
    }

    public void setCallState(int state) {
        // Does nothing when reserve has fewer than two slots, so a later getCallState still
        // returns 0.
        if(null == reserve || reserve.length <= 1)
            return;
        reserve[1] =state;
    }

    public void setIntAlarmType(int intAlarmType) {
        this.intAlarmType = intAlarmType;
    }

    public IncomingCallReq()
    {
    }

    public IncomingCallReq( String strIncomingCallNumber, String strIncomingCallContactName, long intContactId, long intPhotoId, int intMsgType, int intAlarmType )
    {
        this.strIncomingCallNumber = (strIncomingCallNumber==null)?"":strIncomingCallNumber;
        this.strIncomingCallContactName = (strIncomingCallContactName==null)?"":strIncomingCallContactName;
        this.intContactId = intContactId;
        this.intPhotoId = intPhotoId;
        this.intMsgType = intMsgType;
        this.intAlarmType = intAlarmType;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( !( o instanceof IncomingCallReq ) )
            return false;

        IncomingCallReq t = (IncomingCallReq) o;
        return ( JceUtil.equals( this.strIncomingCallNumber, t.strIncomingCallNumber )
                 && JceUtil.equals( this.strIncomingCallContactName, t.strIncomingCallContactName )
                 && JceUtil.equals( this.intContactId, t.intContactId )
                 && JceUtil.equals( this.intPhotoId, t.intPhotoId ) && JceUtil.equals( this.intMsgType, t.intMsgType )
                 && JceUtil.equals( this.intAlarmType, t.intAlarmType) && JceUtil.equals(this.reserve, t.reserve));
    }

    @Override
    public int hashCode()
    {
        try
        {
            // Prints a stack trace and always returns 0, so requests that equals tells apart still
            // share one hash.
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
            // Object.clone copies fields shallowly, so the clone shares the reserve array:
            // setObsolete or setCallState on one changes the other.
            o = super.clone();
        }
        catch ( CloneNotSupportedException ex )
        {
            assert ( false );
        }
        return o;
    }

    @Override
    public void writeTo( JceOutputStream _os )
    {
        if ( null != strIncomingCallNumber )
        {
            _os.write( strIncomingCallNumber, 0 );
        }
        if ( null != strIncomingCallContactName )
        {
            _os.write( strIncomingCallContactName, 1 );
        }
        _os.write( intContactId, 2 );
        _os.write( intPhotoId, 3 );
        _os.write( intMsgType, 4 );
        _os.write( intAlarmType, 5 );
        // The whole reserve array goes out under tag 6, all 32 slots when it has its initial
        // length, even though only the first two are set through methods here.
        _os.write(reserve,6);
    }

    @Override
    public void readFrom( JceInputStream _is )
    {
        // Tags 0 to 5 are required, so input lacking any of them fails to decode. Strings come
        // straight from readString, with no current value passed as a default.
        this.strIncomingCallNumber = _is.readString( 0, true );
        this.strIncomingCallContactName = _is.readString( 1, true );
        this.intContactId = _is.read( intContactId, 2, true );
        this.intPhotoId = _is.read( intPhotoId, 3, true );
        this.intMsgType = _is.read( intMsgType, 4, true );
        this.intAlarmType = _is.read( intAlarmType, 5, true );
        // Tag 6 is optional, so messages that carry no reserve still decode; the decoded array,
        // whatever its length, replaces the current one.
        reserve= _is.read(reserve,6,false);
    }

    public void display( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.display( strIncomingCallNumber, "strIncomingCallNumber" );
        _ds.display( strIncomingCallContactName, "strIncomingCallContactName" );
        _ds.display( intContactId, "intContactId" );
        _ds.display( intPhotoId, "intPhotoId" );
        _ds.display( intMsgType, "intMsgType" );
        _ds.display( intAlarmType, "intAlarmType" );
        _ds.display( reserve,"reserve");
    }

    @Override
    public void displaySimple( StringBuilder _os, int _level )
    {
        JceDisplayer _ds = new JceDisplayer( _os, _level );
        _ds.displaySimple( this.strIncomingCallNumber, true );
        _ds.displaySimple( this.strIncomingCallContactName, true );
        _ds.displaySimple( this.intContactId, true );
        _ds.displaySimple( this.intPhotoId, true );
        _ds.displaySimple( this.intMsgType, true );
        _ds.displaySimple( this.intAlarmType, true );
        // Every field except the reserve passes true, marking that another value follows; the
        // reserve is printed last with false.
        _ds.displaySimple(this.reserve, false);
    }
}

/*
 * Transfers one integer power value over JCE at tag 0, which is read as required. The display
 * methods print it for logging, and equals compares only that value. Nothing clamps the int, so
 * any value round-trips exactly as written.
 */
package com.tencent.tws.proto;

public final class PowerValueData extends com.qq.taf.jce.JceStruct
        implements Cloneable {

    //fullClassName com.tencent.tws.proto.proto.PowerValueData
    public String className() {
        return "proto.PowerValueData";
    }

    public String fullClassName() {
        return "com.tencent.tws.proto.proto.PowerValueData";
    }

    /**
     * Defaults to 0, which is also what a fresh instance writes if the value is never set.
     */
    public int intPowerValue = 0;

    public int getIntPowerValue() {
        return intPowerValue;
    }

    public void setIntPowerValue(int intPowerValue) {
        this.intPowerValue = intPowerValue;
    }

    public PowerValueData() {
    }

    public PowerValueData(int intPowerValue) {
        this.intPowerValue = intPowerValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PowerValueData)) return false;
        PowerValueData t = (PowerValueData) o;
        return (com.qq.taf.jce.JceUtil.equals(this.intPowerValue, t.intPowerValue));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            // Cannot throw because the class implements Cloneable; the int is copied by value.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.intPowerValue, 0);
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // The current value is passed only as type and fallback; a stream without tag 0 is
        // rejected because the tag is required.
        this.intPowerValue = _is.read(this.intPowerValue, 0, true);
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.intPowerValue, "intPowerValue");
    }

    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // Only field, so displaySimple gets false and appends no separator.
        _ds.displaySimple(this.intPowerValue, false);
    }

}

/*
 * Holds a user's run settings (user id, auto-stop, headset, heart-rate, speech switch and speech
 * frequency) as a Jce struct with tags 0 to 5. writeTo and readFrom share that tag order, with a
 * null sUserId left out on write. The tags, types and order match the first six fields of
 * RunInfoAndSetting. equals compares all six fields, and the display methods render them as text.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 跑步用户配置文件实体
 */
public final class RunUserSetting extends JceStruct implements Cloneable{

    public String className() {
        return "TRom.RunUserSetting";
    }

    public String fullClassName() {
        return "TRom.RunUserSetting";
    }

    public void setSUserId(String value) {
        this.sUserId = value;
    }

    public String getSUserId() {
        return this.sUserId;
    }

    public void setIsAutostop(boolean value) {
        this.isAutostop = value;
    }

    public boolean getIsAutostop() {
        return this.isAutostop;
    }

    public void setIHeadset(int value) {
        this.iHeadset = value;
    }

    public int getIHeadset() {
        return this.iHeadset;
    }

    public void setIHeartrate(int value) {
        this.iHeartrate = value;
    }

    public int getIHeartrate() {
        return this.iHeartrate;
    }

    public void setIsSpeech(boolean value) {
        this.isSpeech = value;
    }

    public boolean getIsSpeech() {
        return this.isSpeech;
    }

    public void setISpeechFreq(int value) {
        this.iSpeechFreq = value;
    }

    public int getISpeechFreq() {
        return this.iSpeechFreq;
    }

    public RunUserSetting() {
    }

    /**
     * Stores the six arguments as given, with no range check on the int settings and null allowed
     * for sUserId.
     */
    public RunUserSetting(String sUserId, boolean isAutostop, int iHeadset, int iHeartrate, boolean isSpeech, int iSpeechFreq) {
        this.sUserId = sUserId;
        this.isAutostop = isAutostop;
        this.iHeadset = iHeadset;
        this.iHeartrate = iHeartrate;
        this.isSpeech = isSpeech;
        this.iSpeechFreq = iSpeechFreq;
    }

    /**
     * Returns false for null or a different type, including RunInfoAndSetting; otherwise all six
     * fields must match.
     */
    public boolean equals(Object o) {
        if (!(o instanceof RunUserSetting)){
            return false;
        }

        RunUserSetting t = (RunUserSetting) o;
        return (JceUtil.equals(this.sUserId, t.sUserId)
                && JceUtil.equals(this.isAutostop, t.isAutostop)
                && JceUtil.equals(this.iHeadset, t.iHeadset)
                && JceUtil.equals(this.iHeartrate, t.iHeartrate)
                && JceUtil.equals(this.isSpeech, t.isSpeech)
                && JceUtil.equals(this.iSpeechFreq, t.iSpeechFreq));
    }

    /**
     * Prints a stack trace on each call and returns 0, so every instance has the same hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses super.clone(); with assertions disabled, a CloneNotSupportedException leaves the result
     * null.
     */
    public Object clone(){
        Object o = null;
        try{
            o = super.clone();
        } catch(CloneNotSupportedException e) {
           assert false;
        }
        return o;
    }

    /**
     * sUserId is skipped when null. The two booleans and three ints are written on every call, at
     * tags matching readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sUserId) {
            _os.write(this.sUserId, 0);
        }
        _os.write(this.isAutostop, 1);
        _os.write(this.iHeadset, 2);
        _os.write(this.iHeartrate, 3);
        _os.write(this.isSpeech, 4);
        _os.write(this.iSpeechFreq, 5);
    }

    /**
     * Each tag is optional. Primitives fall back to their current value, and sUserId takes
     * whatever readString(0, false) returns.
     */
    public void readFrom(JceInputStream _is) {
        this.sUserId = _is.readString(0, false);
        this.isAutostop = _is.read(this.isAutostop, 1, false);
        this.iHeadset = _is.read(this.iHeadset, 2, false);
        this.iHeartrate = _is.read(this.iHeartrate, 3, false);
        this.isSpeech = _is.read(this.isSpeech, 4, false);
        this.iSpeechFreq = _is.read(this.iSpeechFreq, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sUserId, "sUserId");
        _ds.display(this.isAutostop, "isAutostop");
        _ds.display(this.iHeadset, "iHeadset");
        _ds.display(this.iHeartrate, "iHeartrate");
        _ds.display(this.isSpeech, "isSpeech");
        _ds.display(this.iSpeechFreq, "iSpeechFreq");
    }

    /**
     * Values follow field order without names; only the last, iSpeechFreq, is passed false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sUserId, true);
        _ds.displaySimple(this.isAutostop, true);
        _ds.displaySimple(this.iHeadset, true);
        _ds.displaySimple(this.iHeartrate, true);
        _ds.displaySimple(this.isSpeech, true);
        _ds.displaySimple(this.iSpeechFreq, false);
    }

    public String sUserId = "";

    /**
     * isAutostop and isSpeech start true, so an instance made with the no-argument constructor has
     * both switched on.
     */
    public boolean isAutostop = true;

    public int iHeadset = 0;

    public int iHeartrate = 0;

    public boolean isSpeech = true;

    public int iSpeechFreq = 0;

}

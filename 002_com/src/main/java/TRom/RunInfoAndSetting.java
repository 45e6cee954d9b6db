/*
 * Bundles run settings and personal body data in one Jce struct: user id, auto-stop, headset,
 * heart-rate, speech flag and frequency, then gender, birthday, height and weight. Tags 0 to 5
 * carry the same fields, in the same order and with the same types, as RunUserSetting, and tags 6
 * to 9 add the personal fields. writeTo and readFrom walk the tags in one shared order, and
 * writeTo skips null strings. equals compares all ten fields, and the display methods render them
 * as text.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 跑步时用户输入及个人配置信息实体
 */
public final class RunInfoAndSetting extends JceStruct implements Cloneable{

    public String className() {
        return "TRom.RunInfoAndSetting";
    }

    public String fullClassName() {
        return "TRom.RunInfoAndSetting";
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

    public void setIGender(int value) {
        this.iGender = value;
    }

    public int getIGender() {
        return this.iGender;
    }

    public void setSBirthday(String value) {
        this.sBirthday = value;
    }

    public String getSBirthday() {
        return this.sBirthday;
    }

    public void setIHeight(int value) {
        this.iHeight = value;
    }

    public int getIHeight() {
        return this.iHeight;
    }

    public void setIWeight(int value) {
        this.iWeight = value;
    }

    public int getIWeight() {
        return this.iWeight;
    }

    public RunInfoAndSetting() {
    }

    /**
     * Takes the values as given; null strings are accepted here and are later left out by writeTo.
     */
    public RunInfoAndSetting(String sUserId, boolean isAutostop, int iHeadset, int iHeartrate, boolean isSpeech, int iSpeechFreq, int iGender, String sBirthday, int iHeight, int iWeight) {
        this.sUserId = sUserId;
        this.isAutostop = isAutostop;
        this.iHeadset = iHeadset;
        this.iHeartrate = iHeartrate;
        this.isSpeech = isSpeech;
        this.iSpeechFreq = iSpeechFreq;
        this.iGender = iGender;
        this.sBirthday = sBirthday;
        this.iHeight = iHeight;
        this.iWeight = iWeight;
    }

    /**
     * Returns false for null or another type, even a RunUserSetting holding identical values in
     * tags 0 to 5. Otherwise all ten fields must match.
     */
    public boolean equals(Object o) {
        if (!(o instanceof RunInfoAndSetting)){
            return false;
        }

        RunInfoAndSetting t = (RunInfoAndSetting) o;
        return (JceUtil.equals(this.sUserId, t.sUserId)
                && JceUtil.equals(this.isAutostop, t.isAutostop)
                && JceUtil.equals(this.iHeadset, t.iHeadset)
                && JceUtil.equals(this.iHeartrate, t.iHeartrate)
                && JceUtil.equals(this.isSpeech, t.isSpeech)
                && JceUtil.equals(this.iSpeechFreq, t.iSpeechFreq)
                && JceUtil.equals(this.iGender, t.iGender)
                && JceUtil.equals(this.sBirthday, t.sBirthday)
                && JceUtil.equals(this.iHeight, t.iHeight)
                && JceUtil.equals(this.iWeight, t.iWeight));
    }

    /**
     * Every call prints a stack trace and returns 0, so instances stay consistent with equals but
     * all share one hash value.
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
     * Relies on super.clone(). The catch only asserts, so with assertions off a failure yields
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
     * The booleans at tags 1 and 4 and all the ints are always written; sUserId and sBirthday are
     * written only when non-null. Example: new RunInfoAndSetting() writes all ten tags, because
     * both strings start empty rather than null.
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
        _os.write(this.iGender, 6);
        if (null != this.sBirthday) {
            _os.write(this.sBirthday, 7);
        }
        _os.write(this.iHeight, 8);
        _os.write(this.iWeight, 9);
    }

    /**
     * Reads the tags writeTo uses. Booleans and ints fall back to their current value when absent,
     * so on a fresh instance the true defaults of isAutostop and isSpeech survive a stream lacking
     * tags 1 and 4. The strings are replaced by whatever readString returns.
     */
    public void readFrom(JceInputStream _is) {
        this.sUserId = _is.readString(0, false);
        this.isAutostop = _is.read(this.isAutostop, 1, false);
        this.iHeadset = _is.read(this.iHeadset, 2, false);
        this.iHeartrate = _is.read(this.iHeartrate, 3, false);
        this.isSpeech = _is.read(this.isSpeech, 4, false);
        this.iSpeechFreq = _is.read(this.iSpeechFreq, 5, false);
        this.iGender = _is.read(this.iGender, 6, false);
        this.sBirthday = _is.readString(7, false);
        this.iHeight = _is.read(this.iHeight, 8, false);
        this.iWeight = _is.read(this.iWeight, 9, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sUserId, "sUserId");
        _ds.display(this.isAutostop, "isAutostop");
        _ds.display(this.iHeadset, "iHeadset");
        _ds.display(this.iHeartrate, "iHeartrate");
        _ds.display(this.isSpeech, "isSpeech");
        _ds.display(this.iSpeechFreq, "iSpeechFreq");
        _ds.display(this.iGender, "iGender");
        _ds.display(this.sBirthday, "sBirthday");
        _ds.display(this.iHeight, "iHeight");
        _ds.display(this.iWeight, "iWeight");
    }

    /**
     * Prints the ten values without names in field order, passing false only for iWeight, the
     * last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sUserId, true);
        _ds.displaySimple(this.isAutostop, true);
        _ds.displaySimple(this.iHeadset, true);
        _ds.displaySimple(this.iHeartrate, true);
        _ds.displaySimple(this.isSpeech, true);
        _ds.displaySimple(this.iSpeechFreq, true);
        _ds.displaySimple(this.iGender, true);
        _ds.displaySimple(this.sBirthday, true);
        _ds.displaySimple(this.iHeight, true);
        _ds.displaySimple(this.iWeight, false);
    }

    public String sUserId = "";

    /**
     * Defaults to true, as isSpeech does, while every int field defaults to 0.
     */
    public boolean isAutostop = true;

    public int iHeadset = 0;

    public int iHeartrate = 0;

    public boolean isSpeech = true;

    public int iSpeechFreq = 0;

    public int iGender = 0;

    /**
     * Unlike the other personal fields, held as a string and written at tag 7 only when non-null.
     */
    public String sBirthday = "";

    public int iHeight = 0;

    public int iWeight = 0;

}

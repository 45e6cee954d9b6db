/*
 * Sends an account string with an integer account type as a JCE struct, with sAccount under tag 0
 * and eRomAccountType under tag 1. Its fields, tags and encoding match RomGetAccountRsp in the
 * same package, so bytes written by one decode into the other. readFrom treats both tags as
 * optional, and equals compares both fields through JceUtil.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomUserInfoReq extends JceStruct implements Cloneable
{
    public RomUserInfoReq() {
    }

    public RomUserInfoReq(String sAccount, int eRomAccountType) {
        this.sAccount = sAccount;
        this.eRomAccountType = eRomAccountType;
    }

    public String className() {
        return "TRom.RomUserInfoReq";
    }

    public String fullClassName() {
        return "TRom.RomUserInfoReq";
    }

    public String getSAccount() {
        return sAccount;
    }

    public void setSAccount(String sAccount) {
        this.sAccount = sAccount;
    }

    public int getERomAccountType() {
        return eRomAccountType;
    }

    public void setERomAccountType(int eRomAccountType) {
        this.eRomAccountType = eRomAccountType;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null account is left out entirely rather than encoded as an empty string.
        if (null != sAccount) {
            os.write(sAccount, 0);
        }
        os.write(eRomAccountType, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        sAccount = is.readString(0, false);
        // Passes the current type as the fallback for an absent tag 1, so a fresh instance keeps
        // 0.
        eRomAccountType = is.read(eRomAccountType, 1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(sAccount, "sAccount");
        jd.display(eRomAccountType, "eRomAccountType");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(sAccount, true);
        jd.displaySimple(eRomAccountType, false);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RomUserInfoReq)) {
            return false;
        }

        RomUserInfoReq t = (RomUserInfoReq) o;
        return JceUtil.equals(sAccount, t.sAccount) && JceUtil.equals(eRomAccountType, t.eRomAccountType);
    }

    @Override
    public int hashCode() {
        // Prints the stack trace of a freshly thrown exception and returns 0 for every instance.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        // Reached only when super.clone() throws and assertions are disabled, which makes the
        // result null.
        return null;
    }

    /**
     * Fields declared at the end of the class; sAccount starts empty and eRomAccountType starts at
     * 0.
     */
    public String sAccount = "";
    public int eRomAccountType = 0;
    static int cache_eRomAccountType;
}

package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ModuleData extends JceStruct implements Cloneable
{

   public final String className()
   {
      return "TRom.ModuleData";
   }

   public final String fullClassName()
   {
      return "TRom.ModuleData";
   }

   /**
    * 应用信息
    */
   public APPInfo stAPPInfo = null;
   public final APPInfo getStAPPInfo()
   {
      return stAPPInfo;
   }

   public final void setStAPPInfo(APPInfo stAPPInfo)
   {
      this.stAPPInfo = stAPPInfo;
   }

   /**
    * 统计源数据
    */
   public ArrayList vcStatSrcData = null;
   /**
    * The raw ArrayList is returned as-is, so callers must cast elements themselves and get no
    * compile-time check.
    */
   public final ArrayList getVcStatSrcData()
   {
      return vcStatSrcData;
   }

   public final void setVcStatSrcData(ArrayList vcStatSrcData)
   {
      this.vcStatSrcData = vcStatSrcData;
   }

   public ModuleData()
   {
   }

   public ModuleData(APPInfo stAPPInfo, ArrayList vcStatSrcData)
   {
      this.stAPPInfo = stAPPInfo;
      this.vcStatSrcData = vcStatSrcData;
   }

   /**
    * 逐字段进行相互比较
    */
   public final boolean equals(Object o)
   {
      if (!(o instanceof ModuleData))
         return false;
      ModuleData t = (ModuleData)o;
      return (JceUtil.equals(this.stAPPInfo, t.stAPPInfo)) && (JceUtil.equals(this.vcStatSrcData, t.vcStatSrcData));
   }

   /**
    * 重写hashCode接口，请使用者自行定制，避免重复
    */
   public final int hashCode()
   {
      // Every call prints a stack trace and returns 0, so all instances share one hash value.
      try
      {
         throw new Exception("Need define key first!");
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      return 0;
   }

   /**
    * 序列化对象
    */
   public final void writeTo(JceOutputStream os)
   {
      if (this.stAPPInfo != null)
      {
         os.write(this.stAPPInfo, 0);
      }
      if (this.vcStatSrcData != null)
      {
         os.write(this.vcStatSrcData, 1);
      }
   }

   /**
    * 反序列化
    */
   public final void readFrom(JceInputStream is)
   {
      // Each prototype is built on the first readFrom and then reused by every later readFrom on
      // any instance.
      if (cache_stAPPInfo == null)
      {
         cache_stAPPInfo = new APPInfo();
      }
      this.stAPPInfo = (APPInfo) is.read(cache_stAPPInfo, 0, false);
      if (cache_vcStatSrcData == null)
      {
         // The single StatSrcData element tells the reader what element type to decode; a
         // prototype list with no elements would carry no type.
         cache_vcStatSrcData = new ArrayList();
         StatSrcData data = new StatSrcData();
         cache_vcStatSrcData.add(data);
      }
      // The cast is unchecked because the list is raw, so callers get no guarantee about element
      // types.
      this.vcStatSrcData = (ArrayList) is.read(cache_vcStatSrcData, 1, false);
   }

   public final void display(StringBuilder sb, int level)
   {
      JceDisplayer _os = new JceDisplayer(sb, level);
      _os.display(this.stAPPInfo, "stAPPInfo");
      _os.display(this.vcStatSrcData, "vcStatSrcData");
   }

   public final void displaySimple(StringBuilder sb, int level)
   {
      JceDisplayer _os = new JceDisplayer(sb, level);
      _os.displaySimple(this.stAPPInfo, true);
      _os.displaySimple(this.vcStatSrcData, false);
   }

   /**
    * Class-wide templates for readFrom; each stays null until the first readFrom builds it.
    */
   static APPInfo cache_stAPPInfo;

   static ArrayList cache_vcStatSrcData;

   /**
    * Object.clone makes a shallow copy, so the clone shares the same APPInfo and list objects with
    * the original.
    */
   public final Object clone()
   {
      Object o = null;
      try
      {
         o = super.clone();
      }
      catch (CloneNotSupportedException ex)
      {
         assert false; // impossible
      }
      return o;
   }
}

/*
 * Parcelable list of IP strings, tagged with IP type, APN type and network type codes.
 */
package qrom.component.push.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IpListItem
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new IpListItemCreator();
  public List mIpList = new ArrayList();
  public int mApnType;
  public int mIpType;
  public int mNetType;

  public IpListItem()
  {
  }

  public IpListItem(Parcel parcel)
  {
    this();
    // Fields are read in the order writeToParcel writes them: IP type, APN type, network type,
    // then the string list. Changing one side alone shifts every later value.
    this.mIpType = parcel.readInt();
    this.mApnType = parcel.readInt();
    this.mNetType = parcel.readInt();
    parcel.readStringList(this.mIpList);
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.mIpType);
    parcel.writeInt(this.mApnType);
    parcel.writeInt(this.mNetType);
    parcel.writeStringList(this.mIpList);
  }
}

package qrom.component.push.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A Parcelable group of IP strings with their ip, apn and net types.
 */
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

  /**
   * The read order must match writeToParcel exactly: ipType, apnType, netType, then the string
   * list.
   */
  public IpListItem(Parcel paramParcel)
  {
    this();
    this.mIpType = paramParcel.readInt();
    this.mApnType = paramParcel.readInt();
    this.mNetType = paramParcel.readInt();
    // Fills the list created by the field initializer.
    paramParcel.readStringList(this.mIpList);
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(this.mIpType);
    paramParcel.writeInt(this.mApnType);
    paramParcel.writeInt(this.mNetType);
    paramParcel.writeStringList(this.mIpList);
  }
}

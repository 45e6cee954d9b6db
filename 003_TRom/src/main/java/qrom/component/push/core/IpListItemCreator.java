package qrom.component.push.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for IpListItem; CREATOR must be this type for unparceling to work.
 */
final class IpListItemCreator
  implements Parcelable.Creator
{
  public final Object[] newArray(int paramInt)
  {
    return new IpListItem[paramInt];
  }

  public final Object createFromParcel(Parcel paramParcel)
  {
    return new IpListItem(paramParcel);
  }
}

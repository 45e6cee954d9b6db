/*
 * Rebuilds IpListItem objects from parcels and makes typed arrays, serving as IpListItem.CREATOR.
 */
package qrom.component.push.core;

import android.os.Parcel;
import android.os.Parcelable;

final class IpListItemCreator
  implements Parcelable.Creator
{
  public final Object[] newArray(int size)
  {
    return new IpListItem[size];
  }

  public final Object createFromParcel(Parcel parcel)
  {
    return new IpListItem(parcel);
  }
}

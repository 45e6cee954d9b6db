/*
 * Common shape of a GATT request: a target service and characteristic, a kind (WRITE, READ or SUB)
 * and an optional payload.
 */
package com.tencent.tws.pipe.ios.framework;

import java.util.UUID;

public abstract interface IRequest
{
  public static final int WRITE = 0;
  public static final int READ = 1;
  public static final int SUB = 2;

  public abstract UUID getServiceUUID();

  public abstract String getCharacteristicUUID();

  public abstract int getType();

  public abstract byte[] getPacket();
}

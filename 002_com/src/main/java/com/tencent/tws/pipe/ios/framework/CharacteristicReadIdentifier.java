/*
 * Read request naming a GATT service UUID and a characteristic UUID string. Its type is
 * IRequest.READ (1), and getPacket returns null because it carries no payload.
 */
package com.tencent.tws.pipe.ios.framework;

import java.util.UUID;

public class CharacteristicReadIdentifier
  implements IRequest
{
  private UUID serviceUUID;
  private String characteristicUUID;

  public CharacteristicReadIdentifier(UUID serviceUUID, String characteristicUUID)
  {
    this.serviceUUID = serviceUUID;
    this.characteristicUUID = characteristicUUID;
  }

  public UUID getServiceUUID()
  {
    return this.serviceUUID;
  }

  public String getCharacteristicUUID()
  {
    return this.characteristicUUID;
  }

  public int getType()
  {
    return 1;
  }

  public byte[] getPacket()
  {
    return null;
  }
}

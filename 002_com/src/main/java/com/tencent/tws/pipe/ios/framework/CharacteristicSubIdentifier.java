/*
 * Subscribe request naming a service UUID and a characteristic UUID string. getType returns
 * IRequest.SUB (2), and it carries no payload, so getPacket returns null.
 */
package com.tencent.tws.pipe.ios.framework;

import java.util.UUID;

public class CharacteristicSubIdentifier
  implements IRequest
{
  private UUID serviceUUID;
  private String characteristicUUID;

  public CharacteristicSubIdentifier(UUID serviceUUID, String characteristicUUID)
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
    return 2;
  }

  public byte[] getPacket()
  {
    return null;
  }
}

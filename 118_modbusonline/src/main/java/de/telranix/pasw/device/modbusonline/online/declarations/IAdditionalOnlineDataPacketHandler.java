/*
 * Declares the hooks of an extra handler for online data packets: which register ranges and value
 * types it claims, whether it is enabled, work before a packet is read, decoding of a packet's
 * buffer, registration and release of value types, and timestamped value lookup.
 */
package de.telranix.pasw.device.modbusonline.online.declarations;

import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.modbusonline.online.OnlineDataPacket;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface IAdditionalOnlineDataPacketHandler
{
  public boolean isMyModbusRegisters(int startRegister, int lastRegister);
  public boolean isToHandleByMe(ValueType vType);
  public boolean isEnabled();
  
  public void doBeforeReadOnlineDataPacket(OnlineDataPacket dataPacket)
    throws IOException;
  public void decodeData(OnlineDataPacket dataPacket, ByteBuffer bbBuffer);
  public void addNewValueType(ValueType valueType);
  public void releaseValueType(ValueType valueType);
  public IOnlineDataService.ITimestampedValue getValueWithTimestamp(ValueType valueType);
}

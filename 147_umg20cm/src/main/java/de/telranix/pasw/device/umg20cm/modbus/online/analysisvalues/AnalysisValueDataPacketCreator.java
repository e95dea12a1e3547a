/*
 * Creates analysis packets for address ranges that hold analysis values, passing the device, range
 * and value map straight into a new AnalysisOnlineDataPacket.
 */
package de.telranix.pasw.device.umg20cm.modbus.online.analysisvalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.online.baseimpl.BaseOnlineDataPacket;
import de.telranix.pasw.device.umg20cm.modbus.online.baseimpl.IDataPacketCreator;
import de.telranix.pasw.device.umg20cm.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsanalysis.AnalysisValues;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;

public class AnalysisValueDataPacketCreator implements IDataPacketCreator<AnalysisValues>
{
  /**
   * Holds no state, so a single instance can serve any number of ranges.
   */
  public AnalysisValueDataPacketCreator()
  {
  }
  
  @Override
  public BaseOnlineDataPacket<AnalysisValues> createDataPacket(IDevice device,
                                                    AddressRange<AnalysisValues> addrRange,
                                                    IOnlineValueMap valueMap )
  {
    // The new packet supports no value types until initMeasValueConfig is called with a non-null
    // analysis type.
    return new AnalysisOnlineDataPacket(device,addrRange,valueMap);
  }
}

/*
 * Reads min/max values from a Modbus device one address range at a time, taking both the ranges
 * and the value specifications from MinMaxValueMap.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services.minmax;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmbase.services.impl.AbstractMinMaxReader;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.device.umg96rmel.valuemaps.MinMaxValueMap;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MinMaxReader extends AbstractMinMaxReader {
  
  @Override
  public void readMinMax(IModbusService modbusService) throws IOException {
    // A single 300-byte buffer is allocated once and passed to every range read.
    ByteBuffer buffer = ByteBuffer.allocate(300);
    for (AddressRange range : MinMaxValueMap.getAddressRanges()) {
      readAddressRangeValues(modbusService, buffer, range);
    }
  }
  
  @Override
  protected IFloatValueParams decodeValueRegister(int address) {
    return MinMaxValueMap.getValueSpecification(address);
  }
  
  @Override
  protected MinMaxValueSpec decodeTimeStampRegister(int address) {
    // Returns null for every address, so no timestamp specification is offered for any register.
    return null;
  }
  
}

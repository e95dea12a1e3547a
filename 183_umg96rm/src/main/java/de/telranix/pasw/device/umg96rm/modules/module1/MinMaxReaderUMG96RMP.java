/*
 * Reads min-max values, then their time stamps, then the drag indicators, and reuses one 300-byte
 * buffer for all three steps. Value registers are looked up in three maps in turn, and time stamps
 * are looked up in the module's time map.
 */
package de.telranix.pasw.device.umg96rm.modules.module1;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.MinMaxValueMap;
import de.telranix.pasw.device.umg96rm.modules.minmax.MinMaxReaderWithTimeStamp;
import de.telranix.pasw.device.umg96rm.modules.module1.valuemaps.MinMaxTimeMapModule1;
import de.telranix.pasw.device.umg96rm.modules.module1.valuemaps.MinMaxValueMapModule1;
import de.telranix.pasw.device.umg96rm.modules.module1.valuemaps.ValueMapModule1;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.MinMaxValueSpec;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Diese Klasse liest die Min-Max-Werte, deren Zeitstempel und die Schleppzeiger aus, wenn das Modul CBM oder RMP gesteckt ist.
 */

public class MinMaxReaderUMG96RMP extends MinMaxReaderWithTimeStamp {

  public void readMinMax(IModbusService modbusService) throws IOException {
    ByteBuffer buffer = ByteBuffer.allocate(300);

    // Min-Max-Werte lesen: UMG96RM · CBM · RMP
    for(AddressRange range : Sets.union(MinMaxValueMap.getAddressRanges(), MinMaxValueMapModule1.getInstance().getAddressRangeContents())) {
      readAddressRangeValues(modbusService, buffer, range);
    }

    // Zeitstempel lesen
    for(AddressRange range : MinMaxTimeMapModule1.getAddressRanges()) {
      readAddressRangeTime(range, modbusService, buffer);
    }

    // Min-Max Drag Indicator lesen
    readAddressRangesMixedContent(buffer, modbusService);
  }

  protected IFloatValueParams decodeValueRegister(int address)
  {
    // The base map wins. The two module maps are asked only when the earlier lookups return null,
    // and null is returned when no map knows the address.
    IFloatValueParams valspec = MinMaxValueMap.getValueSpecification(address);
    if (valspec == null) {
      valspec = ValueMapModule1.getInstance().findValueParams(address);
    }
    if (valspec == null) {
      valspec = MinMaxValueMapModule1.getInstance().findValueParams(address);
    }
    return valspec;
  }

  protected MinMaxValueSpec decodeTimeStampRegister(int address) {
    return MinMaxTimeMapModule1.getParams(address);
  }
}

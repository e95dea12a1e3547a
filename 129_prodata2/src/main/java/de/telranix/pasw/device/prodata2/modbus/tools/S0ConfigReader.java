package de.telranix.pasw.device.prodata2.modbus.tools;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.prodata2.s0declarations.S0InputTools;
import de.telranix.pasw.device.prodata2.s0inputmapping.S0InParamSettings;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public final class S0ConfigReader {

  private S0ConfigReader() {
    // private constructor
  }

  /**
   * Load the configuration written to the device
   *
   * @param modbusService modbus service for the needed communication
   * @param s0InParamSettings the S0 parameter settings store to write into
   * @throws IOException
   */
  public static void readConfig(IModbusService modbusService,
                                S0InParamSettings s0InParamSettings) throws IOException {
    //S0 config
    ByteBuffer inbuffer = ByteBuffer.allocate(300);
    // The list index is the input number passed to the address lookups, so this order decides
    // which registers belong to which type.
    List<Types> types   = S0InputTools.getS0Inputs();
    
    for (int i = 0; i < types.size(); i++) {
      Types type = types.get(i);

      // clear() resets both position and limit, so each field starts from an empty window.
      inbuffer.clear();
      // Restricts the read to this field's length; the 300 byte capacity must stay at least as
      // large as both field lengths.
      inbuffer.limit(S0InputTools.getMaxLengthS0InTypeName());
      modbusService.readData((short)S0InputTools.getAddrS0InTypeName(i), inbuffer, null);
      String s0InTypeName = ReaderTools.buffer2string(inbuffer);

      inbuffer.clear();
      inbuffer.limit(S0InputTools.getMaxLengthS0InTypeUnit());
      modbusService.readData((short)S0InputTools.getAddrS0InTypeUnit(i), inbuffer, null);
      String s0InUnit = ReaderTools.buffer2string(inbuffer);

      // Called once per input, with the name and unit read for that input.
      s0InParamSettings.initParamSettings(type, s0InTypeName, s0InUnit);
    }//for i in s0inputs
  }//readconfig()

}//class

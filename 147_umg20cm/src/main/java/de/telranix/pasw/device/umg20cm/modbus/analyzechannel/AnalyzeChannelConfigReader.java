/*
 * Reads two bytes at Modbus address 2500 and turns the second byte into a measurement-value type
 * through the analyze-channel declarations.
 */
package de.telranix.pasw.device.umg20cm.modbus.analyzechannel;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.analyzechannel.AnalyzeChannelDeclarations;
import de.telranix.pasw.device.umg20cm.commons.MeasValueType;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class AnalyzeChannelConfigReader {

  private AnalyzeChannelConfigReader() {
    // to prevent constructing the class
  }

  public static MeasValueType readAnalyzeChannelConfig(IModbusService modbusService) throws IOException {
    ByteBuffer bbuffer = ByteBuffer.allocate(50);
    // The limit of 2 restricts the read to two bytes even though 50 are allocated.
    bbuffer.limit(2);
    modbusService.readData(getAddressAnalyzeChannelConfig(), bbuffer, null);
    // The first byte is discarded; only the second byte carries the channel code.
    bbuffer.get();
    // get() returns a signed byte, so codes above 127 come out negative.
    int analytechannelcode = bbuffer.get();

    return AnalyzeChannelDeclarations.convertIdx2AnalyzeChannelSource(analytechannelcode);
  }

  public static short getAddressAnalyzeChannelConfig() {
    return 2500;
  }

}

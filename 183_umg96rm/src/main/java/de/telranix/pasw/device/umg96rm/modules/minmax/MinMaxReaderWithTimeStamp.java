package de.telranix.pasw.device.umg96rm.modules.minmax;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.devicedeclaration.IDeviceAttributes;
import de.telranix.pasw.device.umg96rm.dragindicator.DragIndicatorParamsMap;
import de.telranix.pasw.device.umg96rmbase.minmax.declarations.ContentType;
import de.telranix.pasw.device.umg96rmbase.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.umg96rmbase.modbus.base.ModbusRegister;
import de.telranix.pasw.device.umg96rmbase.services.impl.AbstractMinMaxReader;
import de.telranix.pasw.device.umg96rmbase.services.impl.minmax.IValueDecoder;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Liest die Schleppzeiger (Mixed Content) zusaetzlich zu den Min-Max-Werten.
 * Bei bekanntem FW Release unter 2.97 werden die Schleppzeiger nicht gelesen.
 */

public abstract class MinMaxReaderWithTimeStamp extends AbstractMinMaxReader {
  /**
   * Firmware release 2.97 is encoded as 297. A known release below this skips the drag indicators.
   */
  private static final int MINVERSION_FWRELEASE = 297;     // min fw release for drag indicator support

  protected void readAddressRangesMixedContent(ByteBuffer buffer, IModbusService modbusService) throws IOException {
    // If the attributes, the device attributes lookup or the FW release is missing, the Optional
    // is empty.
    Optional<Integer> fwRel = Optional.ofNullable(getAttributes())                      //Attributes
        .map(lkp -> lkp.lookup(IDeviceAttributes.class))      //DeviceAttribute
        .flatMap(devVersInfo -> devVersInfo.getFWRelease());  //FW Release as Optional
    // An unknown release still reads. Only a known release below 297 skips, so 296 skips and 297
    // reads.
    if (!fwRel.isPresent() || (fwRel.get() >= MINVERSION_FWRELEASE)) {
      readInternal(buffer, modbusService);
    }
  }

  /**
   * Start reading the minmax values from the device
   * @param buffer
   * @param modbusService
   * @throws IOException
   */
  private void readInternal(ByteBuffer buffer, IModbusService modbusService) throws IOException {
    DragIndicatorParamsMap minMaxParamsMap = DragIndicatorParamsMap.getInstance();
    for (AddressRange range : minMaxParamsMap.getAddressRangeContents()) {
      // The returned register is advanced in place while its values are decoded.
      ModbusRegister address = readAddressRange(buffer, range, modbusService);
      // Decoding stops once fewer than 4 bytes remain, so a trailing 2-byte register is never
      // decoded.
      while(buffer.remaining() >= 4) {
        IMinMaxValueParams valueParams = minMaxParamsMap.findValueParams(address.getModbusAddr());
        Optional<ContentType> contentType = Optional
            .ofNullable(valueParams)
            .map(IMinMaxValueParams::getContentType);
        IValueDecoder decoder = contentType.map(type -> getValueDecoder(type)).orElse(null);
        if (decoder!=null) {
          // The loop ends only if the decoder consumes buffer bytes.
          decoder.decodeValue(valueParams, buffer, address);
        } else {
          // no decoder: skip one int16 register
          buffer.getShort(); // only for data buffer has to go ahead
          // Advance the address by the same Int16 size so the address stays aligned with the
          // buffer position.
          address.incrAddr(ValueFormat.Int16.getSizeInWords());
        }
      }
    }
  }
}

/*
 * Configures the device's digital outputs by combining the base outputs, which the superclass
 * handles, with four RMP module outputs read and written here over Modbus. Loading and saving both
 * handle the base device first, then the module, and report a single progress step. For the
 * module, one register block holds each output's value-type code and S0 weight, and a second block
 * holds its output-type code and polarity. An output's position in DIGITALOUTPUTSMODULE is its
 * index in both blocks.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.DigitalOutHelper;
import de.telranix.pasw.device.umg96rm.configuration.basedevice.DigitalOutputsConfigBaseDevice;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DigitalOutputsConfigUMG96RMP extends DigitalOutputsConfigBaseDevice {

  /**
   * List of outputs on UMG96RM Modules.
   */
  private static final List<Types> DIGITALOUTPUTSMODULE;

  /** Set of Digital-Outputs on UMG96RM */
  private static final Set<Types> DIGITALOUTPUTS;

  static {

    // List position n selects that output's register slots, so the order of these additions
    // matters.
    final List<Types> typesmodule = new ArrayList<>(4);
    typesmodule.add(Types.DigitalOut3);
    typesmodule.add(Types.DigitalOut4);
    typesmodule.add(Types.DigitalOut5);
    typesmodule.add(Types.DigitalOut6);
    DIGITALOUTPUTSMODULE = Collections.unmodifiableList(typesmodule);

    final Set<Types> typeset = EnumSet.noneOf(Types.class);
    typeset.addAll(DIGITALOUTPUTSBASE);
    typeset.addAll(DIGITALOUTPUTSMODULE);
    // Union of the inherited base outputs and the module outputs.
    DIGITALOUTPUTS = Collections.unmodifiableSet(typeset);


  }


  @Override
  public Set<Types> getOutputs() {
    return Collections.unmodifiableSet(DIGITALOUTPUTS);
  }


  @Override
  public Set<IDigitalOutputType> getSelectableOutputTypes(final Types type) {
    return getSelectableOutputTypesIntern(Modules.MODULE_RMP, type);
  }


  @Override
  public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
    loadBaseDevice(modbusService, inbuffer, Modules.MODULE_RMP);
    loadModule(modbusService, inbuffer, Modules.MODULE_RMP);
    taskBar.progress();
  }

  
  private void loadModule(IModbusService modbusService, ByteBuffer inbuffer, Modules module) throws IOException {

    final Types[] typesarray = DIGITALOUTPUTSMODULE.toArray(new Types[DIGITALOUTPUTSMODULE
        .size()]);

    // 24 bytes from 22000: four 16-bit codes at bytes 0 to 7, then four floats at 8 + i*4. Masking
    // with 0xFFFF reads the codes as unsigned.
    inbuffer.clear();
    inbuffer.limit(24);
    modbusService.readData((short) 22000, inbuffer, null);

    for (int i = 0; i < typesarray.length; i++) {
      final Types type = typesarray[i];
      setConfigPart2(type, inbuffer.getShort(i * 2) & 0xFFFF,
          inbuffer.getFloat(8 + i * 4),
          module);
    }

    // 16 bytes from 22088: per output, a type code at i*4 and a polarity at i*4+2; e.g.
    // DigitalOut4 (i=1) uses bytes 4 and 6.
    inbuffer.clear();
    inbuffer.limit(16);
    modbusService.readData((short) 22088, inbuffer, null);
    for (int i = 0; i < typesarray.length; i++) {
      final Types type = typesarray[i];
      final int outputtypecode = inbuffer.getShort(i * 4) & 0xFFFF;
      final int polarity = inbuffer.getShort(2 + i * 4) & 0xFFFF;
      setConfigPart1(type, outputtypecode, polarity);
    }

  }


  @Override
  public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
    saveBaseDevice(modbusService, outbuffer, Modules.MODULE_RMP);
    saveModule(modbusService, outbuffer, Modules.MODULE_RMP);
    taskBar.progress();
  }


  private void saveModule(IModbusService modbusService, ByteBuffer outbuffer, Modules module) throws IOException {
    final Types[] typesarray = DIGITALOUTPUTSMODULE.toArray(new Types[DIGITALOUTPUTSMODULE
        .size()]);
    // Current type codes are read first, so an output whose chosen type is not in the module's
    // type list keeps the code already stored.
    final ByteBuffer readBuffer = ByteBuffer.allocate(100);

    readBuffer.clear();
    readBuffer.limit(16);
    modbusService.readData((short) 22088, readBuffer, null);
    outbuffer.clear();
    outbuffer.limit(16);
    for (int i = 0; i < typesarray.length; i++) {
      final Types type = typesarray[i];
      final IDigitalOutputType outputtype = getOutputType(type).getValue();
      if ( DigitalOutHelper.getOUTTYPES(module).contains(outputtype)) {
        outbuffer.putShort(i * 4, DigitalOutHelper.convertOutputTypeToCode(type, outputtype).shortValue());
      } else {
        outbuffer.putShort(i * 4, readBuffer.getShort(i * 4));
      }
      final DigitalOutputPolarity polar = getOutputPolarity(type).getValue();
      // HIGH_ACTIVE is stored as 0; any other polarity, including null, is stored as 1.
      outbuffer.putShort(i * 4 + 2, (DigitalOutputPolarity.HIGH_ACTIVE.equals(polar)) ? (short) 0 : (short) 1);
    }
    modbusService.sendData((short) (22088), outbuffer, null);


    outbuffer.clear();
    outbuffer.limit(24);
    // Einstellen der Wertigkeit der Ausgänge
    for (int i = 0; i < typesarray.length; i++) {
      final Types type = typesarray[i];
      // The weight is unboxed, so it must be non-null. It is written multiplied by the factor that
      // convert2Device pairs with the value-type code, e.g. weight 2 with factor 1000 gives 2000.
      final float wertigkeit = (float)(double) getS0OutWertigkeit(type).getValue();
      final ValueType vType = getS0OutValueType(type).getValue();
      final Map.Entry<Integer, Float> entry = convert2Device(vType, module);
      outbuffer.putShort(i * 2, entry.getKey().shortValue());
      outbuffer.putFloat(8 + i * 4, wertigkeit * entry.getValue());
    }

    modbusService.sendData((short) 22000, outbuffer, null);
  }

}

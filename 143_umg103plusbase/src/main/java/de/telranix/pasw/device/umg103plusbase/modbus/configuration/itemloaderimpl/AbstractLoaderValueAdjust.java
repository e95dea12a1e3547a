/*
 * Reads the current measured values needed by a value adjustment configuration from the device. It
 * first collects the value types of all configured inputs, then keeps only those subclass address
 * ranges that contain at least one of them. Each such range is read as one Modbus block and walked
 * register by register. Values of requested types are stored as initial measured values; all other
 * registers are decoded only to advance through the block.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.valuelist.valuedecode.RegisterNumber;
import de.telranix.pasw.device.valuelist.valuedecode.ValueDecoder;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractLoaderValueAdjust implements IConfigDeviceLoaderModbus {

  @Override
  public void loadDeviceConfig(IConfiguration config, IModbusService modbusService,
      ByteBuffer inBuffer, List<String> errMessages) throws IOException {

    if (config.hasConfigurationItem(IValueAdjustment.class)) {
      IValueAdjustment valueAdjust = config.getConfigurationItem(IValueAdjustment.class);
      // Each configured input value is combined with its connection into one ValueType, for
      // example I_Effective on Types.L4. The set removes duplicates across inputs.
      Set<ValueType> vTypes = new HashSet<>();
      for (Types conn : valueAdjust.getInputs()) {
        for (Values value : valueAdjust.getInputsValues(conn)) {
          vTypes.add(ValueType.valueOf(value, conn));
        }
      }
      final Set<AddressRange> addrRangesToRead = containsNeededValueType(vTypes);
      for (AddressRange addrRange : addrRangesToRead) {
        readValues(valueAdjust, modbusService, inBuffer, addrRange, vTypes);
      }
    }
  }

  /**
   * Liefert ein Set von Adressbereichen
   * 
   * @return Set von Adressbereichen
   */
  protected abstract Set<AddressRange> getAddressRanges();

  /**
   * Sucht aus den Valuemaps ein Set von Adressbereichen heraus, in denen mindestens ein Werttyp des
   * übergebenen ValueType-Sets vorkommt.
   * 
   * @param vTypesNeeded Set von Werttypen, die unbedingt vorhanden sein sollen
   * @return Set der Adressbereiche
   */
  private Set<AddressRange> containsNeededValueType(final Set<ValueType> vTypesNeeded) {
    final Set<AddressRange> addrRanges = getAddressRanges();
    // Guava's Sets.filter returns a live view of getAddressRanges(). A range is kept when its
    // value types share at least one entry with the needed ones.
    return Sets.filter(addrRanges,
        addrRange -> !Sets.intersection(addrRange.getValueTypes(), vTypesNeeded).isEmpty());
  }

  protected abstract IValueSpecHelper getValueSpecHelper();

  private void readValues(IValueAdjustment valueAdjust, IModbusService modbusService,
      ByteBuffer bbBuffer, AddressRange addrRange, Set<ValueType> vTypesToRead) throws IOException {
    bbBuffer.clear();
    // Each register is two bytes, so a range of 10 words limits the read to 20 bytes.
    bbBuffer.limit(addrRange.getWordCount() * 2);
    modbusService.readData((short) addrRange.getStartAddress(), bbBuffer, null);
    // immer big endian
    bbBuffer.order(ByteOrder.BIG_ENDIAN);
    RegisterNumber address = new RegisterNumber(addrRange.getStartAddress());
    IValueSpecHelper valueSpecHelper = getValueSpecHelper();
    final int endaddress = addrRange.getLastAddress();
    // Stops at the end of the read data or past the range's last register, whichever comes first.
    // decodeDouble is the only step in the loop that moves the address and the buffer forward.
    while (bbBuffer.hasRemaining() && address.getModbusRegister() <= endaddress) {
      ValueParams valueParams = valueSpecHelper.getValueParams(address.getModbusRegister());
      if (valueParams != null) {
        ValueType vType = valueParams.getValueType();
        ValueFormat valueFormat = valueParams.getValueFormat();
        double value = ValueDecoder.decodeDouble(bbBuffer, valueFormat, address);
        // Types that were not requested are still decoded above so that the buffer and the address
        // stay in step.
        if (vTypesToRead.contains(vType)) {
          valueAdjust.getMeasValue(vType.getType(), vType.getValue()).setInitialValue(value);
        }
      } else {
        // Registers without value parameters are consumed as a single Int16 and the result is
        // dropped, keeping the next register aligned.
        ValueDecoder.decodeDouble(bbBuffer, ValueFormat.Int16, address);
      }
    }
  }
}

/*
 * Base for reading minimum, maximum and average values and their time stamps from Modbus address
 * ranges. A range is read into a caller-supplied buffer, then walked with a ModbusRegister cursor.
 * Subclasses map each address to a parameter spec, and known addresses go to the value or
 * time-stamp decoder, while unknown ones are skipped one word at a time. The result map and
 * value-type set are created here and passed by reference to the decoders, so getValues and
 * getValueTypes expose whatever the decoders record.
 */
package de.telranix.pasw.device.valuelist.services.impl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.valuelist.minmax.declarations.ContentType;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.minmax.valuemap.MinMaxParamValue;
import de.telranix.pasw.device.valuelist.modbus.base.ModbusRegister;
import de.telranix.pasw.device.valuelist.services.api.IMinMaxReader;
import de.telranix.pasw.device.valuelist.services.impl.minmax.IValueDecoder;
import de.telranix.pasw.device.valuelist.services.impl.minmax.TimeStampDecoder;
import de.telranix.pasw.device.valuelist.services.impl.minmax.ValueDecoder;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.openide.util.Lookup;

public abstract class AbstractMinMaxReader implements IMinMaxReader {
  /**
   * Sub-types other than these four look up as null, so decodeValue then builds params with a null
   * min/max kind.
   */
  private final static Map<ValueSubType, MinMaxEnum> VSUBTYPE2MINMAX;

  static {
    Map<ValueSubType, MinMaxEnum> vsubtype2minmax = new EnumMap<>(ValueSubType.class);
    vsubtype2minmax.put(ValueSubType.MINVALUE, MinMaxEnum.Min);
    vsubtype2minmax.put(ValueSubType.MAXVALUE, MinMaxEnum.Max);
    vsubtype2minmax.put(ValueSubType.AVGVALUE, MinMaxEnum.Avg);
    vsubtype2minmax.put(ValueSubType.MAXAVGVALUE, MinMaxEnum.MaxAvg);
    VSUBTYPE2MINMAX = Collections.unmodifiableMap(vsubtype2minmax);
  }

  /**
   * A Modbus register word is two bytes; a time stamp spans two words, so four bytes.
   */
  private static final int BYTESNUMBER_MIN_VALUEFORMAT = 2;
  private static final int BYTESNUMBER_TIMESTAMP = 2 * BYTESNUMBER_MIN_VALUEFORMAT;

  /**
   * Sorted by register number; this same instance is handed to the ValueDecoder.
   */
  private final Set<ValueType> m_ValueTypes = new TreeSet<>(new ValueType.RegisterNumberComparator());
  private final Map<IMinMaxType, Map<ValueType, MinMaxValue>> m_Values;
  private final Map<ContentType, IValueDecoder> m_Decoders;
  /**
   * Stays null until setAttributes is called.
   */
  private Lookup m_Lookup = null;

  protected AbstractMinMaxReader() {
    this(Collections.emptyMap());
  }

  /**
   * registersToTimestamp goes only to the ValueDecoder; the no-argument constructor passes an
   * empty map.
   */
  protected AbstractMinMaxReader(Map<Integer, Integer> registersToTimestamp) {
    m_Values = new HashMap<>();

    m_Decoders = new EnumMap<>(ContentType.class);
    m_Decoders.put(ContentType.VALUE, new ValueDecoder(m_Values, m_ValueTypes, registersToTimestamp));
    m_Decoders.put(ContentType.TIMESTAMP, new TimeStampDecoder(m_Values));
  }

  @Override
  public void setAttributes(Lookup lookup) {
    m_Lookup = lookup;
  }

  protected Lookup getAttributes() {
    return m_Lookup;
  }

  protected IValueDecoder getValueDecoder(ContentType contentType) {
    return m_Decoders.get(contentType);
  }

  @Override
  public Set<ValueType> getValueTypes() {
    return Collections.unmodifiableSet(m_ValueTypes);
  }

  @Override
  public Map<IMinMaxType, Map<ValueType, MinMaxValue>> getValues() {
    return Collections.unmodifiableMap(m_Values);
  }

  protected void readAddressRangeValues(
      IModbusService modbusService, ByteBuffer buffer, AddressRange range)
      throws IOException {
    ModbusRegister address = readAddressRange(buffer, range, modbusService);
    // The loop ends only when fewer than two bytes remain, so every decode step has to consume
    // buffer bytes or the loop never ends.
    while (buffer.remaining() >= BYTESNUMBER_MIN_VALUEFORMAT) {
      addValue(buffer, address);
    }
  }

  protected ModbusRegister readAddressRange(ByteBuffer buffer, AddressRange range, IModbusService modbusService)
      throws IOException {
    buffer.clear();
    // The limit is two bytes per word, e.g. a 10-word range reads 20 bytes; the buffer's capacity
    // must be at least that, or limit throws IllegalArgumentException.
    buffer.limit(range.getWordCount() * BYTESNUMBER_MIN_VALUEFORMAT);

    // The cursor starts at the range's first address and is returned so the caller can follow it
    // as words are consumed.
    ModbusRegister address = new ModbusRegister(range.getStartAddress());
    modbusService.readData((short) address.getModbusAddr(), buffer, null);
    return address;
  }

  private void addValue(ByteBuffer buffer, ModbusRegister address) {
    IFloatValueParams valspec = decodeValueRegister(address.getModbusAddr());
    if (valspec == null) {
      // unknown register: skip one word
      buffer.getShort();
      address.incrAddr(1);
    } else {
      decodeValue(valspec, buffer, address);
    }
  }

  protected abstract IFloatValueParams decodeValueRegister(int modbusAddress);

  /**
   * Subclasses may override this; the default maps the sub-type to a min/max kind and delegates to
   * the VALUE decoder.
   */
  protected void decodeValue(IFloatValueParams valParams, ByteBuffer buffer, ModbusRegister addr) {
    ValueType vType = valParams.getValueType();
    IMinMaxType minMax = VSUBTYPE2MINMAX.get(valParams.getValueSubType());

    // The params take the cursor address before decoding, so they name the register where the
    // value starts.
    IMinMaxValueParams valParams2 =
        MinMaxParamValue.getFactory().create(addr.getModbusAddr(), vType, minMax);
    getValueDecoder(ContentType.VALUE).decodeValue(valParams2, buffer, addr);
  }

  protected void readAddressRangeTime(
      AddressRange range, IModbusService modbusService, ByteBuffer buffer)
      throws IOException {
    ModbusRegister address = readAddressRange(buffer, range, modbusService);
    // Needs four bytes per step, so a single trailing word is left unread.
    while (buffer.remaining() >= BYTESNUMBER_TIMESTAMP) {
      addTime(buffer, address);
    }
  }

  private void addTime(ByteBuffer buffer, ModbusRegister address) {
    MinMaxValueSpec valueparams = decodeTimeStampRegister(address.getModbusAddr());
    if (valueparams == null) {
      // An unknown time-stamp register skips only one word, so the next lookup is at the following
      // address, not two registers on.
      buffer.getShort();
      address.incrAddr(1);
    } else {
      setTime(valueparams, buffer, address);
    }
  }

  protected abstract MinMaxValueSpec decodeTimeStampRegister(int modbusAddress);

  private void setTime(MinMaxValueSpec valueparams, ByteBuffer buffer, ModbusRegister address) {
    IMinMaxValueParams valParams2 =
        MinMaxParamValue.getFactory().create(address.getModbusAddr(), valueparams.getValueType(), valueparams.getMinMax());
    getValueDecoder(ContentType.TIMESTAMP).decodeValue(valParams2, buffer, address);
  }
}

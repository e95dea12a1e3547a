/*
 * Reads the device's recorded minimum and maximum of fifteen measurements, with their timestamps,
 * over Modbus into two in-memory maps. It also writes a register that resets them on the device.
 * getValue returns only what the last load stored. Each device operation obtains the Modbus
 * service and closes it in a finally block.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link IMinMaxService} for device UMG806.
 *
 */
public class MinMaxService extends BaseService implements IMinMaxService {

  private static final Set<IMinMaxType> SUPPORTED_MIN_MAX_TYPES = ImmutableSet.of(MinMaxEnum.Min, MinMaxEnum.Max);
  /**
   * The list index drives the register offsets in load, so reordering or inserting entries changes
   * which register each value type reads.
   */
  private static final List<ValueType> SUPPORTED_VALUE_TYPES = new ImmutableList.Builder<ValueType>()
      .add(ValueType.valueOf(Values.U_Effective, Types.L1))
      .add(ValueType.valueOf(Values.U_Effective, Types.L2))
      .add(ValueType.valueOf(Values.U_Effective, Types.L3))
      .add(ValueType.valueOf(Values.U_Effective, Types.L2L1))
      .add(ValueType.valueOf(Values.U_Effective, Types.L3L2))
      .add(ValueType.valueOf(Values.U_Effective, Types.L1L3))
      .add(ValueType.valueOf(Values.I_Effective, Types.L1))
      .add(ValueType.valueOf(Values.I_Effective, Types.L2))
      .add(ValueType.valueOf(Values.I_Effective, Types.L3))
      .add(ValueType.valueOf(Values.I_Effective, Types.L4))
      .add(ValueType.valueOf(Values.PowerActive, Types.SUM13))
      .add(ValueType.valueOf(Values.PowerReactive, Types.SUM13))
      .add(ValueType.valueOf(Values.PowerApparent, Types.SUM13))
      .add(ValueType.valueOf(Values.Powerfactor, Types.SUM13))
      .add(ValueType.valueOf(Values.Frequency, Types.Overall)).build();

  /**
   * The constructor fills the outer map with exactly Min and Max. load overwrites the entries of
   * the inner maps.
   */
  private final Map<IMinMaxType, Map<ValueType, MinMaxValue>> m_RecordedMinMaxValues = new HashMap<>(2);

  public MinMaxService(IDevice device) {
    super(device);
    m_RecordedMinMaxValues.put(MinMaxEnum.Min, new HashMap<>());
    m_RecordedMinMaxValues.put(MinMaxEnum.Max, new HashMap<>());
  }

  @Override
  public void load() throws IOException {
    // Each value takes two registers and each timestamp takes three. The gaps between the blocks
    // leave room for more entries than are read. For example, Frequency at index 14 reads its
    // maximum at 6425, its timestamp at 6535, its minimum at 6473 and that timestamp at 6607.
    final short startOfMaximumMeasurements = 6397;
    final short startOfMinimumMeasurements = 6445;
    final short startOfMaximumTimestamps = 6493;
    final short startOfMinimumTimestamps = 6565;

    Map<ValueType, MinMaxValue> minValues = m_RecordedMinMaxValues.get(MinMaxEnum.Min);
    Map<ValueType, MinMaxValue> maxValues = m_RecordedMinMaxValues.get(MinMaxEnum.Max);

    IModbusService modbusService = getDevice().getService(IModbusService.class);
    try {
      // If a read throws partway through, entries already stored for earlier indexes stay in place
      // and later ones keep their previous values. The service is still closed.
      for (int i = 0; i < SUPPORTED_VALUE_TYPES.size(); i++) {
        maxValues.put(SUPPORTED_VALUE_TYPES.get(i), new MinMaxValue(MinMaxEnum.Max, SUPPORTED_VALUE_TYPES.get(i),
            readValue(modbusService, (short) (startOfMaximumMeasurements + 2 * i)),
            readTimeStamp(modbusService, (short) (startOfMaximumTimestamps + 3 * i))));
        minValues.put(SUPPORTED_VALUE_TYPES.get(i), new MinMaxValue(MinMaxEnum.Min, SUPPORTED_VALUE_TYPES.get(i),
            readValue(modbusService, (short) (startOfMinimumMeasurements + 2 * i)),
            readTimeStamp(modbusService, (short) (startOfMinimumTimestamps + 3 * i))));
      }
    } finally {
      modbusService.closeService();
    }

  }

  /**
   * The three 16-bit words hold year and month, day and hour, and minute and second, one byte
   * each. The calendar milliseconds are multiplied by 1,000,000, so the returned value is in
   * nanoseconds.
   */
  private Long readTimeStamp(IModbusService modbusService, short address) throws IOException {
    ByteBuffer buffer = ByteBuffer.allocate(6);
    modbusService.readData(address, buffer, 3);

    short yearAndMonth = buffer.getShort();
    short dayAndHour = buffer.getShort();
    short minuteAndSecond = buffer.getShort();

    final long milliToNanoFactor = 1000000;

    return convertToMillisecondsUTC(yearAndMonth, dayAndHour, minuteAndSecond) * milliToNanoFactor;
  }

  /**
   * The four bytes are read as a float in ByteBuffer's default big-endian order.
   */
  private Float readValue(IModbusService modbusService, short address) throws IOException {
    ByteBuffer buffer = ByteBuffer.allocate(4);
    modbusService.readData(address, buffer, 3);
    return buffer.getFloat();
  }

  /**
   * Writes the value 1 to the reset register. flip sets the limit to 2 and the position to 0 so
   * that sendData sees the written short.
   */
  @Override
  public void resetMinMaxOnDevice() throws IOException {
    final short resetMinMaxRegister = 30265;
    ByteBuffer buffer = ByteBuffer.allocate(2);
    buffer.putShort((short) 1);
    buffer.flip();
    IModbusService modbusService = getDevice().getService(IModbusService.class);
    try {
      modbusService.sendData(resetMinMaxRegister, buffer, 3);
    } finally {
      modbusService.closeService();
    }

  }

  @Override
  public Set<IMinMaxType> getSupportedMinMaxTypes() {
    return SUPPORTED_MIN_MAX_TYPES;
  }

  @Override
  public Set<ValueType> getValueTypes() {
    // A new HashSet is built on each call, so callers can modify it without touching the shared
    // list.
    return new HashSet<>(SUPPORTED_VALUE_TYPES);
  }

  @Override
  public MinMaxValue getValue(ValueType valueType, IMinMaxType minMaxType) {
    // Returns null before load or for an unsupported value type. A minMaxType other than Min or
    // Max finds no inner map, and the call throws a NullPointerException.
    return m_RecordedMinMaxValues.get(minMaxType).get(valueType);
  }

  /**
   * The device stores the month as 1 to 12, while GregorianCalendar expects 0 to 11. For example,
   * a low byte of 3 becomes calendar index 2, and a word of 0x0F0A gives day 15 and hour 10. The
   * calendar uses the JVM's default time zone.
   */
  public long convertToMillisecondsUTC(short yearAndMonth, short dayAndHour, short minuteAndSecond) {
    final int yearOffset = 2000;
    int year = yearOffset + extractUpperByte(yearAndMonth);
    // month start from 0
    int month = extractLowerByte(yearAndMonth) - 1;
    int day = extractUpperByte(dayAndHour);
    int hours = extractLowerByte(dayAndHour);
    int minutes = extractUpperByte(minuteAndSecond);
    int seconds = extractLowerByte(minuteAndSecond);
    GregorianCalendar calendar = new GregorianCalendar(year, month, day, hours, minutes, seconds);
    return calendar.getTimeInMillis();
  }

  /**
   * This is an arithmetic shift of a signed short, so an upper byte of 0x80 or more produces a
   * negative result. For example, (short) 0x8001 gives -128.
   */
  private int extractUpperByte(short value) {
    return value >> 8;
  }

  /**
   * The mask keeps the result in the range 0 to 255, whatever the sign of the short.
   */
  private int extractLowerByte(short value) {
    return value & 0xFF;
  }

}

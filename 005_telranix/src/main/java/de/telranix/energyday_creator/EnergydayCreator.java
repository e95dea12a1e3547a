/*
 * Builds one EnergyDay protobuf message for a device and a calendar day. The constructor fills in
 * the device identity and, for UMG801 sub-devices, the serial numbers of their parent chain. Each
 * addValues call reads the device history for that UTC day, maps each series to a ValueStream,
 * thins its values with ValueListReducer and appends the stream to a shared builder. asBytes and
 * writeToFile serialise whatever has been appended so far.
 */
package de.telranix.energyday_creator;

import de.telranix.energyday_creator.mapper.TimebaseMapper;
import de.telranix.energyday_creator.mapper.ValueMapper;
import de.telranix.energyday_creator.mapper.ValueStreamMapper;
import de.telranix.protobuf.values.Values;
import de.telranix.protobuf.values.Values.EnergyDay;
import de.telranix.protobuf.values.Values.EnergyValueType;
import de.telranix.protobuf.values.Values.TimeBase;
import de.telranix.protobuf.values.Values.ValueStream;
import de.telranix.servicecontainer.api.AbstractValueTypeFilter;
import de.telranix.servicecontainer.api.IDevice;
import de.telranix.servicecontainer.api.MeasuredValues;
import de.telranix.servicecontainer.api.ValueTypeFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnergydayCreator {

  private final IDevice device;
  private final LocalDate date;
  /**
   * Shared by every addValues call and never reset, so repeated calls keep appending streams,
   * including duplicates.
   */
  private final EnergyDay.Builder energyDay;

  private static final Logger logger = Logger.getLogger(EnergydayCreator.class.getName());

  /**
   * Initializes a energyday creator for generating the {@link de.telranix.protobuf.values.Values.EnergyDay}
   * protobuf structure for a device and a date.
   *
   * @param device The entity to use.
   * @param date   The date of the EnergyDay.
   */
  public EnergydayCreator(IDevice device, LocalDate date) {
    this.device = device;
    this.date = date;

    this.energyDay = createEnergyDayBuilder(device, date);
  }

  private static EnergyDay.Builder createEnergyDayBuilder(IDevice device, LocalDate date) {
    final EnergyDay.Builder builder = EnergyDay.newBuilder()
      .setDay(date.toString())
      .setDeviceName(device.getName())
      .setDeviceType(device.getTypeDisplayName())
      .setDeviceSerialNumber(device.getSerialNr());

    // A module sits directly under the root device, so the parent's serial is the root serial;
    // with no parent only a warning is logged and the field stays unset.
    if (Umg801Constants.UMG801_MODULES.contains(device.getType())) {
      final var parent = device.getParentDevice();
      if (parent.isPresent()) {
        builder.setUmg801RootSerialNumber(parent.get().getSerialNr());
      } else {
        logger.log(Level.WARNING, "No parent device found for {0}", device.getName());
      }
    }

    // A MeasurementGroup's parent is its module, and the module's parent is the root device.
    if (device.getType().equals(Umg801Constants.UMG801_MEASUREMENT_GROUP)) {
      final var parent = device.getParentDevice();
      if (parent.isPresent()) {
        builder.setUmg801ModuleSerialNumber(parent.get().getSerialNr());

        // The module serial is already set at this point, so a failed grandparent lookup leaves a
        // module serial without a root serial.
        final var grandParent = parent.get().getParentDevice();
        if (grandParent.isPresent()) {
          builder.setUmg801RootSerialNumber(grandParent.get().getSerialNr());
        } else {
          logger.log(Level.WARNING, "No grandparent device found for {0}", device.getName());
        }
      } else {
        logger.log(Level.WARNING, "No parent device found for {0}", device.getName());
      }
    }

    return builder;
  }

  public void addValues(ValueTypeFilter filter) {
    logger.log(Level.FINER, () -> String.format(
      "Adding values for device: %s, date: %s, filter %s", device.getId(), date, filter)
    );
    // The window runs from midnight UTC of the date to midnight UTC of the next day, so the day is
    // always taken in UTC.
    List<MeasuredValues> measuredValues = device.getValues(date.atStartOfDay().toInstant(ZoneOffset.UTC),
    date.atStartOfDay().plusDays(1).toInstant(ZoneOffset.UTC), filter);

    // Series whose value name has no protobuf mapping are logged and skipped, so the message can
    // hold fewer streams than measuredValues.
    for (var measuredValue : measuredValues) {
      final Optional<ValueStream> valueStream = ValueStreamMapper.mapToValueStream(measuredValue.getHistoricalValueType());

      if (valueStream.isPresent()) {
        ValueStream.Builder valueStreamBuilder = valueStream.get().toBuilder();

        if (valueStreamBuilder.getTimebase() == null) {
          valueStreamBuilder.setTimebase(TimeBase.TimeBase_Unknown);
        }
        addValuesToValueStreamBuilder(measuredValue.getValues(), valueStreamBuilder);

        energyDay.addValues(valueStreamBuilder);
      } else {
        logger.log(Level.WARNING, () -> String.format(
          "No mapping found for %s %s",
          measuredValue.getHistoricalValueType().getValue(),
          measuredValue.getHistoricalValueType().getType())
        );
      }
    }
  }

  private Values.Value mapValue(de.telranix.servicecontainer.api.Value value) {
    final double val = value.getConsumptionValue();
    return Values.Value.newBuilder()
      .setValue(val)
      .setStartTime(value.getStart().toEpochMilli())
      .setEndTime(value.getEnd().toEpochMilli())
      .build();
  }

  private void addValuesToValueStreamBuilder(
    List<de.telranix.servicecontainer.api.Value> values,
    ValueStream.Builder builder
  ) {
    // ValueListReducer sorts by end time and thins lists of at least 200 values around
    // quarter-hour points; shorter lists are only sorted.
    List<de.telranix.servicecontainer.api.Value> reducedValues = new ValueListReducer().reduce(values);
    for (de.telranix.servicecontainer.api.Value value : reducedValues) {
      builder.addValues(this.mapValue(value));
    }
  }

  public byte[] asBytes() {
    // Builds a new message on each call without clearing the builder, so the bytes grow if
    // addValues runs in between.
    return energyDay.build().toByteArray();
  }

  public void writeToFile(File file) throws IOException {
    // FileOutputStream truncates an existing file, and try-with-resources closes it even when the
    // write fails.
    try (FileOutputStream outputStream = new FileOutputStream(file)) {
      outputStream.write(this.asBytes());
    }
  }

  /**
   * Maps every protobuf constant back to its GridVis form and drops the empty results, such as
   * TimeBase_Unknown, so the filter asks only for what addValues can map.
   */
  public static ValueTypeFilter cloudValueTypeFilter() {
    List<String> values = Arrays.stream(EnergyValueType.values()).
      map(ValueMapper::mapProtobufToGridVis).
      filter(Optional::isPresent).
      map(Optional::get).toList();
    List<Integer> timeBases = Arrays.stream(TimeBase.values()).
      map(TimebaseMapper::mapProtobufToGridVis).
      filter(Optional::isPresent).
      map(Optional::get).toList();

    return ValueTypeFilter.builder().
      addAllValues(values).
      allTypes(true).
      addAllTimeBases(timeBases).
      onlineRecordingOption(AbstractValueTypeFilter.OnlineRecordingOption.PREFER_DEVICE_RECORDINGS).
      build();
  }
}

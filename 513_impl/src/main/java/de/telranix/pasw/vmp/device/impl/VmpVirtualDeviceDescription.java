/*
 * Builds a virtual device whose readings are the signed sum of several configured sub-devices. A
 * constructed instance must have init() called before calcValue() can return numbers, because
 * init() fills the sub-device list and registers the value types that calcValue() checks. init()
 * resolves each configured sub-device and gives it a sign from its subtracted flag. It then offers
 * an electrical value type only when every non-deleted sub-device supports it. calcValue() then
 * adds each sub-device's reading, scaled by its sign, or its substitute value when the reading is
 * NaN.
 */
package de.telranix.pasw.vmp.device.impl;

import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.vmp.project.api.dao.VmpDeviceDao;
import de.telranix.pasw.vmp.project.api.dao.VmpSubDeviceDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.immutables.value.Value;
import org.openide.util.Pair;

public class VmpVirtualDeviceDescription extends VirtualDeviceDescription {

  /**
   * Source configuration; init() reads its sub-device entries and selected phase names.
   */
  private final VmpDeviceDao m_VmpConfig;

  /**
   * Filled only by init(), one entry per configured sub-device including deleted ones, so
   * calcValue() also sums over deleted devices.
   */
  private final List<IEnrichedSubDevice> m_EnrichedSubDevices;

  /**
   * Per sub-device data that init() resolves once so calcValue() need not look devices up again;
   * multiplicator is -1.0 when isSubtracted is true, otherwise 1.0.
   */
  @Value.Immutable
  public interface IEnrichedSubDevice {
    de.telranix.pasw.database.DeviceInformation devInfo();

    Double multiplicator();

    int subDeviceId();

    boolean isSubtracted();

    Double substituteValue();
  }

  /**
   * Quantities crossed with each selected phase in init(); I_Effective is the only one that is
   * skipped for phases whose name contains "SUM".
   */
  private static final Values[] ELECTRICAL_VALUES = {
    Values.PowerActive,
    Values.PowerApparent,
    Values.ActiveEnergy,
    Values.ActiveEnergyConsumed,
    Values.ActiveEnergySupplied,
    Values.ReactiveEnergy,
    Values.ApparentEnergy,
    Values.I_Effective
  };

  /**
   * True only when the device lists the value among its values and also lists the type among that
   * value's types; a device lacking the value returns false without querying types.
   */
  private boolean deviceSupportsValueType(
      final de.telranix.pasw.database.DeviceInformation deviceInformation, final ValueType valueType) {
    final Values requiredValue = valueType.getValue();
    final IValuesService valuesService =
        deviceInformation.getDevice().getService(IValuesService.class);
    final Set<Values> allValuesOfDevice = valuesService.getValues();
    valuesService.closeService();
    final boolean deviceSupportsValue =
        allValuesOfDevice.stream().anyMatch(v -> v.equals(requiredValue));
    boolean deviceSupportsValueType = false;
    if (deviceSupportsValue) {
      final Types type = valueType.getType();
      //noinspection SuspiciousMethodCalls
      final Set<Types> allTypesOfDeviceValue = valuesService.getTypes(requiredValue);
      deviceSupportsValueType = allTypesOfDeviceValue.stream().anyMatch(v -> v.equals(type));
    }
    return deviceSupportsValueType;
  }

  public VmpVirtualDeviceDescription(final VmpDeviceDao vmpConfig) {
    m_VmpConfig = vmpConfig;
    m_EnrichedSubDevices = new ArrayList<>();
  }

  /**
   * Must run before calcValue(); a sub-device lookup that throws InstantiationException aborts the
   * whole init() as a RuntimeException, leaving any earlier entries already added.
   */
  public void init() {
    ValueType[] valueTypes = new ValueType[0];
    var nonDeletedSubDeviceInformationList = new ArrayList<Pair<de.telranix.pasw.database.DeviceInformation, Double>>();
    for (var vmpSubDeviceDao : m_VmpConfig.subDevices()) {
      var subDeviceId = vmpSubDeviceDao.subDeviceId();
      var isSubtracted = vmpSubDeviceDao.isSubtracted();
      var substituteValue = vmpSubDeviceDao.substituteValue();
      var multiplicator = isSubtracted ? -1. : 1.;
      try {
        var deviceInformation = this.findDevice(subDeviceId);
        var enrichedSubDevice = ImmutableIEnrichedSubDevice.builder()
                .devInfo(deviceInformation)
                .multiplicator(multiplicator)
                .subDeviceId(subDeviceId)
                .isSubtracted(isSubtracted)
                .substituteValue(substituteValue)
                .build();
        m_EnrichedSubDevices.add(enrichedSubDevice);
        // Only non-deleted devices take part in the support check and in required-value
        // registration, paired with their substitute value.
        if (!deviceInformation.isDeleted()) {
          nonDeletedSubDeviceInformationList.add(Pair.of(deviceInformation, substituteValue));
        }
      } catch (InstantiationException e) {
        throw new RuntimeException(e);
      }
    }

    // With no selected phases no value types are added, so calcValue() returns NaN for everything.
    if (m_VmpConfig.selectedPhases() != null) {
        // Example: 8 quantities and phases {"L1", "SUM"} give 16 pairs, minus I_Effective/SUM, so
        // 15 value types.
        valueTypes =
        Arrays.stream(ELECTRICAL_VALUES)
              .flatMap(
                  vt ->
                      Arrays.stream(m_VmpConfig.selectedPhases())
                          .filter(
                              phase ->
                                  !phase.contains("SUM") || !vt.equals(Values.I_Effective))
                          .map(phase -> ValueType.valueOf(vt, Types.valueOfFixed(phase))))
              .toArray(ValueType[]::new);
        Arrays.stream(valueTypes)
                .forEach(
                  vt -> {
                      var allSubdevicesSupportValueType = nonDeletedSubDeviceInformationList.stream().allMatch(di -> deviceSupportsValueType(di.first(), vt));
                      // The size check stops an empty list (all sub-devices deleted or none
                      // configured) from matching vacuously, since allMatch is true on an empty
                      // stream.
                      if (allSubdevicesSupportValueType && nonDeletedSubDeviceInformationList.size() > 0) {
                          addValueType(vt);
                          nonDeletedSubDeviceInformationList.stream()
                                  .forEach(di -> addRequiredValueType(vt, di.first(), vt, !di.second().isNaN()));
                      }
                  });
    }
  }

  /**
   * Returns NaN for unregistered types. Example: readings 10 and 3, where the second is
   * subtracted, give 10 + 3 × -1 = 7. A NaN reading is replaced by that device's substitute value.
   */
  public double calcValue(final ValueType vType) {
      if (!getValueTypes().contains(vType)) {
          return Double.NaN;
      }
      return m_EnrichedSubDevices.stream()
              .mapToDouble(
                      enrichedSubDevice -> {
                          double value = getValue(enrichedSubDevice.devInfo(), vType);
                          return Double.isNaN(value)
                                  ? enrichedSubDevice.substituteValue()
                                  : value * enrichedSubDevice.multiplicator();
                      })
              .sum();
    }
}

/*
 * Computes a virtual device's energy over a fixed time window by first computing each required
 * sub-device value with that device's own energy calculator over the same window. Each result is
 * pushed into the description before the combined value is read from it with energy-calculation
 * mode switched on. calc() and calcWithTime() share one path; calc() drops the time fraction.
 */
package de.telranix.pasw.vmp.device.impl.energy;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.energy.calc.IEnergyCalcWithTime;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.database.energy.calc.ValueTimeFraction;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.value.core.api.IValue;

import java.util.List;
import java.util.Map;

public class VmpDeviceEnergyCalc implements IEnergyCalc, IEnergyCalcWithTime {

  private final VirtualDeviceDescription m_VirtualDeviceDescription;
  private final IValue m_Value;
  private final long m_StartTime;
  private final long m_EndTime;

  public VmpDeviceEnergyCalc(
      VirtualDeviceDescription vdd, IValue val, long startTime, long endTime) {
    m_VirtualDeviceDescription = vdd;
    m_Value = val;
    m_StartTime = startTime;
    m_EndTime = endTime;
  }

  @Override
  public double calc() throws StorageException {
    return calcWithTime().value();
  }

  @Override
  public IValueTimeFraction calcWithTime() throws StorageException {
    // Without a description the value is NaN and the fraction is reported as a full 1.0.
    if(m_VirtualDeviceDescription == null) {
      return ValueTimeFraction.builder().value(Double.NaN).timeFraction(1.0F).build();
    }
    final List<Map.Entry<DeviceInformation, IValue>> reqedValues =
        m_VirtualDeviceDescription.getRequiredValues(m_Value);

    // Starts at infinity so the first entry sets it; the overall fraction is the smallest one
    // seen, for example 0.8 and 0.5 give 0.5.
    float minFraction = Float.POSITIVE_INFINITY;

    for (Map.Entry<DeviceInformation, IValue> entry : reqedValues) {
      DeviceInformation devInfo = entry.getKey();
      IValue ival = entry.getValue();

      @SuppressWarnings("deprecation")
      IEnergyCalcBuilder createEnergyCalcBuilder =
          entry.getKey().getValueFetcher().createEnergyCalcBuilder();

      createEnergyCalcBuilder.setStartTime(m_StartTime);
      createEnergyCalcBuilder.setEndTime(m_EndTime);
      createEnergyCalcBuilder.setValue(ival);

      @SuppressWarnings("deprecation")
      IEnergyCalcWithTime calculator =
          createEnergyCalcBuilder.createWithTime();

      IValueTimeFraction value = calculator.calcWithTime();

      // Must happen before calcValue below, which reads the pushed values.
      m_VirtualDeviceDescription.pushValue(devInfo, ival, value.value());
      minFraction = Math.min(minFraction, value.timeFraction());
    }

    // No required values leaves infinity, which is reported as NaN.
    if (Float.isInfinite(minFraction)) {
      minFraction = Float.NaN;
    }

    // The mode is reset in finally so a failing calcValue does not leave the description in energy
    // mode.
    try {
      m_VirtualDeviceDescription.setEnergyCalcMode(true);

      return ValueTimeFraction.builder()
          .value(m_VirtualDeviceDescription.calcValue(m_Value))
          .timeFraction(minFraction)
          .build();
    } finally {
      m_VirtualDeviceDescription.setEnergyCalcMode(false);
    }
  }
}

/*
 * Collects a value and time window for a virtual device and hands them to a VmpDeviceEnergyCalc.
 * Both create methods return the same calculator type. The window defaults to 0 through
 * Long.MAX_VALUE when no times are set, and the value stays null unless a setter is called.
 */
package de.telranix.pasw.vmp.device.impl.energy;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.energy.calc.IEnergyCalcWithTime;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Optional;

import org.openide.util.Lookup;

public class VmpDeviceEnergyCalcBuilder implements IEnergyCalcBuilder {
  /**
   * Looked up once from the global Lookup and used only to convert legacy value types.
   */
  private static final IBridgeValueTypeToIValue BRIDGE_VTYPE_TO_IVALUE =
          Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);

  private final VirtualDeviceDescription m_VirtualDeviceDescription;
  private final DeviceInformation m_DeviceInformation;

  /**
   * Set by either setValueType or setValue, whichever is called last.
   */
  protected IValue m_Value;
  private long m_StartTime = 0;
  private long m_EndTime = Long.MAX_VALUE;

  public VmpDeviceEnergyCalcBuilder(VirtualDeviceDescription vdd, DeviceInformation devInfo) {
    m_VirtualDeviceDescription = vdd;
    m_DeviceInformation = devInfo;
  }

  @Override
  public void setStartTime(long start) {
    m_StartTime = start;
  }

  @Override
  public void setEndTime(long end) {
    m_EndTime = end;
  }

  @Override
  @Deprecated
  public void setValueType(ValueType valueType) {
    // The value type's device content is replaced with this builder's device, passed as an
    // Optional because getDevice() may return null, before it is bridged to an IValue.
    var valueOfWithContentReplace = ValueType.valueOfWithContentReplace(valueType, IDevice.class, Optional.ofNullable(m_DeviceInformation.getDevice()));
    m_Value = BRIDGE_VTYPE_TO_IVALUE.importByValueType(valueOfWithContentReplace);
  }

  @Override
  public void setValue(IValue ival) {
    m_Value = ival;
  }

  @Override
  public IEnergyCalc create() {
    return new VmpDeviceEnergyCalc(m_VirtualDeviceDescription, m_Value, m_StartTime, m_EndTime);
  }

  @Override
  public IEnergyCalcWithTime createWithTime() {
    return new VmpDeviceEnergyCalc(m_VirtualDeviceDescription, m_Value, m_StartTime, m_EndTime);
  }
}

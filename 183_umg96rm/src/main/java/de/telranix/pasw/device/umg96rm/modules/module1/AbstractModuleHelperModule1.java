/*
 * Supplies the service objects for devices with a category 1 module and leaves the config
 * injector, recording reader, online value fetcher and firmware upgrader to subclasses. Each
 * create method builds a new reader, setter or reset object on every call. The two spec helpers
 * are static instances shared by every helper and every subclass. The event reader and device name
 * transfer methods return null, so callers must check for null.
 */
package de.telranix.pasw.device.umg96rm.modules.module1;

import de.telranix.pasw.device.umg96rm.modbus.umg96rmcbmandrmp.TimeReaderUMG96RMCBMandRMP;
import de.telranix.pasw.device.umg96rm.modules.BitValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.IBitValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.module1.valuemapping.ValueTypeMapperUMG96RMP;
import de.telranix.pasw.device.umg96rm.modules.module1.valuemaps.BitValueMapModule1;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceNameTransfer;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceReset;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IEventReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IGlobalValuesReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IInfoReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.ITimeReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.ITimeSetter;
import de.telranix.pasw.device.umg96rm.valuemapping.IValueTypeMapper;
import de.telranix.pasw.device.umg96rmbase.services.api.IMinMaxReader;

/**
 * Helper Klasse für Module ab Kategorie 1.
 */
public abstract class AbstractModuleHelperModule1 implements IModuleHelper{
  /**
   * Created once when the class loads and returned by every getValueSpecHelper call, so any state
   * it holds is shared across all devices.
   */
  private static final IValueSpecHelper VALUESPECHELPER = new ValueSpecHelperUMG96RMP();
  /**
   * Wraps the module's bit value map and is shared in the same way as the value spec helper.
   */
  private static final IBitValueSpecHelper BITVALUESPECHELPER = new BitValueSpecHelper(new BitValueMapModule1());

  @Override
  public IMinMaxReader createMinMaxReader() {
    return new MinMaxReaderUMG96RMP();
  }

  @Override
  public ITimeSetter createTimeSetter() {
    return new TimeSetterUMG96RMP();
  }

  @Override
  public ITimeReader createTimeReader() {
    return new TimeReaderUMG96RMCBMandRMP();
  }

  @Override
  public IValueSpecHelper getValueSpecHelper() {
    return VALUESPECHELPER;
  }

  @Override
  public IBitValueSpecHelper getBitValueSpecHelper() {
    return BITVALUESPECHELPER;
  }

  @Override
  public IInfoReader createInfoReader() {
    return new InfoReaderUMG96RMP();
  }

  @Override
  public IDeviceReset createDeviceReset() {
    return new DeviceResetUMG96RMP();
  }

  @Override
  public IEventReader createEventReader() {
    return null;
  }

  /**
   * Unlike the spec helpers, a new mapper is built on each call.
   */
  @Override
  public IValueTypeMapper getValueTypeMapper() {
    return new ValueTypeMapperUMG96RMP();
  }

  @Override
  public IGlobalValuesReader createGlobalValuesReader() {
    return new GlobalValueReaderUMG96RMP();
  }

  @Override
  public IDeviceNameTransfer getDeviceIdentTransfer() {
    return null;
  }
}

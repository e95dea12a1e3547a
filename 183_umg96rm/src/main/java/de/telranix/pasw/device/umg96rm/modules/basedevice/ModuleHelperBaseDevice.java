/*
 * Shared module helper for the base device. The config injector, min/max reader, reset and online
 * value-map fetcher are new objects on each call. Both value-spec helpers are static singletons,
 * built once when the class loads. Every other service returns null. Firmware upgrade stays
 * abstract, so ModuleHelperNewBase, ModuleHelperOldBase and ModuleHelperUnknownDevice each decide
 * it.
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice;

import de.telranix.pasw.device.umg96rm.configuration.basedevice.ConfigInjectorBaseDevice;
import de.telranix.pasw.device.umg96rm.configuration.declaration.IConfigUMG96RMInjector;
import de.telranix.pasw.device.umg96rm.modules.BitValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.IBitValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.basedevice.valuemaps.BitValueMapBaseDevice;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceNameTransfer;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceReset;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IEventReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IGlobalValuesReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IInfoReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IOnlineValueMapFetcher;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IRecordingReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.ITimeReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.ITimeSetter;
import de.telranix.pasw.device.umg96rm.valuemapping.IValueTypeMapper;
import de.telranix.pasw.device.umg96rmbase.services.api.IMinMaxReader;

public abstract class ModuleHelperBaseDevice implements IModuleHelper {

	/**
	 * Created once and shared by every instance of every subclass; getValueSpecHelper hands out
	 * this same object.
	 */
	private final static IValueSpecHelper VALUESPECHELPER = new ValueSpecHelperBaseDevice();

	/**
	 * Wraps a BitValueMapBaseDevice. BitValueSpecHelper copies that map's value map on each
	 * getValueMap call, so callers get independent sets.
	 */
	private final static IBitValueSpecHelper BITVALUESPECHELPER = new BitValueSpecHelper(
			new BitValueMapBaseDevice());

	@Override
	public IConfigUMG96RMInjector createCfgInjector() {
		return new ConfigInjectorBaseDevice();
	}

	@Override
	public IMinMaxReader createMinMaxReader() {
		return new MinMaxReaderBaseDevice();
	}

	@Override
	public ITimeSetter createTimeSetter() {
		// Returns null, so callers must handle a missing time setter. The other methods below that
		// return null follow the same rule.
		return null;
	}

	@Override
	public ITimeReader createTimeReader() {
		return null;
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
		return null;
	}

	@Override
	public IDeviceReset createDeviceReset() {
		// A new DeviceResetBaseDevice on each call; its clearCompTimers writes zeros at 3514 and
		// then bytes 0 and 1 at 0x01fc.
		return new DeviceResetBaseDevice();
	}

	@Override
	public IRecordingReader createRecordingReader() {
		return null;
	}

	@Override
	public IEventReader createEventReader() {
		return null;
	}

	@Override
	public IOnlineValueMapFetcher createOnlineValueMapReader() {
		// A new fetcher on each call, bound to Modules.MODULE_BASE by its constructor.
		return new OnlineValueMapFetcherBaseDevice();
	}

	@Override
	public IValueTypeMapper getValueTypeMapper() {
		return null;
	}

	@Override
	public IGlobalValuesReader createGlobalValuesReader() {
		return null;
	}

	@Override
	public IDeviceNameTransfer getDeviceIdentTransfer() {
		return null;
	}

}

/*
 * Defines what a device module offers: factory and accessor methods through which callers get its
 * Modbus services and value-spec helpers. ModuleHelperBaseDevice implements it and returns null
 * for many of these services, so callers have to check each result for null before using it.
 */
package de.telranix.pasw.device.umg96rm.modules;

import de.telranix.pasw.device.umg96rm.configuration.declaration.IConfigUMG96RMInjector;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceNameTransfer;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceReset;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IEventReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IFirmwareUpgrader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IGlobalValuesReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IInfoReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IOnlineValueMapFetcher;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IRecordingReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.ITimeReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.ITimeSetter;
import de.telranix.pasw.device.umg96rm.valuemapping.IValueTypeMapper;
import de.telranix.pasw.device.umg96rmbase.services.api.IMinMaxReader;

public interface IModuleHelper {

	/**
	 * @return IConfigUMG96RMInjector implementation
	 */
	IConfigUMG96RMInjector createCfgInjector();

	IMinMaxReader createMinMaxReader();

	/**
	 * ModuleHelperBaseDevice returns null here and for the time reader.
	 */
	ITimeSetter createTimeSetter();

	ITimeReader createTimeReader();

	/**
	 * ModuleHelperBaseDevice returns the same static instance on every call, so any state inside
	 * it is shared by all callers.
	 */
	IValueSpecHelper getValueSpecHelper();

	IBitValueSpecHelper getBitValueSpecHelper();

	IInfoReader createInfoReader();

	IDeviceReset createDeviceReset();

	IRecordingReader createRecordingReader();

	IEventReader createEventReader();

	IOnlineValueMapFetcher createOnlineValueMapReader();

	IValueTypeMapper getValueTypeMapper();

	IGlobalValuesReader createGlobalValuesReader();

	/**
	 * ModuleHelperUnknownDevice returns null here. ModuleHelperNewBase and ModuleHelperOldBase
	 * each return a new upgrader on every call.
	 */
	IFirmwareUpgrader createFirmwareUpgrader();

	IDeviceNameTransfer getDeviceIdentTransfer();

}

/*
 * Factory that hands out the device-specific service objects for this module variant:
 * configuration injection, min/max, time, info, reset, recording, events, online value map, global
 * values, firmware upgrade and device name transfer, plus value spec helpers. Every method except
 * the two spec-helper getters builds a new object per call, so callers share no state through
 * those. The two spec helpers come from static fields built once when the class loads.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme;

import de.telranix.pasw.device.umg96rm.configuration.declaration.IConfigUMG96RMInjector;
import de.telranix.pasw.device.umg96rm.configuration.rme.ConfigInjectorUMG96RME;
import de.telranix.pasw.device.umg96rm.modbus.umg96rme.TimeReaderUMG96RME;
import de.telranix.pasw.device.umg96rm.modules.BitValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.IBitValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.storage.RecordingReaderUMG96RME;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.storageevents.EventReaderUMG96RME;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.FirmwareUpgraderUMG96RME;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemapping.ValueTypeMapperUMG96RME;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemaps.BitValueMapUMG96RME;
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

public class ModuleHelperUMG96RME implements IModuleHelper {
    
    /**
     * One value spec helper shared by all instances of this class and all callers, so any state it
     * holds is seen by all of them.
     */
    private static final IValueSpecHelper VALUESPECHELPER = new ValueSpecHelperUMG96RME();
    /**
     * Bit value helper wired to this variant's bit value map; it is also created once and shared.
     */
    private static final IBitValueSpecHelper BITVALUESPECHELPER = new BitValueSpecHelper(new BitValueMapUMG96RME());

    @Override
    public IConfigUMG96RMInjector createCfgInjector() {
        return new ConfigInjectorUMG96RME();
    }

    @Override
    public IMinMaxReader createMinMaxReader() {
        return new MinMaxReaderUMG96RME();
    }

    @Override
    public ITimeSetter createTimeSetter() {
        return new TimeSetterUMG96RME();
    }

    @Override
    public ITimeReader createTimeReader() {
        return new TimeReaderUMG96RME();
    }

    @Override
    public IValueSpecHelper getValueSpecHelper() {
        return VALUESPECHELPER;
    }

    @Override
    public IInfoReader createInfoReader() {
        return new InfoReaderUMG96RME();
    }

    @Override
    public IDeviceReset createDeviceReset() {
        return new DeviceResetUMG96RME();
    }

    @Override
    public IBitValueSpecHelper getBitValueSpecHelper() {
        return BITVALUESPECHELPER;
    }

    @Override
    public IRecordingReader createRecordingReader() {
        return new RecordingReaderUMG96RME();
    }

    @Override
    public IEventReader createEventReader() {
        return new EventReaderUMG96RME();
    }

    @Override
    public IOnlineValueMapFetcher createOnlineValueMapReader() {
        return new OnlineValueMapFetcherUMG96RME();
    }

    /**
     * Despite the get prefix, this returns a fresh mapper on every call rather than a cached one.
     */
    @Override
    public IValueTypeMapper getValueTypeMapper() {
        return new ValueTypeMapperUMG96RME();
    }

    @Override
    public IGlobalValuesReader createGlobalValuesReader() {
        return new GlobalValuesReaderUMG96RME();
    }

    @Override
    public IFirmwareUpgrader createFirmwareUpgrader() {
        return new FirmwareUpgraderUMG96RME();
    }

    /**
     * Like the create methods, this returns a new DeviceNameReader on each call.
     */
    @Override
    public IDeviceNameTransfer getDeviceIdentTransfer() {
        return new DeviceNameReader();
    }

}

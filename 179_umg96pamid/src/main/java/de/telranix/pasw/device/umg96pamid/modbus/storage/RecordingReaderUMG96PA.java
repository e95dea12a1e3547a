/*
 * Builds this device family's recording reader. It picks a value spec helper that matches the
 * device's module and firmware release, falls back to the resolver's default helper, and always
 * attaches the energy format converter. The one-argument constructor derives the module and
 * firmware release from the device, while the three-argument constructor takes them directly. A
 * shared factory creates a reader per device for callers that work through IStorageReaderFactory.
 */
package de.telranix.pasw.device.umg96pamid.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReader;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.RecordingReader;
import de.telranix.pasw.device.umg103plusbase.recordings.EnergyFormatConverter;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.declaration.IValueSpecHelperResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.Optional;

public class RecordingReaderUMG96PA extends RecordingReader
{
	/**
	 * The factory holds no state, so a single instance serves all devices.
	 */
	private static final IStorageReaderFactory FACTORY = new Factory();

	public RecordingReaderUMG96PA(IDevice device)
	{
		this(device, DeviceModuleTools.evaluateDeviceModule(device), FirmwareReleaseTools.fetchFWRelease(device));
	}

	public RecordingReaderUMG96PA(IDevice device, Optional<IDeviceModule> deviceModuleOpt, Optional<Float> fwReleaseOpt)
	{
		// orElse evaluates its argument eagerly, so the default helper is fetched, with a second
		// resolver lookup, even when a device-specific helper is found.
		super(device,
			findValueSpecHelperResolver(device)
				.getValueMapForDeviceType(deviceModuleOpt, fwReleaseOpt)
				.orElse(findValueSpecHelperResolver(device).getDefaultValueSpecHelper()),
				Optional.of(EnergyFormatConverter.getInstance()));		
	}

	/**
	 * Assumes a resolver is registered in the device's lookup, because the constructor calls
	 * methods on the result directly.
	 */
	private static IValueSpecHelperResolver findValueSpecHelperResolver(IDevice device)
	{
		return device.getLookup().lookup(IValueSpecHelperResolver.class);
	}

	public static IStorageReaderFactory getFactory()
	{
		return FACTORY;
	}

	private static class Factory implements IStorageReaderFactory
	{

		@Override
		public IStorageReader createNew(IDevice p_Device)
		{
			// Each call creates a new reader, which evaluates the module and firmware release
			// again for the given device.
			return new RecordingReaderUMG96PA(p_Device);
		}
	}
}

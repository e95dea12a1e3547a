package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.FirmwareReleaseExtractor;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice.ValueMapUMG96PA;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Util class with method to get value map instance based on information stored in the load/save parameters.
 */
public final class ValueMapUtils
{
	private ValueMapUtils()
	{
	}

	/**
	 * Resolves value map based on load/save parameters that were passed to item loader/saver.
	 *
	 * @param parameters
	 *		  load/save parameters that were passed to item loader/saver
	 * @return instance of associated value map
	 */
	public static INumericValueMap<ValueParams> resolveValueMapFromLoadSaveParameters(Lookup parameters)
	{
		// The module may be absent. The lookup can return null, and that null is wrapped below.
		final IDeviceModule deviceModule = parameters.lookup(IDeviceModule.class);
		final Optional<Float> fwVersion = FirmwareReleaseExtractor.extractFirmwareRelease(parameters);

		// Falls back to the base UMG96PA map for the same firmware version when the resolver has
		// no map for the module. The raw cast drops the resolver's generic type.
		return (INumericValueMap) ValueMapResolver.getInstance().getValueMapForDeviceType(Optional.ofNullable(deviceModule), fwVersion).orElse(ValueMapUMG96PA.getInstance(fwVersion));
	}
}

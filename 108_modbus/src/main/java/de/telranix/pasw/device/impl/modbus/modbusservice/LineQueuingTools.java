/*
 * Builds the name of the executor for a device's communication line: each ILineIdProvider in the
 * default Lookup is asked about the device's connection type, and the first line id found gets a
 * prefix.
 */
package de.telranix.pasw.device.impl.modbus.modbusservice;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.serialline.ILineIdProvider;

import java.util.Collection;
import java.util.Objects;

import org.openide.util.Lookup;

public final class LineQueuingTools {

	private LineQueuingTools() {
	}

	public static String calcLineID(IDevice device) {
		IConnectionType connectionType = device.getConnectionType();
		Collection<? extends ILineIdProvider> lineIdProviders = Lookup.getDefault().lookupAll(ILineIdProvider.class);
		// Providers that do not support the type yield null and are filtered out, so the first
		// supporting provider wins; with none, the result is null.
		return lineIdProviders.stream().map(prov -> {
			if (prov.isSupportedConnType(connectionType)) {
				return prov.getLineIdString(connectionType);
			}
			return null;
		}).filter(Objects::nonNull).findFirst().orElse(null);

	}

	public static String getExecutorID(IDevice device, String executorNamePrefix){
		// A null line id is formatted as "null", so prefix "mb" gives "mb-null".
		return String.format("%s-%s", executorNamePrefix, calcLineID(device));
	}
}

/*
 * Creates a ripple control serializer for a given configuration by fetching its
 * IRippleControlExtended item and handing that item to RippleControlSerializer.
 */
package de.telranix.pasw.device.pqa.configuration.rippleControl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRippleControlExtended;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializer;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializerProvider;

public class RippleControlSerializerProvider implements IRESTConfigurationSerializerProvider {

	public static final Class<IRippleControlExtended> CONFIG_CLASS = IRippleControlExtended.class;

	@Override
	public IRESTConfigurationSerializer serializerConfig(IConfiguration configuration) {
		// A new serializer is built on each call, wrapping whatever getConfigurationItem returns
		// for CONFIG_CLASS.
		return new RippleControlSerializer(configuration.getConfigurationItem(CONFIG_CLASS));
	}

}

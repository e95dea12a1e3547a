/*
 * Registers with the NetBeans Lookup as a REST serializer provider for IP settings.
 * serializerConfig fetches the IIPConfiguration item from the given configuration and wraps it in
 * a new IPConfigSerializer, so each call yields a fresh serializer bound to that item.
 */
package de.telranix.pasw.device.pqa.configuration.ethernet;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializer;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializerProvider;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IRESTConfigurationSerializerProvider.class)
public class IPConfigSerializerProvider implements IRESTConfigurationSerializerProvider {
	/**
	 * Lookup key for getConfigurationItem; the returned item has the type IPConfigSerializer
	 * expects.
	 */
	public static final Class<IIPConfiguration> CONFIG_CLASS = IIPConfiguration.class;

	@Override
	public IRESTConfigurationSerializer serializerConfig(IConfiguration configuration) {
		return new IPConfigSerializer(configuration.getConfigurationItem(CONFIG_CLASS));
	}

}

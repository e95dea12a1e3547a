/*
 * Supplies a NominalFrequencySerializer for the base device only. Every module gets an empty
 * result, so the frequency mode is handled once per device.
 */
package de.telranix.pasw.device.umg801.configuration.nominalvalues.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nonnull;

public class NominalFrequencySerializerProvider implements IOPCConfigurationSerializerProvider {

	private static final Class<INominalFrequency> CONFIG_CLASS = INominalFrequency.class;

	@Nonnull
	@Override
	public IOPCConfigurationSerializer serializerForBaseModule(@Nonnull BaseConfigurationWithModules configuration,
			@Nonnull List<IModuleInformation> modules) {
		// The module list is ignored; the serializer needs only the device's nominal frequency
		// item.
		return new NominalFrequencySerializer(configuration.getConfigurationItem(CONFIG_CLASS));
	}

	@Nonnull
	@Override
	public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration,
			@Nonnull IModuleInformation moduleBaseInformationOPC) {
		// Empty for every module, whatever its type.
		return Optional.empty();
	}

	@Nonnull
	@Override
	public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
		// Declares the one configuration type this provider serializes.
		return Collections.singleton(CONFIG_CLASS);
	}
}

/*
 * Creates the waveform recording serializer for the base module from the waveform recording
 * configuration item, and declares that item's class. Other modules get no serializer.
 */
package de.telranix.pasw.device.umg801.configuration.waveformrecording.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.waveformrecording.IWaveformRecordingConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class WaveformRecordingConfigurationSerializerProvider
		implements IOPCConfigurationSerializerProvider
{
	private static final Class<IWaveformRecordingConfiguration> CONFIG_CLASS = IWaveformRecordingConfiguration.class;

	/**
	 * The module list is ignored; the item is looked up by class and passed straight to the
	 * serializer.
	 */
	@Override
	public IOPCConfigurationSerializer serializerForBaseModule(
			final BaseConfigurationWithModules configuration,
			final List<IModuleInformation> modules)
	{
		return new WaveformRecordingConfigurationSerializer(
				configuration.getConfigurationItem(CONFIG_CLASS));
	}

	/**
	 * Always empty, so the waveform resolution is handled only on the base module.
	 */
	@Override
	public Optional<IOPCConfigurationSerializer> serializerForModule(
			final BaseConfigurationWithModules configuration,
			final IModuleInformation moduleBaseInformationOPC)
	{
		return Optional.empty();
	}

	/**
	 * The single class matches the lookup above.
	 */
	@Override
	public Set<Class<? extends IConfigurationItem>> getConfigItemClasses()
	{
		return Collections.singleton(CONFIG_CLASS);

	}

}

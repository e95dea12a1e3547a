/*
 * Supplies OPC configuration serializers for the dynamic group comparator item. For the base
 * module it fetches that item from the configuration by its interface class and wraps it, together
 * with the device, in a DynamicGroupComparatorSerializer. For individual modules it offers none.
 * getConfigItemClasses reports the same single class, which ties this provider to that one item
 * type.
 */
package de.telranix.pasw.device.umg801.configuration.comparators.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IDynamicGroupComparatorConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class DynamicGroupComparatorSerializerProvider implements IOPCConfigurationSerializerProvider {

	/**
	 * One constant serves both the item lookup and the reported item class, so the two cannot
	 * drift apart.
	 */
	private static final Class<IDynamicGroupComparatorConfig> CLASS = IDynamicGroupComparatorConfig.class;

	private final IDevice m_Device;

	public DynamicGroupComparatorSerializerProvider(IDevice device) {
		m_Device = device;
	}

	@Override
	public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration,
			List<IModuleInformation> modules) {
		return new DynamicGroupComparatorSerializer(
				(IDynamicGroupComparatorConfig) configuration.getConfigurationItem(CLASS), m_Device);
	}

	@Override
	public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration,
			IModuleInformation moduleBaseInformationOPC) {
		// Modules never get their own serializer here, so the item is written only at base-module
		// level.
		return Optional.empty();
	}

	@Override
	public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
		return Collections.singleton(CLASS);
	}
}

/*
 * Supplies the transformer serializer to the OPC configuration code for the base module only.
 * serializerForBaseModule wraps the configuration's ITransformer item in a TransformerSerializer
 * and does not use the module list. serializerForModule always returns empty, so extension modules
 * get no transformer serializer. getConfigItemClasses reports ITransformer as the one item type it
 * handles.
 */
package de.telranix.pasw.device.umg801.configuration.transformer.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializerProvider;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class TransformerSerializerProvider implements IOPCConfigurationSerializerProvider {
    /**
     * A single class constant keeps the item that is looked up in step with the item reported by
     * getConfigItemClasses.
     */
    private static final Class<ITransformer> CONFIG_CLASS = ITransformer.class;

    @Override
    public IOPCConfigurationSerializer serializerForBaseModule(BaseConfigurationWithModules configuration, List<IModuleInformation> modules) {
        return new TransformerSerializer(configuration.getConfigurationItem(CONFIG_CLASS));
    }

    @Override
    public Optional<IOPCConfigurationSerializer> serializerForModule(BaseConfigurationWithModules configuration, IModuleInformation moduleBaseInformationOPC) {
        return Optional.empty();
    }

    @Override
    public Set<Class<? extends IConfigurationItem>> getConfigItemClasses() {
        return Collections.singleton(CONFIG_CLASS);
    }
}

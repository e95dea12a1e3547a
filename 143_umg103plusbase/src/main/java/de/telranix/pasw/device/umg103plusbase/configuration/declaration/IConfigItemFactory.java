package de.telranix.pasw.device.umg103plusbase.configuration.declaration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Generic factory interface for a configuration item of type <b>T</b>. This factory can be used to create a instance of the
 * specified configuration item type.
 * <p>
 * Implementations of this interface should be thread safe, that means the method
 * {@link IConfigItemFactory#createConfigItem()} must guarantee that no instance is returned that was
 * returned before through an earlier call of the factory.
 * 
 * @param <T> The type of configuration item that can be created with this factory
 * 
 * @deprecated Its definition has been moved to the api module 
 * (de.telranix.pasw.device.core.config.ext.api.configuration.item)
 */
@Deprecated
public interface IConfigItemFactory<T extends IConfigurationItem> extends de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory<T> {

}

/*
 * Holds the map from configuration item type to loader factory for this device; it is built once
 * in a static initializer and shared by every instance through getLoaderMap.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SharedLoadersFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Die Klasse hält die Zuordnung von Loader-Klasse zu einem Konfigurations-Item.
 *
 */
public final class ConfLoaderFactory
      extends AbstractConfigLoaderFactory
{

   // Einträge für spezifische Loader
   private static final Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> LOADER_MAP;
   static {
      final Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> loaderMap = new HashMap<>();

      // Einträge für kompatible Loader
      SharedLoadersFactory.getLoaderFactories()
            .forEach( factory -> addLoaderFactory( loaderMap , factory ) );

      // The device-specific factories for transformer, recordings, comparators and value
      // adjustment are added after the shared factories.
      addLoaderFactory( loaderMap, LoaderTransformer.getFactory() );
      addLoaderFactory( loaderMap, LoaderRecordings.getFactory() );
      addLoaderFactory( loaderMap, LoaderComparators.getFactory() );
      addLoaderFactory( loaderMap, LoaderValueAdjust.getFactory() );

      // Only an unmodifiable view is published, so the single static map handed out by
      // getLoaderMap cannot be changed by subclasses or callers.
      LOADER_MAP = Collections.unmodifiableMap( loaderMap );
   }

   @Override
   protected Map<Class<? extends IConfigurationItem>, IItemLoaderFactory> getLoaderMap()
   {
      return LOADER_MAP;
   }

}

/*
 * Saver-side counterpart of ConfLoaderFactory: it maps configuration item types to saver
 * factories, filled once in a static initializer with the shared savers first and then this
 * device's transformer, recordings, comparators and value-adjust savers.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.impl.config.persistence.save.AbstractConfigSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SharedSaversFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ConfSaverFactory
      extends AbstractConfigSaverFactory
{

   private static final Map<Class<? extends IConfigurationItem>, IItemSaverFactory> SAVER_MAP;
   static {
      final Map<Class<? extends IConfigurationItem>, IItemSaverFactory> saverMap = new HashMap<>();

      // Einträge für kompatible Saver
      SharedSaversFactory.getSaverFactories()
            .forEach( factory -> addSaverFactory( saverMap, factory ) );

      addSaverFactory( saverMap, SaverTransformer.getFactory() );
      addSaverFactory( saverMap, SaverRecordings.getFactory() );
      addSaverFactory( saverMap, SaverComparators.getFactory() );
      addSaverFactory( saverMap, SaverValueAdjust.getFactory() );

      // The map is published only as an unmodifiable view, so the one static map returned by
      // getSaverMap cannot be altered by callers.
      SAVER_MAP = Collections.unmodifiableMap( saverMap );
   }

   @Override
   protected Map<Class<? extends IConfigurationItem>, IItemSaverFactory> getSaverMap()
   {
      return SAVER_MAP;
   }

}

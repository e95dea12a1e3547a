/*
 * Supplies the comparator loader of the shared base with this device's value spec helper. Each
 * createLoader call on the nested factory builds a new loader from the load parameters. The loader
 * takes the helper out of that lookup in its constructor and hands it back through
 * getValueSpecHelper.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractLoaderComparators;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import org.openide.util.Lookup;

/**
 * Lädt Daten aus dem Gerät für die Configuration Komperatoren
 */
public class LoaderComparators extends AbstractLoaderComparators
{

   private final IValueSpecHelper m_ValueSpecHelper;

   private LoaderComparators( final Lookup loadParameters )
   {
      // Lookup.lookup returns null when the lookup holds no IValueSpecHelper, and that null would
      // then be returned from getValueSpecHelper.
      m_ValueSpecHelper = loadParameters.lookup( IValueSpecHelper.class );
   }

   /**
    * Liefert die Factory für den Loader.
    *
    * @return Factory, um den Loader zu erzeugen
    */
   public static IItemLoaderFactory<IComparatorConfiguration_SubComparators> getFactory()
   {
      // Each call returns a new factory object that keeps no state.
      return new LoaderFactory();
   }

   @Override
   protected IValueSpecHelper getValueSpecHelper()
   {
      return m_ValueSpecHelper;
   }



   /**
    * Erzeugt den Lader
    */
   private static class LoaderFactory implements IItemLoaderFactory<IComparatorConfiguration_SubComparators>
   {

      /** {@inheritDoc} */
      @Override
      public Class<IComparatorConfiguration_SubComparators> getItemClass()
      {
         return IComparatorConfiguration_SubComparators.class;
      }


      /** {@inheritDoc} */
      @Override
      public IConfigDeviceLoaderModbus createLoader( final IDevice device, final Lookup loadParameters )
      {
         // The device argument is not used; everything the loader needs comes from loadParameters.
         return new LoaderComparators( loadParameters );
      }

   }

}

/*
 * Supplies the recordings loader of the shared base with this device's value map and an energy
 * format converter. The nested factory builds a loader from the load parameters. The loader
 * extracts the firmware release from them once, at construction, and each getValueMap call
 * resolves the value map for that stored release.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractLoaderRecordings;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.FirmwareReleaseExtractor;
import de.telranix.pasw.device.umg103plusbase.recordings.EnergyFormatConverter;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Extraktor für die Recordings
 */
public class LoaderRecordings
   extends AbstractLoaderRecordings
{
   private final Optional<Float> m_FirmwareRelease;

   private LoaderRecordings( final Lookup loadParameters )
   {
      // The release is extracted once and kept, so later value map requests need no access to the
      // lookup; an empty Optional is kept as it is and passed on to ValueMapUMG103Plus.
      this.m_FirmwareRelease = FirmwareReleaseExtractor.extractFirmwareRelease( loadParameters );
   }

   /**
    * Liefert die Factory für den Loader.
    *
    * @return Factory, um den Loader zu erzeugen
    */
   public static IItemLoaderFactory<IRecordingConfiguration> getFactory()
   {
      return new LoaderFactory();
   }

   @Override
   protected INumericValueMap<ValueParams> getValueMap()
   {
      // ValueMapUMG103Plus.getInstance is called anew on each request rather than being cached in
      // a field.
      return ValueMapUMG103Plus.getInstance( this.m_FirmwareRelease );
   }

   @Override
   protected Optional<IValueFormatConverter> getValueFormatConverter()
   {
      // Never empty: every loader of this class returns an EnergyFormatConverter here.
      return Optional.of( EnergyFormatConverter.getInstance() );
   }

   /**
    * Erzeugt den Lader
    */
   private static class LoaderFactory implements IItemLoaderFactory<IRecordingConfiguration>
   {
      /** {@inheritDoc} */
      @Override
      public Class<IRecordingConfiguration> getItemClass()
      {
         return IRecordingConfiguration.class;
      }

      /** {@inheritDoc} */
      @Override
      public IConfigDeviceLoaderModbus createLoader( final IDevice device, final Lookup loadParameters )
      {
         // The device argument is ignored; the loader depends only on loadParameters.
         return new LoaderRecordings( loadParameters );
      }
   }


}

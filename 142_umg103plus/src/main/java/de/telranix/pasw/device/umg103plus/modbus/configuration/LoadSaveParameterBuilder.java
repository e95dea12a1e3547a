/*
 * Builds the fixed lookup that configuration loaders and savers receive: it reads the firmware
 * release from the device and bundles the serial port helper with the value spec helper and the
 * value map chosen for that release.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.deviceinfo.ImmutableIFirmwareReleaseContainer;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plus.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.confighelper.SerialPortHelperUMG103PlusBase;

import java.io.IOException;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 *
 * Klasse baut den benötigten Parameter für die Ladevorgänge.
 *
 */
public class LoadSaveParameterBuilder
{
   /** Creates the Lookup for saving and loading */
   public static Lookup buildLoadParameters( final IDevice device ) throws IOException
   {
      final Optional<Float> fwReleaseOpt = fetchFirmwareRelease( device );
      // Lookups.fixed holds exactly these three objects, and loaders take what they need from it
      // by type, as LoaderComparators does with IValueSpecHelper.class.
      return Lookups.fixed( SerialPortHelperUMG103PlusBase.getInstance(), ValueSpecHelper.getInstance( fwReleaseOpt ), ValueMapUMG103Plus.getInstance( fwReleaseOpt ) );
   }

   private static Optional<Float> fetchFirmwareRelease( final IDevice device ) throws IOException {
      // When the device supplies no release container, a dummy container with an empty release is
      // used, so the result is an empty Optional rather than a failure; an IOException from the
      // fetch still propagates.
      return FirmwareReleaseTools.fetchFWReleaseContainer( device )
            .orElseGet( LoadSaveParameterBuilder::getDummyFirmwareRelease )
            .getFirmwareRelease();
   }

   private static ImmutableIFirmwareReleaseContainer getDummyFirmwareRelease()
   {
      return ImmutableIFirmwareReleaseContainer.builder()
            .firmwareRelease( Optional.empty() )
            .build();
   }
}

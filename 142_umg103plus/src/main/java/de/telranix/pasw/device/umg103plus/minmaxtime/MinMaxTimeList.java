/*
 * Provides one of two prebuilt min/max time value lists, chosen by firmware release. Both
 * instances are built once during class initialization by a MinMaxTimeListBuilder that uses the
 * version-200 timestamp supplier: one for the old-FFT version and one for the new-FFT version.
 * getInstance maps an optional release to one of them.
 */
package de.telranix.pasw.device.umg103plus.minmaxtime;

import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.MinMaxTimeListBuilder;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.TimeStampSupplierVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Die Implementierung der Liste der MinMaxTime-Werte.
 *
 */
public class MinMaxTimeList extends AbstractTimeMap {

   /** Lieferanten für die zusätzlichen Zeitstempel  */
   private final static Set<IAdditionalTimeStampSupplier> TIMESTAMP_SUPPLIERS = Collections.singleton( new TimeStampSupplierVersion200() );
   private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();
   private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

   /* Der Konstruktor erhält die Firmware-Version. */
   private MinMaxTimeList( final float fwRelease ) {
      super( new MinMaxTimeListBuilder( TIMESTAMP_SUPPLIERS ).fillValueList( fwRelease ) );
   }


   /**
    * These instances must stay declared below TIMESTAMP_SUPPLIERS and VERSION_NEW_FFT, because
    * static fields initialize in text order; if they were placed earlier, the constructor would
    * see null and 0.0f.
    */
   private static final MinMaxTimeList INSTANCE_UP_TO_VERSION_1_12 = new MinMaxTimeList( VersionConstants.getVersionOldFFT() );
   private static final MinMaxTimeList INSTANCE_AT_LEAST_VERSION_2_00 = new MinMaxTimeList( VERSION_NEW_FFT );


   public static MinMaxTimeList getInstance( Optional<Float> fwReleaseOpt )
   {
      // An empty Optional falls back to MAX_KNOWN_VERSION, which equals the new-FFT version.
      final float relevantVersion = fwReleaseOpt.orElse( MAX_KNOWN_VERSION );
      return VersionConstants.hasExtendedFFT( relevantVersion ) ? INSTANCE_AT_LEAST_VERSION_2_00 : INSTANCE_UP_TO_VERSION_1_12 ;
   }

}

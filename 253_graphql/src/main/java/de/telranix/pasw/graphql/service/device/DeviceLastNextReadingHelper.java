/*
 * Formats a device's last and next reading times as ISO-8601 strings from nanosecond timestamps.
 * The last reading is the stored last-synced time. The next one comes from resolving the device's
 * auto-sync time instant UUID through the project's time management and asking it for the next
 * trigger after now. A missing step or a time of zero or less gives an empty Optional.
 */
package de.telranix.pasw.graphql.service.device;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.helpers.TimeConversionHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Last and next reading of a device: the last one is the device's last sync time, the next one is the
 * next trigger time of the time instant configured for auto sync.
 */
abstract class DeviceLastNextReadingHelper {

   private static final Logger LOGGER = Logger.getLogger(DeviceLastNextReadingHelper.class.getName());

   /**
    * A TimeManagementException is logged as a warning and turned into an empty result. A provider
    * missing from the time management lookup throws IllegalStateException, which is not caught
    * here.
    */
   private static Optional<ITimeInstantDetails> getTimeInstantDetailsForUUID(IProject p, String uuid) {
      try {
         final ITimeManagement tm = p.getLookup().lookup(ITimeManagement.class);
         final ITimeInstantProvider provider = tm.lookup(ITimeInstantProvider.class)
                 .orElseThrow(() -> new IllegalStateException("ITimeInstantProvider not in TM lookup!"));
         return provider.getById(uuid);
      } catch (TimeManagementException ex) {
         LOGGER.log(Level.WARNING, ex, () -> String.format("time instant uuid not found: %s", uuid));
      }

      return Optional.empty();
   }

   /**
    * Returns 0 as the "no next reading" value. A null or empty auto-sync UUID skips the lookup
    * entirely.
    */
   private static long calculateNextReading(DeviceInformation deviceInformation, IProject iProject) {
      String tiUUID = deviceInformation.getAutoSync();
      long nextReading = 0L;
      if (!Strings.isNullOrEmpty(tiUUID)) {
         final Optional<ITimeInstantDetails> details = getTimeInstantDetailsForUUID(iProject, tiUUID);

         // Each step may come back empty: unknown instant, no accessor, or no future trigger after
         // the current time. Any of these yields 0.
         nextReading = details.flatMap(tid -> tid.lookup(ITimeInstantAccessor.class))
                 .flatMap(tia -> tia.getNextTriggerTime(TimeConversionHelper.nowNanos()))
                 .map(ITimeInstant::getTime)
                 .orElse(0L);
      }

      return nextReading;
   }

   public static Optional<String> getNextReading(DeviceInformation deviceInformation, IProject iProject) {
      long nextReading = calculateNextReading(deviceInformation, iProject);
      // Only positive nanosecond times are formatted; 0 or less gives an empty Optional.
      if (nextReading > 0L) {
         return Optional.of(TimeConversionHelper.nanosToIso8601(nextReading));
      }

      return Optional.empty();
   }

   public static Optional<String> getLastReading(DeviceInformation deviceInformation) {
      // Same rule as the next reading: a last-synced value of 0 or less gives an empty Optional.
      long lastReading = deviceInformation.getLastSynced();
      if (lastReading > 0L) {
         return Optional.of(TimeConversionHelper.nanosToIso8601(lastReading));
      }
      return Optional.empty();
   }
}

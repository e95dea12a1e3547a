/*
 * Periodically deletes non-public device lists whose creating user no longer exists. run schedules
 * one repeating task on the executor. Each execution first checks that a main project is present,
 * then calls deleteAllOrphanedDeviceLists, which deletes every list that getAllOrphanedDeviceLists
 * returns through the DeviceListService. The executor and the service both come from the
 * constructor, so one instance drives the lookup, the deletion and the timing.
 */
package de.telranix.pasw.graphql.service.deviceList.observable;

import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.graphql.service.user.UserService;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.security.exceptions.SecurityRealmException;

import java.util.Collection;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class ObservableOrphanedDeviceListCleanupScheduler {

   /**
    * The default interval in seconds between two consecutive cleanup-calls.
    */
   private static final long DEFAULT_INTERVAL_SECONDS = 3600L; // = 1 hour

   /**
    * The default amount of seconds that has to pass after scheduling until
    * the first cleanup call is executed.
    */
   private static final long DEFAULT_INITIAL_DELAY_SECONDS = 60L; // = 1 minute

   private static final Logger LOGGER = Logger.getLogger(ObservableOrphanedDeviceListCleanupScheduler.class.getName());

   private final DeviceListService mDeviceListService;

   /**
    * Runs the task built in run; the default constructor gives it one thread, so two executions
    * never run at the same time.
    */
   private final ScheduledExecutorService mExecutionService;

   private final long mIntervalSeconds;

   private final long mInitialDelaySeconds;

   /**
    * Uses the defaults: the first cleanup runs one minute after run is called, then one runs every
    * hour.
    */
   public ObservableOrphanedDeviceListCleanupScheduler() {
      this(DEFAULT_INTERVAL_SECONDS, DEFAULT_INITIAL_DELAY_SECONDS, new DeviceListService(), Executors.newScheduledThreadPool(1));
   }

   public ObservableOrphanedDeviceListCleanupScheduler(long intervalSeconds,
                                                       long initialDelaySeconds,
                                                       DeviceListService deviceListService,
                                                       ScheduledExecutorService executionService) {
      mIntervalSeconds = intervalSeconds;
      mInitialDelaySeconds = initialDelaySeconds;
      mDeviceListService = deviceListService;
      mExecutionService = executionService;
   }

   /**
    * A list counts as orphaned only when the user lookup succeeds and returns empty. Public lists
    * are never returned, whatever their creator.
    */
   public Collection<IPersistedDeviceList> getAllOrphanedDeviceLists() {
      return mDeviceListService.getAll().stream()
                               // Only non-public device lists can be orphaned.
                               .filter(it -> !it.isPublic())
                               // Find orphaned by cross-referencing user ids with all existing users
                               .filter(it -> {
                                  try {
                                     return UserService.getById(it.createdByUserId()).isEmpty();
                                  } catch (SecurityRealmException ex) {
                                     LOGGER.log(Level.WARNING, "Unable to get user by id '" + it.createdByUserId() + "'.", ex);
                                     // A failed user lookup keeps the list, so an error in the
                                     // user store never leads to a deletion.
                                     return false;
                                  }
                               })
                               .collect(Collectors.toList());
   }

   public void deleteAllOrphanedDeviceLists() {
      /*
       * Collect all orphaned device lists and delete them by id.
       */
      getAllOrphanedDeviceLists().forEach(it -> {
         mDeviceListService.deleteById(it.id());
         LOGGER.log(Level.INFO, "Delete orphaned device list '" + it.name() + "' of user with id '" + it.createdByUserId()
                                + "'.");
      });
   }

   /**
    * Each call schedules another repeating task on the same executor, so calling it twice runs the
    * cleanup twice per interval.
    */
   public void run() {
      Runnable runnable = () -> {
         // Every exception is caught here because scheduleAtFixedRate suppresses all later runs
         // once a task throws.
         try {
            if (ProjectService.getMainProject().isPresent()) {
               deleteAllOrphanedDeviceLists();
            }
         } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Unable to deleteAllOrphanedDeviceLists.", ex);
         }
      };

      // At a fixed rate, runs start at initialDelay, then initialDelay plus interval, and so on. A
      // run that takes longer than the interval delays the next run; the runs do not overlap.
      mExecutionService.scheduleAtFixedRate(runnable, mInitialDelaySeconds, mIntervalSeconds, TimeUnit.SECONDS);
   }
}

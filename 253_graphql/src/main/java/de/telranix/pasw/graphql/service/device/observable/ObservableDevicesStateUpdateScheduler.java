/*
 * Periodically reloads the device ids of all ready projects and passes them to a shared
 * ObservableDevicesState, whose setDeviceIds decides whether listeners are notified. The
 * constructor only stores the state. Nothing is polled until run is called, and after that a
 * single background thread repeats the refresh.
 */
package de.telranix.pasw.graphql.service.device.observable;

import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.project.ProjectService;

import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class takes care of updating the state of the {@link ObservableDevicesState}.
 */
public class ObservableDevicesStateUpdateScheduler {

    private static final long INTERVAL_SECONDS = 10;
    private static final long INITIAL_DELAY_SECONDS = 60;
    private static final Logger LOGGER = Logger.getLogger(
            ObservableDevicesStateUpdateScheduler.class.getName());

    private final ScheduledExecutorService m_executionService =
            Executors.newScheduledThreadPool(1);

    private final ObservableDevicesState m_state;

    public ObservableDevicesStateUpdateScheduler(
            final ObservableDevicesState state
    ) {
        m_state = state;
    }

    public void run() {
        // While there is no main project the task skips the refresh entirely, so the state keeps
        // its last ids.
        final Runnable runnable = () -> {
            // Every exception is caught because scheduleAtFixedRate suppresses all later runs once
            // a task throws. A failed refresh is only logged, and the next attempt still happens
            // one interval later.
            try {
                if (ProjectService.getMainProject().isPresent()) {
                    final Set<String> deviceIds = DeviceService.getAllDeviceIdsFromAllReadyProjects();

                    LOGGER.log(Level.FINE, "Setting new deviceIds with size " + deviceIds.size());

                    m_state.setDeviceIds(deviceIds);
                }
            } catch (Exception ex) {
                LOGGER.log(
                        Level.WARNING,
                        "Unable to update ObservableDevicesState.",
                        ex
                );
            }
        };

        // The first refresh runs after 60 seconds and then every 10 seconds. With a fixed rate, a
        // run that takes longer than the interval delays the next run rather than overlapping it.
        m_executionService.scheduleAtFixedRate(
                runnable, INITIAL_DELAY_SECONDS, INTERVAL_SECONDS, TimeUnit.SECONDS
        );
    }
}

/*
 * Submits a device's online-value update into a per-line queue each time run is called, unless the
 * device is disabled or the queue already holds this device's holder. The constructor registers a
 * polling-time listener and the updater registers a ConnectionError listener; stop removes both.
 * The inner updater, executed by the queue, limits updates to the polling interval, skips a fixed
 * number of later calls after an error, and records that penalty in an optional histogram.
 */
package de.telranix.pasw.project.base.online;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesBaseService;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeProvider;
import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.project.base.devicesyncapi.IQueueItemHolder;
import de.telranix.pasw.project.base.devicesyncsubmit.FutureHolder;
import de.telranix.pasw.project.base.devicesyncsubmit.QueuingContainer;
import de.telranix.pasw.project.base.linequeueing.QueueDeviceIdent;

import java.beans.PropertyChangeListener;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class OnlineDataServiceContainer implements Runnable {

    /**
     * Number of later calls skipped after a failed update; see runIntern for how it is counted
     * down.
     */
    public static final int PENALTY = 10;
    private final Optional<IPollingTimeProvider> m_PollTimeProvider;
    private final PropertyChangeListener m_PollTimeChgLstnr;
    private final OnlineDataServiceUpdater m_OnlineDataServiceUpdater;
    private final QueuingContainer<IDevice, Boolean, QueueDeviceIdent> m_Queuing;
    private final IQueueItemHolder<IDevice, QueueDeviceIdent> m_QueueItemHolder;
    private final BiConsumer<Boolean, Throwable> m_Completion;

    public OnlineDataServiceContainer(IDevice device, String baseNameForStatistic, IOnlineValuesBaseService ods, Optional<IPollingTimeProvider> pollTimeProvider, PropertyChangeListener pollTimeChgLstnr, QueuingContainer<IDevice, Boolean, QueueDeviceIdent> queuing) {
        this(device, baseNameForStatistic, ods, pollTimeProvider, pollTimeChgLstnr, queuing, null);
    }

    public OnlineDataServiceContainer(IDevice device, String baseNameForStatistic, IOnlineValuesBaseService ods, Optional<IPollingTimeProvider> pollTimeProvider, PropertyChangeListener pollTimeChgLstnr, QueuingContainer<IDevice, Boolean, QueueDeviceIdent> queuing, BiConsumer<Boolean, Throwable> completion) {
        this.m_QueueItemHolder = new DeviceForQueueHolder(device);
        this.m_PollTimeProvider = pollTimeProvider;
        this.m_PollTimeChgLstnr = pollTimeChgLstnr;
        // Registration happens here, so each container needs stop to undo it; the same listener
        // object and provider are kept in final fields for the removal.
        m_PollTimeProvider.ifPresent(prov -> prov.addChangeLister(prov.getPropertyNamePollingTime(), m_PollTimeChgLstnr));
        m_OnlineDataServiceUpdater = new OnlineDataServiceUpdater(device, baseNameForStatistic, ods, m_PollTimeProvider);
        m_Queuing = queuing;
        m_Completion = completion;
    }

    @Override
    public void run() {
        // The holder is the same object on every call, so hasAlreadyElement stops a device already
        // held by the queue from being submitted again; the updater checks isDeviceEnabled again
        // because the device may be disabled before the queued task runs.
        if (m_OnlineDataServiceUpdater.isDeviceEnabled() && !m_Queuing.hasAlreadyElement(m_QueueItemHolder)) {
            final FutureHolder<IDevice, Boolean, QueueDeviceIdent> futureHolder = m_Queuing.submitElement(m_QueueItemHolder, m_OnlineDataServiceUpdater);
            // The future is observed only when a completion callback was given; a failure is then
            // logged as a warning before the callback receives both the value and the throwable.
            if (m_Completion != null) {
                futureHolder.getFuture().whenComplete((value, thrw) -> {
                    if (thrw != null) {
                        Logger.getLogger(OnlineDataServiceContainer.class.getName()).log(Level.WARNING, "OnlineDataServiceContainer execution failed.", thrw);
                    }
                    m_Completion.accept(value, thrw);
                });
            }
        }
    }

    public void stop() {
        m_PollTimeProvider.ifPresent(prov -> prov.removeChangeLister(prov.getPropertyNamePollingTime(), m_PollTimeChgLstnr));
        m_OnlineDataServiceUpdater.finishReading();
    }

    private static final class OnlineDataServiceUpdater implements Supplier<Boolean> {

        private long m_LastTime = 0;
        private final IDevice m_Device;
        private final IOnlineValuesBaseService m_OnlineService;
        private final PropertyChangeListener m_PCS;
        private long m_Penalty = 0;
        private final AtomicBoolean m_ErrorFlag = new AtomicBoolean();

        /** Optional channel for penalty. */
        private final Optional<IHistogram> m_HistogramPenalty;
        private final Optional<IPollingTimeProvider> m_PollTimeProvider;

        private OnlineDataServiceUpdater(IDevice device, String baseNameForStatistic, IOnlineValuesBaseService ods, Optional<IPollingTimeProvider> pollTimeProvider) {
            this.m_OnlineService = ods;
            this.m_Device = device;
            this.m_PollTimeProvider = pollTimeProvider;
            // Only raises the error flag; runIntern reads the flag after updateValues, so a
            // ConnectionError event during an update leads to a penalty.
            m_PCS = evt -> {
                if ("ConnectionError".equals(evt.getPropertyName())) {
                    m_ErrorFlag.set(true);
                }
            };
            ods.addPropertyChangeListener(m_PCS);
            final IPerformanceService perfService = Lookup.getDefault().lookup(IPerformanceService.class);
            m_HistogramPenalty = Optional.ofNullable(perfService)
                                         .map(srvc -> srvc.getHistogram(String.format("%s_penalty", baseNameForStatistic)));
        }

        /**
         * Updates the online values of the meassuring devices.
         */
        @Override
        public Boolean get() {
            if (isDeviceEnabled()) {
                runIntern();
            }
            // Always returns true, even for a disabled device or a failed update, because errors
            // are handled inside runIntern through the flag and penalty.
            return true;
        }

        /**
         * A null device or a device without DeviceInformation counts as enabled, so such updaters
         * keep polling.
         */
        private Boolean isDeviceEnabled() {
            return Optional.ofNullable(m_Device)
                           .map(device -> device.getLookup().lookup(DeviceInformation.class))
                           .map(this::isDeviceEnabledAndActive)
                           .orElse(true);
        }

        private Boolean isDeviceEnabledAndActive(DeviceInformation di) {
            return di.isEnabled() && !di.isInactive();
        }

        private int calcPollTime() {
            // The provider's polling time wins; the service's preferred interval is used when
            // there is no provider or it gives an empty Optional.
            return m_PollTimeProvider.flatMap(prov -> prov.getPollingTime())
                                     .orElseGet(m_OnlineService::getPreferredUpdateInterval);
        }

        private void runIntern() {
            // The flag is cleared on every call, including calls that return early, so only an
            // error signalled during this call's update can set a penalty.
            try {
                // Reset the error flag for this loop.
                m_ErrorFlag.set(false);
                final long now = System.currentTimeMillis();

                // Checks if this should be called now, this way this is start not too often but with a little grace time
                // The grace time allows to sync with bus timeout if occurs.
                final int pollTime = calcPollTime();
                // m_LastTime starts at 0, so the first call always passes. Example with a poll
                // time of 1000 ms: 985 ms after the last update, 985 + 20 = 1005 is not below
                // 1000, so the update proceeds; at 975 ms it returns.
                if (now - m_LastTime + 20 < pollTime) {
                    return;
                }

                // Check if this should be done now because of a previous error
                if (m_Penalty > 0) {
                    // m_LastTime is left unchanged here, so once the poll time has elapsed every
                    // call only decrements: the next ten calls are skipped back to back and the
                    // eleventh updates.
                    m_Penalty--;
                    return; // Last loop was an error, so only defer the call
                }

                // normal runtime path
                m_LastTime = now;

                m_OnlineService.updateValues();
            } catch (Exception exc) {
                // When there is an exception somehow it is wrong, also if a connectionError has not been fired.
                m_ErrorFlag.set(true);

                // lesser severity in the NetBeans logfile so that it is not mixed up with real problems
                Logger.getLogger(OnlineDataServiceUpdater.class.getName()).log(Level.INFO, "Delayed", exc);
                // Restarting the interval at the failure time makes the following calls first wait
                // about a poll time before the penalty countdown begins.
                m_LastTime = System.currentTimeMillis(); // Reset time
            }

            // Reached only when an update was attempted, since early returns skip this and the
            // histogram. The penalty is set, not added to, so the histogram sees 0 after success
            // and PENALTY after each failure.
            if (m_ErrorFlag.get()) {
                m_Penalty = PENALTY;
            }

            // statistic, 0 ist okay.
            m_HistogramPenalty.ifPresent((histogram) -> histogram.update(m_Penalty));
        }

        /**
         * Removes the ConnectionError listener that the constructor registered on the service.
         */
        private void finishReading() {
            m_OnlineService.removePropertyChangeListener(m_PCS);
        }
    }
}

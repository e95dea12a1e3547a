/*
 * Decides whether an alarm emitter runs for one execute request, then runs it through
 * IAlarmEmitter.execute. The emitter always runs when there is no single-item TM details
 * configuration, or when the selected details offer no time period accessor. With an accessor, it
 * runs only while the period is active now. When a system property enables it, it also runs if the
 * request's getOpen() is not empty. execute returns true exactly when the emitter ran.
 */
package de.telranix.pasw.alarm.impl.execution;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;

import java.time.Instant;
import java.util.Optional;

public class TimePeriodBasedExecutor {

    private final IAlarmEmitter m_Instance;
    private final IAlarmEmitter.IAlarmEmitterExecute m_AlarmEmitterExecute;
    private final Optional<ITMDetailsListConfigSubItemSingle> m_ConfigurationItem;

    public TimePeriodBasedExecutor(IAlarmEmitter instance, IAlarmEmitter.IAlarmEmitterExecute alarmEmitterExecute) {
        m_Instance = instance;
        m_AlarmEmitterExecute = alarmEmitterExecute;
        // The configuration item is read once, at construction; a null item becomes an empty
        // Optional and sends every execute down the default path.
        m_ConfigurationItem = Optional.ofNullable(m_AlarmEmitterExecute.getConfiguration().getConfigurationItem(ITMDetailsListConfigSubItemSingle.class));
    }

    public boolean execute() throws AlarmException {
        if (m_ConfigurationItem.isPresent()) {
            return periodBasedExecute(m_ConfigurationItem.get());
        }
        return defaultExecute();
    }

    private boolean periodBasedExecute(ITMDetailsListConfigSubItemSingle tmDetailsItem) throws AlarmException {
        Optional<ITMDetails> selectedTMDetailsOpt = Optional.ofNullable(tmDetailsItem.getSelectedTMDetails());

        // A null selection or a lookup without an accessor both end up empty, and either one falls
        // back to unconditional execution.
        Optional<ITimePeriodAccessor> timePeriodAccessorOptional = selectedTMDetailsOpt.flatMap(itmDetails -> itmDetails.lookup(ITimePeriodAccessor.class));
        if (timePeriodAccessorOptional.isPresent()) {
            return periodBasedExecute(timePeriodAccessorOptional.get());
        }
        return defaultExecute();
    }

    private boolean defaultExecute() throws AlarmException {
        m_Instance.execute(m_AlarmEmitterExecute);
        return true;
    }

    private static Boolean isFeatureEnabled() {
        // Only the text true, in any letter case, enables the feature; an unset property or any
        // other value reads as false.
        return Boolean.valueOf(System.getProperty("pasw-feature-alarm-period-based-execute-without-active-tp", "false"));
    }

    private boolean periodBasedExecute(ITimePeriodAccessor timePeriodAccessor) throws AlarmException {
        boolean returnValue = false;
        // Epoch milliseconds times 1,000,000 gives nanoseconds since the epoch, e.g. 1,500 ms
        // becomes 1,500,000,000, which is then passed to isActive.
        if (timePeriodAccessor.isActive(Instant.now().toEpochMilli() * 1000000)) {
            m_Instance.execute(m_AlarmEmitterExecute);
            returnValue = true;
        } else if (isFeatureEnabled()) {
            // Outside an active period, the emitter runs only if the request still has open
            // entries; otherwise the method returns false without executing.
            if (!m_AlarmEmitterExecute.getOpen().isEmpty()) {
                m_Instance.execute(m_AlarmEmitterExecute);
                returnValue = true;
            }
        }
        return returnValue;
    }
}

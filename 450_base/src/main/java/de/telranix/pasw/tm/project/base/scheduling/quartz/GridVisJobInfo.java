/*
 * Read-only status view of one scheduled Quartz job. Trigger times are queried from the scheduler
 * on every call rather than cached. The last error is read from the map passed in at construction.
 */
package de.telranix.pasw.tm.project.base.scheduling.quartz;

import de.telranix.pasw.scheduling.JobError;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJobInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

public class GridVisJobInfo implements IGridVisJobInfo {

    private final JobKey m_JobKey;
    private final Scheduler m_Scheduler;
    private final Map<String, Object> m_Map;

    public GridVisJobInfo(Scheduler scheduler, JobKey jobKey, Map<String, Object> map) {
        m_Scheduler = scheduler;
        m_JobKey = jobKey;
        m_Map = map;
    }

    private Stream<? extends Trigger> triggerStream() {
        List<? extends Trigger> triggersOfJob = Collections.emptyList();
        try {
            // If the scheduler fails, the exception is logged and an empty stream is returned, so
            // the time getters yield an empty Optional instead of throwing.
            triggersOfJob = m_Scheduler.getTriggersOfJob(m_JobKey);
        } catch (SchedulerException ex) {
            Logger.getLogger(GridVisJobInfo.class.getName()).log(Level.WARNING, "message", ex);
        }
        return triggersOfJob.stream();
    }

    @Override
    public Optional<Date> getLastTriggerTime() {
        // Picks the latest previous fire time across all triggers and skips triggers that never
        // fired. For example, triggers last fired at 10:00 and 11:00 give 11:00.
        return triggerStream()
                .map(Trigger::getPreviousFireTime)
                .filter(Objects::nonNull)
                .sorted(Comparator.reverseOrder())
                .findFirst();
    }

    @Override
    public Optional<Date> getNextTriggerTime() {
        // Picks the earliest upcoming fire time across all triggers and skips triggers with no
        // next fire time.
        return triggerStream()
                .map(Trigger::getNextFireTime)
                .filter(Objects::nonNull)
                .sorted()
                .findFirst();
    }

    @Override
    public Optional<String> getLastError() {
        // The entry is cast to JobError, so a value of another type throws ClassCastException. An
        // absent entry gives an empty Optional.
        final JobError error = (JobError) m_Map.get("JOB.ERROR_OBJECT");
        return Optional.ofNullable(error).map(JobError::getMessage);
    }
}

/*
 * Triggers an emitter's execution at fixed intervals through the project's Quartz scheduler.
 * Intervals in seconds are gathered by registerInterval. start schedules one repeating job per
 * interval and carries the emitter in the job data so EmitterContextIntervalExecutorJob can call
 * it; tearDown unschedules the jobs by the same trigger keys. Job and trigger names combine the
 * frozen emitter's UUID with the interval, so each emitter and interval pair gets its own entry.
 */
package de.telranix.pasw.alarm.impl.execution;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.scheduling.ISchedulerService;

import java.util.HashSet;
import java.util.Set;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Exceptions;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;

/**
 * Interval based triggering of an executing emitter.
 */
public class EmitterContextInterval implements IEmitterContextProvider {

    /**
     * Intervals in seconds; duplicates collapse, so two registrations of 60 give one schedule.
     */
    private final Set<Integer> m_RegisteredIntervalSet = new HashSet<>();
    private final IAlarmSystem m_AlarmSystem;
    private final Project m_Project;
    private final ExecutingEmitter m_ExeEmitter;
    private final String m_ProjectName;

    /**
     * Read once in the constructor; only the exact text true in the alarm-emulate-time property
     * enables it.
     */
    private boolean m_SpeedUpForTest;

    public EmitterContextInterval(IAlarmSystem m_AlarmSystem, ExecutingEmitter e) {
        this.m_AlarmSystem = m_AlarmSystem;
        m_Project = m_AlarmSystem.getLookup().lookup(Project.class);

        m_ExeEmitter = e;
        m_ProjectName = ProjectUtils.getInformation(m_Project).getName();

        final String property = System.getProperty("alarm-emulate-time");
        m_SpeedUpForTest = "true".equals(property);
    }

    public void registerInterval(int intervalS) throws AlarmException {
        m_RegisteredIntervalSet.add(intervalS);
    }

    @Override
    public void start() throws AlarmException {
        for (Integer intervalS : m_RegisteredIntervalSet) {
            // The job identity is the job name plus the interval, for example
            // EmitterExecutor:<uuid>:60.
            final JobDetail jobDetail = JobBuilder.newJob(EmitterContextIntervalExecutorJob.class).withIdentity(getJobName()
                    + ":" + intervalS).build();
            jobDetail.getJobDataMap().put(EmitterContextIntervalExecutorJob.JOB_FIELD_EXECUTING_EMITTER, m_ExeEmitter);
            long intervalTimeInMs = (((long) (intervalS)) * 1000);
            //in test mode (emulated time) the interval is shortened.
            if (m_SpeedUpForTest) {
                // Shrinks each minute to one millisecond, with a floor of 100 ms. For example,
                // 86,400 s becomes 86,400,000 ms and then 1,440 ms, while 60 s becomes 1 ms and is
                // raised to 100.
                intervalTimeInMs = Math.max(intervalTimeInMs / (60 * 1000), 100);
            }

            // Starts now and repeats without end, so the first execution comes right away, not
            // after one interval.
            final Trigger trigger = TriggerBuilder.newTrigger() //
                    .withIdentity(triggerKey(intervalS)) //
                    .startNow() //
                    .withSchedule(SimpleScheduleBuilder.simpleSchedule().repeatForever() //
                            .withIntervalInMilliseconds(intervalTimeInMs) //
                    ).build();

            try {
                final ISchedulerService schedServ = m_Project.getLookup().lookup(ISchedulerService.class);
                schedServ.getScheduler().scheduleJob(jobDetail, trigger);
            } catch (SchedulerException ex) {
                // A scheduling failure stops the loop; intervals already scheduled earlier in this
                // call stay scheduled.
                throw new AlarmException("Could not fullfill reqeust for register interval", ex);
            }
        }
    }

    @Override
    public void tearDown() {
        final ISchedulerService schedServ = m_Project.getLookup().lookup(ISchedulerService.class);

        for (Integer interval : m_RegisteredIntervalSet) {
            try {
                // Uses the same trigger name as start, so each registered interval is matched; a
                // failure is reported and the loop moves on to the next interval.
                schedServ.getScheduler().unscheduleJob(triggerKey(interval));
            } catch (SchedulerException ex) {
                //TODO - handle this exception
                Exceptions.printStackTrace(ex);
            }
        }
    }

    private TriggerKey triggerKey(int interval) {
        return TriggerKey.triggerKey(getTriggerName(interval));
    }

    private String getTriggerName(int interval) {
        // For example, trigger:<uuid>:300 for a 300-second interval.
        return String.format("trigger:%s:%d", m_ExeEmitter.getFrozenEmitter().getUUID(), interval);
    }

    private String getJobName() {
        return "EmitterExecutor:" + m_ExeEmitter.getFrozenEmitter().getUUID();
    }
}

/*
 * Reports the jobs and triggers of the default Quartz scheduler as text lines for JMX. Both
 * methods fetch the scheduler anew on each call, walk every group and every key in it, and build
 * one string per job or trigger. Any exception is logged as a warning and replaces the whole
 * answer with three entries: the word Exception, the message and the cause.
 */
package de.telranix.pasw.jmx.impl.common.mbeans;

import de.telranix.pasw.jmx.core.api.ISchedulerMBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;

public class SchedulerInfo implements ISchedulerMBean {

    @Override
    public String[] getJobs() {
        // the result
        List<String> list = new ArrayList<>();
        try {
            // getDefaultScheduler returns the scheduler of the standard factory, creating it from
            // the Quartz properties if none exists yet.
            Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
            for (String group : scheduler.getJobGroupNames()) {
                GroupMatcher<JobKey> matcher = GroupMatcher.jobGroupEquals(group);
                for (JobKey jobKey : scheduler.getJobKeys(matcher)) {
                    JobDetail jobDetail = scheduler.getJobDetail(jobKey);
                    // For example, job nightly in group DEFAULT with description Backup gives
                    // {DEFAULT:nightly} (Backup) as the job class name; a null description prints
                    // as null.
                    list.add(String.format("{%s:%s} (%s) as %s", group, jobKey.getName(), jobDetail.getDescription(), jobDetail.getJobClass().getName()));
                }
            }
            return list.toArray(new String[list.size()]);
        } catch (Exception ex) {
            Logger.getLogger(SchedulerInfo.class.getName()).log(Level.WARNING, "get jobs failed", ex);
            return new String[]{"Exception", ex.getMessage(), String.valueOf(ex.getCause())};
        }
    }

    @Override
    public String[] getTrigger() {
        // the result
        List<String> list = new ArrayList<>();

        try {
            Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
            for (String group : scheduler.getTriggerGroupNames()) {
                GroupMatcher<TriggerKey> matcher = GroupMatcher.triggerGroupEquals(group);
                for (TriggerKey tk : scheduler.getTriggerKeys(matcher)) {
                    // The builder starts with the trigger name, and the description is appended
                    // directly after it with no separator.
                    StringBuilder triggers = new StringBuilder(tk.getName());
                    Trigger trigger = scheduler.getTrigger(tk);
                    // Stays 0 and is shown as "?" when the trigger is missing, paused or has no next
                    // fire time.
                    long nexttime = 0;
                    Trigger.TriggerState triggerState = scheduler.getTriggerState(tk);
                    // A missing or paused trigger adds nothing after its name and leaves nexttime
                    // at 0.
                    if (trigger != null && triggerState != Trigger.TriggerState.PAUSED) {
                        // create trigger of a usable trigger
                        triggers.append(trigger.getDescription());
                        triggers.append("-");
                        triggers.append(trigger.getClass().getName());
                        // Only cron triggers add their expression in brackets, for example [0 0 2
                        // * * ?].
                        if (trigger instanceof CronTrigger) {
                            triggers.append("[");
                            CronTrigger cronT = (CronTrigger) trigger;
                            triggers.append(cronT.getCronExpression());
                            triggers.append("]");
                        }
                        triggers.append("-");
                        Date nextDate = trigger.getNextFireTime();
                        if (nextDate != null) {
                            // The no-argument SimpleDateFormat uses the default locale's short
                            // date and time pattern.
                            triggers.append(new SimpleDateFormat().format(nextDate));
                            nexttime = nextDate.getTime();
                        } else {
                            triggers.append("?");
                        }
                        triggers.append(";");
                    }
                    // For example, trigger t1 in group G with state NORMAL and a next fire time
                    // gives {G:t1}State:NORMAL Next(date) Triggers: t1, then the description,
                    // class, date and a semicolon, so the date appears in both parts.
                    list.add(String.format("{%s:%s}State:%s Next(%s) Triggers: %s", tk.getGroup(), tk.getName(), triggerState.name(), nexttime != 0 ? new SimpleDateFormat().format(nexttime) : "?", triggers.toString()));
                }
            }
            return list.toArray(new String[list.size()]);
        } catch (Exception ex) {
            Logger.getLogger(SchedulerInfo.class.getName()).log(Level.WARNING, "get triggers failed", ex);
            return new String[]{"Exception", ex.getMessage(), String.valueOf(ex.getCause())};
        }
    }
}

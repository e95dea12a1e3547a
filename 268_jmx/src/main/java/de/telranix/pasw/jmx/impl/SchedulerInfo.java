/*
 * Reports the jobs and triggers of the default Quartz scheduler as lines of text for a management
 * client. Both methods walk every job group and job name, format one string per job and return
 * them as an array. If the scheduler cannot be obtained or any query throws, the whole result is
 * replaced by a three-element array of a marker, the exception message and its cause. Nothing is
 * cached, so each call reads the scheduler afresh.
 */
package de.telranix.pasw.jmx.impl;

import de.telranix.pasw.jmx.ISchedulerMBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

public class SchedulerInfo implements ISchedulerMBean
{
  
  @Override
  public String[] getJobs()
  {
    String[] result = null;
    List<String> list = new ArrayList<String>();
    try
    {
      Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
      for (String group : scheduler.getJobGroupNames())
      {
        for (String jobName : scheduler.getJobNames(group))
        {
          JobDetail jobDetail = scheduler.getJobDetail(jobName, group);
          // Each line reads {group:job} fullName(description) as jobClassName.
          list.add(String.format("{%s:%s} %s(%s) as %s", group, jobName, jobDetail.getFullName(), jobDetail.getDescription(), jobDetail.getJobClass().getName()));
        }
      }
      result = list.toArray(new String[list.size()]);
    }
    catch (Exception ex)
    {
      result = new String[]{"Exception", ex.getMessage(), String.valueOf(ex.getCause())};
    }
    return result;
  }

  @Override
  public String[] getTrigger()
  {
    String[] result = null;
    List<String> list = new ArrayList<String>();
    try
    {
      Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
      for (String group : scheduler.getJobGroupNames())
      {
        for (String jobName : scheduler.getJobNames(group))
        {
          StringBuilder triggers = new StringBuilder(jobName);
          // The trigger and its state are looked up under the job's own name and group, so only a
          // trigger sharing the job's name counts as present; without one, the listing of triggers
          // below is skipped.
          Trigger trigger = scheduler.getTrigger(jobName, group);
          long nexttime = 0;
          // Returns Trigger.STATE_NONE if no such trigger exists.
          int triggerState = scheduler.getTriggerState(jobName, group);
          String triggerStateAsStr = triggerStateAsStr(triggerState);
          if (trigger != null)
          {
            // A paused trigger is reported only by its state; its job's triggers are not listed,
            // and the next time stays unknown.
            if (triggerState != Trigger.STATE_PAUSED)
            {
              for (Trigger jobTrigger : scheduler.getTriggersOfJob(jobName, group))
              {
                triggers.append(jobTrigger.getDescription());
                triggers.append("-");
                triggers.append(jobTrigger.getClass().getName());
                if (jobTrigger instanceof CronTrigger)
                {
                  triggers.append("[");
                  CronTrigger cronT = (CronTrigger)jobTrigger;
                  triggers.append(cronT.getCronExpression());
                  triggers.append("]");
                }
                triggers.append("-");
                Date nextDate = jobTrigger.getNextFireTime();
                triggers.append(nextDate != null ? new SimpleDateFormat().format(nextDate) : "?");
                // Keeps the earliest next fire time over all triggers, with 0 meaning none found
                // yet; e.g. next times of 10:00 and 09:30 leave 09:30.
                if ((nextDate != null) && ((nexttime == 0) || (nextDate.getTime() < nexttime)))
                {
                  nexttime = nextDate.getTime();
                }
                triggers.append(";");
              }
            }
          }
          // Next shows the earliest fire time, or ? when none was found; Triggers starts with the
          // job name, followed by description-class[cron]-next; for each trigger.
          list.add(String.format("{%s:%s}State:%s Next(%s) Triggers: %s", group, jobName, triggerStateAsStr, nexttime != 0 ? (new SimpleDateFormat().format(nexttime)) : "?", triggers.toString()));
        }
      }
      result = list.toArray(new String[list.size()]);
    }
    catch (Exception ex)
    {
      result = new String[]{"Exception", ex.getMessage(), String.valueOf(ex.getCause())};
    }
    return result;
  }

  /**
   * Maps a Quartz trigger state constant to its name; any unknown value gives ??.
   */
  private static String triggerStateAsStr(int triggerState)
  {
    String triggerStateStr = null;
    switch (triggerState)
    {
      case Trigger.STATE_NONE:
      {
        triggerStateStr = "NONE";
        break;
      }
      case Trigger.STATE_NORMAL:
      {
        triggerStateStr = "NORMAL";
        break;
      }
      case Trigger.STATE_PAUSED:
      {
        triggerStateStr = "PAUSED";
        break;
      }
      case Trigger.STATE_COMPLETE:
      {
        triggerStateStr = "COMPLETE";
        break;
      }
      case Trigger.STATE_ERROR:
      {
        triggerStateStr = "ERROR";
        break;
      }
      case Trigger.STATE_BLOCKED:
      {
        triggerStateStr = "BLOCKED";
        break;
      }
      default:
      {
        triggerStateStr = "??";
        break;
      }
    }
    return triggerStateStr;
  }

}

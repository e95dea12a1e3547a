/*
 * Error-report provider that adds one text entry, "scheduler.xml", describing every scheduler in
 * SchedulerRegistry. The document is built in createXmlData. Under a "schedulers" root there is
 * one element per scheduler with its identity, instance id and name. Next come its job groups,
 * each job's details and triggers, and then the scheduler's metadata. Failures are written into
 * the XML as exception entries instead of being thrown. A failure reading one job's details stays
 * inside that job's element. A failure while listing groups, triggers or metadata ends the whole
 * listing at the root.
 */
package de.telranix.pasw.scheduling.tools;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.openide.util.Lookup;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerMetaData;
import org.quartz.Trigger;
import org.quartz.impl.matchers.GroupMatcher;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SchedulingInfoSupplier implements IErrorInfoProvider {

    @Override
    public List<IErrorInfo> create() {
        return Collections.<IErrorInfo>singletonList(new XMLErrorInfo() {

            @Override
            public String getFilename() {
                return "scheduler.xml";
            }

            @Override
            public Lookup getLookup() {
                return null;
            }

            @Override
            public boolean isText() {
                return true;
            }

            @Override
            protected void createXmlData(Document doc) {
                // The root is attached before anything is filled in, so addAllSchedulers and its
                // exception handler always have an element to write into.
                Element rootEl = doc.createElement("schedulers");
                doc.appendChild(rootEl);
                addAllSchedulers(doc, rootEl);
            }
        });
    }

    private void addAllSchedulers(Document doc, Element rootEl) {
        // A single catch covers the loop: any exception stops it, elements already written stay,
        // and the exception is added under the root.
        try {
            for (Object object : SchedulerRegistry.getAllSchedulers()) {
                Scheduler s = (Scheduler) object;
                Element schedEl = doc.createElement("scheduler");
                // identityHashCode tells apart scheduler objects that share a name or instance id.
                schedEl.setAttribute("identity", String.valueOf(System.identityHashCode(object)));
                // String.valueOf writes a null id or name as the text "null".
                schedEl.setAttribute("instanceid", String.valueOf(s.getSchedulerInstanceId()));
                schedEl.setAttribute("name", String.valueOf(s.getSchedulerName()));
                rootEl.appendChild(schedEl);

                // Jobs come before metadata. A SchedulerException from either one, or from listing
                // triggers, reaches the catch in addAllSchedulers.
                addSchedulerInfoJobs(doc, schedEl, s);
                addMetaData(s, doc, schedEl);
            }

        } catch (Exception ex) {
            XMLErrorInfo.addException(doc, rootEl, ex);
        }
    }

    private void addSchedulerInfoJobs(Document doc, Element schedEl, Scheduler scheduler) throws SchedulerException {
        Element groupsEl = doc.createElement("groups");
        schedEl.appendChild(groupsEl);
        for (String group : scheduler.getJobGroupNames()) {
            Element groupEl = doc.createElement("group");
            groupsEl.appendChild(groupEl);
            groupEl.setAttribute("name", String.valueOf(group));

            // Matches jobs whose group is exactly this group name.
            GroupMatcher<JobKey> matcher = GroupMatcher.jobGroupEquals(group);

            for (JobKey jobKey : scheduler.getJobKeys(matcher)) {
                Element jobEl = doc.createElement("job");
                groupEl.appendChild(jobEl);
                addJobDetails(scheduler, jobKey, doc, jobEl);
                addJobTriggers(scheduler, jobKey, doc, jobEl);
            }
        }
    }

    private void addJobDetails(Scheduler scheduler, JobKey jobKey, Document doc, Element jobEl) {
        // This catch is per job: a missing job detail is recorded inside that job's element, and
        // its triggers are still listed afterwards.
        try {
            JobDetail jobDetail = scheduler.getJobDetail(jobKey);
            XMLErrorInfo.addPair(doc, jobEl, "name", jobDetail.getKey().getName());
            XMLErrorInfo.addPair(doc, jobEl, "group", jobDetail.getKey().getGroup());
            XMLErrorInfo.addPair(doc, jobEl, "desc", jobDetail.getDescription());
            XMLErrorInfo.addPair(doc, jobEl, "class", jobDetail.getJobClass().getName());
        } catch (SchedulerException e) {
            XMLErrorInfo.addException(doc, jobEl, e);
        }
    }

    private void addJobTriggers(Scheduler scheduler, JobKey jobKey, Document doc, Element jobEl) throws SchedulerException {

        // A fixed English medium date-time format, created on each call so no instance is shared
        // between calls.
        DateFormat simpleDateFormat = SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.ENGLISH);
        for (Trigger trg : scheduler.getTriggersOfJob(jobKey)) {
            Element triggerEl = doc.createElement("trigger");
            jobEl.appendChild(triggerEl);
            XMLErrorInfo.addPair(doc, triggerEl, "name", trg.getKey().getName());
            XMLErrorInfo.addPair(doc, triggerEl, "group", trg.getKey().getGroup());
            XMLErrorInfo.addPair(doc, triggerEl, "desc", trg.getDescription());
            XMLErrorInfo.addPair(doc, triggerEl, "class", trg.getClass().getName());
            // The state is read from the scheduler by trigger key, because Trigger itself does not
            // carry it.
            XMLErrorInfo.addPair(doc, triggerEl, "state", scheduler.getTriggerState(trg.getKey()).name());
            Date nextDate = trg.getNextFireTime();
            // A trigger with no next fire time is written as the text "null".
            XMLErrorInfo.addPair(doc, triggerEl, "nextFireTime", nextDate != null ? simpleDateFormat.format(nextDate) : "null");
            // The cron expression is only available, and only written, for cron triggers.
            if (trg instanceof CronTrigger) {
                CronTrigger cronT = (CronTrigger) trg;
                XMLErrorInfo.addPair(doc, triggerEl, "cron", cronT.getCronExpression());
            }
        }
    }

    /**
     * jobEl receives the scheduler element from addAllSchedulers, so the metadata element sits
     * next to the groups element.
     */
    private void addMetaData(Scheduler scheduler, Document doc, Element jobEl) throws SchedulerException {
        Element metaEl = doc.createElement("metadata");
        jobEl.appendChild(metaEl);

        SchedulerMetaData metaData = scheduler.getMetaData();
        XMLErrorInfo.addPair(doc, metaEl, "summary", metaData.getSummary());
        XMLErrorInfo.addPair(doc, metaEl, "version", metaData.getVersion());
        Class jobStoreClass = metaData.getJobStoreClass();
        // A null class is written as "null". The job store is shown by its simple name, the thread
        // pool by its full name.
        XMLErrorInfo.addPair(doc, metaEl, "jobstoreclass", jobStoreClass != null ? jobStoreClass.getSimpleName() : "null");
        XMLErrorInfo.addPair(doc, metaEl, "NumberOfJobsExecuted", String.valueOf(metaData.getNumberOfJobsExecuted()));
        XMLErrorInfo.addPair(doc, metaEl, "ThreadPoolSize", String.valueOf(metaData.getThreadPoolSize()));
        // String.valueOf gives either the Date's toString text or "null".
        XMLErrorInfo.addPair(doc, metaEl, "RunningSince", String.valueOf(metaData.getRunningSince()));
        Class threadPoolClass = metaData.getThreadPoolClass();
        XMLErrorInfo.addPair(doc, metaEl, "ThreadPoolClass", (threadPoolClass != null ? threadPoolClass.getName() : "null"));
    }
}

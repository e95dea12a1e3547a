/*
 * Contributes one XML error-report entry that snapshots every Quartz scheduler held by
 * SchedulerRegistry. create hands out an XMLErrorInfo whose createXmlData builds a schedulers
 * root, then addAllSchedulers walks the registry. For each scheduler it writes identity
 * attributes, then a groups subtree of jobs with their details and triggers, then a metadata
 * element. Nothing is cached, so each createXmlData call queries the live schedulers again. A
 * SchedulerException while reading job details stays local to that job; any other exception goes
 * to XMLErrorInfo.addException with the root element and ends the walk.
 */
package de.telranix.pasw.tm.project.base.scheduling.quartz;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;
import de.telranix.pasw.scheduling.tools.SchedulerRegistry;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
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

@ServiceProvider(service = IErrorInfoProvider.class)
public class SchedulingInfoSupplier implements IErrorInfoProvider {

    @Override
    public List<IErrorInfo> create() {
        // A single anonymous entry is returned, and create itself queries no scheduler; that
        // happens only when createXmlData runs.
        return Collections.singletonList(new XMLErrorInfo() {

            @Override
            public String getFilename() {
                return "schedulerNew.xml";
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
                // The root is appended before any scheduler data, so an exception caught early
                // still has a parent element to attach to.
                Element rootEl = doc.createElement("schedulers");
                doc.appendChild(rootEl);
                addAllSchedulers(doc, rootEl);
            }
        });
    }

    private void addAllSchedulers(Document doc, Element rootEl) {
        try {
            // The iterator is raw and each element is cast to Scheduler, so a non-Scheduler entry
            // throws ClassCastException, which the outer catch handles.
            for (Iterator sit = SchedulerRegistry.getAllSchedulers().iterator(); sit.hasNext();) {
                Object object = sit.next();
                Scheduler s = (Scheduler) object;

                Element schedEl = doc.createElement("scheduler");
                // identityHashCode tells apart distinct scheduler objects that report the same
                // name and instance id; String.valueOf writes the text null for a null id or name.
                schedEl.setAttribute("identity", String.valueOf(System.identityHashCode(object)));
                schedEl.setAttribute("instanceid", String.valueOf(s.getSchedulerInstanceId()));
                schedEl.setAttribute("name", String.valueOf(s.getSchedulerName()));
                rootEl.appendChild(schedEl);

                // Jobs are written before metadata, so inside each scheduler element the groups
                // element comes before the metadata element.
                addSchedulerInfoJobs(doc, schedEl, s);
                addMetaData(s, doc, schedEl);
            }
        } catch (Exception ex) {
            // The try wraps the whole loop, so one failing scheduler ends the report for every
            // scheduler after it, while elements already written stay in place.
            XMLErrorInfo.addException(doc, rootEl, ex);
        }
    }

    private void addSchedulerInfoJobs(Document doc, Element schedEl, Scheduler scheduler) throws SchedulerException {
        Element groupsEl = doc.createElement("groups");
        schedEl.appendChild(groupsEl);

        // One group element per job group name; a scheduler without jobs still gets an empty
        // groups element.
        for (String group : scheduler.getJobGroupNames()) {
            Element groupEl = doc.createElement("group");
            groupsEl.appendChild(groupEl);
            groupEl.setAttribute("name", String.valueOf(group));

            // The matcher selects only job keys whose group equals this name exactly.
            GroupMatcher<JobKey> matcher = GroupMatcher.jobGroupEquals(group);
            for (JobKey jobKey : scheduler.getJobKeys(matcher)) {
                Element jobEl = doc.createElement("job");
                groupEl.appendChild(jobEl);
                // Details come before triggers. A SchedulerException in addJobDetails is caught
                // there, so the triggers are still listed, but one from addJobTriggers propagates
                // to addAllSchedulers.
                addJobDetails(scheduler, jobKey, doc, jobEl);
                addJobTriggers(scheduler, jobKey, doc, jobEl);
            }
        }
    }

    private void addJobDetails(Scheduler scheduler, JobKey jobKey, Document doc, Element jobEl) {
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
        // A fresh formatter is made on each call because DateFormat instances are not thread-safe;
        // the fixed English locale with MEDIUM date and time keeps output independent of the
        // default locale.
        DateFormat simpleDateFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM, Locale.ENGLISH);
        for (Trigger trg : scheduler.getTriggersOfJob(jobKey)) {
            Element triggerEl = doc.createElement("trigger");
            jobEl.appendChild(triggerEl);
            XMLErrorInfo.addPair(doc, triggerEl, "name", trg.getKey().getName());
            XMLErrorInfo.addPair(doc, triggerEl, "group", trg.getKey().getGroup());
            XMLErrorInfo.addPair(doc, triggerEl, "desc", trg.getDescription());
            // trg.getClass() names the concrete trigger implementation, not the Trigger interface.
            XMLErrorInfo.addPair(doc, triggerEl, "class", trg.getClass().getName());
            XMLErrorInfo.addPair(doc, triggerEl, "state", scheduler.getTriggerState(trg.getKey()).name());

            Date nextDate = trg.getNextFireTime();
            // A trigger that will not fire again has no next fire time, and the text null is
            // written instead.
            XMLErrorInfo.addPair(doc, triggerEl, "nextFireTime", nextDate != null ? simpleDateFormat.format(nextDate) : "null");

            // Only cron triggers get a cron pair, since other trigger kinds have no cron
            // expression.
            if (trg instanceof CronTrigger) {
                CronTrigger cronT = (CronTrigger) trg;
                XMLErrorInfo.addPair(doc, triggerEl, "cron", cronT.getCronExpression());
            }
        }
    }

    private void addMetaData(Scheduler scheduler, Document doc, Element jobEl) throws SchedulerException {
        Element metaEl = doc.createElement("metadata");
        // The metadata element is appended to the element passed as jobEl, which addAllSchedulers
        // supplies as the scheduler element.
        jobEl.appendChild(metaEl);
        SchedulerMetaData metaData = scheduler.getMetaData();

        XMLErrorInfo.addPair(doc, metaEl, "summary", metaData.getSummary());
        XMLErrorInfo.addPair(doc, metaEl, "version", metaData.getVersion());

        // maybe null -> .simpleName() not allowed
        Class jobStoreClass = metaData.getJobStoreClass();
        XMLErrorInfo.addPair(doc, metaEl, "jobstoreclass", (jobStoreClass != null) ? jobStoreClass.getSimpleName() : "null");

        XMLErrorInfo.addPair(doc, metaEl, "NumberOfJobsExecuted", String.valueOf(metaData.getNumberOfJobsExecuted()));
        XMLErrorInfo.addPair(doc, metaEl, "ThreadPoolSize", String.valueOf(metaData.getThreadPoolSize()));
        // String.valueOf writes Date.toString() in the default format, or null when there is no
        // start time, unlike the fixed English format used for trigger times.
        XMLErrorInfo.addPair(doc, metaEl, "RunningSince", String.valueOf(metaData.getRunningSince()));

        // maybe null -> .getName() not allowed
        Class threadPoolClass = metaData.getThreadPoolClass();
        XMLErrorInfo.addPair(doc, metaEl, "ThreadPoolClass", (threadPoolClass != null) ? threadPoolClass.getName() : "null");
    }
}

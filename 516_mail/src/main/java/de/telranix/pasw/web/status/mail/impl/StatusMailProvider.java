/*
 * Keeps the current status mail configuration, persists it as XML in the user directory and keeps
 * one Quartz cron job in step with it. Construction loads the saved file or falls back to
 * defaults. Every configuration change goes through setConfigurationIntern, which deletes the old
 * job and schedules a new one only for a valid, active configuration. The job stores this provider
 * in its data map, and TriggerStatusMailJob calls back into sendStatusMail. That method builds the
 * mail from the opened projects and their devices. It addresses the mail either to the users'
 * email attributes or to the semicolon-separated recipient string.
 */
package de.telranix.pasw.web.status.mail.impl;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.ProjectManager;
import de.telranix.pasw.scheduling.IGlobalSchedulerService;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.web.status.mail.api.IStatusMailConfiguration;
import de.telranix.pasw.web.status.mail.api.IStatusMailProvider;
import de.telranix.pasw.web.status.mail.api.IStatusMailStatus;
import de.telranix.pasw.web.status.mail.api.ProjectDeviceFinder;
import de.telranix.pasw.web.status.mail.api.StatusMailConfigPersistException;
import de.telranix.pasw.web.status.mail.api.StatusMailConfiguredLoadException;
import de.telranix.pasw.web.status.mail.generator.StatusEmailCreator;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.mail.Email;
import org.apache.commons.mail.EmailException;
import org.openide.modules.Places;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;

/**
 * Sends the status mail to the configured recipients on a cron schedule.
 */
@ServiceProviders({@ServiceProvider(service = IStatusMailProvider.class), @ServiceProvider(service = StatusMailProvider.class)})
public class StatusMailProvider implements IStatusMailProvider {

    private static final String JOBNAME_STATUS_MAIL = "StatusMail";

    // The trigger shares the job's name, and getStatus looks up fire times by this name.
    private static final String STATUS_MAIL_TRIGGER_NAME = JOBNAME_STATUS_MAIL;

    // Job data map key under which this provider is stored, and from which TriggerStatusMailJob
    // reads it.
    public static final String JOB_DETAIL_STATUS_MAIL_PROVIDER = "StatusMailProvider";

    private static final Logger LOG;

    static {
        // An IMailProvider must be registered when this class is loaded, because the logger name
        // is taken from it without a null check.
        IMailProvider mailProv = Lookup.getDefault().lookup(IMailProvider.class);
        LOG = Logger.getLogger(mailProv.getMailLoggerName());
    }

    // Replaced as a whole by setConfigurationIntern and never handed out directly; callers get
    // copies.
    private StatusMailConfiguration m_Conf;

    public StatusMailProvider() {
        try {
            // A missing or unreadable file ends up as the default configuration, which is inactive
            // and has no weekdays, so no job is scheduled.
            setConfigurationIntern(loadConfig());
        } catch (StatusMailConfiguredLoadException ex) {
            LOG.log(Level.INFO, "No mail config loaded, using default. {0}", ex);
            setConfigurationIntern(new StatusMailConfiguration());
        }
    }

    @Override
    public IStatusMailStatus getStatus() {
        // Each call asks the scheduler afresh; a SchedulerException is logged and yields null.
        return new IStatusMailStatus() {
            @Override
            public Date getLastSent() {
                Date result = null;
                IGlobalSchedulerService sched = Lookup.getDefault().lookup(IGlobalSchedulerService.class);
                try {
                    result = sched.getLastFireTime(STATUS_MAIL_TRIGGER_NAME);
                } catch (SchedulerException ex) {
                    LOG.log(Level.WARNING, "Could not get LastFireTime", ex);
                }
                return result;
            }

            @Override
            public Date getNextSend() {
                Date result = null;
                IGlobalSchedulerService sched = Lookup.getDefault().lookup(IGlobalSchedulerService.class);
                try {
                    result = sched.getNextFireTime(STATUS_MAIL_TRIGGER_NAME);
                } catch (SchedulerException ex) {
                    LOG.log(Level.WARNING, "Could not get NextFireTime", ex);
                }
                return result;
            }
        };
    }

    @Override
    public void sendStatusMail() throws NotConfiguredException {
        // An inactive configuration fails before any mail is built. The scheduled job exists only
        // while the configuration is active, so this mainly affects direct calls.
        if (!m_Conf.isActive()) {
            throw new NotConfiguredException();
        }

        // The callbacks re-read the opened projects on every call, so the mail reflects the
        // projects open at send time.
        StatusEmailCreator statusEmailCreator = new StatusEmailCreator(new StatusEmailCreatorData() {
            @Override
            public List<IProject> getProjectList() {
                return Lookup.getDefault().lookup(ProjectManager.class).getOpenedProjects();
            }

            @Override
            public List<DeviceInformation> getDevicesList() {
                // Collects, across all opened projects, the same undeleted, enabled and assigned
                // devices that the template's device count uses.
                ArrayList<DeviceInformation> ret = new ArrayList<>();
                getProjectList().forEach((proj) -> {
                    ProjectDeviceFinder projectDeviceFinder = new ProjectDeviceFinder(proj);
                    List<DeviceInformation> undeletedDevices = projectDeviceFinder.getUndeletedDevices();
                    ret.addAll(projectDeviceFinder.getUndeletedEnabledAssignedDevices(undeletedDevices));
                });
                return ret;
            }

            @Override
            public IProject getProjectForDevice(DeviceInformation dev) {
                IProject ret = null;
                // Returns the first opened project whose device manager lists the device, skipping
                // projects without a manager, and null when none matches.
                for (IProject iProject : getProjectList()) {
                    IDBDeviceManager dbManager = iProject.getLookup().lookup(IDBDeviceManager.class);
                    if (dbManager != null && dbManager.getDevices().contains(dev)) {
                        ret = iProject;
                        break;
                    }
                }
                return ret;
            }
        });

        IMailProvider mailProv = Lookup.getDefault().lookup(IMailProvider.class);

        try {
            Email mail = statusEmailCreator.getMail();
            List<Long> recipientUserIds = m_Conf.getRecipientUserIds();
            // User IDs take precedence. The recipient string is used only when the list is null or
            // empty, and two entries separated by ';' give two addresses.
            if(recipientUserIds!=null && !recipientUserIds.isEmpty()) {
                List<String> emailAddresses = getEmailAddresses(recipientUserIds);
                mail.addTo(emailAddresses.toArray(new String[0]));
            } else {
                String[] deprecatedRecipients = m_Conf.getRecipient().split(";");
                mail.addTo(deprecatedRecipients);
            }

            mailProv.sendMail(mail);
            LOG.log(Level.INFO, "Status mail created.");
        } catch (NotConfiguredException | EmailException | SecurityRealmException ex) {
            LOG.log(Level.WARNING, "status mail could not be sent", ex);
        }
    }

    @Override
    public IStatusMailConfiguration getConfiguration() {
        // Returns a copy, so changing it alters neither the live configuration nor the schedule
        // until setConfiguration is called.
        return new StatusMailConfiguration(m_Conf);
    }

    @Override
    public void setConfiguration(IStatusMailConfiguration conf) throws StatusMailConfigPersistException {
        StatusMailConfiguration newConf = new StatusMailConfiguration(conf);
        // Saving before applying means a failed write throws out of this method while the old
        // configuration and job stay in place.
        saveConf(newConf);
        setConfigurationIntern(newConf);
    }

    private StatusMailConfiguration loadConfig() throws StatusMailConfiguredLoadException {
        try (FileReader reader = new FileReader(getConfigFile())) {
            JAXBContext context = JAXBContext.newInstance(StatusMailConfiguration.class);
            Unmarshaller um = context.createUnmarshaller();
            // no DTDs or external entities in the config file
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            XMLStreamReader xsr = xif.createXMLStreamReader(reader);
            // The stream reader goes to the unmarshaller so the restricted factory settings govern
            // parsing; any read or parse error becomes StatusMailConfiguredLoadException.
            return (StatusMailConfiguration) um.unmarshal(xsr);
        } catch (IOException | JAXBException | XMLStreamException ex) {
            throw new StatusMailConfiguredLoadException(ex);
        }
    }

    private void saveConf(StatusMailConfiguration newConf) throws StatusMailConfigPersistException {
        StatusMailConfiguration mailConfForSave = new StatusMailConfiguration(newConf);
        // FileWriter replaces any earlier content of the file.
        try (FileWriter writer = new FileWriter(getConfigFile())) {
            JAXBContext context = JAXBContext.newInstance(StatusMailConfiguration.class);
            Marshaller mar = context.createMarshaller();
            mar.marshal(mailConfForSave, writer);
        } catch (IOException | JAXBException ex) {
            throw new StatusMailConfigPersistException("Save of status mail config", ex);
        }
    }

    private File getConfigFile() {
        File userDirectory = Places.getUserDirectory();
        // Load and save both use this one file in the user directory.
        return new File(userDirectory, "status_mail_config.xml");
    }

    private void setConfigurationIntern(StatusMailConfiguration newConfig) {
        m_Conf = newConfig;
        IGlobalSchedulerService sched = Lookup.getDefault().lookup(IGlobalSchedulerService.class);
        try {
            // Deleting by job key also removes its trigger. The old schedule therefore stops even
            // when the new configuration is inactive, and a new job with the same identity can be
            // scheduled without a name clash.
            sched.getScheduler().deleteJob(JobKey.jobKey(JOBNAME_STATUS_MAIL));
        } catch (SchedulerException ex) {
            LOG.log(Level.WARNING, "Could not stop old status mail job.", ex);
        }
        // isValid guarantees at least one weekday, so getCronTrigger never returns null here.
        if (m_Conf.isValid() && m_Conf.isActive()) {
            try {
                JobDetail jobDetail = JobBuilder.newJob(TriggerStatusMailJob.class)
                    .withIdentity(JOBNAME_STATUS_MAIL).build();
                // Storing this instance lets the job call sendStatusMail on the provider that
                // scheduled it.
                jobDetail.getJobDataMap().putAll(new ImmutableMap.Builder().put(JOB_DETAIL_STATUS_MAIL_PROVIDER, this).build());
                CronTrigger trigger = TriggerBuilder.newTrigger()
                    .withIdentity(STATUS_MAIL_TRIGGER_NAME)
                    .withSchedule(CronScheduleBuilder.cronSchedule(StatusMailConfiguration.getCronTrigger(m_Conf)))
                    .build();
                sched.getScheduler().scheduleJob(jobDetail, trigger);
            } catch (SchedulerException ex) {
                LOG.log(Level.WARNING, "Could not start new status mail job.", ex);
            }
        }
    }

    // Maps user IDs to email attributes through the security realm. Unknown users and users
    // without an email are skipped, so the result can be shorter than the input or empty. A
    // missing realm throws SecurityRealmException, which sendStatusMail logs.
    private List<String> getEmailAddresses(List<Long> recipientUserIds) throws SecurityRealmException {
        ArrayList<String> emailAddresses = new ArrayList<>();
        ISecurityManager securityManager = Lookup.getDefault().lookup(ISecurityManager.class);
        ISecurityRealm realm = securityManager.getLookup().lookup(ISecurityRealm.class);

        if (realm == null) {
            throw new SecurityRealmException("No realm set");
        }

        for (Long userId : recipientUserIds) {
            IUser user = realm.getUser(userId);
            if (user != null) {
                String email = user.getAttributes().get(UserAttributes.EMAIL.getAttributeName());
                if (email != null) {
                    emailAddresses.add(email);
                }
            }
        }
        return emailAddresses;
    }

}

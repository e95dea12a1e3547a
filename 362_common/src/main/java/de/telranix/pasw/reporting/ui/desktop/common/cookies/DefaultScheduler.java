/*
 * Lets the user edit a report's schedule, executing server and email recipients in a configuration
 * wizard, and saves the edits only if the project's security subject allows it. schedule() checks
 * READ permission, then scheduleSecured() builds the wizard from two callbacks. The first callback
 * builds a ScheduleConfiguration filled from the stored report configuration. The second runs on
 * finish: it writes the edited values back and picks the DELETE, CREATE or UPDATE permission to
 * check before saving. Two AtomicBoolean flags record in the first callback whether a time plan
 * and a server were set before editing, and the second callback reads them, so the first must run
 * before the second.
 */
package de.telranix.pasw.reporting.ui.desktop.common.cookies;

import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.project.base.helpers.ServerDataHelpers;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.security.ReportSchedulerPermission;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.api.contextinterfaces.IReportScheduler;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.ScheduleConfiguration;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

public class DefaultScheduler implements IReportScheduler {

    /**
     * Corresponding ReportDataObject
     */
    private final IReportDataObject m_ReportDataObject;

    /**
     * Constructor
     * @param rdo Corresponding ReportDataObject
     */
    public DefaultScheduler(IReportDataObject rdo) {
        m_ReportDataObject = rdo;
    }

    /**
     * Schedule Report
     */
    @Override
    @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
    public void schedule() {

        Project p = m_ReportDataObject.getProject();
        // The same subject is passed on to scheduleSecured, so the permission check when the
        // wizard finishes uses the subject looked up here.
        ISubject projSecManager = ProjectSecurity.of(p);

        // additionally check if permission to access the project
        try {
            // If READ is denied, the AuthorizationException goes to the failsafe log and no wizard
            // is opened.
            projSecManager.checkPermission(ReportSchedulerPermission.READ);
            this.scheduleSecured(p, projSecManager);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    /**
     * Opens the scheduler dialog. The permission to save the changes is checked when the wizard finishes.
     *
     * @param p ensured non-null.
     * @param projSecManager security subject of the project
     */
    public void scheduleSecured(Project p, ISubject projSecManager) {

        // Both flags start true and are updated only when the wizard runs its configuration
        // callback, so they hold the state from before editing.
        AtomicBoolean timePlanNotSet = new AtomicBoolean(true);
        AtomicBoolean serverNotSet = new AtomicBoolean(true);

        WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(new Callable<IConfiguration>() {
            @Override
            public IConfiguration call() throws Exception {

                IReportConfiguration cfgReport = m_ReportDataObject.getConfiguration();
                List<ServerData> serverData = getServerDataList(p);

                // init config
                ScheduleConfiguration cfg = new ScheduleConfiguration(p, serverData);
                cfg.init();

                // prefill config
                String schedule = cfgReport.getSchedule();
                // Set to true when the stored schedule is null or an empty string.
                timePlanNotSet.set(Strings.isNullOrEmpty(schedule));
                cfg.getConfigInfo().getTimeplanElement().setValue(schedule);

                // Returns the first server whose id, as text, equals the stored executing instance
                // id, or null if none does. Example: server id 5 becomes "5" and matches an
                // instance id of "5". A null instance id never matches, because
                // String.equals(null) is false.
                ServerData selectedServer = Iterables.find(serverData, new Predicate<ServerData>() {
                    @Override
                    public boolean apply(ServerData sd) {
                        return String.valueOf(sd.getServerId()).equals(cfgReport.getExecutingInstanceId());
                    }
                }, null);
                serverNotSet.set((selectedServer == null));
                IServerDataListConfigSubItem ciServer = cfg.getConfigurationItem(IServerDataListConfigSubItem.class);
                // If the configuration has no server item, no selection is made, but serverNotSet
                // still reflects whether the stored id matched a server.
                if (ciServer != null) {
                    ciServer.setSelectedServer(selectedServer);
                }

                IConfigurationItemEmail ciMail = cfg.getConfigurationItem(IConfigurationItemEmail.class);
                if (ciMail != null) {
                    // Joins the recipients with semicolons, so ["a@x", "b@x"] is shown as
                    // "a@x;b@x".
                    ciMail.getRecipients().setValue(Joiner.on(";").join(cfgReport.getEmailRecipients()));
                }

                return cfg;
            }
        }, new IExecuteOnFinish<IConfiguration>() {
            @Override
            public void execute(IConfiguration config) throws DataObjectNotFoundException, IOException {

                // reload report configuration
                IReportDataObject rdo = (IReportDataObject) DataObject.find(m_ReportDataObject.getPrimaryFile());
                IReportConfiguration cfg = rdo.getConfiguration();

                // save schedule (TimePlan)
                String newSchedule = ((ScheduleConfiguration) config).getConfigInfo().getTimeplanElement().getValue();
                cfg.setSchedule(newSchedule);

                // save executing instance
                IServerDataListConfigSubItem ciServerNew = config.getConfigurationItem(IServerDataListConfigSubItem.class);
                ServerData newServer = ciServerNew != null ? ciServerNew.getSelectedServer() : null;
                // The id is turned into text in the same form the prefill compares with
                // String.valueOf.
                String serverId = (newServer != null) ? ("" + newServer.getServerId()) : null;
                cfg.setExecutingInstanceId(serverId);

                // save recipients
                IConfigurationItemEmail ciMail = config.getConfigurationItem(IConfigurationItemEmail.class);
                // If there is no email item, the recipients are set to null.
                String[] mails = ciMail != null ? ciMail.getEmails() : null;
                cfg.setEmailRecipients(mails);

                // determine what to do in the security logic
                boolean deleted = (newSchedule == null && !timePlanNotSet.get() || newServer == null && !serverNotSet.get());
                // Creation means that neither a schedule nor a server was set before, and at least
                // one is set now.
                boolean created = ((newSchedule != null || newServer != null) && timePlanNotSet.get() && serverNotSet.get());
                try {
                    // Deletion is checked before creation, and any other change is treated as an
                    // update.
                    if (deleted) {
                        projSecManager.checkPermission(ReportSchedulerPermission.DELETE);
                    } else if (created) {
                        projSecManager.checkPermission(ReportSchedulerPermission.CREATE);
                    } else {
                        projSecManager.checkPermission(ReportSchedulerPermission.UPDATE);
                    }
                    // call setConfiguration
                    rdo.setConfiguration(cfg);
                } catch (AuthorizationException ex) {
                    SecurityUtils.getFailsafeLog().log(ex);
                }
            }
        });
        // The format "{0}" makes the window title exactly the title string set next.
        wizardDesc.setTitleFormat(new MessageFormat("{0}"));
        String title = Bundle.IReportScheduler_WizardTitle();
        wizardDesc.setTitle(title);

        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
        dialog.setVisible(true);
        dialog.toFront();
    }

    /**
     * Returns the List of ServerDatas filtered by desired ServerTypes.
     * @param p project whose database provides the servers
     * @return servers of type GridVisServer, GridVisService or GridVisDesktop
     * @throws IOException
     */
    private static List<ServerData> getServerDataList(Project p) throws IOException {
        // Gets the database through the project's lookup and copies its server list before
        // filtering it down to the three server types.
        IDatabaseManager dbMgr = p.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        List<ServerData> servers = new ArrayList<>(db.getServerDatabase().getServers());
        return ServerDataHelpers.getServersByType(servers, new ServerTypeEnum[]{ServerTypeEnum.GridVisServer, ServerTypeEnum.GridVisService, ServerTypeEnum.GridVisDesktop});
    }
}

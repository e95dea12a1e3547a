/*
 * Opens a configuration wizard for the report data objects in a lookup to set their schedule,
 * executing server and email recipients, then writes the chosen values back to each report under
 * the project's permissions. schedule checks the READ permission and builds the wizard from
 * ConfigCallable, which prefills the values all reports share, and from ExecuteOnFinish, which
 * saves them. The two share two AtomicBoolean flags that record whether no report had a schedule
 * or a server before editing. On saving, these flags decide whether the DELETE, CREATE or UPDATE
 * permission is needed. CreatorFactory publishes this class as the scheduler provider for reports.
 */
package de.telranix.pasw.reporting.ui.desktop.common.cookies;

import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import de.telranix.pasw.configuration.spi.FilterConfigItemConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSchedule;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.project.base.helpers.ServerDataHelpers;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.exports.impl.common.LicenseValidator;
import de.telranix.pasw.reporting.impl.common.security.ReportSchedulerPermission;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.ScheduleConfiguration;
import de.telranix.pasw.scheduling.IScheduler;
import de.telranix.pasw.scheduling.ISchedulerProviderFactory;
import de.telranix.pasw.scheduling.SchedulableObject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Lookup;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.ServiceProvider;

public class ReportScheduler
implements IScheduler
{
  /**
   * Live result of the report data objects in the context; it is null when the constructor gets a
   * null context.
   */
  private final Lookup.Result<IReportDataObject> m_Result;

  public ReportScheduler(Lookup context)
  {
    m_Result = context == null ? null : context.lookupResult(IReportDataObject.class);
  }

  @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
  @Override
  public void schedule()
  {    
    ArrayList<IReportDataObject> rDos = new ArrayList<>();
    
    // Copied into a list so the first report can be read by index and the same list handed to both
    // wizard parts.
    m_Result.allInstances().stream().forEach((rDo) -> {
      rDos.add(rDo);
    });
    
    // With no reports in the context nothing happens.
    if (!rDos.isEmpty())
    {
      // The project and its security subject come from the first report only, and that same
      // subject later checks the permissions for every report.
      Project project = ProjectQuery.findFor(rDos.get(0).getPrimaryFile());
      try
      {
        ISubject projSecManager = ProjectSecurity.of(project);
        projSecManager.checkPermission(ReportSchedulerPermission.READ);
        scheduleSecured(rDos, project, projSecManager);
      }
      catch (AuthorizationException ex)
      {
        // A denied READ permission is only logged, and no wizard opens.
        SecurityUtils.getFailsafeLog().log(ex);
      }
    }    
  }
  
  /**
   * 
   * @param rDos
   * @param p
   * @param projSecManager
   */
  private void scheduleSecured(List<IReportDataObject> rDos, Project p, ISubject projSecManager)
  {    
    // Both flags start true and can only be turned false by ConfigCallable; ExecuteOnFinish reads
    // them once the wizard finishes.
    AtomicBoolean timePlanNotSet = new AtomicBoolean(true);
    AtomicBoolean serverNotSet   = new AtomicBoolean(true);
    
    WizardDescriptor wizardDesc = 
            ConfigurationWizard.createWithCallable(new ConfigCallable(rDos, p, timePlanNotSet, serverNotSet), 
                                                   new ExecuteOnFinish(rDos, timePlanNotSet, serverNotSet, projSecManager));
                                                   
    // A plain {0} format makes the dialog show the title text alone.
    wizardDesc.setTitleFormat(new MessageFormat("{0}")); // NOI18N
    wizardDesc.setTitle(Bundle.IReportScheduler_WizardTitle());
    Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
    dialog.setVisible(true);
    dialog.toFront();
  }
  
  /**
   * 
   * @param p Project for which all serverdata should be loaded.
   * @return The filtered list of ServerData objects.
   * @throws java.io.IOException 
   */
  private static List<ServerData> getServerDataList(Project p)
          throws IOException
  {
    IDatabaseManager dbMgr = p.getLookup().lookup(IDatabaseManager.class);
    IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
    // The servers are copied into a new list before filtering, so the helper works on that copy.
    List<ServerData> servers = new ArrayList<>(db.getServerDatabase().getServers());
    // Only servers of these three types are offered in the wizard's server choice.
    List<ServerData> filteredServers = ServerDataHelpers.getServersByType(servers, 
                                                                          ServerTypeEnum.GridVisServer,
                                                                          ServerTypeEnum.GridVisService,
                                                                          ServerTypeEnum.GridVisDesktop);
    return filteredServers;
  }

  @Override
  public boolean isEnabled()
  {
    // Enabled only when at least one report is present and the license allows scheduling.
    return !m_Result.allInstances().isEmpty() && LicenseValidator.isLicenseValidForScheduling();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void registerWeakEnableListener(LookupListener lkpListener)
  {
    // A weak wrapper keeps the lookup result from holding the caller's listener alive.
    m_Result.addLookupListener(WeakListeners.create(LookupListener.class, lkpListener, m_Result));
  }

  /**
   * Creates the ConfigurationTree
   */
  private class ConfigCallable implements Callable<IConfiguration>
  {

    private final Project m_Project;
    private final AtomicBoolean m_TimePlanNotSet;
    private final AtomicBoolean m_ServerNotSet;
    private final List<IReportDataObject> m_Rdos;

    public ConfigCallable(List<IReportDataObject> rDos, Project p, AtomicBoolean timePlanNotSet, AtomicBoolean serverNotSet)
    {
      m_Rdos           = rDos;
      m_Project        = p;
      m_TimePlanNotSet = timePlanNotSet;
      m_ServerNotSet   = serverNotSet;
    }

    @Override
    public IConfiguration call() throws Exception
    {
      // The configuration is built over the filtered server list and initialised before its items
      // are read and prefilled.
      List<ServerData> serverData = getServerDataList(m_Project);
      ScheduleConfiguration cfgSched = new ScheduleConfiguration(m_Project, serverData);
      cfgSched.init();
      // The first report provides the starting common values and also the only email recipients
      // used.
      IReportConfiguration cfg0 = m_Rdos.get(0).getConfiguration();
      String commonSchedule = cfg0.getSchedule();
      String commonServerId = cfg0.getExecutingInstanceId();
      for (IReportDataObject rdo : m_Rdos)
      {
        IReportConfiguration cfg = rdo.getConfiguration();
        //1. Schedule
        String schedule = cfg.getSchedule();
        // compareAndSet from true means the flag ends true only if every report's schedule is null
        // or empty; for schedules "" and "X", the first leaves it true and the second turns it
        // false for good.
        m_TimePlanNotSet.compareAndSet(true, Strings.isNullOrEmpty(schedule));
        if (commonSchedule != null)
        {
          // Once any schedule differs, the common value becomes null and stays null; for "A", "A",
          // "B" the result is null.
          commonSchedule = commonSchedule.equals(schedule) ? commonSchedule : null;
        }
        //2. ExecuteInstances
        String executingInstance = cfg.getExecutingInstanceId();
        // The flag stays true only if no report has an executing instance.
        m_ServerNotSet.compareAndSet(true, executingInstance == null);
        // The common server id survives only if every report has the same non-null id; a single
        // report without a server clears it.
        if (commonServerId != null)
        {
          if (executingInstance != null)
          {
            commonServerId = Objects.equals(executingInstance, commonServerId) ? commonServerId : null;
          }
          else
          {
            // Neither the schedule nor the executeServer have to be set some reports just needs manual execution
            commonServerId = null;
          }
        }
      }
      
      // Apply the commonschedule on the cfg item
      IConfigurationItemSchedule ciSchedule = cfgSched.getConfigurationItem(IConfigurationItemSchedule.class);
      // A null common schedule is written as null, so the wizard starts with no schedule.
      ciSchedule.getSchedule().setValue(commonSchedule);
      // Apply the common selected server on the cfg item
      IServerDataListConfigSubItem ciServer = cfgSched.getConfigurationItem(IServerDataListConfigSubItem.class);
      if(ciServer != null)
      {
        String sIdResult = commonServerId;
        // A null or unmatched common id finds no server, so the null default leaves the server
        // selection empty.
        ServerData selectedServer = Iterables.find(    serverData,
              (ServerData sd) -> String.valueOf(sd.getServerId()).equals(sIdResult),
                                                        null);
        ciServer.setSelectedServer(selectedServer);
      }
      // Apply the first emailrecipients on the cfg item
      IConfigurationItemEmail ciMail = cfgSched.getConfigurationItem(IConfigurationItemEmail.class);
      if(ciMail != null)
      {
        // Only the first report's recipients are shown, joined with semicolons.
        ciMail.getRecipients().setValue(Stream.of(cfg0.getEmailRecipients()).collect(Collectors.joining(";")));
      }
      
      // The wizard shows only these three items of the schedule configuration.
      return FilterConfigItemConfiguration.showOnly(cfgSched,
                                                  IConfigurationItemSchedule.class,
                                                  IServerDataListConfigSubItem.class,
                                                  IConfigurationItemEmail.class);
    }
  }

  /**
   * Executes the Save Operation after the Wizard is confirmed
   */
  private class ExecuteOnFinish implements IExecuteOnFinish<IConfiguration>
  {

    private final AtomicBoolean m_TimePlanNotSet;
    private final AtomicBoolean m_ServerNotSet;
    private final ISubject m_ProjSecManager;
    private final List<IReportDataObject> m_Rdos;
    

    public ExecuteOnFinish(List<IReportDataObject> rDo, AtomicBoolean timePlanNotSet, AtomicBoolean serverNotSet, ISubject projSecManager)
    {
      m_Rdos            = rDo;
      m_TimePlanNotSet = timePlanNotSet;
      m_ServerNotSet      = serverNotSet;
      m_ProjSecManager    = projSecManager;
    }

    @Override
    public void execute(IConfiguration config) throws DataObjectNotFoundException, IOException
    {
      
      for (IReportDataObject rdo : m_Rdos)
      {
        // The data object is looked up again from its primary file, and its configuration is the
        // one that gets modified.
        IReportDataObject reportDataObject = (IReportDataObject) DataObject.find(rdo.getPrimaryFile());
        IReportConfiguration cfg = reportDataObject.getConfiguration();
        IConfigurationItemSchedule ciScheduleNew = config.getConfigurationItem(IConfigurationItemSchedule.class);
        // The same schedule, server and recipients from the wizard are applied to every report.
        String newSchedule = (String) ciScheduleNew.getSchedule().getValue();
        cfg.setSchedule(newSchedule);

        IServerDataListConfigSubItem ciServerNew = config.getConfigurationItem(IServerDataListConfigSubItem.class);
        ServerData newServer = ciServerNew != null ? ciServerNew.getSelectedServer() : null;
        // The server id is turned into a string the same way as in ConfigCallable's String.valueOf
        // comparison.
        String serverId = newServer != null ? "" + newServer.getServerId() : null;
        cfg.setExecutingInstanceId(serverId);

        IConfigurationItemEmail ciMail = config.getConfigurationItem(IConfigurationItemEmail.class);
        String[] mails = ciMail != null ? ciMail.getEmails() : null;
        // Without an email item, null is written as the recipients.
        cfg.setEmailRecipients(mails);

        // Deleted means the new state lacks a schedule or a server that was set before. Created
        // means neither was set before and at least one is set now. The two cannot both be true,
        // and every other case counts as an update.
        boolean deleted = newSchedule == null && !m_TimePlanNotSet.get() || newServer == null && !m_ServerNotSet.get();
        // The flags describe the whole batch, not this report alone. Example: if no report had a
        // schedule or server, choosing schedule X with no server gives deleted false and created
        // true, so CREATE is checked. If some report had a server and none is chosen now, deleted
        // is true and DELETE is checked.
        boolean created = (newSchedule != null || newServer != null) && m_TimePlanNotSet.get() && m_ServerNotSet.get();
        // Only one permission is checked per report, with deletion taking precedence over
        // creation.
        try
        {
          if (deleted)
          {
            m_ProjSecManager.checkPermission(ReportSchedulerPermission.DELETE);
          }
          else if (created)
          {
            m_ProjSecManager.checkPermission(ReportSchedulerPermission.CREATE);
          }
          else
          {
            m_ProjSecManager.checkPermission(ReportSchedulerPermission.UPDATE);
          }
          // Only a report whose permission check passed gets its modified configuration stored.
          rdo.setConfiguration(cfg);
        }
        catch (AuthorizationException ex)
        {
          // A denied permission is logged and the loop goes on with the next report.
          SecurityUtils.getFailsafeLog().log(ex);
        }
      }
    }
  }

  /**
   * Registered through the lookup as an ISchedulerProviderFactory. It creates a ReportScheduler
   * for each context and declares reports as its schedulable type.
   */
  @ServiceProvider(service = ISchedulerProviderFactory.class)
  public static class CreatorFactory implements ISchedulerProviderFactory
  {

    @Override
    public IScheduler createFor(Lookup context)
    {
      return new ReportScheduler(context);
    }

    @Override
    public SchedulableObject getSchedulableObjectType()
    {
      return SchedulableObject.Report;
    }
  }
}

/*
 * Holds scheduling state for a project. It keeps the project's servers of the GridVis server,
 * service and desktop types, and a ScheduleConfiguration built over that same list. The save
 * methods write a time plan, a selected server and semicolon-joined mail recipients into that
 * configuration's items. Instances come from HELPER through the project service factory method.
 * init() must run before any other method, because m_ScheduleCfg stays null until then.
 */
package de.telranix.pasw.reporting.ui.desktop.common.cookies.schedule;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.project.base.helpers.ServerDataHelpers;
import de.telranix.pasw.reporting.core.api.IReportSchedulingService;
import de.telranix.pasw.reporting.ui.desktop.common.wizard.ScheduleConfiguration;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class SchedulingService implements IReportSchedulingService{

    /**
     * Shared across all projects and maps each project to the scheduling service handed out for
     * it.
     */
    private static final One2OneInstanceHelper<Project, IReportSchedulingService> HELPER = new One2OneInstanceHelper<>();

    private final Project m_Project;
    /**
     * Kept so saveServerConfig(String) can turn a server id back into its ServerData.
     */
    private final List<ServerData> m_ServerDataList = new ArrayList<>();
    private ScheduleConfiguration m_ScheduleCfg = null;

    public SchedulingService(Project p){
        m_Project = p;
    }

    /**
     * Clearing first makes repeated calls replace the server list instead of appending to it;
     * database lookup failures surface as IOException.
     */
    public final void init() throws IOException
    {
        ScheduleConfiguration cfgSched = null;
        m_ServerDataList.clear();
        List<ServerData> serverDataList = SchedulingService.getServerDataList(m_Project);
        m_ServerDataList.addAll(serverDataList);
        // The configuration is built over the same filtered list that is cached in
        // m_ServerDataList.
        cfgSched = new ScheduleConfiguration(m_Project, serverDataList);
        m_ScheduleCfg = cfgSched;
    }

    @ProjectServiceProvider(service = IReportSchedulingService.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IReportSchedulingService oneInstancePerProject(Project project)
    {
        // The supplier creates a SchedulingService only when HELPER needs a new one; init() is not
        // called here.
        return HELPER.get(project, () -> new SchedulingService(project));
    }

    public IScheduleConfigInfo getScheduleConfigInfo(boolean shouldInit){
        // When true, the configuration is re-initialised before its info is read.
        if(shouldInit){
            m_ScheduleCfg.init();
        }
        return m_ScheduleCfg.getConfigInfo();
    }

    public IConfiguration getScheduleConfig()
    {
        return m_ScheduleCfg;
    }

    /**
     * Applies the email recipient values to the mail rule of the schedule configuration
     * @param mailRecipients the recipients to be written
     */
    public void saveEmailConfig(String[] mailRecipients)
    {
        IConfigurationItemEmail ciMail = m_ScheduleCfg.getConfigurationItem(IConfigurationItemEmail.class);
        // If the configuration has no mail item, nothing is written. Otherwise the recipients are
        // joined with ';', so {"a","b"} becomes "a;b" and an empty array gives "".
        if (ciMail != null) {
            //Mail configItem
            //MailRecipient
            ciMail.getRecipients().setValue(Stream.of(mailRecipients).collect(Collectors.joining(";")));
        }
    }

    /**
     * Applies the time plan value to the scheduling rule of the schedule configuration
     * @param timePlan the time plan value
     */
    public void saveTimePlanConfig(String timePlan)
    {
        IScheduleConfigInfo cfgInfo = m_ScheduleCfg.getConfigInfo();
            // The time plan text is stored as given, without parsing.
            cfgInfo.getTimeplanElement().setValue(timePlan);
    }

    /**
     * Sets the selected server on the schedule config
     * Method uses the id of the selected server to find the object
     * @param serverId the id of the selected server
     */
    public void saveServerConfig(String serverId)
    {
        IServerDataListConfigSubItem ciServer = m_ScheduleCfg.getConfigurationItem(IServerDataListConfigSubItem.class);
        if (ciServer != null) {
            //Server config
            String sIdResult = serverId;
            // Ids are compared as text, so a server with id 7 matches "7"; an unknown id selects
            // null.
            ServerData selectedServer = m_ServerDataList.stream().filter(sd -> String.valueOf(sd.getServerId()).equals(sIdResult)).findFirst().orElse(null);
            ciServer.setSelectedServer(selectedServer);
        }
    }

    /**
     * This overload takes the server object directly, with no lookup in the cached list.
     */
    private void saveServerConfig(ServerData serverData)
    {
        IServerDataListConfigSubItem ciServer = m_ScheduleCfg.getConfigurationItem(IServerDataListConfigSubItem.class);
        if (ciServer != null) {
            ciServer.setSelectedServer(serverData);
        }
    }

    /**
     * Saves all.
     */
    public void save(String schedule, ServerData serverData, String[] mailRecipients)
    {
        // Re-initialises the configuration first, then writes the time plan, server and recipients
        // in that order.
        m_ScheduleCfg.init();
        this.saveTimePlanConfig(schedule);
        this.saveServerConfig(serverData);
        this.saveEmailConfig(mailRecipients);
    }


    private static List<ServerData> getServerDataList(Project p) throws IOException
    {
        IDatabaseManager dbMgr = p.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);

        // The servers are copied into a new list before filtering by type.
        List<ServerData> servers = new ArrayList<>(db.getServerDatabase().getServers());

        List<ServerData> filteredServers = ServerDataHelpers.getServersByType(servers, 
                                                                                    new ServerTypeEnum[]{ ServerTypeEnum.GridVisServer, 
                                                                                                          ServerTypeEnum.GridVisService,
                                                                                                          ServerTypeEnum.GridVisDesktop } );
        
        return filteredServers;
    }
}

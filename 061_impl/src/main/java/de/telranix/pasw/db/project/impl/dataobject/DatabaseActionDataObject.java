/*
 * Data object for a database action file, whose text is the saved configuration in properties
 * form. getConfiguration builds a DatabaseActionConfiguration for the owning project and its
 * server list, then loads it from the file. setConfiguration writes a configuration back and then
 * calls initSchedule. initSchedule rereads the configuration, fires a scheduled-property change
 * and registers a job with the project's scheduling provider that runs
 * ExecuteDatabaseActionConfigurationJob with this object in its parameter map. The lookup merges
 * the cookie set with any actions an IActionsFactory supplies.
 */
package de.telranix.pasw.db.project.impl.dataobject;

import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.project.api.IDatabaseActionDataObject;
import de.telranix.pasw.db.project.api.contextinterfaces.IActionsFactory;
import de.telranix.pasw.db.project.impl.ServerDataHelper;
import de.telranix.pasw.db.project.impl.configuration.DatabaseActionConfiguration;
import de.telranix.pasw.db.project.impl.execution.ExecuteDatabaseActionConfigurationJob;
import de.telranix.pasw.db.project.impl.node.DatabaseActionDataNode;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingBuilder;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

public class DatabaseActionDataObject extends MultiDataObject implements IDatabaseActionDataObject
{
    //<editor-fold defaultstate="collapsed" desc="Constants">
    
    public static final String PROP_SCHEDULED = "scheduled";
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Class fields">
    static final String FILE_EXTENSION = "db";
    static final String MIME_TYPE = "text/database";
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Instance fields">
    private boolean m_IsScheduled = false;
    /**
     * Merged lookup, fixed at construction and shared with the node.
     */
    private final Lookup m_Lookup;
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Constructors">

    public DatabaseActionDataObject(FileObject fo, MultiFileLoader loader)
            throws DataObjectExistsException
    {
        super(fo, loader);

        IActionsFactory actions = Lookup.getDefault().lookup(IActionsFactory.class);
        // Without a global IActionsFactory, the lookup holds only the cookie set.
        Lookup actionsLookup = actions != null ? actions.getLookup(this) : Lookup.EMPTY;
        // The cookie set comes first, so a single lookup finds its entries before those of the
        // actions lookup.
        m_Lookup = new ProxyLookup(new Lookup[] { getCookieSet().getLookup(), actionsLookup });
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Public/Protected methods - override">

    public void initSchedule()
    {
        try
        {
            Project project = retrieveProject();
            IDatabaseActionConfiguration cfg = getConfiguration();
            
            ServerData executingInstance = cfg.getExecutingInstance();
            // The action counts as scheduled only when the configuration names an executing
            // instance.
            boolean isScheduled = executingInstance != null;
            
            // Fired with the previous value, which is why m_IsScheduled is updated only
            // afterwards.
            firePropertyChange(PROP_SCHEDULED, m_IsScheduled, isScheduled);

            m_IsScheduled = isScheduled;
            
            // An unscheduled action still gets a schedule, with executing instance "-1"; server 4,
            // for example, gives "4".
            int serverId = isScheduled ? executingInstance.getServerId() : -1;
            // The job name derives from the file path, so path "a/b/x.db" gives
            // "Database-a/b/x.db", one unique job per file.
            String jobName = String.format("Database-%s", getPrimaryFile().getPath());
            String timeplanName = cfg.getTimeplanName();
            Map<String, Object> map = new HashMap<>();
            // The job reads this data object back under the same key in its execute method.
            map.put(ExecuteDatabaseActionConfigurationJob.getDataObjectKey(), this);

            ITimeManagement tm = project.getLookup().lookup(ITimeManagement.class);
            // Only IOException is caught below; the IllegalStateException for a missing provider
            // propagates to the caller.
            ISchedulingProvider prov = tm
                    .lookup(ISchedulingProvider.class)
                    .orElseThrow(() -> new IllegalStateException("ISchedulingProvider MISSING in Lookup"));
            ISchedulingBuilder schedule = prov.createSchedule()
                    .withExecutingInstance(String.valueOf(serverId))
                    .withUniqueJobName(jobName)
                    .withTimeplan(timeplanName)
                    .withJobClass(ExecuteDatabaseActionConfigurationJob.class)
                    .withParameterMap(map);
            schedule.build();
        }
        catch (IOException ex)
        {
            // An IOException can only come from reading the configuration, before the event is
            // fired, so the flag and schedule stay untouched by this call.
            Logger.getLogger(DatabaseActionDataObject.class.getName()).log(Level.WARNING, "initSchedule failed", ex);
        }
    }

    @Override
    protected Node createNodeDelegate()
    {
        // The node is a leaf and shares this object's merged lookup.
        return new DatabaseActionDataNode(this, Children.LEAF, getLookup());
    }

    @Override
    public Lookup getLookup()
    {
        return m_Lookup;
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Public/Protected methods - new">

    public Project retrieveProject()
    {
        return ProjectQuery.findFor(getPrimaryFile());
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Getter">

    @Override
    public void setConfiguration(IConfiguration configuration) throws IOException
    {
        PropertiesFileConfigIO propertiesFileConfigIO = new PropertiesFileConfigIO();
        configuration.save(propertiesFileConfigIO);
        // The whole configuration is serialized to one string under the name
        // DatabaseActionConfiguration and written as UTF-8, matching the decoding in
        // getConfiguration.
        String config = propertiesFileConfigIO.saveToString("DatabaseActionConfiguration");
        try (OutputStream outputStream = getPrimaryFile().getOutputStream())
        {
            outputStream.write(config.getBytes(StandardCharsets.UTF_8));
        }
        
        // Rescheduling after the write lets initSchedule read the new executing instance and
        // timeplan from the file.
        initSchedule();
    }

    @Override
    public IDatabaseActionConfiguration getConfiguration() throws IOException
    {
        Project p = retrieveProject();
        // A fresh configuration with the current server list is built on each call; nothing is
        // cached.
        List<ServerData> serverData = ServerDataHelper.getServerDataList(p);
        DatabaseActionConfiguration configuration = new DatabaseActionConfiguration(p,
                getPrimaryFile().getName(), serverData);
        // Initialized before the stored values are loaded into it.
        configuration.init();
        PropertiesFileConfigIO propertiesFileConfigIO = new PropertiesFileConfigIO();
        try (InputStream is = getPrimaryFile().getInputStream())
        {
            String config = IOUtils.toString(is, StandardCharsets.UTF_8.name());
            propertiesFileConfigIO.loadFromString(config);
        }

        configuration.load(propertiesFileConfigIO);
        return configuration;
    }

    public static String getExtension()
    {
        return FILE_EXTENSION;
    }
    //</editor-fold>
}

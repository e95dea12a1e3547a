/*
 * Reload handler that rebuilds the error-reset schedules of a project. It reads the stored group
 * entries from the plugin configuration, one XML string per device id. It unmarshals each entry,
 * and for each device that still exists it registers an ErrorResetJob on the device's server,
 * using the entry's time plan. Failures of single entries are collected by an ExceptionCatcher and
 * reported together, so one broken entry does not keep the others from being scheduled.
 */
package de.telranix.pasw.scheduling.onlinerecording.jobs;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.scheduling.onlinerecording.jobs.jaxb.GroupItemJaxb;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingBuilder;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingProvider;
import de.telranix.pasw.tm.impl.common.util.exception.ExceptionCatcher;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;

public class ErrorResetReloadHandler implements IReloadHandler {

    private final Project m_Project;

    /**
     * Must equal ResetHelper's CONFIG_NAME, because the entries are read through ResetHelper while
     * the configuration object is opened with this name.
     */
    private static final String CONFIG_NAME = "GVE-ONLINE-RECORDING-GROUPS";

    private static final One2OneInstanceHelper<Project, ErrorResetReloadHandler> HELPER = new One2OneInstanceHelper();

    public ErrorResetReloadHandler(Project project) {
        m_Project = project;
    }

    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ErrorResetReloadHandler oneInstancePerProject(Project project) {
        // The lambda is the helper's factory for a handler bound to this project.
        return HELPER.get(project, () -> {
            return new ErrorResetReloadHandler(project);
        });
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {

        ITimeManagement tm = m_Project.getLookup().lookup(ITimeManagement.class);
        // A missing provider throws IllegalStateException before any entry is read; that exception
        // is not caught by the StorageException handler below.
        ISchedulingProvider prov = tm.lookup(ISchedulingProvider.class).orElseThrow( () -> {
            return new IllegalStateException("ISchedulingProvider MISSING in Lookup");
        });

        IPluginConfiguration pluginConfig = loadPluginConfig( m_Project );

        ExceptionCatcher catcher = new ExceptionCatcher();

        // Both objects are shared by every entry; ovConf ends up inside each job's parameter map.
        OnlineValueConfig ovConf = m_Project.getLookup().lookup(OnlineValueConfig.class);
        IDBDeviceManager dbManager = m_Project.getLookup().lookup(IDBDeviceManager.class);

        try {

            // Entries are keyed by device id; saveExceptions lets the lambda throw (JAXB, XML
            // stream or storage errors) without ending the stream.
            ResetHelper.loadAllConfigEntries(pluginConfig).entrySet().stream()
                    .forEach( catcher.saveExceptions( entry -> {

                GroupItemJaxb item = ResetHelper.unmarshalGroupItem( entry.getValue() );
                // getDevice may return null for a device deleted since the entry was stored; such
                // entries are skipped without any error.
                Optional<DeviceInformation> optDevInfo = Optional.ofNullable( dbManager.getDevice( item.getDeviceId() ) );
                // Stays null when the item's group id is the no-selection marker, so the schedule
                // is built with a null time plan.
                String timePlan = null;

                if( optDevInfo.isPresent() ) {

                    DeviceInformation devInfo = optDevInfo.get();

                    if( ResetHelper.hasTimePoint( item ) ) {
                        timePlan = item.getTMGroupId();
                    }

                    Map<String, Object> args = loadResetMap( ovConf, devInfo );

                    // The job name comes from the device id, for example 17 gives
                    // "ONLINE_RECORDER_RESET_JOB_FOR_DEV_17", so each reload reuses one job name
                    // per device.
                    setupSchedule( args, prov, createUniqueKey( entry.getKey() ), timePlan, devInfo.getServerID() );
                }

            } ) );
            // A failing entry does not stop the others; all failures are reported together below.
            catcher.throwExceptionIfNeeded("Could not schedule some online recorder resets", StorageException::new);

        } catch(StorageException ex) {
            // Reading the entry list or scheduling single entries failed. It is printed; entries
            // that did not fail are scheduled.
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public int getPosition() {
        return  42;
    }

    private IPluginConfiguration loadPluginConfig( Project proj ) {

        IDatabaseManager dbMgr = proj.getLookup().lookup( IDatabaseManager.class );
        // Either lookup returning null makes this method throw NullPointerException, which reload
        // does not catch.
        IDatabase dbMan = dbMgr.getLookup().lookup( de.telranix.pasw.database.IDatabase.class );

        return dbMan.getPluginConfiguration( CONFIG_NAME );
    }

    private void setupSchedule(Map<String, Object> map, ISchedulingProvider prov,
                               String key, String timePlan, int serverId)
    {
        // The executing instance is the device's server id as text, for example 3 becomes "3", so
        // the job is bound to the server that owns the device.
        ISchedulingBuilder schedule = prov.createSchedule()
                .withExecutingInstance(String.valueOf(serverId))
                .withUniqueJobName( key )
                .withTimeplan( timePlan )
                .withJobClass( ErrorResetJob.class )
                .withParameterMap( map );

        schedule.build();
    }

    private Map<String, Object> loadResetMap(OnlineValueConfig ovConf, DeviceInformation devInfo) {

        // A new map per device, so each job gets its own config and device pair.
        Map<String, Object> hashMap = new HashMap<>();

        hashMap.put( ResetHelper.RESET_MAP_KEY_OVCONF, ovConf );
        hashMap.put( ResetHelper.RESET_MAP_KEY_DEVINFO, devInfo );

        return hashMap;
    }

    private String createUniqueKey( int deviceId ) {
        return String.format("ONLINE_RECORDER_RESET_JOB_FOR_DEV_%d", deviceId);
    }
}

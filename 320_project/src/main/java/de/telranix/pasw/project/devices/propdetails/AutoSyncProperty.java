/*
 * Builds the read-only auto sync text shown for one device. getValue starts with the device's time
 * plan. If no plan is set, it shows only a "not configured" text. Otherwise it adds the plan name.
 * It then calls getTimeSyncInfo, which either names the server that owns the device or, for an
 * active device on this instance, has getLastSyncInfo append the last error and the next and
 * previous run times. Everything is appended to one shared StringBuilder, in that order.
 */
package de.telranix.pasw.project.devices.propdetails;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.project.devices.serverdata.ServerDataHelper;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;
import de.telranix.scheduling.autosync.DeviceConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.nodes.PropertySupport;

/**
 * A read-only property showing the auto sync time plan and sync state of a device.
 */

public class AutoSyncProperty extends PropertySupport.ReadOnly<String> {

    /**
     * Device whose stored auto sync plan and id are read again on every getValue call, so the text
     * follows later changes.
     */
    private final DeviceInformation m_DevInfo;

    public AutoSyncProperty(String name, String displayName, String shortDescription, DeviceInformation devInfo) {
        super(name, String.class, displayName, shortDescription);
        m_DevInfo = devInfo;
    }

    /**
     * Read once, when the class loads. It is true only when the system property is "true" in any
     * letter case. A missing or other value keeps the plain plan string.
     */
    private final static boolean IS_FEATURE_TOGGLE_TM = Boolean.valueOf(System.getProperty("pasw-feature-time-management", "false"));

    @Override
    public String getValue() throws IllegalAccessException, InvocationTargetException {
        // The device lookup is expected to hold a Project, and that project's lookup holds the
        // DeviceConfig used for the sync state.
        Project project = m_DevInfo.getDevice().getLookup().lookup(Project.class);
        DeviceConfig autosynccnfg = project.getLookup().lookup(DeviceConfig.class);
        int devId = m_DevInfo.getDeviceId();
        String oAutoSync = m_DevInfo.getAutoSync();
        StringBuilder sbuild = new StringBuilder();
        // A null or empty plan ends here, so no server or sync details are appended.
        if (Strings.isNullOrEmpty(oAutoSync)) {
            sbuild.append(ResourceTool.getResource("AutoSyncDeviceStatus.NotConfigured"));

        } else {
            // With the toggle on, the stored value is treated as an id and turned into a group
            // name. If either ITimeManagement or its ITimeInstantProvider is absent, an
            // IllegalStateException is thrown instead of showing the raw id.
            if (IS_FEATURE_TOGGLE_TM) {
                ITimeInstantProvider instantProvider = Optional.ofNullable(project.getLookup().lookup(ITimeManagement.class))
                        .flatMap((tm) -> tm.lookup(ITimeInstantProvider.class))
                        .orElseThrow(() -> new IllegalStateException("TimeInstant ID to groupname failed!"));
                sbuild.append(String.format("%s : '%s'", ResourceTool.getResource("TimePlan.TimePlan"), instantProvider.getGroupNameById(oAutoSync)));
            } else {
                sbuild.append(String.format("%s : '%s'", ResourceTool.getResource("TimePlan.TimePlan"), oAutoSync));
            }

            getTimeSyncInfo(autosynccnfg, devId, sbuild);
        }
        return sbuild.toString();

    }

    /**
     * Appends nothing when this instance owns the device but DeviceConfig reports it as not
     * active.
     */
    private void getTimeSyncInfo(DeviceConfig autosynccnfg, int devId, StringBuilder result) {
        // For a device owned by another instance, only the server caption and description are
        // shown, in the form " (caption : description)". No run times are shown.
        if (!ServerDataHelper.isInstanceOwner(m_DevInfo)) {
            String serverDescr = ServerDataHelper.getServerDescription(m_DevInfo);
            result.append(String.format(" (%s : %s)", Bundle.DeviceDataNode_ServerCaption(), serverDescr));
        } else if (autosynccnfg.hasActiveDevice(devId)) {
            getLastSyncInfo(autosynccnfg, devId, result);
        }
    } 
    
    /**
     * Example with no error and no dates: " <NextRun> : -- <LastRun> : --" is appended after the
     * plan text.
     */
    private void getLastSyncInfo(DeviceConfig autosynccnfg, int devId, StringBuilder result) {
        String lastError = autosynccnfg.getLastError(devId);
        Date nextSyncDate = autosynccnfg.getNextSync(devId);
        Date prevSyncDate = autosynccnfg.getLastSync(devId);        
        // Date.getTime gives milliseconds, which are scaled by one million (to nanoseconds) before
        // formatting. A null date shows "--".
        String nextDate = nextSyncDate == null ? "--" : DateScaleEnum.Second.formatRemainigValue(nextSyncDate.getTime() * 1_000_000L);
        String prevDate = prevSyncDate == null ? "--" : DateScaleEnum.Second.formatRemainigValue(prevSyncDate.getTime() * 1_000_000L);
        // The error part comes before the run times and appears only when an error is recorded.
        if(lastError != null){
            result.append(String.format(" %s : %s", ResourceTool.getResource("TimePlan.Error"), lastError));            
        }
        result.append(String.format(" %s : %s %s : %s", ResourceTool.getResource("TimePlan.NextRun"), nextDate,ResourceTool.getResource("TimePlan.LastRun"), prevDate));
    } 
}

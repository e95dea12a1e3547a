/*
 * Builds one localized text line that describes a device's automatic sync state and holds it as a
 * JavaFX string property. The constructor calls updateValue once, and callers can call it again to
 * refresh. updateValue finds the project's DeviceConfig through the device's lookup, then picks
 * either a not-configured message or a time-plan text. For a configured plan it appends one of two
 * things. If this instance does not own the device, it adds the owning server's description. If
 * the device is active in the DeviceConfig, it adds the last error and the next and previous run
 * times.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.project.devices.serverdata.ServerDataHelper;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.scheduling.autosync.DeviceConfig;

import java.util.Date;

import javafx.beans.property.SimpleStringProperty;

import org.netbeans.api.project.Project;

/**
 * Property who combines difference information's of sync state to one string.
 */
public class AutoSyncAioPropertyFX extends SimpleStringProperty
{

    private final DeviceInformation m_DevInfo;

    public AutoSyncAioPropertyFX(DeviceInformation devInfo)
    {
        m_DevInfo = devInfo;

        updateValue();

    }

    private String getAutoSyncInfo()
    {
        Project project = m_DevInfo.getDevice().getLookup().lookup(Project.class);
        DeviceConfig autosynccnfg = project.getLookup().lookup(DeviceConfig.class);

        int devId = m_DevInfo.getDeviceId();

        String oAutoSync = m_DevInfo.getAutoSync(); //nur zeigen, wenn AutoSync aufgenommen wurde.

        String result;
        // A null or empty plan name yields only the not-configured text, with no server or run
        // details added.
        if (Strings.isNullOrEmpty(oAutoSync)) {
            result = ResourceTool.getResource("AutoSyncDeviceStatus.NotConfigured");
        } else {
            final StringBuilder sbuild = new StringBuilder(String.format("%s : '%s'", ResourceTool.getResource("TimePlan.TimePlan"), oAutoSync));

            getTimeSyncInfo(autosynccnfg, devId, sbuild);

            result = sbuild.toString();
        }

        return result;
    }

    public final void updateValue()
    {
        setValue(getAutoSyncInfo());
    }

    private void getTimeSyncInfo(final DeviceConfig autosynccnfg, int devId, StringBuilder result)
    {
        // Server details and run times exclude each other: a device owned by another instance
        // never shows run times, and an owned but inactive device gets nothing appended.
        if (!ServerDataHelper.isInstanceOwner(m_DevInfo)) {
            final String serverDescr = ServerDataHelper.getServerDescription(m_DevInfo);
            result.append(String.format(" (%s : %s)", Bundle.DeviceDataNode_ServerCaption(), serverDescr));
        } else if (autosynccnfg.hasActiveDevice(devId)) {
            getLastSyncInfo(autosynccnfg, devId, result); 
        }
    }

    private void getLastSyncInfo(final DeviceConfig autosynccnfg, int devId, StringBuilder result)
    {
        String lastError = autosynccnfg.getLastError(devId);
        Date nextSyncDate = autosynccnfg.getNextSync(devId);
        Date prevSyncDate = autosynccnfg.getLastSync(devId);
        
        // A missing date prints as "--". Otherwise the millisecond timestamp is multiplied by
        // 1,000,000 before formatting, so 1500 ms is passed on as 1,500,000,000.
        final String nextDate = nextSyncDate == null ? "--" : DateScaleEnum.Second.formatRemainigValue(nextSyncDate.getTime() * 1_000_000L);
        final String prevDate = prevSyncDate == null ? "--" : DateScaleEnum.Second.formatRemainigValue(prevSyncDate.getTime() * 1_000_000L);

        if (lastError != null) {
            result.append(String.format(" %s : %s", ResourceTool.getResource("TimePlan.Error"), lastError));
        }

        result.append(String.format(" %s : %s %s : %s", ResourceTool.getResource("TimePlan.NextRun"), nextDate, ResourceTool.getResource("TimePlan.LastRun"), prevDate));
    }
}

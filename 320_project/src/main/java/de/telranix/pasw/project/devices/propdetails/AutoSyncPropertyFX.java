/*
 * Produces a display string for a device's automatic sync schedule, rebuilt on every read instead
 * of being stored. getValue finds the project through the device's lookup and the DeviceConfig
 * through the project's lookup, then reads the device's time plan name. With no plan it returns
 * the not-configured text. With a plan it writes the plan name, then getTimeSyncInfo adds either
 * the server description or, through getLastSyncInfo, the error and the run times.
 */
package de.telranix.pasw.project.devices.propdetails;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.project.devices.serverdata.ServerDataHelper;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.scheduling.autosync.DeviceConfig;

import java.util.Date;

import javafx.beans.property.SimpleStringProperty;

import org.netbeans.api.project.Project;

public class AutoSyncPropertyFX extends SimpleStringProperty
{
  private final DeviceInformation m_DevInfo;

  public AutoSyncPropertyFX(DeviceInformation devInfo)
  {
    m_DevInfo = devInfo;
  }

  /**
   * Overridden so the text always reflects the current device and scheduler state; a value stored
   * through set is not what this returns.
   */
  @Override
  public String getValue()
  {
    var  project = m_DevInfo.getDevice().getLookup().lookup(Project.class);
    var  autosynccnfg = project.getLookup().lookup(DeviceConfig.class);
    int  devId = m_DevInfo.getDeviceId();
    // time plan found ?
    String  oAutoSync = m_DevInfo.getAutoSync();
    String  result;
    // A null or empty plan name gives only the not-configured text, with no server or run details.
    if (Strings.isNullOrEmpty(oAutoSync))  {
      result = ResourceTool.getResource("AutoSyncDeviceStatus.NotConfigured");
    }
    else  {
      StringBuilder  sbuild = new StringBuilder(String.format("%s : '%s'",
                                                             ResourceTool.getResource("TimePlan.TimePlan"), oAutoSync));
      getTimeSyncInfo(autosynccnfg, devId, sbuild);
      result = sbuild.toString();
    }
    return result;
  }

  /**
   * Appends the server description when this instance does not own the device; appends run details
   * when it owns it and the config lists the device as active; otherwise appends nothing.
   */
  private void getTimeSyncInfo(DeviceConfig autosynccnfg, int devId, StringBuilder result)
  {
    // times sync handled by parent instance?
    if (!ServerDataHelper.isInstanceOwner(m_DevInfo))  {
      String  serverDescr = ServerDataHelper.getServerDescription(m_DevInfo);
      result.append(String.format(" (%s : %s)", Bundle.DeviceDataNode_ServerCaption(), serverDescr));
    }
    else if (autosynccnfg.hasActiveDevice(devId)) {
      getLastSyncInfo(autosynccnfg, devId, result);
    }
  }

  private void getLastSyncInfo(DeviceConfig autosynccnfg, int devId, StringBuilder result)
  {
    // try to get AutoSyncState
    String  lastError = autosynccnfg.getLastError(devId);
    Date    nextSyncDate = autosynccnfg.getNextSync(devId);
    Date    prevSyncDate = autosynccnfg.getLastSync(devId);

    // A missing date shows as "--"; otherwise the millisecond timestamp is multiplied by 1,000,000
    // before formatting, so 1,500 ms becomes 1,500,000,000.
    String  nextDate = nextSyncDate == null ? "--" : DateScaleEnum.Second.formatRemainigValue(nextSyncDate.getTime() * 1000000L);
    String  prevDate = prevSyncDate == null ? "--" : DateScaleEnum.Second.formatRemainigValue(prevSyncDate.getTime() * 1000000L);
    // The error text, when present, comes before the next and last run times.
    if (lastError != null)
      result.append(String.format(" %s : %s", ResourceTool.getResource("TimePlan.Error"), lastError));
    result.append(String.format(" %s : %s %s : %s", ResourceTool.getResource("TimePlan.NextRun"), nextDate,
                                ResourceTool.getResource("TimePlan.LastRun"), prevDate));
  }
}

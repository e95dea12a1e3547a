/*
 * Adds an online-recording configuration item to a device's configuration, but only when online
 * recording is licensed. The device's lookup supplies the project and the device information, and
 * the project's lookup supplies the database manager, from which the database is taken. If the
 * device's unique name is not in the ignore list and the device offers an online data service, an
 * item is built from the device information, the database and the project's online value config.
 * It is then injected under its own class.
 */
package de.telranix.pasw.scheduling.onlinerecording.ui.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.scheduling.onlinerecording.LicenseTool;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;

import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.ServiceProvider;

/**
 * Injects an ConfigItem for online-recording.
 */
@ServiceProvider(service = IConfigItemInjector.class)
public class OnlRecCfgItemInjector
                                  implements
                                      IConfigItemInjector {

  /**
   * this list contains all device-types that do not
   * support online-recording.
   */
  private final static List<String> IGNORE_LIST = new ArrayList<>();
  static {
    // Matched exactly against the device's unique name; any other name passes this check.
    IGNORE_LIST.add( "Virtual Device" );
    IGNORE_LIST.add( "KPI Device" );
  }
  @Override
  public void injectConfigItems( final IConfiguration config, final IDevice dev ) {
    if ( LicenseTool.isOnlineRecordingLicensed() ) {
      Project project = dev.getLookup().lookup( Project.class );
      IDatabaseManager dbManager = project.getLookup().lookup(IDatabaseManager.class);
      IDatabase database = dbManager.getLookup().lookup(IDatabase.class);
      DeviceInformation devInfo = dev.getLookup().lookup( DeviceInformation.class );
      // The unique name is read through the device reachable from the device information, not
      // through the lookup's IDevice.
      String uniqueName = devInfo.getDevice().getDeviceInformation().getUniqueName();
      if ( !IGNORE_LIST.contains( uniqueName ) && (devInfo.getDevice().hasService( IOnlineDataService.class )) ) {
        OnlineValueConfig ovc = project.getLookup().lookup( OnlineValueConfig.class );
        OnlineRecordingConfigItem configItem = new OnlineRecordingConfigItem( devInfo,database,ovc );
        // The item's class is the key, so callers find the item by its class.
        config.injectConfigurationItem( OnlineRecordingConfigItem.class,configItem );
      }
    }
  }
}

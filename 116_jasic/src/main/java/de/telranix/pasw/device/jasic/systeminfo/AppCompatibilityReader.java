package de.telranix.pasw.device.jasic.systeminfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.gema.core.app.api.IAppManagerService;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

/**
 * Reads the app compatibility information of a device.
 */
public class AppCompatibilityReader {

  /**
   * Puts the app compatibility information into the given map, if available.
   * @param device
   * @param mMap
   * @throws IOException 
   */
  public static void getInfoAppCompatibility(IDevice device, Map<ESystemInformation, String> mMap) throws IOException {
    // Stores "true" or "false"; without an app manager service the map is left untouched.
    if (device.hasService(IAppManagerService.class)) {
      final Boolean infoAppCompatibility = getInfoAppCompatibility(device);
      
      // A null flag never reaches the map.
      Optional.ofNullable(infoAppCompatibility).map((Boolean info) -> info.toString())
              .ifPresent((String infoString) -> mMap.put(ESystemInformation.AppCompatibility, infoString));
    }
  }

  /**
   * Reads whether app management is active on the device.
   * @param device
   * @return the flag, or null if the device has no app manager service
   * @throws IOException 
   */
  public static Boolean getInfoAppCompatibility(IDevice device) throws IOException {
    final Boolean result;
    if (device.hasService(IAppManagerService.class)) {
      //read App-Compatibility information as well
      final IAppManagerService appMngrService = device.getService(IAppManagerService.class);

      try {
        // An AppManagerException is rethrown as IOException keeping the cause; the service is
        // closed in every case.
        result = appMngrService.isAppManagementActive() ? Boolean.TRUE : Boolean.FALSE;
      } catch (AppManagerException appMgrExc) {
        throw new IOException(appMgrExc.getMessage(), appMgrExc);
      } finally {
        appMngrService.closeService();
      }
    } else {
      // Null marks the missing service, unlike a false flag.
      result = null;
    }
    return result;
  }

}

package de.telranix.pasw.device.jasic.systeminfo;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A Class providing device delivered firmwareversion
 * 
 */
public final class FirmwareVersionTool {

  private FirmwareVersionTool() {
  }

  /**
   * Returns null when the release text is not a number, including the empty text left when no
   * Release entry exists. IOException from reading propagates.
   */
  public static Float fetchFWRelease(final IDevice device) throws IOException {

    Float fwRelease = null;
    final SystemInfoLoader sysInfoLoader = new SystemInfoLoader(device);
    try {
      sysInfoLoader.fetchInfos();
      final String fwReleaseString = sysInfoLoader.getFirmwareRelease();

      fwRelease = Float.parseFloat(fwReleaseString);
    } catch (NumberFormatException exc) {
      Logger.getLogger(FirmwareVersionTool.class.getName()).log(Level.FINE, exc.getMessage(), exc);
    }
    return fwRelease;
  }

  public static Float fetchFWReleaseNullsafeOnNoneConnection(final IDevice device) throws IOException {

    // Float.MAX_VALUE passes every firmware threshold, such as the checksum one.
    if ((device == null) || (device.getConnectionType() == null)
            || !device.getConnectionType().isConnectable()) {
      //offline-mode
      //default will be PRO-Parameter, for UI configuration.
      //assumption: use "high value" for this, so select parameterset of PRO Devices!
      return Float.MAX_VALUE;
    } else {
      return fetchFWRelease(device);
    }
  }

}

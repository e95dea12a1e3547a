/*
 * Sends a device name and description to the device as a short script run once. Each non-null
 * value becomes a line assigning a double-quoted string. The text is encoded with the device
 * charset and passed to the basic service, and nothing happens unless a connection to the device
 * is allowed. If both values are null, an empty script is still passed on.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Speichert den Namen und den Beschreibungstext der Messzelle in den Device.
 */
public class StoreDeviceIdentityService extends BaseService
    implements IStoreDeviceIdentityService {

  /**
   * Erzeugt den Service.
   *
   * @param device Das Eltern-Geraet.
   */
  public StoreDeviceIdentityService(final IDevice device) {
    super(device);
  }

  @Override
  public void sendDeviceIdentity(final String devName,
                                 final String devDescription)
      throws IOException {
    if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
      final StringBuilder cmdString = new StringBuilder();
      if (devName != null) {
        cmdString.append(String.format(Locale.ENGLISH,
          "_dev_name=\"%s\"\n", checkStringLiteral(devName)));
      }
      if (devDescription != null) {
        cmdString.append(String.format(Locale.ENGLISH,
          "_dev_desc=\"%s\"\n", checkStringLiteral(devDescription)));
      }
      final ByteBuffer buffer
        = IJasicDeviceInformation.DEVICE_CHARSET.encode(cmdString.toString());
      final IBasicService service = getDevice().getService(
        IBasicService.class);
      // Without a basic service the command is dropped silently; when one is present it is closed
      // even if the upload throws.
      if (service != null) {
        try {
          service.putRunOnceProgramm(buffer);
        }
        finally {
          service.closeService();
        }
      }
    }
  }

  private static String checkStringLiteral(final String value)
      throws IOException {
    // A quote or line break would end the quoted literal or the command line early, so such text
    // is rejected before anything is sent.
    if (value.indexOf('"') >= 0 || value.indexOf('\n') >= 0
        || value.indexOf('\r') >= 0) {
      throw new IOException(
        "Device identity text must not contain quotes or line breaks");
    }
    return value;
  }
}

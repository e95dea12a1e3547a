package de.telranix.pasw.device.jasic.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Switches a device to checksum storage by sending the activation command as a run-once program.
 */
public final class DeviceStorageModification {

  private DeviceStorageModification() {
    // prevent instance creation of this stateless utility class.
  }

  /**
   * changes the used storageformat of given device. Used storageformats
   * differ in FirmwareReleases, so take care about proper fwRelease if you wonder about
   * the resulting storageformat.
   * @param device
   * @param fwRelease If === NULL, nothing is changed.
   * @throws IOException
   */
  public static void changeStorageFormat(final IDevice device, final Float fwRelease) throws IOException {

    // A null release, a release below the threshold, or a device without a basic service leaves
    // the device unchanged.
    if (Optional.ofNullable(fwRelease)
            .map(CheckSumSupportInfo::hasCheckSumSuppport)
            .orElse(false)) {

      final ByteBuffer buffer = IJasicDeviceInformation.DEVICE_CHARSET.encode(
              CheckSumSupportInfo.getActivationCommand());

      final IBasicService service = device.getService(IBasicService.class);

      if (service != null) {
        // The service is closed even if sending the program throws.
        try {
          service.putRunOnceProgramm(buffer);
        } finally {
          service.closeService();
        }
      }
    }
  }
}

package de.telranix.pasw.device.impl.service.services.impl.devicescan.output;

import java.util.List;

/**
 * Record that holds the stats of the {@link DeviceScanStats} for the token and information
 * of the already discovered devices.
 *
 * @see DeviceScanStats
 * @see IScannedDeviceInfo
 */
public record DeviceScanProgress(
                    DeviceScanStats dsStats,
                    List<IScannedDeviceInfo> scannedDevices) {
}

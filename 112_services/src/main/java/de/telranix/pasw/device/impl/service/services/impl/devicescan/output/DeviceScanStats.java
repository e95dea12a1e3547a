package de.telranix.pasw.device.impl.service.services.impl.devicescan.output;

/**
 * The current device scan status, containing the token for the current scan operation,
 * the total number of addresses being scanned and the number of addresses that have already been
 * scanned over.
 */
public record DeviceScanStats(String scanToken, int numTotalAddresses, int numScannedAddresses) {
    // Intentionally empty record.
}

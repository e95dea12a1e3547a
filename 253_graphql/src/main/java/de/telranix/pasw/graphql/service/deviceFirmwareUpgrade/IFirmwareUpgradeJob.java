/*
 * Describes a snapshot of one device's firmware upgrade progress. Immutables generates
 * FirmwareUpgradeJob from it, where the builder requires the id, both counts and the status, and
 * both messages are optional.
 */
package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgrade.EDeviceUpgradeStatus;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IFirmwareUpgradeJob {
    String deviceId();

    int taskWorkLoad();

    int taskWorkDone();

    Optional<String> errorMessage();

    EDeviceUpgradeStatus deviceUpdateStatus();

    Optional<String> statusMessage();
}

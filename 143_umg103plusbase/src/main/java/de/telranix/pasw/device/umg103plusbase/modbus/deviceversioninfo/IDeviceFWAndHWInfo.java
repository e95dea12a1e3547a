package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.Map;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * Immutable. Firmware and hardware information read from a device (see
 * {@link BaseDeviceVersionInfoReader}). Releases are in hundredths, e.g. 320 for 3.20.
 */
@Value.Immutable
public interface IDeviceFWAndHWInfo {

    int getSerialNumber();

    int getFWRelease();

    /**
     * Only SWT firmware has an extended release.
     */
    Optional<Integer> getFWReleaseExt();

    /**
     * Beta release texts, keyed as in {@link FWBetaInfoUtilities}.
     */
    Map<String, String> getFWBetaReleaseInfos();

    /**
     * @return true if the device runs in core-only mode
     */
    boolean coreOnly();

    int getBLRelease();

    int getHWRelease();

    Optional<String> getAdditionalHWInfo();

    Optional<Boolean> getExtensionComError();

    Optional<IDeviceModule> getDeviceModule();

    Optional<IDeviceExtensionFWAndHWInfo> getExtensionInfo();

    Optional<Long> getMacAddress();

    Optional<SoftwareVariant> getSoftwareVariant();
}

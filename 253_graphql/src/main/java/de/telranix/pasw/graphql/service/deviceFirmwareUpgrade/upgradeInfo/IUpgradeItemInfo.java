/*
 * Describes one upgrade item of a device's upgrade service: whether it is supported and contained,
 * plus optional terms and warning texts, held in immutable UpgradeItemInfo values.
 */
package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgradeInfo;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;

import java.util.Optional;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface IUpgradeItemInfo {
    EUpgradeItem upgradeItem();

    boolean isSupported();
    boolean isContained();

    Optional<String> generalTermsText();
    Optional<String> warnHintText();
    Optional<String> confirmableWarnHintText();
}

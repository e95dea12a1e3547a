/*
 * Read-only per-item upgrade flags of one upgrade file, queried by EnableMarker to decide which
 * items are enabled and selected.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;

public interface ISelectAccess {
    public boolean contains(EUpgradeItem upgradeItem);
    public boolean isSupporting(EUpgradeItem upgradeItem);
    public boolean hasGeneralTermsText(EUpgradeItem upgradeItem);
}

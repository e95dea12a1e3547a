package de.telranix.pasw.device.core.service.api.upgrade;

/**
 * Implemented by upgrade services that show warning hints when an upgrade item is selected or
 * deselected. A plain warning hint is only shown; a confirmable one must be confirmed before the
 * selection changes.
 */
public interface IUpgradeOptionWarnHints {

    /**
     * @param upgradeItem the upgrade item
     * @param state the selection state the hint belongs to
     * @return whether there is a warning hint
     */
    boolean hasWarnHintText(EUpgradeItem upgradeItem, boolean state);

    /**
     * @param upgradeItem the upgrade item
     * @param state the selection state the hint belongs to
     * @return the warning hint text
     */
    String getWarnHintText(EUpgradeItem upgradeItem, boolean state);

    /**
     * @param upgradeItem the upgrade item
     * @param state the selection state the hint belongs to
     * @return whether there is a warning hint that must be confirmed
     */
    boolean hasConfirmableWarnHintText(EUpgradeItem upgradeItem, boolean state);

    /**
     * @param upgradeItem the upgrade item
     * @param state the selection state the hint belongs to
     * @return the text of the warning hint that must be confirmed
     */
    String getConfirmableWarnHintText(EUpgradeItem upgradeItem, boolean state);
}

package de.telranix.pasw.device.core.service.api.upgrade;

import de.telranix.pasw.configuration.Element;

import java.util.List;

import org.immutables.value.Value;

/**
 * Controls the options of an upgrade: which {@link EUpgradeItem}s are selected, which dialogs must
 * be confirmed before a selection changes, and what changes follow a selection change.
 */
public interface IUpgradeOptionControl {

    /**
     * Kinds of dialogs shown before a selection changes.
     */
    public enum DialogType {
        /**
         * The general terms and conditions of the upgrade item must be accepted.
         */
        GTC_CHECK,
        /**
         * A warning hint of the upgrade item must be confirmed.
         */
        WARN_HINT
    }

    /**
     * A dialog to show for an upgrade item.
     */
    @Value.Immutable
    public interface IDialogToShow {

        DialogType getDialogType();

        EUpgradeItem getUpgradeItem();
    }

    /**
     * Returns the element holding the selection of the given upgrade item.
     *
     * @param upgradeItem the upgrade item
     * @return the element, or null if the item can not be selected
     */
    Element<Boolean> getUpgradeOptionConfig(EUpgradeItem upgradeItem);

    /**
     * Returns the dialogs that must be confirmed before the selection of the upgrade item changes.
     *
     * @param upgradeItem the upgrade item whose selection changes
     * @param newState the new selection state
     * @return the dialogs in the order they are shown; never null
     */
    List<IDialogToShow> checkBeforeStateChange(EUpgradeItem upgradeItem, boolean newState);

    /**
     * Applies what follows from a changed selection of the upgrade item.
     *
     * @param upgradeItem the upgrade item whose selection changed
     * @param newState the new selection state
     */
    void doAfterStateChange(EUpgradeItem upgradeItem, boolean newState);
}

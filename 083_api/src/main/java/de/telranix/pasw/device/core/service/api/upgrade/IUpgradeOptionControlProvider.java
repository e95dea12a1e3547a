package de.telranix.pasw.device.core.service.api.upgrade;

/**
 * Implemented by upgrade services that control the options of their upgrade.
 */
public interface IUpgradeOptionControlProvider {

    /**
     * @return the option control of the upgrade
     */
    IUpgradeOptionControl getOptionControl();
}

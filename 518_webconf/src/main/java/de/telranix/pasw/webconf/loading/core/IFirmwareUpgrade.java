package de.telranix.pasw.webconf.loading.core;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.webconf.task.ITaskInfo;

/**
 * Upgrades the device's firmware with a found upgrade file.
 */
public interface IFirmwareUpgrade extends ICore {

    /**
     * Asks the device's upgrade service again for a new firmware version.
     */
    void refreshAvailUpgradeInfo();

    /**
     * Runs the upgrade and waits for its end.
     */
    void runUpgrade();

    /**
     * @return the text of the found upgrade, null when there is none
     */
    Element<String> getUpgradeInfo();

    /**
     * @return true while an upgrade runs
     */
    Element<Boolean> getUpgradeActive();

    Element<ITaskInfo> getUpgradeProgress();

    boolean getUserHasPermission();
}

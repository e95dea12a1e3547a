/*
 * Orders pre-upgrade entries ascending by firmware threshold, using the difference of the two
 * values.
 */
package de.telranix.pasw.device.jasic.upgrade.upgradefiledescr;

import java.util.Comparator;

public class PreUpgradeEntryComparator implements Comparator<PreUpgradeEntry> {

    @Override
    public int compare(PreUpgradeEntry o1, PreUpgradeEntry o2) {

        return (o1.getFirmwareLowerThan() - o2.getFirmwareLowerThan());
    }

}

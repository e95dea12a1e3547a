/*
 * Builds the ordered list of image files for an upgrade: pre-upgrade entries are filtered by the
 * device's current firmware and sorted by threshold, and the final image comes last. Subclasses
 * supply getUpgradeImage, and its value wins over the image the caller passes in.
 */
package de.telranix.pasw.device.jasic.upgrade.upgradefiledescr;

import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractUpgradeDescription implements IUpgradeProcessDescription {

    /**
     * Null means no pre-upgrade steps. The setter stores the caller's list by reference, so later
     * changes to that list show up here, while the getter hands out a read-only view.
     */
    private List<PreUpgradeEntry> m_PreUpgrades               = null;

    public AbstractUpgradeDescription() {

    }


    public List<PreUpgradeEntry> getPreUpgrades() {

        return m_PreUpgrades == null ? null : Collections.unmodifiableList(m_PreUpgrades);
    }


    public void setPreUpgrades(List<PreUpgradeEntry> preUpgrades) {

        m_PreUpgrades = preUpgrades;
    }


    @Override
    public List<String> getSortedImages(String expUpgradeImage) {

        return getSortedImages(null, expUpgradeImage);
    }


    @Override
    public List<String> getSortedImages(final Integer actFirmware, final String expUpgradeImage) {

        final List<PreUpgradeEntry> entryList;
        if (m_PreUpgrades == null) {
            entryList = Collections.emptyList();
        } else {
            entryList = new ArrayList<PreUpgradeEntry>(m_PreUpgrades.size());
            for (PreUpgradeEntry entry : m_PreUpgrades) {
                // An entry is skipped once the current firmware is at or above its threshold:
                // firmware 5 drops an entry with 5 and keeps one with 6. A null firmware keeps
                // every entry.
                if ((actFirmware != null) && (entry.getFirmwareLowerThan() <= actFirmware)) {
                    continue;
                }
                entryList.add(entry);
            }
            Collections.sort(entryList, new PreUpgradeEntryComparator());
        }
        List<String> resultTemp = Lists.transform(entryList, new Function<PreUpgradeEntry, String>() {

            @Override
            public String apply(PreUpgradeEntry upgradeEntry) {

                return upgradeEntry.getPreUpgradeFile();
            }
        });
        List<String> result = new ArrayList<String>(resultTemp);
        // If both getUpgradeImage and expUpgradeImage are null, only the pre-upgrade files are
        // returned.
        if (getUpgradeImage() != null) {
            result.add(getUpgradeImage());
        } else if (expUpgradeImage != null) {
            result.add(expUpgradeImage);
        }
        return Collections.unmodifiableList(result);
    }

}

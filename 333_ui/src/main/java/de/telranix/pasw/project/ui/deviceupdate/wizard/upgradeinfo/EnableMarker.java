/*
 * Derives, for the four item kinds FIRMWARE, HOMEPAGE, SYSTEMFILES and DISPLAYFILES, whether an
 * upgrade item is enabled and preselected across all the ISelectAccess entries given. Call
 * initState first, then query the two public methods, and use clear() to empty both sets.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class EnableMarker {
    
    private final Set<EUpgradeItem> m_EnabledItems = EnumSet.noneOf(EUpgradeItem.class);
    private final Set<EUpgradeItem> m_SelectedItems = EnumSet.noneOf(EUpgradeItem.class);
    
    
    /**
     * A private setter that overloads the public query of the same name; it adds the item to the
     * enabled set or removes it.
     */
    private void isItemUpgradeEnabled(EUpgradeItem selectItem, boolean enabled) {
        if(enabled) {
            m_EnabledItems.add(selectItem);
        }
        else {
            m_EnabledItems.remove(selectItem);
        }
    }
    
    public boolean isItemUpgradeEnabled(EUpgradeItem selectItem) {
        return m_EnabledItems.contains(selectItem);
    }
    
    private void isItemUpgradeSelected(EUpgradeItem selectItem, boolean selected) {
        if(selected) {
            m_SelectedItems.add(selectItem);
        }
        else {
            m_SelectedItems.remove(selectItem);
        }
    }
    
    public boolean isItemUpgradeSelected(EUpgradeItem selectItem) {
        return m_SelectedItems.contains(selectItem);
    }
    
    public void clear() {
        m_EnabledItems.clear();
        m_SelectedItems.clear();
    }
    
    /**
     * Does not clear first, but each call rewrites the state of these four items, so earlier
     * results for them are replaced.
     */
    public void initState(Collection<ISelectAccess> upgradeInfoList) {
        addEnabledState(upgradeInfoList, EUpgradeItem.FIRMWARE);
        addEnabledState(upgradeInfoList, EUpgradeItem.HOMEPAGE);
        addEnabledState(upgradeInfoList, EUpgradeItem.SYSTEMFILES);
        addEnabledState(upgradeInfoList, EUpgradeItem.DISPLAYFILES);
    }
    
    private void addEnabledState(Collection<ISelectAccess> upgradeInfoList, EUpgradeItem upgradeItem) {
        // enabled starts false and is OR-ed, while selected starts true and is AND-ed: an item is
        // enabled if any entry contains and supports it, and selected only if every entry does so
        // without general terms text. An empty collection therefore gives enabled false and
        // selected true.
        boolean updateItemEnbld = false;
        boolean updateItemSelect = true;
        for(ISelectAccess upgradeInfos : upgradeInfoList){
            boolean updateItemEnbldForThis = upgradeInfos.contains(upgradeItem)
                                            && upgradeInfos.isSupporting(upgradeItem);
            boolean updateItemSelectTempForThis = upgradeInfos.contains(upgradeItem)
                                            && upgradeInfos.isSupporting(upgradeItem);
            // For an entry that does not offer the item, both branches yield false; e.g. entry A
            // offers FIRMWARE without terms text and entry B lacks it, giving enabled true and
            // selected false.
            boolean updateItemSelectForThis = updateItemEnbldForThis ? updateItemSelectTempForThis && !upgradeInfos.hasGeneralTermsText(upgradeItem) : updateItemSelectTempForThis;
            updateItemEnbld |= updateItemEnbldForThis;
            updateItemSelect &= updateItemSelectForThis;
        }
        isItemUpgradeEnabled(upgradeItem, updateItemEnbld);
        isItemUpgradeSelected(upgradeItem, updateItemSelect);
    }
    
    
}

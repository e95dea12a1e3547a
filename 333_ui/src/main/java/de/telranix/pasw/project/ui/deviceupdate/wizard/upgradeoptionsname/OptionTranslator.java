package de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeoptionsname;

import com.google.common.base.Supplier;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Translator between the {@link EUpgradeItem} options and the displayed names
 * of the panel.
 *
 */
public class OptionTranslator {
    /**
     * Maps each upgrade item to a deferred lookup, so the text is resolved at every getName call
     * rather than once when the class loads.
     */
    private static final Map<EUpgradeItem, Supplier<String>> TRANSLATORS;
    
    static {
        // An EnumMap rejects null keys, so every registered item is a real enum constant.
        final Map<EUpgradeItem, Supplier<String>> translators = new EnumMap<>(EUpgradeItem.class);

        translators.put(EUpgradeItem.FIRMWARE, () -> ResourceTool.getResource("UpgradePanel.UpgradeFirmware"));
        translators.put(EUpgradeItem.HOMEPAGE, () -> ResourceTool.getResource("UpgradePanel.UpgradeHomepage"));
        translators.put(EUpgradeItem.SYSTEMFILES, () -> ResourceTool.getResource("UpgradePanel.UpgradeSystemfiles"));
        translators.put(EUpgradeItem.DISPLAYFILES, () -> ResourceTool.getResource("UpgradePanel.UpgradeDisplayfiles"));
        // This item reads its text from this package's Bundle, not from ResourceTool like the
        // others.
        translators.put(EUpgradeItem.STATE_APPMANAGEMENT, () -> Bundle.UpgradePanel_ActivateAppManagement());

        // Read-only after class init, so a new upgrade item only gets a name by adding it here.
        TRANSLATORS = Collections.unmodifiableMap(translators);
    }

    /**
     * Gets the name for the upgrade item.
     * A {@code NullPointerException} is thrown for items without a translator.
     *
     * @param upgradeItem the upgrade item
     * @return the name of the upgrade item
     */
    public static String getName(EUpgradeItem upgradeItem)  {
        // A null item also ends in a NullPointerException, because the map finds no supplier for
        // it.
        return TRANSLATORS.get(upgradeItem).get();
    }
    
    
}

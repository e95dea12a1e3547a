/*
 * Acts as the fallback option control when the upgrade service offers none. It keeps one Boolean
 * configuration element per upgrade item, each created in the constructor with a fixed property
 * name, and hands them out by item. Before a state change it answers with a fixed list of dialogs:
 * three for app management, one terms check for homepage when it is being selected, and none
 * otherwise. After a state change it does nothing.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeoptions;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionControl;
import de.telranix.pasw.device.core.service.api.upgrade.ImmutableIDialogToShow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class DummyUpgradeOptionControl implements IUpgradeOptionControl {
  
  private static final String PROPNAME_FIRMWARE_OPTION = "PROP_FIRMWARE";
  private static final String PROPNAME_SYSTEMFILES_OPTION = "PROP_SYSTEMFILES";
  private static final String PROPNAME_DISPLAYFILES_OPTION = "PROP_DISPLAYFILES";
  private static final String PROPNAME_HOMEPAGE_OPTION = "PROP_HOMEPAGE";
  private static final String PROPNAME_APPCOMPATIBILITY_OPTION = "PROP_APP_COMPATIBILITY";
  
  /**
   * Holds elements for five items; getUpgradeOptionConfig returns null for any other item.
   */
  private final Map<EUpgradeItem, Element<Boolean>> m_UpgradeItems = new EnumMap<>(EUpgradeItem.class);
  
  public DummyUpgradeOptionControl() {
    m_UpgradeItems.put(EUpgradeItem.FIRMWARE, new Element<>(PROPNAME_FIRMWARE_OPTION));
    m_UpgradeItems.put(EUpgradeItem.DISPLAYFILES, new Element<>(PROPNAME_DISPLAYFILES_OPTION));
    m_UpgradeItems.put(EUpgradeItem.SYSTEMFILES, new Element<>(PROPNAME_SYSTEMFILES_OPTION));
    m_UpgradeItems.put(EUpgradeItem.HOMEPAGE, new Element<>(PROPNAME_HOMEPAGE_OPTION));
    m_UpgradeItems.put(EUpgradeItem.STATE_APPMANAGEMENT, new Element<>(PROPNAME_APPCOMPATIBILITY_OPTION));
  }
  
  @Override
  public Element<Boolean> getUpgradeOptionConfig(EUpgradeItem upgradeItem) {
    return m_UpgradeItems.get(upgradeItem);
  }

  /**
   * The app management case ignores newState and returns three dialogs in this order: a warn hint
   * for app management, then a GTC check and a warn hint for homepage. Homepage yields only a GTC
   * check, and only when it is switched on; for example, (HOMEPAGE, false) falls into the else
   * branch and yields an empty list.
   */
  @Override
  public List<IDialogToShow> checkBeforeStateChange(EUpgradeItem upgradeItem, boolean newState) {
    List<IDialogToShow> result;
    if (EUpgradeItem.STATE_APPMANAGEMENT.equals(upgradeItem)) {
      result = new ArrayList<>();
      result.add(ImmutableIDialogToShow.builder()
        .dialogType(DialogType.WARN_HINT)
        .upgradeItem(EUpgradeItem.STATE_APPMANAGEMENT)
        .build());
      result.add(ImmutableIDialogToShow.builder()
        .dialogType(DialogType.GTC_CHECK)
        .upgradeItem(EUpgradeItem.HOMEPAGE)
        .build());
      result.add(ImmutableIDialogToShow.builder()
        .dialogType(DialogType.WARN_HINT)
        .upgradeItem(EUpgradeItem.HOMEPAGE)
        .build());
    } else if (EUpgradeItem.HOMEPAGE.equals(upgradeItem) && newState) {
      result = new ArrayList<>();
      result.add(ImmutableIDialogToShow.builder()
        .dialogType(DialogType.GTC_CHECK)
        .upgradeItem(EUpgradeItem.HOMEPAGE)
        .build());
    } else {
      result = null;
    }
    // The null from the else branch becomes an empty list, and a filled list is wrapped as
    // unmodifiable, so callers cannot add dialogs to the result.
    return Optional.ofNullable(result).map(Collections::unmodifiableList).orElseGet(Collections::emptyList);
  }

  /**
   * Has no side effects, so elements change only through their own setters.
   */
  @Override
  public void doAfterStateChange(EUpgradeItem upgradeItem, boolean newState) {
    // Nothing to do
  }
}

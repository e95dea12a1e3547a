package de.telranix.pasw.device.impl.service.services.impl.deviceupgrade;

import de.telranix.pasw.device.impl.service.services.generalterms.GeneralTermsInfoHolder;
import de.telranix.pasw.device.impl.service.services.generalterms.GeneralTermsInfoMap;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * Haelt je {@link EUpgradeItem} eine eigene {@link GeneralTermsInfoMap}, damit es fuer ein regulaeres Update auch
 * unterschiedliche AGBs geben kann
 *
 */
public class GeneralTermsUpgradeInfoMap {

  /**
   * EnumMap keyed by upgrade item. The constructor fills in every constant, so get never returns
   * null for a non-null item.
   */
  private final Map<EUpgradeItem, GeneralTermsInfoMap> m_GTCMap
          = new EnumMap<EUpgradeItem, GeneralTermsInfoMap>(EUpgradeItem.class);

  public GeneralTermsUpgradeInfoMap() {
    for (final EUpgradeItem upgradeItem : EUpgradeItem.values()) {
      m_GTCMap.put(upgradeItem, new GeneralTermsInfoMap());
    }
  }

  /**
   * Empties each per-item map but keeps the entries, so getGTCText and addGTCInfo still work after
   * clear.
   */
  public void clear() {
    for (final GeneralTermsInfoMap gtcMap : m_GTCMap.values()) {
      gtcMap.clear();
    }
  }

  /**
   * Gibt an, ob ein GTC Text für einen {@link EUpgradeItem} existiert
   *
   * @param upgradeItem
   *          {@link EUpgradeItem}
   * @return <code>true</code>, wenn ein GTC Text vorhanden ist, <code>false</code>, wenn kein GTC Text vorhanden ist
   */
  public boolean hasGeneralTermsText(final EUpgradeItem upgradeItem) {
    // A null item gives false here, while getGTCText and addGTCInfo would throw a
    // NullPointerException on it.
    return m_GTCMap.containsKey(upgradeItem) && !m_GTCMap.get(upgradeItem).isEmpty();
  }

  public String getGTCText(final EUpgradeItem upgradeItem, final Locale locale) {
    final GeneralTermsInfoMap gtcMap = m_GTCMap.get(upgradeItem);
    return gtcMap.getGTCText(locale);
  }

  public void addGTCInfo(final EUpgradeItem upgradeItem, final GeneralTermsInfoHolder gtcInfo) {
    final GeneralTermsInfoMap gtcMap = m_GTCMap.get(upgradeItem);
    gtcMap.addGTCInfo(gtcInfo);
  }

}

/*
 * Caches the texts an upgrade service supplies for each upgrade item: terms-and-conditions texts,
 * plus two sets of warning texts keyed by item and selection state, one shown on request and one
 * that needs confirmation. initSettings reads each item from the service once, and the getters
 * then answer from memory, returning null where no text was stored. Warning texts are read only
 * when the service also implements IUpgradeOptionWarnHints.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo;

import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionWarnHints;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class HintsFromUpgradeService {

    private final Map<EUpgradeItem, String> m_GlobalTerms;
    private final Map<WarnHintKey, String> m_WarnHintText;
    private final Map<WarnHintKey, String> m_WarnHintTextConfirmable;


    public HintsFromUpgradeService() {
        m_GlobalTerms = Collections.synchronizedMap(new EnumMap<>(EUpgradeItem.class));
        m_WarnHintText= new ConcurrentHashMap<>();
        m_WarnHintTextConfirmable= new ConcurrentHashMap<>();
    }


    /**
     * After this call every getter returns null until initSettings runs again.
     */
    public void clearSettings() {
        m_GlobalTerms.clear();
        m_WarnHintText.clear();
        m_WarnHintTextConfirmable.clear();
    }


    /**
     * Only adds or overwrites entries, so texts from an earlier service remain unless
     * clearSettings ran first.
     */
    public void initSettings(IUpgradeService upgradeService) {

        for (EUpgradeItem upgradeItem : EUpgradeItem.values()) {

            fillMapGTC(upgradeService, upgradeItem);

            // For a service without the warning interface, both warning maps stay as they are, and
            // the warning getters return null.
            if (upgradeService instanceof IUpgradeOptionWarnHints) {
                fillMapWarnHintText((IUpgradeOptionWarnHints) upgradeService, upgradeItem);
                fillMapConfirmableWarnHintText((IUpgradeOptionWarnHints) upgradeService, upgradeItem);
            }
        }

    }


    private void fillMapGTC(IUpgradeService upgradeService, EUpgradeItem upgradeItem){
        // Items without terms get no entry, which is how getTextForGTC signals that no dialog is
        // needed; the text is fetched in the JVM default locale at fill time.
        if (upgradeService.hasGeneralTermsText(upgradeItem)) {
            String gtcText = upgradeService.getGeneralTermsText(upgradeItem, Locale.getDefault());
            m_GlobalTerms.put(upgradeItem, gtcText);
        }
    }


    private void fillMapWarnHintText(IUpgradeOptionWarnHints warnHints, EUpgradeItem upgradeItem) {
        // Checks false and then true, and stores a text only for states the service reports; a
        // null text would make ConcurrentHashMap.put throw NullPointerException.
        Arrays.asList(Boolean.FALSE, Boolean.TRUE).stream()
            .filter(state -> warnHints.hasWarnHintText(upgradeItem, state))
            .forEach(state -> {
                String warnHintText = warnHints.getWarnHintText(upgradeItem, state);
                m_WarnHintText.put(new WarnHintKey(upgradeItem, state), warnHintText);
            });
    }

    private void fillMapConfirmableWarnHintText(IUpgradeOptionWarnHints warnHints, EUpgradeItem upgradeItem) {
        Arrays.asList(Boolean.FALSE, Boolean.TRUE).stream()
            .filter(selectState -> warnHints.hasConfirmableWarnHintText(upgradeItem, selectState))
            .forEach(selectState -> {
                String warnHintText = warnHints.getConfirmableWarnHintText(upgradeItem, selectState);
                m_WarnHintTextConfirmable.put(new WarnHintKey(upgradeItem, selectState), warnHintText);
            });

    }

    public String getTextForGTC(EUpgradeItem upgradeItem) {
        return m_GlobalTerms.get(upgradeItem);
    }

    public String getConfirmableWarnHint(EUpgradeItem upgradeItem, boolean selectState){
        return m_WarnHintTextConfirmable.get(new WarnHintKey(upgradeItem, selectState));
    }

    public String getWarnHint(EUpgradeItem upgradeItem, boolean selectState) {
        return m_WarnHintText.get(new WarnHintKey(upgradeItem, selectState));
    }

    /**
     * equals and hashCode cover both fields, so a new key built in a getter finds the entry stored
     * under equal values.
     */
    private class WarnHintKey {

        private final EUpgradeItem m_UpgradeItem;
        private final boolean m_SelectState;

        private WarnHintKey(EUpgradeItem upgradeItem, boolean selectState) {
            m_UpgradeItem = upgradeItem;
            m_SelectState = selectState;
        }

        @Override
        public int hashCode() {
            // Example: for an item hash h and selectState true, hash = 61 * (61 * 5 + h) + 1 =
            // 18606 + 61h; false gives 18605 + 61h.
            int hash = 5;
            hash = 61 * hash + Objects.hashCode(this.m_UpgradeItem);
            hash = 61 * hash + (this.m_SelectState ? 1 : 0);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final WarnHintKey other = (WarnHintKey) obj;
            // Identity comparison is enough here because each enum constant exists only once.
            if (this.m_UpgradeItem != other.m_UpgradeItem) {
                return false;
            }
            return this.m_SelectState == other.m_SelectState;
        }
    }
}

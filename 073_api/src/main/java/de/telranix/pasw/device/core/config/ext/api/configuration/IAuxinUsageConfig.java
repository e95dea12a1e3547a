package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

/**
 * Zur Beschreibung der Aux_in-Verwendung am UMG96RM-E
 *
 */
public interface IAuxinUsageConfig extends IConfigurationItem {

    /**
     * The property name string is the same as the constant's own name.
     */
    public static final String PROPERTY_AUXINUSAGE = "PROPERTY_AUXINUSAGE";

    /**
     * Bestimmt, wie das Aux_in verwendet werden soll.<br>
     * Gültige Optionen hängen von der Config-Einstellung AUXINTYPE ab.
     *
     */
    public enum AuxinUsage {

        NOTUSED, TARIFFSWITCH, CLOCKSYNC, RESETEMAX, RESETEMAX_SYNCCLOCK, RESETEMAX_TARIFSWITCH_CLOCKSYNCINT, RESETEMAX_TARIFSWITCH_CLOCKSYNCEXT;

        /**
         * {@inheritDoc}
         *
         * @return {@inheritDoc}
         */
        @Override
        public String toString() {
            String result;
            // Single usages map to one bundle text. Combined usages build an HTML string so a
            // Swing label shows one line per function.
            switch (this) {
                case NOTUSED:
                    result = Bundle.Configuration_AuxinUsage_NotUsed();
                    break;
                case TARIFFSWITCH:
                    result = Bundle.Configuration_AuxinUsage_TariffSwitch();
                    break;
                case CLOCKSYNC:
                    result = Bundle.Configuration_AuxinUsage_ClockSync();
                    break;
                case RESETEMAX:
                    result = Bundle.Configuration_AuxinUsage_ResetEmax();
                    break;
                case RESETEMAX_SYNCCLOCK:
                    // The result looks like "<html>" + reset text + "<br>" + clock-sync text,
                    // which gives two lines.
                    result = String.format("<html>%s<br>%s", Bundle.Configuration_AuxinUsage_ResetEmax(), Bundle.Configuration_AuxinUsage_ClockSync());
                    break;
                case RESETEMAX_TARIFSWITCH_CLOCKSYNCINT:
                    // The two three-line variants differ only in the last line: internal clock
                    // sync here, external clock sync below. Both use the Ext texts for reset and
                    // tariff.
                    result = String.format("<html>%s<br>%s<br>%s", Bundle.Configuration_AuxinUsage_ResetEmaxExt(), Bundle.Configuration_AuxinUsage_TariffSwitchExt(), Bundle.Configuration_AuxinUsage_ClockSync());
                    break;
                case RESETEMAX_TARIFSWITCH_CLOCKSYNCEXT:
                    result = String.format("<html>%s<br>%s<br>%s", Bundle.Configuration_AuxinUsage_ResetEmaxExt(), Bundle.Configuration_AuxinUsage_TariffSwitchExt(), Bundle.Configuration_AuxinUsage_ClockSyncExt());
                    break;
                // This is not reached while every constant has a case. A new constant without a
                // case would show an empty string.
                default:
                    result = "";
                    break;
            }
            return result;
        }
    }

    /**
     * Liefert alle möglichen Aux_in-Einstellungen.
     *
     * @return Alle möglichen Aux_in-Einstellungen.
     */
    public Set<AuxinUsage> getAuxinUsageTypes();

    /**
     * Der ausgesuchte Aux_in-Wert.
     *
     * @return Der ausgesuchte Aux_in-Wert.
     */
    Element<AuxinUsage> getAuxinUsage();

    /**
     * Liefert einen Schlüssel einer Ressource, welche einen zusätzlichen Hinweistext zur Anzeige beherbergt, oder
     * <code>null</code>, wenn nichts vorhanden ist.
     *
     * @return Ein Schlüssel einer Ressource, welche einen zusätzlichen Hinweistext zur Anzeige beherbergt, oder
     * <code>null</code>, wenn nichts vorhanden ist.
     */
    public String getSpecialHint();
}

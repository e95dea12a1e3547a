package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>Konfiguration für die Integratoren.<br>
 */
public interface IIntegratorConfiguration extends IConfigurationItem {

    /**
     * This is a two-valued enum whose toString gives a translated label for each choice.
     */
    public enum ClearIntegratorSettingType {
        FALSE,
        TRUE;
        @Override
        public String toString () {
            // For example, TRUE gives "IntegratorsConfig.ClearIntegratorSettings.TRUE". A missing
            // bundle entry shows this key and logs a warning instead of throwing.
            String keyI18N = "IntegratorsConfig.ClearIntegratorSettings." + name();//NOI18N
            String retI18N;
            try {
                retI18N = org.openide.util.NbBundle.getMessage( IIntegratorConfiguration.class, keyI18N );
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }
            // A null message is handled like a missing one, so a label is always returned.
            return retI18N != null ? retI18N : keyI18N;
        }
    }
    /**
     * PROPERTY_INTEGRATOR_INPVALADDR
     */
    String PROPERTY_INTEGRATOR_INPVALADDR = "INTEGRATOR_INPUTVALUEADDRESS";
    /**
     * PROPERTY_INTEGRATOR_CLRINTGR
     */
    String PROPERTY_INTEGRATOR_CLRINTGR = "INTEGRATOR_CLEARINTEGRATOR";

    /**
     * Liefert die konfigurierbare Anzahl von Integratoren.
     * 0 sagt aus, dass der Konfigurator ausgeraut werden kann.
     * @return Anzahl der verfuegbaren Integratoren.
     */
    public int getNumberSubItems ();

    /**
     * Liefert die Eingangsquelle für den Integrator. Ändert sich, wegen der unterschiedlichen Möglichkeiten
     * (je nach Eingangsart)
     * @param integratorNumber Die Nummer des Integrators.
     * @return Element mit den Inhalt der Quelle des Integrators.
     */
    public Element<Integer> getInputValueAddress (int integratorNumber);

    /**
     * Liefert die (wahr,falsch)-Einstellungen für das Rücksetzen des Integrators.
     */
    public Set<ClearIntegratorSettingType> getClearIntegratorSettingTypes ();


    /**
     * Liefert die Rücksetzeinstellung des Integrators.
     * @param integratorNumber Nummer des Integrators.
     * @return Element mit der Rücksetzeinstellung.
     */
    public Element<ClearIntegratorSettingType> getClearIntegratorSetting (int integratorNumber);

    /**
     * Liefert die Nummer der Ausgangsadresse für die Ergebniswerte.
     * @param integratorNumber Nummer des Integrators.
     * @return ErgebnisAdresse im Messwertarray.
     */
    int getResultValueAddress (int integratorNumber);


}

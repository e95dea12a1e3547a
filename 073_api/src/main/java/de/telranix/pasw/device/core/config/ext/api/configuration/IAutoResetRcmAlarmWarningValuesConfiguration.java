package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

/**
 * Interface für Aktivierungs-Einstellungen für die Auto-Rücksetz-Funktionalität von Warning- oder Alarm-Werten.
 *
 */
public interface IAutoResetRcmAlarmWarningValuesConfiguration extends IConfigurationItem {

    /**
     * Name der Aktivierungseigenschaft.
     */
    public static final String PROPNAME_AUTOMATIC_RESETTING_ENABLED = "AUTO_RESET_ENABLED";

    /**
     * Liefert alle für die Aktivierung möglichen Einstellungstypen.
     *
     * @return Alle für die Aktivierung möglichen Einstellungstypen.
     */
    public Set<Types> getTypes();

    /**
     * Liefert, ob für den angefragten Einstellungstyp die automatische Rücksetzfunktion aktiviert ist.
     *
     * @param type Der entsprechende Einstellungstyp, für den die Aktivierung geliefert wird.
     * @return {@code true}, wenn die Funktion aktiviert ist, {@code false}, wenn die Funktion deaktiviert ist, {@code null},
     * wenn für diesen Typ keine Einstellung notwendig ist.
     */
    @ElementIteratedBy(method = "getTypes")
    public Element<Boolean> getAutoResetIsEnabled(Types type);

}

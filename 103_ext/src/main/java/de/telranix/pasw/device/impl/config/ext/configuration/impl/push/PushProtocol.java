package de.telranix.pasw.device.impl.config.ext.configuration.impl.push;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.push.IPushProtocol;

import org.openide.util.NbBundle;

/**
 * Vorhandene Push-Protokolle.
 *
 */
public enum PushProtocol implements IPushProtocol, IElementContentDisplayer {

    COAPREST,
    HTTPREST;

    private static final String ID_PREFIX = "DeviceConfig.PushProtocol";

    /**
     * Darstellung der Id für die Konfigurationsdatei.
     *
     * @return Name des Pushprotokolls
     */
    @Override
    public String getIDString() {
        // For HTTPREST this gives "DeviceConfig.PushProtocol.HTTPREST". The constant name is part
        // of the saved ID, so renaming it stops older files from matching.
        return String.format("%s.%s", ID_PREFIX, this.name());
    }

    /**
     * Für die Darstellung im UI wird die lokalisierte Variante geliefert.
     *
     * @return UI Name des Pushprotokolls
     */
    public String getDisplayString() {
        // Uses the same key as the ID string, so the bundle must hold an entry for every constant.
        return NbBundle.getMessage(PushProtocol.class, String.format("%s.%s", ID_PREFIX, this.name()));
    }

    @Override
    public String toString() {
        return String.format("%s(%s)", ID_PREFIX, this.name());
    }
}

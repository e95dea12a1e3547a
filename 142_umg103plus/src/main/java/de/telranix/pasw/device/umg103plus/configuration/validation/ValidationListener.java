package de.telranix.pasw.device.umg103plus.configuration.validation;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Klasse zur Erzeugung eines PropertyChangeListeners, die Änderungen an der
 * verwalteten Klasse und ihren Objekten verfolgt und bei Änderungen die
 * Validate Methode der IConfigurationItem Instanz ausführt.
 */
public class ValidationListener implements PropertyChangeListener {

    private final IConfigurationItem m_ConfigItem;

    /**
     * Konstruktor der Klasse. Wird verwendet um zu bestimmen, welche
     * IConfigurationItem Instanz im Nachgang die Validate Methode ausführen
     * soll.
     *
     * @param configItem Die zu nutzende IConfigurationItem instanz
     */
    public ValidationListener(final IConfigurationItem configItem) {
        // This item is validated on every relevant event this listener receives.
        m_ConfigItem = configItem;
    }

    /**
     * Interface Methode zur Verarbeitung von Änderungen innerhalb der
     * IConfigurationItem Instanz. Als Änderung werden alle Änderungen innerhalb
     * der verschachtelten Objekte eines Objekts komplett verarbeitet. Dies
     * macht es möglich, dass die Validate Methode durch Nutzung dieses Liseners
     * innerhalb untergeordneter Objekte regelmäßig ausgeführt wird und somit
     * eine Validierung der Werte erfolgt. Auf diese Weise kann in den
     * Implementationen des IConfigurationItems darauf verzichtet werden in jeder
     * Set-Methode nochmal manuell eine Validate Methode auszuführen.
     *
     * @param evt Das durch das Objekt ausgelöste Property Change Event
     */
    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // PropertyChangeEvent allows a null property name, and such an event throws a
        // NullPointerException here.
        final String evtPropName = evt.getPropertyName();
        // Änderungen des Fehlerstatus lösen keine erneute Validierung aus
        if (!(evtPropName.endsWith(":Failure") || evtPropName.endsWith(":Enabled") || evtPropName.endsWith(":HintText"))) {
            // The item validates itself.
            m_ConfigItem.validate();
        }
    }
}

package de.telranix.pasw.device.values;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.openide.util.NbBundle;

/**
 * JAXB writes enum constants by name, so renaming one changes the XML.
 */
@XmlRootElement(name = "eventType")
@XmlType
public enum EventType {
    VoltageOver,
    VoltageUnder,
    VoltageOutage,
    VoltageFastChange,
    CurrentOver,
    PowerFailure,
    PowerRecovery,
    DigitalInputActivated,
    DigitalInputDeactivated,
    ComparatorOutputActivated,
    ComparatorOutputDeactivated,
    TariffActivated,
    EmaxChannelActivated,
    EmaxChannelDeactivated,
    DeviceShutDown,
    DeviceOff,
    FrequencyOver,
    FrequencyUnder,
    FrequencyDT;

    /**
     * If it exists, a translation of the value from the resource bundle is returned. If a translation does not exist, the
     * resource key is returned.
     *
     * @return translated string
     */
    public String getTranslation() {
        // Keys must be "EventType." plus the constant name, e.g. EventType.VoltageOver.
        String keyI18N = "EventType." + name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(EventType.class, keyI18N);
        } catch (MissingResourceException e) {
            // A missing key falls back to the key itself and logs a warning on every call.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        return (retI18N != null) ? retI18N : keyI18N;
    }
}

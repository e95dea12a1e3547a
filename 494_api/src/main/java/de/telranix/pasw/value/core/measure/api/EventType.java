/*
 * Lists the event classifications and gives each one a localized name on demand. Every constant
 * stores a reference to a Bundle accessor instead of a string, so the text is fetched only when
 * getTranslation is called and uses the locale in effect then. The JAXB annotations let the type
 * appear as an eventType element in XML.
 */
package de.telranix.pasw.value.core.measure.api;

import java.util.function.Supplier;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Denotes a classification for events.
 */
@XmlRootElement(name = "eventType")
@XmlType
public enum EventType {

    /**
     * Declaration order fixes ordinal() and the order of values(), so inserting a constant shifts
     * the ordinals of every constant after it.
     */
    VoltageOver(Bundle::EventType_VoltageOver),
    VoltageUnder(Bundle::EventType_VoltageUnder),
    VoltageOutage(Bundle::EventType_VoltageOutage),
    VoltageFastChange(Bundle::EventType_VoltageFastChange),
    CurrentOver(Bundle::EventType_CurrentOver),
    PowerFailure(Bundle::EventType_PowerFailure),
    PowerRecovery(Bundle::EventType_PowerRecovery),
    DigitalInputActivated(Bundle::EventType_DigitalInputActivated),
    DigitalInputDeactivated(Bundle::EventType_DigitalInputDeactivated),
    ComparatorOutputActivated(Bundle::EventType_ComparatorOutputActivated),
    ComparatorOutputDeactivated(Bundle::EventType_ComparatorOutputDeactivated),
    TariffActivated(Bundle::EventType_TariffActivated),
    EmaxChannelActivated(Bundle::EventType_EmaxChannelActivated),
    EmaxChannelDeactivated(Bundle::EventType_EmaxChannelDeactivated),
    DeviceShutDown(Bundle::EventType_DeviceShutDown),
    DeviceOff(Bundle::EventType_DeviceOff),
    FrequencyOver(Bundle::EventType_FrequencyOver),
    FrequencyUnder(Bundle::EventType_FrequencyUnder),
    FrequencyDT(Bundle::EventType_FrequencyDT),
    RapidVoltageChange(Bundle::EventType_RapidVoltageChange),
    ExternalEventDigitalInput(Bundle::EventType_ExternalEvent_DigitalInput),
    ExternalEventModbus(Bundle::EventType_ExternalEvent_Modbus);

    /**
     * Fixed per constant; each get() call performs a fresh bundle lookup.
     */
    private final Supplier<String> m_DisplayNameSupplier;

    private EventType(final Supplier<String> displayNameSupplier) {
        m_DisplayNameSupplier = displayNameSupplier;
    }

    /**
     * Returns a localized string for this type.
     *
     * @return the localized name.
     */
    public String getTranslation() {
        return m_DisplayNameSupplier.get();
    }
}

package de.telranix.pasw.energy.wars.rest.helper;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IInputMapperService;
import de.telranix.pasw.server.wars.entities.wrapper.ValueDescriptionWrapper;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Hilfe um die Namen einer ValueDescription oder eines ValueTypes zu aendern. Neue Namen werden aus den
 * Interfaces ({@linkplain IDeviceValueService} und {@linkplain IInputMapperService}) bezogen.
 * Mittels {@linkplain IDeviceValueService} wird der ValueType eines UserValues oder eines
 * GlobalValues ermittelt. Ist der Wert weder ein UserValue noch ein GlobalValue, wird der Name
 * mittels {@linkplain IInputMapperService#getMapping(java.lang.String)} bestimmt.
 */
public class ValueTypeNamesChanger implements AutoCloseable {

    /**
     * Both services are null when the changer is built without a device; every method then leaves
     * its wrapper unchanged instead of failing.
     */
    private final IDeviceValueService m_DescService;
    private final IInputMapperService m_MapperService;

    /**
     *
     * @param device Das Geraet, darf null sein
     */
    public ValueTypeNamesChanger(final IDevice device) {
        if (device != null) {
            // This service is released again in close(); the mapper service from the lookup is not
            // closed here.
            m_DescService = device.getService(IDeviceValueService.class);
            m_MapperService = device.getLookup().lookup(IInputMapperService.class);
        } else {
            m_DescService = null;
            m_MapperService = null;
        }
    }

    /**
     * Alternativer Konstruktor
     *
     * @param devInfo Information, aus der das Geraet kommt.
     */
    public ValueTypeNamesChanger(final DeviceInformation devInfo) {
        // devInfo itself must not be null, but a null device inside it is accepted.
        this(devInfo.getDevice());
    }

    /**
     * Setzt einen Namen eines ValueDescriptions.
     *
     * @param wrapper Welches eingetragen wird.
     */
    public void setName(final ValueDescriptionWrapper wrapper) {
        final ValueDescription vDesc = wrapper.getValueDescription();
        final ValueType valueType = vDesc.getValueType();
        // A user-defined or global value takes precedence: its own ValueType replaces the stored
        // one, and the mapper is not consulted.
        final ValueType globalUserDefinedVT = getGlobalUserDefinedVT(valueType);
        if (globalUserDefinedVT != null) {
            vDesc.setValueType(globalUserDefinedVT);
        } else if (m_MapperService != null) {
            // Only reached when no user or global type was found. With no mapper service, the
            // wrapper keeps its current name.
            final String mapping = m_MapperService.getMapping(valueType.getType());
            wrapper.setMappedType(mapping);
        }
    }

    /**
     * Setzt einen Namen eines ValueTypes.
     *
     * @param wrapper Welches eingetragen wird.
     */
    public void setName(final ValueTypeWrapper wrapper) {
        final ValueType valueType = wrapper.getValueType();
        final ValueType globalUserDefinedVT = getGlobalUserDefinedVT(valueType);
        if (globalUserDefinedVT != null) {
            wrapper.setValueType(globalUserDefinedVT);
        } else if (m_MapperService != null) {
            final String mapping = m_MapperService.getMapping(valueType.getType());
            wrapper.setMappedType(mapping);
        }
    }

    /**
     *
     * @param valueType welche angeschaut wird.
     * @return der ValueType des User- oder GlobalValues, sonst null.
     */
    private ValueType getGlobalUserDefinedVT(final ValueType valueType) {
        final ValueType ret;
        if (m_DescService != null) {
            final IUserValue globalValue;
            // Global and user-defined values are looked up by register number in separate
            // registries. Any other value kind yields null, so the caller falls back to the
            // mapper.
            if (Values.GlobalValue.equals(valueType.getValue())) {
                globalValue = m_DescService.getGlobalValue(valueType.getRegisterNumber());
            } else {
                if (Values.UserDefined.equals(valueType.getValue())) {
                    globalValue = m_DescService.getUserValue(valueType.getRegisterNumber());
                } else {
                    globalValue = null;
                }
            }
            if (globalValue != null) {
                ret = globalValue.getValueType();
            } else {
                ret = null;
            }
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * Schliesst die Verbindung zum Service.
     */
    @Override
    public void close() {
        // Without a device there is nothing to close.
        if (m_DescService != null) {
            m_DescService.closeService();
        }
    }
}

package de.telranix.pasw.server.wars.rest.helper;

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
 * This class replaces the Names of the given ValueDesription Wrapper with the
 * names
 * which are seen in the Device Description UI. These names are either a mapped
 * type (e.g. Static) or a GlobalValue,UserDefined value.
 * The values are determined with the given device.
 * <p>
 */
public class ValueTypeNamesChanger implements AutoCloseable {

    /**
     * This is null when no device was given. In that case no global or user-defined type is ever
     * substituted.
     */
    private final IDeviceValueService m_DescService; // Must be closed
    private final IInputMapperService m_MapperService; // No closing requiered

    /**
     * With a null device both services stay null, so setName changes nothing and close does
     * nothing.
     */
    public ValueTypeNamesChanger(IDevice device) {
        if (device != null) {
            m_DescService = device.getService(IDeviceValueService.class);
            m_MapperService = device.getService(IInputMapperService.class);
        } else {
            m_DescService = null;
            m_MapperService = null;
        }
    }

    public ValueTypeNamesChanger(DeviceInformation devInfo) {
        // devInfo itself must not be null. Only a null device inside it is tolerated.
        this(devInfo.getDevice());
    }

    /**
     * Sets the names of the ValueDesription (from ValueDescriptionWrapper) of the
     * device.
     *
     * @param wrapper which shall be modified with new names.
     */
    public void setName(ValueDescriptionWrapper wrapper) {
        ValueDescription vDesc = wrapper.getValueDescription();
        ValueType valueType = vDesc.getValueType();

        // A global or user-defined type takes precedence. The mapped type is used only when none
        // is found, and that includes a register the device does not know.
        ValueType globalUserDefinedVT = getGlobalUserDefinedVT(valueType);
        if (globalUserDefinedVT != null) { // Set the new value type
            // This changes the ValueDescription object returned by the wrapper, not a field of the
            // wrapper.
            vDesc.setValueType(globalUserDefinedVT);
        } else if (m_MapperService != null) {
            // Retrieve the mapped name (e.g Static, Demand)
            String mapping = m_MapperService.getMapping(valueType.getType());
            wrapper.setMappedType(mapping);
        }
    }

    /**
     * Sets the names of the ValueType (from ValueTypeWrapper) of the
     * device.
     *
     * @param wrapper which shall be modified with new names.
     */
    public void setName(ValueTypeWrapper wrapper) {
        ValueType valueType = wrapper.getValueType();

        // The precedence is the same as for ValueDescriptionWrapper: a global or user-defined type
        // first, otherwise the mapped type.
        ValueType globalUserDefinedVT = getGlobalUserDefinedVT(valueType);
        if (globalUserDefinedVT != null) { // Set the new value type
            wrapper.setValueType(globalUserDefinedVT);
        } else if (m_MapperService != null) {
            // Retrieve the mapped name (e.g Static, Demand)
            String mapping = m_MapperService.getMapping(valueType.getType());
            wrapper.setMappedType(mapping);
        }
    }

    /**
     * Extract the Global/UserDefine ValueType, as it is named in the
     * devicedescription
     *
     * @param valueType the value type to check for global/userdefined type
     * @return the global/userdefined ValueType, *null* if valueType is not
     * global/userdefined
     */
    private ValueType getGlobalUserDefinedVT(ValueType valueType) {
        ValueType ret;
        if (m_DescService != null) {
            IUserValue globalValue;
            // Only GlobalValue and UserDefined types are looked up, each by its register number in
            // its own table.
            if (Values.GlobalValue.equals(valueType.getValue())) {
                globalValue = m_DescService.getGlobalValue(valueType.getRegisterNumber());
            } else if (Values.UserDefined.equals(valueType.getValue())) {
                globalValue = m_DescService.getUserValue(valueType.getRegisterNumber());
            } else {
                globalValue = null;
            }
            // A null result tells the caller that no substitution applies.
            if (globalValue != null) {// Retrieve the new global/userdefined value type.
                ret = globalValue.getValueType();
            } else {
                ret = null;
            }
        } else {
            ret = null;
        }
        return ret;
    }

    @Override
    public void close() {
        // Only the value service needs closing, and only when a device was present.
        if (m_DescService != null) {
            m_DescService.closeService();
        }
    }

}

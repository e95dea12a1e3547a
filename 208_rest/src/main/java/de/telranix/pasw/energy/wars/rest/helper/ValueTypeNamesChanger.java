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
 * Translate name of {@link ValueType}
 */
public class ValueTypeNamesChanger implements AutoCloseable
{
	private final IDeviceValueService m_DescService;
	private final IInputMapperService m_MapperService;
	/**
	 * A null device leaves both services null. Then setName changes nothing and close does
	 * nothing.
	 */
	public ValueTypeNamesChanger(IDevice device) 
	{
		if (device != null)
		{
			m_DescService = device.getService(IDeviceValueService.class);
			m_MapperService = device.getLookup().lookup(IInputMapperService.class);
		}
		else
		{
			m_DescService = null;
			m_MapperService = null;
		}
	}
	/**
	 * devInfo itself must not be null, but a null device taken from it is accepted.
	 */
	public ValueTypeNamesChanger(DeviceInformation devInfo) 
	{
		this(devInfo.getDevice());
	}
	
	/**
	 * Set the {@link ValueType#getType() name} of a {@link ValueType} to the one configured. 
	 * 
	 * @param wrapper
	 */
	public void setName(ValueDescriptionWrapper wrapper)
	{
		ValueDescription vDesc = wrapper.getValueDescription();
		ValueType valueType = vDesc.getValueType();
		// A registered global or user-defined value type replaces the description's type. The
		// input mapping is used only when none is found, and it is looked up by the original type
		// name.
		ValueType globalUserDefinedVT = getGlobalUserDefinedVT(valueType);
		if (globalUserDefinedVT != null)
		{
			vDesc.setValueType(globalUserDefinedVT);
		}
		// Only perform the mapping, if the source is not null
		else if (m_MapperService != null)
		{
			String mapping = m_MapperService.getMapping(valueType.getType());
			wrapper.setMappedType(mapping);
		}
	}
	/**
	 * Set the {@link ValueType#getType() name} of a {@link ValueType} to the one configured. 
	 * 
	 * @param wrapper
	 */
	public void setName(ValueTypeWrapper wrapper)
	{
		ValueType valueType = wrapper.getValueType();
		// Check if the unit was already translated if it is a user defined or global value
		ValueType globalUserDefinedVT = getGlobalUserDefinedVT(valueType);
		// Same precedence as for ValueDescriptionWrapper, but here the wrapper's own value type is
		// replaced.
		if (globalUserDefinedVT != null)
		{
			wrapper.setValueType(globalUserDefinedVT);
		}
		// Only perform the mapping, if the source is not null
		else if (m_MapperService != null)
		{
			String mapping = m_MapperService.getMapping(valueType.getType());
			wrapper.setMappedType(mapping);
		}
	}
	
	/**
	 * Get the registered value type information, if it is a global or user defined value
	 * 
	 * @param valueType
	 * @return
	 */
	private ValueType getGlobalUserDefinedVT(ValueType valueType) 
	{
		ValueType ret;
		// Returns null when there is no value service, when the value kind is neither GlobalValue
		// nor UserDefined, or when no user value is registered under the register number.
		if (m_DescService != null) {
			IUserValue userValue;
			// The constant is on the left, so a null value kind falls through to null instead of
			// throwing.
			if (Values.GlobalValue.equals(valueType.getValue())) {
				userValue = m_DescService.getGlobalValue(valueType.getRegisterNumber());
			}
			else if (Values.UserDefined.equals(valueType.getValue())) {
				userValue = m_DescService.getUserValue(valueType.getRegisterNumber());
			}
			else {
				userValue = null;
			}
			if (userValue != null) {
				ret = userValue.getValueType();
			}
			else {
				ret = null;
			}
		}
		else {
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Only the value service is closed; the mapper service is left open. Use this class in
	 * try-with-resources.
	 */
	@Override
	public void close()
	{
		if (m_DescService != null) {
			m_DescService.closeService();
		}
	}
}

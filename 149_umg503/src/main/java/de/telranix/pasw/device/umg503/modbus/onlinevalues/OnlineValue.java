package de.telranix.pasw.device.umg503.modbus.onlinevalues;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueSpecification;

/**
 * This class represents an online value read from a device. {@link OnlineValueList} contains a list of this objects.
 */
public class OnlineValue extends BaseImplOnlineValue
{

	/**
	 * Kept so ValueDecoder can find the format, scale factor and scaling group for this value.
	 */
	private final ValueSpecification m_ValueSpecs;


	public OnlineValue(ValueSpecification valuespecs)
	{
		// The type is taken from the specification, so it matches the key OnlineValueList stores
		// this value under.
		super(valuespecs.getValueType());
		m_ValueSpecs = valuespecs;
	}


	/**
	 * Returns the {@link ValueSpecification} for this kind of online value.
	 * 
	 * @return specification
	 */
	public ValueSpecification getValueSpecification()
	{
		return m_ValueSpecs;
	}

}

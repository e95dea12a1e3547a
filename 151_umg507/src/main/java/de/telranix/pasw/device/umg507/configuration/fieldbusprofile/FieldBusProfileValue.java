/*
 * Base for fieldbus profile entries. Subclasses supply the format Element, and getByteLength
 * derives the value's size from it. convertValueFormat maps a ValueFormat from the valuemaps
 * package onto the fieldbus format enum.
 */
package de.telranix.pasw.device.umg507.configuration.fieldbusprofile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2.FieldBusValueFormat;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg507.modbus.valuemaps.ValueFormat;

public abstract class FieldBusProfileValue extends AbstractConfigurationItem
{
	public abstract Element<FieldBusValueFormat> getValueFormat();

	/**
	 * Returns true for every argument.
	 */
	public boolean validate(IConfigurationItem confItem)
	{
		return true;
	}

	public int getByteLength()
	{
		// Sizes are BYTE 1, INT16 2, INT32 4, FLOAT 4 and INT64 8; any other format gives 0.
		int result = 0;
		switch (this.getValueFormat().getValue())
		{
			case BYTE:
				result = 1;
				break;
			case INT16:
				result = 2;
				break;
			case INT32:
				result = 4;
				break;
			case INT64:
				result = 8;
				break;
			case FLOAT:
				result = 4;
				break;
			default:
				result = 0;
		}

		return result;
	}

	public static FieldBusValueFormat convertValueFormat(ValueFormat valueformat)
	{
		// A null argument, or a ValueFormat constant not listed below, returns null. For example,
		// UInt32 maps to INT32, which getByteLength sizes as 4 bytes, and Bool2Bytes maps to BYTE,
		// sized as 1.
		FieldBusValueFormat result = null;
		if (valueformat != null)
		{
			switch (valueformat)
			{
				case Bool2Bytes:
					result = FieldBusValueFormat.BYTE;
					break;
				case Float:
					result = FieldBusValueFormat.FLOAT;
					break;
				case UInt16:
					result = FieldBusValueFormat.INT16;
					break;
				case UInt32:
					result = FieldBusValueFormat.INT32;
					break;
				case UInt64:
					result = FieldBusValueFormat.INT64;
			}
		}

		return result;
	}
}

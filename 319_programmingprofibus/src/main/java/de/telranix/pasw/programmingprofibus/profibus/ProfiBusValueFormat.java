package de.telranix.pasw.programmingprofibus.profibus;

import de.telranix.pasw.programmingprofibus.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Enumerator of all possible ProfiBusValueFormat's.<br>
 * Defines an enum for different number types:<br>
 * For more details, see each enum declaration.
 * 
 */
public enum ProfiBusValueFormat
{
	/**
	 * Data type Byte (8bit, unsigned)
	 */
	BYTE("BYTE"),
	/**
	 * Data type Char (8bit, signed)
	 */
	CHAR("CHAR"),
	/**
	 * Data type Short (16bit, signed)
	 */
	SHORT("SHORT"),
	/**
	 * Data type SwappedShort (16bit, signed)
	 */
	HSHORT("HSHORT"),
	/**
	 * Data type UnsignedShort (16bit, unsigned)
	 */
	UNSIGNSHORT("WORD"),
	/**
	 * Data type SwappedUnsignedShort (16bit, unsigned)
	 */
	HUNSIGNSHORT("HWORD"),
	/**
	 * Data type Integer (32bit, signed)
	 */
	INT("INT"),
	/**
	 * Data type SwappedInteger (32bit, signed)
	 */
	HINT("HINT"),
	/**
	 * Data type UnsignedInteger (32bit, unsigned)
	 */
	UNSIGNINT("UINT"),
	/**
	 * Data type SwappedUnsignedInteger (32bit, unsigned)
	 */
	HUNSIGNINT("HUINT"),
	/**
	 * Data type Float (32Bit, signed)
	 */
	FLOAT("FLOAT"),
	/**
	 * Data type SwappedFloat (32bit, signed)
	 */
	HFLOAT("HFLOAT"),
	/**
	 * Data type Double (64Bit, signed)
	 */
	DOUBLE("DOUBLE"),
	/**
	 * Data type SwappedDouble (64bit, signed)
	 */
	HDOUBLE("HDOUBLE");
	
	/**
	 * Can differ from the constant name: UNSIGNSHORT gives "WORD" and HUNSIGNINT gives "HUINT".
	 */
	private final String m_TypeBasicString;

	/**
	 * creates the new profibus value format
	 * 
	 * @param pTypeBasicString basic type in string
	 */
	private ProfiBusValueFormat(String pTypeBasicString)
	{
		m_TypeBasicString = pTypeBasicString;
	}

	/**
	 * returns a list of enumerations reduced to all available values
	 * @return all available types of profibus data
	 */
	public static List<ProfiBusValueFormat> getAvailValues()
	{
		// A new list on every call, so callers may change it. This order, with the H variants
		// first, differs from declaration order, so values() would list the formats differently.
		List<ProfiBusValueFormat> availVals = new ArrayList<ProfiBusValueFormat>();
		availVals.add(BYTE);
		availVals.add(CHAR);
		availVals.add(HSHORT);
		availVals.add(HUNSIGNSHORT);
		availVals.add(HINT);
		availVals.add(HUNSIGNINT);
		availVals.add(HFLOAT);
		availVals.add(HDOUBLE);
		availVals.add(SHORT);
		availVals.add(UNSIGNSHORT);
		availVals.add(INT);
		availVals.add(UNSIGNINT);
		availVals.add(FLOAT);
		availVals.add(DOUBLE);
		return availVals;
	}

	/**
	 * @return the resource string of the current config language for this ProfiBus Value Format (Enum Value)
	 */
	@Override
	public String toString()
	{
		// The key is built from the constant name, for example
		// "ProfiBusProgramPart.ValueFormat.HFLOAT". Renaming a constant means renaming its
		// resource key, and the text follows the current language on each call.
		return ResourceTool.getResource("ProfiBusProgramPart.ValueFormat." + name());
	}

	/**
	 * returns the basic type string of this format
	 *
	 * @return basic type string
	 */
	public String getTypeBasicString()
	{
		return m_TypeBasicString;
	}
}

/*
 * Describes one value inside a fieldbus profile: its byte position, sub-type and value format are
 * each exposed as an editable Element, with the matching set of allowed choices, plus a byte
 * length and a copy factory. The nested format enum turns its constants into display text through
 * the resource bundle. The trailing string constants supply fixed property keys.
 */
package de.telranix.pasw.device.configuration.fieldbusprofiles;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueSubType;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public interface IFieldBusProfileDetailedValue2
{

	Element<Integer> getBytePosition();

	Set<ValueSubType> getValueSubTypes();

	Element<ValueSubType> getValueSubType();

	Set<FieldBusValueFormat> getValueFormats();

	Element<FieldBusValueFormat> getValueFormat();

	int getByteLength();

	IFieldBusProfileDetailedValue2 createCopy();

	public enum FieldBusValueFormat
	{
		BYTE, INT16, INT32, INT64, FLOAT;

		@Override
		public String toString()
		{
			// The key is the prefix plus the constant name, so INT16 looks up
			// "FieldBusProfileConfig.ValueFormat.INT16".
			String keyI18N = "FieldBusProfileConfig.ValueFormat." + name();
			String retI18N;
			try
			{
				retI18N = NbBundle.getMessage(IFieldBusProfileDetailedValue2.class, keyI18N);
			}
			catch (MissingResourceException e)
			{
				// A missing key is shown as the raw key text and logged as a warning, so toString
				// never throws for it.
				retI18N = keyI18N;
				Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
			}
			return (retI18N != null) ? retI18N : keyI18N;

		}
	}

	static public final String PROPERTY_FBPROFILE_BYTEPOS = "FIELDBUSPROFILEVALUE_BYTEPOS";
	static public final String PROPERTY_FBPROFILE_VALUETYPE = "FIELDBUSPROFILEVALUE_VALUETYPE";
	static public final String PROPERTY_FBPROFILE_VALUESUBTYPE = "FIELDBUSPROFILEVALUE_VALUESUBTYPE";
	static public final String PROPERTY_FBPROFILE_VALUEFORMAT = "FIELDBUSPROFILEVALUE_VALUEFORMAT";
	static public final String PROPERTY_FBPROFILE_SCALING = "FIELDBUSPROFILEVALUE_SCALING";
}

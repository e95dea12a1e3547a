/*
 * Contract for one value entry of a detailed field-bus profile: byte position, value type, value
 * format and scaling, each held in an Element, plus a public clone. The nested FieldBusValueFormat
 * enum localizes its names through NbBundle and falls back to the raw key, like the package's
 * other enums.
 */
package de.telranix.pasw.device.configuration.fieldbusprofiles;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public interface IFieldBusProfileDetailedValue
{
	/**
	 * Two of these names use an underscore after FIELDBUSPROFILE and two a dot, so compare against
	 * the exact string.
	 */
	public static final String PROPERTY_FBPROFILE_BYTEPOS = "FIELDBUSPROFILE_BYTEPOS";
	public static final String PROPERTY_FBPROFILE_VALUETYPE = "FIELDBUSPROFILE.VALUETYPE";
	public static final String PROPERTY_FBPROFILE_VALUEFORMAT = "FIELDBUSPROFILE_VALUEFORMAT";	
	public static final String PROPERTY_FBPROFILE_SCALING = "FIELDBUSPROFILE_SCALING";
	
	public static enum FieldBusValueFormat {
	    BYTE,
	    SHORT,
	    UNSIGNSHORT,
	    INT,
	    UNSIGNINT,
	    FLOAT,
	    DOUBLE,
	    CHAR;
		
		@Override
		public String toString()
		{
			String retI18N = null;
		    // For example, UNSIGNSHORT yields "FieldBusProfileConfig.ValueFormat.UNSIGNSHORT".
		    String keyI18N = "FieldBusProfileConfig.ValueFormat." + this.name();
				try {
					// Passing this interface's class reads the resource of the fieldbusprofiles
					// package, the same one its Bundle class uses.
					retI18N = NbBundle.getMessage(IFieldBusProfileDetailedValue.class, keyI18N);
				} catch(MissingResourceException e) {
					// A missing key is logged and the raw key becomes the label, so toString does
					// not throw.
					retI18N = keyI18N;
					Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
				}
				return retI18N!=null?retI18N:keyI18N;
		}
	}
	
	public Element<Integer> getBytePosition();
	
	/**
	 * Returns a {@link Element} of {@link ValueType}
	 * @return {@link Element} of {@link ValueType}
	 */
	public Element<ValueType> getValueType();
	
	public Element<FieldBusValueFormat> getValueFormat();
	
	/**
	 * Returns a {@link Element} of {@link Double} scaling
	 * @return {@link Element} of {@link Double}
	 */
	public Element<Double> getScaling();
	
	/**
	 * Declared public with this interface as return type, so callers get a copy without a cast;
	 * implementations may still throw CloneNotSupportedException.
	 */
	public IFieldBusProfileDetailedValue clone() throws CloneNotSupportedException;
}

/*
 * Converts a Double bean property to and from text in the default locale's number format. A null
 * value is shown as zero, and at most two fraction digits are shown.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary;

import java.beans.PropertyEditorSupport;
import java.text.NumberFormat;
import java.text.ParseException;

public class PropertyEditorSupportDoubleI18N extends PropertyEditorSupport {
	private final NumberFormat m_NumberInstance = NumberFormat.getNumberInstance();
	
	public PropertyEditorSupportDoubleI18N() {
		// This limits only the output of getAsText. For example, 1234.567 is shown as "1,234.57"
		// in an English locale, while parsing keeps every digit.
		m_NumberInstance.setMaximumFractionDigits(2);
	}

    @Override
	public String getAsText() {
		Double value = (Double) getValue();
		double result = 0;
		if (value != null) {
			result = value.doubleValue();
		}
		return m_NumberInstance.format(result);
	}

    @Override
	public void setAsText(String text) {
		try {
			// Parsed at full double precision, so "0.1" is stored as 0.1;
			// unparseable text is rejected.
			setValue(m_NumberInstance.parse(text).doubleValue());
		} catch (ParseException e) {
			// The ParseException is wrapped because setAsText in PropertyEditor signals bad text
			// through IllegalArgumentException.
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}

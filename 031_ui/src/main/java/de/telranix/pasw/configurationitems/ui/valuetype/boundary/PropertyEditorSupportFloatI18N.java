/*
 * Converts a Float bean property to and from text in the default locale's number format. A null
 * value is shown as zero, with at most two fraction digits.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary;

import java.beans.PropertyEditorSupport;
import java.text.NumberFormat;
import java.text.ParseException;

public class PropertyEditorSupportFloatI18N extends PropertyEditorSupport {
	private NumberFormat m_NumberInstance = NumberFormat.getNumberInstance();
	public PropertyEditorSupportFloatI18N() {
		m_NumberInstance.setMaximumFractionDigits(2);
	}
	@Override
	public String getAsText() {
		Float value = (Float) getValue();
		float result = 0;
		if (value != null) {
			result = value;
		}
		return m_NumberInstance.format(result);
	}

	@Override
	public void setAsText(String text) {
		try {
			// Unparseable text is rejected and the previous value is kept.
			setValue(new Float(m_NumberInstance.parse(text).floatValue()));
		} catch (ParseException e) {
			// Parsing needs only a leading number, so "2.5kg" is stored as 2.5. Only text that
			// does not start with a number reaches this line, and the message quotes that text.
			throw new IllegalArgumentException("Not a valid number: " + text, e);
		}
	}
}

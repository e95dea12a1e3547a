package de.telranix.pasw.baseui.property.support.number;

import java.beans.PropertyEditorSupport;
import java.text.NumberFormat;
import java.text.ParseException;

public class PropertyEditorSupportDoubleI18N extends PropertyEditorSupport {
    private final NumberFormat m_NumberInstance;

    public PropertyEditorSupportDoubleI18N() {
        // Uses the default locale's format for both display and parsing, so the separators follow
        // the user's locale.
        m_NumberInstance = NumberFormat.getNumberInstance();
        m_NumberInstance.setMaximumFractionDigits(2);
    }

    @Override
    public String getAsText() {
        Double d = (Double) getValue();
        float r = 0f;

        if (d != null) {
            r = d.floatValue();
        }

        return m_NumberInstance.format(r);
    }

    @Override
    public void setAsText(String s) {
        try {
            // The parsed number is narrowed to float before being stored as double, e.g. 0.1 is
            // stored as 0.10000000149011612. Trailing text is ignored, so "12abc" gives 12.
            setValue((double)m_NumberInstance.parse(s).floatValue());
        } catch (ParseException ex) {
            // Number could not be parsed, fall back to zero
            setValue(0d);
        }
    }
}

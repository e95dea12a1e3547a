package de.telranix.pasw.baseui.property.support.number;

import java.beans.PropertyEditorSupport;
import java.text.NumberFormat;
import java.text.ParseException;

public class PropertyEditorSupportFloatI18N extends PropertyEditorSupport {
    private NumberFormat m_NumberInstance;

    public PropertyEditorSupportFloatI18N() {
        // Uses the default locale's format for both display and parsing; output is rounded
        // half-even to two fraction digits.
        m_NumberInstance = NumberFormat.getNumberInstance();
        m_NumberInstance.setMaximumFractionDigits(2);
    }

    @Override
    public String getAsText() {
        Float d = (Float) getValue();
        float r = 0f;

        if (d != null) {
            r = d.floatValue();
        }

        // Null is shown as 0, and 1.236 is shown as 1.24.
        return m_NumberInstance.format(r);
    }

    @Override
    public void setAsText(String s) {
        try {
            // parse reads a leading number and ignores the rest, so "12abc" gives 12. Text with
            // no leading number is rejected and the previous value is kept.
            setValue(Float.valueOf(m_NumberInstance.parse(s).floatValue()));
        } catch (ParseException ex) {
            throw new IllegalArgumentException("Not a valid number: " + s, ex);
        }
    }
}

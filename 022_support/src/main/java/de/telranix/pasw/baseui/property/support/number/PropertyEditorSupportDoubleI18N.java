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
        double r = 0d;

        if (d != null) {
            r = d.doubleValue();
        }

        return m_NumberInstance.format(r);
    }

    @Override
    public void setAsText(String s) {
        try {
            // The parsed number is stored as double with its full precision.
            // Trailing text is ignored, so "12abc" gives 12.
            setValue(m_NumberInstance.parse(s).doubleValue());
        } catch (ParseException ex) {
            // Text with no leading number is rejected and the previous value is kept.
            throw new IllegalArgumentException("Not a valid number: " + s, ex);
        }
    }
}

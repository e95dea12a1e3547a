/*
 * Edits a Double configuration element as locale-formatted text with a fixed count of fraction
 * digits, one by default. One NumberFormat turns element values into display text and edit text
 * back into numbers. setFractionDigits changes both directions at once.
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.Element;

import java.text.NumberFormat;
import java.text.ParseException;

public class DoubleElementEditor extends BaseElementEditor<Double,Element<Double>> {
    private static final int DEFAULT_DECPLACES = 1;

    private static final long serialVersionUID = 1L;

    private static final String MSG_VALUENOTSET = "Not Set";

    private static final String NAMESPACE = "DoubleElementEditor";

    private final NumberFormat m_DoubleFormat;

    public DoubleElementEditor() {
        super( DoubleElementEditor.NAMESPACE);

        // getNumberInstance follows the default locale. With one fraction digit and an English
        // locale, 2.345 shows as 2.3, while parsing still reads every typed digit.
        m_DoubleFormat = NumberFormat.getNumberInstance();
        m_DoubleFormat.setMaximumFractionDigits(DoubleElementEditor.DEFAULT_DECPLACES);
        m_DoubleFormat.setMinimumFractionDigits(DoubleElementEditor.DEFAULT_DECPLACES);
    }

    public void setFractionDigits( int digits) {
        m_DoubleFormat.setMaximumFractionDigits(digits);
        m_DoubleFormat.setMinimumFractionDigits(digits);
    }

    @Override
    protected String getTextFromElement( Element<Double> element) {
        // A missing element or a null value shows the placeholder text instead of a number.
        return (element == null || element.getValue() == null) ? DoubleElementEditor.MSG_VALUENOTSET : m_DoubleFormat.format( element.getValue());
    }

    @Override
    protected Double convertText2Value( String editText) throws ParseException {
        // parse reads the longest leading number, so "1.5abc" gives 1.5. Text with no leading
        // number, such as the placeholder, throws ParseException.
        return m_DoubleFormat.parse( editText).doubleValue();
    }

    @Override
    protected void storeInputToElement( Element<Double> element, Double value, boolean previousGUIInputWasFaulty) {
        // After faulty input the element first takes a value one below the entered one, or -1 for
        // null, before the entered value is set.
        if( previousGUIInputWasFaulty) {
            element.setValue( (value == null) ? -1 : value.doubleValue() - 1);
        }
        element.setValue( value);
    }

}

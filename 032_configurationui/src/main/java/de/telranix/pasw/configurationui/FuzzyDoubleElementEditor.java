/*
 * Edits a DoubleElement as locale-formatted text whose fraction digits come from the element
 * itself, or one when it gives none. setElement reconfigures the shared NumberFormat before
 * handing the element to the superclass, so the first text shown already uses the new digit count.
 * Formatting, parsing and storing then work as in the plain double editor.
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.DoubleElement;

import java.text.NumberFormat;
import java.text.ParseException;

public class FuzzyDoubleElementEditor extends BaseElementEditor<Double,DoubleElement> {
    private static final long serialVersionUID = 1L;

    private static final int DEFAULT_FRACTIONDIGITS = 1;

    private static final String MSG_VALUENOTSET = "Not Set";

    private static final String NAMESPACE = "FuzzyDoubleElementEditor";

    private final NumberFormat m_DoubleFormat;

    public FuzzyDoubleElementEditor() {
        super( NAMESPACE);

        m_DoubleFormat = NumberFormat.getNumberInstance();
        // No element exists yet, so this resolves to the default of one digit.
        Integer fractionDigits = getFractionDigits( null);
        m_DoubleFormat.setMaximumFractionDigits( fractionDigits);
        m_DoubleFormat.setMinimumFractionDigits( fractionDigits);

    }


    @Override
    public void setElement( DoubleElement element) {
        // The digits must be set before super.setElement, or the element's text would be formatted
        // with the previous element's digit count.
        final int fractionDigits = getFractionDigits( element);
        m_DoubleFormat.setMaximumFractionDigits(fractionDigits);
        m_DoubleFormat.setMinimumFractionDigits(fractionDigits);

        super.setElement( element);
    }


    private static int getFractionDigits( DoubleElement element) {
        // Both a null element and a null digit count fall back to the default. An element
        // reporting 3 digits shows 2.5 as 2.500.
        final Integer fractionDigits = (element == null) ? null : element.getFractionDigits();

        return (fractionDigits == null) ? DEFAULT_FRACTIONDIGITS : fractionDigits;
    }


    @Override
    protected String getTextFromElement( DoubleElement element) {
        return (element == null || element.getValue() == null) ? MSG_VALUENOTSET : m_DoubleFormat.format( element.getValue());
    }

    @Override
    protected Double convertText2Value( String editText) throws ParseException {
        // Parsing is not limited by the digit count. "2.345" gives 2.345 even when one digit is
        // shown.
        return m_DoubleFormat.parse( editText).doubleValue();
    }

    @Override
    protected void storeInputToElement( DoubleElement element, Double value, boolean previousGUIInputWasFaulty) {
        // After faulty input the element first takes a value one below the entered one, or -1 for
        // null, and then the entered value.
        if( previousGUIInputWasFaulty) {
            element.setValue( (value == null) ? -1 : value.doubleValue() - 1);
        }
        element.setValue( value);
    }

}

/*
 * Edits an Integer configuration element as plain decimal text, showing a placeholder when no
 * value is set. convertText2Value parses, and storeInputToElement writes the result back.
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.Element;

public class IntegerElementEditor extends BaseElementEditor<Integer,Element<Integer>> {
    private static final long serialVersionUID = 1L;

    private static final String MSG_VALUENOTSET = "Not Set";

    private static final String NAMESPACE = "IntegerElementEditor";

    public IntegerElementEditor() {
        super( IntegerElementEditor.NAMESPACE);
    }

    @Override
    protected String getTextFromElement( Element<Integer> element) {
        // String concatenation gives the plain decimal form, for example 42 becomes "42", with no
        // grouping.
        return (element == null || element.getValue() == null) ? IntegerElementEditor.MSG_VALUENOTSET : ""+element.getValue();
    }

    @Override
    protected Integer convertText2Value( String editText) {
        // Integer.valueOf throws NumberFormatException for non-numeric or out-of-range text,
        // including the placeholder and "3.5".
        return Integer.valueOf( editText);
    }

    @Override
    protected void storeInputToElement( Element<Integer> element, Integer value, boolean previousGUIInputWasFaulty) {
        // After faulty input the element first takes the entered value minus one, or -1 for null,
        // and only then the entered value.
        if( previousGUIInputWasFaulty) {
            element.setValue( (value == null) ? -1 : value.intValue() - 1);
        }

        element.setValue( value);
    }

}

/*
 * Edits a Long configuration element as plain decimal text, with a placeholder when no value is
 * set. convertText2Value parses edited text, and storeInputToElement writes it back.
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.Element;

public class LongElementEditor extends BaseElementEditor<Long,Element<Long>> {
    private static final long serialVersionUID = 1L;

    private static final String MSG_VALUENOTSET = "Not Set";

    private static final String NAMESPACE = "LongElementEditor";

    public LongElementEditor() {
        super( LongElementEditor.NAMESPACE);
    }

    @Override
    protected String getTextFromElement( Element<Long> element) {
        // Concatenation gives plain decimal text, for example 1234567890123 with no grouping.
        return (element == null || element.getValue() == null) ? LongElementEditor.MSG_VALUENOTSET : ""+element.getValue();
    }

    @Override
    protected Long convertText2Value( String editText) {
        // Long.valueOf throws NumberFormatException for non-numeric or out-of-range text, such as
        // the placeholder.
        return Long.valueOf( editText);
    }

    @Override
    protected void storeInputToElement( Element<Long> element, Long value, boolean previousGUIInputWasFaulty) {
        // After faulty input the element first takes the entered value minus one, or -1 for null,
        // before the entered value.
        if( previousGUIInputWasFaulty) {
            element.setValue( (value == null) ? -1 : value.longValue() - 1);
        }

        element.setValue( value);
    }

}

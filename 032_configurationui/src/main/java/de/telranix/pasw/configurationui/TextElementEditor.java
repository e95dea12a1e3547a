/*
 * Connects string configuration elements to the base editor without any conversion: the element's
 * value is shown as it is, edited text becomes the value unchanged, and that value is written back
 * with setValue.
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.configuration.Element;

import javax.swing.JComponent;

/**
 * Preconfigured, simple text {@link BaseElementEditor}.
 *
 */
public class TextElementEditor extends BaseElementEditor<String, Element<String>> {

    private static final long serialVersionUID = 1L;
    private static final String NAMESPACE = "TextElementEditor";
    

    public TextElementEditor() {
        super(NAMESPACE);
    }

    @Override
    protected void setElementName(String eleName, JComponent form, JComponent editField, JComponent panelSpacer, JComponent labelIcon, JComponent labelUnit) {
        // Each component name ends with the element name, so element "port" gives names such as
        // "Form_port" and "editField_port".
        form.setName(String.format("Form_%s", eleName));
        editField.setName(String.format("editField_%s", eleName));
        panelSpacer.setName(String.format("jPanel1_%s", eleName));
        labelIcon.setName(String.format("lblIcon_%s", eleName));
        labelUnit.setName(String.format("lblUnit_%s", eleName));
    }

    @Override
    protected String getTextFromElement(Element<String> element) {
        return element.getValue();
    }

    @Override
    protected String convertText2Value(String editText) {
        // No parsing happens here, so any text, including an empty string, becomes the value.
        return editText;
    }

    @Override
    protected void storeInputToElement(Element<String> element, String value, boolean previousGUIInputWasFaulty) {
        // The faulty-input flag goes unused because the text-to-value step above cannot fail.
        element.setValue(value);
    }
}

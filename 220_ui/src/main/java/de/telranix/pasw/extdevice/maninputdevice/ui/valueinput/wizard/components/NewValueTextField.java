package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.wizard.components;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.DataInputValuesModel;
import de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel.ValueStore;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A editable Text Field for new End Value<br>
 * Parses the value and push results into to model
 */
public class NewValueTextField extends JTextField {
    /** I want to be serial */
    private static final long serialVersionUID = 1L;
    
    /** Formatter for rounded double numbers */
    private static final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();
    
    /** Input Data Model Value Store (per value) */
    private final ValueStore m_ValueStore;

    /**
     * A text field for entering the new end value
     * 
     * @param dataModel the data model
     * @param valEntry the value entry interface
     */
    public NewValueTextField(DataInputValuesModel dataModel, IValueInputService.IValueEntry valEntry) {
        m_ValueStore = dataModel.getValueStore(valEntry);
        // The text is filled before the listener is added, so this initial setText does not push
        // the value back into the store.
        updateText();
        getDocument().addDocumentListener(new ValueTextFieldChangeListener());
    }
    
    /** Update text with the current end value */
    private void updateText() {
        assert SwingUtilities.isEventDispatchThread() : "Must be done in EDT";
        Float value = m_ValueStore.getEndValue();
        String txt;

        if (value != null && !Float.isNaN(value)) {
            txt = DOUBLE_FORMAT.format(value);
         } else {
            txt = "";
         }
        setText(txt);
    }
    
    /**
    * Document Listener 
    */
    private class ValueTextFieldChangeListener implements DocumentListener {
        ValueTextFieldChangeListener() {
            super();
        }

        @Override
        public void insertUpdate(DocumentEvent evt) {
            checkValue();
        }
        @Override
        public void removeUpdate(DocumentEvent evt) {
            checkValue();
        }
        @Override
        public void changedUpdate(DocumentEvent evt) {
            checkValue();
        }

        private void checkValue () {
            try {
                String txt = getText();
                Float value;
                
                if (txt != null && !txt.trim().isEmpty()) {
                    // NumberFormat.parse reads a leading number and ignores trailing text, e.g.
                    // "12.5x" gives 12.5 in an English locale; only text with no leading number
                    // throws. The result is narrowed to float.
                    value = DOUBLE_FORMAT.parse(txt).floatValue();
                } else {
                    // Blank or whitespace-only text clears the end value to null instead of
                    // reporting an error.
                    value = null;
                }
                // Cleared before the value is set, so a successful parse removes an earlier
                // invalid-input message.
                m_ValueStore.clearExtErrorMessage();
                m_ValueStore.setEndValue(value);
            } catch (ParseException nfe) {
                // On a parse error the previous end value stays in the store; only the error
                // message is set.
                m_ValueStore.setExtErrorMessage(Bundle.ValuesAddInvalidValueInput());
            }
        }
    }
}

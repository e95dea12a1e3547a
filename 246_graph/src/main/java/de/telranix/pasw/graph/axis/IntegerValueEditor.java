/*
 * Provides a panel wrapping one text field that edits an int. setValue loads a value and marks it
 * valid, and a document listener re-parses the text on every edit. The listener stores each
 * successful parse in m_Value and switches the field border between its original border and red.
 * getValue returns the last value that parsed, even while the current text is invalid, so callers
 * should check isValueOK first. Focus listener and baseline queries are forwarded to the inner
 * field, so layout alignment follows the field rather than the panel.
 */
package de.telranix.pasw.graph.axis;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusListener;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel with a text field for editing an integer value
 */
public class IntegerValueEditor extends JPanel {

    private static final Border FAILURE_BORDER = new LineBorder(Color.RED);

    /**
     * the current value
     */
    private int m_Value;
    private boolean m_ValueOK;
    private final Border m_OldBorder;
    private JTextField editField;

    public IntegerValueEditor() {
        initComponents();
        // Captured after initComponents so a valid entry restores the field's own default border.
        m_OldBorder = editField.getBorder();
        setOpaque(false);
        // Validate the input on every change
        editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
    }

    /**
     * Set the associated value that is edited
     *
     * @param value    value to be edited
     */
    public void setValue(int value) {
        m_Value = value;
        m_ValueOK = true;
        // Setting the text fires the document listener, which re-parses the same value and clears
        // any red border.
        editField.setText(Integer.toString(value));
    }

    /**
     * Get the value currently edited.
     */
    public int getValue() {
        return m_Value;
    }

    public boolean isValueOK() {
        return m_ValueOK;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner field becomes read-only rather than disabled, so its text stays shown while
        // the panel is disabled.
        editField.setEditable(enabled);
    }

    @Override
    public FocusListener[] getFocusListeners() {
        return editField.getFocusListeners();
    }

    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        return editField.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(int width, int height) {
        return editField.getBaseline(width, height);
    }

    /**
     * Validates the text field content whenever the document changes.
     *
     */
    private class TextFieldChanchedListener implements DocumentListener {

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

        private void checkValue() {
            boolean valueok = false;
            Border border = FAILURE_BORDER;

            // Blank or whitespace-only text is invalid. parseInt receives the trimmed text, so
            // surrounding spaces are ignored.
            if (!editField.getText().trim().isEmpty()) {
                try {
                    // Text outside the int range also throws NumberFormatException, which leaves
                    // m_Value at its previous value and marks it invalid.
                    m_Value = Integer.parseInt(editField.getText().trim());
                    valueok = true;
                    border = m_OldBorder;
                } catch (NumberFormatException nfe) {
                    valueok = false;
                } catch (Exception exc) {
                    valueok = false;
                }
            }

            // Validity and border are updated together, so a red border always matches isValueOK
            // returning false.
            m_ValueOK = valueok;
            editField.setBorder(border);
        }
    }

    private void initComponents() {
        editField = new JTextField();

        setName("Form"); // NOI18N

    // This text is set before the listener is registered, so it is never validated, and isValueOK
    // stays false until setValue or an edit.
    editField.setText("jTextField1"); // NOI18N
    editField.setName("editField"); // NOI18N

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The field stretches horizontally from a preferred width of 95 with no upper bound, and keeps
    // its preferred height.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(editField, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(editField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    );
    }
}

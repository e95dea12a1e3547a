package de.telranix.pasw.application.ui.graph.axis.editpanels;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A class for editing double value which ensure the right format
 *
 *
 */
public class DoubleValueEditor extends JPanel {

    private static final Border FAILURE_BORDER = new LineBorder(Color.RED);

    /**
     * Uses the default locale, so the shown text and the parsed input follow its decimal and
     * grouping separators.
     */
    private final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();

    private double m_Value;
    private boolean m_ValueOK;

    private final Border m_OldBorder;

    // If set any update by code will not be acknowledge
    private boolean m_Update = false;

    /**
     * Create a new DoubleValueEditor
     */
    public DoubleValueEditor() {
        initComponents();

        // Always shows exactly three fraction digits, e.g. 1.5 appears as "1.500" in an English
        // locale. This does not limit how many digits parsing accepts.
        DOUBLE_FORMAT.setMaximumFractionDigits(3);
        DOUBLE_FORMAT.setMinimumFractionDigits(3);

        // Taken after initComponents so that checkValue can restore the normal border once the
        // text parses again.
        m_OldBorder = editField.getBorder();

        setOpaque(false);

        editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
    }

    /**
     * Set a initial value to the editor, code is used instead of keyboard input.
     */
    public void setValue(double value) {
        // While set, the document listener skips checkValue. Without it the rounded display text
        // would be parsed back and overwrite m_Value, e.g. 1.23456 would become 1.235.
        m_Update = true;
        this.m_Value = value;
        m_ValueOK = true;
        editField.setText(DOUBLE_FORMAT.format(value));
        m_Update = false;
    }

    /**
     * Requests the value
     * @return The value of this editor.
     */
    public double getValue() {
        return m_Value;
    }

    /**
     * Requests the state of the current value
     * @return If the value is OK
     */
    public boolean isValueOK() {
        return m_ValueOK;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editField.setEditable(enabled);
    }

    /**
     * Focus listeners and baseline come from the inner text field, so baseline-aligned layouts
     * line up with the field's text.
     */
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
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        editField = new JTextField();

        editField.setText("jTextField1"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(editField, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(editField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }


    private JTextField editField;

    private class TextFieldChanchedListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent e) {
            if (!m_Update) {
                checkValue();
            }
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            if (!m_Update) {
                checkValue();
            }
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            if (!m_Update) {
                checkValue();
            }
        }

        private void checkValue() {
            boolean valid = false;
            Border border = FAILURE_BORDER;

            // Blank or whitespace-only text is invalid. m_Value then keeps the last value that
            // parsed.
            String text = editField.getText();
            if (!text.trim().isEmpty()) { // empty value is also not ok
                // parse with a ParsePosition throws nothing; it returns null or stops early on
                // text it cannot read, and anything but blanks after the number is invalid.
                ParsePosition pos = new ParsePosition(0);
                Number number = DOUBLE_FORMAT.parse(text, pos);
                if (number != null && text.substring(pos.getIndex()).trim().isEmpty()) {
                    m_Value = number.doubleValue();
                    valid = true;
                    border = m_OldBorder;
                }
            }
            // If parsing failed, m_Value still holds the previous number, so callers must check
            // isValueOK before using getValue.
            m_ValueOK = valid;

            // Set the right output color:
            editField.setBorder(border);
        }

    }
}

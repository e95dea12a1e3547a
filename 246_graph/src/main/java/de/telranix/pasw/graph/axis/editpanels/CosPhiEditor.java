/*
 * Edits one signed power factor as a magnitude text field plus an ind/cap combo box. setValue
 * splits a signed value into both parts, and getValue joins them again, with the combo deciding
 * the sign. A document listener re-parses the text on every edit, keeps the last in-range
 * magnitude in m_Value, and marks a bad entry with a red border; isValueOK reports that state. The
 * m_Update flag mutes the listener while setValue writes the text itself. Baseline and enabled
 * state are forwarded to the child components, so a parent GroupLayout and setEnabled treat the
 * panel like one field.
 */
package de.telranix.pasw.graph.axis.editpanels;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CosPhiEditor extends JPanel {

    /**
     * The combo box shows these fixed names through toString.
     */
    private static enum CosPhiPolarity {

        IND("ind"),
        CAP("cap");
        final String m_Name;

        CosPhiPolarity(String name) {
            m_Name = name;
        }

        @Override
        public String toString() {
            return m_Name;
        }
    };
    /**
     * Shared by every editor and shown while the text is not accepted.
     */
    private static final Border FAILURE_BORDER = new LineBorder(Color.RED);
    /**
     * Per instance and using the default locale, so the decimal separator follows that locale; the
     * constructor fixes formatting to exactly three fraction digits, so 0.8 shows as 0.800.
     */
    private final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();
    /**
     * Last accepted value: setValue may store a signed value, while the listener stores only
     * magnitudes in [0, 1]; getValue discards the stored sign either way.
     */
    private double m_Value;
    /**
     * False until setValue runs or an accepted entry is typed, so a fresh editor reports invalid.
     */
    private boolean m_ValueOK;
    /**
     * Captured after initComponents so an accepted entry can restore the field's normal border.
     */
    private final Border m_OldBorder;
    /**
     * True only while setValue writes the field.
     */
    private boolean m_Update = false;

    /**
     * Creates new form CosPhiEditor
     */
    public CosPhiEditor() {
        initComponents();

        DOUBLE_FORMAT.setMaximumFractionDigits(3);
        DOUBLE_FORMAT.setMinimumFractionDigits(3);
        m_OldBorder = editField.getBorder();
        setOpaque(false);
        // Added last, after the border is captured and the format configured, because checkValue
        // uses both; the placeholder text set in initComponents therefore fires no check.
        editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
    }

    public void updateLanguage() {
        cbPolar.repaint();
    }

    /**
     * Example: setValue(-0.8567) stores -0.8567, shows 0.857 and selects cap; getValue then
     * returns -0.8567, not the rounded text.
     */
    public void setValue(double value) {
        m_Value = value;
        m_ValueOK = true;
        // Without the flag, setText's document events would make the listener see an intermediate
        // empty document, or parse the rounded text and overwrite m_Value with it.
        m_Update = true;
        editField.setText(DOUBLE_FORMAT.format(Math.abs(value)));
        // The model is rebuilt on each call, replacing the placeholder items from initComponents;
        // a value of zero selects ind.
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement(CosPhiPolarity.IND);
        model.addElement(CosPhiPolarity.CAP);
        cbPolar.setModel(model);
        CosPhiPolarity pol;
        if (value >= 0) {
            pol = CosPhiPolarity.IND;
        } else {
            pol = CosPhiPolarity.CAP;
        }
        cbPolar.setSelectedItem(pol);
        m_Update = false;
    }

    public double getValue() {
        double value = m_Value;
        // Cap forces a non-positive result whatever sign m_Value has, and ind a non-negative one.
        if (CosPhiPolarity.CAP.equals(cbPolar.getSelectedItem())) {
            value = -Math.abs(value);
        } else {
            value = Math.abs(value);
        }

        return value;
    }

    public boolean isValueOK() {
        return m_ValueOK;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editField.setEnabled(enabled);
        cbPolar.setEnabled(enabled);
    }
    
    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        // Delegating to the text field lets BASELINE groups in a parent align a label with the
        // entered text.
        return editField.getBaselineResizeBehavior() ;
    }

    @Override
    public int getBaseline(int width, int height) {
        return editField.getBaseline(width, height);
    }
    
    /**
     * All three document events funnel into checkValue unless setValue is writing.
     */
    private class TextFieldChanchedListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent evt) {
            if (!m_Update) {
                checkValue();
            }
        }

        @Override
        public void removeUpdate(DocumentEvent evt) {
            if (!m_Update) {
                checkValue();
            }
        }

        @Override
        public void changedUpdate(DocumentEvent evt) {
            if (!m_Update) {
                checkValue();
            }
        }

        /**
         * Example: "0.5" sets m_Value to 0.5 and restores the normal border; "1.2" or "-0.5" fails
         * the range check, keeping the previous m_Value but clearing m_ValueOK and showing the red
         * border. Empty text fails at once. The sign is never typed; only the combo sets it.
         */
        private void checkValue() {
            boolean valueok = false;
            Border border = FAILURE_BORDER;
            if (!editField.getText().trim().isEmpty()) {
                // Text with anything after the number, such as "0.5x", gives NaN and fails the
                // range check below.
                final String text = editField.getText().trim();
                final ParsePosition position = new ParsePosition(0);
                final Number parsed = DOUBLE_FORMAT.parse(text, position);
                // A null parse result also yields NaN, and NaN fails both comparisons below.
                double value = (parsed != null && position.getIndex() == text.length())
                        ? parsed.doubleValue() : Double.NaN;
                if (value >= 0 && value <= 1.0) {
                    m_Value = value;
                    valueok = true;
                    border = m_OldBorder;
                }
            }
            m_ValueOK = valueok;
            editField.setBorder(border);
        }
    }

    /**
     * Creates the components and the layout of the form.
     */
    private void initComponents() {

        editField = new javax.swing.JTextField();
        cbPolar = new javax.swing.JComboBox();

        setName("Form"); // NOI18N

        editField.setText("jTextField1");
        editField.setName("editField"); // NOI18N

        // Placeholder items; setValue replaces this model.
        cbPolar.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbPolar.setName("cbPolar"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(editField, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbPolar, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(editField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cbPolar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    private javax.swing.JComboBox cbPolar;
    private javax.swing.JTextField editField;
}

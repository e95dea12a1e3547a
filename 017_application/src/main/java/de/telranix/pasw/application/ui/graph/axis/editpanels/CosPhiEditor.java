/*
 * Edits a power factor as a magnitude between 0 and 1 in a text field plus an ind/cap choice in a
 * combo box, and combines the two into one signed double. setValue loads a value without
 * triggering the text listener. Every user edit re-parses the text, updating the stored magnitude
 * and the validity flag and turning the border red when the text fails. getValue applies the
 * combo's polarity to the stored magnitude at call time, and isValueOK tells the owning panel
 * whether the last text was accepted.
 */
package de.telranix.pasw.application.ui.graph.axis.editpanels;

import java.awt.Color;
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

    /** Formatter for double numeric values */
    private final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();
    
    /** Current value inside textedit */
    private double m_Value;
    /** True, if the value is ok */
    private boolean m_ValueOK;
    
    /**
     * Shown while the text is empty, unparsable or outside 0..1.
     */
    private static final Border FAILURE_BORDER = new LineBorder(Color.RED);
    /**
     * The field's own border is captured after initComponents and restored whenever the text
     * becomes valid again.
     */
    private final Border m_OldBorder;
    /** A flag for updates */
    private boolean m_Update = false;

    public CosPhiEditor() {
        initComponents();

        // Both limits are 3, so every formatted value shows exactly three decimals; parsing is not
        // limited by them.
        DOUBLE_FORMAT.setMaximumFractionDigits(3);
        DOUBLE_FORMAT.setMinimumFractionDigits(3);
        
        m_OldBorder = editField.getBorder();
        setOpaque(false);
        
        // Registered only after the formatter is configured, since each document change parses
        // with it.
        editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
    }

    /**
     * Only repaints the combo; the ind and cap texts come from the enum and do not depend on
     * language.
     */
    public void updateLanguage() {
        cbPolar.repaint();
    }

    /**
     * m_Update stays true around setText so the resulting remove and insert events skip
     * checkValue; validity is set directly instead. The combo model is rebuilt on each call, which
     * replaces the placeholder strings from initComponents.
     */
    public void setValue(final double dValue) {
        m_Value = dValue;
        m_ValueOK = true;
        m_Update = true;
        // Only the magnitude goes into the text and the sign is carried by the polarity, so -0.9
        // shows as 0.900 with cap selected.
        editField.setText(DOUBLE_FORMAT.format(Math.abs(dValue)));
        DefaultComboBoxModel<CosPhiPolarity> dcbm = new DefaultComboBoxModel<CosPhiPolarity>();
        dcbm.addElement(CosPhiPolarity.IND);
        dcbm.addElement(CosPhiPolarity.CAP);
        cbPolar.setModel(dcbm);
        CosPhiPolarity polarity;
        // Zero counts as inductive.
        if(dValue >=0){
            polarity = CosPhiPolarity.IND;
        }
        else{
            polarity = CosPhiPolarity.CAP;
        }
        cbPolar.setSelectedItem(polarity);
        
        m_Update = false;
    }

    public double getValue() {
        // While the text is invalid, m_Value still holds the last accepted magnitude, so callers
        // check isValueOK first. Example: text 0.9 with cap selected returns -0.9.
        double retDouble = m_Value;
        // CAP forces a negative result. IND forces a non-negative result.
        if(CosPhiPolarity.CAP.equals(cbPolar.getSelectedItem())){
            retDouble =-Math.abs(retDouble);
        }
        else{
            retDouble = Math.abs(retDouble);
        }
        return retDouble;
    }

    public boolean isValueOK() {
        return m_ValueOK;
    }

    /**
     * Forwards the state to both child widgets, because disabling the panel alone leaves its
     * children enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editField.setEnabled(enabled);
        cbPolar.setEnabled(enabled);
    }
    
    @Override
    public BaselineResizeBehavior getBaselineResizeBehavior() {
        // Delegating to the text field lets parent BASELINE groups line labels up with the typed
        // text.
        return editField.getBaselineResizeBehavior();
    }

    @Override
    public int getBaseline(final int width, final int height) {
        return editField.getBaseline(width, height);
    }

    
    private void initComponents() {
        
        editField = new JTextField();
        cbPolar = new JComboBox<CosPhiPolarity>();

        editField.setText("jTextField1");

        // Placeholder strings; until setValue installs the ind/cap model, getValue treats the
        // selection as inductive.
        cbPolar.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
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
    
    
    
    private class TextFieldChanchedListener implements DocumentListener {

        @Override
        public void insertUpdate(final DocumentEvent event) {
            // m_Update is true only inside setValue, so only user edits are checked.
            if(!m_Update){
                checkValue();
            }
        }

        @Override
        public void removeUpdate(final DocumentEvent event) {
            if(!m_Update){
                checkValue();
            }
        }

        @Override
        public void changedUpdate(final DocumentEvent event) {
            if(!m_Update){
                checkValue();
            }
        }

        private void checkValue() {
            // Starts from the failure state, so every path that does not pass the range check ends
            // invalid.
            boolean isValid = false;
            Border border = FAILURE_BORDER;
            String editString = editField.getText().trim();

            if (!editString.isEmpty()) {
                // double value between 0 and 1; parse with a ParsePosition throws nothing, and
                // unread text after the number gives NaN, which fails the range check.
                final ParsePosition position = new ParsePosition(0);
                final Number parsed = DOUBLE_FORMAT.parse(editString, position);
                final double value = (parsed != null && position.getIndex() == editString.length())
                        ? parsed.doubleValue() : Double.NaN;
                // The range is inclusive: 0 and 1 are accepted, 1.2 and -0.1 are rejected, and NaN
                // fails both comparisons.
                if (value >= 0 && value <= 1) {
                    // Only accepted text updates m_Value; a rejected edit leaves the previous
                    // magnitude in place.
                    m_Value = value;
                    isValid = true;
                    border = m_OldBorder;
                }
            }

            m_ValueOK = isValid;
            editField.setBorder(border);
        }
        
    }

    /**
     * These are the items shown in cbPolar, and toString supplies the visible ind or cap text.
     */
    private enum CosPhiPolarity{
        IND("ind"),
        CAP("cap");
        
        final String m_Name;

        private CosPhiPolarity(final String name) {
            m_Name = name;
        }

        @Override
        public String toString() {
            return m_Name;
        }
        
        
        
    }
    /**
     * Declared as a raw type so it can hold both the String placeholder model from initComponents
     * and the polarity model.
     */
    private JComboBox cbPolar;
    private JTextField editField;
    
}

package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * This class represents the properties of one line in the CostPage
 *
 */
public class CostPageProperties {

    private final JLabel m_Label;
    private final JFormattedTextField m_TextField;

    public CostPageProperties(Float factor, String caption) {
        m_Label = createLabel(caption);
        m_TextField = createTextField(factor);
    }

    public JLabel getLabel() {
        return m_Label;
    }

    public JFormattedTextField getTextField() {
        return m_TextField;
    }

    /**
     * Returns the last committed value of the field. A null factor given to the constructor makes
     * this throw, since no default is substituted here.
     */
    public Float getCurrentCost() {
        return ((Number) getTextField().getValue()).floatValue();
    }
    /**
     * Each field gets its own formatter: at most four decimals and no grouping. For example,
     * 1.23456 shows as 1.2346 and 0.2 as 0.2.
     */
    private JFormattedTextField createTextField(Float content) {
        JFormattedTextField jt = new JFormattedTextField();
        jt.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("0.####"))));
        jt.setValue(content);

        return jt;
    }

    private JLabel createLabel(String txt) {
        JLabel jl = new JLabel();
        jl.setText(txt);

        return jl;
    }

}

package de.telranix.pasw.graph.axis.editpanels;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Used to edit double values.<br>
 * Normally 3 digits for precision will be used. 
 * @see #DoubleValueEditor() 
 * 
 */
public class DoubleValueEditor extends JPanel
{
    /** Border for not ok values. */
    private static final Border FAILURE_BORDER = new LineBorder(Color.RED);
    /**
     * Double format
     */
    private final NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();
    /** Current double value. */
    private double m_Value;
    /** Is the double value ok? */
    private boolean m_ValueOK;
    /** Old border */
    private final Border m_OldBorder;
    /** Update running */
    private boolean m_Update = false;

    // ###########################################################################
    // # Constructors
    // ###########################################################################
    /**
     * Ctor.<br>
     * Initializes the double value editor.
     */
    public DoubleValueEditor()
    {
        initComponents();
        // Minimum and maximum are both 3, so values always show exactly three decimals in the
        // default locale's style. For example, 2.5 shows as 2.500 and 1.23456 as 1.235.
        DOUBLE_FORMAT.setMaximumFractionDigits(3);
        DOUBLE_FORMAT.setMinimumFractionDigits(3);

        // Kept so checkValue can restore the normal border after showing the red one.
        m_OldBorder = editField.getBorder();
        setOpaque(false);        
        // Every user edit reparses the text. Edits made by setValue are filtered out through
        // m_Update.
        editField.getDocument().addDocumentListener(new TextFieldChanchedListener());
    }

    // ###########################################################################
    // # public methods
    // ###########################################################################
    /**
     * Sets the double value.
     *
     * @param value Value
     */
    public void setValue(final double value)
    {
        // setText fires document events. The flag keeps checkValue from reparsing the rounded
        // text, which would replace an m_Value of 1.23456 with 1.235.
        m_Update = true;
        m_Value = value;
        m_ValueOK = true;
        editField.setText(DOUBLE_FORMAT.format(value));
        m_Update = false;
    }

    /**
     *  Gets the current double value.
     *
     * @return Current double value.
     */
    public double getValue()
    {
        return m_Value;
    }

    /**
     * Is the double value ok?
     *
     * @return True if the current double value is ok.
     */
    public boolean isValueOK()
    {
        return m_ValueOK;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(final boolean enabled)
    {
        super.setEnabled(enabled);
        editField.setEditable(enabled);
    }

    /**
     * {@inheritDoc}
     * Relay to edit field.
     */
    @Override
    public FocusListener[] getFocusListeners()
    {
        // Callers get the text field's focus listeners, not those of this wrapper panel.
        return editField.getFocusListeners();
    }

    /**
     * {@inheritDoc}
     * Relay to edit field.
     */
    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior()
    {
        return editField.getBaselineResizeBehavior();
    }

    /**
     * {@inheritDoc}
     * Relay to edit field.
     */
    @Override
    public int getBaseline(final int width, final int height)
    {
        // BASELINE rows in the axis panels use this to line their labels up with the field's text.
        return editField.getBaseline(width, height);
    }

    // ###########################################################################
    // # Inner classes
    // ###########################################################################
    /**
     * Internal document listener. Used to check entered values.
     */
    private class TextFieldChanchedListener implements DocumentListener
    {

        public void insertUpdate(final DocumentEvent evt)
        {
            if (!m_Update)
            {
                checkValue();
            }
        }

        public void removeUpdate(final DocumentEvent evt)
        {
            if (!m_Update)
            {
                checkValue();
            }
        }

        public void changedUpdate(final DocumentEvent evt)
        {
            if (!m_Update)
            {
                checkValue();
            }
        }

        /**
         * Blank or whitespace-only text is invalid. On invalid text m_Value keeps its last good
         * value, and only m_ValueOK and the border change.
         */
        private void checkValue()
        {
            boolean valueok = false;
            Border border = FAILURE_BORDER;
            if (!editField.getText().trim().isEmpty())
            {
                // Text that does not start with a number, or has more than blanks after it such
                // as "1.5x", is invalid.
                final String text = editField.getText();
                final ParsePosition position = new ParsePosition(0);
                final Number number = DOUBLE_FORMAT.parse(text, position);
                if (number != null && text.substring(position.getIndex()).trim().isEmpty())
                {
                    m_Value = number.doubleValue();
                    valueok = true;
                    border = m_OldBorder;
                }
            }
            m_ValueOK = valueok;
            editField.setBorder(border);
        }
    }

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    private void initComponents() {

        editField = new JTextField();

        setName("Form"); // NOI18N

        editField.setText("jTextField1");
        editField.setName("editField"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(editField, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(editField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }

    private JTextField editField;
}

/*
 * Edits one integer in a text field and validates it on every edit. A document listener re-parses
 * the text after each insert, removal or change: valid text updates m_Value, marks it OK and
 * restores the field's original border; empty or unparsable text clears the OK flag and shows a
 * red border. getValue keeps returning the last parsed value even while isValueOK is false. Focus
 * listener and baseline queries go to the inner field, so layouts align the panel like the field
 * itself.
 */
package de.telranix.pasw.application.ui.graph.axis;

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

public class IntegerValueEditor extends JPanel {

    private static final Border FAILURE_BORDER = new LineBorder( Color.RED );

    private int m_Value;

    private boolean m_ValueOK;

    /**
     * The field's own border, captured once so valid input can restore it after a red failure
     * border.
     */
    private final Border m_OldBorder;

    private JTextField editField;

    public IntegerValueEditor() {
        initComponents();
        // Read before the listener is added, since checkValue restores this border; adding the
        // listener last also keeps the initial text from initComponents from being validated.
        m_OldBorder = editField.getBorder();
        setOpaque( false );
        editField.getDocument().addDocumentListener( new TextFieldChanchedListener() );
    }

    public void setValue( final int value ) {
        m_Value = value;
        m_ValueOK = true;
        // setText fires the listener, which re-parses the new text, so the flag and border end up
        // valid.
        editField.setText( Integer.toString( value ) );
    }

    public int getValue() {
        return m_Value;
    }

    public boolean isValueOK() {
        return m_ValueOK;
    }

    @Override
    public void setEnabled( final boolean b ) {
        super.setEnabled( b );
        // Disabling also blocks typing in the field, not only the panel.
        editField.setEditable( b );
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
    public int getBaseline( final int width, final int height ) {
        return editField.getBaseline( width, height );
    }

    private void initComponents() {
        editField = new JTextField();
        editField.setText( "jTextField1" );
        GroupLayout layout = new GroupLayout( this );
        setLayout( layout );
        // Width: default minimum, 95 pixels preferred, growing up to Short.MAX_VALUE; height fixed
        // at the preferred size (-2 is PREFERRED_SIZE, -1 DEFAULT_SIZE).
        layout.setHorizontalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addComponent( editField, -1, 95, 32767 ) );
        layout.setVerticalGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addComponent( editField, -2, -1, -2 ) );
    }

    private class TextFieldChanchedListener implements DocumentListener {

        @Override
        public void insertUpdate( final DocumentEvent e ) {
            checkValue();
        }

        @Override
        public void removeUpdate( final DocumentEvent e ) {
            checkValue();
        }

        @Override
        public void changedUpdate( final DocumentEvent e ) {
            checkValue();
        }

        private void checkValue() {
            // is not OK by default
            boolean ok = false;
            // show the failure border by default
            Border new_border = FAILURE_BORDER;
            // Blank text, spaces only included, is invalid without parsing.
            if ( !editField.getText().trim().isEmpty() ) {
                // try to parse the value and store it
                try {
                    // m_Value changes only on a successful parse, so a failed edit keeps the
                    // previous value.
                    m_Value = Integer.parseInt( editField.getText() );
                    // when successful, replace it with the default border
                    new_border = m_OldBorder;
                    ok = true;
                } catch ( NumberFormatException nfe ) {
                    // not OK, already set
                } catch ( Exception ex ) {
                    // not OK, already set
                }
            }
            // Every document event updates both flag and border, so they follow the current text.
            m_ValueOK = ok;
            editField.setBorder( new_border );
        }

    }

}

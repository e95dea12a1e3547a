package de.telranix.pasw.securityui.panels;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.NbBundle;

/**
 * JPanel to edit two passwords and ensure that they are identical
 */
public class TwoPasswordPanel extends JPanel
{
    /** Property for a valid password pair
    */
    public static final String PROP_VALID = "valid";

    /** To preliminary look if the component is correct, send 
    * every changed password to <code>checkValidPasswords</code>.
    */
    private class DocumentListenerImpl implements DocumentListener
    {
        @Override
        public void insertUpdate(DocumentEvent adv) {
            checkValidPasswords();
        }
        @Override
        public void removeUpdate(DocumentEvent adv) {
            checkValidPasswords();
        }
        @Override
        public void changedUpdate(DocumentEvent adv) {
            checkValidPasswords();
        }
    }
    private DocumentListenerImpl m_PwdChangeListenerImpl;

    /** To check if the the password field contains valid passwords
     */
    private void checkValidPasswords()
    {
        boolean lvValid = isValidPasswords();

        firePropertyChange( PROP_VALID, null, lvValid );
    }

    /**
     * Constructor
     */
    public TwoPasswordPanel()
    {
        initComponents();
        m_PwdChangeListenerImpl = new DocumentListenerImpl();
        ptfNew.getDocument().addDocumentListener( m_PwdChangeListenerImpl );
        ptfNew2.getDocument().addDocumentListener( m_PwdChangeListenerImpl );
    }

    /**
     * This method is called from within the constructor to
     * init the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbNewPassword = new JLabel();
        lbNewPassword2 = new JLabel();
        ptfNew = new JPasswordField();
        ptfNew2 = new JPasswordField();

        setLayout(new GridBagLayout());

        org.openide.awt.Mnemonics.setLocalizedText(lbNewPassword, NbBundle.getMessage(TwoPasswordPanel.class, "TwoPasswordPanel.lbNewPassword.text")); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(lbNewPassword, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbNewPassword2, NbBundle.getMessage(TwoPasswordPanel.class, "TwoPasswordPanel.lbNewPassword2.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(lbNewPassword2, gridBagConstraints);

        ptfNew.setMinimumSize(new Dimension(100, 27));
        ptfNew.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        add(ptfNew, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        add(ptfNew2, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents

     /**
     * Returns the given password if <code>isValidPasswords</code> returns
     * <code>true</code>; returns <code>null</code> otherwise.
     * @return The given password if <code>isValidPasswords</code> returns
     * <code>true</code>; returns <code>null</code> otherwise.
     * @see #isValidPasswords
     */
    public String getPassword() 
    {
        return isValidPasswords() ? String.valueOf( ptfNew.getPassword() ) : null;
    }

    /** Checks if the two passwords have a correct format.
     * @return <code>true</code> if the two passwords are identical
     * with minimal length of 1.
     */
    private boolean isValidPasswords()
    {
        char [] lvNew  = ptfNew.getPassword();
        char [] lvNew2 = ptfNew2.getPassword();

        boolean lvIsLong = ( lvNew.length  >= 1 ) && ( lvNew2.length >= 1 );
        boolean lvSameLen = ( lvNew.length == lvNew2.length );
        return lvIsLong && lvSameLen && Arrays.equals( lvNew, lvNew2);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lbNewPassword;
    private JLabel lbNewPassword2;
    private JPasswordField ptfNew;
    private JPasswordField ptfNew2;
    // End of variables declaration//GEN-END:variables
}

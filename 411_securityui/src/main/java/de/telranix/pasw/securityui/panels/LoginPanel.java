/*
 * Lays out a two-row form with the labels in column 0 and the user name and password fields in
 * column 1, and hands the typed values to its caller through two getters.
 */
package de.telranix.pasw.securityui.panels;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 * JPanel to enter user name and password for the login dialog
 */
public class LoginPanel extends JPanel
{

    /**
     * Constructor
     */
    public LoginPanel()
    {
        initComponents();
    }

    /**
     * Creates the four fields declared at the end of the class; both getters rely on them, so this
     * must run before either is called.
     */
    private void initComponents() {

        lbUsername = new JLabel();
        lbPassword = new JLabel();
        tfUsername = new JTextField();
        ptfPassword = new JPasswordField();

        setLayout(new GridBagLayout());

        // Mnemonics.setLocalizedText treats an ampersand in the bundle text as the mnemonic marker
        // and removes it from the shown label.
        org.openide.awt.Mnemonics.setLocalizedText(lbUsername, NbBundle.getMessage(LoginPanel.class, "LoginPanel.lbUsername.text")); // NOI18N
        // Links the label to the field, so its mnemonic moves focus into the field.
        lbUsername.setLabelFor(tfUsername);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(lbUsername, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lbPassword, NbBundle.getMessage(LoginPanel.class, "LoginPanel.lbPassword.text")); // NOI18N
        lbPassword.setLabelFor(ptfPassword);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(lbPassword, gridBagConstraints);

        // Matching minimum and preferred sizes keep the field at 150 by 27 pixels even when the
        // dialog is too narrow for its natural size.
        tfUsername.setMinimumSize(new Dimension(150, 27));
        tfUsername.setPreferredSize(new Dimension(150, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Only the two fields carry a weightx, so all extra width goes to column 1 and the labels
        // keep their natural width.
        gridBagConstraints.weightx = 0.7;
        add(tfUsername, gridBagConstraints);

        ptfPassword.setMinimumSize(new Dimension(150, 27));
        ptfPassword.setPreferredSize(new Dimension(150, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        add(ptfPassword, gridBagConstraints);
    }

    /**
     * @return the entered user name
     */
    public String getUsername()
    {
        return tfUsername.getText();
    }

    /**
     * @return the entered password
     */
    public String getPassword()
    {
        // getPassword returns a char array; String.valueOf turns it into a String, so an empty
        // field gives an empty string rather than null.
        return String.valueOf(ptfPassword.getPassword());
    }

    private JLabel lbUsername;
    private JLabel lbPassword;
    private JTextField tfUsername;
    private JPasswordField ptfPassword;
}

/*
 * Builds the device password row at the DEVICE_PASSWORD position from a caption label and a
 * PasswordElementEditor, leaving element binding and clearing to PasswordElementRow. It uses the
 * same component names as PasswordAdminRow and differs from it only in position and caption text.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.PasswordElementEditor;

import javax.swing.JLabel;

public class PasswordRow extends PasswordElementRow {
    private static final int POSITION = RowEnumeration.DEVICE_PASSWORD.getRowPosition();

    private final JLabel m_LabelPassword;

    public PasswordRow() {
        this(POSITION, createLabel(), createEditor());
    }

    private PasswordRow(int position, JLabel caption, PasswordElementEditor pwee) {
        super(position, caption, null, pwee);

        m_LabelPassword = caption;
    }

    private static JLabel createLabel() {
        JLabel label = new JLabel();
        label.setName("lbPassword");
        return label;
    }

    private static PasswordElementEditor createEditor() {
        PasswordElementEditor peePassword = new PasswordElementEditor();
        peePassword.setName("peePassword");
        return peePassword;
    }

    @Override
    public void updateLanguage() {
        m_LabelPassword.setText(Bundle.IPConnection_Password());
    }
}

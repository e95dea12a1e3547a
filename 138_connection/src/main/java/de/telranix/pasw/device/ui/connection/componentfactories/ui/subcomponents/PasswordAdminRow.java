/*
 * Builds the admin password row at the DEVICE_ADMIN_PASSWORD position: a caption label and a
 * PasswordElementEditor handed to PasswordElementRow, which binds and clears the edited element.
 * The class itself adds only the position, the two components and the caption text from Bundle.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.PasswordElementEditor;

import javax.swing.JLabel;

public class PasswordAdminRow extends PasswordElementRow {
    private static final int POSITION = RowEnumeration.DEVICE_ADMIN_PASSWORD.getRowPosition();

    private final JLabel m_LabelPassword;

    public PasswordAdminRow() {
        this(POSITION, createLabel(), createEditor());
    }

    private PasswordAdminRow(int position, JLabel caption, PasswordElementEditor pwee) {
        super(position, caption, null, pwee);

        // Kept so updateLanguage can set the caption text directly.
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
        m_LabelPassword.setText(Bundle.Connection_Admin_Password());
    }
}

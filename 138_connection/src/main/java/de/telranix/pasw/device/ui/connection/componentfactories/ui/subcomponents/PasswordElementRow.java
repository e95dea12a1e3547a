/*
 * Base for rows that edit a String element with a PasswordElementEditor: it passes caption,
 * description, editor and a null last argument to ComponentRow, keeps the editor, and forwards
 * element binding to it.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.PasswordElementEditor;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import javax.swing.JLabel;

public abstract class PasswordElementRow extends ComponentRow<String> {
    private final PasswordElementEditor m_PeePassword;

    public PasswordElementRow(int position, JLabel caption, JLabel description, PasswordElementEditor editor) {
        super(position, caption, description, editor, null);
        m_PeePassword = editor;
    }

    public void setElement(Element<String> ele) {
        m_PeePassword.setElement(ele);
    }

    @Override
    public void closeConfig() {
        // Clears the editor's element so it no longer refers to the closed configuration's value.
        m_PeePassword.setElement(null);
    }
}

/*
 * Property editor for a password property on a NetBeans property sheet. Its text form is a fixed
 * mask, or a localized lock message when the realm is Active Directory, and in that case no custom
 * editor is offered. getCustomEditor creates a TwoPasswordPanel, and getValue reads the password
 * from that panel. attachEnv marks the environment as needing validation and vetoes the switch to
 * valid while the panel yields no password. Once the switch succeeds, the panel's password is
 * stored through setValue.
 */
package de.telranix.pasw.securityui.propertyeditors;

import de.telranix.pasw.security.spi.realm.SupportedRealm;
import de.telranix.pasw.securityui.panels.TwoPasswordPanel;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.beans.PropertyVetoException;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

public class PasswordPropertyEditorSupport extends PropertyEditorSupport implements ExPropertyEditor {

    private TwoPasswordPanel m_TwoPasswordPanel;
    private PropertyEnv m_Env;
    private SupportedRealm m_ActiveRealm;

    public PasswordPropertyEditorSupport() {
        // Uses the default realm, so a custom editor is offered.
        this(null, SupportedRealm.DEFAULT);
    }

    public PasswordPropertyEditorSupport(Object source, final SupportedRealm activRealm) {
        super(source);
        this.m_ActiveRealm = activRealm;
    }

    @Override
    public Component getCustomEditor() {
        // Each call replaces the stored panel, so getValue and both listeners follow the most
        // recently created one.
        m_TwoPasswordPanel = new TwoPasswordPanel();
        return m_TwoPasswordPanel;
    }

    @Override
    public boolean supportsCustomEditor() {
        // Passwords of an Active Directory realm cannot be edited here.
        return !isActiveDirectoryActive();
    }

    @Override
    public Object getValue() {
        // Reads from the panel rather than from the value held by the superclass, so this is null
        // until a custom editor has been created.
        return m_TwoPasswordPanel != null ? m_TwoPasswordPanel.getPassword() : null;
    }

    private boolean isActiveDirectoryActive() {
        return SupportedRealm.ACTIVE_DIRECTORY == m_ActiveRealm;
    }

    @Override
    public String getAsText() {
        // The real password is never shown, and the mask has the same length for every password.
        return isActiveDirectoryActive() ? Bundle.PasswordPropertyEditorSupport_Password_Lock_ActiveDirectory() : "****";
    }

    @Override
    public void setAsText(String text) throws IllegalArgumentException {
    }

    @Override
    public void attachEnv(PropertyEnv env) {
        // REMEMBER reference
        m_Env = env;
        // Additional constraint with panel
        m_Env.setState(PropertyEnv.STATE_NEEDS_VALIDATION);
        // Throwing PropertyVetoException blocks the state change to valid, so the sheet cannot
        // accept while the panel returns null. Before any panel exists, nothing is vetoed.
        m_Env.addVetoableChangeListener(evt -> {
            if (PropertyEnv.PROP_STATE.equals(evt.getPropertyName())) {
                if (evt.getNewValue() == PropertyEnv.STATE_VALID) {
                    if (m_TwoPasswordPanel != null) {
                        if (m_TwoPasswordPanel.getPassword() == null) {
                            throw new PropertyVetoException("Password not valid", evt);
                        }
                    }
                }
            }
        });
        // Runs only after the state change to valid has gone through, and copies the panel's
        // password into the editor's value, which fires the editor's property change.
        m_Env.addPropertyChangeListener(evt -> {
            if (PropertyEnv.PROP_STATE.equals(evt.getPropertyName())) {
                if (evt.getNewValue() == PropertyEnv.STATE_VALID) {
                    if (m_TwoPasswordPanel != null) {
                        setValue(m_TwoPasswordPanel.getPassword());
                    }
                }
            }
        });
    }

}

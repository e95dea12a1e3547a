/*
 * Shows a user's roles as one property-sheet entry whose text is a count of that user's roles and
 * whose custom editor is a RoleNodeList for the same realm and user. The count is recomputed
 * whenever a new value is set. attachEnv asks the sheet for validation; when the environment turns
 * valid, the role list from the most recently opened custom editor becomes the new value.
 */
package de.telranix.pasw.securityui.propertyeditors;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securityui.HiddenRolesHandler;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

public class RolesPropertyEditorSupport extends PropertyEditorSupport implements ExPropertyEditor {

    private PropertyEnv m_Env;
    private RoleNodeList m_UserRoleList;
    private final IUser m_TargetUser;
    private final ISecurityRealm m_Realm;
    private String m_Text;

    /**
     * The user becomes the initial value; the count text is computed here and again on each new value.
     */
    public RolesPropertyEditorSupport(ISecurityRealm realm, IUser target){
        super(target);
        m_TargetUser = target;
        m_Realm = realm;
        m_Text = calcText();
    }
    @Override
    public Component getCustomEditor(){
        // A new list is built on each request, and the field keeps only the latest one, which the
        // validation listener in attachEnv reads back.
        m_UserRoleList = new RoleNodeList(m_Realm,m_TargetUser);
        return m_UserRoleList;
    }

    @Override
    public boolean supportsCustomEditor(){
        return true;
    }

    @Override
    public String getAsText(){
        return m_Text;
    }

    /**
     * Counts the user's existing roles, leaving out hidden roles if configured.
     */
    private String calcText(){
        try {
            // Role ids the realm resolves to null are dropped, and the checked realm exception is
            // wrapped so it can leave the lambda. For example, three ids with one unresolved and
            // one removed by the hidden-role check gives a count of 1.
            var roleCount = m_TargetUser.getRoles().stream().filter(id -> {
                try {
                    return m_Realm.getRole(id) != null;
                } catch (SecurityRealmException ex) {
                    throw new RuntimeException("Could not read role",ex);
                }
            }).map(id -> {
                try {
                    return m_Realm.getRole(id);
                } catch (SecurityRealmException ex) {
                    throw new RuntimeException("Could not read role",ex);
                }
            }).filter(r -> HiddenRolesHandler.skipHiddenRoleIfConfigured(r)).count();
            return Bundle.RolesDescription(roleCount);

        }catch(RuntimeException ex){
            Logger.getLogger(RolesPropertyEditorSupport.class.getName()).log(Level.WARNING,"Could not calc role count for user", ex);
            return "Error";
        }
    }

    @Override
    public void setAsText(String text) throws IllegalArgumentException{

    }


    @Override
    public void setValue(Object value) {
        super.setValue(value);
        // calcText reads m_TargetUser rather than the value passed in, so the text always reflects
        // that user's roles as the realm reports them.
        m_Text = calcText();
    }

    public void attachEnv(PropertyEnv env) {
        m_Env = env;
        // Only a change of the "state" property to STATE_VALID triggers the write-back below.
        m_Env.setState(PropertyEnv.STATE_NEEDS_VALIDATION);
        m_Env.addPropertyChangeListener((java.beans.PropertyChangeEvent evt) -> {
             if ("state".equals(evt.getPropertyName()) && (evt.getNewValue() == PropertyEnv.STATE_VALID)) {
                 // If the custom editor was never opened, the value is left unchanged.
                 if(m_UserRoleList != null){
                    setValue(m_UserRoleList.getRoleList());
                 }
             }
        });
    }
}

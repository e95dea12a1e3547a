/*
 * Exposes one UserDataObject as a leaf node whose property sheet shows and edits a user: status,
 * last exception, name, password and roles. Each sheet property reads the target when asked for
 * its value and writes to the wrapped user or parent realm on setValue. Two listeners registered
 * weakly on the target push changes back to views: any target change refires the status property,
 * and an "exception" change makes the exception property announce a refresh; both move to the
 * Swing event thread first. Password and roles report null as their value, and their editors are
 * built from the realm and user instead.
 */
package de.telranix.pasw.securityui.nodes;

import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.realm.SupportedRealm;
import de.telranix.pasw.securitycommon.editsession.UserDataObject;
import de.telranix.pasw.securitycommon.model.User;
import de.telranix.pasw.securityui.HiddenRolesHandler;
import de.telranix.pasw.securityui.propertyeditors.PasswordPropertyEditorSupport;
import de.telranix.pasw.securityui.propertyeditors.RolesPropertyEditorSupport;
import de.telranix.pasw.ui.ExceptionDisplayPanel;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

public class UserNode extends AbstractNode
{

    public static final String PROP_STATUS = "status";
    public static final String PROP_DEFAULT_PROPERTY_SHEET = "default";
    public static final String PROP_ROLES = "roles";
    public static final String PROP_PASSWORD = "password";
    public static final String PROP_EXCEPTION = "lastException";
    public static final String PROP_USER_NAME = "name";
    /**
     * Names of the five sheet properties, in name, password, roles, status, exception order; each
     * matches the name of one property created in createSheet.
     */
    public static final String[] PROPS = new String[] {PROP_USER_NAME, PROP_PASSWORD, PROP_ROLES, PROP_STATUS,
            PROP_EXCEPTION};

    private final UserDataObject m_Target;
    /**
     * Kept in a field because the target only gets a weak wrapper of it; without this strong
     * reference the listener could be collected and status refreshes would stop.
     */
    private final PropertyChangeListener m_PropertyChangeListener;

    public UserNode(UserDataObject target)
    {
        // Leaf node with no children; the data object is put in the node's lookup so code holding
        // the node can find it there.
        super(Children.LEAF, Lookups.fixed(target));

        m_Target = target;

        m_PropertyChangeListener = new PropertyChangeListenerImpl();
        m_Target.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListener, m_Target));
    }

    @Override
    protected Sheet createSheet()
    {
        Sheet sheet = super.createSheet();
        Sheet.Set sheetDefault = Sheet.createPropertiesSet();
        sheetDefault.setName(PROP_DEFAULT_PROPERTY_SHEET);
        sheetDefault.setPreferred(true);

        // If NameReflection throws NoSuchMethodException, the name, password and roles properties
        // are skipped while status and exception are already in the set; the partial set is still
        // added to the sheet.
        try {
            sheetDefault.put(new StatusProperty());

            sheetDefault.put(new ExceptionProperty());
            PropertySupport.Reflection userNameProp = new UserNode.NameReflection();
            userNameProp.setDisplayName(Bundle.UserNameColumnHeader());
            // Hints for table views that the name column can be compared and sorted.
            userNameProp.setValue("ComparableColumnTTV", Boolean.TRUE);
            userNameProp.setValue("SortingColumnTTV", Boolean.TRUE);
            sheetDefault.put(userNameProp);
            sheetDefault.put(new PasswordProperty());
            sheetDefault.put(new RolesProperty());

        }
        catch (NoSuchMethodException ex) {
            Logger.getLogger(UserNode.class.getName()).log(Level.WARNING, "Exception while creating sheet", ex);
        }

        sheet.put(sheetDefault);

        return sheet;
    }

    private class StatusProperty extends PropertySupport.ReadOnly<String> {

        public StatusProperty()
        {
            super(PROP_STATUS, String.class,
                    Bundle.UserNode_Status_DisplayName(),
                    Bundle.UserNode_Status_ShortDescription());
        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException
        {
            return m_Target.getStatus().getTrans();
        }
    }

    private class ExceptionProperty extends PropertySupport.ReadOnly<String> {

        /**
         * Strong reference that keeps the weakly registered exception listener alive as long as
         * this property exists.
         */
        private final ExceptionPropertyPropertyChangeListenerImpl1 m_ExceptionPropertyPropertyChangeListenerImpl;

        public ExceptionProperty()
        {
            super(PROP_EXCEPTION, String.class,
                    Bundle.UserNode_Exception_DisplayName(),
                    Bundle.UserNode_Exception_ShortDescription());

            setValue("canEditAsText", false);

            /*
             * register auto updating
             */
            m_ExceptionPropertyPropertyChangeListenerImpl = new ExceptionPropertyPropertyChangeListenerImpl1();
            m_Target.addPropertyChangeListener("exception", //NOI18N
                    WeakListeners.propertyChange(m_ExceptionPropertyPropertyChangeListenerImpl, m_Target));
        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException
        {
            String ret;
            Exception lastException = m_Target.getLastException();

            // Joins the exception's text and its direct cause's text with a semicolon; deeper
            // causes are not shown. E.g. "Login failed" caused by an IOException without a message
            // gives "Login failed;" followed by the ExceptionWithoutText text for
            // java.io.IOException.
            if (null != lastException) {

                if (null != lastException.getCause()) {
                    // cause message as well
                    ret = String.format("%s;%s", extractExceptionMessage(lastException), //NOI18N
                            extractExceptionMessage(lastException.getCause()));
                }
                else {
                    ret = extractExceptionMessage(lastException);
                }
            }
            else {
                ret = Bundle.NoException();
            }
            return ret;

        }

        public PropertyEditor getPropertyEditor()
        {
            // The exception is captured now, so a custom editor opened later still shows the
            // exception present when this editor was made.
            final Exception e = m_Target.getLastException();

            return new PropertyEditorSupport(this)
            {
                @Override
                public boolean supportsCustomEditor()
                {
                    return true;
                }

                @Override
                public Component getCustomEditor()
                {
                    // display exception panel
                    ExceptionDisplayPanel exceptionDisplayPanel = new ExceptionDisplayPanel();
                    exceptionDisplayPanel.setException(e);
                    return exceptionDisplayPanel;
                }
            };
        }

        /**
         * Uses the throwable's message unless it is null or empty; otherwise a localized text
         * built from the class name.
         */
        private String extractExceptionMessage(Throwable cause)
        {
            String message = cause.getMessage();
            String ret;

            if ((null != message) && (!message.isEmpty())) {
                ret = message;
            }
            else {
                ret = Bundle.ExceptionWithoutText(cause.getClass().getName());
            }

            return ret;
        }

        public void fireExceptionChanged()
        {
            // Fires a display-name change on the node with an empty old value, so old and new
            // differ and listeners are told to refresh.
            fireDisplayNameChange("", getDisplayName());
        }

        private class ExceptionPropertyPropertyChangeListenerImpl1 implements PropertyChangeListener {

            @Override
            public void propertyChange(final PropertyChangeEvent evt)
            {
                // The event may arrive on any thread; the refresh is posted to the Swing event
                // thread.
                SwingUtilities.invokeLater(() -> {
                    fireExceptionChanged();
                });
            }
        }
    }

    private class NameReflection extends PropertySupport.Reflection {

        public NameReflection() throws NoSuchMethodException
        {
            // Looks up the accessors for "name" on the wrapped user object; a missing accessor
            // surfaces as NoSuchMethodException, handled in createSheet.
            super(m_Target.getUser(), String.class, "name");
            setValue("oneline", Boolean.TRUE);

            ISecurityRealm realm = m_Target.getParentRealm();
            // The name is text-editable unless the parent realm's active realm is Active
            // Directory; with no parent realm it stays editable.
            boolean isActiveDirectoryActive = (null != realm)
                    && (SupportedRealm.ACTIVE_DIRECTORY == realm.getActiveRealm());
            setValue("suppressCustomEditor", Boolean.TRUE);
            setValue("canEditAsText", !isActiveDirectoryActive);
        }

        @Override
        public void setValue(Object val) throws IllegalAccessException, IllegalArgumentException,
                InvocationTargetException
        {
            // Strings are trimmed before storing, e.g. "  alice " becomes "alice"; other values
            // pass through unchanged.
            if (val instanceof String) {
                super.setValue(((String) val).trim());
            }
            else {
                super.setValue(val);
            }
        }

        @Override
        public String toString()
        {
            return m_Target.getUser().getName();
        }
    }

    private class RolesProperty extends PropertySupport.ReadWrite<Collection> {

        public RolesProperty()
        {
            super(PROP_ROLES, Collection.class,
                    Bundle.UserNode_Roles_DisplayName(),
                    Bundle.UserNode_Roles_ShortDescription());

            // Edits are applied only when the custom editor is confirmed, and inline text editing
            // is turned off.
            setValue("changeImmediate", false);
            setValue("canEditAsText", false);
        }

        public PropertyEditor getPropertyEditor()
        {
            return new RolesPropertyEditorSupport(m_Target.getParentRealm(), m_Target.getUser());
        }

        @Override
        public void setValue(final Collection val) throws IllegalAccessException, IllegalArgumentException,
                InvocationTargetException
        {
            // A null value leaves the roles unchanged. The value is cast to an ArrayList and the
            // user's hidden roles are appended before saving, so selected [A] with hidden [H]
            // saves [A, H] and hidden roles survive the edit.
            if (null != val) {
                List<IRole> selectedRoles = (ArrayList<IRole>) val;
                IUser user = m_Target.getUser();

                Collection<IRole> hiddenRoles = HiddenRolesHandler.getHiddenRoles(user);
                selectedRoles.addAll(hiddenRoles);
                user.setRolesByIRole(selectedRoles);
            }
        }

        @Override
        public Collection getValue() throws IllegalAccessException, InvocationTargetException
        {
            // No value is exposed; the editor is given the realm and user directly.
            return null;
        }
    }

    private class PasswordProperty extends PropertySupport.ReadWrite<Object> {

        public PasswordProperty()
        {
            super(PROP_PASSWORD, Object.class,
                    Bundle.UserNode_Password_DisplayName(),
                    Bundle.UserNode_Password_ShortDescription());

            setValue("changeImmediate", false);
            setValue("canEditAsText", false);
        }

        public PropertyEditor getPropertyEditor()
        {
            // The editor receives the active realm type of the target's parent realm.
            return new PasswordPropertyEditorSupport(this, m_Target.getParentRealm().getActiveRealm());
        }

        public void setValue(final Object val) throws IllegalAccessException, IllegalArgumentException,
                InvocationTargetException
        {
            // Only String values are applied, as clear text passed with realm and user to
            // User.setClearPassword; any other value is ignored.
            if (val instanceof String) {
                User.setClearPassword(m_Target.getParentRealm(), m_Target.getUser(), (String) val);
            }
        }

        @Override
        public Object getValue() throws IllegalAccessException, InvocationTargetException
        {
            // hide password
            return null;
        }
    }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        public PropertyChangeListenerImpl()
        {
        }

        @Override
        public void propertyChange(final PropertyChangeEvent evt)
        {
            SwingUtilities.invokeLater(() -> {
                // Any change on the target, whatever its name, refires the status property with
                // null old and new values so views re-read it; this is posted to the Swing event
                // thread.
                firePropertyChange(PROP_STATUS, null, null);
            });
        }
    }

}

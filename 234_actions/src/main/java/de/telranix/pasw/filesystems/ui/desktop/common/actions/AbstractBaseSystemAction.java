package de.telranix.pasw.filesystems.ui.desktop.common.actions;

import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.loaders.DataObject;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * @param <T> type of data object
 */
public abstract class AbstractBaseSystemAction<T extends DataObject> implements ActionListener {

    private final List<T> m_Context;

    public AbstractBaseSystemAction(List<T> context) {
        m_Context = context;
    }

    public List<T> getContext() {
        return m_Context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Each object is checked and handled on its own. A denied permission is logged and the
        // loop goes on to the next object, so one denial does not stop the rest.
        for (T dataObject : m_Context) {
            Project project = ProjectQuery.findFor(dataObject.getPrimaryFile());
            try {
                IPermissionDescriptor neededPermission = neededPermission();
                if (neededPermission != null)
                    ProjectSecurity.of(project).checkPermission(neededPermission());

                // The delegate action sees only this one node, so each pass acts on exactly one
                // selected object.
                Lookup lu = Lookups.fixed(new Object[] {dataObject.getNodeDelegate()});
                ContextAwareAction genericAction = contextAwareAction();
                Action specializedAction = genericAction.createContextAwareInstance(lu);
                specializedAction.actionPerformed(evt);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
            // When a subclass returns true, the loop stops after the first object even if its
            // permission check failed, so the remaining objects are never visited.
            if (isSingleOperation())
                break;
        }
    }

    /**
     * Returns given permission if user should have it to perform this
     * operation. Checking will be done by this class automatically.
     * 
     * @return null if checking is not needed
     */
    protected abstract IPermissionDescriptor neededPermission();

    /**
     * Get the {@link ContextAwareAction}, that should call the operation
     * 
     * @return built action
     */
    protected abstract ContextAwareAction contextAwareAction();

    /**
     * 
     * @return true for to use delegate node just of first selected data object.
     * In this case select only single object.
     */
    protected boolean isSingleOperation() {
        return false;
    }
}

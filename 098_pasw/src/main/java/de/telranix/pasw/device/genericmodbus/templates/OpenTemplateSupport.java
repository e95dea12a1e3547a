/*
 * Open and close cookie for a template's editor. openTemplate checks READ permission, then creates
 * an editor from the ITemplateEditProvider in the default lookup, binds it to the project and data
 * object, and shows it. The editor is created only when none is held, so later opens reuse and
 * reshow it. The reference is guarded by this object's lock until close or closeTemplate clears
 * it.
 */
package de.telranix.pasw.device.genericmodbus.templates;

import de.telranix.pasw.device.genericmodbus.externalservices.ITemplateEditProvider;
import de.telranix.pasw.device.genericmodbus.externalservices.ITemplateEditor;
import de.telranix.pasw.device.genericmodbus.templates.cookies.IOpenTemplateCookie;
import de.telranix.pasw.extdevices.security.ModbusProfilePermission;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import javax.swing.SwingUtilities;

import org.openide.cookies.CloseCookie;
import org.openide.util.Lookup;

public class OpenTemplateSupport implements IOpenTemplateCookie, CloseCookie {

    /**
     * Null while no editor is held. openTemplateSecured sets it; close and closeTemplate clear it.
     */
    private ITemplateEditor m_TComp = null;
    private final ModbusTemplateDataObject m_DataObject;

    public OpenTemplateSupport(final ModbusTemplateDataObject dataobject) {
        m_DataObject = dataobject;
    }

    /**
     * Implement cookie.
     */
    @Override
    public void openTemplate() {
        final IProject project = m_DataObject.getProject();
        try {
            ProjectSecurity.of(project).checkPermission(ModbusProfilePermission.READ);
            openTemplateSecured(project);
        } catch (AuthorizationException ex) {
            // A denied permission is only logged: no editor opens and the caller gets no error.
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void openTemplateSecured(final IProject project) {
        synchronized (this) {
            if (m_TComp == null) {
                // look up the template editor provider and create the editor
                ITemplateEditProvider editProvider = Lookup.getDefault().lookup(ITemplateEditProvider.class);
                m_TComp = editProvider.createComponent();
                m_TComp.setTemplate(project, m_DataObject);
            }
            m_TComp.showEditor();
        }
    }

    /**
     * Only forgets the editor and always returns true. It does not call closeEditor, so the next
     * open creates a new editor.
     */
    @Override
    public boolean close() {
        synchronized (this) {
            m_TComp = null;
            return true;
        }
    }

    public void closeTemplate() {
        // Inside the lambda, this is this OpenTemplateSupport, so it locks the same monitor as
        // opening.
        final Runnable runner = () -> {
            synchronized (this) {
                if (m_TComp != null) {
                    // schließe bereits offenes Template
                    m_TComp.closeEditor();
                    m_TComp = null;
                }
            }
        };
        runInEDT(runner);
    }

    private void runInEDT(final Runnable guiRunner) {
        // On the event thread the work runs at once; otherwise it is queued, so closeTemplate can
        // return before the editor has closed.
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }
}

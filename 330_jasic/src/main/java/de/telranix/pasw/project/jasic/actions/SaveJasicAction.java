/*
 * Provides a context-sensitive save action that is enabled only while its lookup holds a
 * JasicSaveCookie. When run, it looks up the JasicDataObject in the same lookup, checks disk
 * update permission against that object's project and hands the save to a background SwingWorker.
 * The enabled state is recomputed on the event thread whenever the cookie result changes. The
 * displayed name is computed on every getValue call, depending on whether the data object has a
 * device. Save failures are logged and shown in a dialog once the worker finishes.
 */
package de.telranix.pasw.project.jasic.actions;

import de.telranix.pasw.jasicsecurity.JasicDiskPermission;
import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.project.jasic.cookies.JasicSaveCookie;
import de.telranix.pasw.project.jasic.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;

/**
 * The action saves the Jasic program of the current context.
 */
public final class SaveJasicAction extends AbstractAction implements LookupListener {

    /**
     * the action's context
     */
    private Lookup m_Context = null;

    /**
     * the jas source cookie
     */
    private Lookup.Result<JasicSaveCookie> m_Result = null;

    /**
     * Constructor
     */
    public SaveJasicAction() {
        // Binds to the global selection context, so enablement follows whichever node or window is
        // currently active.
        this(Utilities.actionsGlobalContext());
    }

    /**
     * Constructor
     *
     * @param context the context
     */
    public SaveJasicAction(Lookup context) {
        m_Context = context;
        // A null context registers no listener and leaves the enabled state untouched;
        // actionPerformed and getName still handle it through Optional.
        if (context == null) {
            m_Result = null;
        } else {
            m_Result = m_Context.lookupResult(JasicSaveCookie.class);
            m_Result.addLookupListener(this);
            // Computes the initial enabled state at once instead of waiting for the first lookup
            // change; the method ignores its event, so passing null is acceptable.
            resultChanged(null);
        }
    }

    /**
     * The factory function creating a new action
     *
     * @return SaveJasicAction
     */
    public static SaveJasicAction create() {
        return new SaveJasicAction();
    }

    /**
     * This method enables/disables the action
     * 
     * @param ev the lookup event
     */
    @Override
    public void resultChanged(LookupEvent ev) {
        // The action is enabled when the result holds at least one JasicSaveCookie. setEnabled
        // fires property changes that Swing components react to, so it is posted to the event
        // dispatch thread.
        Runnable runner = () -> setEnabled(!m_Result.allItems().isEmpty());
        SwingUtilities.invokeLater(runner);
    }

    /**
     * The method is called when this action executed
     * 
     * @param evt the action event
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Does nothing when there is no context or no JasicDataObject in it; enablement is decided
        // by the save cookie, but the data object is looked up separately here.
        Optional.ofNullable(m_Context)
                .map(context -> context.lookup(JasicDataObject.class))
                .ifPresent(this::actionPerformedIntern);
    }

    private void actionPerformedIntern(JasicDataObject jDO) {
        try {
            // A data object outside any project skips the permission check and is saved directly.
            if (jDO.getProject() != null) {
                ProjectSecurity.of(jDO.getProject()).checkPermission(JasicDiskPermission.UPDATE);
            }
            actionPerformedSecured(jDO);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void actionPerformedSecured(JasicDataObject jDO) {
        SaveProgWorker worker = new SaveProgWorker(jDO);
        // execute runs doInBackground on a worker thread, so this method returns before the save
        // has finished.
        worker.execute();
    }

    /**
     * The method returns the action's parameters
     * 
     * @param key the key
     * @return the action data
     */
    @Override
    public Object getValue(String key) {
        Object result;
        // Only NAME and LARGE_ICON_KEY are computed on demand; any other key falls back to values
        // stored with putValue.
        switch (key) {
            case Action.NAME:
                result = this.getName();
                break;
            case Action.LARGE_ICON_KEY:
                result = this.getLargeIcon();
                break;
            default:
                result =  super.getValue(key);
                break;
        }
        return result;
    }
    
    /**
     * The method returns the control's icon
     * 
     * @return the icon
     */
    private Icon getLargeIcon() {
        // The image is loaded and wrapped in a new ImageIcon each time the icon key is queried.
        Image image = ImageUtilities.loadImage("de/telranix/pasw/project/jasic/images/save.png");
        return new ImageIcon(image);
    }
    
    /**
     * Returns the name of the action
     *
     * @return the name of the action
     */
    private String getName() {
        JasicDataObject jDO = Optional.ofNullable(m_Context)
                .map(context -> context.lookup(JasicDataObject.class))
                .orElse(null);
        String result;
        // With no data object the generic title is shown; an object without a device gets the
        // save-to-file text, and one with a device gets the save-to-device text.
        if (jDO == null) {
            result = ResourceTool.getResource("SaveJasicAction.Title");
        } else if (jDO.getDeviceDO() == null) {
            result = ResourceTool.getResource("SaveJasicAction.SaveToFile");
        } else {
            result = ResourceTool.getResource("SaveJasicAction.SaveToDevice");
        }
        return result;
    }
    
    /**
     * Helper class to save a program into the device asynchronously
     */
    private static class SaveProgWorker extends SwingWorker<Void, Void> {

        /**
         * Dataobject to save
         */
        private final JasicDataObject m_JDO;

        /**
         * Constructor
         * @param jDO Dataobject to save
         */
        private SaveProgWorker(JasicDataObject jDO) {
            m_JDO = jDO;
        }

        @Override
        protected Void doInBackground() throws Exception {
            // Runs off the event thread; the save itself is done by the cookie taken from the data
            // object's own lookup.
            JasicSaveCookie context = m_JDO.getLookup().lookup(JasicSaveCookie.class);
            context.save();
            return null;
        }

        @Override
        protected void done() {
            super.done();
            // get rethrows any failure from doInBackground wrapped in an ExecutionException, so
            // the cause is unwrapped and the dialog shows the original message. done runs on the
            // event thread, so the dialog can be shown directly.
            try {
                get();
            } catch (InterruptedException ex) {
                showErrorMessage(ex);
            } catch (ExecutionException ex) {
                showErrorMessage(ex.getCause());
            }
        }

        private void showErrorMessage(Throwable exc) {
            // Logs the full stack trace at SEVERE, then shows the localized heading and the
            // exception message on two lines.
            Logger.getLogger(SaveJasicAction.class.getName()).log(Level.SEVERE, "Error saving program file", exc);
            StringBuilder sb = new StringBuilder();
            sb.append(ResourceTool.getResource("ProgrammingPanel.ErrorSavingProgFile"));
            sb.append("\n");
            sb.append(exc.getLocalizedMessage());
            NotifyDescriptor.Message dexc = new NotifyDescriptor.Message(sb.toString());
            DialogDisplayer.getDefault().notify(dexc);
        }

    }
}

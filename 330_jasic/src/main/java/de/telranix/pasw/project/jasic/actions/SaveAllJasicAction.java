/*
 * Global action that saves every modified data object exposing a JasicSaveCookie, and is enabled
 * only while at least one such object exists. A registry listener recomputes the enabled state on
 * each change, and performAction collects the cookies afresh and saves them one by one. Runs are
 * serialized, so a second call waits until the first has finished.
 */
package de.telranix.pasw.project.jasic.actions;

import de.telranix.pasw.project.jasic.cookies.JasicSaveCookie;
import de.telranix.pasw.project.jasic.tools.ResourceTool;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.Mutex;
import org.openide.util.WeakListeners;
import org.openide.util.actions.CallableSystemAction;

public class SaveAllJasicAction extends CallableSystemAction {
    
    /**
     * Serves as the lock and also as the property key and value that mark a running save.
     */
    private static final Object RUNNING = new Object();
    
    /**
     * Kept in a field because the registry gets only a weak wrapper; without this strong reference
     * the listener could be collected and stop updating the action.
     */
    private ModifiedList m_Chl=null;
    
    public static SaveAllJasicAction create() {
        return new SaveAllJasicAction();
    }
    
    @Override
    protected void initialize() {
        super.initialize();
        // disabled by default:
        putProperty(PROP_ENABLED, Boolean.FALSE);
        
        m_Chl = new ModifiedList();
        ChangeListener chl=WeakListeners.change(m_Chl,DataObject.getRegistry()); 
        DataObject.getRegistry().addChangeListener(chl);
    }

    public void performAction() {

        synchronized (RUNNING) {
            // Waits while another run holds the marker; an interrupt is only logged and the wait
            // resumes.
            while (getProperty(RUNNING)!=null) {
                try {
                    RUNNING.wait();
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            putProperty(RUNNING, RUNNING);            
        }

        try {
            // unconditionally save all _modified_ files
            Set<JasicSaveCookie> changedSet=m_Chl.getSaveCookies();

            for (JasicSaveCookie savecookie : changedSet) {
                try {
                    // A failed save is reported and the remaining cookies are still saved.
                    savecookie.save();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        } finally {
            // Cleared in finally so waiting callers are released even if saving throws.
            synchronized (RUNNING) {
                putProperty(RUNNING, null);
                RUNNING.notifyAll();
            }
        }
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("SaveAllJasicAction.Title");
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected boolean asynchronous() {
        // Returning true makes the platform run performAction off the event thread.
        return true;
    }

    @Override
    public String iconResource() {
        return "de/telranix/pasw/project/jasic/images/savealljasic.png";
    }

    private final class ModifiedList implements ChangeListener {

        public Set<JasicSaveCookie> getSaveCookies() {
            Set<JasicSaveCookie> result = new HashSet<JasicSaveCookie>();

            for (DataObject dobj : DataObject.getRegistry().getModified()) {
                JasicSaveCookie cookie = dobj.getLookup().lookup(JasicSaveCookie.class);
                if (cookie != null) {
                    result.add(cookie);
                }
            }

            return result;
        }

        @Override
        public void stateChanged(ChangeEvent evt) {
            // The enabled state is updated on the event thread, whichever thread sent the registry
            // event.
            Mutex.EVENT.writeAccess(new Runnable() {
                @Override
                public void run() {
                    Set<JasicSaveCookie> changedSet = getSaveCookies();
                    setEnabled(changedSet.size() > 0);
                }
            });
        }
    }
}

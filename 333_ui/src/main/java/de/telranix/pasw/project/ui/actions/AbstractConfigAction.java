package de.telranix.pasw.project.ui.actions;

import javax.swing.SwingUtilities;

import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.actions.CallableSystemAction;

/**
 * Base for actions that are enabled while the context lookup holds at least one T. The action
 * passes the first T instance to performAction(T).
 */
public abstract class AbstractConfigAction<T> extends CallableSystemAction implements LookupListener {
    private Lookup m_Context = null;
    private Lookup.Result<T> m_Result = null;


    public AbstractConfigAction() {
        this(Utilities.actionsGlobalContext());
    }

    public AbstractConfigAction(Lookup context) {
        m_Context = context;

        /*
         * The result instance cannot be local to the constructor because
         * then it would be GCed. And it MUST be defined here in order
         * to keep the weak reference pointing at the result inside
         * the Lookup.Result object alive.
         */
        if (context == null) {
            m_Result = null;
        } else {
            m_Result = m_Context.lookupResult(contextClass());
            m_Result.addLookupListener (this);
            // Sets the initial enabled state at once instead of waiting for the first lookup
            // change.
            resultChanged(null);
        }
    }

    public abstract Class<T> contextClass();

    @Override
    public void resultChanged(LookupEvent ev) {
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                // Runs later on the Swing event thread. The action is enabled exactly when the
                // result holds any item.
                setEnabled (m_Result.allItems().size() != 0);
            }
        };
        SwingUtilities.invokeLater(runner);
    }

    @Override
    public void performAction() {
        // Uses only the first instance. If the result is empty, next() throws
        // NoSuchElementException.
        performAction(m_Result.allInstances().iterator().next());
    }

    public abstract void performAction(T info);

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected boolean asynchronous() {
        // false makes performAction run on the calling thread, not in the background.
        return false;
    }
}

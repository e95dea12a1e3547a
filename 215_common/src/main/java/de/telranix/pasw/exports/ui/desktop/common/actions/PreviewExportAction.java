/*
 * Context-aware action that previews a single export object. It listens weakly to the lookup
 * result for IExportDataObject, and on each change it recomputes the enabled state on the event
 * thread. The action is enabled only when exactly one export object is selected and
 * ProvidePreviewChecker accepts its output format. Running it executes that object with
 * PreviewMode Always.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions;

import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.exports.ui.desktop.common.contextinterfaces.ExecuteImpl;
import de.telranix.pasw.exports.ui.desktop.common.service.PreviewService;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;

/**
 * Executes IExportDataObject.execute with PreviewMode Always.
 */
public class PreviewExportAction extends AbstractAction implements ContextAwareAction, LookupListener {

    /**
     * Stays null when the action was built without a context, in which case nothing is listened
     * to.
     */
    private Lookup.Result<IExportDataObject> m_Result = null;

    public PreviewExportAction() {
        // Without an explicit context, the action follows the global selection.
        this(Utilities.actionsGlobalContext());
    }

    public PreviewExportAction(Lookup context) {
        putValue(Action.NAME, Bundle.Data_Export_Preview());
        putValue("displayName", Bundle.Data_Export_Preview());
        // Keeps the action visible but greyed out while it is disabled.
        putValue("hideWhenDisabled", false);

        if (context == null) {
            m_Result = null;
        } else {
            m_Result = context.lookupResult(IExportDataObject.class);
            // we want to be weakly referenced:
            m_Result.addLookupListener(WeakListeners.create(LookupListener.class, this, m_Result));
        }

        // Sets the initial state right away, since the listener fires only on later changes.
        updateEnabledState();
    }

    // Preview Action is only enabled when selected export is allowed to be previewed
    @Override
    public void actionPerformed(ActionEvent e) {
        // Relies on the enabled state, which guarantees exactly one selected object.
        final IExportDataObject selectedExportDataObject = getSelectedExportDataObject();
        new ExecuteImpl(selectedExportDataObject, PreviewMode.Always).execute();
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        // Each context gets its own instance with its own listener.
        return new PreviewExportAction(actionContext);
    }

    @Override
    public void resultChanged(LookupEvent ev) {
        // Lookup events can arrive off the event thread, so setEnabled is deferred to Swing's
        // event thread.
        SwingUtilities.invokeLater(this::updateEnabledState);
    }

    private void updateEnabledState() {
        new PreviewService();
        boolean shouldBeEnabled = false;
        try {
            shouldBeEnabled = shouldBeEnabled();
        } catch (IOException | BackingStoreException ex) {
            Logger.getLogger(PreviewExportAction.class.getName()).log(Level.WARNING, "Error checking Preview Availability!", ex);
        }
        setEnabled(shouldBeEnabled);
    }
    
    private boolean shouldBeEnabled() throws IOException, BackingStoreException {
        final Collection<? extends IExportDataObject> exportDobjs = m_Result.allInstances();
        // Zero or several selected objects disable the action without consulting the checker.
        return exportDobjs.size() == 1 ? ProvidePreviewChecker.shouldProvidePreview(getSelectedExportDataObject()) : false;
    }
    
    private <T extends IExportDataObject> T getSelectedExportDataObject() { 
        return (T) new ArrayList<>(m_Result.allInstances()).get(0);
    }
}

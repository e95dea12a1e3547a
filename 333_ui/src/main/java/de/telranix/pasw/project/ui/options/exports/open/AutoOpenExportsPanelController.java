/*
 * Connects the export-preview options panel to the NetBeans options dialog under CommonOptions. A
 * single panel is created lazily and shared by every callback: update loads it from preferences,
 * applyChanges stores it and isValid defers to it. Listeners registered here receive the
 * PROP_CHANGED and PROP_VALID events fired by changed.
 */
package de.telranix.pasw.project.ui.options.exports.open;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

@OptionsPanelController.SubRegistration(
        location = "CommonOptions",
        id = "DataExports",
        position = 200,
        displayName = "#AdvancedOption_DisplayName_DataExports",
        keywords = "#AdvancedOption_Keywords_DataExports",
        keywordsCategory = "CommonOptions/DataExports")
public final class AutoOpenExportsPanelController extends OptionsPanelController {

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private AutoOpenExportsPanel m_Panel;
    /**
     * Reports pending edits to the dialog; update and applyChanges reset it to false.
     */
    private boolean m_Changed;

    @Override
    public void update() {
        try {
            getPanel().load();
        } catch (BackingStoreException ex) {
            Logger.getLogger(AutoOpenExportsPanelController.class.getName()).log(Level.WARNING,
                    "Error loading GridVis option for auto opening Data Exports after execute", ex);
        }
        // Reset even when loading failed, so the dialog sees no pending changes after a failed
        // load.
        m_Changed = false;
    }

    @Override
    public void applyChanges() {
        // Only queued here because storeEDT requires the EDT; m_Changed is cleared at once, before
        // the values are actually written.
        SwingUtilities.invokeLater(() -> getPanel().storeEDT());
        m_Changed = false;
    }

    @Override
    public void cancel() {
        //nothing to do
    }

    @Override
    public boolean isValid() {
        return getPanel().valid();
    }

    @Override
    public boolean isChanged() {
        return m_Changed;
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public JComponent getComponent(Lookup masterLookup) {
        return getPanel();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        m_PCS.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        m_PCS.removePropertyChangeListener(l);
    }

    private AutoOpenExportsPanel getPanel() {
        if (m_Panel == null) {
            m_Panel = new AutoOpenExportsPanel();
        }
        return m_Panel;
    }

    /**
     * PROP_CHANGED fires only on the first call after a reset: two calls in a row give one change
     * event but two PROP_VALID events.
     */
    void changed() {
        if (!m_Changed) {
            m_Changed = true;
            m_PCS.firePropertyChange(OptionsPanelController.PROP_CHANGED, false, true);
        }
        m_PCS.firePropertyChange(OptionsPanelController.PROP_VALID, null, null);
    }

}

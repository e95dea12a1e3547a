/*
 * Registers a GridvisName sub-panel in the CommonOptions options category and mediates between the
 * NetBeans options dialog and one lazily created GridVisNamePanel. The dialog calls update to load
 * the panel's values and clear the dirty flag, and applyChanges to store them. Between those
 * calls, changed() sets the dirty flag and tells listeners, which drives isChanged and a fresh
 * isValid check.
 */
package de.telranix.pasw.project.ui.options.gridvisname;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

@OptionsPanelController.SubRegistration(
        location = "CommonOptions",
        id = "GridvisName",
        position = 100,
        displayName = "#AdvancedOption_DisplayName_GridvisName",
        keywords = "#AdvancedOption_Keywords_GridvisName",
        keywordsCategory = "CommonOptions/GridvisName")
public final class GridVisNamePanelController extends OptionsPanelController
{

    /**
     * Holds the dialog's listeners; changed() fires PROP_CHANGED and PROP_VALID through it.
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    /**
     * Created on first use by getPanel, then reused by every later call.
     */
    private GridVisNamePanel m_Panel;
    private boolean m_Changed;

    @Override
    public void update()
    {
        getPanel().load();
        m_Changed = false;
    }

    @Override
    public void applyChanges()
    {
        // The store is queued on the event dispatch thread and runs after this method returns,
        // while the flag is cleared at once.
        SwingUtilities.invokeLater(() -> 
        {
            getPanel().storeEDT();
        });
        m_Changed = false;
    }

    @Override
    public void cancel()
    {
        // need not do anything special, if no changes have been persisted yet
    }

    @Override
    public boolean isValid()
    {
        return getPanel().valid();
    }

    @Override
    public boolean isChanged()
    {
        return m_Changed;
    }

    @Override
    public HelpCtx getHelpCtx()
    {
        // No help context is offered for this panel.
        return null;
    }

    @Override
    public JComponent getComponent(Lookup masterLookup)
    {
        return getPanel();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        m_PCS.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        m_PCS.removePropertyChangeListener(l);
    }

    private GridVisNamePanel getPanel()
    {
        // Lazy creation means the panel is built only when the dialog first needs it.
        if (m_Panel == null)
        {
            m_Panel = new GridVisNamePanel();
        }
        return m_Panel;
    }

    /**
     * Package-private, so code in this package can report edits. A first call fires PROP_CHANGED
     * from false to true and a second call skips it, while PROP_VALID is fired every time. Its
     * null old and new values make PropertyChangeSupport always deliver it, so listeners recheck
     * isValid.
     */
    void changed()
    {
        if (!m_Changed)
        {
            m_Changed = true;
            m_PCS.firePropertyChange(OptionsPanelController.PROP_CHANGED, false, true);
        }
        m_PCS.firePropertyChange(OptionsPanelController.PROP_VALID, null, null);
    }

}

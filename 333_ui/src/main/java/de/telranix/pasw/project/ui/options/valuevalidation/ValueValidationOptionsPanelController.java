/*
 * Registers a ValueValidation sub-panel in the CommonOptions options category and connects the
 * NetBeans options dialog to one lazily created ValueValidationPanel. update loads the panel and
 * clears the dirty flag. applyChanges queues the store on the event dispatch thread. changed()
 * marks the controller dirty and notifies listeners, so isChanged and isValid reflect edits made
 * since the last load or apply.
 */
package de.telranix.pasw.project.ui.options.valuevalidation;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

@OptionsPanelController.SubRegistration(
        location = "CommonOptions",
        id = "ValueValidation",
        position = 300,
        displayName = "#AdvancedOption_DisplayName_ValueValidation",
        keywords = "#AdvancedOption_Keywords_ValueValidation",
        keywordsCategory = "CommonOptions/ValueValidation")
public final class ValueValidationOptionsPanelController extends OptionsPanelController
{

    /**
     * Listeners registered by the dialog receive the PROP_CHANGED and PROP_VALID events from
     * changed().
     */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    /**
     * Null until getPanel first runs, then the same instance for the controller's lifetime.
     */
    private ValueValidationPanel m_Panel;
    private boolean m_Changed;

    public void update()
    {
        getPanel().load();
        m_Changed = false;
    }

    public void applyChanges()
    {
        // The store runs later on the event dispatch thread, and m_Changed is reset before it
        // does.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                getPanel().storeEDT();
            }
        });
        m_Changed = false;
    }

    public void cancel()
    {
        // need not do anything special, if no changes have been persisted yet
    }

    public boolean isValid()
    {
        // Validity comes from the panel itself, so it reflects the current field contents.
        return getPanel().valid();
    }

    public boolean isChanged()
    {
        return m_Changed;
    }

    public HelpCtx getHelpCtx()
    {
        // No help context is provided.
        return null;
    }

    public JComponent getComponent(Lookup masterLookup)
    {
        return getPanel();
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        m_PCS.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        m_PCS.removePropertyChangeListener(l);
    }

    private ValueValidationPanel getPanel()
    {
        // Lazy creation defers building the Swing panel until the dialog first asks for it.
        if (m_Panel == null)
        {
            m_Panel = new ValueValidationPanel();
        }
        return m_Panel;
    }

    /**
     * Package-private for use within this package. PROP_CHANGED is fired only on the first change
     * after a load or apply. PROP_VALID is fired on every call, and its null values always reach
     * listeners, prompting a new isValid query.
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

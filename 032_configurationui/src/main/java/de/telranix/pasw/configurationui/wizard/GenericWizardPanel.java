package de.telranix.pasw.configurationui.wizard;

import de.telranix.pasw.configuration.spi.IConfigurationItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.WeakListeners;

/**
 * A Generic WizardPanel that can be embedded in the ConfigurationWizardIterator
 */
public class GenericWizardPanel implements WizardDescriptor.Panel<WizardDescriptor> {

    /**
     * Held in a field so the weak listener on the configuration item lives as long as this panel.
     */
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    private final JComponent m_View;
    private final IConfigurationItem m_ConfigurationItem;

    /**
     * Constructor for a component that is not associated with a configuration
     * item
     *
     * @param view the added custom view
     */
    public GenericWizardPanel(JComponent view) {
        m_View = view;
        m_ConfigurationItem = null;
    }

    /**
     * Constructor for a component that is associated with a configuration item
     *
     * @param view the added custom view
     * @param configItem the iterator updates the wizard when the isValid of
     * this item changes
     */
    public GenericWizardPanel(JComponent view, IConfigurationItem configItem) {
        m_View = view;
        m_ConfigurationItem = configItem;
        // configItem must not be null. Each "IConfigurationItemIsValid" event becomes a
        // ChangeListener event, so the wizard asks isValid() again.
        m_ConfigurationItem.addPropertyChangeListener("IConfigurationItemIsValid", WeakListeners.propertyChange(m_PropertyChangeListenerImpl, m_ConfigurationItem));
    }

    @Override
    public JComponent getComponent() {
        return m_View;
    }

    @Override
    public HelpCtx getHelp() {
        // Show no Help button for this panel:
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public void readSettings(WizardDescriptor wiz) {
        // not used
    }

    @Override
    public void storeSettings(WizardDescriptor wiz) {
        // not used
    }

    @Override
    public boolean isValid() {
        // A panel without an item, such as the loading panel, is never valid, so the wizard cannot
        // finish from it.
        return m_ConfigurationItem != null && m_ConfigurationItem.isValid();
    }

    @Override
    public void addChangeListener(ChangeListener l) {
        m_ChangeSupport.addChangeListener(l);
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
        m_ChangeSupport.removeChangeListener(l);
    }

    /**
     * Implementation for WeakChangeListener that registers changes on the
     * associated configuration item and forwards them to the interim listener
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            m_ChangeSupport.fireChange();
        }

    }

}

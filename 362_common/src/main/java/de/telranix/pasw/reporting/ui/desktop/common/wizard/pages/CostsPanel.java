/*
 * Adapts CostsPage as a NetBeans wizard step that reads and writes the price settings of a report
 * configuration. The page is built lazily on first access, given to the data provider, and its
 * change events are relayed to this panel's listeners. The step always reports itself valid, and
 * validate only lets the page update its currency buttons.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Wizard panel to set the costs per value name.
 *
 */
public class CostsPanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    private CostsPage m_Page = null;

    private final IDataProvider m_DataProvider;

    public CostsPanel(IDataProvider dp) {
        m_DataProvider = dp;
    }

    @Override
    public void validate() throws WizardValidationException {
        getComponentInt().validateInput();
    }

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    private CostsPage getComponentInt() {
        if (m_Page == null) {
            m_Page = new CostsPage();
            // The page is handed to the provider right after construction, before any settings are
            // read, so whatever the provider supplies is already there when readSettings runs.
            m_DataProvider.provide(m_Page);
            // Relays every page change to this panel's listeners, so the wizard hears about edits
            // to currency and placement.
            m_Page.addChangeListener(e -> m_ChangeSupport.fireChange());
        }

        return m_Page;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public void readSettings(final IReportConfiguration settings) {
        // The configuration is passed straight to the page without a null check, unlike
        // CostsConfigurationPanel.readSettings.
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings(final IReportConfiguration settings) {
        getComponentInt().storeSettings(settings);
    }

    @Override
    public boolean isValid() {
        // Always true, so this step never blocks Next or Finish; change events still reach the
        // wizard.
        return true;
    }

    @Override
    public void addChangeListener(final ChangeListener cl) {
        m_ChangeSupport.addChangeListener(cl);
    }

    @Override
    public void removeChangeListener(final ChangeListener cl) {
        m_ChangeSupport.removeChangeListener(cl);
    }

}

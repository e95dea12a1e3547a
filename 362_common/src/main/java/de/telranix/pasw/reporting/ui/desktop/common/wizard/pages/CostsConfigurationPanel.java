/*
 * Wraps a CostsConfigurationPage as a NetBeans wizard step that moves a report configuration into
 * and out of the page. The page is created lazily on first use unless one was set beforehand. Its
 * change events are relayed to this panel's listeners, so the wizard re-checks validity when the
 * user edits. Validity comes from the page's finishable state, and validate() adds no checks of
 * its own.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Wizard panel showing a {@link CostsConfigurationPage} to set the costs of an {@link IReportConfiguration}.
 */
public class CostsConfigurationPanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Stays null until first requested or set. A page given through setPage does not get the
     * change relay, because getComponentInt attaches it only when it creates the page itself.
     */
    private CostsConfigurationPage m_Page = null;

    public CostsConfigurationPanel() {
    }

    /**
     * Noop.
     */
    @Override
    public void validate() throws WizardValidationException {
        // nothing to do
    }

    public CostsConfigurationPage getPage() {
        return m_Page;
    }

    @SuppressWarnings(value = "NonPublicExported")
    public void setPage(final CostsConfigurationPage page) {
        m_Page = page;
    }

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    private CostsConfigurationPage getComponentInt() {
        if (m_Page == null) {
            m_Page = new CostsConfigurationPage();
            // Forwarding the page's changes makes the wizard call isValid again, so Next/Finish
            // follow the page's current state.
            m_Page.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(final ChangeEvent e) {
                    m_ChangeSupport.fireChange();
                }

            });
        }

        return m_Page;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public void readSettings(final IReportConfiguration settings) {
        // A null configuration leaves the page as it was instead of reaching the page.
        if (settings == null) {
            return;
        }
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings(final IReportConfiguration settings) {
        getComponentInt().storeSettings(settings, false);
    }

    @Override
    public boolean isValid() {
        // The page's finishable state decides whether the wizard lets the user continue, and it is
        // rechecked on every relayed change.
        return getComponentInt().isFinishable();
    }

    @Override
    public void addChangeListener(final ChangeListener lstr) {
        m_ChangeSupport.addChangeListener(lstr);
    }

    @Override
    public void removeChangeListener(final ChangeListener lstr) {
        m_ChangeSupport.removeChangeListener(lstr);
    }

}

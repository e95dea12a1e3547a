/*
 * Wizard step adapter around NominalValuesPage: it creates the page on first use, relays the
 * page's change events to the wizard's listeners, and hands reading, storing and validation to the
 * page. isValid always returns true, so bad input is blocked only by validate, which the wizard
 * calls when the user tries to leave the step.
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

public class NominalValuesPanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    private NominalValuesPage m_Page;

    @Override
    public void validate() throws WizardValidationException {
        // Fails with the page's commit or voltage-range errors.
        getComponentInt().validateInput();
    }

    @Override
    public Component getComponent() {
        return getComponentInt();
    }
    
    /**
     * Creates the page once and chains its change events into this panel's ChangeSupport, so the
     * wizard hears about voltage edits; later calls return the same page.
     */
    private NominalValuesPage getComponentInt() {
        if (m_Page == null) {
            m_Page = new NominalValuesPage();
            m_Page.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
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
    public boolean isValid() {
        return true;
    }

    @Override
    public void addChangeListener(ChangeListener lstr) {
        m_ChangeSupport.addChangeListener(lstr);
    }

    @Override
    public void removeChangeListener(ChangeListener lstr) {
        m_ChangeSupport.removeChangeListener(lstr);
    }

    @Override
    public void readSettings(IReportConfiguration settings) {
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings(IReportConfiguration settings) {
        getComponentInt().storeSettings(settings);
    }
}

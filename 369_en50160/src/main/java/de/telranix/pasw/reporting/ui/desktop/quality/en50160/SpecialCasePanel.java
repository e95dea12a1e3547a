/*
 * Wizard panel adapter for SpecialCasePage. It creates the page on first use, relays the page's
 * change events to its own listeners, and hands validation, reading and storing of settings to
 * that page.
 */
package de.telranix.pasw.reporting.ui.desktop.quality.en50160;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public class SpecialCasePanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Created by getComponentInt on first use; every method goes through it, so the page and its
     * forwarding listener are created only once.
     */
    private SpecialCasePage m_Page = null;

    public SpecialCasePanel() {
    }

    @Override
    public void validate() throws WizardValidationException {
        getComponentInt().validateAll();
    }

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    private SpecialCasePage getComponentInt() {
        if (m_Page == null) {
            m_Page = new SpecialCasePage();
            m_Page.addChangeListener(new ChangeListener() {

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
    public void readSettings(IReportConfiguration settings) {
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings(IReportConfiguration settings) {
        getComponentInt().storeSettings(settings);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public void addChangeListener(ChangeListener cl) {
        m_ChangeSupport.addChangeListener(cl);
    }

    public void removeChangeListener(ChangeListener cl) {
        m_ChangeSupport.removeChangeListener(cl);
    }
}

/*
 * Wraps a lazily created PeriodsPage as a wizard step. Reading, storing and checking the settings
 * are all handed to that one page. Edits on the page are passed on as change events to the
 * wizard's listeners. The step never blocks the Next button; a bad selection is refused only in
 * validate.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.metering.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Wizard step wrapping PeriodsPage: the two periods of the meter report and the hysteresis.
 * Overlapping or reversed free periods are refused when moving on.
 */
public class PeriodsPanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    private PeriodsPage m_Page;

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    private PeriodsPage getComponentInt() {
        // The page is built on first use and then reused, so every settings and validation call
        // works on the page the wizard shows.
        if (m_Page == null) {
            m_Page = new PeriodsPage();
            m_Page.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    // Passes each page edit on to the listeners registered on this panel.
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
        // Always true: checks happen in validate when the user moves on, not while editing.
        return true;
    }

    @Override
    public void validate() throws WizardValidationException {
        // A WizardValidationException from the page keeps the wizard on this step.
        getComponentInt().validateSelection();
    }

    @Override
    public void addChangeListener(ChangeListener lstr) {
        m_ChangeSupport.addChangeListener(lstr);
    }

    @Override
    public void removeChangeListener(ChangeListener lstr) {
        m_ChangeSupport.removeChangeListener(lstr);
    }
}

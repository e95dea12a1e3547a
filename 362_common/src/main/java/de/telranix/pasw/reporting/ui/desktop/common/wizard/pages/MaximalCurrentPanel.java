/*
 * Adapts MaximalCurrentPage to a wizard panel. It creates the page on first use and passes
 * readSettings, storeSettings and validate on to it. isValid is always true, so a missing ratio is
 * rejected only when the wizard calls validate.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Wizard panel that contains a UI to select the Isc/IL ratio<BR>
 * Only valid if a ratio is selected.
 */
public class MaximalCurrentPanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

    /**
     * Holds the listeners that the wizard registers.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    /**
     * Constructor
     */
    public MaximalCurrentPanel() {
    }

    /**
     * Created by getComponentInt on first use and null until then; it is public, so code outside
     * this class can read it.
     */
    public MaximalCurrentPage m_Component;

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    private MaximalCurrentPage getComponentInt() {
        if (m_Component == null) {
            m_Component = new MaximalCurrentPage();
        }
        return m_Component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public void readSettings(final IReportConfiguration settings) {
        // May create the page here, before it is ever shown.
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings(final IReportConfiguration settings) {
        getComponentInt().storeSettings(settings);
    }

    @Override
    public boolean isValid() {
        // Constant; the no-ratio case is caught only by validate.
        return true;
    }

    @Override
    public void validate() throws WizardValidationException {
        // Throws when the page reports ratio level -1.
        getComponentInt().validatePanel();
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

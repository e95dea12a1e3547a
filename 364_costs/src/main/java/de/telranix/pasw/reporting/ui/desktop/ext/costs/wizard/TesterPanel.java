/*
 * Wizard step that wraps TesterPage. The page is created on first use, settings calls are
 * forwarded to it, and its change events are passed on to listeners registered here. isValid
 * always returns true, so this step never blocks the wizard.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.costs.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public class TesterPanel implements WizardDescriptor.Panel<IReportConfiguration> {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    private TesterPage m_TesterPage = null;

    /** {@inheritDoc} */
    @Override
    public Component getComponent() {
        return this.getComponentInt();
    }

    /**
     * This is the single lazy creation point. readSettings and storeSettings call it too, so they
     * work before getComponent is called and all share one page.
     */
    private TesterPage getComponentInt() {
        if (this.m_TesterPage == null) {
            this.m_TesterPage = new TesterPage();
            // Forwards page changes to the listeners registered on this panel.
            this.m_TesterPage.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    TesterPanel.this.m_ChangeSupport.fireChange();
                }
            });
        }

        return this.m_TesterPage;
    }

    /** {@inheritDoc} */
    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    /** {@inheritDoc} */
    public void readSettings(final IReportConfiguration settings) {
        this.getComponentInt().readSettings(settings);
    }

    /** {@inheritDoc} */
    public void storeSettings(final IReportConfiguration settings) {
        this.getComponentInt().storeSettings(settings);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isValid() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void addChangeListener(final ChangeListener lstr) {
        this.m_ChangeSupport.addChangeListener(lstr);
    }

    /** {@inheritDoc} */
    @Override
    public void removeChangeListener(final ChangeListener lstr) {
        this.m_ChangeSupport.removeChangeListener(lstr);
    }

}

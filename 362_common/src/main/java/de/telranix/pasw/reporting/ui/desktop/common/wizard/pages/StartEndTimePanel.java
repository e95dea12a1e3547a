/*
 * Wizard step for a report's time range, built on StartEndTimePage. The page is created lazily,
 * once, and every call reaches it through getComponentInt. Its change events are forwarded to this
 * panel's listeners. Settings are read and stored by the page; the range is checked only in
 * validate, when the user tries to move on.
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
 * Wizard step wrapping StartEndTimePage: the start and end of the report's time range. Moving on
 * is refused while the start lies after the end.
 */
public class StartEndTimePanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

    /**
     * Holds the wizard's listeners; it fires each time the page reports a change.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    private StartEndTimePage m_Page;

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    /**
     * The page is created once, on first use. Its change events are forwarded to this panel's
     * listeners.
     */
    private StartEndTimePage getComponentInt() {
        if (m_Page == null) {
            m_Page = new StartEndTimePage();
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
    public void readSettings(IReportConfiguration settings) {
        // getComponentInt is used instead of the field, so reading settings before the component
        // was requested still creates the page.
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings(IReportConfiguration settings) {
        getComponentInt().storeSettings(settings);
    }

    @Override
    public boolean isValid() {
        // Always true, so the Next button is never disabled here; a reversed range is caught in
        // validate instead.
        return true;
    }

    @Override
    public void validate() throws WizardValidationException {
        // For example, a start of 10:00 and an end of 09:00 throws; the page is passed as the
        // component and the same message serves as both message texts.
        if (!getComponentInt().isRangeValid()) {
            final String msg = Bundle.StartEndTimePage_StartAfterEnd();
            throw new WizardValidationException(getComponentInt(), msg, msg);
        }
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

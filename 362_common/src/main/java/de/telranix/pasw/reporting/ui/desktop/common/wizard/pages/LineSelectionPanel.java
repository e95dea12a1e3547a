/*
 * Adapts LineSelectionPage to a wizard panel. It creates the page on first use, passes the page's
 * change events on to its own listeners, copies the L1 to L4 flags between configuration and
 * checkboxes through ConfigHelper, and hands validation to the page. isValid is always true, so
 * the no-line case is rejected only when the wizard calls validate on advancing.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * JComponent that contains a UI to select the L1, L2, L3, L4 lines<BR>
 * Only allows selection if at least one is selected.
 */
public class LineSelectionPanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

    /**
     * Holds the wizard's listeners; fired for every change event coming from the page.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    /**
     * Constructor
     */
    public LineSelectionPanel() {
    }

    /**
     * Created by getComponentInt on first use, which may be a readSettings, storeSettings or
     * validate call before the page is ever shown.
     */
    private LineSelectionPage m_Page;

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    private LineSelectionPage getComponentInt() {
        if (m_Page == null) {
            m_Page = new LineSelectionPage();
            // Registered once, when the page is created, so each checkbox event is passed on
            // exactly once per listener.
            m_Page.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(final ChangeEvent e) {
                    LineSelectionPanel.this.m_ChangeSupport.fireChange();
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
        // Constant; the at-least-one-line rule is checked only in validate.
        return true;
    }

    @Override
    public void addChangeListener(final ChangeListener lstr) {
        m_ChangeSupport.addChangeListener(lstr);
    }

    @Override
    public void removeChangeListener(final ChangeListener lstr) {
        m_ChangeSupport.removeChangeListener(lstr);
    }

    @Override
    public void readSettings(final IReportConfiguration settings) {
        final LineSelectionPage page = getComponentInt();
        // Each setter fires a change event when it actually changes a box, so loading settings can
        // notify the wizard up to four times.
        page.setL1(ConfigHelper.isInputL1(settings));
        page.setL2(ConfigHelper.isInputL2(settings));
        page.setL3(ConfigHelper.isInputL3(settings));
        page.setL4(ConfigHelper.isInputL4(settings));
    }

    @Override
    public void storeSettings(final IReportConfiguration settings) {
        final LineSelectionPage page = getComponentInt();
        // Writes all four flags, including false ones, so earlier values in the configuration are
        // overwritten.
        ConfigHelper.setIsInputL1(settings, page.isL1());
        ConfigHelper.setIsInputL2(settings, page.isL2());
        ConfigHelper.setIsInputL3(settings, page.isL3());
        ConfigHelper.setIsInputL4(settings, page.isL4());
    }

    @Override
    public void validate() throws WizardValidationException {
        // Throws when none of L1 to L4 is checked.
        getComponentInt().validateSelection();
    }
}

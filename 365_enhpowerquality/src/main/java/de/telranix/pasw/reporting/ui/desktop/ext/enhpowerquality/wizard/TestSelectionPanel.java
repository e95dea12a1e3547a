/*
 * Adapts TestSelectionPage to the wizard's panel interface: the page is created lazily on first
 * use, and reading and storing settings is forwarded to it. The panel always reports itself valid
 * and keeps registered change listeners in m_ChangeSupport.
 */
package de.telranix.pasw.reporting.ui.desktop.ext.enhpowerquality.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public class TestSelectionPanel implements WizardDescriptor.Panel<IReportConfiguration> {

    private TestSelectionPage m_Page;
    /**
     * Holds listeners added through addChangeListener and removed through removeChangeListener.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    /**
     * Get the visual component for the panel. The component is created on
     * first use.
     *
     * @return component the UI component of this wizard panel
     */
    public Component getComponent() {
        return getComponentInt();
    }

    private TestSelectionPage getComponentInt() {
        // The first call creates the page, and later calls reuse it, so the choices on the page
        // persist while the wizard moves between pages.
        if (m_Page == null) {
            m_Page = new TestSelectionPage();
        }
        return m_Page;
    }

    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    public boolean isValid() {
        // Always true, so this page never blocks the wizard from moving on.
        return true;
    }

    public void addChangeListener(ChangeListener lstr) {
        m_ChangeSupport.addChangeListener(lstr);
    }

    public void removeChangeListener(ChangeListener lstr) {
        m_ChangeSupport.removeChangeListener(lstr);
    }

    @Override
    public void readSettings(IReportConfiguration settings) {
        // Goes through getComponentInt, so settings can be read before the component has been
        // requested and the page is created on demand.
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings(IReportConfiguration settings) {
        getComponentInt().storeSettings(settings);
    }
}

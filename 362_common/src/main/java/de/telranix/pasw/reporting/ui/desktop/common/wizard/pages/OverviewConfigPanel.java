/*
 * Wizard step adapter around OverviewConfigPage that copies the recording-vacancy setting between
 * the report configuration and the checkbox through ConfigHelper. The page is created on first
 * access, and its change events are relayed to the wizard's listeners. The step always reports
 * itself valid, so nothing on it can stop the wizard.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public class OverviewConfigPanel implements WizardDescriptor.Panel<IReportConfiguration> {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    private OverviewConfigPage m_Page;

    @Override
    public Component getComponent() {
        return getComponentInt();
    }
    
    /**
     * Creates the page once and forwards each of its change events, so the wizard sees checkbox
     * changes; later calls return the same page.
     */
    private OverviewConfigPage getComponentInt() {
        if (m_Page == null) {
            m_Page = new OverviewConfigPage();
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
    /**
     * Sets the checkbox from the configuration; because the checkbox forwards its state changes,
     * this can fire a change event to the wizard.
     */
    @Override
    public void readSettings(IReportConfiguration settings) {
        getComponentInt().setShowRecVacancy(ConfigHelper.showRecordingVacancy(settings));
    }

    /**
     * Writes the checkbox state into the settings passed in, unlike NominalValuesPage, which
     * writes into the configuration it kept during reading.
     */
    @Override
    public void storeSettings(IReportConfiguration settings) {
        ConfigHelper.setShowRecordingVacancy(settings, getComponentInt().isShowRecVacancy());
    }
}

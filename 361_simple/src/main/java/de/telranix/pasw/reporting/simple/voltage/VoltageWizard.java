package de.telranix.pasw.reporting.simple.voltage;

import de.telranix.pasw.reporting.IWizard;
import de.telranix.pasw.reporting.ui.wizard.DeviceSelectPage;
import de.telranix.pasw.reporting.ui.wizard.StartEndDatePage;
import de.telranix.pasw.reporting.ui.wizard.TesterPage;

import java.util.Map;

import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;

/**
 * Wizard for the 'SimpleUReport' sample report.
 * The wizard shows the pages of the user interface.
 */
public class VoltageWizard implements IWizard {

    /**
     * Stays null until show() returns a result; a failed display leaves it unchanged.
     */
    private Map<String, Object> m_NewParameters = null;
    private Map<String, Object> m_InitialParameters = null;

    @Override
    public Map<String, Object> getParameter() {
        return m_NewParameters;
    }

    @Override
    public void setParameter(final Map<String, Object> initialParameter) {
        m_InitialParameters = initialParameter;
    }

    /**
     * Set user interface.
     * Within this function the wizard pages are defined.
     */
    @Override
    public boolean show() {
        // Pages are shown in this order: device selection, then time range, then the tester page.
        final Wizard createWizard = WizardPage.createWizard(new Class[]{
                    DeviceSelectPage.class,
                    StartEndDatePage.class,
                    TesterPage.class,});

        try {
            // Unchecked cast of the wizard result; the initial parameters seed the pages.
            m_NewParameters = (Map<String, Object>) WizardDisplayer.showWizard(createWizard, null, null, m_InitialParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancelled or failed: no parameters.
        return m_NewParameters != null;
    }
}

/*
 * Shows a six-page wizard seeded with the parameters given to setParameter, and keeps the map it
 * returns for getParameter; show reports whether a map came back.
 */
package de.telranix.pasw.reporting.quality.en61000_2_4;

import de.telranix.pasw.reporting.IWizard;
import de.telranix.pasw.reporting.quality.en61000_2_4.wizard.ClassSelectionPage;
import de.telranix.pasw.reporting.ui.wizard.DeviceSelectPage;
import de.telranix.pasw.reporting.ui.wizard.LineSelectionPanel;
import de.telranix.pasw.reporting.ui.wizard.NominalValuesPanel;
import de.telranix.pasw.reporting.ui.wizard.StartEndDatePage;
import de.telranix.pasw.reporting.ui.wizard.TesterPage;

import java.awt.Rectangle;
import java.util.Map;

import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;

public class ReportWizard implements IWizard {

    private Map<String, Object> m_NewParameters = null;
    private Map<String, Object> m_InitialParameters = null;

    @Override
    public Map<String, Object> getParameter() {
        return m_NewParameters;
    }

    @Override
    public void setParameter(Map<String, Object> params) {
        m_InitialParameters = params;
    }

    @Override
    public boolean show() {
        // Pages in display order: device, nominal values, limit class, lines, period and tester.
        Class<?>[] steps = new Class<?>[] {
                DeviceSelectPage.class,
                NominalValuesPanel.class,
                ClassSelectionPage.class,
                LineSelectionPanel.class,
                StartEndDatePage.class,
                TesterPage.class
        };

        Wizard wiz = WizardPage.createWizard(steps);
        try {
            // The result is cast unchecked to a string-keyed map. If an exception is thrown the
            // assignment is skipped, so a result from an earlier show call stays in place.
            m_NewParameters = (Map<String, Object>) WizardDisplayer.showWizard(wiz, new Rectangle(800, 600), null, m_InitialParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancelled or failed: no parameters.
        return m_NewParameters != null;
    }

}

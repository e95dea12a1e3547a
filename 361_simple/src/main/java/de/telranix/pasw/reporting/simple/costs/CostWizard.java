/*
 * Shows a four-page wizard (device selection, start and end date, cost settings, tester), seeded
 * with the map given to setParameter. show keeps the map the wizard returns and reports success
 * only when that map isn't null; getParameter then hands it out.
 */
package de.telranix.pasw.reporting.simple.costs;

import de.telranix.pasw.reporting.IWizard;
import de.telranix.pasw.reporting.simple.costs.wizard.CostsPage;
import de.telranix.pasw.reporting.ui.wizard.DeviceSelectPage;
import de.telranix.pasw.reporting.ui.wizard.StartEndDatePage;
import de.telranix.pasw.reporting.ui.wizard.TesterPage;

import java.awt.Rectangle;
import java.util.Map;

import org.netbeans.api.wizard.WizardDisplayer;
import org.netbeans.spi.wizard.Wizard;
import org.netbeans.spi.wizard.WizardPage;

public class CostWizard implements IWizard {

    private Map<String, Object> m_NewParameters = null;
    private Map<String, Object> m_InitialParas = null;

    @Override
    public Map<String, Object> getParameter() {
        return m_NewParameters;
    }

    @Override
    public void setParameter(Map<String, Object> map) {
        m_InitialParas = map;
    }

    @Override
    public boolean show() {
        // The order of this array sets the order of the pages.
        Wizard wizard = WizardPage.createWizard(new Class[]{
                    DeviceSelectPage.class, StartEndDatePage.class,
                    CostsPage.class, TesterPage.class
                });
        try {
            // Opens in an 800 by 600 area; a null return replaces any earlier result.
            m_NewParameters = (Map<String, Object>) WizardDisplayer.showWizard(wizard, new Rectangle(800, 600), null, m_InitialParas);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Cancelled or failed: no parameters.
        return m_NewParameters != null;
    }

}

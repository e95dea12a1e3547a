package de.telranix.pasw.reporting.quality.en50160;

import de.telranix.pasw.reporting.IWizard;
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

/**
 * Wizard for all needed information
 */
public class EN50160Wizard implements IWizard{

	/**
	* Result of the wizard.
	*/
	private Map<String, Object> m_NewParameters = null;
	
	/**
	* Settings if they exist.
	*/
	private Map<String, Object> m_InitialParameters = null;
	
	public EN50160Wizard() {

	}
	
	/**
	* Returns the new parameters.
	*
	* @return the new parameters
	*/
	public Map<String, Object> getParameter() {
		return m_NewParameters;
	}
	
	/**
	* Setting the parameters to use.
	*
	* @param pParameer
	*            parameter to use.
	*/
	public void setParameter(final Map<String, Object> pParameer) {
		m_InitialParameters = pParameer;
	}
	
	/**
	* Shows the wizard.
	*/
	public boolean show() {
		// The order of these pages is the order of the wizard steps: devices, nominal values, line
		// selection, date range, tester.
		final Wizard lWizard = WizardPage.createWizard(new Class[] {DeviceSelectPage.class, NominalValuesPanel.class, LineSelectionPanel.class, StartEndDatePage.class, TesterPage.class});
		try {
			// m_InitialParameters may still be null here. If showWizard throws, the exception is
			// only printed and m_NewParameters keeps its previous value.
			m_NewParameters = (Map<String, Object>)WizardDisplayer.showWizard(lWizard, new Rectangle(800, 600), null, m_InitialParameters);
		}
		catch (Exception lException) {
			lException.printStackTrace();
		}

		// Cancelled or failed: no parameters.
		return m_NewParameters != null;
	}
}

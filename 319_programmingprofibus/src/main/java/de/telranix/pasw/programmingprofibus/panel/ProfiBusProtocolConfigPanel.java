package de.telranix.pasw.programmingprofibus.panel;

import de.telranix.pasw.programmingprofibus.AbstractProfiBusPart;
import de.telranix.pasw.programmingprofibus.ProfiBusWritePart;
import de.telranix.pasw.programmingprofibus.tools.ResourceTool;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

/**
 * JPanel for the ProfiBus profile number configuration on a ProfiBusPart.<br>
 * Holds JElements for the profile number.
 * 
 */
@SuppressWarnings("serial")
public class ProfiBusProtocolConfigPanel extends JPanel
{
	private AbstractProfiBusPart m_Part;	// instance of the ProfiBus Part
	private JLabel lbProfileNr;
	private JSpinner spProfileNr;

	/**
	 * creates the JPanel for the ProfiBus profile number configuration
	 */
	public ProfiBusProtocolConfigPanel()
	{
		initComponents();
	}

	/**
	 * called when JPanel should be enabled/disabled for user changes<br>
	 * Enables or disables every component on the panel.
	 * 
	 * @param pActive <code>true</code> when the panel should be enabled for user changes, <code>false</code> when user
	 *          editing should be blocked
	 */
	@Override
	public void setEnabled(boolean pActive)
	{
		// JPanel does not pass its enabled state on to child components, so the label and spinner
		// are switched here as well.
		super.setEnabled(pActive);
		lbProfileNr.setEnabled(pActive);
		spProfileNr.setEnabled(pActive);
	}

	/**
	 * updates all text JElements to the current language
	 */
	public void updateLanguage()
	{
		lbProfileNr.setText(ResourceTool.getResource("ProfiBusProgramPart.ProfileNr"));
	}

	/**
	 * sets the ProfiBusPart whose profile number is configured and initializes the spinner with its value.
	 * 
	 * @param pPart current instance of the ProfiBusPart
	 */
	public void setPart(AbstractProfiBusPart pPart)
	{
		m_Part = pPart;
		// -1 means no profile number is set (the read panel stores -1 in data mode); 0 replaces it
		// so the spinner gets a usable start value.
		int defProfileNr = m_Part.getProfileNr();
		if (defProfileNr == -1)
		{
			defProfileNr = 0;
		}
		int minProfileNr = 0;
		// Write parts accept profile numbers from 16 up; read parts start at 0.
		if (m_Part instanceof ProfiBusWritePart)
		{
			minProfileNr = 16;
		}
		// SpinnerNumberModel rejects a start value outside its bounds, so low values are raised to
		// the minimum; for example, a write part holding 5 shows 16. Values above 255 are not
		// lowered, so the stored number must not exceed 255.
		if (defProfileNr < minProfileNr)
		{
			defProfileNr = minProfileNr;
		}
		SpinnerNumberModel model = new SpinnerNumberModel(defProfileNr, minProfileNr, 255, 1);
		spProfileNr.setModel(model);
	}

	/**
	 * saves the profile number of the spinner in the current ProfiBusPart.
	 */
	public void saveConfig()
	{
		// The model is built from int values, so the spinner returns an Integer. setPart must have
		// run first, or m_Part is null.
		int profileNr = (Integer) spProfileNr.getValue();
		m_Part.setProfileNr(profileNr);
	}

	/**
	 * checks if all components on the Panel have their required content filled<br>
	 * 
	 * @return true if all required components have their user entry filled
	 */
	public boolean isOK()
	{
		// Always true: the spinner model already keeps the value within its range.
		return true;
	}

	private void initComponents()
	{
		lbProfileNr = new JLabel();
		spProfileNr = new JSpinner();

		// Placeholder text; updateLanguage sets the real label.
		lbProfileNr.setText("jLabel1");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
						layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(lbProfileNr)
										.addPreferredGap(
														LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(spProfileNr, GroupLayout.DEFAULT_SIZE,
														235, Short.MAX_VALUE).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
						layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
														layout
																		.createParallelGroup(
																						Alignment.BASELINE)
																		.addComponent(lbProfileNr)
																		.addComponent(spProfileNr,
																						GroupLayout.PREFERRED_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)));
	}
}

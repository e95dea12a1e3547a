/*
 * Edits two settings of a TariffControlProgramPart: a tariff type bitmask and a boolean input
 * polarity. The constructor builds the components and then replaces their placeholder texts with
 * translated ones. setPart maps bit 0x01 to the Wh/VAh checkbox and bit 0x02 to the Q/h checkbox.
 * It maps polarity TRUE to rbHTTrue and anything else to rbHTFalse. saveConfig rebuilds the mask
 * and the polarity from those controls and writes both back, so setPart must be called before
 * saveConfig.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.TariffControlProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import javax.swing.BorderFactory;

public class TariffControlConfigPanel extends ConfigPanel
{
	/** MEMBER */
	private TariffControlProgramPart m_Part = null;

	/**
	 * Constructor
	 *
	 */
	public TariffControlConfigPanel()
	{
		initComponents();
		// Must follow initComponents: the components have to exist, and their placeholder texts
		// and empty titled borders are overwritten here.
		updateLanguage();
	}

	/*
	 * Übersetzt alle Textfelder, wie Labels, Titel und Checkboxen
	 */
	private void updateLanguage()
	{
		String mText;

		// Überschrift über der CheckBox Auswahl
		mText = ResourceTool.getResource("TariffControlPart.EnergyType");
		// A new titled border replaces the empty-titled one from initComponents.
		pnlEnergyType.setBorder(BorderFactory.createTitledBorder(mText));

		// Text der Checkbox WH/VAh
		mText = ResourceTool.getResource("TariffControlPart.ConfigWhVAh");
		cbTariffWH.setText(mText);

		/** Q/h Checkbox */
		mText = ResourceTool.getResource("TariffControlPart.ConfigQh");
		cbTariffQH.setText(mText);

		/** Überschrift über der RadioButton Box */
		mText = ResourceTool.getResource("TariffControlPart.InputPolarity");
		pnlPolarity.setBorder(BorderFactory.createTitledBorder(mText));

		// RadioButton 1, High Tariff für Aus
		mText = ResourceTool.getResource("TariffControlPart.PolarityHTNT");
		rbHTFalse.setText(mText);

		// RadioButton 2, High Tariff für An
		mText = ResourceTool.getResource("TariffControlPart.PolarityNTHT");
		rbHTTrue.setText(mText);

	}

	/**  Initialisiert die Komponenten des Panels, wird im Konstruktor aufgerufen. */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		// Holding both radio buttons, this group lets at most one of them be selected at a time.
		buttonGroup1 = new javax.swing.ButtonGroup();
		pnlEnergyType = new javax.swing.JPanel();
		cbTariffQH = new javax.swing.JCheckBox();
		cbTariffWH = new javax.swing.JCheckBox();
		pnlPolarity = new javax.swing.JPanel();
		rbHTFalse = new javax.swing.JRadioButton();
		rbHTTrue = new javax.swing.JRadioButton();

		setName("Form");

		// The title stays empty here; updateLanguage fills it in afterwards.
		pnlEnergyType.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		pnlEnergyType.setName("pnlEnergyType");

		cbTariffQH.setText("jCheckBox2");
		cbTariffQH.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbTariffQH.setName("cbTariffQH");

		cbTariffWH.setText("jCheckBox1");
		cbTariffWH.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbTariffWH.setName("cbTariffWH");

		javax.swing.GroupLayout pnlEnergyTypeLayout = new javax.swing.GroupLayout(pnlEnergyType);
		pnlEnergyType.setLayout(pnlEnergyTypeLayout);
		pnlEnergyTypeLayout.setHorizontalGroup(
			pnlEnergyTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlEnergyTypeLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(pnlEnergyTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(cbTariffWH)
						.addComponent(cbTariffQH))
					.addContainerGap(107, Short.MAX_VALUE))
		);
		pnlEnergyTypeLayout.setVerticalGroup(
			pnlEnergyTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlEnergyTypeLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(cbTariffWH)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(cbTariffQH)
					.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		pnlPolarity.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		pnlPolarity.setName("pnlPolarity");

		// Both radio buttons join buttonGroup1, so selecting one deselects the other.
		buttonGroup1.add(rbHTFalse);
		rbHTFalse.setText("jRadioButton1");
		rbHTFalse.setName("rbHTFalse");

		buttonGroup1.add(rbHTTrue);
		rbHTTrue.setText("jRadioButton2");
		rbHTTrue.setName("rbHTTrue");

		javax.swing.GroupLayout pnlPolarityLayout = new javax.swing.GroupLayout(pnlPolarity);
		pnlPolarity.setLayout(pnlPolarityLayout);
		pnlPolarityLayout.setHorizontalGroup(
			pnlPolarityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlPolarityLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(pnlPolarityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(rbHTFalse)
						.addComponent(rbHTTrue))
					.addContainerGap(90, Short.MAX_VALUE))
		);
		pnlPolarityLayout.setVerticalGroup(
			pnlPolarityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlPolarityLayout.createSequentialGroup()
					.addComponent(rbHTFalse)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(rbHTTrue)
					.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(pnlEnergyType, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(pnlPolarity, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(pnlEnergyType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(pnlPolarity, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}// </editor-fold>//GEN-END:initComponents

	@Override
	public boolean validateConfig()
	{
		return true;
	}

	/**
	 * speichert die Einstellungen auf 'm_Part'
	 *
	 * @return immer true
	 */
	@Override
	public boolean saveConfig()
	{
		// The mask starts at 0, so with no box ticked the part receives 0. Example: both ticked
		// gives 0x01 | 0x02 = 3; only Q/h ticked gives 2.
		int tarifftype = 0;

		if(cbTariffWH.isSelected())
		{
			tarifftype |= 0x01;
		}

		if(cbTariffQH.isSelected())
		{
			tarifftype |= 0x02;
		}

		// Written unconditionally, including a mask of 0.
		m_Part.setTariffType(tarifftype);

		// Polarity is true only when rbHTTrue is selected. If neither button is selected, as
		// before any setPart, it is saved as false.
		boolean polarity = false;
		if(rbHTTrue.isSelected())
		{
			polarity = true;
		}

		m_Part.setPolarity(polarity);
		return true;
	}

	public void setPart(TariffControlProgramPart tariffcontrolProgramPart)
	{
		// All controls are loaded from this part. Checkboxes are only ever ticked here, never
		// unticked, so their starting state is the unticked default from initComponents.
		m_Part = tariffcontrolProgramPart;

		// The mask is read once per bit. Example: type 3 ticks both boxes, type 1 ticks only
		// Wh/VAh, and type 0 ticks neither.
		if((m_Part.getTariffType() & 0x01) != 0)
		{
			cbTariffWH.setSelected(true);
		}

		if((m_Part.getTariffType() & 0x02) != 0)
		{
			cbTariffQH.setSelected(true);
		}

		// Boolean.TRUE.equals is true only for a true polarity. A false or null polarity falls
		// through to the else branch.
		if(Boolean.TRUE.equals(m_Part.getPolarity()))
		{
			rbHTTrue.setSelected(true);
		}
		else
		{
			// After setPart, exactly one of the two radio buttons is always selected.
			rbHTFalse.setSelected(true);
		}

	}

	// Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox cbTariffQH;
    private javax.swing.JCheckBox cbTariffWH;
    private javax.swing.JPanel pnlEnergyType;
    private javax.swing.JPanel pnlPolarity;
    private javax.swing.JRadioButton rbHTFalse;
    private javax.swing.JRadioButton rbHTTrue;
    // Ende der Variablendeklaration//GEN-END:variables
}

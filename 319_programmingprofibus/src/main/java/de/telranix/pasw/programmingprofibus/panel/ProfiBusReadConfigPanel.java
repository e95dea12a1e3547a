package de.telranix.pasw.programmingprofibus.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingprofibus.ProfiBusReadPart;
import de.telranix.pasw.programmingprofibus.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.LayoutStyle;

/**
 * JPanel for the ProfiBusReadPart configuration.<br>
 * Holds JElements for the read mode, the profile number and the ProfiBus parameters.
 * 
 */
@SuppressWarnings("serial")
public class ProfiBusReadConfigPanel extends ConfigPanel
{
	/**
	 * Null until setPart is called; saveConfig and setPart's sub panel calls rely on it.
	 */
	private ProfiBusReadPart m_Part = null; // instance of the ProfiBus Part
	private JComboBox jComboBox1;
	private ProfiBusParameterConfigPanel profiBusParameterConfigPanel;
	private ProfiBusProtocolConfigPanel profiBusProtocolConfigPanel;

	/**
	 * creates the JPanel for the ProfiBusReadPart configuration
	 */
	public ProfiBusReadConfigPanel()
	{
		initComponents();
		// Must follow initComponents, because updateLanguage uses the sub panels created there.
		updateLanguage();
	}

	/**
	 * updates all text JElements to the current language
	 */
	public void updateLanguage()
	{
		profiBusProtocolConfigPanel.updateLanguage();

		String borderString = ResourceTool.getResource("ProfiBusProgramPart.ProfiBusParameter");
		profiBusParameterConfigPanel.setBorder(BorderFactory.createTitledBorder(borderString));
		profiBusParameterConfigPanel.updateLanguage();
	}

	/**
	 * saves the content of the sub panels in the current ProfiBusReadPart if they are OK. <br>
	 * When reading ProfiBus data is selected, the profile number of the part is reset to -1.
	 * 
	 * @return true if the save was successful, otherwise false
	 */
	public boolean saveConfig()
	{
		boolean isOK = profiBusProtocolConfigPanel.isOK();
		// Index 1 is the second entry added in setPart, reading a profile; index 0 reads plain
		// ProfiBus data. Only in profile mode does the parameter panel take part in the check.
		if (jComboBox1.getSelectedIndex() == 1)
		{
			isOK &= profiBusParameterConfigPanel.isOK();
		}

		if (isOK)
		{
			// The parameter panel is saved in both modes; only the profile number depends on the
			// mode.
			profiBusParameterConfigPanel.saveConfig();
			if (jComboBox1.getSelectedIndex() == 1)
			{
				profiBusProtocolConfigPanel.saveConfig();
			}
			else
			{
				// -1 marks data mode: setPart maps it back to index 0, and the protocol panel
				// shows it as 0.
				m_Part.setProfileNr(-1);
			}
			// The part's texts are refreshed and the part validated only after a successful save.
			m_Part.updateLanguage();
			m_Part.validate();
		}
		return isOK;
	}

	/**
	 * sets the ProfiBusReadPart to configure and initializes all components with its values.
	 * 
	 * @param pPart current instance of the ProfiBusReadPart
	 */
	public void setPart(ProfiBusReadPart pPart)
	{
		m_Part = pPart;

		// The model is rebuilt on every setPart so the entries use the current language. Their
		// order fixes the meaning of indices 0 and 1 used throughout this class.
		@SuppressWarnings("rawtypes")
		DefaultComboBoxModel modeltyp = new DefaultComboBoxModel();
		modeltyp.addElement(ResourceTool.getResource("ProfiBusReadPart.ReadProfiBusData"));
		modeltyp.addElement(ResourceTool.getResource("ProfiBusReadPart.ReadProfiBusProfile"));
		jComboBox1.setModel(modeltyp);

		// Only -1 selects data mode; any other stored number selects profile mode.
		if (m_Part.getProfileNr() == -1)
		{
			jComboBox1.setSelectedIndex(0);
		}
		else
		{
			jComboBox1.setSelectedIndex(1);
		}

		// Sets the enabled state directly, so it holds whether or not the selection change raised
		// an action event.
		profiBusProtocolConfigPanel.setEnabled(jComboBox1.getSelectedIndex() == 1);
		profiBusProtocolConfigPanel.setPart(m_Part);

		profiBusParameterConfigPanel.setPart(m_Part);
	}

	private void initComponents() {

	    jComboBox1 = new JComboBox();
	    profiBusProtocolConfigPanel = new ProfiBusProtocolConfigPanel();
	    profiBusParameterConfigPanel = new ProfiBusParameterConfigPanel();

	    // Placeholder items; setPart replaces this model.
	    jComboBox1.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	    jComboBox1.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    jComboBox1ActionPerformed(evt);
		}
	    });

	    GroupLayout layout = new GroupLayout(this);
	    this.setLayout(layout);
	    layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup()
		    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
			    .addGroup(Alignment.LEADING,
				    layout.createSequentialGroup().addContainerGap().addComponent(profiBusParameterConfigPanel, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE))
			    .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jComboBox1, 0, 395, Short.MAX_VALUE))
			    .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(profiBusProtocolConfigPanel, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)))
			    .addContainerGap()));
	    layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
		    layout.createSequentialGroup().addContainerGap().addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
			    .addComponent(profiBusProtocolConfigPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			    .addComponent(profiBusParameterConfigPanel, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE).addContainerGap()));
	}

	private void jComboBox1ActionPerformed(ActionEvent evt)
	{
		// The profile number is editable only while profile mode is selected.
		profiBusProtocolConfigPanel.setEnabled(jComboBox1.getSelectedIndex() == 1);
	}
}

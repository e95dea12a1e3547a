/*
 * Builds the phase mapping editor as two tables, one for voltage inputs and one for current
 * inputs, each with a bold header row and one row per input. initComponents only places the two
 * empty bordered panels; setConfiguration clears them and, if the configuration contains an
 * IPhaseMappingConfiguration, lays out fresh GroupLayouts with a mapping selector per input and,
 * for current inputs, an extra boolean editor for inversion. The editors receive the
 * configuration's elements directly, and getOKAction and getCancelAction return null. getTitle
 * reads the item stored by setConfiguration, so it needs that call first.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class PhaseMappingConfigPanel extends JPanel implements ITelranixPanel, IConfigurationSubPanel {

	/**
	 * Set only by setConfiguration when the item exists; otherwise it stays null or keeps the
	 * previous item, and getTitle dereferences it.
	 */
	private IPhaseMappingConfiguration m_PMConfig;

	public PhaseMappingConfigPanel(){
        initComponents();
		updateLanguage();
	}
	
	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#updateLanguage()
	 */
	public void updateLanguage() {
	    // Only the two border titles are localised here; header and row labels are read from
	    // resources in setConfiguration and change language only on its next call.
	    String tmpString = ResourceTool.getResource("PASW.voltage");
		pnlVoltage.setBorder(BorderFactory.createTitledBorder(tmpString));
		tmpString = ResourceTool.getResource("PASW.current");
		pnlCurrent.setBorder(BorderFactory.createTitledBorder(tmpString));

	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
	 */
	public String getTitle() {
		return m_PMConfig.getDisplayName();
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.ui.ITelranixPanel#getOKAction()
	 */
	public DialogAction getOKAction() {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.ui.ITelranixPanel#getCancelAction()
	 */
	public DialogAction getCancelAction() {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.ui.ITelranixPanel#getHelpID()
	 */
	public String getHelpID() {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel#setConfiguration(de.telranix.pasw.device.configuration.IConfiguration)
	 */
	public void setConfiguration(IConfiguration aConfig) {
		String tmpIstString = ResourceTool.getResource("PASW.IsState");
		String tmpSollString = ResourceTool.getResource("PASW.ShouldState");
		String tmpKlaString = ResourceTool.getResource("PASW.ChangeKL");
		
		// Both panels are emptied first so repeated calls do not leave components from the
		// previous configuration; without a phase mapping item they stay empty.
		pnlCurrent.removeAll();
		pnlVoltage.removeAll();

		// Wenn so etwas in der Konfig enthalten ist...
		if(aConfig.hasConfigurationItem(IPhaseMappingConfiguration.class)){
			
			// Spannung
			GroupLayout layoutSpannung = new GroupLayout(pnlVoltage);
			// A new GroupLayout per call: horizontally a sequence gap, col1, gap, col2, gap;
			// vertically a sequence of rows, so every label and editor lands once in a column
			// group and once in a row group, as GroupLayout requires.
			pnlVoltage.setLayout(layoutSpannung);
			GroupLayout.SequentialGroup hor = layoutSpannung.createSequentialGroup();
			GroupLayout.SequentialGroup ver = layoutSpannung.createSequentialGroup();
			layoutSpannung.setVerticalGroup(ver);
			layoutSpannung.setHorizontalGroup(hor);
			hor.addContainerGap();  // Abstand links
			ver.addContainerGap();  // Abstand oben

			// Spaltendefinitionen
			GroupLayout.ParallelGroup col1 = layoutSpannung.createParallelGroup(GroupLayout.Alignment.LEADING);
			GroupLayout.ParallelGroup col2 = layoutSpannung.createParallelGroup(GroupLayout.Alignment.LEADING);
			hor.addGroup(col1);
			hor.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
			hor.addGroup(col2);
			hor.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
			
			// Kopfzeile erzeugen
			JLabel sollWert = new JLabel(tmpSollString);
			sollWert.setFont(sollWert.getFont().deriveFont(Font.BOLD));
			col1.addComponent(sollWert);
			JLabel istWert = new JLabel(tmpIstString);
			istWert.setFont(istWert.getFont().deriveFont(Font.BOLD));
			col2.addComponent(istWert);
			// Header row: the PASW.ShouldState caption heads the label column and the PASW.IsState
			// caption the editor column, aligned on their baseline.
			GroupLayout.ParallelGroup row = layoutSpannung.createParallelGroup(GroupLayout.Alignment.BASELINE);
			row.addComponent(istWert);
			row.addComponent(sollWert);
			ver.addGroup(row);

			// Inhalt erzeugen mit den Input - Elementen
			m_PMConfig = aConfig.getConfigurationItem(IPhaseMappingConfiguration.class);
			// One row per voltage input: its resource name as bold label and a selector bound to
			// getMappingU(input) offering every voltage input as choice, so three inputs give
			// three rows below the header.
			for(Input input: m_PMConfig.getVoltageInputs()){
				row = layoutSpannung.createParallelGroup(GroupLayout.Alignment.BASELINE);
				ver.addGroup(row);
				ver.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
				SetElementEditor mappingEditor = new SetElementEditor();
				mappingEditor.setElement(m_PMConfig.getMappingU(input), m_PMConfig.getVoltageInputs());
				sollWert = new JLabel(ResourceTool.getResource(input));
				sollWert.setFont(sollWert.getFont().deriveFont(Font.BOLD));
				col1.addComponent(sollWert);
				col2.addComponent(mappingEditor);
				row.addComponent(sollWert);
				row.addComponent(mappingEditor);
			}

			// Strom
			GroupLayout layoutStrom = new GroupLayout(pnlCurrent);
			pnlCurrent.setLayout(layoutStrom);
			hor = layoutStrom.createSequentialGroup();
			ver = layoutStrom.createSequentialGroup();
			layoutStrom.setVerticalGroup(ver);
			layoutStrom.setHorizontalGroup(hor);
			hor.addContainerGap();  // Abstand links
			ver.addContainerGap();  // Abstand oben
			// Spaltendefinitionen
			col1 = layoutStrom.createParallelGroup(GroupLayout.Alignment.LEADING);
			col2 = layoutStrom.createParallelGroup(GroupLayout.Alignment.LEADING);
			hor.addGroup(col1);
			hor.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
			hor.addGroup(col2);
			hor.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
			
			// Kopfzeile erzeugen
			sollWert = new JLabel(tmpSollString);
			sollWert.setFont(sollWert.getFont().deriveFont(Font.BOLD));
			col1.addComponent(sollWert);
			istWert = new JLabel(tmpIstString);
			istWert.setFont(istWert.getFont().deriveFont(Font.BOLD));
			col2.addComponent(istWert);
			GroupLayout.ParallelGroup row2 = layoutStrom.createParallelGroup(GroupLayout.Alignment.BASELINE);
			row2.addComponent(istWert);
			row2.addComponent(sollWert);
			ver.addGroup(row2);

			// Inhalt erzeugen mit den Input - Elementen
			for(Input input: m_PMConfig.getCurrentInputs()){
				// Each current input takes two vertical rows: the first holds label and a selector
				// bound to getMappingI(input), the second the boolean editor for getInvertI(input)
				// captioned by PASW.ChangeKL; both editors sit in col2, so the boolean editor
				// lines up under the selector.
				row = layoutStrom.createParallelGroup(GroupLayout.Alignment.BASELINE);
				row2 = layoutStrom.createParallelGroup(GroupLayout.Alignment.BASELINE);
				ver.addGroup(row);
				ver.addGroup(row2);
				ver.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
				sollWert = new JLabel(ResourceTool.getResource(input));
				sollWert.setFont(sollWert.getFont().deriveFont(Font.BOLD));
				col1.addComponent(sollWert);
				SetElementEditor mappingEditor = new SetElementEditor();
				mappingEditor.setElement(m_PMConfig.getMappingI(input), m_PMConfig.getCurrentInputs());

				col2.addComponent(mappingEditor);  // Mappingelement
				BooleanElementEditor bee = new BooleanElementEditor();
				bee.setElement(m_PMConfig.getInvertI(input));
				bee.setLabel(tmpKlaString);
				col2.addComponent(bee);	// Invertierung

				row.addComponent(sollWert);
				row.addComponent(mappingEditor);
				row2.addComponent(bee);
			}

		}

	}
   
    /**
     * Static frame: a GridBagLayout where REMAINDER ends the voltage panel's row so the current
     * panel goes below it, both filling and sharing extra space equally; the German border titles
     * are overwritten by updateLanguage in the constructor.
     */
    private void initComponents() {

        pnlVoltage = new javax.swing.JPanel();
        pnlCurrent = new javax.swing.JPanel();

        setLayout(new java.awt.GridBagLayout());

        pnlVoltage.setBorder(javax.swing.BorderFactory.createTitledBorder("Spannung"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        add(pnlVoltage, gridBagConstraints);

        pnlCurrent.setBorder(javax.swing.BorderFactory.createTitledBorder("Strom"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.RELATIVE;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(4, 4, 4, 4);
        add(pnlCurrent, gridBagConstraints1);

    }

    // Variables declaration - do not modify
    private javax.swing.JPanel pnlCurrent;
    private javax.swing.JPanel pnlVoltage;
    // End of variables declaration
    
}

/*
 * Edits the reset flags of a ResetEnergyProgramPart, a bit mask shown as four checkboxes with one
 * bit each: 1, 2, 4 and 8. setPart decodes the part's mask into checked boxes, and saveConfig
 * rebuilds the mask from the boxes. The constructor builds the checkboxes and gives them localized
 * texts. setPart must run before saveConfig, since it is the only place m_Part is set, and
 * validateConfig accepts every state.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.ResetEnergyProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.LayoutStyle;

/**
 * ConfigPanel fuer den ProgramPart ResetEnergyProgramPart
 *
 */
public class ResetEnergyConfigPanel extends ConfigPanel
{
    /**
     * The part being edited; it is null until setPart is called.
     */
    private ResetEnergyProgramPart m_Part = null;
    
    /**
     * Creates the Panel and updates the UI to the current language
     */
    public ResetEnergyConfigPanel()
    {
        initComponents();
        updateLanguage();
    }
	
	private void updateLanguage()
	{
		// Each checkbox text comes from its own resource key, replacing the placeholder texts set
		// in initComponents.
		String mText = ResourceTool.getResource("ResetPart.ConfigWhVAh");
		cbResetWH.setText(mText);
		mText = ResourceTool.getResource("ResetPart.ConfigVArh");
		cbResetQH.setText(mText);
		mText = ResourceTool.getResource("ResetPart.ConfigMinMax");
		cbResetMinMax.setText(mText);
		mText = ResourceTool.getResource("ResetPart.ConfigEmaxReset");
		cbResetEmax.setText(mText);
	}

    // <editor-fold defaultstate="collapsed" desc="Erzeugter Quellcode">
    private void initComponents() {

        cbResetWH = new JCheckBox();
        cbResetQH = new JCheckBox();
        cbResetMinMax = new JCheckBox();
        cbResetEmax = new JCheckBox();

        setName("Form"); // NOI18N

        cbResetWH.setText("jCheckBox1");
        cbResetWH.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbResetWH.setName("cbResetWH"); // NOI18N

        cbResetQH.setText("gfhfgfjghfhjgfhjfh");
        cbResetQH.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbResetQH.setName("cbResetQH"); // NOI18N

        cbResetMinMax.setText("jCheckBox1");
        cbResetMinMax.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbResetMinMax.setName("cbResetMinMax"); // NOI18N

        cbResetEmax.setText("jCheckBox1");
        cbResetEmax.setName("cbResetEmax"); // NOI18N

        // The four checkboxes form one left-aligned column, stacked top to bottom in bit order 1,
        // 2, 4, 8.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(cbResetWH)
                                        .addComponent(cbResetQH)
                                        .addComponent(cbResetMinMax)
                                        .addComponent(cbResetEmax))
                                .addContainerGap(45, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(cbResetWH)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbResetQH)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbResetMinMax)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbResetEmax)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>                        

    /**
     * Checks if settings contain errors
     * @return
     */
    @Override
    public boolean validateConfig()
    {
        return true;
    }
    
    /**
     * Saves current settings
     * @return
     */
    @Override
    public boolean saveConfig()
    {
        // The mask is built from 0, so only checked boxes set bits. Bits above 8 in the part's
        // stored flags are not carried over.
        int resetflags = 0;
        if(cbResetWH.isSelected())
        {
            // Each checked box ORs in its own bit. For example, checking the first and third boxes
            // gives 1 | 4 = 5.
            resetflags = resetflags | 1;
        }
        if(cbResetQH.isSelected())
        {
            resetflags = resetflags | 2;
        }
        if(cbResetMinMax.isSelected())
        {
            resetflags = resetflags | 4;
        }
        if(cbResetEmax.isSelected())
        {
            // With all four boxes checked, the mask is 15.
            resetflags = resetflags | 8;
        }

        // The whole mask is replaced in one call.
        m_Part.setResetFlags(resetflags);
        
        return true;
    }    

    /**
     * Displays the given ProgramPart
     * @param resetEnergyProgramPart
     */
    public void setPart(ResetEnergyProgramPart resetEnergyProgramPart)
    {
        m_Part = resetEnergyProgramPart;

        // Boxes start unchecked from initComponents, and this method only sets boxes to true. For
        // example, stored flags of 10 (8 | 2) check cbResetQH and cbResetEmax.
        if((m_Part.getResetFlags() & 1) != 0)
        {
            cbResetWH.setSelected(true);
        }
        if((m_Part.getResetFlags() & 2) != 0)
        {
            cbResetQH.setSelected(true);
        }
        if((m_Part.getResetFlags() & 4) != 0)
        {
            cbResetMinMax.setSelected(true);
        }
        if((m_Part.getResetFlags() & 8) != 0)
        {
            cbResetEmax.setSelected(true);
        }
    }

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JCheckBox cbResetEmax;
    private JCheckBox cbResetMinMax;
    private JCheckBox cbResetQH;
    private JCheckBox cbResetWH;
    // Ende der Deklaration
}

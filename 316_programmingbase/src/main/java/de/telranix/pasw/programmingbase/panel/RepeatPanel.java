/*
 * Edits the wait type of a RepeatProgramPart through a combo box. Each entry wraps one WaitType
 * constant in a WaitTypeDisplay, whose toString supplies the localized text the combo shows. The
 * selected entry therefore maps straight back to its constant without index arithmetic. setPart
 * selects the entry whose constant matches the part, and saveConfig writes the selected entry's
 * constant back. setPart must come before saveConfig, since it is the only place m_Part is set.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.RepeatProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Konfigurations-Panel fuer den ProgramPart RepeatProgramPart
 *
 */
public class RepeatPanel extends ConfigPanel
{
     /**
      * The part being edited; it stays null until setPart is called.
      */
     private RepeatProgramPart m_Part;

     /**
      * Creates the Panel and updates the UI to the current language
      */
     public RepeatPanel()
    {
        initComponents();
        
        // This text does not last: updateLanguage at the end of the constructor overwrites it with
        // the "RepeatPart.RepeatInterval" resource.
        String mText = ResourceTool.getResource("RepeatPart.Config");
        lbRepeat.setText(mText);

	DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
        for(RepeatProgramPart.WaitType waittype: RepeatProgramPart.WaitType.values())
        {
            // There is one wrapper per constant. DefaultComboBoxModel selects the first element
            // added, so the first wait type is preselected until setPart runs.
            dcbm.addElement(new WaitTypeDisplay(waittype));
        }

        cobRepeat.setModel(dcbm);
        
        updateLanguage();
    }
     
     /*
      * Liest die UI und setzt die Strings.
      */
     private void updateLanguage()
     {
        String mText = ResourceTool.getResource("RepeatPart.RepeatInterval");
        lbRepeat.setText(mText);
     }

    private void initComponents()
    {

        lbRepeat = new JLabel();
        cobRepeat = new JComboBox();

        setName("Form"); // NOI18N

        // This is a placeholder text; the constructor replaces it.
        lbRepeat.setText("Wiederholung");
        lbRepeat.setName("lbRepeat"); // NOI18N

        cobRepeat.setName("cobRepeat"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lbRepeat)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cobRepeat, 0, 230, Short.MAX_VALUE)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbRepeat)
                                        .addComponent(cobRepeat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }




   
    @Override
    public boolean validateConfig()
    {
        return true;
    }

    @Override
    public boolean saveConfig()
    {
        // The cast holds because the constructor fills the model only with WaitTypeDisplay
        // entries.
        m_Part.setWaitType(((WaitTypeDisplay)cobRepeat.getSelectedItem()).getWaitType());
        return true;
    }

    public void setPart(RepeatProgramPart repeatProgrammingPart)
    {
        m_Part = repeatProgrammingPart;
        
        ComboBoxModel cbm = cobRepeat.getModel();

        // The search compares enum constants by identity. If no entry matches, the current
        // selection stays unchanged, which on a fresh panel is the first wait type.
        for(int i = 0; i < cbm.getSize(); i++)
        {
            if(((WaitTypeDisplay)cbm.getElementAt(i)).getWaitType() == m_Part.getWaitType())
            {
                cobRepeat.setSelectedIndex(i);
                break;
            }
        }        
    }

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JComboBox cobRepeat;
    private JLabel lbRepeat;
    // Ende der Deklaration
    

    /**
     * Zeigt den lokalisierten WaitType an
     *
     */
    private static class WaitTypeDisplay
    {
        /**
         * This is the constant the entry stands for; saveConfig and setPart compare and store it.
         */
        private final RepeatProgramPart.WaitType m_WaitType;
        
        public WaitTypeDisplay(RepeatProgramPart.WaitType waittype)
        {
            m_WaitType = waittype;
        }
        
        public RepeatProgramPart.WaitType getWaitType()
        {
            return m_WaitType;
        }
        
        @Override
        public String toString()
        {
            // The resource is looked up on every call, so the shown text follows whatever
            // ResourceTool currently returns. Every constant needs a "RepeatPart.WaitType.<name>"
            // resource.
            return ResourceTool.getResource("RepeatPart.WaitType." + m_WaitType.name());
        }
        
    }
}

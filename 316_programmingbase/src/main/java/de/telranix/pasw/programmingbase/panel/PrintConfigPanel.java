/*
 * Lets the user pick which log target a PrintProgramPart uses, through a single combo box. The
 * constructor fills the combo with one localized label per LogTarget constant, in the enum's
 * declaration order, so a list index always equals that constant's ordinal. setPart selects the
 * entry by ordinal, and saveConfig turns the selected index back into a constant through values().
 * setPart must run before saveConfig, because it is the only place m_Part is set. validateConfig
 * accepts every state.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.PrintProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * ConfigPanel fuer den ProgramPart PrintProgramPart
 *
 */
public class PrintConfigPanel extends ConfigPanel
{
    /**
     * The part being edited. It stays null until setPart is called, and saveConfig writes to it.
     */
    private PrintProgramPart m_Part;

    /**
     * Creates the Panel and updates the UI to the current
     * language
     */
    public PrintConfigPanel()
    {
        initComponents();

        // Erzeige die Liste der Ziele
        DefaultComboBoxModel dcbm = new DefaultComboBoxModel<>();
        // Adding entries in values() order makes entry i stand for the constant with ordinal i.
        // setPart and saveConfig both rely on this.
        for(PrintProgramPart.LogTarget target : PrintProgramPart.LogTarget.values())
        {
            // Each label comes from a resource key built from the constant's name, so every
            // constant needs a matching "LogTarget.<name>" resource.
            dcbm.addElement(ResourceTool.getResource("LogTarget." + target.name()));
        }
        // This replaces the four placeholder items installed by initComponents.
        cobTarget.setModel(dcbm);
        
        lbTarget.setText(ResourceTool.getResource("LogTarget.Title"));
    }

    /**
     * Displays the given ProgramPart
     * @param part
     */
    public void setPart(PrintProgramPart part) {
        m_Part = part;

        // For example, a target with ordinal 2 selects the third entry, which holds that target's
        // label.
        cobTarget.setSelectedIndex(part.getLogTarget().ordinal());
    }

    private void initComponents() {

        lbTarget = new JLabel();
        cobTarget = new JComboBox<>();

        setName("Form"); // NOI18N

        lbTarget.setText("jLabel1");
        lbTarget.setName("lbTarget"); // NOI18N

        // These are placeholder items only; the constructor replaces this model before the panel
        // is used.
        cobTarget.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cobTarget.setName("cobTarget"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lbTarget)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cobTarget, 0, 324, Short.MAX_VALUE)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbTarget)
                                        .addComponent(cobTarget, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    @Override
    public boolean validateConfig() {
        return true;
    }

    @Override
    public boolean saveConfig() {
        // This is the reverse of the mapping in setPart. Selected index 1 becomes values()[1], the
        // constant with ordinal 1.
        m_Part.setLogTarget(PrintProgramPart.LogTarget.values()[cobTarget.getSelectedIndex()]);
        return true;
    }

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JComboBox cobTarget;
    private JLabel lbTarget;
    // Ende der Deklaration
}

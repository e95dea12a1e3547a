/*
 * Edits the on time and off time of a PulseGeneratorPart with two spinners. The part stores each
 * time in units 100 times finer than the spinners show. setPart divides by 100 and raises the
 * result to at least 1, and saveConfig multiplies by 100 again. The constructor builds the
 * components and sets localized captions and unit labels. The spinners get no model until setPart
 * runs, so setPart must come before saveConfig.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.PulseGeneratorPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.ui.spinnermodels.WrapSpinnerNumberModel;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;

public class PulseGeneratorConfigPanel extends ConfigPanel
{
    /**
     * The part being edited; it is null until setPart is called.
     */
    private PulseGeneratorPart m_Part = null;

    /**
     * Creates a new instance of PulseGeneratorConfigPanel
     */
    public PulseGeneratorConfigPanel()
    {
        initComponents();
        updateLanguage();
    }
	
    /**
     * This only relabels captions and unit labels and leaves spinner values alone, so it can be
     * called again to refresh texts.
     */
    public void updateLanguage()
    {
        lbOnTimeCaption.setText(ResourceTool.getResource("PulseGeneratorPart.OnTime"));
        lbOnTimeUnit.setText(ResourceTool.getResource("PulseGeneratorPart.OnTimeUnit"));
        lbOffTimeCaption.setText(ResourceTool.getResource("PulseGeneratorPart.OffTime"));
        lbOffTimeUnit.setText(ResourceTool.getResource("PulseGeneratorPart.OffTimeUnit"));
    }

    /*
     * Formular fuellen
     */
    public void setPart(PulseGeneratorPart part)
    {
        m_Part = part;

        //Modell fuer Pulsdauer
        int onTime = m_Part.getOnTime() / 100;
        // The integer division truncates: 250 gives 2, and anything from 0 to 99 or below gives 0
        // or less. Such values would fall under the model minimum of 1, so they are raised to 1,
        // which saves back as 100.
        if(onTime <= 0)
        {
                onTime = 1;
        }

        // onTime is already at least 1 here, so it lies inside the 1 to Integer.MAX_VALUE / 100 range
        // given to the model.
        WrapSpinnerNumberModel model = new WrapSpinnerNumberModel(onTime, 1 , Integer.MAX_VALUE / 100, 1);
        // A fresh model is built on every setPart call, so the previous spinner value is
        // discarded.
        spOnTime.setModel(model);

        //Modell fuer Pausendauer
        int offTime = m_Part.getOffTime() / 100;
        // Same clamping as for the on time: an off time of 99 divides to 0, is raised to 1, and is
        // later saved as 100.
        if(offTime <= 0)
        {
            offTime = 1;
        }
        // With a step of 1, one spinner click changes the stored off time by 100.
        WrapSpinnerNumberModel model1 = new WrapSpinnerNumberModel(offTime, 1, Integer.MAX_VALUE / 100, 1);
        spOffTime.setModel(model1);
    }

    /*
     * Formular auf Korrektheit pruefen
     */
    public boolean validateConfig()
    {
        // No checks are made; saveConfig always succeeds.
        return true;
    }

    /*
     * Formular uebernehmen
     */
    public boolean saveConfig()
    {
        // The cast expects the Integer model set in setPart, so setPart must run before saving.
        // Multiplying by 100 restores the stored unit, and a remainder dropped on display is lost:
        // 250 is saved as 200. The spinner maximum of Integer.MAX_VALUE / 100 keeps the product within int.
        int ontime = (Integer)spOnTime.getValue();
        m_Part.setOnTime(ontime * 100);

        // The off time gets the same conversion, so a spinner value of 3 stores 300.
        int offtime = (Integer)spOffTime.getValue();
        m_Part.setOffTime(offtime * 100);

        return true;
    }

    // <editor-fold defaultstate="collapsed" desc="Erzeugter Quellcode">
    private void initComponents() {

        lbOnTimeCaption = new JLabel();
        lbOffTimeCaption = new JLabel();
        spOnTime = new JSpinner();
        spOffTime = new JSpinner();
        lbOnTimeUnit = new JLabel();
        lbOffTimeUnit = new JLabel();

        setName("Form"); // NOI18N

        lbOnTimeCaption.setText("jLabel1");
        lbOnTimeCaption.setName("lbOnTimeCaption"); // NOI18N

        lbOffTimeCaption.setText("jLabel2");
        lbOffTimeCaption.setName("lbOffTimeCaption"); // NOI18N

        spOnTime.setName("spOnTime"); // NOI18N

        spOffTime.setName("spOffTime"); // NOI18N

        lbOnTimeUnit.setText("jLabel1");
        lbOnTimeUnit.setName("lbOnTimeUnit"); // NOI18N

        lbOffTimeUnit.setText("jLabel1");
        lbOffTimeUnit.setName("lbOffTimeUnit"); // NOI18N

        // Both caption-and-spinner rows sit in one shared column group, so the two unit labels
        // line up in a column after the spinners. The on-time spinner has a fixed width of 148.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(lbOnTimeCaption)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(spOnTime, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(lbOffTimeCaption)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(spOffTime)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lbOnTimeUnit)
                                        .addComponent(lbOffTimeUnit))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each row aligns caption, spinner and unit on their text baseline, with the on-time row
        // above the off-time row.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbOnTimeCaption)
                                        .addComponent(spOnTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lbOnTimeUnit))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbOffTimeCaption)
                                        .addComponent(spOffTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lbOffTimeUnit))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>                        

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JLabel lbOffTimeCaption;
    private JLabel lbOffTimeUnit;
    private JLabel lbOnTimeCaption;
    private JLabel lbOnTimeUnit;
    private JSpinner spOffTime;
    private JSpinner spOnTime;
    // Ende der Deklaration
}

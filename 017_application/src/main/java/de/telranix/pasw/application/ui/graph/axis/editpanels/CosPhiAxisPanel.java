/*
 * Dialog panel for editing the lower and upper limits of a power-factor axis. Each limit is
 * entered as a magnitude plus an ind/cap polarity in a CosPhiEditor. The constructor lays out the
 * widgets, loads the axis's original limits and then sets the label text. getMinValue and
 * getMaxValue read the editors at call time, so they return the signed value as it is then. The OK
 * action checks that both editors hold valid input and that the two limits are in order, then
 * hands its verdict to closeDialog.
 */
package de.telranix.pasw.application.ui.graph.axis.editpanels;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.ui.DialogAction;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class CosPhiAxisPanel extends JPanel implements IAxisEditPanel{
    
    

    public CosPhiAxisPanel(IAxis axis) {
        initComponents();
        // Each setValue marks its editor valid and picks the polarity from the sign, so an
        // untouched panel passes the isValueOK check.
        editMaxValue.setValue(axis.getOriginalMaxValue().doubleValue());
        editMinValue.setValue(axis.getOriginalMinValue().doubleValue());
        updateLanguage();
    }

    @Override
    public Number getMinValue(){
        // The result is negative for capacitive and non-negative for inductive, as
        // CosPhiEditor.getValue derives it; the double is autoboxed to Number.
        return editMinValue.getValue();
    }
    @Override
    public Number getMaxValue(){
        return editMaxValue.getValue();
    }

    @Override
    public void updateLanguage() {
        lbMinValue.setText(ResourceTool.getResource("Axis.MinValue"));
        lbMaxValue.setText(ResourceTool.getResource("Axis.MaxValue"));
        // Editors are refreshed along with the labels, keeping the whole panel in one language.
        editMinValue.updateLanguage();
        editMaxValue.updateLanguage();
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("Axis.EditAxis.Title");
    }

    @Override
    public DialogAction getOKAction() {
        return new OKAction();
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    
    private class OKAction extends DialogAction {

        /**
         * The unqualified call resolves to OKAction's own empty override, not to the panel's
         * updateLanguage.
         */
        public OKAction() {
            updateLanguage();
        }

        @Override
        public void updateLanguage() {
        }

        public void run() {
            boolean retVal;
            int fail=1;

            // The non-short-circuit & queries both editors, and either invalid field makes retVal
            // false and skips the ordering check.
            retVal = editMaxValue.isValueOK() & editMinValue.isValueOK();
            if(retVal){
                // compare the distances from +/-1, so capacitive and inductive values are ordered
                double dMin = editMinValue.getValue();
                double dMinOp;
                if(dMin >=0){
                    dMinOp=1.0-dMin;
                }
                else{
                    dMinOp=-1.0-dMin;
                }
                double dMax = editMaxValue.getValue();
                double dMaxOp;
                if(dMax >=0){
                    dMaxOp=1.0-dMax;
                }
                else{
                    dMaxOp=-1.0-dMax;
                }
                // Trace: a min of cap 0.8 (-0.8) maps to -0.2 and a max of ind 0.8 maps to 0.2, so
                // it passes. A min of ind 0.8 maps to 0.2 and a max of ind 0.9 maps to 0.1, so it
                // is rejected. Equal mapped values are rejected too.
                if(dMinOp>=dMaxOp){
                    retVal = false;
                    String errorMsg = ResourceTool.getResource("AxisScalePanel.MinNotLowerMax");
                    JOptionPane.showMessageDialog(CosPhiAxisPanel.this,
                            errorMsg,
                            "", JOptionPane.ERROR_MESSAGE);
                }
            }
            // Reached on every path, with false when a field is invalid or the order is wrong.
            closeDialog(retVal);

        }

    }

    
    /**
     * The placeholder label text set here is replaced when the constructor calls updateLanguage.
     */
    private void initComponents() {

        lbMaxValue = new JLabel();
        lbMinValue = new JLabel();
        editMaxValue = new CosPhiEditor();
        editMinValue = new CosPhiEditor();

        lbMaxValue.setText("jLabel1");

        lbMinValue.setText("jLabel2");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels share one column and editors another; the editors start at 285 pixels wide and
        // stretch with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbMinValue)
                    .addComponent(lbMaxValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(editMaxValue, GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE)
                    .addComponent(editMinValue, GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The max row aligns on baseline, which works because CosPhiEditor reports its text
        // field's baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMaxValue)
                    .addComponent(editMaxValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbMinValue)
                    .addComponent(editMinValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }                  
    
    private CosPhiEditor editMaxValue;
    private CosPhiEditor editMinValue;
    private JLabel lbMaxValue;
    private JLabel lbMinValue;
}

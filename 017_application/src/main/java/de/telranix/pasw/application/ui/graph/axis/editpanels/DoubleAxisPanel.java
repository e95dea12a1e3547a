/*
 * Dialog panel for editing the lower and upper limits of a numeric axis with two
 * DoubleValueEditors and unit labels taken from the axis. The constructor loads the axis's
 * original limits and unit, then sets the label text. getMinValue and getMaxValue read the editors
 * on each call. The OK action accepts only when both editors report valid input and the minimum is
 * strictly below the maximum, showing an error dialog when the order is wrong, and hands its
 * verdict to closeDialog.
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

/**
 * Class for editing a double axis
 * 
 */

public class DoubleAxisPanel extends JPanel implements IAxisEditPanel{

    public DoubleAxisPanel(final IAxis axis) {
        initComponents();
        // Limits are loaded before updateLanguage runs, and both unit labels show the same axis
        // unit.
        editMinValue.setValue(axis.getOriginalMinValue().doubleValue());
        editMaxValue.setValue(axis.getOriginalMaxValue().doubleValue());
        lbUnitMinValue.setText(axis.getUnit());
        lbUnitMaxValue.setText(axis.getUnit());
        updateLanguage();
    }
    
    @Override
    public Number getMinValue(){
        // The editor's double is autoboxed to Number.
        return editMinValue.getValue();
    }
    @Override
    public Number getMaxValue(){
        return editMaxValue.getValue();
    }
    
    @Override
    public void updateLanguage(){
        // Unit labels are left alone here and keep the axis unit set in the constructor.
        lbMinValue.setText(ResourceTool.getResource("Axis.MinValue"));
        lbMaxValue.setText(ResourceTool.getResource("Axis.MaxValue"));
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

        public OKAction() {
            // Resolves to OKAction's own empty override rather than to the panel's updateLanguage.
            updateLanguage();
        }

        @Override
        public void updateLanguage() {
        }
        
        public void run() {
            boolean retVal;
            
            // The non-short-circuit & evaluates both flags, and if either is false the ordering
            // check is skipped.
            retVal = editMinValue.isValueOK()& editMaxValue.isValueOK();
            if(retVal){
                // Equal limits are rejected: a min of 10 with a max of 10 fails, while a min of
                // 9.5 with a max of 10 passes.
                if(editMinValue.getValue()>=editMaxValue.getValue()){
                    retVal = false;
                    String errorMsg = ResourceTool.getResource("AxisScalePanel.MinNotLowerMax");
                    JOptionPane.showMessageDialog(DoubleAxisPanel.this,
                            errorMsg,
                            "", JOptionPane.ERROR_MESSAGE);
                }
            }
            // Reached on every path, with false on invalid input or wrong order.
            closeDialog(retVal);
            
        }
    }
    
    
    private void initComponents() {

        lbMaxValue = new JLabel();
        lbMinValue = new JLabel();
        editMaxValue = new DoubleValueEditor();
        editMinValue = new DoubleValueEditor();
        lbUnitMinValue = new JLabel();
        lbUnitMaxValue = new JLabel();

        // Placeholder texts, all replaced by the constructor and updateLanguage.
        lbMaxValue.setText("jLabel1");

        lbMinValue.setText("jLabel1");

        lbUnitMinValue.setText("jLabel1");

        lbUnitMaxValue.setText("jLabel2");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Three columns: labels, then editors starting at 81 pixels and stretching, then unit
        // labels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbMaxValue)
                    .addComponent(lbMinValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(editMaxValue, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                    .addComponent(editMinValue, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbUnitMaxValue)
                    .addComponent(lbUnitMinValue))
                .addContainerGap())
        );
        // Each row puts a label, an editor and a unit label on a shared baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMaxValue)
                    .addComponent(editMaxValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbUnitMinValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMinValue)
                    .addComponent(editMinValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbUnitMaxValue))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }  
    
    
    private DoubleValueEditor editMaxValue;
    private DoubleValueEditor editMinValue;
    private JLabel lbMaxValue;
    private JLabel lbMinValue;
    private JLabel lbUnitMaxValue;
    private JLabel lbUnitMinValue;
    
}

/*
 * Lets the user edit the lower and upper bound of a power-factor axis, each as a magnitude plus an
 * ind/cap polarity held in a CosPhiEditor. The constructor loads the axis's original bounds into
 * the two editors. getMinValue and getMaxValue later hand back the editors' signed values
 * unchanged. Validation happens only in the OK action: both editors must hold an accepted
 * magnitude, and the two bounds, mapped onto one ordered scale, must have the minimum strictly
 * below the maximum; otherwise an error dialog is shown, and the outcome is passed to closeDialog.
 */
package de.telranix.pasw.graph.axis.editpanels;

import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.graph.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class CosPhiAxisPanel extends JPanel implements IAxisEditPanel {

    /**
     * The axis must return non-null original bounds; the sign of each bound selects the polarity
     * shown in its editor.
     */
    public CosPhiAxisPanel(IAxis axis) {
        initComponents();
        editMaxValue.setValue(axis.getOriginalMaxValue().doubleValue());
        editMinValue.setValue(axis.getOriginalMinValue().doubleValue());

        // Replaces the placeholder label texts set in initComponents, so initComponents must run
        // first.
        updateLanguage();
    }

    @Override
    public Number getMinValue() {
        // Returns the signed editor value (negative for cap, non-negative for ind), not the mapped
        // value used by the OK check.
        return editMinValue.getValue();
    }

    @Override
    public Number getMaxValue() {
        return editMaxValue.getValue();
    }

    /**
     * Relabels both rows from the resources and lets each editor refresh its own display.
     */
    public void updateLanguage() {
        lbMinValue.setText(ResourceTool.getResource("Axis.MinValue"));
        lbMaxValue.setText(ResourceTool.getResource("Axis.MaxValue"));
        editMinValue.updateLanguage();
        editMaxValue.updateLanguage();
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("Axis.EditAxis.Title");
    }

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
            super();
            updateLanguage();
        }

        public void updateLanguage() {
        }

        public void run() {
            boolean isOK = true;
            // Both editors must report an accepted magnitude; if either does not, the ordering
            // check is skipped and false goes straight to closeDialog.
            isOK = editMaxValue.isValueOK();
            isOK &= editMinValue.isValueOK();
            if (isOK) {
                double minvalue = editMinValue.getValue();
                // Maps both bounds onto one scale: ind values become 1 - v, so ind 1.0 maps to 0
                // and ind 0.8 to 0.2; cap values become -1 - v, so cap -0.8 maps to -0.2. The
                // scale runs from low cap magnitudes near -1, up to 1.0 at 0, and on to low ind
                // magnitudes near 1.
                if (minvalue >= 0) {
                    minvalue = 1.0d - minvalue;
                } else {
                    minvalue = -1.0 - minvalue;
                }
                double maxvalue = editMaxValue.getValue();
                if (maxvalue >= 0) {
                    maxvalue = 1.0d - maxvalue;
                } else {
                    maxvalue = -1.0 - maxvalue;
                }
                // Example: min ind 0.8 maps to 0.2 and max ind 0.9 maps to 0.1, so 0.2 >= 0.1
                // rejects the pair; min cap 0.5 (-0.5) with max ind 0.5 (0.5) passes. Equal mapped
                // values are rejected too.
                if (minvalue >= maxvalue) {
                    isOK = false;
                    String txt = ResourceTool.getResource("AxisScalePanel.MinNotLowerMax");
                    JOptionPane.showMessageDialog(CosPhiAxisPanel.this, txt, "", JOptionPane.ERROR_MESSAGE);
                }
            }

            // Receives false when either editor is invalid or the ordering check fails.
            closeDialog(isOK);
        }
    }

    /**
     * Creates the components and the layout of the form.
     */
    private void initComponents() {

        lbMaxValue = new javax.swing.JLabel();
        lbMinValue = new javax.swing.JLabel();
        editMaxValue = new de.telranix.pasw.graph.axis.editpanels.CosPhiEditor();
        editMinValue = new de.telranix.pasw.graph.axis.editpanels.CosPhiEditor();

        setName("Form"); // NOI18N

        lbMaxValue.setText("jLabel1");
        lbMaxValue.setName("lbMaxValue"); // NOI18N

        lbMinValue.setText("jLabel2");
        lbMinValue.setName("lbMinValue"); // NOI18N

        editMaxValue.setName("editMaxValue"); // NOI18N

        editMinValue.setName("editMinValue"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels share one column and the editors share another, which stretches with the panel
        // width.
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
        // The max row aligns label and editor on their baseline, which CosPhiEditor takes from its
        // text field.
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

    private de.telranix.pasw.graph.axis.editpanels.CosPhiEditor editMaxValue;
    private de.telranix.pasw.graph.axis.editpanels.CosPhiEditor editMinValue;
    private javax.swing.JLabel lbMaxValue;
    private javax.swing.JLabel lbMinValue;
}

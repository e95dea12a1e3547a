/*
 * Lets the user edit the range of an integer axis. The constructor loads the axis's original min
 * and max into two integer editors and its unit into two labels, and the dialog reads the result
 * back through getMinValue and getMaxValue. The OK action checks that both editors hold valid
 * values and that min is strictly below max, shows an error message otherwise, and passes the
 * outcome to closeDialog. Label texts come from resources through updateLanguage, so they can be
 * refreshed when the language changes.
 */
package de.telranix.pasw.application.ui.graph.axis.editpanels;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.graph.axis.IntegerValueEditor;
import de.telranix.pasw.ui.DialogAction;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * A panel for editing integer axes
 *
 *
 */
public class IntegerAxisPanel extends JPanel implements IAxisEditPanel {

    /**
     * Creates and initializes a new IntegerAxisPanel.
     * @param axis The axis that will get edited
     */
    public IntegerAxisPanel(IAxis axis) {
        // Must run first, because it creates the editors and labels that the following lines fill;
        // before it they are still null.
        initComponents();

        // intValue narrows the original bounds, so for a Double a fractional bound is truncated
        // toward zero, e.g. 2.9 shows as 2 and -2.9 as -2.
        editMinValue.setValue(axis.getOriginalMinValue().intValue());
        editMaxValue.setValue(axis.getOriginalMaxValue().intValue());

        lbUnitMinValue.setText(axis.getUnit());
        lbUnitMaxValue.setText(axis.getUnit());

        // Replaces the placeholder label texts set in initComponents with the localized names.
        updateLanguage();
    }

    @Override
    public Number getMinValue() {
        // The editor value is boxed into a Number; whether it is valid is checked only by the OK
        // action.
        return editMinValue.getValue();
    }

    @Override
    public Number getMaxValue() {
        return editMaxValue.getValue();
    }

    @Override
    public void updateLanguage() {
        lbMinValue.setText(ResourceTool.getResource("Axis.MinValue"));
        lbMaxValue.setText(ResourceTool.getResource("Axis.MaxValue"));
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("Axis.EditAxis.Title");
    }

    @Override
    public DialogAction getOKAction() {
        // Each call creates a new action, which reads this panel's editors and parents its error
        // message on this panel.
        return new OKAction();
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lbMaxValue = new JLabel();
        lbMinValue = new JLabel();
        editMaxValue = new IntegerValueEditor();
        editMinValue = new IntegerValueEditor();
        lbUnitMaxValue = new JLabel();
        lbUnitMinValue = new JLabel();

        lbMaxValue.setText("jLabel1"); // NOI18N

        lbMinValue.setText("jLabel2"); // NOI18N

        lbUnitMaxValue.setText("jLabel1"); // NOI18N

        lbUnitMinValue.setText("jLabel1"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Three columns side by side: labels, editors that start 367 pixels wide and may grow
        // without limit, and unit labels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbMaxValue)
                    .addComponent(lbMinValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(editMaxValue, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                    .addComponent(editMinValue, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbUnitMaxValue)
                    .addComponent(lbUnitMinValue))
                .addContainerGap())
        );
        // Each row aligns label, editor and unit on their baseline, the max row above the min row;
        // the trailing gap takes any extra height, so the rows stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMaxValue)
                    .addComponent(editMaxValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbUnitMaxValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMinValue)
                    .addComponent(editMinValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbUnitMinValue))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private IntegerValueEditor editMaxValue;
    private IntegerValueEditor editMinValue;
    private JLabel lbMaxValue;
    private JLabel lbMinValue;
    private JLabel lbUnitMaxValue;
    private JLabel lbUnitMinValue;

    private class OKAction extends DialogAction {

        public OKAction() {
            super();
            // This resolves to OKAction's own empty updateLanguage, not the panel's, so creating
            // the action changes no labels.
            updateLanguage();
        }

        @Override
        public void updateLanguage() {
        }

        public void run() {

            // The non-short-circuit & evaluates both isValueOK calls; the result equals that of
            // &&.
            boolean valid = editMinValue.isValueOK() & editMaxValue.isValueOK();

            // Equal bounds are rejected too: min 10 and max 10 gives the error, min 9 and max 10
            // passes. When either value is invalid the comparison is skipped and no message
            // appears.
            if (valid && editMinValue.getValue() >= editMaxValue.getValue()) {
                valid = false;

                String resource = ResourceTool.getResource("AxisScalePanel.MinNotLowerMax");

                JOptionPane.showMessageDialog(IntegerAxisPanel.this, resource, "", JOptionPane.ERROR_MESSAGE);
            }

            // Receives false when a value is invalid or the bounds are out of order, true
            // otherwise.
            closeDialog(valid);
        }
    }

}

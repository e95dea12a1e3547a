/*
 * Lets the user edit the start and end of a time axis. Each end uses a DateValueEditor that splits
 * a nanosecond timestamp into a calendar date and a time of day. The constructor passes the axis's
 * original bounds, as long values, to the editors, and getMinValue and getMaxValue return the
 * editors' recombined nanosecond values. The OK action accepts only when both editors hold a valid
 * date and the start lies strictly before the end; otherwise it shows an error dialog. Either way
 * it hands the result to closeDialog.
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

public class DateAxisPanel extends JPanel implements IAxisEditPanel {

    /**
     * Bounds are read with longValue, so any fractional part is dropped; DateValueEditor treats
     * them as nanoseconds.
     */
    public DateAxisPanel(IAxis axis) {
        initComponents();
        // setDate also enables each editor's controls, which start disabled.
        dateEditorStart.setDate(axis.getOriginalMinValue().longValue());
        dateEditorEnd.setDate(axis.getOriginalMaxValue().longValue());
        updateLanguage();
    }

    @Override
    public Number getMinValue() {
        // Autoboxed to Long; the editor must hold a date, since its getDate reads the picker date
        // directly.
        return dateEditorStart.getDate();
    }

    @Override
    public Number getMaxValue() {
        return dateEditorEnd.getDate();
    }

    /**
     * Replaces the placeholder label texts from initComponents and refreshes each editor's picker
     * link text.
     */
    public void updateLanguage() {
        lbStartTime.setText(ResourceTool.getResource("Axis.FirstDate"));
        lbEndTime.setText(ResourceTool.getResource("Axis.LastDate"));
        dateEditorStart.updateLanguage();
        dateEditorEnd.updateLanguage();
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
            // Both editors are checked, and their dates are compared only when both are valid.
            boolean ok = dateEditorStart.isInputValid();
            ok &= dateEditorEnd.isInputValid();

            if (ok) {
                // check times
                if (dateEditorStart.getDate() >= dateEditorEnd.getDate()) {
                    ok = false;
                    String txt = ResourceTool.getResource("AxisScalePanel.StartNotBeforeEnd");
                    JOptionPane.showMessageDialog(DateAxisPanel.this, txt, "", JOptionPane.ERROR_MESSAGE);
                }
            }

            closeDialog(ok);
        }
    }

    /**
     * Creates the components and the layout of the form.
     */
    private void initComponents() {

        lbStartTime = new javax.swing.JLabel();
        lbEndTime = new javax.swing.JLabel();
        dateEditorStart = new de.telranix.pasw.graph.axis.editpanels.DateValueEditor();
        dateEditorEnd = new de.telranix.pasw.graph.axis.editpanels.DateValueEditor();

        setName("Form"); // NOI18N

        lbStartTime.setText("jLabel1");
        lbStartTime.setName("lbStartTime"); // NOI18N

        lbEndTime.setText("jLabel2");
        lbEndTime.setName("lbEndTime"); // NOI18N

        dateEditorStart.setName("dateEditorStart"); // NOI18N

        dateEditorEnd.setName("dateEditorEnd"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The editors keep their preferred width, and the trailing gap absorbs extra width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lbStartTime)
                .addComponent(lbEndTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(dateEditorStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(dateEditorEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Both rows align on the baseline, which DateValueEditor takes from its date picker.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbStartTime)
                .addComponent(dateEditorStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbEndTime)
                .addComponent(dateEditorEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private de.telranix.pasw.graph.axis.editpanels.DateValueEditor dateEditorEnd;
    private de.telranix.pasw.graph.axis.editpanels.DateValueEditor dateEditorStart;
    private javax.swing.JLabel lbEndTime;
    private javax.swing.JLabel lbStartTime;
}

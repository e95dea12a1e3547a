/*
 * Dialog panel for editing the first and last date of a time axis with two DateValueEditors. The
 * constructor loads the axis's original limits, read as long nanosecond timestamps, into the
 * editors and then sets the label text. getMinValue and getMaxValue return what the editors
 * compute on each call. The OK action requires both inputs to be valid and the start to lie
 * strictly before the end, then hands its verdict to closeDialog.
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

public class DateAxisPanel extends JPanel implements IAxisEditPanel{
    
    

    public DateAxisPanel(IAxis axis) {
        initComponents();
        // setDate also enables each editor's picker and spinner, which stay disabled until a date
        // is loaded.
        dateEditorStart.setDate(axis.getOriginalMinValue().longValue());
        dateEditorEnd.setDate(axis.getOriginalMaxValue().longValue());
        
        updateLanguage();
    }

    @Override
    public Number getMinValue(){
        // Returns an autoboxed long in nanoseconds, which keeps the original sub-second part if
        // the shown time is unchanged.
        return dateEditorStart.getDate();
    }
    @Override
    public Number getMaxValue(){
        return dateEditorEnd.getDate();
    }

    @Override
    public void updateLanguage() {
        lbStartTime.setText(ResourceTool.getResource("Axis.FirstDate"));
        lbEndTime.setText(ResourceTool.getResource("Axis.LastDate"));
        // Refreshes each editor's today-link text as well.
        dateEditorStart.updateLanguage();
        dateEditorEnd.updateLanguage();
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

    
    private class OKAction extends DialogAction{

        public OKAction() {
            // Resolves to OKAction's own empty override, not to the panel's method.
            updateLanguage();
        }

        @Override
        public void updateLanguage() {
        }

        public void run() {
            boolean allowClose;
            // Both editors are queried, and getDate runs only once both pass, since it reads the
            // picker date without a null check.
            allowClose = dateEditorStart.isInputValid() & dateEditorEnd.isInputValid();
            if(allowClose){
                // Equal timestamps are rejected, so the start must be at least one nanosecond
                // before the end.
                if(dateEditorStart.getDate() >= dateEditorEnd.getDate()){
                    allowClose = false;
                    String errorMsg = ResourceTool.getResource("AxisScalePanel.StartNotBeforeEnd");
                    JOptionPane.showMessageDialog(DateAxisPanel.this,
                            errorMsg,
                            "", JOptionPane.ERROR_MESSAGE);
                }
            }
            // Called on every path, with false on invalid input or wrong order.
            closeDialog(allowClose);
        }
        
    }

    
    private void initComponents() {

        lbStartTime = new JLabel();
        lbEndTime = new JLabel();
        dateEditorStart = new DateValueEditor();
        dateEditorEnd = new DateValueEditor();

        lbStartTime.setText("jLabel1");

        lbEndTime.setText("jLabel2");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Editors keep their preferred width, and the trailing gap absorbs any extra space.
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
        // Both rows align on baseline, relying on DateValueEditor reporting the date picker's
        // baseline.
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
    
    private DateValueEditor dateEditorEnd;
    private DateValueEditor dateEditorStart;
    private JLabel lbEndTime;
    private JLabel lbStartTime;
    
}

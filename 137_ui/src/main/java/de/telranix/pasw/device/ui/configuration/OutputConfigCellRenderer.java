/*
 * Renders each output function of a Swing list as a small panel with three caption/value rows:
 * record position, logic source and output action. One instance serves every cell. Each call to
 * getListCellRendererComponent resets the colours, border and value texts, then returns the panel
 * itself. Captions are set once at construction from resource texts, and the values come from the
 * IOutputFunction being drawn. Rows alternate between white and light blue, selected rows take the
 * list's selection colours, and changed entries get a blue border.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IOutputFunction;
import de.telranix.pasw.device.ui.tools.ResourceTool;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;

public class OutputConfigCellRenderer extends javax.swing.JPanel implements ListCellRenderer<Object> {


    /**
     * Alternating row backgrounds: even list indexes use FIRST_COLOR and odd ones use
     * SECOND_COLOR.
     */
    private static final Color FIRST_COLOR = Color.WHITE;
    private static final Color SECOND_COLOR = new Color(225, 236, 247);
    /** Creates new form OutputConfigCellRenderer */
    public OutputConfigCellRenderer() {
        // initComponents must run first, because updateLanguage writes into the labels it creates
        // and would otherwise hit null fields.
        initComponents();
        updateLanguage();
    }
    
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Every list element is expected to be an IOutputFunction: any other type fails the cast,
        // and a null value fails at hasChanged below.
        IOutputFunction outputconfig = (IOutputFunction)value;
        // Example: index 0 gives white, index 1 gives (225,236,247), index 2 gives white again.
        Color background = (index % 2 == 0)? FIRST_COLOR:SECOND_COLOR;
        Color foreground = Color.BLACK;
        Color border = Color.BLACK;
        // Selection overrides the striping but not the border, so a selected changed entry keeps
        // its blue outline.
        if (isSelected) {
            background = list.getSelectionBackground();
            foreground = list.getSelectionForeground();
        }
        // The border colour depends only on hasChanged, independent of selection.
        if (outputconfig.hasChanged()) {
            border = Color.BLUE;
        }
        setBorder(BorderFactory.createLineBorder(border));
        setBackground(background);
        setForeground(foreground);
        // The panel is shared across cells, so each label's foreground is reset on every call;
        // otherwise colours from a previously drawn selected row would carry over.
        lbRecordNrCaption.setForeground(foreground);
        lbRecordNr.setForeground(foreground);
        lbOutputSourceCaption.setForeground(foreground);
        lbOutputSource.setForeground(foreground);
        lbOutputActionCaption.setForeground(foreground);
        lbOutputAction.setForeground(foreground);
        // The zero-based list index is shown one-based against the record count, e.g. index 2 with
        // 8 records shows "3/8".
        lbRecordNr.setText(String.format("%d/%d",index+1,outputconfig.getRecordCount()));
        lbOutputSource.setText(outputconfig.getOutputSource().getLogicSourceString());
        lbOutputAction.setText(outputconfig.getOutputAction().getOutputActionString());
        // The same panel is returned for every cell and is only painted, so no state may be kept
        // between calls beyond what is set above.
        return this;
    }
    
    /**
     * Called only from the constructor, so captions reflect the resource texts at creation time.
     */
    private void updateLanguage() {
        String mtext = ResourceTool.getResource("OutputFunctionConfig.OutputRecordNr");
        lbRecordNrCaption.setText(mtext);
        mtext = ResourceTool.getResource("OutputFunctionConfig.OutputSource");
        lbOutputSourceCaption.setText(mtext);
        mtext = ResourceTool.getResource("OutputFunctionConfig.OutputAction");
        lbOutputActionCaption.setText(mtext);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The "jLabel1" placeholder texts set below are replaced by updateLanguage for captions
        // and by each render call for values.
        lbOutputSourceCaption = new javax.swing.JLabel();
        lbOutputSource = new javax.swing.JLabel();
        lbOutputActionCaption = new javax.swing.JLabel();
        lbOutputAction = new javax.swing.JLabel();
        lbRecordNrCaption = new javax.swing.JLabel();
        lbRecordNr = new javax.swing.JLabel();

        setName("Form"); // NOI18N

        lbOutputSourceCaption.setText("jLabel1");
        lbOutputSourceCaption.setName("lbOutputSourceCaption"); // NOI18N

        lbOutputSource.setText("jLabel1");
        lbOutputSource.setName("lbOutputSource"); // NOI18N

        lbOutputActionCaption.setText("jLabel1");
        lbOutputActionCaption.setName("lbOutputActionCaption"); // NOI18N

        lbOutputAction.setText("jLabel1");
        lbOutputAction.setName("lbOutputAction"); // NOI18N

        lbRecordNrCaption.setText("jLabel1");
        lbRecordNrCaption.setName("lbRecordNrCaption"); // NOI18N

        lbRecordNr.setText("jLabel1");
        lbRecordNr.setName("lbRecordNr"); // NOI18N

        // Two columns: captions indented 19 pixels on the left, values to their right, with
        // trailing space free to grow.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbOutputActionCaption)
                    .addComponent(lbOutputSourceCaption)
                    .addComponent(lbRecordNrCaption))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbRecordNr)
                    .addComponent(lbOutputSource)
                    .addComponent(lbOutputAction))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        // Three rows top to bottom (record, source, action), each caption baseline-aligned with
        // its value.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbRecordNrCaption)
                    .addComponent(lbRecordNr))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbOutputSourceCaption)
                    .addComponent(lbOutputSource))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbOutputActionCaption)
                    .addComponent(lbOutputAction))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel lbOutputAction;
    /**
     * Value labels hold per-cell texts; caption labels hold the fixed resource texts.
     */
    private javax.swing.JLabel lbOutputActionCaption;
    private javax.swing.JLabel lbOutputSource;
    private javax.swing.JLabel lbOutputSourceCaption;
    private javax.swing.JLabel lbRecordNr;
    private javax.swing.JLabel lbRecordNrCaption;
    // End of variables declaration//GEN-END:variables
}

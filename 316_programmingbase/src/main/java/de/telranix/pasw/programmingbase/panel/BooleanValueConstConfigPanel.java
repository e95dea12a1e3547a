/*
 * Edits a BooleanValueConstProgramPart, that is, its comment text and whether its constant is true
 * or false, through a text field and two radio buttons in one group. setPart copies the part's
 * comment and value into the form. saveConfig copies them back into the same part, so it must run
 * after setPart. A value of null in the part selects neither button, and if nothing is selected
 * when saving, the cached value is written back unchanged.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.BooleanValueConstProgramPart;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class BooleanValueConstConfigPanel extends ConfigPanel {
    /**
     * Both fields stay null until setPart runs. m_ConstValue caches the value last read from or
     * written to the part.
     */
    private BooleanValueConstProgramPart m_ConstValuePart = null;
    /**
     * A Boolean object rather than a primitive, so the cache can also hold null, which means
     * neither state is selected.
     */
    private Boolean m_ConstValue = null;

    /** Creates new form BooleanValueConstConfigPanel */
    public BooleanValueConstConfigPanel() {
        initComponents();

        updateLanguage();
    }

    private void updateLanguage() {
        // The keys share the prefix ConstantPart.BooleanConstant., with a suffix for each control.
        String mText = ResourceTool.getResource("ConstantPart.BooleanConstant." + "SetStatusTrue");
        this.rbStatusTrue.setText(mText);

        mText = ResourceTool.getResource("ConstantPart.BooleanConstant." + "SetStatusFalse");
        this.rbStatusFalse.setText(mText);

        mText = ResourceTool.getResource("ConstantPart.BooleanConstant." + "Comment");
        this.lbComment.setText(mText);
    }

    public void setPart(BooleanValueConstProgramPart part) {
        m_ConstValuePart = part;
        // The comment field shows the part's comment right away, replacing the placeholder text
        // from initComponents.
        this.tfConstantComment.setText(m_ConstValuePart.getConstantComment());

        m_ConstValue = m_ConstValuePart.getConstValue();

        // equals on the Boolean constants handles a null value without a NullPointerException, and
        // in that case neither button is selected. For example, a value of false selects only
        // rbStatusFalse.
        if (Boolean.TRUE.equals(m_ConstValue)) {
            this.rbStatusTrue.setSelected(true);
        }

        if (Boolean.FALSE.equals(m_ConstValue)) {
            this.rbStatusFalse.setSelected(true);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        rbStatusTrue = new JRadioButton();
        rbStatusFalse = new JRadioButton();
        lbComment = new JLabel();
        tfConstantComment = new JTextField();

        setName("Form"); // NOI18N

        // Both radio buttons share one ButtonGroup, so at most one of them is ever selected. This
        // is why the two independent checks in setPart and saveConfig never conflict.
        buttonGroup1.add(rbStatusTrue);
        rbStatusTrue.setText("jRadioButton1");
        rbStatusTrue.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbStatusTrue.setName("rbStatusTrue"); // NOI18N

        buttonGroup1.add(rbStatusFalse);
        rbStatusFalse.setText("jRadioButton2");
        rbStatusFalse.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbStatusFalse.setName("rbStatusFalse"); // NOI18N

        lbComment.setText("jLabel1");
        lbComment.setName("lbComment"); // NOI18N

        tfConstantComment.setText("jTextField1");
        tfConstantComment.setName("tfConstantComment"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbStatusFalse, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbComment)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfConstantComment, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE))
                    .addComponent(rbStatusTrue, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbComment)
                    .addComponent(tfConstantComment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rbStatusFalse)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbStatusTrue)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public boolean validateConfig() {
        return true;
    }

    @Override
    public boolean saveConfig() {
        // The comment is saved whatever state the radio buttons are in.
        m_ConstValuePart.setConstantComment(this.tfConstantComment.getText());

        // If neither button is selected, both checks are skipped and m_ConstValue keeps the value
        // read in setPart. For example, a part that held null with no button picked is saved back
        // as null.
        if (this.rbStatusTrue.isSelected()) {
            m_ConstValue = Boolean.TRUE;
        }

        if (this.rbStatusFalse.isSelected()) {
            m_ConstValue = Boolean.FALSE;
        }

        m_ConstValuePart.setConstValue(m_ConstValue);

        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JLabel lbComment;
    private JRadioButton rbStatusFalse;
    private JRadioButton rbStatusTrue;
    private JTextField tfConstantComment;
    // End of variables declaration//GEN-END:variables
}

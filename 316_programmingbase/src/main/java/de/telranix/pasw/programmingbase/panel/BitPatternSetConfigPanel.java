/*
 * Lets the user edit a BitPatternSetPart's bit count and the kind of operation it applies, and
 * shows a two-line localized hint for the chosen operation. setPart must be called before
 * saveConfig, because it stores the part, rebuilds the spinner and combo models from the part's
 * values, and sets the first hint. While the panel is in use, the combo's action listener keeps
 * the hint text in step with the selection. saveConfig writes the spinner value and the selected
 * operation back into the same part and always reports success, as validateConfig never rejects
 * anything.
 */
package de.telranix.pasw.programmingbase.panel;

import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.BitPatternSetPart;
import de.telranix.pasw.programmingbase.BitPatternSetPart.BitSetLogic;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.ui.spinnermodels.WrapSpinnerNumberModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

public class BitPatternSetConfigPanel extends ConfigPanel {
    /**
     * Set by setPart and written to by saveConfig, so saveConfig needs setPart to have run first.
     */
    private BitPatternSetPart m_Part;

    /**
     * Creates new form BitPatternSetConfigPanel
     */
    public BitPatternSetConfigPanel() {
        // The components must exist before updateLanguage sets their texts, so the order of these
        // two calls matters.
        initComponents();

        updateLanguage();
    }

    public void updateLanguage() {
        String mText = ResourceTool.getResource("BitPatternSetPart.BitCount");
        this.jLabel1.setText(mText);
        mText = ResourceTool.getResource("BitPatternSetPart.TypeOfOperation");
        this.jLabel2.setText(mText);

        // Right after construction the combo still holds the placeholder strings from
        // initComponents, so no hint can be chosen yet. Only once setPart has put in BitSetLogic
        // values does a language refresh also rebuild the hint text.
        if (this.jComboBox1.getSelectedItem() instanceof BitSetLogic) {
            BitSetLogic bitsetlogic = (BitSetLogic) this.jComboBox1.getSelectedItem();
            this.setHintText(bitsetlogic);
        }
    }

    public void setPart(BitPatternSetPart bitSetPart) {
        m_Part = bitSetPart;
        int bitCount = m_Part.getBitCount();
        BitSetLogic bitsetlogic = m_Part.getBitSetLogic();

        // A fresh spinner model starts at the part's current bit count, with limits 0 and 32 and a
        // step of 1.
        this.jSpinner1.setModel(new WrapSpinnerNumberModel(bitCount, 0, 32, 1));

        // The combo offers exactly three operations, in this order, and the model is rebuilt on
        // every setPart call, which replaces the placeholder items.
        DefaultComboBoxModel<BitSetLogic> cbmodel = new DefaultComboBoxModel<>();
        cbmodel.addElement(BitSetLogic.SETBITPATTERN);
        cbmodel.addElement(BitSetLogic.ORWITHINPUT);
        cbmodel.addElement(BitSetLogic.ANDWITHINPUT);
        this.jComboBox1.setModel(cbmodel);
        // Selects the part's stored operation, so the combo opens on the current setting rather
        // than on the first entry.
        this.jComboBox1.setSelectedItem(bitsetlogic);

        // The hint is set directly here instead of being left to the combo's listener, so it
        // matches the part's operation as soon as the panel is shown.
        this.setHintText(bitsetlogic);
    }

    @Override
    public boolean validateConfig() {
        return true;
    }

    @Override
    public boolean saveConfig() {
        // The cast relies on the spinner model handing back Integer values, as the one installed
        // in setPart is built from int arguments.
        int bitCount = (Integer) this.jSpinner1.getValue();
        m_Part.setBitCount(bitCount);
        BitSetLogic bitsetlogic = (BitSetLogic) this.jComboBox1.getSelectedItem();
        m_Part.setBitSetLogic(bitsetlogic);

        return true;
    }

    private void setHintText(BitSetLogic bitsetlogic) {
        // Each case reads two resource keys named after the operation and joins them with a
        // newline. For ORWITHINPUT, for example, the text is Hint1, then a line break, then Hint2.
        // Each case replaces the whole pane text.
        switch (bitsetlogic) {
        case SETBITPATTERN: {
            String mText = ResourceTool.getResource("BitPatternSetPart.SETBITPATTERN.Hint1");
            mText = String.format("%s\n%s", mText, ResourceTool.getResource("BitPatternSetPart.SETBITPATTERN.Hint2"));
            this.jTextPane1.setText(mText);
        }
        break;
        case ORWITHINPUT: {
            String mText = ResourceTool.getResource("BitPatternSetPart.ORWITHINPUT.Hint1");
            mText = String.format("%s\n%s", mText, ResourceTool.getResource("BitPatternSetPart.ORWITHINPUT.Hint2"));
            this.jTextPane1.setText(mText);
        }
        break;
        case ANDWITHINPUT: {
            String mText = ResourceTool.getResource("BitPatternSetPart.ANDWITHINPUT.Hint1");
            mText = String.format("%s\n%s", mText, ResourceTool.getResource("BitPatternSetPart.ANDWITHINPUT.Hint2"));
            this.jTextPane1.setText(mText);
        }
        }
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jSpinner1 = new JSpinner();
        jLabel2 = new JLabel();
        jComboBox1 = new JComboBox<>();
        JScrollPane jScrollPane1 = new JScrollPane();
        jTextPane1 = new JTextPane();

        setName("Form"); // NOI18N

        jLabel1.setText("jLabel1");
        jLabel1.setName("jLabel1"); // NOI18N

        jSpinner1.setName("jSpinner1"); // NOI18N

        jLabel2.setText("jLabel2");
        jLabel2.setName("jLabel2"); // NOI18N

        // Placeholder items only: setPart swaps in a model of BitSetLogic values.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBox1.setName("jComboBox1"); // NOI18N
        // The handler casts the selection to BitSetLogic, so it relies on setPart having replaced
        // the placeholder strings before any selection event reaches it.
        jComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The hint pane is display-only, so users cannot overwrite the help text.
        jTextPane1.setEditable(false);
        jTextPane1.setName("jTextPane1"); // NOI18N
        jScrollPane1.setViewportView(jTextPane1);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSpinner1, GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE)
                    .addComponent(jComboBox1, 0, 267, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 267, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jComboBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jComboBox1ActionPerformed
        BitSetLogic bitsetlogic = (BitSetLogic) this.jComboBox1.getSelectedItem();
        this.setHintText(bitsetlogic);

    }//GEN-LAST:event_jComboBox1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JSpinner jSpinner1;
    private JTextPane jTextPane1;
    // End of variables declaration//GEN-END:variables
}

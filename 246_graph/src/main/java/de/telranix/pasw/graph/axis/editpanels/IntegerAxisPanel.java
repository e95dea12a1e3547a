/*
 * Lets a user edit the lower and upper bound of an axis as whole numbers, using two
 * IntegerValueEditor fields with the axis unit shown after each. The constructor builds the form,
 * narrows the axis's original min and max to int, fills the editors and then sets the localized
 * captions. getMinValue and getMaxValue box the editors' current ints. The OK action combines the
 * editors' validity flags with a strict min-below-max check, shows an error box when the range is
 * wrong, and passes the outcome to closeDialog. initComponents must run before the editors or
 * labels are used, because it creates them.
 */
package de.telranix.pasw.graph.axis.editpanels;

import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.graph.axis.IntegerValueEditor;
import de.telranix.pasw.graph.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Dialogpanel to edit min/max value of an axis.
 * 
 */
public class IntegerAxisPanel extends JPanel implements IAxisEditPanel
{

    /** Maximum value. */
    private IntegerValueEditor editMaxValue;

    /** Minimum value. */
    private IntegerValueEditor editMinValue;
    /**
     * Row captions and unit labels; their placeholder texts from initComponents are overwritten by
     * the constructor.
     */
    private JLabel lbMaxValue;
    private JLabel lbMinValue;
    private JLabel lbUnitMaxValue;
    private JLabel lbUnitMinValue;

	/**
	 * Ctor.
	 * 
	 * @param axis
	 */
    public IntegerAxisPanel(final IAxis axis)
    {
        // Creates every component; the following lines would hit null fields without it.
        initComponents();

        // intValue() narrows the Number; for a Double it drops the fraction toward zero, so 2.7
        // becomes 2 and -2.7 becomes -2.
        editMinValue.setValue(axis.getOriginalMinValue().intValue());
        editMaxValue.setValue(axis.getOriginalMaxValue().intValue());
        // The same unit string goes after both editors.
        lbUnitMinValue.setText(axis.getUnit());
        lbUnitMaxValue.setText(axis.getUnit());
        // Swaps the placeholder captions for resource strings.
        updateLanguage();
    }

    /**
     * {@inheritDoc}
     */
    public Number getMinValue()
    {
        // Boxes the editor's int as an Integer for the IAxisEditPanel contract.
        return Integer.valueOf(editMinValue.getValue());
    }

    /**
     * {@inheritDoc}
     */
    public Number getMaxValue()
    {
        return Integer.valueOf(editMaxValue.getValue());
    }

    /**
     * {@inheritDoc}
     */
    public void updateLanguage()
    {
        // Only the captions are localized; the unit labels keep the axis unit.
        lbMinValue.setText(ResourceTool.getResource("Axis.MinValue"));
        lbMaxValue.setText(ResourceTool.getResource("Axis.MaxValue"));
    }

    /** {@inheritDoc} */
    public String getTitle()
    {
        return ResourceTool.getResource("Axis.EditAxis.Title");
    }

    /** {@inheritDoc} */
    public DialogAction getOKAction()
    {
        // A new action per call; it reads the editors only when run.
        return new OKAction();
    }

    /** {@inheritDoc} */
    public DialogAction getCancelAction()
    {
        return null;
    }

    /** {@inheritDoc} */
    public String getHelpID()
    {
        return null;
    }

    /**
     * Internal OK action.
     */
    private class OKAction extends DialogAction
    {
        public OKAction()
        {
            // Resolves to OKAction's own empty updateLanguage, not the panel's method, because the
            // inner class declares one.
            updateLanguage();
        }

        public void updateLanguage()
        {
            // NOP
        }

        public void run()
        {
            // Each editor's validity flag is read and combined; the run fails if either one is
            // false.
            boolean isOK = editMinValue.isValueOK();
            isOK &= editMaxValue.isValueOK();

            // Bounds are compared only when both editors are valid; min 10 and max 3, or min 4 and
            // max 4, both fail because min >= max.
            if (isOK && editMinValue.getValue() >= editMaxValue.getValue())
            {
                isOK = false;
                final String txt = ResourceTool.getResource("AxisScalePanel.MinNotLowerMax");
                // Modal error box with an empty title, parented to this panel; execution waits
                // until it is closed.
                JOptionPane.showMessageDialog(IntegerAxisPanel.this, txt, "", JOptionPane.ERROR_MESSAGE);
            }
            // Called on every path, with true only when both editors are valid and min < max.
            closeDialog(isOK);
        }
    }

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    private void initComponents() {

        lbMaxValue = new JLabel();
        lbMinValue = new JLabel();
        // Both editors are built before the layout refers to them.
        editMaxValue = new IntegerValueEditor();
        editMinValue = new IntegerValueEditor();
        lbUnitMaxValue = new JLabel();
        lbUnitMinValue = new JLabel();

        setName("Form"); // NOI18N

        lbMaxValue.setText("jLabel1");
        lbMaxValue.setName("lbMaxValue"); // NOI18N

        lbMinValue.setText("jLabel2");
        lbMinValue.setName("lbMinValue"); // NOI18N

        editMaxValue.setName("editMaxValue"); // NOI18N

        editMinValue.setName("editMinValue"); // NOI18N

        lbUnitMaxValue.setText("jLabel1");
        lbUnitMaxValue.setName("lbUnitMaxValue"); // NOI18N

        lbUnitMinValue.setText("jLabel1");
        lbUnitMinValue.setName("lbUnitMinValue"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Columns for captions, editors and unit labels; the editors prefer a width of 367 and can
        // stretch to Short.MAX_VALUE, so they take any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbMaxValue)
                        .addComponent(lbMinValue))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(editMaxValue, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                        .addComponent(editMinValue, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbUnitMaxValue)
                        .addComponent(lbUnitMinValue))
                    .addContainerGap())
        );
        // Maximum row above minimum row, each aligned on the text baseline with its own unit
        // label; the trailing gap can grow, so extra height collects below the rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbMaxValue)
                        .addComponent(editMaxValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lbUnitMaxValue))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbMinValue)
                        .addComponent(editMinValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lbUnitMinValue))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

}

/*
 * Lets a user edit the lower and upper bound of an axis as decimal numbers, with the axis unit
 * shown after each field. The constructor builds the form, loads the axis's original min and max
 * into two DoubleValueEditor fields and then sets the localized captions. getMinValue and
 * getMaxValue read the editors back. The action from getOKAction rejects a field that fails to
 * parse or a minimum that is not strictly below the maximum, and passes the outcome to
 * closeDialog. The editor and label fields are shared by the constructor, the layout code and the
 * action, so initComponents must run before anything else touches them.
 */
package de.telranix.pasw.graph.axis.editpanels;

import de.telranix.pasw.graph.axis.IAxis;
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
public class DoubleAxisPanel extends JPanel implements IAxisEditPanel
{

    /** Maximum value. */
    private DoubleValueEditor editMaxValue;

    /** Minimum value. */
    private DoubleValueEditor editMinValue;
    /**
     * Captions for the two rows and the unit text after each editor; the placeholder texts set in
     * initComponents are replaced by the constructor.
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
    public DoubleAxisPanel(final IAxis axis)
    {
        // Must run first: it creates the editors and labels that the next lines dereference, which
        // are still null before this call.
        initComponents();
        // setValue formats with exactly three fraction digits and marks the value valid, so an
        // original minimum of 2.5 shows as 2.500 in the default locale's number format, and
        // isValueOK starts out true.
        editMinValue.setValue(axis.getOriginalMinValue().doubleValue());
        editMaxValue.setValue(axis.getOriginalMaxValue().doubleValue());
        // Both unit labels get the same unit text from the axis.
        lbUnitMinValue.setText(axis.getUnit());
        lbUnitMaxValue.setText(axis.getUnit());
        // Replaces the placeholder captions with resource strings.
        updateLanguage();
    }
    
    /**
     * {@inheritDoc}
     */
    public Number getMinValue()
    {
        // Boxes the editor's stored double; while the text does not parse, that stored value is
        // still the last one that parsed or was set, so isValueOK must be checked before trusting
        // it.
        return Double.valueOf(editMinValue.getValue());
    }

    /**
     * {@inheritDoc}
     */
    public Number getMaxValue()
    {
        return Double.valueOf(editMaxValue.getValue());
    }

    /**
     * {@inheritDoc}
     */
    public void updateLanguage()
    {
        // Only the two captions are localized; the unit labels keep the axis unit.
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
        // A fresh action on each call; it reads the editors when run, not when created.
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
            // Inside this inner class the unqualified call binds to OKAction's own no-op
            // updateLanguage, not the panel's, so creating the action leaves the panel captions
            // untouched.
            updateLanguage();
        }

        public void updateLanguage()
        {
            // NOP
        }

        public void run()
        {
            // An editor reports false when its text is blank or has anything but blanks after the
            // parsed number, e.g. "1.5x".
            boolean isOK = editMinValue.isValueOK();
            isOK &= editMaxValue.isValueOK();

            // Bounds are compared only when both fields parsed; equal bounds fail too, e.g. min
            // 5.000 and max 5.000 gives 5.0 >= 5.0, so the error is shown.
            if (isOK && editMinValue.getValue() >= editMaxValue.getValue())
            {
                isOK = false;
                final String txt = ResourceTool.getResource("AxisScalePanel.MinNotLowerMax");
                // Modal error box with an empty title, parented to this panel; run continues only
                // after it is dismissed.
                JOptionPane.showMessageDialog(DoubleAxisPanel.this, txt, "", JOptionPane.ERROR_MESSAGE);
            }
            // Reached on every path, with true only when both fields are valid and min is below
            // max.
            closeDialog(isOK);
        }
    }

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    private void initComponents() {

        lbMaxValue = new JLabel();
        lbMinValue = new JLabel();
        editMaxValue = new DoubleValueEditor();
        editMinValue = new DoubleValueEditor();
        lbUnitMinValue = new JLabel();
        lbUnitMaxValue = new JLabel();

        setName("Form"); // NOI18N

        lbMaxValue.setText("jLabel1");
        lbMaxValue.setName("lbMaxValue"); // NOI18N

        lbMinValue.setText("jLabel1");
        lbMinValue.setName("lbMinValue"); // NOI18N

        editMaxValue.setName("editMaxValue"); // NOI18N

        editMinValue.setName("editMinValue"); // NOI18N

        lbUnitMinValue.setText("jLabel1");
        lbUnitMinValue.setName("lbUnitMinValue"); // NOI18N

        lbUnitMaxValue.setText("jLabel2");
        lbUnitMaxValue.setName("lbUnitMaxValue"); // NOI18N

        // Three columns left to right: captions, editors, unit labels. The editors have a
        // preferred width of 81 and may grow to Short.MAX_VALUE, so they take up any extra width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbMaxValue)
                        .addComponent(lbMinValue))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(editMaxValue, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                        .addComponent(editMinValue, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbUnitMaxValue)
                        .addComponent(lbUnitMinValue))
                    .addContainerGap())
        );
        // Two rows, maximum above minimum, each aligned on the text baseline; DoubleValueEditor
        // forwards getBaseline to its inner text field, which lets the editor line up with the
        // labels. The last gap may grow, so extra height collects below the rows.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbMaxValue)
                        .addComponent(editMaxValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lbUnitMinValue))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbMinValue)
                        .addComponent(editMinValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lbUnitMaxValue))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

}

/*
 * Swing form offering three mutually exclusive report classes, mapped to the integers 1 to 3. The
 * constructor lays out the buttons and then swaps their placeholder labels for resource texts.
 * getReportClass and setReportClass convert between the selection and the integer. validatePanel
 * rejects the form when no button is selected.
 */
package de.telranix.pasw.reporting.ui.desktop.quality.en61000.wizard;

import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

import org.openide.WizardValidationException;

public class ClassSelectionPage extends JPanel
{
    private JRadioButton rbClass1;
    private JRadioButton rbClass2;
    private JRadioButton rbClass3;

    /** Creates new form ClassSelectionPage */
    public ClassSelectionPage()
    {
        // Must run first, because the radio-button fields stay null until initComponents creates
        // them.
        initComponents();
        rbClass1.setText(ResourceTool.getResource("ClassSelectionPage.Class1"));
        rbClass2.setText(ResourceTool.getResource("ClassSelectionPage.Class2"));
        rbClass3.setText(ResourceTool.getResource("ClassSelectionPage.Class3"));
    }

    /**
     * The page title shown by the wizard comes from a resource, not from the component name
     * "Form".
     */
    @Override
    public String getName()
    {
        return ResourceTool.getResource("ClassSelectionPage.Title");
    }

    /**
     * Passes rbClass1 as the component the validation error refers to.
     */
    public void validatePanel() throws WizardValidationException
    {
        if (!rbClass1.isSelected() && !rbClass2.isSelected() && !rbClass3.isSelected())
        {
            throw new WizardValidationException(rbClass1, "None selected", ResourceTool.getResource("ClassSelectionPage.NoClassSelected"));
        }
    }

    /**
     * The ButtonGroup allows at most one selected button, so the result is one value: 1, 2, 3, or
     * 0 when nothing is selected.
     */
    public int getReportClass()
    {
        int result;
        if (rbClass1.isSelected())
        {
            result = 1;
        }
        else if (rbClass2.isSelected())
        {
            result = 2;
        }
        else if (rbClass3.isSelected())
        {
            result = 3;
        }
        else
        {
            result = 0;
        }
        return result;
    }

    /**
     * Any value other than 2 or 3 selects class 1. For example, 0 or 7 both select rbClass1, so a
     * stored 0 never leaves the form empty.
     */
    public void setReportClass(int configClass)
    {
        if (configClass == 3)
        {
            rbClass3.setSelected(true);
        }
        else if (configClass == 2)
        {
            rbClass2.setSelected(true);
        }
        else
        {
            rbClass1.setSelected(true);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Adding all three buttons to this group makes selecting one deselect the others.
        ButtonGroup bgClass = new ButtonGroup();
        rbClass1 = new JRadioButton();
        rbClass2 = new JRadioButton();
        rbClass3 = new JRadioButton();

        setName("Form"); // NOI18N

        bgClass.add(rbClass1);
        // Placeholder texts that the constructor overwrites with resource strings.
        rbClass1.setText("jRadioButton1");
        rbClass1.setName(""); // NOI18N

        bgClass.add(rbClass2);
        rbClass2.setText("jRadioButton2");
        rbClass2.setName(""); // NOI18N

        bgClass.add(rbClass3);
        rbClass3.setText("jRadioButton3");
        rbClass3.setName(""); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Places all three buttons in one left-aligned column, with a growable trailing gap taking
        // any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbClass1)
                    .addComponent(rbClass2)
                    .addComponent(rbClass3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Stacks the buttons top to bottom with related-size gaps; the final growable gap absorbs
        // extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rbClass1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbClass2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbClass3)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}

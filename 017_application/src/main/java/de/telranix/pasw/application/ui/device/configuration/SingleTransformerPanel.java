/*
 * Shows and edits the transformer ratios of one measuring input, with primary/secondary voltage
 * and current plus an optional "send transformer settings" flag. setInput picks the input (Main by
 * default) and must come before setConfiguration. setConfiguration reads the ITransformer item,
 * loads the rows the input supports, hides the others, and then listens for changes. Each change
 * event whose name does not end in ":Failure" revalidates the transformer. setEnabled and
 * updateLanguage only touch the send flag once a transformer is set and it reports a non-null flag
 * for the input.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class SingleTransformerPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{

    // Members
    private ITransformer m_Transformer = null;
    /**
     * Defaults to Main, so the panel shows the main input when setInput is never called.
     */
    private Input m_Input = Input.Main;
    // Components


    private final BooleanElementEditor beeSendTransform = new BooleanElementEditor();
    private final DoubleElementEditor deeCurrentPrim = new DoubleElementEditor();
    private final DoubleElementEditor deeCurrentSec = new DoubleElementEditor();
    private final DoubleElementEditor deeVoltagePrim = new DoubleElementEditor();
    private final DoubleElementEditor deeVoltageSec = new DoubleElementEditor();
    private final JLabel lbCurrent = new JLabel();
    private final JLabel lbCurrentSep = new JLabel();
    private final JLabel lbPrimaryCaption = new JLabel();
    private final JLabel lbSecondaryCaption = new JLabel();
    private final JLabel lbVoltage = new JLabel();
    private final JLabel lbVoltageSep = new JLabel();

    /**
     * Create new form SingleTransformerPanel
     */
    public SingleTransformerPanel()
    {
        initComponents();
        updateLanguage();
    }

    /**
     * Set the input whose configuration shall be shown here.
     *
     * @param input Input to be shown
     */
    public void setInput(Input input)
    {
        // Only stores the input; call it before setConfiguration, which reads every transformer
        // value for this input.
        m_Input = input;
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        super.setEnabled(enabled);

        deeCurrentPrim.setEnabled(enabled);
        deeCurrentSec.setEnabled(enabled);
        deeVoltagePrim.setEnabled(enabled);
        deeVoltageSec.setEnabled(enabled);
        lbVoltage.setEnabled(enabled);
        lbCurrent.setEnabled(enabled);
        // The send-flag editor is only switched when the input has a flag; otherwise it stays
        // hidden and disabled as setConfiguration left it. The caption and "/" labels are never
        // switched here.
        if (m_Transformer != null
            && m_Transformer.getTransformSendAllow(m_Input) != null)
        {
            beeSendTransform.setEnabled(enabled);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // setLabelFor links each caption to its primary editor. The caption texts are replaced in
        // updateLanguage, while the "/" separators and the "V"/"A" unit labels keep these fixed
        // texts.
        lbVoltage.setLabelFor(deeVoltagePrim);
        lbVoltage.setText("Voltage"); // NOI18N

        deeVoltagePrim.setLabel("V"); // NOI18N

        // Only the height of 19 takes effect; the horizontal group fixes the widths at 99 for the
        // primary editors and 103 for the secondary editors.
        deeVoltagePrim.setPreferredSize(new Dimension(140, 19));

        lbVoltageSep.setText("/"); // NOI18N

        deeVoltageSec.setLabel("V"); // NOI18N

        deeVoltageSec.setPreferredSize(new Dimension(140, 19));

        lbCurrent.setLabelFor(deeCurrentPrim);
        lbCurrent.setText("Current"); // NOI18N

        deeCurrentPrim.setLabel("A"); // NOI18N

        deeCurrentPrim.setPreferredSize(new Dimension(140, 19));

        lbCurrentSep.setText("/"); // NOI18N

        deeCurrentSec.setLabel("A"); // NOI18N

        deeCurrentSec.setPreferredSize(new Dimension(140, 19));

        lbPrimaryCaption.setText("jLabel1"); // NOI18N

        lbSecondaryCaption.setText("jLabel2"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Four columns from left to right: row captions, primary values, "/" separators, and
        // secondary values. The send-flag editor sits under them, left-aligned, and free space
        // goes to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbCurrent)
                            .addComponent(lbVoltage))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbPrimaryCaption)
                            .addComponent(deeVoltagePrim, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                            .addComponent(deeCurrentPrim, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbVoltageSep)
                            .addComponent(lbCurrentSep))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbSecondaryCaption)
                            .addComponent(deeVoltageSec, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                            .addComponent(deeCurrentSec, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(beeSendTransform, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE))
        );
        // From top to bottom: the primary/secondary caption row, the voltage row, the current row,
        // and then the send flag; any extra height collects below the flag.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPrimaryCaption)
                    .addComponent(lbSecondaryCaption))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deeVoltagePrim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbVoltageSep)
                    .addComponent(deeVoltageSec, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbVoltage))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deeCurrentPrim, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbCurrentSep)
                    .addComponent(deeCurrentSec, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbCurrent))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeSendTransform, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    @Override
    public void updateLanguage()
    {
        lbVoltage.setText(ResourceTool.getResource("SingleTransformerPanel.Voltage"));
        lbCurrent.setText(ResourceTool.getResource("SingleTransformerPanel.Current"));
        lbPrimaryCaption.setText(ResourceTool.getResource("SingleTransformerPanel.Primary"));
        lbSecondaryCaption.setText(ResourceTool.getResource("SingleTransformerPanel.Secondary"));
        // The label is rebuilt only while a transformer and an input are set and the input has a
        // flag, so before setConfiguration only the fixed captions change.
        if (m_Transformer!= null
            && m_Input != null
            && m_Transformer.getTransformSendAllow(m_Input) != null)
        {
            // The resource text is followed directly by the transformer's flag text in
            // parentheses, with no space between them; setConfiguration builds the same string, so
            // both must be changed together.
            String str = String.format("%s(%s)", ResourceTool.getResource("SingleTransformerPanel.SendTransformerSettings"),m_Transformer.getTransformSendAllowText(m_Input));
            beeSendTransform.setLabel(str);
        }
    }

    @Override
    public void setConfiguration(IConfiguration config)
    {
        // There is no null check on the lookup, so the configuration must hold a transformer item.
        m_Transformer = (ITransformer)config.getConfigurationItem(ITransformer.class);

        // When the input has no voltage transformer, the voltage row is hidden and its editors are
        // never loaded. Nothing here sets the row visible again, so reusing the panel for another
        // input keeps rows hidden.
        if( m_Transformer.getVoltageInputs().contains(m_Input))
        {
            deeVoltagePrim.setElement(m_Transformer.getVoltagePrimary(m_Input));
            deeVoltageSec.setElement(m_Transformer.getVoltageSecondary(m_Input));
        }
        else
        {
            deeVoltagePrim.setVisible(false);
            deeVoltageSec.setVisible(false);
            lbVoltage.setVisible(false);
            lbVoltageSep.setVisible(false);
        }
        // The current row follows the same rule, based on the transformer's list of current
        // inputs.
        if( m_Transformer.getCurrentInputs().contains(m_Input))
        {

            deeCurrentPrim.setElement(m_Transformer.getCurrentPrimary(m_Input));
            deeCurrentSec.setElement(m_Transformer.getCurrentSecondary(m_Input));
        }
        else
        {
            deeCurrentPrim.setVisible(false);
            deeCurrentSec.setVisible(false);
            lbCurrent.setVisible(false);
            lbCurrentSep.setVisible(false);
        }

        // A null flag means the input cannot send transformer settings: the editor is hidden and
        // disabled, and setEnabled then leaves it off.
        if (m_Transformer.getTransformSendAllow(m_Input) != null)
        {
            beeSendTransform.setElement(m_Transformer.getTransformSendAllow(m_Input));
            if(m_Transformer.getTransformSendAllow(m_Input) != null)
            {
                String str = String.format("%s(%s)", ResourceTool.getResource("SingleTransformerPanel.SendTransformerSettings"),m_Transformer.getTransformSendAllowText(m_Input));
                beeSendTransform.setLabel(str);
            }
        }
        else
        {
            beeSendTransform.setVisible(false);
            beeSendTransform.setEnabled(false);
        }

        // From here on, every property change of the transformer reaches propertyChange.
        m_Transformer.addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Event names ending in ":Failure" skip validation; every other event validates the whole
        // transformer item.
        if (!evt.getPropertyName().endsWith(":Failure"))
        {
            m_Transformer.validate(m_Transformer);	//Validate the element whose property changed
        }
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("SingleTransformerPanel.Title");
    }

    @Override
    public DialogAction getOKAction()
    {
        // The panel supplies no OK action of its own.
        return null;
    }

    public DialogAction getCancelAction()
    {
        // The panel supplies no cancel action of its own.
        return null;
    }

    public String getHelpID()
    {
        // Fixed help key for the transformer page; it does not depend on the selected input.
        return "PASW.Config.Transformer";

    }
}

/*
 * Swing panel that edits one channel of a digital-outputs configuration. setDigitalOut stores the
 * channel type, and setConfiguration then uses that type to look up the channel, binds the element
 * editors for source, number, S0 value and inversion, and registers the panel as the channel's
 * property listener. Each later change event validates the channel, and an output-source change
 * also reruns updatePanel, which decides again which rows are shown and how the number row is
 * labelled. setDigitalOut must therefore be called before setConfiguration, because the lookup
 * reads m_Type.
 */
package de.telranix.pasw.application.ui.device.configuration.digitalout2;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IDigitalOutputs2Channel;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration2;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

public class SingleDigitalOut2Panel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
    /**
     * Channel currently bound to the editors; null until setConfiguration runs, and the panel's
     * listener registration moves with it.
     */
    private IDigitalOutputs2Channel m_OutputChannel = null;
    /**
     * Key passed to getOutputChannel; it stays null unless setDigitalOut was called first.
     */
    private Types m_Type = null;

    /**
     * Creates new form SingleDigitalOut2Panel
     */
    public SingleDigitalOut2Panel()
    {
        initComponents();
        // No channel is bound yet here, so the number label temporarily gets the same text as the
        // source label.
        updateLanguage();
    }

    /** Setzen des digitalen Ausgangs.
     * 
     * @param type
     */
    public void setDigitalOut(Types type)
    {
        m_Type = type;
    }
    
    @Override
    public void setConfiguration(IConfiguration config)
    {
        // Detach from the previous channel so a reused panel stops reacting to events from the old
        // configuration.
        if (m_OutputChannel != null) {
            m_OutputChannel.removePropertyChangeListener(this);
        }
        // The result of getConfigurationItem is cast, so a configuration returning another type
        // throws ClassCastException here.
        m_OutputChannel = ((IDigitalOutputsConfiguration2) config.getConfigurationItem(IDigitalOutputsConfiguration2.class)).getOutputChannel(m_Type);
        
        // Quelle
        Element<IDigitalOutputs2Channel.OutputSource> ele = m_OutputChannel.getOutputSource();
        // The source row is hidden when the channel has no source element, and its editor is bound
        // only when shown.
        boolean visible = ele != null;
        lbOutputSource.setVisible(visible);
        seeOutputSource.setVisible(visible);
        if (visible) {
            seeOutputSource.setElement(ele, m_OutputChannel.getOutputSources());
        }

        // Nummer
        Element<Integer> eleNr = m_OutputChannel.getOutputNumber();
        visible = eleNr != null;
        // The number, S0 and inversion editors are only bound in this method; whether their rows
        // are visible is decided in updatePanel, which also takes the current source into account.
        if (eleNr != null) {
            seeOutputSourceNr.setElement(eleNr, m_OutputChannel.getOutputNumbers());
        }

        // S0-Wertigkeit
        Element<Double> eleS0 = m_OutputChannel.getS0Wertigkeit();
        visible = eleS0 != null;
        if (m_OutputChannel.getS0Wertigkeit() != null) {
            deeS0Wertigkeit.setElement(m_OutputChannel.getS0Wertigkeit());
        }

        // Optionaler Ausgang invertieren
        Element<Boolean> eleInvert = m_OutputChannel.getOutputInvert();
        visible = eleInvert != null;
        if (m_OutputChannel.getOutputInvert() != null) {
            beeOutputInverted.setElement(m_OutputChannel.getOutputInvert());
        }
        
        // Runs after binding so the initial layout matches the current source, and before the
        // listener is added so setup triggers no validation.
        updatePanel();
        
        m_OutputChannel.addPropertyChangeListener(this);
    }

    @Override
    public void updateLanguage()
    {
        String str = ResourceTool.getResource("DigitalOutConfig2Panel.OutputSource");
        lbOutputSource.setText(str);
        // Without a channel, str still holds the source-label text, which is then reused for the
        // number label.
        if (m_OutputChannel != null) {
            // An S0 output labels its number row as a tariff number rather than a source number.
            if ( m_OutputChannel.isOutputS0()) {
                str = ResourceTool.getResource("DigitalOutConfig2Panel.TariffNr");
            } else {
                str = ResourceTool.getResource("DigitalOutConfig2Panel.OutputSourceNr");
            }
        }
        lbOutputSourceNr.setText(str);
        str = ResourceTool.getResource("DigitalOutConfig2Panel.S0Wertigkeit");
        lbS0Wertigkeit.setText(str);
        str = ResourceTool.getResource("DigitalOutConfig2Panel.OutputInverted");
        // The inversion editor has no separate JLabel and carries its own label text.
        beeOutputInverted.setLabel(str);
    }

    @Override
    public String getTitle()
    {
        // An empty title, and null OK and cancel actions, give the host dialog nothing of this
        // panel's own to show or run.
        return "";
    }

    @Override
    public DialogAction getOKAction()
    {
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    public String getHelpID()
    {
        // Fixed help key for every digital-output channel, whatever type is set.
        return "PASW.Config.DigitalOutput";
    }

    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
        // Every event except those whose names end in ":Failure" starts a validation of the
        // channel.
        if (!e.getPropertyName().endsWith(":Failure")) {
            m_OutputChannel.validate(m_OutputChannel);
        }
        // Matched by prefix, so "PROPERTY_OUTPUTSOURCE:Failure" skips validation above but still
        // refreshes the layout here.
        if (e.getPropertyName().startsWith("PROPERTY_OUTPUTSOURCE")) {
            updatePanel();
        }
    }
    
    /**
     * Recomputes row visibility and the number label from the channel's current state; it assumes
     * m_OutputChannel is already set.
     */
    private void updatePanel()
    {
        Element<Integer> eleNr = m_OutputChannel.getOutputNumber();
        // The number row needs both an element and a true hasOutputNr(); for example, a channel
        // with a number element but hasOutputNr() false hides the row.
        boolean visible = eleNr != null && m_OutputChannel.hasOutputNr();
        lbOutputSourceNr.setVisible(visible);
        seeOutputSourceNr.setVisible(visible);
        if (visible) {
            String str;
            if ( m_OutputChannel.isOutputS0()) {
                // The S0 value editor takes the channel's unit as its label; this happens only
                // while the number row is visible and the output is S0.
                deeS0Wertigkeit.setLabel(m_OutputChannel.getS0WertigkeitUnit());
                str = ResourceTool.getResource("DigitalOutConfig2Panel.TariffNr");
            } else {
                str = ResourceTool.getResource("DigitalOutConfig2Panel.OutputSourceNr");
            }
            lbOutputSourceNr.setText(str);
        }
        // Rebinds with the list getOutputNumbers() returns now, so after a source change the
        // editor offers the current choices.
        if (m_OutputChannel.getOutputNumber() != null) {
            seeOutputSourceNr.setElement(m_OutputChannel.getOutputNumber(), m_OutputChannel.getOutputNumbers());
        }
        
        // S0-Wertigkeit
        visible = m_OutputChannel.getS0Wertigkeit() != null && m_OutputChannel.isOutputS0();
        lbS0Wertigkeit.setVisible(visible);
        deeS0Wertigkeit.setVisible(visible);
        
        // Optionales Invertieren des Ausgangs
        visible = m_OutputChannel.getOutputInvert() != null && m_OutputChannel.canOutputInvert();
        beeOutputInverted.setVisible(visible);
        
    }
    
    
    /** This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the labels and element editors; their texts and elements are filled in later by
        // updateLanguage and setConfiguration.
        lbOutputSource = new javax.swing.JLabel();
        seeOutputSource = new de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor();
        lbOutputSourceNr = new javax.swing.JLabel();
        seeOutputSourceNr = new de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor();
        beeOutputInverted = new de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor();
        lbS0Wertigkeit = new javax.swing.JLabel();
        deeS0Wertigkeit = new de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor();

        // Placeholder text that updateLanguage replaces in the constructor.
        lbOutputSource.setText("jLabel1");

        lbOutputSourceNr.setText("jLabel1");

        lbS0Wertigkeit.setText("jLabel1");

        // Horizontally, labels form one column and editors a second, stretchable column, while the
        // inversion editor spans the full width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(beeOutputInverted, javax.swing.GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbOutputSource)
                            .addComponent(lbOutputSourceNr)
                            .addComponent(lbS0Wertigkeit))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(deeS0Wertigkeit, javax.swing.GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                            .addComponent(seeOutputSourceNr, javax.swing.GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                            .addComponent(seeOutputSource, javax.swing.GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically the rows run source, number, S0 value, then inversion, with each label
        // baseline-aligned to its editor and the free space left below.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbOutputSource)
                    .addComponent(seeOutputSource, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbOutputSourceNr)
                    .addComponent(seeOutputSourceNr, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbS0Wertigkeit)
                    .addComponent(deeS0Wertigkeit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeOutputInverted, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.application.ui.device.configuration.editors.BooleanElementEditor beeOutputInverted;
    /**
     * Editor for the S0 value, whose label is set to the unit by updatePanel.
     */
    private de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor deeS0Wertigkeit;
    private javax.swing.JLabel lbOutputSource;
    private javax.swing.JLabel lbOutputSourceNr;
    private javax.swing.JLabel lbS0Wertigkeit;
    /**
     * Choice editor for the output source; it is given the channel's list of output sources as its
     * options.
     */
    private de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<IDigitalOutputs2Channel.OutputSource> seeOutputSource;
    /**
     * Choice editor for the output number, rebound on every updatePanel call.
     */
    private de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor<Integer> seeOutputSourceNr;
    // End of variables declaration//GEN-END:variables
}

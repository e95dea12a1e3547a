/*
 * Swing panel that edits one digital output channel of a device configuration. setDigitalOut must
 * come before setConfiguration, because the stored type picks which channel getOutputChannel
 * returns. setConfiguration first detaches any earlier channel through closeIntern. It then binds
 * the four editors to the channel's elements, lets updatePanel decide which rows show, and
 * registers the panel as the channel's property listener. From then on, propertyChange validates
 * the channel and refreshes the rows, until close or the next setConfiguration removes the
 * listener and unbinds the editors.
 */
package de.telranix.pasw.device.ui.configuration.digitalout2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputs2Channel;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration2;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Konfiguration eines einzelnen digitalen Ausgangs.
 * 
 */
public class SingleDigitalOut2Panel extends JPanel implements IConfigurationSubPanel,
        PropertyChangeListener {
    /** serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** Interne Daten. */
    private IDigitalOutputs2Channel m_OutputChannel = null;

    /**
     * Channel selector passed to getOutputChannel; it is read only inside setConfiguration, so
     * changing it later has no effect until the next setConfiguration.
     */
    private Types m_Type = null;

    /** JComponent for beeOutputInverted. */
    private BooleanElementEditor beeOutputInverted;

    /** JComponent for deeS0Wertigkeit. */
    private DoubleElementEditor deeS0Wertigkeit;

    /** JComponent for lbOutputSource. */
    private JLabel lbOutputSource;

    /** JComponent for lbOutputSourceNr. */
    private JLabel lbOutputSourceNr;

    /** JComponent for lbS0Wertigkeit. */
    private JLabel lbS0Wertigkeit;

    /** JComponent for seeOutputSource. */
    private SetElementEditor<IDigitalOutputs2Channel.OutputSource> seeOutputSource;

    /** JComponent for seeOutputSourceNr. */
    private SetElementEditor<Integer> seeOutputSourceNr;

    /** Konstruktor. */
    public SingleDigitalOut2Panel() {
        // Must run before updateLanguage, which writes text into the labels and editors created
        // here.
        initComponents();
        updateLanguage();
    }

    /**
     * This sub-panel builds no further panels: the factory returns null and willCreatePanel
     * answers false for every device and configuration.
     */
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        return null;
    }

    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        return false;
    }

    /**
     * Only stores the type; the channel currently shown is not replaced until setConfiguration
     * runs again.
     */
    public void setDigitalOut(Types type) {
        m_Type = type;
    }

    public void setConfiguration(IConfiguration config) {
        // Removes the listener from the previous channel and unbinds all editors first, so calling
        // setConfiguration repeatedly leaves the panel listening to one channel at most.
        closeIntern();
        // With a null config, or one lacking the digital-outputs item, the panel stays in the
        // empty state closeIntern left.
        if (config != null && config.hasConfigurationItem(IDigitalOutputsConfiguration2.class)) {
            boolean state;

            IDigitalOutputsConfiguration2 digitalOutputConfig = config
                    .getConfigurationItem(IDigitalOutputsConfiguration2.class);

            // Init member
            m_OutputChannel = digitalOutputConfig.getOutputChannel(m_Type);

            // Init GUI
            Element<IDigitalOutputs2Channel.OutputSource> outputSourceEle = m_OutputChannel.getOutputSource();
            // The source row is shown or hidden only here, depending on whether the channel offers
            // a source element; updatePanel never touches it.
            state = outputSourceEle != null;
            lbOutputSource.setVisible(state);
            seeOutputSource.setVisible(state);
            if (state) {
                // Binds the element together with its allowed choices from getOutputSources.
                seeOutputSource.setElement(outputSourceEle, m_OutputChannel.getOutputSources());
            }

            // Init Outputnumber
            state = m_OutputChannel.getOutputNumber() != null;
            if (m_OutputChannel.getOutputNumber() != null) {
                // Only binds the editor; whether the number row is visible is decided afterwards
                // in updatePanel.
                seeOutputSourceNr.setElement(m_OutputChannel.getOutputNumber(),
                        m_OutputChannel.getOutputNumbers());
            }

            state = m_OutputChannel.getS0Wertigkeit() != null;
            if (m_OutputChannel.getS0Wertigkeit() != null) {
                deeS0Wertigkeit.setElement(m_OutputChannel.getS0Wertigkeit());
            }

            // Init invert Output
            state = m_OutputChannel.getOutputInvert() != null;
            if (m_OutputChannel.getOutputInvert() != null) {
                beeOutputInverted.setElement(m_OutputChannel.getOutputInvert());
            }

            // Runs after all editors are bound, because it reads the same channel elements to set
            // visibility and label text.
            updatePanel();

            // Add PropertyChangeListener
            m_OutputChannel.addPropertyChangeListener(this);
        }
    }

    /**
     * Number label wording depends on the channel: S0 outputs get the tariff-number text, others
     * the output-source-number text; with no channel yet the label keeps the output-source text.
     */
    public void updateLanguage() {
        String text = ResourceTool.getResource("DigitalOutConfig2Panel.OutputSource");
        lbOutputSource.setText(text);
        if (m_OutputChannel != null) {
            if (m_OutputChannel.isOutputS0()) {
                text = ResourceTool.getResource("DigitalOutConfig2Panel.TariffNr");
            } else {
                text = ResourceTool.getResource("DigitalOutConfig2Panel.OutputSourceNr");
            }
        }
        lbOutputSourceNr.setText(text);

        text = ResourceTool.getResource("DigitalOutConfig2Panel.S0Wertigkeit");
        lbS0Wertigkeit.setText(text);

        text = ResourceTool.getResource("DigitalOutConfig2Panel.OutputInverted");
        // The invert checkbox carries its own label text, so it has no separate JLabel.
        beeOutputInverted.setLabel(text);

    }

    /**
     * No title and no own OK or Cancel actions are supplied by this panel.
     */
    public String getTitle() {
        return "";
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.DigitalOutput";
    }

    /**
     * Every event whose name does not end with ":Failure" makes the channel validate itself;
     * failure events are passed over.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (!evt.getPropertyName().endsWith(":Failure")) {
            m_OutputChannel.validate();
        }
        // Rows are re-evaluated only for property names starting with the output-source prefix;
        // other changes only trigger validation.
        if (evt.getPropertyName().startsWith("PROPERTY_OUTPUTSOURCE")) {
            updatePanel();
        }
    }

    /**
     * Each row is shown only when its element exists and the channel's capability check also
     * passes. Example: an S0 channel with a number element shows the number row labelled as tariff
     * number, plus the S0 value row labelled with getS0WertigkeitUnit.
     */
    private void updatePanel() {
        boolean state;

        // Update Outputnumber
        state = m_OutputChannel.getOutputNumber() != null;
        state = state && m_OutputChannel.hasOutputNr();
        lbOutputSourceNr.setVisible(state);
        seeOutputSourceNr.setVisible(state);
        if (state) {
            String text;
            if (m_OutputChannel.isOutputS0()) {
                // The S0 editor's unit label is refreshed only on this path, that is, when the
                // number row is visible and the output is S0.
                deeS0Wertigkeit.setLabel(m_OutputChannel.getS0WertigkeitUnit());
                text = ResourceTool.getResource("DigitalOutConfig2Panel.TariffNr");
            } else {
                text = ResourceTool.getResource("DigitalOutConfig2Panel.OutputSourceNr");
            }

            lbOutputSourceNr.setText(text);
        }
        // Rebinds the number editor on every refresh, so its choice list is read again from
        // getOutputNumbers.
        if (m_OutputChannel.getOutputNumber() != null) {
            seeOutputSourceNr.setElement(m_OutputChannel.getOutputNumber(),
                    m_OutputChannel.getOutputNumbers());
        }
        // Update S0 Wertigkeit
        state = m_OutputChannel.getS0Wertigkeit() != null;
        state = state && m_OutputChannel.isOutputS0();
        lbS0Wertigkeit.setVisible(state);
        deeS0Wertigkeit.setVisible(state);

        // Update invert Output
        state = m_OutputChannel.getOutputInvert() != null;
        // The invert checkbox needs both an invert element and canOutputInvert.
        state = state && m_OutputChannel.canOutputInvert();
        beeOutputInverted.setVisible(state);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Creates the components once; setConfiguration and closeIntern later only rebind them to
        // elements.
        lbOutputSource = new JLabel();
        seeOutputSource = new SetElementEditor();
        lbOutputSourceNr = new JLabel();
        seeOutputSourceNr = new SetElementEditor();
        beeOutputInverted = new BooleanElementEditor();
        lbS0Wertigkeit = new JLabel();
        deeS0Wertigkeit = new DoubleElementEditor();

        setName("Form"); // NOI18N

        lbOutputSource.setText("jLabel1"); // NOI18N
        lbOutputSource.setName("lbOutputSource"); // NOI18N

        seeOutputSource.setName("seeOutputSource"); // NOI18N

        lbOutputSourceNr.setText("jLabel1"); // NOI18N
        lbOutputSourceNr.setName("lbOutputSourceNr"); // NOI18N

        seeOutputSourceNr.setName("seeOutputSourceNr"); // NOI18N

        beeOutputInverted.setName("beeOutputInverted"); // NOI18N

        lbS0Wertigkeit.setText("jLabel1"); // NOI18N
        lbS0Wertigkeit.setName("lbS0Wertigkeit"); // NOI18N

        deeS0Wertigkeit.setName("deeS0Wertigkeit"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontal layout: the checkbox spans the full width; the three labels share a left
        // column; the three editors share a right column, 213 px preferred, that stretches.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                        beeOutputInverted, GroupLayout.DEFAULT_SIZE, 274,
                                        Short.MAX_VALUE).addGroup(
                                        layout.createSequentialGroup().addGroup(
                                                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(lbOutputSource).addComponent(
                                                                lbOutputSourceNr).addComponent(lbS0Wertigkeit))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                                        layout.createParallelGroup(
                                                                GroupLayout.Alignment.LEADING).addComponent(
                                                                deeS0Wertigkeit, GroupLayout.DEFAULT_SIZE, 213,
                                                                Short.MAX_VALUE).addComponent(
                                                                seeOutputSourceNr, GroupLayout.DEFAULT_SIZE, 213,
                                                                Short.MAX_VALUE).addComponent(seeOutputSource,
                                                                GroupLayout.DEFAULT_SIZE, 213,
                                                                Short.MAX_VALUE)))).addContainerGap()));
        // Vertical layout: the rows run source, number, S0 value, checkbox, each label
        // baseline-aligned with its editor; the closing gap absorbs extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                                        lbOutputSource).addComponent(seeOutputSource,
                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                                        lbOutputSourceNr).addComponent(seeOutputSourceNr,
                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
                                        lbS0Wertigkeit).addComponent(deeS0Wertigkeit,
                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED).addComponent(beeOutputInverted,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * IConfigurationPanel.
     */
    public void reload() {}

    /**
     * IConfigurationPanel.
     */
    public void commit() {}

    /**
     * IConfigurationPanel.
     */
    public void close() {
        // Same cleanup as at the start of setConfiguration; afterwards the panel holds no channel.
        closeIntern();
    }

    /**
     * close intern.
     */
    private void closeIntern() {

        // The listener is removed before the reference is dropped; otherwise the channel would
        // keep calling propertyChange on this panel.
        if (m_OutputChannel != null) {
            m_OutputChannel.removePropertyChangeListener(this);
        }
        m_OutputChannel = null;

        // Binding null detaches every editor from its element, with no choice list.
        seeOutputSource.setElement(null, null);
        seeOutputSourceNr.setElement(null, null);
        deeS0Wertigkeit.setElement(null);
        beeOutputInverted.setElement(null);
    }
}

/*
 * Edits one digital output: its polarity, its output type, and below them a type-specific
 * sub-panel swapped in as the output type changes. setDigitalOut must precede setConfiguration.
 * setConfiguration builds one sub-panel per selectable output type through DigitalOutPanelFactory
 * and binds the polarity and type editors. It then shows the sub-panel for the current type and
 * subscribes to both the whole digital-outputs configuration and the output-type element. Change
 * events re-validate that configuration, and output-type events make updatePanel replace the
 * content of jPanel1.
 */
package de.telranix.pasw.application.ui.device.configuration.digitalout;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration.DigitalOutputType;
import de.telranix.pasw.ui.DialogAction;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

public class SingleDigitalOutPanel extends JPanel implements
        IConfigurationSubPanel, PropertyChangeListener {

    private IDigitalOutputsConfiguration m_DigitalOutputsConfig = null;
    private Types m_Type = null;
    private Element<DigitalOutputType> m_OutputTypeEle = null;
    /**
     * The sub-panel last shown, to which updateLanguage forwards.
     */
    private IDigitalOutPanel m_Panel = null;
    /**
     * Holds one entry per selectable output type, with null for types without a sub-panel such as
     * NONE. Sub-panels are reused while switching types, until the next setConfiguration rebuilds
     * them.
     */
    private final Map<DigitalOutputType, JPanel> m_PanelMap = new HashMap<DigitalOutputType, JPanel>();

    public SingleDigitalOutPanel() {
        initComponents();
        updateLanguage();
    }

    public void setDigitalOut(Types output) {
        m_Type = output;
    }

    public void setConfiguration(IConfiguration configuration) {
        // Both old subscriptions are dropped before the configuration is replaced, so a repeated
        // call does not leave this panel listening to the previous objects.
        if (m_DigitalOutputsConfig != null) {
            m_DigitalOutputsConfig.removePropertyChangeListener(this);
        }
        if (m_OutputTypeEle != null) {
            m_OutputTypeEle.removePropertyChangeListener(this);
        }
        m_DigitalOutputsConfig = configuration
                .getConfigurationItem(IDigitalOutputsConfiguration.class);

        // Clearing and rebuilding replaces every sub-panel with a new one bound to the new
        // configuration.
        m_PanelMap.clear();
        for (DigitalOutputType o : m_DigitalOutputsConfig
                .getSelectableOutputTypes(m_Type)) {
            JPanel panel = DigitalOutPanelFactory.createPanel(o);
            m_PanelMap.put(o, panel);
            // A null panel fails instanceof, so types without a sub-panel are stored in the map
            // but not initialised.
            if (panel instanceof IDigitalOutPanel) {
                ((IDigitalOutPanel) panel).setType(m_Type);
                ((IDigitalOutPanel) panel)
                        .setConfiguration(m_DigitalOutputsConfig);
            }
        }

        // Without a polarity element, both polarity widgets are hidden and the editor stays
        // unbound.
        if (m_DigitalOutputsConfig.getOutputPolarity(m_Type) != null) {
            seeOutPolarity.setElement(m_DigitalOutputsConfig
                    .getOutputPolarity(m_Type), m_DigitalOutputsConfig
                    .getTypesOutputPolarity(m_Type));
        } else {
            lbOutPolarity.setVisible(false);
            seeOutPolarity.setVisible(false);
        }

        m_OutputTypeEle = m_DigitalOutputsConfig.getOutputType(m_Type);
        seeOutputType.setElement(m_OutputTypeEle, m_DigitalOutputsConfig
                .getSelectableOutputTypes(m_Type));

        // updatePanel needs m_OutputTypeEle and the filled map, so it runs only after both are
        // set.
        updatePanel();
        // Listening on the whole configuration as well as on the element means other changes of
        // the configuration also reach propertyChange and trigger validation.
        m_DigitalOutputsConfig.addPropertyChangeListener(this);
        m_DigitalOutputsConfig.getOutputType(m_Type).addPropertyChangeListener(
                this);
        // One validation pass covers the freshly bound state before any event arrives.
        m_DigitalOutputsConfig.validate(m_DigitalOutputsConfig);
    }

    public void updateLanguage() {
        String sText = ResourceTool.getResource("DigitalOutConfigPanel.OutputPolarity");
        lbOutPolarity.setText(sText);
        sText = ResourceTool.getResource("DigitalOutConfigPanel.OutputType");
        lbOutputType.setText(sText);
        if (m_Panel != null) {
            m_Panel.updateLanguage();
        }
    }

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

    public void propertyChange(PropertyChangeEvent evt) {
        // Events whose name ends in ":Failure" are skipped so failure notifications do not start
        // another validation; only names starting with DIGITALOUT_TYPE swap the sub-panel.
        if(!evt.getPropertyName().endsWith(":Failure")){
            m_DigitalOutputsConfig.validate(m_DigitalOutputsConfig);
        }
        if (evt.getPropertyName().startsWith("DIGITALOUT_TYPE")) {
            updatePanel();
        }
    }

    /**
     * Looks up the sub-panel for the current output type and shows it in jPanel1, first re-binding
     * it to the configuration and refreshing its texts. For example, with selectable types NONE
     * and S0_OUT, choosing S0_OUT shows the DigitalOutS0OutPanel built in setConfiguration.
     * Choosing NONE gets null from the map and leaves jPanel1 empty, and a value missing from the
     * map behaves the same way.
     */
    private void updatePanel() {
        jPanel1.removeAll();
        JPanel aPanel = m_PanelMap.get(m_OutputTypeEle.getValue());
        if (aPanel instanceof IDigitalOutPanel) {
            jPanel1.add(aPanel, BorderLayout.CENTER);
            m_Panel = (IDigitalOutPanel) aPanel;
            m_Panel.setConfiguration(m_DigitalOutputsConfig);
            m_Panel.updateLanguage();
        }
        // The component tree changed while possibly on screen, so layout and painting must be
        // redone.
        revalidate();
        repaint();
    }


    private void initComponents() {
        this.lbOutPolarity = new JLabel();
        this.seeOutPolarity = new SetElementEditor();
        this.lbOutputType = new JLabel();
        this.seeOutputType = new SetElementEditor();
        // jPanel1 uses BorderLayout so the single sub-panel fills it; it spans the full width
        // below the editors and takes the spare height.
        this.jPanel1 = new JPanel();
        setBorder(null);
        this.lbOutPolarity.setText("jLabel1");
        this.lbOutputType.setText("jLabel1");
        this.jPanel1.setLayout(new BorderLayout());
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                   .addGroup(layout.createParallelGroup(Alignment.LEADING)
                       .addComponent(this.lbOutPolarity)
                       .addComponent(this.lbOutputType))
                   .addPreferredGap(ComponentPlacement.RELATED)
                   .addGroup(layout.createParallelGroup(Alignment.LEADING)
                       .addComponent(this.seeOutputType, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                       .addComponent(this.seeOutPolarity, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                   .addContainerGap())
               .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                   .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                       .addComponent(this.lbOutPolarity)
                       .addComponent(this.seeOutPolarity, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                   .addPreferredGap(ComponentPlacement.RELATED)
                   .addGroup(layout.createParallelGroup(Alignment.LEADING)
                       .addComponent(this.lbOutputType)
                       .addComponent(this.seeOutputType, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                   .addPreferredGap(ComponentPlacement.RELATED)
                   .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)));
    }

    private JPanel jPanel1;
    private JLabel lbOutPolarity;
    private JLabel lbOutputType;
    private SetElementEditor seeOutPolarity;
    private SetElementEditor seeOutputType;

}

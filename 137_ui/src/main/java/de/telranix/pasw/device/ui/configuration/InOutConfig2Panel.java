/*
 * Displays one tab per in/out connector plus an optional S0 pulse width editor above the tabs. A
 * registered prototype answers willCreatePanel, and createNewPanel builds a new instance, stores
 * the device and then the configuration. Setting the configuration first tears down earlier state,
 * then builds an optional map from input IDs to user-defined names and creates one
 * SingleInOut2Panel per connector in connector order. It then adds those panels as tabs on the
 * Swing event thread. The tab pane, panel map, configuration and name mapping are shared state
 * that closeIntern resets.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInOutConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.InOutChannelIndexFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.TypesConverter;
import de.telranix.pasw.device.ui.configuration.inout2.SingleInOut2Panel;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.swing.SwingUtilities;

/**
 * This class holds a collection of {@link SingleInOut2Panel}s - one per
 * connector of the in/out configuration.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 5600)
public class InOutConfig2Panel extends javax.swing.JPanel
        implements IConfigurationSubPanel
{
    /**
     * Message attached to the assertion in updateConfigToGUI, checked only when assertions are
     * enabled.
     */
    private static final String MSG_EDT_NEEDED = "Must be in EDT";
    private static final long serialVersionUID = 1L;

    /**
     * Kept so addConnectionToMap can hand it to each sub-panel; set back to null by closeIntern.
     */
    private IConfiguration m_Configuration;
    private IDevice m_Device;
    /**
     * Insertion-ordered so tabs appear in the order the connectors were returned; putting an equal
     * index again replaces its panel but keeps the first position.
     */
    private final Map<IInOutChannelIndex, SingleInOut2Panel> m_PanelMap = new LinkedHashMap<>();
    /**
     * Null unless the configuration holds an input name mapper item.
     */
    private NameMapping m_NameMapping = null;

    public InOutConfig2Panel()
    {
        initComponents();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
    {
        InOutConfig2Panel dnP = new InOutConfig2Panel();
        // The device must be set before the configuration, because setConfiguration creates the
        // sub-panels and each receives m_Device at that moment; reversing the order would give
        // them null.
        dnP.setDevice(device);
        dnP.setConfiguration(config);
        return dnP;
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config)
    {
        return config.hasConfigurationItem(IInOutConfig2.class);
    }

    private void setDevice(IDevice device)
    {
        this.m_Device = device;
    }

    private void setConfiguration(IConfiguration config)
    {
        // The name mapping is built whenever the mapper item exists, even if the in/out item
        // checked below is missing and no tabs are made.
        closeIntern();
        if ((null != config)) {
            if (config.hasConfigurationItem(IInputNameMapperConfig.class)) {
                m_NameMapping =  new NameMapping(
                        config.getConfigurationItem(IInputNameMapperConfig.class));
            }
        }
        if ((null != config) && config.hasConfigurationItem(IInOutConfig2.class)) {
            // Stored before the connectors are processed because addConnectionToMap reads this
            // field.
            this.m_Configuration = config;
            IInOutConfig2 inOutConfig = config.getConfigurationItem(IInOutConfig2.class);
            //check for S0OutputConfig
            IInOutChannelIndex s0OutOverall = InOutChannelIndexFactory.createInOutIndexForOverall();
            Element<Integer> s0PulseWidthEle = inOutConfig.getS0PulseWidth(s0OutOverall);
            boolean hasS0PulseWidth = s0PulseWidthEle != null;
            if(hasS0PulseWidth) {
                ieeS0PulseWidth.setElement(s0PulseWidthEle);
            }
            // A missing unit becomes an empty string, so the label set in updateConfigToGUI is
            // never null.
            String s0PulseWidthUnit = Optional.ofNullable(inOutConfig.getS0PulseWidthUnit(s0OutOverall)).orElse("");
            // Sub-panels are created and configured on the calling thread; only adding them to the
            // tab pane is deferred.
            inOutConfig.getConnectors().stream().forEach(this::addConnectionToMap);
            // Off the event thread this is queued with invokeLater after the removeAll queued by
            // closeIntern, so old tabs are removed before new ones are added.
            runInEDT(() -> {
                updateConfigToGUI(hasS0PulseWidth, s0PulseWidthUnit);
            });
        }
    }

    private void updateConfigToGUI(boolean hasSoPulseWidth, String s0PulseWidthUnit)
    {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        // The whole S0 box is hidden and disabled when there is no pulse width element; otherwise
        // the configured unit replaces the default label text.
        pnlS0PulseWidth.setVisible(hasSoPulseWidth);
        pnlS0PulseWidth.setEnabled(hasSoPulseWidth);
        if (hasSoPulseWidth) {
            ieeS0PulseWidth.setLabel(s0PulseWidthUnit);
        }
        m_PanelMap.entrySet()
                .stream()
                .forEach(entry -> {
                    entry.getValue().setVisible(true);
                    // The lookup uses the connector's ID string. With a mapping, the tab pane is
                    // given a method reference to the element's getValue, so the name is read
                    // whenever the pane calls it rather than captured now.
                    Element<String> nameMapping = getNameMapping(entry.getKey().getIDString());
                    if (nameMapping != null) {
                        inlineTabPane1.add(entry.getValue(), entry.getKey().getDisplayString(), nameMapping::getValue);
                    } else {
                        inlineTabPane1.add(entry.getValue(), entry.getKey().getDisplayString());
                    }
                });

    }

    private Element<String> getNameMapping(String inputID) {
        // Null when no mapper item was configured or the ID has no entry, which selects the
        // plain-title branch in updateConfigToGUI.
        return (m_NameMapping != null)?  m_NameMapping.getNameMappingByInputId(inputID): null;
    }

    private void addConnectionToMap(IInOutChannelIndex ioChnlIdx)
    {
        // Device, channel index and configuration are set in this order before the panel is
        // stored; it is not added to any container here.
        SingleInOut2Panel sdop = new SingleInOut2Panel();
        sdop.setDevice(m_Device);
        sdop.setInOut(ioChnlIdx);
        sdop.setConfiguration(this.m_Configuration);
        m_PanelMap.put(ioChnlIdx, sdop);
    }

    @Override
    public void updateLanguage()
    {
        // Forwards to every sub-panel on the calling thread; the S0 box gets no language update
        // here.
        m_PanelMap.values()
                .stream()
                .forEach(SingleInOut2Panel::updateLanguage);
    }

    @Override
    public String getTitle()
    {
        return Bundle.InOutConfig2Panel_Title();
    }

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
        return "PASW.Config.InOutConfig";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        inlineTabPane1 = new de.telranix.pasw.device.ui.configuration.InlineTabPane();
        pnlS0PulseWidth = new javax.swing.JPanel();
        lbS0PulseWidth = new javax.swing.JLabel();
        ieeS0PulseWidth = new de.telranix.pasw.configurationui.IntegerElementEditor();

        // The tabs fill the centre of the BorderLayout and the S0 box is placed along the top.
        setLayout(new java.awt.BorderLayout());
        add(inlineTabPane1, java.awt.BorderLayout.CENTER);

        pnlS0PulseWidth.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(InOutConfig2Panel.class, "InOutConfig2Panel.S0OutputConfig.Title"))); // NOI18N

        lbS0PulseWidth.setText(org.openide.util.NbBundle.getMessage(InOutConfig2Panel.class, "InOutConfig2Panel.S0OutputConfig.PulseWidth")); // NOI18N

        // Default unit text, shown until updateConfigToGUI finds a pulse width element and sets
        // the configured unit.
        ieeS0PulseWidth.setLabel("Millisekunden");

        javax.swing.GroupLayout pnlS0PulseWidthLayout = new javax.swing.GroupLayout(pnlS0PulseWidth);
        pnlS0PulseWidth.setLayout(pnlS0PulseWidthLayout);
        pnlS0PulseWidthLayout.setHorizontalGroup(
            pnlS0PulseWidthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlS0PulseWidthLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbS0PulseWidth)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ieeS0PulseWidth, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlS0PulseWidthLayout.setVerticalGroup(
            pnlS0PulseWidthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlS0PulseWidthLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlS0PulseWidthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbS0PulseWidth)
                    .addComponent(ieeS0PulseWidth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlS0PulseWidth, java.awt.BorderLayout.PAGE_START);
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void reload()
    {
    }

    @Override
    public void commit()
    {
    }

    @Override
    public void close()
    {
        closeIntern();
    }

    private void closeIntern() {
        // The S0 editor is cleared and tab removal is queued on the event thread; each sub-panel
        // is then closed and forgotten, while m_Device is kept.
        ieeS0PulseWidth.setElement(null);
        runInEDT(inlineTabPane1::removeAll);
        m_PanelMap.values()
                .stream()
                .forEach(SingleInOut2Panel::close);
        m_PanelMap.clear();
        m_Configuration = null;
        m_NameMapping = null;
    }

    private void runInEDT(Runnable guiRunner)
    {
        // Runs immediately on the event thread; otherwise invokeLater is used, so the task may run
        // after the caller returns.
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.configurationui.IntegerElementEditor ieeS0PulseWidth;
    private de.telranix.pasw.device.ui.configuration.InlineTabPane inlineTabPane1;
    private javax.swing.JLabel lbS0PulseWidth;
    private javax.swing.JPanel pnlS0PulseWidth;
    // End of variables declaration//GEN-END:variables

    private static class NameMapping {
        private final IInputNameMapperConfig m_InputNameConfig;
        private final Map<String, IType> m_InputIDToNameIndex;

        /**
         * Each mapper type is indexed under the name() of its converted type. Types that
         * TypesConverter cannot convert are skipped, and a later type with the same name
         * overwrites an earlier one.
         */
        private NameMapping(IInputNameMapperConfig inputNameConfig) {
            this.m_InputNameConfig = inputNameConfig;
            m_InputIDToNameIndex = new HashMap<>();
            m_InputNameConfig.getTypes()
                    .forEach(iType -> {
                        TypesConverter
                                .convertITypeToTypes(iType)
                                .ifPresent(type -> {
                                    m_InputIDToNameIndex.put(type.name(), iType);
                                });
                    });
        }

        private Element<String> getNameMappingByInputId(String inputId) {
            // Returns null for an unknown input ID; otherwise asks the mapper config for the name
            // element of the matching type.
            return m_InputIDToNameIndex.containsKey(inputId) ?
                    m_InputNameConfig.getMapping(m_InputIDToNameIndex.get(inputId)) : null;
        }
    }

}

/*
 * Swing panel for editing the connection-test parameters of a generic Modbus connection type:
 * start address, number of data points and Modbus function, each bound to a configuration element
 * through an editor component. Until setConnectionType is called the editors are unbound and the
 * labels show defaults. setConnectionType detaches the listeners from the previous type, binds the
 * editors, refreshes the two dynamic labels on the event dispatch thread and attaches listeners to
 * the new elements. These listeners recompute the caption and byte count when the function or
 * point count changes. closeConfig detaches the listeners and unbinds the editors.
 */
package de.telranix.pasw.device.ui.connection.genericmodbus;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.PredicateElementValueChange;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbusext.conntype.IConnectionTypeGenericModbusAdd;
import de.telranix.pasw.device.ui.connection.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;

import javax.swing.SwingUtilities;

public class ConnectionTestParamPanel extends javax.swing.JPanel
{
    /**
     * Shared by both listeners to decide whether a property change event should trigger a label
     * refresh.
     */
    private final static PredicateElementValueChange PREDICATE_ELEMENT_VALUE_CHANGE = new PredicateElementValueChange();

    /**
     * Empty until setConnectionType is called; the label helpers treat empty as no function and
     * zero data points.
     */
    private Optional<IConnectionTypeGenericModbusAdd> m_ConnType = Optional.empty();
    /**
     * Each listener is kept as a single instance, so the exact object that was added can later be
     * passed to removePropertyChangeListener.
     */
    private final ModbusFunctionChangeLstnr m_ModbusFuncrionLstnr = new ModbusFunctionChangeLstnr();
    private final DataPointsChangeLstnr m_DataPointsLstnr = new DataPointsChangeLstnr();

    
    public ConnectionTestParamPanel()
    {
        initComponents();
        
        // Runs directly on the constructing thread. With no connection type yet, this shows the
        // register-count caption and a byte count of zero.
        updateLanguageIntern();
    }

    /**
     * Only the two dynamic labels are re-read from resources here. It may be called from any
     * thread because the work is posted to the event dispatch thread when needed.
     */
    public void updateLanguage()
    {
        runInEDT(this::updateLanguageIntern);
    }
    
    private void updateLanguageIntern()
    {
        setNoDataCaption();
        showNoBytes();
    }

    /**
     * The bit-reading functions ReadCoilStatus and ReadInputStatus get the data-points caption.
     * Every other function, and the case with no function, keeps the register-count caption.
     */
    private void setNoDataCaption()
    {
        // Text
        String text = ResourceTool.getResource("ConnectionTestParamPanel.RegisterCount");    // NOI18N        
        ModbusFunction modbusFunction = m_ConnType.map(IConnectionTypeGenericModbusAdd::getConnTestModbusFunctionConfig).map(Element::getValue).orElse(null);
        if (modbusFunction != null)
        {
            switch (modbusFunction)
            {
                case ReadCoilStatus:
                case ReadInputStatus:
                    text = ResourceTool.getResource("ConnectionTestParamPanel.NoDataPoints");    // NOI18N        
                    break;
                default:
                    break;
            }
        }
        lbRegisterCount.setText(text);        
    }

    /**
     * Derives the response size in bytes from the function and the point count. With no function
     * the result stays 0 regardless of the count.
     */
    private void showNoBytes()
    {
        // Value
        int nobytes = 0;
        ModbusFunction modbusFunction = m_ConnType.map(IConnectionTypeGenericModbusAdd::getConnTestModbusFunctionConfig).map(Element::getValue).orElse(null);
        int noData = m_ConnType.map(IConnectionTypeGenericModbusAdd::getConnTestNoDataPointsConfig).map(Element::getValue).orElse(0);
        if (modbusFunction != null)
        {
            switch (modbusFunction)
            {
                case ReadCoilStatus:
                case ReadInputStatus:
                    // Pack the bits
                    nobytes = (noData + 7) / 8;
                    break;
                default:
                    // Each register counts as two bytes, so 10 registers give 20 bytes.
                    nobytes = noData *2;
                    break;
            }
        }
        final String text;
        // The singular resource is used only for exactly 1; zero and larger counts use the plural.
        if (nobytes == 1)
        {
            text = String.format("(%d %s)", nobytes, ResourceTool.getResource("ConnectionTestParamPanel.NoByte")); // NOI18N        
        }
        else
        {
            text = String.format("(%d %s)", nobytes, ResourceTool.getResource("ConnectionTestParamPanel.NoBytes")); // NOI18N
        }        
        lbByteCount.setText(text);
    }
    
    /**
     * The type must be non-null and implement IConnectionTypeGenericModbusAdd, otherwise the cast
     * or Optional.of throws.
     */
    public void setConnectionType(IConnectionType type)
    {
        // Listeners are detached from the previous type's elements first, so changes there no
        // longer refresh this panel.
        m_ConnType.map(IConnectionTypeGenericModbusAdd::getConnTestModbusFunctionConfig).ifPresent(ele -> ele.removePropertyChangeListener(m_ModbusFuncrionLstnr));
        m_ConnType.map(IConnectionTypeGenericModbusAdd::getConnTestNoDataPointsConfig).ifPresent(ele -> ele.removePropertyChangeListener(m_DataPointsLstnr));
        IConnectionTypeGenericModbusAdd connType = (IConnectionTypeGenericModbusAdd) type;
        m_ConnType = Optional.of(connType);
        
        Runnable guiRunner = () -> 
        {
            setElementContent(connType);
            setNoDataCaption();
            showNoBytes();
        };
        runInEDT(guiRunner);

        // Listeners are attached only after m_ConnType points to the new type, so the refreshes
        // they trigger read the new elements.
        m_ConnType.map(IConnectionTypeGenericModbusAdd::getConnTestModbusFunctionConfig).ifPresent(ele -> ele.addPropertyChangeListener(m_ModbusFuncrionLstnr));
        m_ConnType.map(IConnectionTypeGenericModbusAdd::getConnTestNoDataPointsConfig).ifPresent(ele -> ele.addPropertyChangeListener(m_DataPointsLstnr));
    }

    private void setElementContent(IConnectionTypeGenericModbusAdd connType) 
    {
        // The start address spans the full 16-bit range in steps of 1. The data-point count is
        // limited to 1 through 100.
        spieModbusRegister.setElement(connType.getConnTestStartAddressConfig(), 0, 0xffff, 1);
        spieRegisterCount.setElement(connType.getConnTestNoDataPointsConfig(), 1, 100, 1);
        seeModbusFunction.setElement(connType.getConnTestModbusFunctionConfig(), connType.getConnTestModbusFunctions());   
    }

    /**
     * Detaches both listeners and unbinds the three editors by giving them null elements;
     * m_ConnType itself keeps the last type.
     */
    public void closeConfig()
    {
        m_ConnType.map(IConnectionTypeGenericModbusAdd::getConnTestModbusFunctionConfig).ifPresent(ele -> ele.removePropertyChangeListener(m_ModbusFuncrionLstnr));
        m_ConnType.map(IConnectionTypeGenericModbusAdd::getConnTestNoDataPointsConfig).ifPresent(ele -> ele.removePropertyChangeListener(m_DataPointsLstnr));

        spieModbusRegister.setElement(null, 0, 0, 0);
        spieRegisterCount.setElement(null, 0, 0, 0);
        seeModbusFunction.setElement(null, null);
    }
    
    /**
     * On the event dispatch thread the work runs at once and is finished when this returns. From
     * any other thread it is queued and runs later.
     */
    private void runInEDT(Runnable guiRunner)
    {
        // wenn im EDT dann direkt ausführen
        if (SwingUtilities.isEventDispatchThread())
        {
            guiRunner.run();
        }
        else
        {
            SwingUtilities.invokeLater(guiRunner);
        }
    }    
    
    /**
     * A function change can switch between bit and register counting, so both the caption and the
     * byte count are recomputed.
     */
    private class ModbusFunctionChangeLstnr implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (PREDICATE_ELEMENT_VALUE_CHANGE.test(evt))
            {
                Runnable guiRunner = () -> {
                    setNoDataCaption();
                    showNoBytes();
                };
                runInEDT(guiRunner);
            }
        }
    }

    /**
     * The caption depends only on the function, so a change in the point count refreshes just the
     * byte count.
     */
    private class DataPointsChangeLstnr implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (PREDICATE_ELEMENT_VALUE_CHANGE.test(evt))
            {
                runInEDT(() -> showNoBytes());
            }
        }
    }
    


    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        lbModbusRegister = new javax.swing.JLabel();
        spieModbusRegister = new de.telranix.pasw.configurationui.SpinnerIntegerElementEditor();
        lbRegisterCount = new javax.swing.JLabel();
        lbModbusFunction = new javax.swing.JLabel();
        seeModbusFunction = new de.telranix.pasw.configurationui.SetElementEditor();
        lbByteCount = new javax.swing.JLabel();
        spieRegisterCount = new de.telranix.pasw.configurationui.SpinnerIntegerElementEditor();

        // The border title and the static labels are set only once here; updateLanguage does not
        // touch them.
        setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ConnectionTestParamPanel.class, "ConnectionTestParamPanel.ConnectionTestParams"))); // NOI18N
        setName("Form"); // NOI18N

        lbModbusRegister.setText(org.openide.util.NbBundle.getMessage(ConnectionTestParamPanel.class, "ConnectionTestParamPanel.ModbusRegister")); // NOI18N
        lbModbusRegister.setName("lbModbusRegister"); // NOI18N

        spieModbusRegister.setName("spieModbusRegister"); // NOI18N

        // This literal and the one for lbByteCount are replaced by updateLanguageIntern during
        // construction.
        lbRegisterCount.setText("No of registers to read");
        lbRegisterCount.setName("lbRegisterCount"); // NOI18N

        lbModbusFunction.setText(org.openide.util.NbBundle.getMessage(ConnectionTestParamPanel.class, "ConnectionTestParamPanel.ModbusFunction")); // NOI18N
        lbModbusFunction.setName("lbModbusFunction"); // NOI18N

        seeModbusFunction.setName("seeModbusFunction"); // NOI18N

        lbByteCount.setText("0 bytes");
        lbByteCount.setName("lbByteCount"); // NOI18N

        spieRegisterCount.setName("spieRegisterCount"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbRegisterCount)
                    .addComponent(lbModbusRegister)
                    .addComponent(lbModbusFunction))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(seeModbusFunction, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(spieModbusRegister, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(spieRegisterCount, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbByteCount, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbModbusRegister)
                    .addComponent(spieModbusRegister, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbRegisterCount)
                    .addComponent(lbByteCount)
                    .addComponent(spieRegisterCount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbModbusFunction)
                    .addComponent(seeModbusFunction, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbByteCount;
    private javax.swing.JLabel lbModbusFunction;
    private javax.swing.JLabel lbModbusRegister;
    private javax.swing.JLabel lbRegisterCount;
    /**
     * Typed to ModbusFunction; setConnectionType passes it the choices from
     * getConnTestModbusFunctions.
     */
    private de.telranix.pasw.configurationui.SetElementEditor<ModbusFunction> seeModbusFunction;
    private de.telranix.pasw.configurationui.SpinnerIntegerElementEditor spieModbusRegister;
    private de.telranix.pasw.configurationui.SpinnerIntegerElementEditor spieRegisterCount;
    // End of variables declaration//GEN-END:variables
}

/*
 * Titled-border pair of radio buttons that chooses between Modbus TCP and Modbus RTU embedded as
 * the protocol of a Modbus Ethernet connection. A ButtonGroup keeps at most one of them selected,
 * and a user click on a selected button fires a change event to listeners added through
 * addChangeListener. getConnectionParameters turns the selection into a ModbusProtocolType and
 * writes it through an IElementSetter. setConnectionParameters selects the button that matches the
 * type's current protocol value. isModTCP and isModbusRTU let callers read the choice.
 */
package de.telranix.pasw.device.ui.connection.modbus;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementSetter;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeListener;

import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;
import org.openide.util.NbBundle;

public class ModbusProtocolTypePanel
        extends JPanel
{
    //******************************************************************************************************************
    // instance fields
    //******************************************************************************************************************
    private final ChangeSupport m_ChangeLstnrs;

    //******************************************************************************************************************
    // declaration and initialization of GUI elements
    //******************************************************************************************************************
    private JRadioButton rbModbus;
    /**
     * Neither button is selected by initComponents, so both isModTCP and isModbusRTU return false
     * until setConnectionParameters or the user selects one.
     */
    private JRadioButton rbModTCP;

    //******************************************************************************************************************
    /**
     * Creates new form ModbusProtocolTypePanel
     */
    public ModbusProtocolTypePanel()
    {
        // Listeners get this panel as their event source.
        this.m_ChangeLstnrs = new ChangeSupport(this);
        initComponents();
    }
    //******************************************************************************************************************
    public void addChangeListener (final ChangeListener listener)
    {
        this.m_ChangeLstnrs.addChangeListener(listener);
    }
    //******************************************************************************************************************
    public void removeChangeListener(final ChangeListener listener)
    {
        this.m_ChangeLstnrs.removeChangeListener(listener);
    }
    //******************************************************************************************************************
    private void fireChangeEvent()
    {
        this.m_ChangeLstnrs.fireChange();
    }
    //******************************************************************************************************************
    public boolean isModTCP()
    {
        return this.rbModTCP.isSelected();
    }
    //******************************************************************************************************************
    public boolean isModbusRTU()
    {
        return this.rbModbus.isSelected();
    }
    //**********************************************************************************************************************
    /**
     * transfers displayed parameters to the connection type
     * @param conType connection type where to put parameters to.
     * @param eleSetter setter used to write the configuration values
     */
    public void getConnectionParameters(final IConnectionTypeModbusEthernet conType, IElementSetter eleSetter)
    {
        // Any state other than the TCP button being selected, including no selection at all, is
        // written as ModbusRTUEmbedded.
        eleSetter.setValue(conType.getModbusProtocolConfig()
                , (rbModTCP.isSelected() ? ModbusProtocolType.ModTCP : ModbusProtocolType.ModbusRTUEmbedded));
    }
    //**********************************************************************************************************************
    /**
     * displays the given parameters in the tab
     * @param conType connection type to display
     */
    public void setConnectionParameters(final IConnectionTypeModbusEthernet conType)
    {
        // The config value must be a ModbusProtocolType or the cast throws ClassCastException; a
        // null value passes the cast and then matches neither constant below.
        final ModbusProtocolType protType = (ModbusProtocolType) conType.getModbusProtocolConfig().getValue();
        // Calling equals on the constants keeps the comparison from failing on a null value.
        this.rbModTCP.setSelected(ModbusProtocolType.ModTCP.equals(protType));
        // Programmatic setSelected fires no ActionEvent, so displaying a connection type notifies
        // no change listeners.
        this.rbModbus.setSelected(ModbusProtocolType.ModbusRTUEmbedded.equals(protType));

    }

    private void initComponents()
    {
        // Kept only as a local; it stays in use because each button's model holds a reference to
        // the group.
        ButtonGroup buttonGroupModbusProtolType = new ButtonGroup();
        rbModbus = new JRadioButton();
        rbModTCP = new JRadioButton();

        setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(ModbusProtocolTypePanel.class, "ModTCPConnectionPanel.ModbusProtocolType"))); // NOI18N

        buttonGroupModbusProtolType.add(rbModbus);
        Mnemonics.setLocalizedText(rbModbus, NbBundle.getMessage(ModbusProtocolTypePanel.class, "ModTCPConnectionPanel.ProtocolModbus")); // NOI18N
        rbModbus.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Anonymous forwarder so the handler logic sits in a named private method.
        rbModbus.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                rbModbusActionPerformed(evt);
            }
        });

        buttonGroupModbusProtolType.add(rbModTCP);
        Mnemonics.setLocalizedText(rbModTCP, NbBundle.getMessage(ModbusProtocolTypePanel.class, "ModTCPConnectionPanel.ProtocolModTCP")); // NOI18N
        rbModTCP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbModTCP.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                rbModTCPActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both buttons share one left-aligned column, with a flexible container gap taking up the
        // remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbModTCP)
                    .addComponent(rbModbus))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // TCP is stacked above RTU with the standard related gap between them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(rbModTCP)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbModbus))
        );
    }

    /**
     * Fires only while this button is selected; clicking it again when it is already selected
     * still passes the check and fires another change event.
     */
    private void rbModbusActionPerformed(ActionEvent evt)
    {
        if(this.rbModbus.isSelected())
        {
            this.fireChangeEvent();
        }
    }

    /**
     * Same rule as the RTU handler, applied to the TCP button.
     */
    private void rbModTCPActionPerformed(ActionEvent evt)
    {
        if(this.rbModTCP.isSelected())
        {
            this.fireChangeEvent();
        }
    }
}

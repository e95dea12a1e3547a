/*
 * Shows and edits the serial settings of one com port inside a device configuration dialog. Call
 * setComPort before setConfiguration. setConfiguration reads the ISerialPortConfiguration item and
 * loads the mode, baud-rate, device-ID and Modbus master time-out editors, hiding the device-ID
 * and time-out rows when their value is null. It then registers the panel as a listener on that
 * item. Later change events revalidate the item, and events whose name starts with "COMPORT_MODE"
 * recompute which rows are editable. setEnabled and both loading paths ask
 * isBaudRateSettingEnabled for the same port, so the baud-rate row follows one rule.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class SingleSerialPortPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{

    // Members
    private ISerialPortConfiguration m_SerialPortConfig = null;
    /**
     * Port passed unchanged to every getter of m_SerialPortConfig; it stays null until setComPort
     * is called.
     */
    private ISerialPortConfiguration.ComPort m_ComPort = null;

    // Components
    private IntegerElementEditor ieeDeviceID;
    private IntegerElementEditor ieeModbusMasterTimeOut;
    private JLabel lbComPortBaudRate;
    private JLabel lbComPortMode;
    private JLabel lbDeviceID;
    private JLabel lbModbusMasterTimeOut;
    private JLabel lbModbusMasterTimeOutUnit;
    private SetElementEditor<ISerialPortConfiguration.ComPortBaudRate> seeComPortBaudRate;
    private SetElementEditor<ISerialPortConfiguration.ComPortMode> seeComPortMode;

    /**
     * Creates new form SingleSerialPortPanel
     */
    public SingleSerialPortPanel()
    {
        initComponents();
        updateLanguage();
    }

    /**
     * Set the com port whose configuration shall be shown here.
     *
     * @param comPort Com port to be shown
     */
    public void setComPort(ISerialPortConfiguration.ComPort comPort)
    {
        // Only stores the port, without reloading the editors, so it has to run before
        // setConfiguration or the editors show another port's values.
        m_ComPort = comPort;
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        super.setEnabled(enabled);

        // Only the mode and baud-rate rows are switched here; the device-ID and time-out rows keep
        // the state that setConfiguration or propertyChange gave them.
        seeComPortMode.setEnabled(enabled);
        // The baud rate editor stays disabled when isBaudRateSettingEnabled reports false for
        // this port.
        boolean baudRateEnabled = enabled && (m_SerialPortConfig == null || m_SerialPortConfig.isBaudRateSettingEnabled(m_ComPort));
        seeComPortBaudRate.setEnabled(baudRateEnabled);
        lbComPortMode.setEnabled(enabled);
        lbComPortBaudRate.setEnabled(baudRateEnabled);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {

        lbComPortMode = new JLabel();
        lbComPortBaudRate = new JLabel();
        seeComPortMode = new SetElementEditor<ISerialPortConfiguration.ComPortMode>();
        seeComPortBaudRate = new SetElementEditor<ISerialPortConfiguration.ComPortBaudRate>();
        lbDeviceID = new JLabel();
        ieeDeviceID = new IntegerElementEditor();
        lbModbusMasterTimeOut = new JLabel();
        ieeModbusMasterTimeOut = new IntegerElementEditor();
        lbModbusMasterTimeOutUnit = new JLabel();

        // These texts are overwritten by updateLanguage right after initComponents in the
        // constructor; lbModbusMasterTimeOutUnit is not handled there and gets its text from the
        // configuration in setConfiguration.
        lbComPortMode.setText("jLabel1");

        lbComPortBaudRate.setText("jLabel1");

        lbDeviceID.setText("jLabel1");

        lbModbusMasterTimeOut.setText("jLabel1");

        lbModbusMasterTimeOutUnit.setText("jLabel2");

        // The layout has two columns: all labels in a leading column, and the editors in a second
        // column that stretches with the panel. The time-out editor keeps its preferred width, and
        // its unit label takes the remaining width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbComPortBaudRate)
                    .addComponent(lbComPortMode)
                    .addComponent(lbDeviceID)
                    .addComponent(lbModbusMasterTimeOut))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(ieeModbusMasterTimeOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbModbusMasterTimeOutUnit, GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE))
                    .addComponent(ieeDeviceID, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(seeComPortBaudRate, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(seeComPortMode, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Four rows, each aligned on its text baseline, from top to bottom: mode, baud rate,
        // device ID, then the time-out with its unit.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbComPortMode)
                    .addComponent(seeComPortMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbComPortBaudRate)
                    .addComponent(seeComPortBaudRate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDeviceID)
                    .addComponent(ieeDeviceID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbModbusMasterTimeOut)
                    .addComponent(lbModbusMasterTimeOutUnit)
                    .addComponent(ieeModbusMasterTimeOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
        );
    }

    @Override
    public void updateLanguage()
    {
        // Rereads only the four caption labels from the resources, so calling it again after a
        // language switch relabels them without touching editor values or the unit text.
        String str = ResourceTool.getResource("SingleComPortPanel.Mode");
        lbComPortMode.setText(str);
        str = ResourceTool.getResource("SingleComPortPanel.BaudRate");
        lbComPortBaudRate.setText(str);
        str = ResourceTool.getResource("SingleComPortPanel.DeviceID");
        lbDeviceID.setText(str);
        str = ResourceTool.getResource("SingleComPortPanel.ModbusMasterTimeOut");
        lbModbusMasterTimeOut.setText(str);
    }

    @Override
    public void setConfiguration(IConfiguration config)
    {
        // The item is looked up by its type and used without a null check, so the configuration
        // must contain a serial port item.
        m_SerialPortConfig = (ISerialPortConfiguration)(config.getConfigurationItem(ISerialPortConfiguration.class));

        // Each editor gets the port's current value together with the set of values allowed for
        // that port.
        seeComPortMode.setElement(m_SerialPortConfig.getComPortMode(m_ComPort), m_SerialPortConfig.getComPortModes(m_ComPort));
        seeComPortBaudRate.setElement(m_SerialPortConfig.getComPortBaudRate(m_ComPort), m_SerialPortConfig.getComPortBaudRates(m_ComPort));
        // The baud-rate row is always visible, but it is editable only when the port allows
        // baud-rate setting; otherwise it is shown greyed.
        boolean enable = false;
        if (m_SerialPortConfig.isBaudRateSettingEnabled(m_ComPort))
        {
            enable = true;
        }
        lbComPortBaudRate.setEnabled(enable);
        seeComPortBaudRate.setEnabled(enable);
        seeComPortBaudRate.setVisible(true);

        // A null device ID means the port has none: its row is hidden and disabled; otherwise the
        // row is shown and filled.
        if (m_SerialPortConfig.getDeviceID(m_ComPort) != null)
        {
            lbDeviceID.setEnabled(true);
            ieeDeviceID.setEnabled(true);
            lbDeviceID.setVisible(true);
            ieeDeviceID.setVisible(true);

            ieeDeviceID.setElement(m_SerialPortConfig.getDeviceID(m_ComPort));
        }
        else
        {
            lbDeviceID.setEnabled(false);
            ieeDeviceID.setEnabled(false);
            lbDeviceID.setVisible(false);
            ieeDeviceID.setVisible(false);

        }

        // The time-out row is shown whenever a time-out exists, but it is editable only while the
        // mode's value equals MODE_MODBUSMASTER; in any other mode it stays visible and greyed.
        // The mode element must be non-null here because getValue is called on it.
        if (m_SerialPortConfig.getModbusMasterTimeOut(m_ComPort) != null)
        {
            enable = false;
            if (ISerialPortConfiguration.ComPortMode.MODE_MODBUSMASTER.equals(m_SerialPortConfig.getComPortMode(m_ComPort).getValue()))
            {
                enable = true;
            }
            lbModbusMasterTimeOut.setEnabled(enable);
            ieeModbusMasterTimeOut.setEnabled(enable);
            lbModbusMasterTimeOutUnit.setEnabled(enable);
            lbModbusMasterTimeOut.setVisible(true);
            ieeModbusMasterTimeOut.setVisible(true);
            lbModbusMasterTimeOutUnit.setVisible(true);
            ieeModbusMasterTimeOut.setElement(m_SerialPortConfig.getModbusMasterTimeOut(m_ComPort));
            lbModbusMasterTimeOutUnit.setText(m_SerialPortConfig.getModbusMasterTimeOutUnit(m_ComPort));
        }
        else
        {
            lbModbusMasterTimeOut.setEnabled(false);
            lbModbusMasterTimeOut.setVisible(false);
            ieeModbusMasterTimeOut.setEnabled(false);
            ieeModbusMasterTimeOut.setVisible(false);
            lbModbusMasterTimeOutUnit.setEnabled(false);
            lbModbusMasterTimeOutUnit.setVisible(false);
        }

        // From here on, every property change of the item reaches propertyChange.
        m_SerialPortConfig.addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Event names ending in ":Failure" skip validation; every other event validates the whole
        // item, which is passed as its own argument.
        if (!evt.getPropertyName().endsWith(":Failure"))
        {
            m_SerialPortConfig.validate(m_SerialPortConfig);
        }
        // Repeats the enable rules of setConfiguration after a mode change, without changing
        // visibility. A time-out row hidden at load time stays hidden, and its enable state is
        // only touched when a time-out value exists.
        if (evt.getPropertyName().startsWith("COMPORT_MODE"))
        {
            boolean enable = false;
            if (m_SerialPortConfig.isBaudRateSettingEnabled(m_ComPort))
            {
                enable = true;
            }
            lbComPortBaudRate.setEnabled(enable);
            seeComPortBaudRate.setEnabled(enable);

            if (m_SerialPortConfig.getModbusMasterTimeOut(m_ComPort) != null)
            {
                enable = false;
                if (ISerialPortConfiguration.ComPortMode.MODE_MODBUSMASTER.equals(m_SerialPortConfig.getComPortMode(m_ComPort).getValue()))
                {
                    enable = true;
                }
                lbModbusMasterTimeOut.setEnabled(enable);
                ieeModbusMasterTimeOut.setEnabled(enable);
                lbModbusMasterTimeOutUnit.setEnabled(enable);
            }
        }
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("SingleComPortPanel.Title");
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
        // Fixed help key for the serial port page; it does not depend on the selected port.
        return "PASW.Config.SerialPort";
    }
}

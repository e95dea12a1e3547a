/*
 * Builds a vertical stack of sub-panels: one SingleSerialPortDeviceIDPanel for each device ID and
 * one SingleSerialPortPanel for each COM port that the configuration's serial items list.
 * setConfiguration rebuilds the whole stack and then sets the preferred size to fit it. The two
 * maps keep the sub-panels for that sizing step and for updateLanguage.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.ISerialPortDeviceIDConfiguration;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

/**
 * Panel für die seriellen Ports
 */
public class SerialPortConfigPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
    private IConfiguration m_Configuration;
    private ISerialPortDeviceIDConfiguration m_DeviceAddress = null;
    private ISerialPortConfiguration  m_SerialPortConfig = null;
    /**
     * Keyed by device ID and used only to reach the sub-panels again; their on-screen order comes
     * from the order of the add calls, not from the map.
     */
    private final Map<ISerialPortDeviceIDConfiguration.DeviceID,SingleSerialPortDeviceIDPanel> m_PanelMap_1 = new HashMap(); 
    private final Map<ISerialPortConfiguration.ComPort, SingleSerialPortPanel> m_PanelMap_2 = new HashMap();

    
    /**
     * Erzeugen
     */
    public SerialPortConfigPanel()
    {
        initComponents();
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }// </editor-fold>
    
    @Override
    public void setConfiguration(IConfiguration configuration)
    {
        // Clearing the components and both maps first lets setConfiguration be called repeatedly
        // without old panels staying alongside new ones.
        removeAll(); // Alle subPanel werden entfernt
        m_PanelMap_1.clear();//von der Map auch
        m_PanelMap_2.clear();
        // Stored before the loops because addDeviceID and addComPort pass it to each new
        // sub-panel.
        m_Configuration = configuration;
        if (configuration.hasConfigurationItem(ISerialPortDeviceIDConfiguration.class)) //Geräteadresse
        {
            m_DeviceAddress = (ISerialPortDeviceIDConfiguration)configuration.getConfigurationItem(ISerialPortDeviceIDConfiguration.class);
            for(ISerialPortDeviceIDConfiguration.DeviceID l_DeviceID : (Set<ISerialPortDeviceIDConfiguration.DeviceID>)(Set)m_DeviceAddress.getDeviceIDs())
            {
                addDeviceID(l_DeviceID);
            }
        }
        // Handled after the device IDs, so in the Y_AXIS box all device ID panels come before all
        // COM port panels.
        if (configuration.hasConfigurationItem(ISerialPortConfiguration.class))  
        {
            m_SerialPortConfig = (ISerialPortConfiguration)configuration.getConfigurationItem(ISerialPortConfiguration.class);
            for(ISerialPortConfiguration.ComPort l_ComPort : (Set<ISerialPortConfiguration.ComPort>)(Set)m_SerialPortConfig.getComPorts())
            {
                addComPort(l_ComPort);
            }
        }
        
        // Preferred size is the sum of the sub-panel heights and the largest width; for example,
        // panels of 300x80 and 250x120 give 300x200. The += of a double height into an int narrows
        // through the implicit cast of compound assignment.
        int l_ComPanelHeight = 0;
        int l_ComPanelWidth = 0;

        for (SingleSerialPortDeviceIDPanel l_ComPortPanel : m_PanelMap_1.values())
        {
            Dimension l_Dimension;
            l_ComPortPanel.setEnabled(true);
            l_ComPortPanel.setVisible(true);
            l_Dimension = l_ComPortPanel.getPreferredSize();
            l_ComPanelHeight += l_Dimension.getHeight();
            l_ComPanelWidth = Math.max(l_ComPanelWidth, (int)l_Dimension.getWidth());
        }
        for (SingleSerialPortPanel l_ComPortPanel : m_PanelMap_2.values())
        {
            Dimension l_Dimension;
            l_ComPortPanel.setEnabled(true);
            l_ComPortPanel.setVisible(true);
            l_Dimension = l_ComPortPanel.getPreferredSize();
            l_ComPanelHeight += l_Dimension.getHeight();
            l_ComPanelWidth = Math.max(l_ComPanelWidth, (int)l_Dimension.getWidth());
        }
        setPreferredSize(new Dimension(l_ComPanelWidth, l_ComPanelHeight));
    }

    private void addDeviceID(ISerialPortDeviceIDConfiguration.DeviceID deviceID)
    {
        SingleSerialPortDeviceIDPanel l_DeviceIDPanel = new SingleSerialPortDeviceIDPanel();
        l_DeviceIDPanel.setDeviceID(deviceID);
        l_DeviceIDPanel.setConfiguration(m_Configuration);
        // The border title key is built from deviceID.name() with the prefix
        // "ComPortConfig.DeviceID.", so each device ID gets its own resource text; addComPort uses
        // the prefix "ComPortConfig." the same way.
        l_DeviceIDPanel.setBorder(new TitledBorder(ResourceTool.getResource("ComPortConfig.DeviceID." + deviceID.name())));
        m_PanelMap_1.put(deviceID, l_DeviceIDPanel);
        add(l_DeviceIDPanel);
    }

    private void addComPort(ISerialPortConfiguration.ComPort comPort)
    {
        SingleSerialPortPanel l_ComPortPanel = new SingleSerialPortPanel();
        l_ComPortPanel.setComPort(comPort);
        l_ComPortPanel.setConfiguration(m_Configuration);
        l_ComPortPanel.setBorder(new TitledBorder(ResourceTool.getResource("ComPortConfig." + comPort.name())));
        m_PanelMap_2.put(comPort, l_ComPortPanel);
        add(l_ComPortPanel);
    }

    /**
     * Refreshes the texts of every sub-panel held in the maps; the titled border texts set in
     * addDeviceID and addComPort are not renewed here.
     */
    public void updateLanguage()
    {
        for (SingleSerialPortDeviceIDPanel l_ComPortPanel : m_PanelMap_1.values())
        {
            l_ComPortPanel.updateLanguage();
        }
        for (SingleSerialPortPanel l_ComPortPanel : m_PanelMap_2.values())
        {
            l_ComPortPanel.updateLanguage();
        }

    }

    public void propertyChange(PropertyChangeEvent evt)
    {

    }

    public String getTitle()
    {
        return ResourceTool.getResource("ComPortConfig.SerialPortPanel.Title");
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
        return "PASW.Config.SerialPort";
    }

}

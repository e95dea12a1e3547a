/*
 * Shows a Modbus master configuration item as an editable table inside the device configuration
 * dialog. The instance registered as a service acts as a factory. willCreatePanel checks that the
 * configuration holds the item, and createNewPanel builds a fresh panel and binds it through
 * setConfiguration. Binding installs the table model, per-column renderers and editors, and then
 * subscribes the panel to the item's property changes. Each change triggers validation, except for
 * property names ending in ":Failure", followed by a table repaint on the event dispatch thread.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModbusMasterConfiguration;
import de.telranix.pasw.device.ui.configuration.modbusmaster.ModbusMasterConfigCellRenderer;
import de.telranix.pasw.device.ui.configuration.modbusmaster.ModbusMasterConfigTableModel;
import de.telranix.pasw.device.ui.configuration.modbusmaster.ScalingCellRenderer;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Font;
import java.awt.FontMetrics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
/**
 * Lookup orders the registered sub-panels by position, so 3700 sets where this panel appears among
 * its siblings.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 3700)

public class ModbusMasterConfigPanel extends JPanel implements 
        IConfigurationSubPanel, 
        PropertyChangeListener
{
    /**
     * Stays null until setConfiguration finds the item. propertyChange dereferences it without a
     * check, which works because the panel registers as a listener only after this field is
     * assigned.
     */
    private IModbusMasterConfiguration m_ModbusMasterConfig = null;
    
/********************************************************************************************/    
    public ModbusMasterConfigPanel() 
    {
        initComponents();
        // With this JTable client property, an open cell editor is stopped when the table loses
        // focus. A typed value is then committed rather than left pending in the editor.
        tblModbusMasterConfiguration.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
             
/********************************************************************************************/    
// Interface IConfigurationSubPanel 
/********************************************************************************************/    
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
         // Each call returns a new panel, so every dialog gets its own table model and its own
         // listener registration.
         ModbusMasterConfigPanel panel = new ModbusMasterConfigPanel(); 
         // If the configuration lacks the item, setConfiguration does nothing and the placeholder
         // table from initComponents remains.
         panel.setConfiguration(config);             
         return panel; 
    }
   
/********************************************************************************************/    
    public void reload() {}
    /**
     * The table model is built on the configuration item itself and the panel keeps no copy of the
     * values, so these hooks have no work.
     */
    public void commit() {}
    public void close() {}    
    
/********************************************************************************************/    
    public boolean willCreatePanel(IDevice device, IConfiguration config)
    {
        // This is the same check setConfiguration uses, so a panel created after this returns true
        // always gets a real table model.
        return config.hasConfigurationItem(IModbusMasterConfiguration.class);        
    }
    
/********************************************************************************************/    
    private void setConfiguration( IConfiguration config   )
    {
        if ( config.hasConfigurationItem(IModbusMasterConfiguration.class) )
        {
            m_ModbusMasterConfig = config.getConfigurationItem(IModbusMasterConfiguration.class);
                        
            // Setting the model recreates the table columns, so all column setup below must come
            // after this call or it would be discarded.
            ModbusMasterConfigTableModel tablemodel = new ModbusMasterConfigTableModel( m_ModbusMasterConfig );                                                
            tblModbusMasterConfiguration.setModel( tablemodel );                                    
            
            TableColumnModel columnmodel = tblModbusMasterConfiguration.getColumnModel();
            // Column 0 is sized to its widest expected text, "32/32", plus 15 pixels of padding.
            // For example, if the font measures that string at 35 pixels, the preferred width
            // becomes 50.
            TableColumn formatColumn = columnmodel.getColumn(0);                                    

            // Num
            // Keine Ahnung wie die Spalte die komplette breite des Inhalts annehmen kann
            // deshalb alte Spaltenbreite auf 10 setzen                
            formatColumn.setWidth(10);

            Font font = tblModbusMasterConfiguration.getFont();
            FontMetrics fontmetrics = tblModbusMasterConfiguration.getFontMetrics(font);
            int stringwidth = fontmetrics.stringWidth("32/32");                 // worst case

            formatColumn.setPreferredWidth(stringwidth + 15);                
            
            // Every column gets a renderer, and column 9 gets the scaling renderer instead of the
            // generic one. Editors are chosen by the model's column class. Double columns get a
            // formatted field, ModbusValueFormat columns get a combo box, and all others keep the
            // table's default editor.
            for (int i=0; i<tblModbusMasterConfiguration.getColumnCount();i++) 
            {
                formatColumn = columnmodel.getColumn(i);  
                // column 9 holds the scaling values
                if ( i == 9 ) 
                {
                    formatColumn.setCellRenderer( new ScalingCellRenderer() );
                } 
                else
                {
                    formatColumn.setCellRenderer( new ModbusMasterConfigCellRenderer() );
                }

                if ( Double.class.isAssignableFrom(tablemodel.getColumnClass(i)) ) 
                {
                    // The field uses the model's own double format, so edited numbers are parsed
                    // the same way the model presents them.
                    final JFormattedTextField textfield = new JFormattedTextField(tablemodel.getDoubleFormat());                        
                    formatColumn.setCellEditor(new javax.swing.DefaultCellEditor(textfield));
                }
                
                if ( IModbusMasterConfiguration.ModbusValueFormat.class.isAssignableFrom(tablemodel.getColumnClass(i)) ) 
                {                    
                    // The choices are copied once, at setup, from getSourceDataTypes and appear in
                    // that Set's iteration order.
                    JComboBox comboBox = new JComboBox();                                                

                    Set<IModbusMasterConfiguration.ModbusValueFormat> valueformatlist = m_ModbusMasterConfig.getSourceDataTypes();
                    
                    for( IModbusMasterConfiguration.ModbusValueFormat valueformat : valueformatlist ) 
                    {
                        comboBox.addItem( valueformat );
                    }
                    
                    formatColumn.setCellEditor(new javax.swing.DefaultCellEditor(comboBox));
                }                                   
            }        
            // Registration comes last, so no change event can repaint a table whose model and
            // editors are only partly installed.
            m_ModbusMasterConfig.addPropertyChangeListener( this );            
        }
    }

/********************************************************************************************/
    private void initComponents(){

        final JScrollPane jScrollPane1 = new JScrollPane();        
        tblModbusMasterConfiguration = new JTable();

        setName("Form");
        jScrollPane1.setName("jScrollPane1");
        
        // This placeholder is a 4x4 model with dummy titles and is visible only until
        // setConfiguration replaces it.
        tblModbusMasterConfiguration.setModel(new DefaultTableModel(
            new Object [][]  {
                {null, null, null, null},            
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String []    {
               "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
               
        tblModbusMasterConfiguration.setName("tblModbusMasterConfiguration");
        jScrollPane1.setViewportView(tblModbusMasterConfiguration);

        final GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        // The scroll pane fills the panel between standard container gaps in both directions. It
        // prefers 134 by 128 pixels and may grow without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                        .addContainerGap())
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                        .addContainerGap())
        );
    }
    
    
/********************************************************************************************/
    public void propertyChange(PropertyChangeEvent evt)
    {         
        // Failure events skip validate but still reach the repaint below, so the table redraws for
        // every event.
        if ( ! evt.getPropertyName().endsWith(":Failure") ) 
        {            
            m_ModbusMasterConfig.validate();            
        }
        
        // The repaint is wrapped in a Runnable so it can either run inline or be queued, depending
        // on the calling thread.
        Runnable runUpdateUi = new Runnable() 
        {            
            public void run() 
            {                                
                tblModbusMasterConfiguration.repaint();                                
            }            
        };

        // Prüfen ob wir im EDT sind
        if ( SwingUtilities.isEventDispatchThread() ) 
        {
            // The event arrived on the event dispatch thread, so the table can be repainted
            // immediately.
            runUpdateUi.run();
        } 
        else 
        {
            // The event came from another thread, so the repaint is queued onto the event dispatch
            // thread rather than touching the table directly.
            SwingUtilities.invokeLater( runUpdateUi );
        }
    }


/********************************************************************************************/
    @Override
    public void updateLanguage(){
        // On a language change, only the table is repainted, and no component or model is rebuilt.
        tblModbusMasterConfiguration.repaint();
    }

/********************************************************************************************/
    @Override
    public String getTitle(){
        // The title is looked up by resource key at each call, so it follows the current language.
        return ResourceTool.getResource("ModbusMasterConfig.ModbusMasterConfigPanel.Title");
    }

/********************************************************************************************/
    public DialogAction getOKAction(){
        // A null result means this panel contributes no OK action of its own.
        return null;
    }

/********************************************************************************************/
    public DialogAction getCancelAction(){
       // A null result means this panel contributes no Cancel action of its own.
       return null;
    }

/********************************************************************************************/
    public String getHelpID(){
        // This constant ID links the panel to its help topic.
        return "PASW.Config.ModbusMaster";
    }

    /**
     * The table is created in initComponents with a placeholder model, which setConfiguration
     * later replaces.
     */
    private javax.swing.JTable tblModbusMasterConfiguration;
}

/*
 * Shows the average-times configuration (IAverageTimesConfiguration2) as a table built on
 * AvgTimeTableModel. Column 1 is edited through a combo box holding the TimeBaseValues offered by
 * the config and is drawn by AvgTimeCellRenderer. The panel registers as a property listener on
 * the config. Change events that are not failures trigger validate, and events whose name starts
 * with "AVGTIME" repaint the table on the Swing event thread. A hint label above the table shows
 * the config's special hint, or is hidden when the hint is null or blank.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.ui.configuration.avgtimes.AvgTimeCellRenderer;
import de.telranix.pasw.device.ui.configuration.avgtimes.AvgTimeTableModel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Panel for average time configuration
 *
 */
public class AvgTimesConfiguration2Panel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
    /**
     * UID for serialization
     */
	private static final long serialVersionUID = 1L;
	/**
	 * Average Times Configuration2
	 */
	private IAverageTimesConfiguration2 m_AverageTimesConfig = null;

    /**
     * The table's placeholder model is replaced in setConfiguration; the label shows the special
     * hint.
     */
    private JTable jTable1;
    private JLabel lbSpecialHint;

	/**
	 * Constructor
	 */
	public AvgTimesConfiguration2Panel()
	{
		// The components must exist before setConfiguration replaces the table model.
		initComponents();
	}

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
    {
        // Panel fuer die AverageConfig2 Konfiguration
    	AvgTimesConfiguration2Panel panel = new AvgTimesConfiguration2Panel();
        // Only the configuration is applied; the device argument is not used here.
        panel.setConfiguration(config);
        return panel;
    }

    /**
     * Pruefe, ob das AverageTimesConfig2-Panel erzeugt werden darf.
     */
    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config)
    {
    	// Nur dann, wenn die entsprechende Unterkonfiguration vorhanden ist!
        return config.hasConfigurationItem(IAverageTimesConfiguration2.class);
    }

    private void initComponents()
    {
        // The scroll pane is local because it is only needed while the layout is built.
        JScrollPane jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        lbSpecialHint = new JLabel();
        //======== this ========
        setName("Form");

        //======== jScrollPane1 ========
        {
            jScrollPane1.setName("jScrollPane1");

            //---- jTable1 ----
            jTable1.setModel(new DefaultTableModel(
                new Object[][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                },
                new String[] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
            ));
            jTable1.setName("jTable1");
            jScrollPane1.setViewportView(jTable1);
        }

        //---- lbSpecialHint ----
        lbSpecialHint.setText("jLabel1");
        lbSpecialHint.setName("lbSpecialHint");

        // The hint label and the scroll pane share the width between container gaps, with
        // preferred width 303.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
                        .addComponent(lbSpecialHint, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The label sits on top at its natural height, and the table area below takes the
        // remaining height (preferred 110).
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lbSpecialHint)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                    .addContainerGap())
        );
    }

    /**
     * Setzen der Konfiguration
     * @param config Configuration
     */
    private void setConfiguration(IConfiguration config)
    {
        // Detaches the listener from any earlier config and resets the table to an empty model
        // before the new one is applied.
        closeIntern();
        if (config.hasConfigurationItem(IAverageTimesConfiguration2.class))
        {
            m_AverageTimesConfig = 
            	(IAverageTimesConfiguration2) config.getConfigurationItem(IAverageTimesConfiguration2.class);
        	// The table model wraps the config object itself.
        	AvgTimeTableModel tablemodel = new AvgTimeTableModel(m_AverageTimesConfig); 
            jTable1.setModel(tablemodel);
            // Setzen der Combobox in der Spalte
            TableColumn formatColumn = jTable1.getColumnModel().getColumn(1);
            // The combo box lists the config's average times in the Set's iteration order.
            JComboBox comboBox = new JComboBox();
            Set <TimeBaseValues> avgtimelist = m_AverageTimesConfig.getAverageTimes();
            for (TimeBaseValues avgtime : avgtimelist)
            {
            	comboBox.addItem(avgtime);
            }
            // Cells in this column are edited by choosing one of these values from the combo box.
            formatColumn.setCellEditor(new DefaultCellEditor(comboBox));
            // Renderer fuer die Anzeige der Spracheabhaengigen Texte
            formatColumn.setCellRenderer(new AvgTimeCellRenderer());
            // PropertyChange - Listener haengen
            m_AverageTimesConfig.addPropertyChangeListener(this);
        }
        // The hint label is refreshed right after the configuration is applied.
        updateLanguage();
    }
    
    /**
     * Aktualisiert die Sprache auf dem Panel
     */
    @Override
    public void updateLanguage()
    {
        String specialhint = null;
        specialhint = m_AverageTimesConfig.getSpecialHint();
        // A null or whitespace-only hint, for example "  ", hides the label; any other text is
        // shown.
        if (specialhint != null && (!specialhint.trim().isEmpty()))
        {
        	lbSpecialHint.setVisible(true);
        	lbSpecialHint.setText(specialhint);
        }
        else
        {
        	lbSpecialHint.setVisible(false);
        }
    	
    }    

    /**
     * Geben des Titels dieses Panels zurueck.
     */
    @Override
    public String getTitle() 
    {
        return ResourceTool.getResource("AvgTimesConfig.AvgTimesPanel.Title");
    }

    /**
     * @return DialogAction for OK
     */
    public DialogAction getOKAction()
    {
        return null;
    }

    /**
     * @return DialogAction for Cancel
     */
    public DialogAction getCancelAction()
    {
        return null;
    }

    /**
     * @return The Help-ID for this configuration
     */
    public String getHelpID()
    {
        return "PASW.Config.AverageTimes";
    }
    
    /**
     * Handler for the PropertyChange-Events
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Every change except one whose name ends in ":Failure" triggers validation.
        if (!evt.getPropertyName().endsWith(":Failure"))
        {
            // Validierung, da es sich um eine Aenderung einer Eigenschaft handelt
            m_AverageTimesConfig.validate();
        }	
    	// This check is independent of the one above. A name starting with "AVGTIME" repaints the
    	// table, while one that also ends in ":Failure" repaints without validating.
    	if (evt.getPropertyName().startsWith( "AVGTIME"))
    	{
    		Runnable runUpdateUi = new Runnable(){
    			@Override
    			public void run()
    			{
    				jTable1.repaint(); 
    			}
    		};
    		// Swing components are touched only on the event thread, so the repaint runs directly
    		// when already there and is queued with invokeLater otherwise.
    		if (SwingUtilities.isEventDispatchThread())
    		{
    			runUpdateUi.run();
    		}
    		else
    		{
    			SwingUtilities.invokeLater(runUpdateUi);
    		}
    	}
    }

    /**
     * Empty; no separate edit state is kept to reload.
     */
    @Override
    public void reload()
    {
    }

    /**
     * Empty; nothing is written back from here.
     */
    @Override
    public void commit()
    {
    }

    @Override
    public void close()
    {
        // Shared cleanup with setConfiguration.
        closeIntern();
    }
    
    private void closeIntern()
    {
    	// The listener is removed and the reference cleared only when a config was set.
    	if (m_AverageTimesConfig != null)
    	{
    		m_AverageTimesConfig.removePropertyChangeListener(this);
    		m_AverageTimesConfig = null;
    	}
    	// A new empty DefaultTableModel drops the AvgTimeTableModel and, through the table's
    	// automatic column creation, the column that carried the combo editor and renderer.
    	jTable1.setModel( new DefaultTableModel());
    }
}

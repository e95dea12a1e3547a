/*
 * Builds the display configuration page from the panels that the device's display settings call
 * for. Like the other sub-panels, the registered instance only answers willCreatePanel and
 * createNewPanel, and the returned panel is filled by setConfiguration. That method stacks the
 * parts in a single GridBag column: optional LCD settings, optional display voltage, profile
 * settings, and a profile editor wrapped around a scrollable display table. It also listens to the
 * display configuration, validating on changes and refreshing the table when the display voltage
 * changes. close removes the listener and closes the child panels.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.ui.configuration.displayconfig.DisplayVoltagePanel;
import de.telranix.pasw.device.ui.configuration.displayconfig.LCDSettingsPanel;
import de.telranix.pasw.device.ui.configuration.displayconfig.ProfileEditPanel;
import de.telranix.pasw.device.ui.configuration.displayconfig.ProfileSettingsPanel;
import de.telranix.pasw.device.ui.configuration.displayconfig.ScrollPaneDisplayTablePanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel zum Bearbeiten der Display-Konfiguration.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 4200)
public class DisplayConfigPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener
{
    private static final long serialVersionUID = 1L;

    /**
     * Set in setConfiguration and used by propertyChange; closeIntern removes the listener from it
     * but keeps the reference.
     */
    private IDisplayConfiguration m_DisplayConfiguration = null;

    /**
     * The first two child panels stay null when the configuration has no matching values, so every
     * use checks for null.
     */
    private LCDSettingsPanel m_LCDSettingsPanel = null;
    private DisplayVoltagePanel m_DisplayVoltagePanel = null;
    private ProfileSettingsPanel m_ProfileSettingsPanel = null;
    private ProfileEditPanel m_ProfileEditPanel = null;
    

    /**
     * Creates new DisplayConfigPanel
     */
    public DisplayConfigPanel()
    {
        initComponents();
    }

    /**
     * Creates our DisplayConfigPanel
     */
    @Override
    public IConfigurationSubPanel createNewPanel( IDevice device, IConfiguration configuration )
    {
        DisplayConfigPanel panel = new DisplayConfigPanel();
        panel.setConfiguration( configuration );
        return panel;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean willCreatePanel( @SuppressWarnings("hiding") IDevice device, IConfiguration configuration )
    {
        return configuration.hasConfigurationItem( IDisplayConfiguration.class );
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource( "DisplayConfiguration.Title" );
    }

    /**
     * Gibt Null zurueck
     */
    public DialogAction getOKAction() 
    {
	// No OK action is supplied; callers receive null.
	return null;
    }

    /**
     * Gibt Null zurueck
     */
    public DialogAction getCancelAction() 
    {
	return null;
    }
    
    
    public String getHelpID()
    {
        return "PASW.Config.Display";
    }

    /**
     * Creates and populate GUI-Components
     */

    private void initComponents()
    {
        // Gives the bare instance a placeholder layout with a single 280 by 30 gap.
        // setConfiguration replaces it with a GridBagLayout.
        setName( "Form" );

        GroupLayout layout = new GroupLayout( this );
        setLayout( layout );
        layout.setHorizontalGroup(
            layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addGap( 0, 280, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addGap( 0, 30, Short.MAX_VALUE)
        );
    }

    private void setConfiguration( IConfiguration configuration )
    {
        // Unregisters any earlier listener and closes earlier children before rebuilding. The
        // configuration is used without a null check, so it must be one that willCreatePanel
        // accepted.
        closeIntern();
        m_DisplayConfiguration = configuration.getConfigurationItem( IDisplayConfiguration.class );
        setLayout( new GridBagLayout() );
        // Next free row. With no contrast or backlight but a voltage, voltage gets row 0, profile
        // settings row 1 and the editor row 2; with neither optional panel, profile settings take
        // row 0 and the editor row 1.
        int gridy = 0;
        // LCD Settings Panel
        if ((m_DisplayConfiguration.getDisplayContrast() != null) || (m_DisplayConfiguration.getBacklightIntensity() != null))
        {
            m_LCDSettingsPanel = new LCDSettingsPanel();
            m_LCDSettingsPanel.setDisplayConfiguration(configuration);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = gridy;
            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            add(m_LCDSettingsPanel, gridBagConstraints);
            gridy++;
        }

        // Display Voltage Panel
        if (m_DisplayConfiguration.getDisplayVoltage() != null)
        {
            m_DisplayVoltagePanel = new DisplayVoltagePanel();
            m_DisplayVoltagePanel.setDisplayConfiguration(configuration);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = gridy;
            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(2, 4, 2, 4);
            add(m_DisplayVoltagePanel, gridBagConstraints);
            gridy++;
        }

        // Profile Settings
        m_ProfileSettingsPanel = new ProfileSettingsPanel();
        m_ProfileSettingsPanel.setDisplayConfiguration(configuration);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = gridy;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(m_ProfileSettingsPanel, gridBagConstraints);
        gridy++;

        // Profile Edit panel
        m_DisplayPanel = new ScrollPaneDisplayTablePanel();
        m_DisplayPanel.setDisplayConfiguration(configuration);
        m_ProfileEditPanel = new ProfileEditPanel(m_DisplayPanel);
        m_ProfileEditPanel.setDisplayConfiguration(configuration);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = gridy;
        // Only this row has nonzero weights (the others keep the default of 0), so the profile
        // editor takes all extra width and height.
        gridBagConstraints.weightx = 2;
        gridBagConstraints.weighty = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(m_ProfileEditPanel, gridBagConstraints);
        
        // Registered only after every child exists, so a change event can already rely on
        // m_DisplayPanel.
        m_DisplayConfiguration.addPropertyChangeListener( this );
        updateLanguage();
    }
    
    private ScrollPaneDisplayTablePanel m_DisplayPanel;

    /**
     * Updates the language for all child panels
     */
    @Override
    public void updateLanguage()
    {
        // The optional panels are null-checked, but m_DisplayPanel is not, so this needs a prior
        // setConfiguration.
        if (m_LCDSettingsPanel!=null) m_LCDSettingsPanel.updateLanguage();
        if (m_DisplayVoltagePanel!=null) m_DisplayVoltagePanel.updateLanguage();
        if (m_ProfileSettingsPanel!=null) m_ProfileSettingsPanel.updateLanguage();
        m_DisplayPanel.updateLanguage();
    }

    /**
     * Validates the configuration and refreshes the display table on display voltage changes
     */
    @Override
    public void propertyChange( PropertyChangeEvent evt )
    {
        // Any change whose property name does not end in ":Failure" makes the display
        // configuration validate itself.
        if( evt.getPropertyName().endsWith( ":Failure" ) == false )
            m_DisplayConfiguration.validate();
        // Names starting with "PROPERTY_DISPLAYVOLTAGE" also refresh the display table. The event
        // may come from another thread, so the refresh is done on the Swing event thread.
        if (evt.getPropertyName().startsWith("PROPERTY_DISPLAYVOLTAGE") )
        {
            Runnable runUpdateUi = new Runnable()
            {
                @Override
                public void run()
                {
                    m_DisplayPanel.updateLanguage();
                }
            };
            // Already on the event thread the refresh runs at once; otherwise it is queued and
            // runs later.
            if( SwingUtilities.isEventDispatchThread() == true )
            {
                runUpdateUi.run();
            }
            else
            {
                SwingUtilities.invokeLater( runUpdateUi);
            }
        }
    }

    /**
     * Not yet implemented. Nothing to do here
     */
    @Override
    public void reload()
    {
        
    }

    /**
     * Not yet implemented. Nothing to do here
     */
    @Override
    public void commit()
    {
        
    }

    /**
     * Call this method when you aren't interested anymore in this component
     */
    @Override
    public void close()
    {
        closeIntern();
    }
    
    /**
     * The listener is removed first so no change event reaches panels that are being closed. Each
     * child is closed only when it exists, since the optional ones and the table may never have
     * been created.
     */
    private void closeIntern()
    {
        if( m_DisplayConfiguration != null )
            m_DisplayConfiguration.removePropertyChangeListener( this );
        
        removeAll();
        if (m_DisplayPanel!=null) m_DisplayPanel.close();
        m_DisplayPanel=null;
        if (m_LCDSettingsPanel!=null) m_LCDSettingsPanel.close();
        m_LCDSettingsPanel=null;
        if (m_DisplayVoltagePanel!=null) m_DisplayVoltagePanel.close();
        m_DisplayVoltagePanel=null;
        if (m_ProfileSettingsPanel!=null) m_ProfileSettingsPanel.close();
        m_ProfileSettingsPanel=null;
    }
}

/*
 * Shows and edits the digital output settings of a device configuration. The instance registered
 * as a service acts as a factory: willCreatePanel accepts a configuration that holds an
 * IDigitalOutputsConfiguration, and createNewPanel builds a fresh panel bound to it. Binding
 * clears earlier state, loads the overall S0 pulse width into the editor at the top, and adds one
 * SingleDigitalOutPanel tab per output type. The tabs are kept in a map keyed by type so language
 * updates and close can reach them later.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.ui.configuration.digitalout.SingleDigitalOutPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * Diese Klasse erzeugt ein Panel zum Bearbeiten der digitalen Ausgaenge
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 2600)
public class DigitalOutputsPanel extends JPanel implements IConfigurationSubPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * The whole configuration, kept to hand to every child tab; cleared again by closeIntern.
     */
    private IConfiguration m_Configuration;
    /**
     * Source of the S0 pulse width and of the output types, taken from m_Configuration while
     * binding.
     */
    private IDigitalOutputsConfiguration	 m_DigitalOutputsConfiguration = null;
    /**
     * One child panel per output type; a second put for the same type would replace the earlier
     * entry.
     */
    private final Map< Types, SingleDigitalOutPanel > m_PanelMap = new HashMap< >();
    

    /**
     * Creates new form DigitalOutputsPanel
     */
    public DigitalOutputsPanel()
    {
        initComponents();
    }

    /** 
     * Creates the DigitalOutputsPanel for editing
     */
    @Override
    public IConfigurationSubPanel createNewPanel( IDevice device, IConfiguration configuration )
    {
        DigitalOutputsPanel panel = new DigitalOutputsPanel();
        panel.setConfiguration( configuration );
        return panel;
    }

    /**
     * The device argument is ignored; the decision rests only on whether the configuration carries
     * a digital outputs item.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean willCreatePanel( @SuppressWarnings("hiding") IDevice device, IConfiguration configuration ) {
        return configuration.hasConfigurationItem( IDigitalOutputsConfiguration.class );
    }

    /**
     * initializes the jPanel
     */

    private void initComponents()
    {
        // Builds the fixed frame: the tab pane fills the centre and the S0 pulse width box sits
        // above it, with placeholder texts until setS0PulseWidthGUI replaces them.
        inlineTabPane1 = new de.telranix.pasw.device.ui.configuration.InlineTabPane();
        pnlS0PulseWidth = new JPanel();
        lbS0PulseWidth = new JLabel();
        ieeS0PulseWidth = new de.telranix.pasw.configurationui.IntegerElementEditor();

        setName("Form"); // NOI18N
        setLayout(new BorderLayout());

        inlineTabPane1.setName("inlineTabPane1"); // NOI18N
        add(inlineTabPane1, BorderLayout.CENTER);

        pnlS0PulseWidth.setBorder(BorderFactory.createTitledBorder(""));
        pnlS0PulseWidth.setName("pnlS0PulseWidth"); // NOI18N

        lbS0PulseWidth.setText("jLabel1");
        lbS0PulseWidth.setName("lbS0PulseWidth"); // NOI18N

        ieeS0PulseWidth.setLabel("Millisekunden");
        ieeS0PulseWidth.setName("ieeS0PulseWidth"); // NOI18N

        GroupLayout pnlS0PulseWidthLayout = new GroupLayout(pnlS0PulseWidth);
        pnlS0PulseWidth.setLayout(pnlS0PulseWidthLayout);
        pnlS0PulseWidthLayout.setHorizontalGroup(
                pnlS0PulseWidthLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlS0PulseWidthLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lbS0PulseWidth)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(ieeS0PulseWidth, GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
                                .addContainerGap())
        );
        // Label and editor share a baseline, and the trailing gap may grow, so extra height stays
        // below the row.
        pnlS0PulseWidthLayout.setVerticalGroup(
                pnlS0PulseWidthLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlS0PulseWidthLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlS0PulseWidthLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbS0PulseWidth)
                                        .addComponent(ieeS0PulseWidth, GroupLayout.PREFERRED_SIZE, 
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlS0PulseWidth, BorderLayout.PAGE_START);
    }

    private void setConfiguration( IConfiguration configuration )
    {
        // Runs first so rebinding removes the old tabs and closes their panels before new ones are
        // added; a null configuration or one without the item leaves the panel without tabs.
        closeIntern();
        if( configuration != null && 
                configuration.hasConfigurationItem( IDigitalOutputsConfiguration.class ) )
        {
            m_Configuration = configuration;
            m_DigitalOutputsConfiguration = 
                    (IDigitalOutputsConfiguration)
                    configuration.getConfigurationItem( IDigitalOutputsConfiguration.class );
            // A null overall pulse width means the device has none, so the editor gets no element
            // and setS0PulseWidthGUI hides the box.
            if (m_DigitalOutputsConfiguration.getS0PulseWidth(Types.Overall) != null) {
                ieeS0PulseWidth.setElement(m_DigitalOutputsConfiguration.getS0PulseWidth(Types.Overall));
            }
            // The visibility and text changes touch Swing components, so they run on the event
            // thread, either at once or queued.
            runInEDT( () -> setS0PulseWidthGUI() );
            // Types come from a Set, so each one gets exactly one tab, in the set's iteration
            // order.
            Set< Types > types = m_DigitalOutputsConfiguration.getOutputs();
            
            for( Types type : types )
                addDigitalOutput( type );
        }
    }
    
    /**
     * Runs the task directly when already on the Swing event thread, otherwise hands it to
     * invokeLater and returns before it has run.
     */
    private void runInEDT(Runnable guiRunner ) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else SwingUtilities.invokeLater(guiRunner);
    }

    /**
     * Shows and enables the S0 box only when an overall pulse width exists; then the unit from the
     * configuration replaces the "Millisekunden" placeholder, and the border title and label come
     * from resources.
     */
    private void setS0PulseWidthGUI() {
        boolean hasS0PulseWidth = (m_DigitalOutputsConfiguration.getS0PulseWidth( Types.Overall ) != null);
        pnlS0PulseWidth.setVisible(hasS0PulseWidth);
        pnlS0PulseWidth.setEnabled(hasS0PulseWidth);
        if (hasS0PulseWidth) {
            ieeS0PulseWidth.setLabel(m_DigitalOutputsConfiguration.getS0PulseWidthUnit(Types.Overall));
            String title = ResourceTool.getResource("DigitalOutConfigPanel.S0OutputConfig.Title");
            pnlS0PulseWidth.setBorder(BorderFactory.createTitledBorder(title));
            lbS0PulseWidth.setText(ResourceTool.getResource("DigitalOutConfigPanel.S0OutputConfig.PulseWidth"));
        }        
    }
    
    
    /**
     * Builds the tab for one output type from the stored configuration, titled with the type's
     * short translation, and records it in m_PanelMap for later language updates and closing.
     */
    private void addDigitalOutput( Types type )
    {
        SingleDigitalOutPanel sdop = new SingleDigitalOutPanel();
        sdop.setDigitalOut( type );
        sdop.setConfiguration( m_Configuration );
        m_PanelMap.put( type, sdop );
        sdop.setVisible( true );
        inlineTabPane1.add( sdop, type.getTranslationShort() );
    }

    /** 
     * Updates the language for all children
     */
    @Override
    public void updateLanguage()
    {
        for( SingleDigitalOutPanel panel: m_PanelMap.values() )
        {
            panel.updateLanguage();
        }
    }

    /** 
     * Not yet implemented. Nothing to do here
     */
    @Override
    public void reload()
    {
        // nothing to do here
    }

    /** 
     * Not yet implemented. Nothing to do here
     */
    @Override
    public void commit()
    {
        // nothing to do here
    }

    /** 
     * Calls internal close for all children
     */
    @Override
    public void close()
    {
        closeIntern();
    }
    
    /**
     * Tears down in this order: tabs out of the pane, each child closed, map emptied,
     * configuration references dropped. The S0 box and its editor are left as they are.
     */
    private void closeIntern()
    {
        inlineTabPane1.removeAll();
        for( SingleDigitalOutPanel panel: m_PanelMap.values() ) {
            panel.close();
        }
        m_PanelMap.clear();
        m_DigitalOutputsConfiguration = null;
        m_Configuration = null;
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource( "DigitalOutConfigPanel.Title" );
    }
    
    /**
     * Gibt Null zurueck
     */
    public DialogAction getOKAction() {
		// No OK action is supplied; callers receive null.
		return null;
    }
    
    /**
     * Gibt Null zurueck
     */
    public DialogAction getCancelAction() {
		return null;
    }
    

    public String getHelpID()
    {
        return "PASW.Config.DigitalOutConfig";
    }
    
    /**
     * These four components are created in initComponents, which the constructor calls before
     * anything else uses them.
     */
    private InlineTabPane inlineTabPane1;
    private IntegerElementEditor ieeS0PulseWidth;
    private JLabel lbS0PulseWidth;
    private JPanel pnlS0PulseWidth;
}

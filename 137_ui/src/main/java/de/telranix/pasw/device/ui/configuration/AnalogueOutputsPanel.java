/*
 * Supplies the configuration sub-panel for analogue outputs, registered through the NetBeans
 * lookup at position 3300. An instance found by lookup only answers willCreatePanel and
 * createNewPanel; createNewPanel builds a fresh instance and configures it. setConfiguration reads
 * IAnalogueOutputsConfiguration, shows its special hint or hides the hint area, and stacks one
 * titled SingleAnalogueOutputPanel per output type. These sub-panels are kept in m_PanelMap, which
 * updateLanguage and close then walk. The device must be set before the configuration, because
 * setConfiguration hands m_DeviceInformation to every sub-panel it creates.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * Panel fuer das Bearbeiten der analogen Ausgaenge.</br>
 * Das Panel uebernimmt dabei die Fabrik der Haupt-Konfiguration - Unterkonfiguration Beziehung:
 * <ul>
 * <li>Es merkt sich die geladene Konfiguration auf der die Aenderungen durchgefuehrt werden (im <code>SingleAnalogueOutputPanel</code>)</li>
 * <li>Es legt fuer jeden analogen Auagng ein eigenes <code>SingleAnalogueOutputPanel</code> an, welches seine Arbeit macht</li>
 * </ul>
 *
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 3300)

public class AnalogueOutputsPanel extends JPanel implements IConfigurationSubPanel 
{
    /**
     * UID for Serialization.
     */
	private static final long serialVersionUID = 1L;

	/**
     * Konfiguration zum Bearbeiten
     */
    private IConfiguration m_Configuration;
    /**
     * Konfiguration der analogen Ausgabe
     */
    private IAnalogueOutputsConfiguration m_AnalogueOutConfig = null;
    /**
     * Map mit den einzelnen Panels fuer die analogen Ausgaenge
     */
    private final Map<Types, SingleAnalogueOutputPanel> m_PanelMap = new HashMap<>();
    /**
     * Gerätumgebung
     */
    private IDevice m_DeviceInformation = null;

    /**
     * Built in initComponents; the hint label and its panel sit above the vertical stack of
     * per-output panels.
     */
    private JLabel lbAnalogueOutWarn;
    private JPanel pnlAnalogueOutWarn;
    private JPanel pnlAnalogueOutputs;
    
	/**
	 * Konstruktor
	 */
	public AnalogueOutputsPanel() 
	{
		// The components must exist before createNewPanel calls setConfiguration, which writes to
		// them.
		initComponents();
	}
    
    /**
     * Erzeugt ein neues Panel fuer die Konfiguration der analogen Ausgaenge.
     */
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
    {
    	// Each call builds a new instance, so the instance this runs on stays unconfigured and can
    	// serve further calls.
    	AnalogueOutputsPanel aoPanel = new AnalogueOutputsPanel();
        // Must come before setConfiguration, which passes this device to each
        // SingleAnalogueOutputPanel it constructs.
        aoPanel.setDevice(device);
        aoPanel.setConfiguration(config);
        return aoPanel;
    }

    /**
     * Pruefe, ob ein Panel fuer die analogen Ausgaenge erzeugt werden darf.
     */
    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config)
    {
    	// Nur dann, wenn die entsprechende Unterkonfiguration vorhanden ist!
    	return config.hasConfigurationItem(IAnalogueOutputsConfiguration.class);
    }

    /**
     * Init Components
     */
    private void initComponents()
    {
        // The hint panel wraps the label in its own GroupLayout; pnlAnalogueOutputs later receives
        // the sub-panels.
        pnlAnalogueOutWarn = new JPanel();
        lbAnalogueOutWarn = new JLabel();
        pnlAnalogueOutputs = new JPanel();
        //======== this ========
        setName("Form");

        //======== pnlAnalogueOutWarn ========
        {
            pnlAnalogueOutWarn.setName("pnlAnalogueOutWarn");

            //---- lbAnalogueOutWarn ----
            lbAnalogueOutWarn.setText("jLabel1");
            lbAnalogueOutWarn.setName("lbAnalogueOutWarn");

            // Horizontally the label has default minimum size, preferred width 95 and may stretch
            // up to Short.MAX_VALUE, followed by a container gap.
            GroupLayout pnlAnalogueOutWarnLayout = new GroupLayout(pnlAnalogueOutWarn);
            pnlAnalogueOutWarn.setLayout(pnlAnalogueOutWarnLayout);
            pnlAnalogueOutWarnLayout.setHorizontalGroup(
                pnlAnalogueOutWarnLayout.createParallelGroup()
                    .addGroup(pnlAnalogueOutWarnLayout.createSequentialGroup()
                        .addComponent(lbAnalogueOutWarn, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
                        .addContainerGap())
            );
            // Vertically the label stays at the top and a stretchable gap takes any remaining
            // height.
            pnlAnalogueOutWarnLayout.setVerticalGroup(
                pnlAnalogueOutWarnLayout.createParallelGroup()
                    .addGroup(pnlAnalogueOutWarnLayout.createSequentialGroup()
                        .addComponent(lbAnalogueOutWarn)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }

        //======== pnlAnalogueOutputs ========
        {
            pnlAnalogueOutputs.setName("pnlAnalogueOutputs");
            // Y_AXIS stacks the sub-panels top to bottom in the order they are added.
            pnlAnalogueOutputs.setLayout(new BoxLayout(pnlAnalogueOutputs, BoxLayout.Y_AXIS));
        }

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addComponent(pnlAnalogueOutputs, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(pnlAnalogueOutWarn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        // The hint panel is held at its preferred height, and the outputs panel below it takes the
        // remaining height (preferred 14).
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addComponent(pnlAnalogueOutWarn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(pnlAnalogueOutputs, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE))
        );
    }

    /**
     * Setzt das Geraet <code>IDevice</code>,
     * aus welchem Umgebungsdaten bezogen werden koennen, wenn diese gebraucht werden
     */
    private void setDevice(IDevice device)
    {
        // Only stored here; it is used when setConfiguration creates the sub-panels.
        m_DeviceInformation = device;
    }

    private void setConfiguration(IConfiguration config)
    {
        // Closing first drops sub-panels and map entries from a previous call, so repeated calls
        // do not pile up panels; it also clears m_Configuration, which is set again right after.
        closeIntern();
        m_Configuration = config;
        if (config.hasConfigurationItem(IAnalogueOutputsConfiguration.class))
        {
            m_AnalogueOutConfig = 
            		config.getConfigurationItem(IAnalogueOutputsConfiguration.class);
            // A non-null hint replaces the placeholder text. With null, both the label and its
            // panel are disabled and hidden.
            String specialhint = m_AnalogueOutConfig.getSpecialHint();
            if (specialhint != null)
            {
            	lbAnalogueOutWarn.setText(specialhint);
            }
            else
            {
            	lbAnalogueOutWarn.setEnabled(false);
            	lbAnalogueOutWarn.setVisible(false);
            	pnlAnalogueOutWarn.setEnabled(false);
            	pnlAnalogueOutWarn.setVisible(false);
            }
            // Jeder analoge Ausgang benoetigt ein eigenes Panel
            Set<Types> outputs = m_AnalogueOutConfig.getOutputs();
            for (Types output : outputs)
            {
            	// Each sub-panel receives the device, the output type it edits and the whole
            	// configuration, not just the analogue sub-configuration.
            	SingleAnalogueOutputPanel sap = new SingleAnalogueOutputPanel(m_DeviceInformation);
            	sap.setAnalogueOutput(output);
            	sap.setConfiguration(m_Configuration);
                // The border title comes from a resource key built from the enum constant name, as
                // "AnalogueOutConfig." followed by output.name().
                String mTitle = ResourceTool.getResource( "AnalogueOutConfig." + output.name());
            	sap.setBorder(new TitledBorder(mTitle));
            	// getOutputs returns a Set, so each type gets exactly one entry and one panel.
            	m_PanelMap.put(output, sap);
            	pnlAnalogueOutputs.add(sap);
            }
        }
        // Setzen aller Panels auf enabled / visible - die werden jetzt gebraucht!
        int height = 0;
        int width = 0;
        // Heights are summed and the largest width is taken. For example, panels of 200x60 and
        // 180x80 give 200x140; with no outputs, or without the sub-configuration, the result is
        // 0x0.
        for (SingleAnalogueOutputPanel panel : m_PanelMap.values())
        {
        	panel.setEnabled(true);
        	panel.setVisible(true);
        	Dimension size = panel.getPreferredSize();
        	height += size.getHeight();
        	width = Math.max(width, (int) size.getWidth());
        }
        
        // A fixed preferred size for the BoxLayout container is set from these sums.
        pnlAnalogueOutputs.setPreferredSize(new Dimension(width, height));
        
        // Bestimmung der Größe
        int height2 = 0;
        int width2 = 0;
        // The overall preferred size adds the hint panel height to the outputs height and takes
        // the wider of the two. The hint panel is counted whether or not it was hidden above, and
        // the RELATED gap is not added.
        Dimension size = pnlAnalogueOutWarn.getPreferredSize();
        height2 += size.getHeight();
        width2 = Math.max(width2, (int) size.getWidth());
        size = pnlAnalogueOutputs.getPreferredSize();
        height2 += size.getHeight();
        width2 = Math.max(width2, (int) size.getWidth());
        setPreferredSize(new Dimension(width2, height2));
    }    
    
    /**
     * Aktualisiert die Sprache auf dem Panel
     */
    @Override
    public void updateLanguage()
    {
        // Reads the hint again so the label shows its current text, with the same hide rule as
        // setConfiguration.
        String  specialhint = m_AnalogueOutConfig.getSpecialHint();
        if (specialhint != null)
        {
        	lbAnalogueOutWarn.setText(specialhint);
        }
        else
        {
        	lbAnalogueOutWarn.setEnabled(false);
        	lbAnalogueOutWarn.setVisible(false);
        	pnlAnalogueOutWarn.setEnabled(false);
        	pnlAnalogueOutWarn.setVisible(false);
        }
    	// Each sub-panel refreshes its own texts.
    	for (SingleAnalogueOutputPanel panel : m_PanelMap.values())
    	{
    		panel.updateLanguage();
    	}
    }
    
    /**
     * Geben des Titels dieses Panels zurueck.
     */
    @Override
    public String getTitle() 
    {
        // The title is looked up on every call, so it follows the current resource language.
        return ResourceTool.getResource( "AnalogueOutConfig.AnalogOutPanel.Title");
    }

    /**
     * @return DialogAction for OK
     */
    public DialogAction getOKAction()
    {
        // Returns null; no own OK action is supplied.
        return null;
    }

    /**
     * @return DialogAction for Cancel
     */
    public DialogAction getCancelAction()
    {
        // Returns null as well; no own Cancel action is supplied.
        return null;
    }

    /**
     * @return The Help-ID for this configuration
     */
    public String getHelpID()
    {
        // Fixed help identifier for the analogue output configuration.
        return "PASW.Config.AnalogueOutput";
    }

    /**
     * Empty; this panel holds no edit state of its own to reload.
     */
    @Override
    public void reload()
    {
    }

    /**
     * Empty; nothing kept in this panel is written back here.
     */
    @Override
    public void commit()
    {
    }

    /**
     * Delegates to closeIntern, which is also called at the start of setConfiguration.
     */
    @Override
    public void close()
    {
        // Aufraeumen der internen Panels und der Map
        closeIntern();
    }

    /**
     * Closes every sub-panel, removes them from the container, empties the map and drops the
     * configuration. m_AnalogueOutConfig and the device reference are left as they are.
     */
    private void closeIntern()
    {
    	// Loeschen der einzelnen Eintraege
    	for (SingleAnalogueOutputPanel panel : m_PanelMap.values())
    	{
    		// This runs before removeAll and clear, so every sub-panel still gets its own close
    		// call.
    		panel.close();
    	}
    	pnlAnalogueOutputs.removeAll();
        m_PanelMap.clear();
        m_Configuration = null;
    }

}

/*
 * Supplies the configuration sub-panel for choosing the auxiliary-input usage, registered through
 * the NetBeans lookup at position 2200. setConfiguration reads IAuxinUsageConfig and builds one
 * RadioElementEditor per usage type the config offers. All editors share one ButtonGroup, so they
 * act as a single choice, and they are kept in m_EditMap for relabelling. The panel registers
 * itself as a property listener on the config and runs validate on every change event that is not
 * a failure event. closeIntern removes the editors and detaches the listener, both before a new
 * configuration is applied and on close.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.RadioElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAuxinUsageConfig;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel fuer die Konfiguration der Auxin-Useage
 *
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 2200)
public class AuxinUsagePanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener 
{
	/**
     * UID for serialization
     */
	private static final long serialVersionUID = 1L;
	/**
	 * Auxin-Useage
	 */
	private IAuxinUsageConfig m_AuxinUsage = null;
	/**
	 * Map der RadioElementEditors fuer moegliche Auxin-Useage-Einstellungen
	 */
	private final Map<IAuxinUsageConfig.AuxinUsage, RadioElementEditor<IAuxinUsageConfig.AuxinUsage>> m_EditMap 
		= new HashMap<>();

    /**
     * jPanel1 is the titled frame; jPanel2 inside it stacks the radio editors vertically.
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lbAuxinWarn;

	/**
	 * Konstruktor
	 */
	public AuxinUsagePanel() 
	{
		// The components must exist before setConfiguration adds editors to jPanel2.
		initComponents();
	}
    
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
    {
    	// Only the configuration is applied; the device argument is not used by this panel.
    	AuxinUsagePanel auPanel = new AuxinUsagePanel();
        auPanel.setConfiguration(config);
        return auPanel;
    }

    /**
     * Pruefe, ob ein AuxinUsage-Panel erzeugt werden darf.
     */
    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config)
    {
    	// Nur dann, wenn die entsprechende Unterkonfiguration vorhanden ist!
    	return config.hasConfigurationItem(IAuxinUsageConfig.class);
    }

    private void setConfiguration(IConfiguration config)
    {
        // Clears old editors and removes this listener from the previous config, so a repeated
        // call does not register the panel twice.
        closeIntern();
        if (config.hasConfigurationItem(IAuxinUsageConfig.class))
        {
            m_AuxinUsage = 
            	config.getConfigurationItem(IAuxinUsageConfig.class);
            // A non-null hint makes the label visible, enabled and set to the hint text; otherwise
            // the label is hidden and disabled.
            if (m_AuxinUsage.getSpecialHint() != null)
            {
            	lbAuxinWarn.setVisible(true);
            	lbAuxinWarn.setEnabled(true);
            	lbAuxinWarn.setText(m_AuxinUsage.getSpecialHint());
            }
            else
            {
            	lbAuxinWarn.setVisible(false);
            	lbAuxinWarn.setEnabled(false);
            }
            // Erzeugen der Liste der moeglichen Auswahlmoeglichkeiten fuer die Auxin-Useage
            Set<IAuxinUsageConfig.AuxinUsage> myset = m_AuxinUsage.getAuxinUsageTypes();
            // A single ButtonGroup for all editors makes the radio buttons mutually exclusive.
            ButtonGroup buttonGroup = new ButtonGroup();
            for (IAuxinUsageConfig.AuxinUsage auxinusage : myset)
            {
            	RadioElementEditor<IAuxinUsageConfig.AuxinUsage> rbedit 
            		= new RadioElementEditor<IAuxinUsageConfig.AuxinUsage>();
            	// Each editor gets the currently configured usage, the usage value it stands for,
            	// and the shared group.
            	rbedit.setElement(m_AuxinUsage.getAuxinUsage(), auxinusage, buttonGroup);
            	rbedit.setRBVerticalTextPosition(SwingConstants.TOP);
            	jPanel2.add(rbedit);
            	// jPanel2 shows the editors in the Set's iteration order, while relabelling walks
            	// the HashMap keys in their own order.
            	m_EditMap.put(auxinusage, rbedit);
            }
            // The radio labels are set right away. The frame title keeps the fixed text from
            // initComponents until updateLanguage is called.
            updateLanguageAuuxinusages();
            // The listener is registered only after all editors exist.
            m_AuxinUsage.addPropertyChangeListener(this);
        }
    }
    
    /**
     * Aktualisiert die Sprache auf dem Panel
     */
    @Override
    public void updateLanguage()
    {
    	// The frame title is replaced with the localized resource text.
    	String mText = ResourceTool.getResource("AuxinConfigPanel.AuxinUsage");
		jPanel1.setBorder(BorderFactory.createTitledBorder(mText));
        // Sprache der RadioEditModes aktualisieren
        updateLanguageAuuxinusages();
    }
    
    /**
     * Update der Sprache fuer die AuxinUsage-Leiste
     */
    private void updateLanguageAuuxinusages()
    {
    	// Each editor's label is the usage constant's toString value.
    	for (IAuxinUsageConfig.AuxinUsage auxinusage : m_EditMap.keySet())
    	{
        	RadioElementEditor<IAuxinUsageConfig.AuxinUsage> sreEdit = m_EditMap.get(auxinusage);
        	sreEdit.setLabel(auxinusage.toString());
    	}
    }
    
    /**
     * Hanlder fuer Aenderungen an der Konfiguration der Auxin
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Any event name ending in ":Failure" is ignored; every other property change triggers
        // validate on the config.
        if (!evt.getPropertyName().endsWith(":Failure"))
        {
            m_AuxinUsage.validate();
        }
    }

    /**
     * Geben des Titels dieses Panels zurueck.
     */
    @Override
    public String getTitle() 
    {
        // The title is looked up on every call, so it follows the current resource language.
        return ResourceTool.getResource("AuxinConfigPanel.Title");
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
        // Fixed help identifier for the auxiliary-input configuration.
        return "PASW.Config.AuxinConfig";
    }

    private void initComponents()
    {
        jPanel1 = new JPanel();
        lbAuxinWarn = new JLabel();
        jPanel2 = new JPanel();
        //======== this ========
        setName("Form");

        //======== jPanel1 ========
        {
            // This placeholder title is overwritten by updateLanguage.
            jPanel1.setBorder(BorderFactory.createTitledBorder("Verwendung Hilfseingang"));
            jPanel1.setName("jPanel1");

            //---- lbAuxinWarn ----
            lbAuxinWarn.setText("jLabel1");
            lbAuxinWarn.setName("lbAuxinWarn");

            //======== jPanel2 ========
            {
                jPanel2.setName("jPanel2");
                jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));
            }

            GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
            jPanel1.setLayout(jPanel1Layout);
            // jPanel2 is held at its preferred size in both directions, below the hint label.
            jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup()
                    .addComponent(lbAuxinWarn)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup()
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lbAuxinWarn)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            );
        }

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // jPanel1 fills the panel between container gaps, with preferred size 116 by 160.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addContainerGap())
        );
    }

    /**
     * Empty; the panel keeps no separate edit state to reload.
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
        // Same cleanup as before a new configuration is applied.
        closeIntern();
    }

    private void closeIntern()
    {
    	// Clears the editors and the map. The listener is removed only if a config was ever set.
    	jPanel2.removeAll();
        m_EditMap.clear();
        if (m_AuxinUsage != null)
        {
        	m_AuxinUsage.removePropertyChangeListener(this);
        }
    }    
}

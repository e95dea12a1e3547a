/*
 * Binds a set editor to the flicker measurement mode element and the allowed modes of the
 * configuration, and listens to that configuration. Each change revalidates the configuration
 * unless the event name ends with ":Failure"; the editor itself handles what is displayed.
 * closeIntern unbinds both editor and listener, and it runs before each new binding and on close.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Allows the configuration of the flicker measurement mode
 *
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 800)
public class FlickerMeasPanel extends JPanel implements IConfigurationSubPanel,
                                                        PropertyChangeListener
{
    private static final long serialVersionUID = 1L;

    /**
     * Null until setConfiguration binds a configuration, and null again after closeIntern.
     */
    private IFlickerMeasConfig m_FlickerMeasConfig;

    /**
     * updateLanguage runs after initComponents to fill the label, whose text initComponents leaves
     * null.
     */
    public FlickerMeasPanel()
    {
        initComponents();
        updateLanguage();
    }

    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent pce)
    {
        // Failure events are not revalidated; all others are. The field is read without a null
        // check, so the listener must be removed before the field is cleared, the order
        // closeIntern keeps.
        if (!pce.getPropertyName().endsWith(":Failure"))
        {
            m_FlickerMeasConfig.validate();
        }
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel#createNewPanel(de.telranix.pasw.device.core.api.IDevice, de.telranix.pasw.device.core.config.api.configuration.IConfiguration)
     */
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice devCont,
                                                 IConfiguration config)
    {
        // Each call returns a new panel bound to the configuration; devCont is not used.
        FlickerMeasPanel flickerPanel = new FlickerMeasPanel();
        flickerPanel.setConfiguration(config);
        return flickerPanel;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel#willCreatePanel(de.telranix.pasw.device.core.api.IDevice, de.telranix.pasw.device.core.config.api.configuration.IConfiguration)
     */
    @Override
    public boolean willCreatePanel(IDevice devCont,
                                   IConfiguration config)
    {
        // The panel is offered only when the flicker item exists; config is dereferenced without a
        // null check.
        return config.hasConfigurationItem(IFlickerMeasConfig.class);
    }

    private void setConfiguration(IConfiguration config)
    {
        // Unbinds any previous configuration before the check, so a configuration without the item
        // leaves the editor empty.
        closeIntern();
        if ((config != null) && config.hasConfigurationItem(IFlickerMeasConfig.class))
        {
            m_FlickerMeasConfig = config.getConfigurationItem(IFlickerMeasConfig.class);

            // The editor receives the current mode element together with the modes it may choose
            // from.
            seeFlickerMeas.setElement(m_FlickerMeasConfig.getConfigMode(), m_FlickerMeasConfig.getConfigModes());

            // Registered last, after the editor is bound.
            m_FlickerMeasConfig.addPropertyChangeListener(this);
        }
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
     */
    @Override
    public void updateLanguage()
    {
        lbSetting.setText(ResourceTool.getResource("FlickerMeasPanel.Setting"));
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
     */
    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("FlickerMeasPanel.Title");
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
        return "PASW.Config.FlickerMeas";
    }
    /* (non-Javadoc)
     * @see de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel#close()
     */
    @Override
    public void close()
    {
        closeIntern();
    }


    /**
     * Always clears the field and the editor, and removes the listener only when a configuration
     * was bound; it also runs before the first binding.
     */
    private void closeIntern()
    {
        if (m_FlickerMeasConfig != null)
        {
            m_FlickerMeasConfig.removePropertyChangeListener(this);
        }
        m_FlickerMeasConfig = null;
        seeFlickerMeas.setElement(null, null);
    }


    /* (non-Javadoc)
     * @see de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel#commit()
     */
    @Override
    public void commit()
    {
    }


    /* (non-Javadoc)
     * @see de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel#reload()
     */
    @Override
    public void reload()
    {
    }


    private void initComponents()
    {

        lbSetting = new JLabel();
        seeFlickerMeas = new SetElementEditor();

        setName("Form");

        // Text stays null here and is set by updateLanguage.
        lbSetting.setText(null);
        lbSetting.setName("lbSetting");

        seeFlickerMeas.setName("seeFlickerMeas");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbSetting)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(seeFlickerMeas, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The label and the editor share one baseline row at the top, with spare space below.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSetting)
                    .addComponent(seeFlickerMeas, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    // Variables declaration - do not modify
    private JLabel lbSetting;
    private SetElementEditor seeFlickerMeas;
    // End of variables declaration
}

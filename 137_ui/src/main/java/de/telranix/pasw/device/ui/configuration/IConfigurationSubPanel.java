package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.ui.ITelranixPanel;

/**
 * Defines an interface for configuration panels.
 * This Interface helps showing a special Configuration panel
 * depending on the Device
 *
 */
public interface IConfigurationSubPanel extends ITelranixPanel
{

    /**
     * Factory method for a new instance of the ConfigurationSubPanel.
     * The ConfigurationSubPanel prepares itself and returns itself ready
     * for shown in dialog.
     *
     * @param devCont the current Device. The value may be {@code null}.
     *
     * @param config The configuration Object hold by the Device.
     * May not be {@code null}.
     * @return the ConfigurationSubPanel instance.
     */
    public IConfigurationSubPanel createNewPanel(IDevice devCont, IConfiguration config);

    /**
     * This method returns true if this Panel is able to fill with configuration data.
     * By this method you can analyze if a Panel would have had any effect before you put it into the dialog
     * @param devCont the current Device. The value may be {@code null}.
     *
     * @param config The configuration Object hold by the Device.
     * May not be {@code null}.
     * @return true if the panel can be filled, otherwise false.
     */
    public boolean willCreatePanel(IDevice devCont, IConfiguration config);

    /**
     * Called to update the elements if someone else has changed the configuration.
     */
    public void reload();


    /**
     * Called to commit changes.
     */
    public void commit();

    /**
     * ConfigurationSubPanel should be finish everything to be ready for garbage collection
     */
    public void close();
}

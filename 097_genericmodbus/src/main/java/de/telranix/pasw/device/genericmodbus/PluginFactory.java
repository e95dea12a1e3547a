package de.telranix.pasw.device.genericmodbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.plugin.DevicePluginFactory;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.License;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.plugin.PluginURLClassLoader;
import de.telranix.pasw.plugin.UIPluginFactory;
import de.telranix.pasw.plugin.ui.IUISupport;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

//~--- classes ----------------------------------------------------------------

/**
 * This class is used by the PASW to create a device.
 *
 * The create device method shall return a new instance of the device.
 * The getUISupports method returns the list of supported UI Elements.
 *
 */
public class PluginFactory implements DevicePluginFactory, IDeviceSupport, UIPluginFactory {

    /** All UISupports that should be supported */
    private final List<IUISupport> m_UISupports =  new ArrayList<IUISupport>(1);


    //~--- constructors -------------------------------------------------------

    /**
     * Initializes the instance and sets up the UISupports list
     */
    public PluginFactory() {
        super();
        // Only this unconfigured prototype is registered. Project-bound instances are created
        // later through its createNewUISupport.
        m_UISupports.add(new TemplateEditUISupport());
    }


    //~--- methods ------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public IDeviceSupport getDeviceSupport() {
        return this;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getPluginName() {
        return "ZZGeneric-Modbus Device Plugin";
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean managePlugin(PluginManager manager) {

        // Adding the value list schemas jar from the plugins folder to the class path
        if(getClass().getClassLoader() instanceof PluginURLClassLoader) {
            final PluginURLClassLoader cl = (PluginURLClassLoader)getClass().getClassLoader();
            try {
                // Resolved against the process working directory, not the plugin jar location. Any
                // failure is only printed, and registration below goes on without the extra jar.
                final File userDir = new File(System.getProperty("user.dir"));
                final File inputFolder = new File(userDir, "plugins");
                final File schemas = new File(inputFolder, "modbusvaluelistschemas.jar");
                cl.addURL(schemas.toURI().toURL());
            } catch(final Exception ex) {
                ex.printStackTrace();
            }
        }
        // The non-short-circuit & makes both registrations run even if the UI one fails. The
        // result is true only when both succeed.
        return manager.manageUIPlugin(this) & manager.manageDevicePlugin(this);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLicensed() {
        final License license = PluginManager.getLicense();

        // Needs a valid license that also lists this exact module name. TemplateEditUISupport
        // repeats the same check, so keep both strings equal.
        return license.isValid() && license.getModules().contains("Generic ModBus Device");
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public IDevice createDevice() {
        // Each call yields a fresh device with its own connection type objects.
        return new Device();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public IDeviceInformation getDeviceInformation() {
        return Device.getDeviceInformationStatic();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "ZZGenericModbus";
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<IUISupport> getUISupports() {
        return m_UISupports;
    }
}

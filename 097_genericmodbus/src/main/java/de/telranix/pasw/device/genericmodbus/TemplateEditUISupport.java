package de.telranix.pasw.device.genericmodbus;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.device.genericmodbus.action.ConfigureTemplatesAction;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.plugin.License;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.plugin.ui.IUISupport;
import de.telranix.pasw.plugin.ui.UIConfigParameter;
import de.telranix.pasw.plugin.ui.deviceconfig.IDeviceConfigPlugin;
import de.telranix.pasw.plugin.ui.devicestatus.IDeviceStatus;
import de.telranix.pasw.plugin.ui.menu.IMenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

//~--- classes ----------------------------------------------------------------

/**
 * UISupport class for editing configuration templates.
 *
 * This UISupport provides a menu for editing the templates.
 *
 */
public class TemplateEditUISupport implements IUISupport {

    /** Parameters that are required by the UISupport */
    private static final Set<UIConfigParameter> PARAMETER_SET = EnumSet.of(UIConfigParameter.Project);

    /** All currently active parameters */
    private final Map<UIConfigParameter, Object> m_Parameter;

    /** All menus that should be shown */
    private final List<IMenu> m_Menus;

    /** All configuration loading plugins */
    private final List<IDeviceConfigPlugin> m_DeviceConfigs;


    //~--- constructors -------------------------------------------------------

    /**
     * Creates a new instance of this class.
     *
     * This is the creating instance of this UISupport. This instance is NOT
     * configured.
     */
    public TemplateEditUISupport() {
        // Without parameters the instance is an unconfigured prototype: its menu and device config
        // lists stay empty.
        super();
        m_Parameter = new HashMap<UIConfigParameter, Object>();
        m_Menus = new ArrayList<IMenu>(1);
        m_DeviceConfigs = new ArrayList<IDeviceConfigPlugin>(1);
    }


    /**
     * Creates a new instance of this class.
     *
     * This instance is fully initialized.
     *
     * @param parameters Parameters given to that instance
     */
    public TemplateEditUISupport(Map<UIConfigParameter, Object> parameters) {
        this();
        // Copied, so later changes to the caller's map are not seen.
        m_Parameter.putAll(parameters);
        // Checking if Project is given. If not, exit
        if(m_Parameter.get(UIConfigParameter.Project) == null) {
            // A Project key mapped to null is also rejected here; createNewUISupport only checks
            // that the key exists.
            throw new IllegalStateException("No Project given!");
        }
        // Throws ClassCastException if the Project entry holds another type.
        final Project project = (Project)m_Parameter.get(UIConfigParameter.Project);
        // Creating new menu with the new project in hand
        final ModbusTemplateConfig config = new ModbusTemplateConfig(project);
        final ConfigureTemplatesAction action = new ConfigureTemplatesAction(config);
        m_Menus.add(new TemplateEditMenuSupport(action));
        m_DeviceConfigs.add(new TemplateAssignmentConfig(config, action));
    }


    //~--- methods ------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUniqueName() {
        return "Telranix.TemplateEditUI";
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Set<UIConfigParameter> getRequiredParameters() {
        // Only the Project parameter is required; createNewUISupport refuses maps without it.
        return PARAMETER_SET;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<IMenu> getMenus() throws IllegalStateException {
        return m_Menus;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<IDeviceStatus> getDeviceStatus() throws IllegalStateException {
        // This UI support adds no device status views.
        return Collections.<IDeviceStatus>emptyList();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public IUISupport createNewUISupport(Map<UIConfigParameter, Object> parameters) throws IllegalStateException {
        // Checking of the needed parameter is given
        if(!parameters.containsKey(UIConfigParameter.Project)) {
            throw new IllegalStateException("Need to supply the project");
        }
        return new TemplateEditUISupport(parameters);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        // Only the menus get a language refresh; device config items are not updated here.
        for(final IMenu menu : m_Menus) {
            menu.updateLanguage();
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<IDeviceConfigPlugin> getDeviceConfiguration() throws IllegalStateException {
        return m_DeviceConfigs;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLicensed() {
        // Same check as PluginFactory.isLicensed; the module name must stay identical in both.
        final License license = PluginManager.getLicense();

        return license.isValid() && license.getModules().contains("Generic ModBus Device");
    }
}

/*
 * Adapts AbstractModuleManager to one ISubDeviceDescriptionProvider that is found once, at
 * construction, and kept in m_Provider. Every module-specific answer is forwarded to that
 * provider: device type, parent names, display name, config path, description, child count,
 * generated names and whether a module id is needed. The inherited methods then use these answers
 * to create child devices and to mark them deleted.
 */
package de.telranix.pasw.project.base.hooks.umg801;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceDescriptionProvider;

import java.util.Collection;
import java.util.List;

import org.netbeans.api.project.Project;

/**
 * A generic module manager that delegates to an {@link ISubDeviceDescriptionProvider}.
 * Use {@link DeviceModuleManager801Factory} to get an instance of this class.
 */
public class BaseModuleManager extends AbstractModuleManager {

    private final Project m_Project;

    public final ISubDeviceDescriptionProvider m_Provider;

    public BaseModuleManager(Project project, String providerPath, String deviceType) {
        m_Project = project;

        // The provider path joins device type and provider path with a slash, so ("umg801",
        // "basemodule") searches "umg801/basemodule". The assertion in getSubDeviceProvider only
        // fires when assertions are enabled.
        m_Provider = getSubDeviceProvider(deviceType, providerPath);

    }

    @Override
    public Project getProject() {
        return m_Project;
    }

    @Override
    public String getDeviceType() {
        return m_Provider.getDeviceType();
    }

    @Override
    public Collection<String> getParentDeviceNames() {
        return m_Provider.getParentDeviceNames();
    }

    @Override
    public String getDeviceName() {
        return m_Provider.getDeviceName();
    }

    @Override
    public String getPathConfFile() {
        return m_Provider.getPathConfFile();
    }

    @Override
    public String getDeviceDescription() {
        return m_Provider.getDeviceDescription();
    }

    @Override
    public int getChildElementNumber(IDevice device, List<IModuleInformation> moduleITypes) {
        return m_Provider.getChildElementNumber(device, moduleITypes);
    }

    @Override
    public String generateName(int childPosition) {
        return m_Provider.generateName(childPosition);
    }

    @Override
    public boolean needsModuleId() {
        return m_Provider.needsModuleId();
    }
}

/*
 * Forwards template requests to the shared TemplateWrapper picked for a module by
 * setDeviceModulePort, so an instance can exist before it is bound to a module. Both getters throw
 * IllegalStateException until that setter has run.
 */
package de.telranix.pasw.device.umg804.templates;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

public class ProxyTemplateWrapper implements ITemplateWrapper {

    private ITemplateWrapper m_TemplateInternal;

    public void setDeviceModulePort(IDeviceModule modulePort) {
        // A module that is not one of the DeviceModulePort constants yields null here, which
        // leaves the proxy uninitialised.
        m_TemplateInternal = TemplateWrapper.getInstance(modulePort);
    }

    @Override
    public Xmlmodbustemplate getTemplate() {
        if (m_TemplateInternal == null) {
            throw new IllegalStateException("template not initualized");
        }
        return m_TemplateInternal.getTemplate();
    }

    @Override
    public String getTemplateKey() {
        if (m_TemplateInternal == null) {
            throw new IllegalStateException("template not initualized");
        }
        return m_TemplateInternal.getTemplateKey();
    }

}

/*
 * A one-constant enum that holds the template wrapper for this device's XML template. The wrapper
 * is built once when the enum is first used and is then shared by every get() call.
 */
package de.telranix.pasw.device.rcm201rogo.templates;

import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.DefaultTemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;

public enum TemplateWrapperFactory {
    INSTANCE("RCM_201-ROGO.xml");
            
    private ITemplateWrapper m_TemplateWrapper;
    
    private TemplateWrapperFactory(String templateFileName) {
        m_TemplateWrapper = new DefaultTemplateWrapper(TemplateWrapperFactory.class, templateFileName);
    }
    
    public ITemplateWrapper get() {
        return m_TemplateWrapper;
    }
}

/*
 * Connects the 800-CT24-LP module through its parent device and adds one parameter, the module id.
 * The id is written as the last connection-string component and is read back from that same
 * position after the parent's components. Service setup is handed to ServiceRegistrator.
 */
package de.telranix.pasw.device.umg801_800ct24lp.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.parentdevice.AbstractBaseTypeConnTypeParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Connection of the 800-CT24-LP module through its parent device; the module id is the last
 * component of the connection string.
 */
public class ConnectionTypeParentAndModule extends AbstractBaseTypeConnTypeParent implements IServiceFactory, IConnectionTypeParentAndModule {

    /**
     * Module id. It stays 0 until setModuleId or setConnParameters assigns it.
     */
    private int m_ModuleId;

    @Override
    public void setupServices(IDevice device) {
        ServiceRegistrator.registrateDeviceServices(device);
    }

    @Override
    public int getModuleId() {
        return m_ModuleId;
    }

    public void setModuleId(int moduleId) {
        m_ModuleId = moduleId;
    }

    @Override
    public List<String> getParameterListForConnectionString() {
        List<String> list = new ArrayList<>(super.getParameterListForConnectionString());
        // Id 3 becomes the component "3", which Integer.parseInt in setConnParameters turns back
        // into 3.
        list.add(String.format("%d", getModuleId()));
        return Collections.unmodifiableList(list);
    }

    @Override
    public void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        super.setConnParameters(componentIterator, eleSetter);
        // Runs after super so that the parent's components are consumed first and next() yields
        // the module id. A non-numeric component throws NumberFormatException.
        m_ModuleId = Integer.parseInt(componentIterator.next());
    }

}

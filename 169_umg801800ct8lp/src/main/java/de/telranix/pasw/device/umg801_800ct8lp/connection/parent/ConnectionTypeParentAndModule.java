/*
 * Adds a module id to a parent-device connection type and registers this device's services through
 * ServiceRegistrator. getParameterListForConnectionString puts the id after the parent's
 * parameters. setConnParameters reads the parameters back in the same order, so the two methods
 * must stay in step.
 */
package de.telranix.pasw.device.umg801_800ct8lp.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.parentdevice.AbstractBaseTypeConnTypeParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ConnectionTypeParentAndModule extends AbstractBaseTypeConnTypeParent implements IServiceFactory, IConnectionTypeParentAndModule {

    /**
     * Holds 0 until setModuleId or setConnParameters assigns a value.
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
        // The id is added last and written as plain decimal, so module 3 becomes the component
        // "3".
        list.add(String.format("%d", getModuleId()));
        // The returned list is read-only, so callers cannot add to the connection string
        // parameters.
        return Collections.unmodifiableList(list);
    }

    @Override
    public void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        super.setConnParameters(componentIterator, eleSetter);
        // The parent takes its own components first, and the next one is parsed as the id. A
        // missing component throws NoSuchElementException, and a non-numeric one throws
        // NumberFormatException.
        m_ModuleId = Integer.parseInt(componentIterator.next());
    }

}

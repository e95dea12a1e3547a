/*
 * A Wicket detachable model for SimpleDevice that keeps the project name and device id and builds
 * a fresh SimpleDevice from them on each reload.
 */
package de.telranix.pasw.server.wars.models;

import de.telranix.pasw.server.wars.modelobjects.SimpleDevice;

import org.apache.wicket.model.LoadableDetachableModel;
import org.netbeans.api.project.ProjectInformation;

public class SimpleDeviceModel extends LoadableDetachableModel<SimpleDevice> {

    private String m_ProjName;
    private int m_DeviceId;

    public SimpleDeviceModel(SimpleDevice object) {
        // The passed object is served directly until the first detach, so no load happens before
        // then.
        super(object);
        m_ProjName = object.getProject().getLookup().lookup(ProjectInformation.class).getName();
        m_DeviceId = object.getDevId();
    }

    public SimpleDeviceModel(String projName, int devid) {
        m_ProjName = projName;
        m_DeviceId = devid;
    }

    @Override
    protected SimpleDevice load() {
        return new SimpleDevice(m_ProjName, m_DeviceId);
    }

}

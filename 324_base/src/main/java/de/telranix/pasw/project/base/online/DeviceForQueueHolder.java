/*
 * Wraps a device with its queue ident, computed once in the constructor through LineQueuingTools,
 * so queue code can hold the device and route it by line.
 */
package de.telranix.pasw.project.base.online;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.project.base.devicesyncapi.IQueueItemHolder;
import de.telranix.pasw.project.base.linequeueing.LineQueuingTools;
import de.telranix.pasw.project.base.linequeueing.QueueDeviceIdent;

import java.util.Objects;

public class DeviceForQueueHolder implements IQueueItemHolder<IDevice, QueueDeviceIdent> {
    private final IDevice m_Device;
    private final QueueDeviceIdent m_QueueIdent;

    public DeviceForQueueHolder(IDevice device) {
        this.m_Device = device;
        // Computed eagerly and kept in a final field, so later changes to the device's connection
        // type do not change it; it is null when no line-id provider supports the connection.
        this.m_QueueIdent = LineQueuingTools.calcDeviceQueueIdent(device);
    }

    @Override
    public IDevice getItemObject() {
        return m_Device;
    }

    @Override
    public QueueDeviceIdent getQueueIdent() {
        return m_QueueIdent;
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_Device, m_QueueIdent);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DeviceForQueueHolder other = (DeviceForQueueHolder) obj;
        // Two holders are equal only when both the device and the ident are equal, matching the
        // fields used by hashCode.
        return Objects.equals(this.getItemObject(), other.getItemObject()) && Objects.equals(this.getQueueIdent(), other.getQueueIdent());
    }
}

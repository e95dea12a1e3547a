/*
 * Immutable pair of a queue key and a per-device detail string, compared by value on both fields
 * so it can serve as a hash or map key.
 */
package de.telranix.pasw.project.base.linequeueing;

import de.telranix.pasw.project.base.devicesyncapi.IQueueItemIdent;

import java.util.Objects;

public class QueueDeviceIdent implements IQueueItemIdent {
    private final String m_QueueIdent;
    private final String m_DeviceDetail;

    public QueueDeviceIdent(String queueIdent, String deviceDetail) {
        this.m_QueueIdent = queueIdent;
        this.m_DeviceDetail = deviceDetail;
    }
   
    @Override
    public String getQueueIdent() {
        return m_QueueIdent;
    }

    @Override
    public String getQueueItemDetailString() {
        return m_DeviceDetail;
    }

    /**
     * hashCode and equals use the same two fields, so equal idents hash alike; null fields are
     * allowed because Objects.hash and Objects.equals accept null, and two idents on one line with
     * different details are distinct.
     */
    @Override
    public int hashCode() {
        return Objects.hash(m_QueueIdent, m_DeviceDetail);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final QueueDeviceIdent other = (QueueDeviceIdent) obj;
        return Objects.equals(this.getQueueIdent(), other.getQueueIdent()) && Objects.equals(this.getQueueItemDetailString(), other.getQueueItemDetailString());
    }
}

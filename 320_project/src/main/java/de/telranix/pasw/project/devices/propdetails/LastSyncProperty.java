/*
 * Takes a snapshot of the device's last sync value at construction. getValue exposes the raw Long,
 * and toDisplayString formats it for table cells.
 */
package de.telranix.pasw.project.devices.propdetails;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import org.openide.nodes.PropertySupport;

public class LastSyncProperty extends PropertySupport.ReadOnly<Long> {

    private final Long m_LastSynced;

    public LastSyncProperty(String name, String displayName, String shortDescription, DeviceInformation devInfo) {
        super(name, Long.class, displayName, shortDescription);
        m_LastSynced = devInfo.getLastSynced();
    }

    public Long getLastSynced() {
        return m_LastSynced;
    }

    @Override
    public Long getValue() {
        return getLastSynced();
    }

    public String toDisplayString() {
    	
        final String dateStr;
        // The null check comes first, so the comparison with 0 never unboxes a null. Both null and
        // zero mean the device was never synced.
        if (m_LastSynced == null || m_LastSynced == 0) {
        	dateStr = "--";
        } else {
        	dateStr = DateScaleEnum.Second.formatRemainigValue(m_LastSynced);
        }

        return dateStr;
    }
}

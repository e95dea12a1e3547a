/*
 * Derives a queue ident for a device from its connection type, using the first registered
 * ILineIdProvider that supports that type; null is returned when no provider matches.
 */
package de.telranix.pasw.project.base.linequeueing;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.serialline.ILineIdProvider;

import java.util.Collection;
import java.util.Optional;

import org.openide.util.Lookup;

public final class LineQueuingTools {

    private LineQueuingTools() {
    }

    /**
     * Accepts null: a null DeviceInformation, a null device inside it, or no matching provider all
     * give null instead of an exception.
     */
    public static QueueDeviceIdent calcDeviceQueueIdent(DeviceInformation devInfo) {
        return Optional.ofNullable(devInfo)
                       .map(deviceInfo -> deviceInfo.getDevice())
                       .map(LineQueuingTools::calcDeviceQueueIdent)
                       .orElse(null);
    }

    public static QueueDeviceIdent calcDeviceQueueIdent(IDevice device) {
        final IConnectionType connectionType = device.getConnectionType();
        final Collection<? extends ILineIdProvider> lineIdProviders = Lookup.getDefault().lookupAll(ILineIdProvider.class);
        // Only the first supporting provider in lookup order is used; its line id string becomes
        // the queue key and its detail string the item detail.
        return lineIdProviders.stream()
                     .filter(prov -> prov.isSupportedConnType(connectionType))
                     .findFirst()
                     .map(lineIdProv -> new QueueDeviceIdent(lineIdProv.getLineIdString(connectionType), lineIdProv.getDeviceDetailString(connectionType)))
                     .orElse(null);
    }
}

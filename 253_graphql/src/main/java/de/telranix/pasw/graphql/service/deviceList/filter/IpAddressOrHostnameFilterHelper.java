/*
 * Decides whether one device-list entry passes an IP-address-or-hostname range filter, as a
 * BiPredicate over assignment-to-device-information entries. When the payload has no filter, or
 * the filter is inactive, every entry passes. Otherwise the device's address string decides the
 * result. A missing value fails, a string that is not an IP address passes, and an IP address must
 * lie between the filter's lower and upper bounds as checked by IpAddressHelper. An
 * UnknownHostException from that check is logged, and the entry is kept.
 */
package de.telranix.pasw.graphql.service.deviceList.filter;

import de.telranix.pasw.graphql.helpers.IpAddressHelper;
import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import java.net.UnknownHostException;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IpAddressOrHostnameFilterHelper {

    private static final Logger LOGGER = Logger.getLogger(IpAddressOrHostnameFilterHelper.class.getName());

    /**
     * Private constructor, because the class only holds the static predicate.
     */
    private IpAddressOrHostnameFilterHelper() {
    }

    public static final BiPredicate<IpAddressOrHostnameFilterPayload, Map.Entry<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade>>
            filterPredicate = (filterPayload, deviceAssignmentEntry) -> {

        final Optional<IPersistedDeviceListDeviceIpAddressOrHostnameFilter> optFilter = filterPayload.ipAddressOrHostnameFilter();

        return optFilter.map(filter -> {
            if (!filter.isActive()) {
                return true;
            }

            final DeviceInformationFacade deviceInformationFacade = deviceAssignmentEntry.getValue();
            // A null address is wrapped here so that it reaches the empty check below instead of
            // being dereferenced.
            final Optional<String> oIpAddressOrHostname = Optional.ofNullable(deviceInformationFacade.getIpAddressOrHostname());

            try {

                if (oIpAddressOrHostname.isEmpty()) {
                    return false;
                }
                final String ipAddressOrHostname = oIpAddressOrHostname.get();

                // hostnames are not range-checked and always pass
                return !IpAddressHelper.isStringIpAddress(ipAddressOrHostname)
                        || IpAddressHelper.checkIPv4IsInRangeByConvertingToInt(ipAddressOrHostname, filter.lowerIp(), filter.upperIp());

            } catch (UnknownHostException e) {
                LOGGER.log(Level.WARNING, "Could not filter by ip address range " + e);
                // When the address cannot be converted for the range check, the device stays in
                // the list instead of being hidden.
                return true;
            }


        }).orElse(true);
    };
}

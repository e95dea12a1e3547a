/*
 * Describes a device's NTP settings as a GraphQL object: whether NTP is active, the current mode,
 * the server list and the optional selected time zone, plus an id derived from these values.
 * NtpHelper.buildNtpConfig fills every field, including the two internal fields that hold the
 * device's raw supported modes and time zones. The supported-mode and supported-time-zone fields
 * are produced by their annotated data fetchers, which take this object as their source and read
 * those internal fields from it.
 */
package de.telranix.pasw.graphql.model.entity.ntp;

import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpModes.ESupportedNtpModesOrderBy;
import de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpModes.SupportedNtpModesFilter;
import de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpModes.SupportedNtpModesResolver;
import de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpTimeZones.ESupportedNtpTimeZonesOrderBy;
import de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpTimeZones.SupportedNtpTimeZonesFilter;
import de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpTimeZones.SupportedNtpTimeZonesResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

@GraphQLType
public class DeviceNtpConfig {
    public String deviceId;

    /**
     * Builds a name-based UUID from the formatted settings, so equal settings give the same id and
     * a change to any of them gives a new one. Example: device "d1", active, servers ["a","b"] and
     * no time zone format as d1-true-<mode id>-a;b-Optional.empty. A present zone formats as
     * Optional[<zone id>]. The bytes come from getBytes with the platform default charset.
     */
    @GraphQLID
    @GraphQLField
    @GraphQLNonNull
    public String id() {
        return UUID.nameUUIDFromBytes(String.format("%s-%b-%s-%s-%s", deviceId, isNtpActive, currentNtpMode.id, String.join(";", servers), currentTimeZone.map(tz -> tz.id)).getBytes()).toString();
    }

    @GraphQLField
    @GraphQLNonNull
    public boolean isNtpActive;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Current set ntp mode of the device")
    public DisplayableNtpMode currentNtpMode;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Server hostnames or IP addresses")
    public List<@GraphQLNonNull String> servers;

    /**
     * The value comes from the SupportedNtpModesResolver fetcher named above. It reads
     * internalSupportedModes from this object and hands the limit, offset, orderBy and filter
     * arguments to the mode helper.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Modes supported by the device")
    @GraphQLDataFetcher(SupportedNtpModesResolver.class)
    public List<@GraphQLNonNull DisplayableNtpMode> supportedModes(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull ESupportedNtpModesOrderBy> orderBy,
            @GraphQLName("filter") SupportedNtpModesFilter filter){
        return null;
    }

    /**
     * Empty when the device reports no selected time zone.
     */
    @GraphQLField
    @GraphQLDescription("Current set time zone for the ntp server")
    public Optional<DisplayableNtpValue> currentTimeZone;

    /**
     * Produced by SupportedNtpTimeZonesResolver, in the same way as supportedModes, and
     * internalSupportedTimeZones holds its raw input.
     */
    @GraphQLField
    @GraphQLDescription("Supported time zones of the ntp server")
    @GraphQLDataFetcher(SupportedNtpTimeZonesResolver.class)
    @GraphQLNonNull
    public List<@GraphQLNonNull DisplayableNtpValue> supportedTimeZones(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull ESupportedNtpTimeZonesOrderBy> orderBy,
            @GraphQLName("filter") SupportedNtpTimeZonesFilter filter){
        return null;
    }

    /**
     * Raw supported modes from the device configuration, not exposed as a GraphQL field.
     * SupportedNtpModesResolver streams this set, so it must be non-null when that field is
     * resolved.
     */
    public Set<INTPMode> internalSupportedModes;

    public List<INTP.ITimezone> internalSupportedTimeZones;
}

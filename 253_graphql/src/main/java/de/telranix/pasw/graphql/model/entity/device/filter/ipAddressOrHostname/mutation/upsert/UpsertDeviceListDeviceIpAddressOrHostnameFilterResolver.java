/*
 * Runs the upsert mutation for an IP-address range filter. The checks run in a fixed order: a
 * current user must exist, both bounds must pass the address format check, and lowerIp must
 * compare below upperIp. The first failed check returns a result holding only that error. When all
 * checks pass, a builder preset from the input either creates a new record, or, when the input has
 * an id, is merged with the stored record and updated. The helper converts the stored result into
 * the GraphQL entity placed in Output.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.upsert;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.IpAddressHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.DeviceListDeviceIpAddressOrHostnameFilterHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.upsert.UpsertDeviceListDeviceIpAddressOrHostnameFilter.Input;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.upsert.UpsertDeviceListDeviceIpAddressOrHostnameFilter.Output;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceIpAddressOrHostnameFilterService;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceIpAddressOrHostnameFilter;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class UpsertDeviceListDeviceIpAddressOrHostnameFilterResolver implements DataFetcher<DataFetcherResult<UpsertDeviceListDeviceIpAddressOrHostnameFilter.Output>>
{
    /**
     * The helper, service and user retriever are static, so every call of this resolver shares
     * them.
     */
    private static final DeviceListDeviceIpAddressOrHostnameFilterHelper HELPER = new DeviceListDeviceIpAddressOrHostnameFilterHelper();
    private static final DeviceListDeviceIpAddressOrHostnameFilterService SERVICE = new DeviceListDeviceIpAddressOrHostnameFilterService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    /**
     * Presets the builder with the input's active flag and bounds, and fixes the column filter
     * type to IP_ADDRESS_AND_HOSTNAME; currentUserId is accepted but not written to the builder.
     */
    public static PersistedDeviceListDeviceIpAddressOrHostnameFilter.Builder createFilterBuilder(Input input, String currentUserId) {
        return PersistedDeviceListDeviceIpAddressOrHostnameFilter.builder()
                .isActive(input.isActive)
                .lowerIp(input.lowerIp)
                .upperIp(input.upperIp)
                .columnFilterType(EDeviceListColumnFilterType.IP_ADDRESS_AND_HOSTNAME);
    }

    @Override
    public DataFetcherResult<Output> get(DataFetchingEnvironment env) throws Exception {
        Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", Input.class);

        Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();
        if (optCurrentUser.isPresent())
        {
            // Both strings must pass the format check before they are compared; if either fails,
            // the format error below is returned and the order check is skipped.
            if(IpAddressHelper.isStringIpAddress(input.lowerIp) && IpAddressHelper.isStringIpAddress(input.upperIp)) {
                if(IpAddressHelper.isLowerIpIsSmallerThanUpperIp(input.lowerIp, input.upperIp)) {
                    Output output = new Output();


                    PersistedDeviceListDeviceIpAddressOrHostnameFilter.Builder newDeviceListDeviceIpAddressOrHostnameFilterBuilder = createFilterBuilder(input, optCurrentUser.get().id());

                    if (input.id.isPresent())
                    {
                        String id = input.id.get();
                        // The stored filter supplies every value the input does not carry.
                        IPersistedDeviceListDeviceIpAddressOrHostnameFilter original = SERVICE.getById(id);

                        // from(original) is applied after the preset values, so id, isActive,
                        // lowerIp and upperIp are set again after it, making the input win over
                        // the stored record for those fields.
                        IPersistedDeviceListDeviceIpAddressOrHostnameFilter updatedIpAddressOrHostnameFilter = newDeviceListDeviceIpAddressOrHostnameFilterBuilder
                                .from(original)
                                .id(id)
                                .isActive(input.isActive)
                                .lowerIp(input.lowerIp)
                                .upperIp(input.upperIp)
                                .build();

                        IPersistedDeviceListDeviceIpAddressOrHostnameFilter updated = SERVICE.update(updatedIpAddressOrHostnameFilter);
                        output.deviceIpAddressOrHostnameFilter = HELPER.buildFromPersisted(updated);
                    }
                    else
                    {
                        // Without an id the preset builder is built as is, so the new record gets
                        // IP_ADDRESS_AND_HOSTNAME as its column filter type.
                        IPersistedDeviceListDeviceIpAddressOrHostnameFilter newDeviceListDeviceIpAddressOrHostnameFilter = newDeviceListDeviceIpAddressOrHostnameFilterBuilder.build();

                        IPersistedDeviceListDeviceIpAddressOrHostnameFilter created = SERVICE.create(newDeviceListDeviceIpAddressOrHostnameFilter);
                        // Output carries the entity built from what the service returned, not from
                        // the input.
                        output.deviceIpAddressOrHostnameFilter = HELPER.buildFromPersisted(created);
                    }

                    return DataFetcherResult.<Output>newResult()
                            .data(output)
                            .build();
                } else {
                    return DataFetcherResult.<Output>newResult()
                            .error(new CustomGraphQLError("lowerIp must be smaller than upperIp"))
                            .build();
                }
            } else {
                return DataFetcherResult.<Output>newResult()
                        .error(new CustomGraphQLError("Wrong format for lowerIp and upperIp, input must be in format 0-255.0-255.0-255.0-255"))
                        .build();
            }
        }

        // Reached only when no current user is present, since every other path returns earlier.
        return DataFetcherResult.<Output>newResult()
                .error(new PermissionDeniedGraphQLError())
                .build();
    }
}

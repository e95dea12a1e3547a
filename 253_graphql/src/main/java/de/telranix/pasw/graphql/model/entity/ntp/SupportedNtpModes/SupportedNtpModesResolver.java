/*
 * Data fetcher for the supportedModes field of DeviceNtpConfig. It turns the parent's
 * internalSupportedModes into DisplayableNtpMode entries. It then passes them, with the query
 * arguments read by ArgumentHelper, to SupportedNtpModesHelper for reduction. Any parent other
 * than a DeviceNtpConfig raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpModes;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.ntp.DeviceNtpConfig;
import de.telranix.pasw.graphql.model.entity.ntp.DisplayableNtpMode;
import de.telranix.pasw.graphql.model.entity.ntp.NtpHelper;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;

public class SupportedNtpModesResolver implements DataFetcher<List<DisplayableNtpMode>> {
    final SupportedNtpModesHelper HELPER = new SupportedNtpModesHelper();
    final NtpHelper NTP_HELPER = new NtpHelper();
    @Override
    public List<DisplayableNtpMode> get(DataFetchingEnvironment env) throws Exception {
        Object source = env.getSource();

        // The pattern variable gives typed access to the parent, whose internalSupportedModes must
        // be non-null here.
        if(source instanceof DeviceNtpConfig ntpConfig){
            IDefaultQueryArgs<ESupportedNtpModesOrderBy, SupportedNtpModesFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, SupportedNtpModesFilter.class);
            // The list starts in the set's iteration order. A mode id that names no NTPMode
            // constant throws from createDisplayableNtpMode.
            List<DisplayableNtpMode> displayableNtpModes = ntpConfig.internalSupportedModes.stream()
                    .map(NTP_HELPER::createDisplayableNtpMode)
                    .toList();

            return HELPER.reduceListByDefaultArgs(displayableNtpModes, defaultArgs);
        }

        throw new UnsupportedSourceException(env);
    }
}

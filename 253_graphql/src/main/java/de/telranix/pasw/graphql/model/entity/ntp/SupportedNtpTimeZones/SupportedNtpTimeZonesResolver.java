/*
 * Data fetcher for the supported time zones of a device NTP config. It takes the parent object
 * from the environment and maps each internal time-zone entry to a displayable value built from
 * its ID and display strings. It then hands that list, with the default query arguments read for
 * this filter type, to the helper for reduction.
 */
package de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpTimeZones;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.ntp.DeviceNtpConfig;
import de.telranix.pasw.graphql.model.entity.ntp.DisplayableNtpValue;
import de.telranix.pasw.graphql.model.entity.ntp.NtpHelper;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;

/**
 * Resolves the list of supported time zones of a {@link DeviceNtpConfig}.
 */
public class SupportedNtpTimeZonesResolver implements DataFetcher<List<DisplayableNtpValue>> {
	final SupportedNtpTimeZonesHelper HELPER = new SupportedNtpTimeZonesHelper();
	final NtpHelper NTP_HELPER = new NtpHelper();

	@Override
	public List<DisplayableNtpValue> get ( DataFetchingEnvironment env ) throws Exception {
		final Object source = env.getSource();
		if (source instanceof DeviceNtpConfig ntpConfig) {
			IDefaultQueryArgs<ESupportedNtpTimeZonesOrderBy, SupportedNtpTimeZonesFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments( env, SupportedNtpTimeZonesFilter.class );
			List<DisplayableNtpValue> displayableNtpValues = ntpConfig.internalSupportedTimeZones.stream()
					.map( supportedTimeZone -> NTP_HELPER.createDisplayableNtpValue(  supportedTimeZone.getIDString(), supportedTimeZone.getDisplayString() ))
					.toList();
			// Filtering and ordering happen in the helper's inherited reduceListByDefaultArgs,
			// which works on the freshly mapped list.
			return HELPER.reduceListByDefaultArgs( displayableNtpValues, defaultArgs );
		} else {
			// Any other parent type is rejected, so this fetcher only serves fields whose parent
			// is a DeviceNtpConfig.
			throw new UnsupportedSourceException( env );
		}
	}
}

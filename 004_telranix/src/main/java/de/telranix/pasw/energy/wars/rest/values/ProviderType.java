/*
 * Names the sources values can be loaded from. fromString parses them from request text without
 * regard to case, so "online" gives ONLINE.
 */
package de.telranix.pasw.energy.wars.rest.values;

import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public enum ProviderType {
	HIST, HIST_ENERGY, ONLINE, VALUEDESCRIPTION, COMMON;

	public static ProviderType fromString(final String name) {
		try {
			return ProviderType.valueOf(name.toUpperCase(Locale.ENGLISH));
		} catch (IllegalArgumentException ex) {
			// An unknown name becomes a 400 response that lists every constant in lower case:
			// "hist, hist_energy, online, valuedescription, common".
			String allowedProviderTypes
					= Stream.of(ProviderType.values())
					.map(Enum::name)
					.map(n -> n.toLowerCase(Locale.ENGLISH))
					.collect(Collectors.joining(", "));
			throw new WebApplicationException(
					Response.status(Response.Status.BAD_REQUEST)
					.entity(String.format(
									"ProviderType [%s] unknown!%nAllowed values are: [%s]",
									name,
									allowedProviderTypes))
					.build());
		}
	}

}

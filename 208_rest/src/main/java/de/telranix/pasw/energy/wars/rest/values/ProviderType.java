/*
 * Names the three value-provider kinds and parses them without regard to case, turning unknown
 * names into an HTTP 400 that lists the allowed values.
 */
package de.telranix.pasw.energy.wars.rest.values;

import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * Type of the value provider. Can be used to restrict the values (Ivalues) returned by the ValueProvider.
 */
public enum ProviderType {
    HIST,
    ONLINE,
    VALUEDESCRIPTION;

    /**
     * "online" yields ONLINE; "foo" yields a 400 whose body lists "hist, online,
     * valuedescription". A null name throws NullPointerException from toUpperCase, which is not
     * caught.
     */
    public static ProviderType fromString(String name) {
        try {
            return ProviderType.valueOf(name.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException ex) {
            String allowedProviderTypes = Stream.of(values())
                    .map(Enum::name)
                    .map(n -> n.toLowerCase(Locale.ENGLISH))
                    .collect(Collectors.joining(", "));
            throw new WebApplicationException(
                    Response.status(Response.Status.BAD_REQUEST)
                            .entity(String.format("ProviderType [%s] unknown!%nAllowed values are: [%s]", name, allowedProviderTypes))
                            .build());
        }
    }

    @Override
    public String toString() {
        return "ProviderType{"
                + name()
                + '}';
    }

}

/*
 * Lists the period names a REST request may use and maps a request string back to its constant.
 * Each constant's period string equals its enum name, and forPeriodConstant matches it exactly and
 * case-sensitively. Unknown names are rejected with an HTTP 400 response that lists every name.
 */
package de.telranix.pasw.energy.wars.rest.common;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public enum Period {

    Minute("Minute"),
    Hour("Hour"),
    Daily("Daily"),
    ThisDay("ThisDay"),
    Last24Hours("Last24Hours"),
    LastDay("LastDay"),
    Weekly("Weekly"),
    Last7Days("Last7Days"),
    ThisWeek("ThisWeek"),
    LastWeek("LastWeek"),
    Monthly("Monthly"),
    Last30Days("Last30Days"),
    ThisMonth("ThisMonth"),
    LastMonth("LastMonth"),
    Yearly("Yearly"),
    Last365Days("Last365Days"),
    ThisYear("ThisYear"),
    LastYear("LastYear"),
    ZoomOut("ZoomOut");

    final String m_PeriodConstant;

    private Period(final String periodConstant) {
        this.m_PeriodConstant = periodConstant;
    }

    public String getPeriod() {
        return m_PeriodConstant;
    }

    public static Period forPeriodConstant(final String periodConstant) {
        Period ret = null;

        // A linear scan returns the first constant whose string equals the input; a null input
        // matches nothing and so ends in the 400 response.
        for (final Period value : values()) {
            if (value.getPeriod().equals(periodConstant)) {
                ret = value;
                break;
            }
        }

        if (ret == null) {
            final String allValues = Stream.of(values())
                    .map(Enum::name)
                    .collect(Collectors.joining(","));
            // Example: "daily" fails the case-sensitive match, so the body states that the period
            // was not found among Minute,Hour,Daily and the rest, and the client gets status 400.
            final Response exResp
                    = Response.status(Response.Status.BAD_REQUEST)
                            .entity("Perdiod with name '" + periodConstant + "' not found in " + allValues)
                            .build();
            throw new WebApplicationException(exResp);
        }

        return ret;
    }

    @Override
    public String toString() {
        // toString shows the period string wrapped in braces, so concatenating Daily gives
        // Period{m_PeriodConstant=Daily} rather than the bare name.
        return "Period{" + "m_PeriodConstant=" + m_PeriodConstant + '}';
    }
}

package de.telranix.pasw.rest.common.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.server.spi.IServerLookup;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Optional;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.UriInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The time span of the REST queries: "start", "end" (and "anchor", "timezone") in the formats
 * the web apps accept.
 */
public class RestDateTest {

    private static final long DAY = 24 * 3600 * 1000L;

    @BeforeClass
    public static void userLocale() throws Exception {
        // the user locale comes from the services of the web applications
        File dir = Files.createTempDirectory("rest-date").toFile();
        File services = new File(dir, "META-INF/services");
        services.mkdirs();
        Files.write(new File(services, ILocaleProvider.class.getName()).toPath(), Locales.class.getName().getBytes(StandardCharsets.UTF_8));
        Lookup.getDefault().lookup(IServerLookup.class).addServices(new URLClassLoader(new URL[]{dir.toURI().toURL()}, RestDateTest.class.getClassLoader()));
    }

    @Test
    public void formatsOfTheTimespan() {
        // ISO 8601 date: the end of a span covers its whole day
        RestTimespan span = span("start=2014-10-07&end=2014-10-20&timezone=UTC");
        assertEquals(1412640000000L, span.getStart().getDateInMillies());
        assertEquals(1412640000000L + 14 * DAY, span.getEnd().getDateInMillies());
        assertEquals(1412640000000L - 2 * 3600000L, span("start=2014-10-07&end=x&timezone=Europe/Berlin").getStart().getDateInMillies());
        // European and US forms with a time of day (no day added at the end)
        assertEquals(1412694300000L, span("start=EUROPEAN_7.10.2014 15:05:00&end=x&timezone=UTC").getStart().getDateInMillies());
        assertEquals(1412694300000L, span("start=x&end=US_10/7/2014, 3:05:00 pm&timezone=UTC").getEnd().getDateInMillies());
        // epoch values in ms, s and ns
        assertEquals(1000L, span("start=UTC_1000&end=x").getStart().getDateInMillies());
        assertEquals(2000L, span("start=UTCSEC_2&end=x").getStart().getDateInMillies());
        assertEquals(5L, span("start=UTCNANO_5&end=x").getStart().getDateInNanos());
        // relative to the anchor, chunk by chunk
        assertEquals(DAY + 2 * 3600000L - 30 * 60000L, span("start=RELATIVE_-1DAY+2HOUR-30MINUTE&end=x&anchor=UTCSEC_172800&timezone=UTC").getStart().getDateInMillies());
        assertEquals(7 * DAY, span("start=RELATIVE_1WEEK&end=x&anchor=UTC_0&timezone=UTC").getStart().getDateInMillies());
        // named periods: an end that ends in ...999 ms is rounded up to the next midnight
        RestTimespan today = span("start=NAMED_Today&end=NAMED_Today&timezone=UTC");
        long start = today.getStart().getDateInMillies();
        assertEquals(0, start % DAY);
        assertEquals(start + DAY, today.getEnd().getDateInMillies());
    }

    @Test
    public void millisecondsAndEndOfADaylightSavingDay() {
        // European and US forms with the optional milliseconds part
        assertEquals(1412694300250L, span("start=EUROPEAN_7.10.2014 15:05:00:250&end=x&timezone=UTC").getStart().getDateInMillies());
        assertEquals(1412694300250L, span("start=x&end=US_10/7/2014, 3:05:00:250 pm&timezone=UTC").getEnd().getDateInMillies());
        // the end of 26.10.2014 in Berlin (25 hours: clocks go back) is the next local midnight
        assertEquals(1414364400000L, span("start=x&end=2014-10-26&timezone=Europe/Berlin").getEnd().getDateInMillies());
    }

    @Test
    public void wrongDatesAreRefused() {
        for (String wrong : new String[]{"start=FOO_1", "start=RELATIVE_1FORTNIGHT", "start=UTC_abc", "start=NAMED_Unlimited", "start=2014-13-45"}) {
            try {
                span(wrong).getStart().getDateInMillies();
                fail(wrong);
            } catch (RestDateException ex) {
                assertTrue(ex.getMessage(), ex.getMessage().contains("unkown") || ex.getMessage().startsWith("Convert failed"));
            }
        }
        try {
            span("end=UTC_1").getStart().getDateInMillies();
            fail("no start");
        } catch (IllegalStateException ex) {
            assertEquals("Param 'start' must be in query for RestDateStart", ex.getMessage());
        }
    }

    private static RestTimespan span(String query) {
        MultivaluedHashMap<String, String> params = new MultivaluedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            params.add(pair.substring(0, eq), pair.substring(eq + 1));
        }
        UriInfo info = (UriInfo) Proxy.newProxyInstance(UriInfo.class.getClassLoader(), new Class<?>[]{UriInfo.class},
                (p, method, args) -> "getQueryParameters".equals(method.getName()) ? params : null);
        return new RestTimespan(info);
    }

    /**
     * A server without user locales.
     */
    public static class Locales implements ILocaleProvider {

        @Override
        public Locale getLocale() {
            return Locale.GERMANY;
        }

        @Override
        public Optional<Locale> getLocaleFromUserOptional() {
            return Optional.empty();
        }
    }
}

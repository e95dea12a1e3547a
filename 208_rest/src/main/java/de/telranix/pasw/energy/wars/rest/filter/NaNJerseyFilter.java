/*
 * When the system property test.force.nan is "true", rewrites JSON bodies of the listed chart and
 * value response types so that decimal numbers become the string "NaN". aroundWriteTo swaps the
 * output stream for a buffering stream, and the entity is then written into that buffer. On close,
 * CallbackMatcher scans the buffered text, and its callback decides for each number whether to
 * replace it before the result goes to the real stream. The cutoff is held in calendar, which the
 * instance initializer sets to two years before this filter instance was created.
 */
package de.telranix.pasw.energy.wars.rest.filter;

import de.telranix.pasw.energy.wars.rest.donutchart.jaxb.output.DonutChartResponse;
import de.telranix.pasw.energy.wars.rest.energyvalues.output.EnergyValuesResponse;
import de.telranix.pasw.energy.wars.rest.heatmap.output.HeatmapResponse;
import de.telranix.pasw.energy.wars.rest.loadshape.jaxb.LoadShapeResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DataPeriodResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.minmaxvalues.output.MinMaxValuesResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output.OnlineValueResponse;
import de.telranix.pasw.energy.wars.rest.model.jaxb.piechart.output.PieChartResponse;
import de.telranix.pasw.energy.wars.rest.v2.linechart.output.LineChartResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Priority;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

@Priority(3000)
@Provider
public class NaNJerseyFilter implements WriterInterceptor {
    /**
     * The replacement is quoted so the output stays valid JSON, and replaceMatches compares
     * against it to decide when to rescan.
     */
    private static final String NAN = "\"NaN\"";

    private static final String SYS_PAR = "test.force.nan";
    /**
     * Nur wenn die Property "{@value #SYS_PAR}" auf "true" gesetzt ist, werden Gleitkommazahlen in JSON-Antworten
     * der Widgets durch {@code "NaN"} ersetzt. Ansonsten wird alles unverändert durchgereicht.
     */
    @Override
    public void aroundWriteTo(WriterInterceptorContext context) throws IOException, WebApplicationException {
        if (Boolean.parseBoolean(System.getProperty(SYS_PAR, "false"))
             && isJsonResponse(context) && isWidget(context.getEntity())) {
            // The stream must be wrapped before proceed(), because the entity is serialized during
            // proceed().
            context.setOutputStream(new ByteArrayOutputStreamImpl(context.getOutputStream()));
        }
        context.proceed();
    }

    private boolean isJsonResponse(WriterInterceptorContext response) {
        MultivaluedMap<String, Object> httpHeaders = response.getHeaders();
        // Only a Content-Type header equal to the application/json media type qualifies, and a
        // missing header yields false.
        return httpHeaders.containsKey(HttpHeaders.CONTENT_TYPE)
             && httpHeaders.getFirst(HttpHeaders.CONTENT_TYPE).equals(MediaType.APPLICATION_JSON_TYPE);
    }

    private boolean isWidget(Object obj) {
        return obj instanceof LineChartResponse
             || obj instanceof de.telranix.pasw.energy.wars.rest.model.jaxb.linechart.LineChartResponse
             || obj instanceof DonutChartResponse || obj instanceof DataPeriodResponse
             || obj instanceof OnlineValueResponse || obj instanceof PieChartResponse
             || obj instanceof HeatmapResponse || obj instanceof LoadShapeResponse
             || obj instanceof EnergyValuesResponse || obj instanceof MinMaxValuesResponse
             ;
    }

    /**
     * Non-static, so close() can use the enclosing filter's callbackMatcher and callback.
     */
    private class ByteArrayOutputStreamImpl extends ByteArrayOutputStream {

        private final OutputStream out;

        public ByteArrayOutputStreamImpl(OutputStream out) {
            this.out = out;
        }

        @Override
        public void close() throws IOException {
            super.close();
            // Example: {"v":12.5,"n":42} becomes {"v":"NaN","n":42}, because 12.5 matches the
            // pattern and lies below the cutoff, while 42 has no decimal point.
            String s = callbackMatcher.replaceMatches(new String(toByteArray(), StandardCharsets.UTF_8), callback);
            out.write(s.getBytes(StandardCharsets.UTF_8));
            out.close();
        }

    }

    private static class CallbackMatcher {

        private final Pattern pattern;

        public CallbackMatcher(String regex) {
            pattern = Pattern.compile(regex);
        }

        /**
         * Replaces each substring of this string that matches the given regular expression with
         * the given replacement.
         *
         * @param string  the string
         * @param callback the callback to generate the replacement
         * @return The resulting <code>String</code>
         */
        public String replaceMatches(String string, Callback callback) {
            int index = 0;
            Matcher matcher = pattern.matcher(string);
            while (matcher.find()) {
                MatchResult matchResult = matcher.toMatchResult();
                String replacement = callback.foundMatch(matchResult);
                string = string.substring(0, matchResult.start()) + replacement + string.substring(matchResult.end());
                // After a NaN replacement the text has changed, so the matcher restarts on the new
                // string. "NaN" contains no digits, so a replaced number is not matched again.
                // When the number is kept, the string is unchanged and find() continues from its
                // old position.
                if (NAN.equals(replacement)) {
                    matcher.reset(string);
                }
            }
            return string;
        }

        public interface Callback {

            String foundMatch(MatchResult matchResult);
        }
    }
    final Calendar calendar = new GregorianCalendar();
    final CallbackMatcher.Callback callback = new CallbackMatcher.Callback() {

        @Override
        public String foundMatch(MatchResult matchResult) {
            // The cutoff is the calendar's time in epoch milliseconds, and any matched number
            // below it is replaced.
            if (Float.parseFloat(matchResult.group()) < calendar.getTimeInMillis()) {
                return NAN;
            }
            return matchResult.group();
        }
    };

    /**
     * Matches an optional sign, optional integer digits, a mandatory dot followed by digits, and
     * an optional exponent, for example -3.5, .25 or 1.0e-3.
     */
    final CallbackMatcher callbackMatcher = new CallbackMatcher(
		"[-+]?[0-9]*\\.[0-9]+([eE][-+]?[0-9]+)?"); //Floating Point Numbers
    {
        // Runs after the calendar, callback and callbackMatcher fields are initialized, in textual
        // order, and before any response is written.
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -2);
    }
}

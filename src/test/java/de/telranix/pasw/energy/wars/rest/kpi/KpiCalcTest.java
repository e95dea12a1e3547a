/*
 * Calls the private getValueAvgFromJsonArray of KpiCalc by reflection, with eleven rows of
 * valresult 10 and the LastYear period.
 */
package de.telranix.pasw.energy.wars.rest.kpi;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.kpi.project.api.period.EStartEndPoints;

import java.lang.reflect.Method;
import java.time.ZoneOffset;
import java.util.OptionalDouble;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;

import org.junit.Test;

/**
 * Average of the monthly rows of a year.
 */
public class KpiCalcTest {

    @Test
    public void yearAverageWithAMonthRowMissingIsThePlainMean() throws Exception {
        // a month whose calculation failed leaves no row, so eleven rows remain
        JsonArrayBuilder rows = Json.createArrayBuilder();
        for (int i = 0; i < 11; i++) {
            rows.add(Json.createObjectBuilder().add("valresult", 10d));
        }
        // The method is private, so it is looked up by name and parameter types and made
        // accessible. Renaming it or changing its signature breaks this lookup only at run time.
        Method avg = KpiCalc.class.getDeclaredMethod("getValueAvgFromJsonArray", JsonArray.class, EStartEndPoints.class);
        avg.setAccessible(true);

        // KpiCalc is built with null for its first two arguments and the UTC offset.
        OptionalDouble ret = (OptionalDouble) avg.invoke(new KpiCalc(null, null, ZoneOffset.UTC), rows.build(), EStartEndPoints.LastYear);

        // Eleven rows of 10 must average to 110 / 11 = 10. So the mean divides by the rows
        // present, not by twelve months, which would give 110 / 12, about 9.17.
        assertEquals(10d, ret.getAsDouble(), 1e-9);
    }
}

/*
 * Runs the harmonics endpoint against a project named "Plant" whose device 3 reads its values from
 * an in-memory map. The fake value fetcher looks up stored averages by "value type name/phase
 * name" and logs each call with its time base and time range, so the tests check both the computed
 * statistics and what was asked for. The tests cover thresholds given as text, empty value series,
 * the cap on harmonics count and the 404 answers for an unknown type, project or count.
 */
package de.telranix.pasw.graphdesigner.endpoint.harmonics;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.energy.common.TestServerBindings;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;

/**
 * Harmonics statistics of a device as the dashboard's harmonics widget asks for them: per harmonic
 * and phase the average of the stored values, their number and how many lie above the harmonic's
 * threshold.
 */
public class HarmonicsTest {

    /** stored averages of the device by value type name, e.g. "Harmonic_U_1/L1" */
    private static final Map<String, double[]> STORED = new ConcurrentHashMap<>();
    /**
     * One entry per fetch, "value/phase timebase start-end"; calls are appended and read under the
     * list's lock.
     */
    private static final List<String> ASKED = new ArrayList<>();

    @BeforeClass
    public static void projectWithDevice() throws Exception {
        // Every fetcher call is treated as a fetch: args[0] is the value type, args[1] the time
        // base, args[3] and args[4] the range start and end.
        IValueFetcher fetcher = proxy(IValueFetcher.class, (name, args) -> {
            ValueType type = (ValueType) args[0];
            String key = type.getValue().name() + "/" + type.getType().name();
            synchronized (ASKED) {
                ASKED.add(key + " " + args[1] + " " + args[3] + "-" + args[4]);
            }
            // A type with nothing stored gets an empty list.
            return valueList(STORED.getOrDefault(key, new double[0]));
        });
        DeviceInformation device = new DeviceInformation();
        device.setDeviceId(3);
        device.setValueFetcher(fetcher);
        // Only device id 3 exists; any other id gets null.
        IDBDeviceManager devices = proxy(IDBDeviceManager.class, (name, args) -> "getDevice".equals(name) && (Integer) args[0] == 3 ? device : null);
        IProject project = proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? Lookups.singleton(devices) : null);
        // Registered as "Plant"; "Elsewhere" has no project and gives 404.
        TestServerBindings.addProject("Plant", project);
    }

    @Test
    public void statisticsPerHarmonicAndPhase() {
        STORED.put("Harmonic_U_1/L1", new double[]{1.0, 2.0, 3.0});
        STORED.put("Harmonic_U_2/L3", new double[]{0.5});
        // Arguments: project, device 3, the type "Voltage" in mixed case, time base 900, two
        // harmonics, range 1000 to 2000, and the threshold text "2, x", whose first entry is 2 and
        // whose second cannot be read.
        Response response = new Harmonics().statisticsWithThresholds("Plant", 3, "Voltage", 900, 2, 1000L, 2000L, "2, x");
        assertEquals(200, response.getStatus());
        HarmonicsResult result = (HarmonicsResult) response.getEntity();
        assertEquals(2, result.harmonicsCount());
        Object[] elements = result.elements();
        // Two harmonics times three phases give six elements, ordered by harmonic and then phase,
        // as indices 0 (harmonic 1, L1) and 5 (harmonic 2, L3) show.
        assertEquals(6, elements.length);
        // harmonic 1, L1: average of three values, only 3.0 lies above the threshold 2.0
        HarmonicsResultElement first = (HarmonicsResultElement) elements[0];
        // Average (1+2+3)/3 = 2.0.
        assertEquals("Harmonic_U_1", first.value());
        assertEquals("L1", first.type());
        assertEquals(2.0, first.avg(), 1e-9);
        assertEquals(3, first.count());
        assertEquals(2.0, first.threshold(), 0.0);
        assertEquals(1, first.aboveThreshold());
        // no values: average 0; an unreadable threshold counts as 0
        assertEquals(0.0, ((HarmonicsResultElement) elements[1]).avg(), 0.0);
        assertEquals(0, ((HarmonicsResultElement) elements[1]).count());
        // Harmonic 2 has threshold 0 from the unreadable "x", so its single stored 0.5 counts as
        // above it.
        HarmonicsResultElement last = (HarmonicsResultElement) elements[5];
        assertEquals("Harmonic_U_2", last.value());
        assertEquals("L3", last.type());
        assertEquals(0.0, last.threshold(), 0.0);
        assertEquals(1, last.aboveThreshold());
        // the time range is handed on in nanoseconds, with the time base
        synchronized (ASKED) {
            // The first fetch belongs to harmonic 1, L1; the range 1000 becomes 1000000000, so
            // each bound is multiplied by 1,000,000.
            assertEquals("Harmonic_U_1/L1 900 1000000000-2000000000", ASKED.get(0));
        }

        // currents; at most 50 harmonics, without thresholds every value above 0 counts
        HarmonicsResult currents = (HarmonicsResult) new Harmonics().statistics("Plant", 3, "current", 900, 60, 0L, 1L).getEntity();
        // 60 harmonics were asked for, but the count is capped at 50, which gives 50 times 3 = 150
        // elements, the last being harmonic 50.
        assertEquals(150, currents.elements().length);
        assertEquals("Harmonic_I_50", ((HarmonicsResultElement) currents.elements()[149]).value());
    }

    @Test
    public void unknownTypeProjectOrCountIsNotFound() {
        // An unknown type, an unknown project and a negative count each give 404.
        assertEquals(404, new Harmonics().statistics("Plant", 3, "power", 900, 2, 0L, 1L).getStatus());
        assertEquals(404, new Harmonics().statistics("Elsewhere", 3, "voltage", 900, 2, 0L, 1L).getStatus());
        assertEquals(404, new Harmonics().statistics("Plant", 3, "voltage", 900, -1, 0L, 1L).getStatus());
    }

    /**
     * Each average becomes a Value with only its average set; the proxy forwards every call
     * reflectively to a plain ArrayList holding them.
     */
    private static IValueList valueList(double[] averages) {
        List<Value> values = new ArrayList<>();
        for (double average : averages) {
            Value value = new Value();
            value.setAvg((float) average);
            values.add(value);
        }
        return (IValueList) Proxy.newProxyInstance(IValueList.class.getClassLoader(), new Class<?>[]{IValueList.class},
                (p, method, args) -> method.invoke(values, args));
    }

    /**
     * Same helper as in the dashboard test: identity-based equals and hashCode, the simple type
     * name as toString, and every other call passed by name to the answerer.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answerer answerer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return p == args[0];
                case "hashCode":
                    return System.identityHashCode(p);
                case "toString":
                    return type.getSimpleName();
                default:
                    return answerer.answer(method.getName(), args);
            }
        });
    }

    private interface Answerer {

        Object answer(String method, Object[] args) throws Exception;
    }
}

/*
 * Serves REST GET requests that summarize harmonic measurements of one device in a project over a
 * time range. Both endpoints delegate to getHarmonicsResult, which checks the input and builds
 * harmonic value names for voltage or current, up to 50 of them. It pairs each name with phases L1
 * to L3 to resolve a ValueType, then fetches stored values through the device's value fetcher. For
 * each harmonic and phase it computes the mean of the stored averages, the sample count, and how
 * many averages exceed a per-harmonic threshold. Any failure in that path except a storage error
 * becomes a 404 response.
 */
package de.telranix.pasw.graphdesigner.endpoint.harmonics;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.traits.IIsPhysicalDevice;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.ArrayList;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.openide.util.Lookup;

@Path("harmonics")
public class Harmonics {

    private static final String CLASS_NAME = Harmonics.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
    /**
     * Looked up once from the default Lookup when the class loads; only the lowercase type branch
     * of getValueType uses it.
     */
    private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

    @LoggedIn
    @Path("statistics/{projectName}/{deviceId}/{harmonicsType}/{timeBase}/{harmonicsCount}/{timeStart}/{timeEnd}")
    @Produces(MediaType.APPLICATION_JSON)
    @GET
    public Response statistics(
            @PathParam("projectName") String projectName,
            @PathParam("deviceId") int deviceId,
            @PathParam("harmonicsType") String harmonicsType,
            @PathParam("timeBase") int timeBase,
            @PathParam("harmonicsCount") int harmonicsCount,
            @PathParam("timeStart") long timeStart,
            @PathParam("timeEnd") long timeEnd) {
        HarmonicsResult result;
        try {
            // With an empty threshold string every threshold is 0, so aboveThreshold counts every
            // strictly positive average.
            result = getHarmonicsResult(projectName, deviceId, harmonicsType, timeBase, harmonicsCount, timeStart, timeEnd, "");
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "problem fetching harmonics", ex);
            // Any failure, such as an unknown type, an unknown project or a negative count, is
            // reported as 404 and not as a bad request; the cause appears only in the log.
            return Response.status(Status.NOT_FOUND).build();
        }
        return Response.ok(result).build();
    }

    @LoggedIn
    @Path("statistics/{projectName}/{deviceId}/{harmonicsType}/{timeBase}/{harmonicsCount}/{timeStart}/{timeEnd}/{thresholds}")
    @Produces(MediaType.APPLICATION_JSON)
    @GET
    public Response statisticsWithThresholds(
            @PathParam("projectName") String projectName,
            @PathParam("deviceId") int deviceId,
            @PathParam("harmonicsType") String harmonicsType,
            @PathParam("timeBase") int timeBase,
            @PathParam("harmonicsCount") int harmonicsCount,
            @PathParam("timeStart") long timeStart,
            @PathParam("timeEnd") long timeEnd,
            @PathParam("thresholds") String thresholds) {
        HarmonicsResult result;
        try {
            // thresholds is a comma-separated list with one entry per harmonic, in order. For
            // example, "2.5,1,,0.8" covers harmonics 1 to 4, and the empty third entry leaves that
            // threshold at 0.
            result = getHarmonicsResult(projectName, deviceId, harmonicsType, timeBase, harmonicsCount, timeStart, timeEnd, thresholds);
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "problem fetching harmonics", ex);
            return Response.status(Status.NOT_FOUND).build();
        }
        return Response.ok(result).build();
    }

    private boolean isHarmonicsTypeValid(String harmonicsType) {
        // The comparison ignores case, so "Voltage" and "CURRENT" pass; getHarmonicsResult repeats
        // the voltage test to pick voltage names, otherwise current.
        return harmonicsType.equalsIgnoreCase("current") || harmonicsType.equalsIgnoreCase("voltage");
    }

    private ArrayList<String> getValuesHarmonicsVoltage(int count) {
        ArrayList<String> elements = new ArrayList<>();
        // Caps the list at 50 entries: a count of 80 yields Harmonic_U_1 to Harmonic_U_50, and 0
        // yields an empty list.
        for (int i = 1; i <= Math.min(count, 50); i++) {
            elements.add(String.format("Harmonic_U_%d", i));
        }
        return elements;
    }

    private ArrayList<String> getValuesHarmonicsCurrent(int count) {
        ArrayList<String> elements = new ArrayList<>();
        for (int i = 1; i <= Math.min(count, 50); i++) {
            elements.add(String.format("Harmonic_I_%d", i));
        }
        return elements;
    }

    private ArrayList<String> getTypesHarmonics() {
        // The order L1, L2, L3 sets the order of phases within each harmonic in the result
        // elements.
        ArrayList<String> elements = new ArrayList<>();
        elements.add(Types.L1.toString());
        elements.add(Types.L2.toString());
        elements.add(Types.L3.toString());
        return elements;
    }

    private static ValueType getValueType(String valueId, String typeId, DeviceInformation di) {
        ValueType vt;
        // typeId must be non-empty. An uppercase first letter selects the legacy enum path;
        // anything else goes through the global value factory.
        if (Character.isUpperCase(typeId.charAt(0))) {
            Values value = Values.valueOf(valueId);
            Types type = Types.valueOfFixed(typeId);

            // Only a device whose lookup holds IIsPhysicalDevice gets its type mapped to one the
            // device offers. A null or non-physical device keeps the plain value/type combination.
            vt = Optional.ofNullable(di.getDevice())
                    .filter(d -> d.getLookup().lookup(IIsPhysicalDevice.class) != null)
                    .map(d -> ITypeMappingService.mapToAvailableType(ValueType.valueOf(value, type), d))
                    .orElse(ValueType.valueOf(value, type));
        } else {
            IGlobalValueFactory globalValFac = Lookup.getDefault().lookup(IGlobalValueFactory.class);
            IValue ival = globalValFac.create(di.getDevice(), typeId);
            // A value that cannot be bridged throws here. getValueType is called outside the
            // StorageException handler, so this fails the whole request.
            vt = BRIDGE_IVALUE_TO_VTYPE.getValueType(ival).orElseThrow(() -> new IllegalArgumentException(
                    String.format("Error getting ValueType (%s/%s) for device (%s)", valueId, typeId, di)));
        }
        return vt;
    }

    private double[] getHarmonicsThresholds(int count, String data) {
        double thresholds[] = new double[count];
        String items[] = data.split(",");
        // Entries beyond count are ignored, and missing or blank entries stay 0. For count 3 and
        // "1.5,,x,4" the result is [1.5, 0, 0], with x logged as unparsable. An empty string
        // splits into one empty entry, which gives all zeros.
        for (int i = 0; i < Math.min(count, items.length); i++) {
            String value = items[i].trim();
            if (!value.isEmpty()) {
                try {
                    thresholds[i] = Double.parseDouble(value);
                } catch (Exception ex) {
                    LOGGER.log(Level.WARNING, "problem parsing thresholds", ex);
                }
            }
        }
        return thresholds;
    }

    private HarmonicsResult getHarmonicsResult(String projectName, int deviceId, String harmonicsType,
            int timeBase, int harmonicsCount, long timeStart, long timeEnd, String thresholds) throws Exception {
        // The checks run in this order, so an invalid type is rejected before the project is
        // looked up.
        if (!isHarmonicsTypeValid(harmonicsType)) {
            throw new Exception("invalid harmonics type");
        }
        Optional<IProject> iProject = ProjectHelper.getProjectByName(projectName);
        if (iProject.isEmpty()) {
            throw new Exception("invalid projectName and deviceId");
        }
        if (harmonicsCount < 0) {
            throw new Exception("invalid harmonics count");
        }

        // get the device
        IDBDeviceManager deviceManager = iProject.get().getLookup().lookup(IDBDeviceManager.class);
        DeviceInformation deviceInfo = deviceManager.getDevice(deviceId);
        IValueFetcher valueFetcher = deviceInfo.getValueFetcher();

        // create a list of types
        ArrayList<String> arrayTypes = getTypesHarmonics();
        // The name lists are capped at 50, but the result's harmonicsCount keeps the requested
        // number, so clients may get fewer harmonics than it says.
        ArrayList<String> arrayValues = (harmonicsType.equalsIgnoreCase("voltage"))
                ? getValuesHarmonicsVoltage(harmonicsCount) : getValuesHarmonicsCurrent(harmonicsCount);
        // Sized by the capped list, so idx never runs past the array.
        double[] harmonicsThresholds = getHarmonicsThresholds(arrayValues.size(), thresholds);

        // iterate over the array
        ArrayList<HarmonicsResultElement> resultList = new ArrayList<>();
        // idx advances once per harmonic, not once per phase, so L1, L2 and L3 of one harmonic
        // share the same threshold.
        int idx = 0;
        for (String value : arrayValues) {
            for (String type : arrayTypes) {
                ValueType valueType = getValueType(value, type, deviceInfo);
                double sum = 0.0;
                double avg = 0.0;
                try {
                    // time bounds are converted to the fetcher's time unit
                    IValueList valueList = valueFetcher.getValues(valueType, timeBase, false, timeStart * 1000000, timeEnd * 1000000);

                    // get the threshold
                    double threshold = harmonicsThresholds[idx];

                    long countAboveThreshold = 0;

                    // retrieve values
                    for (Value v : valueList) {
                        sum += v.getAverage();
                        // The test is strictly greater, so an average equal to the threshold is
                        // not counted.
                        if (v.getAverage() > threshold) {
                            countAboveThreshold++;
                        }
                    }

                    // Example: averages 2, 5 and 7 with threshold 5 give avg 14/3 ≈ 4.67, count 3
                    // and aboveThreshold 1. An empty list gives avg 0 and count 0.
                    avg = (!valueList.isEmpty()) ? sum / valueList.size() : 0.0;
                    resultList.add(HarmonicsResultElement.builder()
                            .value(value)
                            .type(type)
                            .avg(avg)
                            .count(valueList.size())
                            .threshold(threshold)
                            .aboveThreshold(countAboveThreshold)
                            .build()
                    );
                } catch (StorageException ex) {
                    // The failed harmonic/phase pair is left out of the result, and the loop moves
                    // on to the next one.
                    LOGGER.log(Level.WARNING, "problem fetching values", ex);
                }
            }
            idx++;
        }

        // elements holds HarmonicsResultElement objects in harmonic-then-phase order, e.g.
        // Harmonic_U_1/L1, Harmonic_U_1/L2, Harmonic_U_1/L3, Harmonic_U_2/L1.
        return HarmonicsResult.builder()
                .projectName(projectName)
                .deviceId(deviceId)
                .harmonicsCount(harmonicsCount)
                .elements(resultList.toArray())
                .build();
    }

}

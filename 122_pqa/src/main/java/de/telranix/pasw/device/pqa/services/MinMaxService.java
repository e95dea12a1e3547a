/*
 * Fetches minimum, maximum and average measurement values from the device in a single REST request
 * and caches them for lookup. load gets the REST service, reads the collective endpoint, checks
 * the status code and parses the JSON body with Jackson into the nested response types. Each value
 * is stored by kind and value type in maps that are created up front for Avg, Max and Min.
 * Array-valued extrema are split into numbered harmonics, each with its own timestamp. getValue
 * reads only this cache, so it returns null until a load has stored the value.
 */
package de.telranix.pasw.device.pqa.services;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IRESTService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.RESTResponse;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.pqa.http.RESTConstants;
import de.telranix.pasw.device.pqa.measurements.ClassifiedValueAndType;
import de.telranix.pasw.device.pqa.measurements.FirmwareMeasurementWithNodeIds;
import de.telranix.pasw.device.pqa.measurements.MeasurementClassification;
import de.telranix.pasw.device.pqa.measurements.MeasurementInfoConverter;
import de.telranix.pasw.device.pqa.measurements.MeasurementInfoProvider;
import de.telranix.pasw.device.pqa.measurements.MeasurementNotRetrievableException;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MinMaxService extends BaseService implements IMinMaxService {

    ////////////////////////////////////////////////////////////////////////////
    // Static Members
    ////////////////////////////////////////////////////////////////////////////
    private static final Logger LOGGER = Logger.getLogger(MinMaxService.class.getName());

    ////////////////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////////////////
    protected volatile HashMap<IMinMaxType, HashMap<ValueType, MinMaxValue>> m_StoredMinMaxValues;

    ////////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////////
    public MinMaxService(IDevice device) {
        super(device);
        // The three inner maps exist before any load, so addToInternalStorage always finds the map
        // for its kind, and getSupportedMinMaxTypes reports Avg, Max and Min even while they are
        // empty.
        m_StoredMinMaxValues = new HashMap<>();
        m_StoredMinMaxValues.put(MinMaxEnum.Avg, new HashMap<>());
        m_StoredMinMaxValues.put(MinMaxEnum.Max, new HashMap<>());
        m_StoredMinMaxValues.put(MinMaxEnum.Min, new HashMap<>());
    }

    ////////////////////////////////////////////////////////////////////////////
    // IMinMaxService.java
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void load() throws IOException {
        // readAllValuesCollectively closes the service right after its request; this finally also
        // covers failures that happen before that point.
        IRESTService restService = getDevice().getService(IRESTService.class);
        try {
            readAllValuesCollectively(restService);
        } finally {
            restService.closeService();
        }
    }

    @Override
    public void resetMinMaxOnDevice() throws IOException {
        // Cast to the concrete ResetValuesService to reach resetValuesOnDevice; another
        // implementation would throw ClassCastException. Only the device is reset: the local cache
        // keeps its values until the next load.
        ResetValuesService resetService = (ResetValuesService) getDevice().getService(IResetValuesService.class);
        try {
            resetService.resetValuesOnDevice(Set.of(ResetItems.RESET_MINIMA_MAXIMA));
        } finally {
            resetService.closeService();
        }
    }

    @Override
    public Set<ValueType> getValueTypes() {
        // Delegates to MeasurementInfoProvider, so the result does not depend on what has been
        // loaded.
        return MeasurementInfoProvider.getAllMinMaxAverageValueTypes();
    }

    @Override
    public MinMaxValue getValue(ValueType valueType, IMinMaxType minMax) {
        // Returns null both for an unknown kind and for a value type not loaded yet; e.g.
        // getValue(type, Max) before any load finds the empty Max map and yields null.
        if (m_StoredMinMaxValues.containsKey(minMax)) {
            if (m_StoredMinMaxValues.get(minMax).containsKey(valueType)) {
                return m_StoredMinMaxValues.get(minMax).get(valueType);
            }
        }

        return null;
    }

    @Override
    public Set<IMinMaxType> getSupportedMinMaxTypes() {
        // Returns the live key set of the cache, which stays Avg, Max and Min because kinds are
        // only added in the constructor.
        return m_StoredMinMaxValues.keySet();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Protected Methods
    ////////////////////////////////////////////////////////////////////////////
    protected void readAllValuesCollectively(IRESTService restService)
            throws IOException {
        RESTResponse response;
        try {
            String endpoint = RESTConstants.Constants.MEASUREMENTS_MIN_MAX_AVERAGE_COLLECTIVELY.getEndpoint();
            response = restService.getRequest(endpoint);
        } finally {
            // Closed as soon as the request returns or throws, before the body is checked and
            // parsed.
            restService.closeService();
        }
        // The status is checked before parsing, so an error body is never handed to Jackson.
        verifyResponseValidity(response);
        extractMeasurements(response);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Private Methods
    ////////////////////////////////////////////////////////////////////////////
    private void verifyResponseValidity(RESTResponse response)
            throws IOException {
        // A missing response and every status code outside the 2xx success range are rejected.
        // Only a success response passes the body on to parsing.
        if (response == null) {
            throw new IOException("Error: REST response instance in code is null");
        }

        int statusCode = response.getResponseStatusCode();
        switch (statusCode) {
            case 404:
                throw new IOException(String.format(
                        "Error: Device response has invalid status code: \"%s\". Response content: \"%s\"",
                        statusCode,
                        response.getResponseString()));

            default:
                // e.g. 199 and 300 are rejected, while 200 and 299 pass; the message carries both
                // the status and the body.
                if (statusCode < 200 || statusCode >= 300) {
                    throw new IOException(String.format(
                            "Error: Device response has invalid status code: \"%s\". Response content: \"%s\"",
                            statusCode,
                            response.getResponseString()));
                }
                break;
        }
    }

    private void extractMeasurements(
            RESTResponse response
    ) throws IOException {
        // The raw JSON body is parsed by the overload below.
        extractMeasurements(response.getResponseString());
    }

    private void extractMeasurements(String responseBody) throws IOException {
        ResponseOfCollectiveReading objectFromJson;
        try {
            // A new ObjectMapper is made per call; unknown JSON properties are skipped because of
            // the annotations on the response types.
            objectFromJson
                    = new ObjectMapper()
                            .readValue(responseBody, ResponseOfCollectiveReading.class);
        } catch (JsonProcessingException e) {
            // The raw body is logged before wrapping, so the payload that failed to parse can be
            // seen in the log.
            LOGGER.log(Level.SEVERE, String.format("Could not process REST response: %s",
                    responseBody));
            throw new IOException(e);
        }

        // Averages are plain numbers without a time, while maxima and minima carry timestamps and
        // may be arrays. If a later entry fails, entries stored before it stay in the cache, so a
        // failed load can leave it partly updated.
        extractAverageMeasurements(objectFromJson.averages, MinMaxEnum.Avg);
        extractTimestampedMeasurements(objectFromJson.maxima, MinMaxEnum.Max);
        extractTimestampedMeasurements(objectFromJson.minima, MinMaxEnum.Min);
    }

    private void extractAverageMeasurements(
            List<IndividualAverageQuantity> measurementsFromJson,
            IMinMaxType expectedClassification
    ) throws IOException {
        for (IndividualAverageQuantity entry : measurementsFromJson) {
            // The name must convert to a value type classified as an average; otherwise an
            // IOException ends the load.
            ClassifiedValueAndType classifiedValueAndType
                    = convertAndValidate(expectedClassification, entry.name);
            // Averages have no timestamp, hence the null last argument.
            MinMaxValue minMaxValue = new MinMaxValue(
                    expectedClassification, classifiedValueAndType.getValueType(), entry.value, null
            );
            addToInternalStorage(minMaxValue);
        }
    }

    private void extractTimestampedMeasurements(
            List<MinMaxEntry> measurementsFromJson,
            IMinMaxType expectedClassification
    ) throws IOException {
        for (MinMaxEntry entry : measurementsFromJson) {
            // The classification comes from the name inside the value object.
            ClassifiedValueAndType classifiedValueAndType
                    = convertAndValidate(expectedClassification, entry.quantityObject.name);
            // The array form applies only when both the value and the microseconds are JSON
            // arrays; e.g. value [1.5,2.5] with microseconds [10,20] takes this branch.
            if (containsArrayOfMeasurements(entry)) {
                // traverse() turns the JsonNode back into a token stream so Jackson can bind it to
                // a Float array; List.of rejects null elements, so a JSON null in the array raises
                // NullPointerException.
                List<Float> quantities
                        = List.of(new ObjectMapper()
                                .readValue(entry.quantityObject.value.traverse(), Float[].class)
                        );
                List<Long> timestamps
                        = List.of(
                        new ObjectMapper()
                                .readValue(entry.timestampObject.microseconds.traverse(), Long[].class)
                        );
                // Values and timestamps are paired by index, so the two lengths must match; e.g. 3
                // values with 2 timestamps throw.
                if (quantities.size() != timestamps.size()) {
                    throw new IOException(
                            String.format(
                                    "Error in device response for MinMaxAvg! "
                                            + "Sizes of quantities (%s) and timestamps (%s) do not match "
                                            + "for entry: %s",
                                    quantities.size(), timestamps.size(), entry)
                    );
                }

                // Only the first 800 values are taken over, the rest is discarded
                for (int i = 0; i < quantities.size() && i < 800; ++i) {
                    Float quantity = quantities.get(i);
                    Long timestamp = timestamps.get(i);
                    // Index i selects the numbered harmonic of the base value, and
                    // ValueType.valueOf combines it with the base type, so each index is stored
                    // under its own key; e.g. i = 0 and i = 1 give two separate entries.
                    Values indexedValue
                            = Values.getNumberedHarmonic(classifiedValueAndType.value(), i);
                    ValueType indexedValueType
                            = ValueType.valueOf(indexedValue, classifiedValueAndType.type());

                    MinMaxValue minMaxValue = new MinMaxValue(
                            expectedClassification, indexedValueType, quantity, timestamp
                    );
                    addToInternalStorage(minMaxValue);
                }
            } else {
                // Scalar case: the single value and timestamp are bound directly and stored under
                // the entry's own value type.
                Float quantity = new ObjectMapper()
                        .readValue(entry.quantityObject.value.traverse(), Float.class);
                Long timestamp = new ObjectMapper()
                        .readValue(entry.timestampObject.microseconds.traverse(), Long.class);

                MinMaxValue minMaxValue = new MinMaxValue(
                        expectedClassification, classifiedValueAndType.getValueType(),
                        quantity, timestamp);
                addToInternalStorage(minMaxValue);
            }
        }
    }

    private static boolean containsArrayOfMeasurements(MinMaxEntry entry) {
        boolean quantityContainsArray = entry.quantityObject.value.isArray();
        boolean timestampContainsArray = entry.timestampObject.microseconds.isArray();
        return quantityContainsArray && timestampContainsArray;
    }

    private ClassifiedValueAndType convertAndValidate(
            IMinMaxType expectedClassification, FirmwareMeasurementWithNodeIds measurementWithNodeId
    ) throws IOException {
        ClassifiedValueAndType classifiedValueAndType;
        try {
            // A name the converter cannot map raises MeasurementNotRetrievableException, which is
            // logged and rethrown as IOException so callers handle one exception type.
            classifiedValueAndType
                    = MeasurementInfoConverter.convert(measurementWithNodeId);
        } catch (MeasurementNotRetrievableException e) {
            LOGGER.log(Level.SEVERE, e.getMessage());
            throw new IOException(e);
        }
        validateClassification(expectedClassification, classifiedValueAndType);
        return classifiedValueAndType;
    }

    private void validateClassification(IMinMaxType expected, ClassifiedValueAndType underValidation)
            throws IOException {
        // An unmapped classification converts to null, which does not equal the expected kind, so
        // it also throws.
        IMinMaxType actual = convert(underValidation.classification());
        if (!expected.equals(actual)) {
            throw new IOException(String.format(
                    "List of %s measurements contains entry that was not recognized as such: %s",
                    expected, underValidation)
            );
        }
    }

    private void addToInternalStorage(MinMaxValue minMaxValue) {
        // A later value for the same kind and value type overwrites the earlier one, so the cache
        // holds the latest load. The kind map always exists because every caller passes Avg, Max
        // or Min.
        m_StoredMinMaxValues.get(minMaxValue.getType())
                .put(minMaxValue.getValueType(), minMaxValue);
    }

    private IMinMaxType convert(MeasurementClassification classification) {
        // Value and timestamp classifications fold into the same kind; e.g. MAXIMUM_TIMESTAMP maps
        // to Max, and every AVERAGE variant maps to Avg.
        IMinMaxType mme = switch (classification) {
            case AVERAGE_VALUE,
                 AVERAGE_VALUE_ARITHMETIC,
                 AVERAGE_VALUE_RMS -> MinMaxEnum.Avg;

            case MAXIMUM_VALUE,
                 MAXIMUM_TIMESTAMP -> MinMaxEnum.Max;

            case MINIMUM_VALUE,
                 MINIMUM_TIMESTAMP -> MinMaxEnum.Min;
            default -> null;
        };

        return mme;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Types for REST Requests & Responses
    ////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("PublicInnerClass")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponseOfCollectiveReading {
        ////////////////////////////////////////////////////////////////////////////
        // Response Members
        ////////////////////////////////////////////////////////////////////////////
        @JsonProperty("AVERAGES")
        public List<IndividualAverageQuantity> averages;
        /**
         * The response uses upper-case keys; a missing key leaves its list null.
         */
        @JsonProperty("MAXIMA")
        public List<MinMaxEntry> maxima;
        @JsonProperty("MINIMA")
        public List<MinMaxEntry> minima;
    }

    /**
     * One extremum: the value object holds the name and the value or values, and the timestamp
     * object holds the matching microsecond time or times.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MinMaxEntry {
        @JsonProperty("name")
        public FirmwareMeasurementWithNodeIds nameWithoutClassification;
        @JsonProperty("timestamp")
        public IndividualMinMaxTimestamp timestampObject;
        @JsonProperty("value")
        public IndividualMinMaxQuantity quantityObject;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class IndividualAverageQuantity {
        @JsonProperty("name")
        public FirmwareMeasurementWithNodeIds name;
        /**
         * Averages are bound straight to a Float, since they are never arrays.
         */
        @JsonProperty("value")
        public Float value;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class IndividualMinMaxQuantity {
        @JsonProperty("name")
        public FirmwareMeasurementWithNodeIds name;
        /**
         * Kept as a JsonNode so either a single number or an array can be bound later in
         * extractTimestampedMeasurements.
         */
        @JsonProperty("value")
        public JsonNode value;

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class IndividualMinMaxTimestamp {
        @JsonProperty("name")
        public FirmwareMeasurementWithNodeIds name;
        @JsonProperty("value")
        public JsonNode value;
        /**
         * Timestamps are read from this field and must have the same shape, scalar or array, as
         * the quantity.
         */
        @JsonProperty("microseconds")
        public JsonNode microseconds;
    }
}

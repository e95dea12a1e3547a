/*
 * Holds the average-times configuration item for the REST serializer contract and declares the
 * JSON field names of the average-times settings. There is one name for the algorithm and one each
 * for the voltage, current, power and temperature values. The nested parser class binds those
 * names to Double fields and, through JsonIgnoreProperties, skips any other fields in incoming
 * JSON.
 */
package de.telranix.pasw.device.pqa.configuration.averageTimes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;

import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.pqa.exceptions.RestRequestException;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializer;

public class AverageTimesConfigurationSerializer implements IRESTConfigurationSerializer {

    private static final String DEVICE_AVERAGE_TIMES_ALGORITHM = "averageTimesAlgorithm";

    private static final String DEVICE_AVERAGE_TIMES_VOLTAGE_VALUE = "averageTimesVoltageValue";

    private static final String DEVICE_AVERAGE_TIMES_CURRENT_VALUE = "averageTimesCurrentValue";

    private static final String DEVICE_AVERAGE_TIMES_POWER_VALUE = "averageTimesPowerValue";

    private static final String DEVICE_AVERAGE_TIMES_TEMPERATURE_VALUE = "averageTimesTemperatureValue";

    private final IAverageTimesConfiguration m_Configuration;

    /**
     * Package-private, so instances are created within this package, as by
     * AverageTimesConfigurationSerializerProvider, which passes in the configuration item.
     */
    AverageTimesConfigurationSerializer(final IAverageTimesConfiguration config) {
        m_Configuration = config;
    }

    @Override
    public void load() throws RestRequestException {

    }

    @Override
    public void save() throws JsonProcessingException {

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    protected static class AverageTimesJsonParser {

        @JsonProperty(DEVICE_AVERAGE_TIMES_ALGORITHM)
        public Double averageTimesAlgorithm;

        @JsonProperty(DEVICE_AVERAGE_TIMES_VOLTAGE_VALUE)
        public Double averageTimesVoltageValue;

        @JsonProperty(DEVICE_AVERAGE_TIMES_CURRENT_VALUE)
        public Double averageTimesCurrentValue;

        @JsonProperty(DEVICE_AVERAGE_TIMES_POWER_VALUE)
        public Double averageTimesPowerValue;

        @JsonProperty(DEVICE_AVERAGE_TIMES_TEMPERATURE_VALUE)
        public Double averageTimesTemperatureValue;
    }
}

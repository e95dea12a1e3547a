/*
 * Turns the ripple control settings of one configuration item into a JSON string through Jackson,
 * keyed by three constant names, and declares a Jackson class shaped for reading those same keys
 * back.
 */
package de.telranix.pasw.device.pqa.configuration.rippleControl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.device.core.config.ext.api.configuration.IRippleControlExtended;
import de.telranix.pasw.device.pqa.exceptions.RestRequestException;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializer;

import java.util.HashMap;
import java.util.Map;

public class RippleControlSerializer implements IRESTConfigurationSerializer {

	private static final String DEVICE_RIPPLE_CONTROL_FREQUENCY = "rippleControlFrequency";
	private static final String DEVICE_RIPPLE_CONTROL_THRESHOLD = "rippleControlThreshold";
	private static final String DEVICE_RIPPLE_CONTROL_RECORDING_PERIOD = "rippleControlRecordingPeriod";

	private final IRippleControlExtended m_Configuration;

	public RippleControlSerializer(IRippleControlExtended config) {
		m_Configuration = config;
	}

	@Override
	public void load() throws RestRequestException {
	}

	@Override
	public void save() throws JsonProcessingException {

		// A fresh ObjectMapper and HashMap per call; the map collects the three elements under
		// their JSON keys through putElementToMap before it is written.
		ObjectMapper objectMapper = new ObjectMapper();
		Map<String, Object> data = new HashMap<>();

		putElementToMap(DEVICE_RIPPLE_CONTROL_FREQUENCY, m_Configuration.getRippleControlFrequency(), data);
		putElementToMap(DEVICE_RIPPLE_CONTROL_THRESHOLD, m_Configuration.getRippleControlThreshold(), data);
		putElementToMap(DEVICE_RIPPLE_CONTROL_RECORDING_PERIOD, m_Configuration.getRippleControlRecordingPeriod(),
		        data);

		objectMapper.writeValueAsString(data);
	}

	/**
	 * ignoreUnknown lets Jackson skip extra fields in a payload, and the boxed Double fields stay
	 * null when a key is absent.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	protected static class RippleControlJsonParser {

		/**
		 * Ripple control frequency
		 */
		@JsonProperty(DEVICE_RIPPLE_CONTROL_FREQUENCY)
		public Double rippleControlFrequency;

		/**
		 * Threshold in %
		 */
		@JsonProperty(DEVICE_RIPPLE_CONTROL_THRESHOLD)
		public Double rippleControlThreshold;

		/**
		 * Recording period in seconds
		 */
		@JsonProperty(DEVICE_RIPPLE_CONTROL_RECORDING_PERIOD)
		public Double rippleControlRecordingPeriod;
	}

}

/*
 * Builds the per-input measurement-mode configuration from a collection of measurement groups.
 * Each input of each group is wrapped in an InputChannel, which is keyed by its legacy Types
 * value. Each channel is paired with an InputChannelConfiguration that exposes the group's
 * measurement mode, temperature sensor and temperature offset elements. The channel-to-Types map
 * goes to the base class constructor, and the channel-to-configuration map is kept as an immutable
 * copy for lookups and defaults. Both maps walk the groups the same way with equal keys, so their
 * key sets match.
 */
package de.telranix.pasw.device.umg801.configuration.measurementmode;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDiffMeasConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.BaseDiffMeasConfigChannel;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class MeasurementModeConfiguration extends BaseDiffMeasConfig implements IConfigItemDefaultSetter {

	/**
	 * Keyed by InputChannel, whose equality rests only on its Types value; the key set is what
	 * getConnections returns and it is fixed once construction ends.
	 */
	private final ImmutableMap<IInOutChannelIndex, IDiffMeasConfigChannel> m_ConfigurationForInputChannels;

	public MeasurementModeConfiguration(Collection<IMeasurementGroup> measurementGroups) {
		// inputs must run inside the super call, before the field can be set; it creates its own
		// InputChannel instances, which compare equal to the keys built for the field.
		super(inputs(measurementGroups));
		// copyOf keeps the HashMap's iteration order, not the order of the groups or of
		// inputsInOrder.
		m_ConfigurationForInputChannels = ImmutableMap.copyOf(configurationForInputChannels(measurementGroups));
	}

	@Override
	public Set<IInOutChannelIndex> getConnections() {
		return m_ConfigurationForInputChannels.keySet();
	}

	@Override
	public IDiffMeasConfigChannel getConfigChannel(IInOutChannelIndex conn) {
		// ImmutableMap.get returns null for any channel that was not built from the constructor's
		// groups.
		return m_ConfigurationForInputChannels.get(conn);
	}

	@Override
	public String getDisplayName() {
		return Bundle.Configuration_MeasurementMode();
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		// intentionally empty: nothing is written here
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		// intentionally empty: nothing is read here
	}

	/**
	 * If two inputs, from the same or different groups, resolve to the same Types, the later put
	 * replaces the earlier one because InputChannel keys compare by Types, so the last one in
	 * iteration order wins.
	 */
	private static Map<IInOutChannelIndex, IDiffMeasConfigChannel> configurationForInputChannels(
					Collection<IMeasurementGroup> measurementGroups) {

		Map<IInOutChannelIndex, IDiffMeasConfigChannel> configuration = new HashMap<>();
		measurementGroups.forEach(group -> group.inputsInOrder().forEach(input -> {
			InputChannel inputChannel = new InputChannel(input);
			// Mode, sensor, offset and group mode are fetched once here, but the selectable modes
			// are passed as a supplier so the group is asked again on every getMeasModes call.
			configuration.put(inputChannel, new InputChannelConfiguration(inputChannel,
							group.measurementMode(input),
							group.temperatureSensor(input),
							group.temperatureOffset(input),
							group.measurementGroupMode(),
							() -> group.measurementModes(input)));
		}));
		return configuration;
	}

	/**
	 * Duplicate Types collapse to one entry exactly as in configurationForInputChannels, which
	 * keeps the two maps aligned.
	 */
	private static Map<IInOutChannelIndex, Types> inputs(Collection<IMeasurementGroup> measurementGroups) {
		Map<IInOutChannelIndex, Types> inputs = new HashMap<>();
		measurementGroups.forEach(group -> group.inputsInOrder().forEach(input -> {
			InputChannel inputChannel = new InputChannel(input);
			inputs.put(inputChannel, inputChannel.m_Types);
		}));
		return inputs;
	}

	@Override
	public void setDefaults() {
		// Each channel that supports defaults is reset; one that does not is logged at WARNING and
		// skipped, and the loop carries on with the rest.
		m_ConfigurationForInputChannels.values().forEach(measConfig -> {
			if (measConfig instanceof IConfigItemDefaultSetter) {
				((IConfigItemDefaultSetter)measConfig).setDefaults();
			} else {
				Logger.getLogger(MeasurementModeConfiguration.class.getName()).log(Level.WARNING,
								String.format("ConfigItem %s implementiert nicht IConfigItemDefaultSetter.",
												measConfig.getClass().getSimpleName()));
			}
		});
	}

	/**
	 * Channel key wrapping the legacy Types resolved for an IType; separate instances built from
	 * the same input are interchangeable as map keys.
	 */
	static class InputChannel implements IInOutChannelIndex {
		final Types m_Types;

		InputChannel(IType input) {
			// The bridge is looked up on every construction; an input with no Types throws
			// IllegalStateException, which aborts building the whole configuration.
			IBridgeIValueToLegacyValues iBridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
			m_Types = iBridgeIValueToLegacyValues.getTypes(input)
							.orElseThrow(() -> new IllegalStateException(
							"Developer is trying to access non existing Types for IType " + input.toString()));
		}

		@Override
		public String getIDString() {
			// The Types name is the channel ID, and InputChannelConfiguration.getSaveID returns
			// this same string.
			return m_Types.name();
		}

		@Override
		public String getDisplayString() {
			return m_Types.getTranslation();
		}

		@Override
		public String getAdditionalDescription() {
			return "";
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			InputChannel that = (InputChannel)o;
			// Compares Types by reference, consistent with hashCode, which hashes only this field.
			return m_Types == that.m_Types;
		}

		@Override
		public int hashCode() {
			return Objects.hash(m_Types);
		}
	}

	/**
	 * Stores the Element objects it is given, so reads and edits through its getters act on those
	 * same objects held by the measurement group.
	 */
	public static class InputChannelConfiguration
					extends BaseDiffMeasConfigChannel implements IConfigItemDefaultSetter {
		private final Element<IMeasMode> m_MeasurementMode;
		private final Element<ITempMeasMode> m_TemperatureSensor;
		private final Element<ISingleValue> m_TemperatureOffset;
		private final Supplier<Set<IMeasMode>> m_MeasurementModes;
		private final IInOutChannelIndex m_Type;

		InputChannelConfiguration(IInOutChannelIndex type,
						Element<IMeasMode> measurementMode,
						Element<ITempMeasMode> temperatureSensor,
						Element<ISingleValue> temperatureOffset,
						Element<IMeasurementGroupMode> measurementGroupMode,
						Supplier<Set<IMeasMode>> measurementModes) {
			super(type, 0, false);
			m_Type = type;
			m_MeasurementMode = measurementMode;
			m_TemperatureSensor = temperatureSensor;
			m_TemperatureOffset = temperatureOffset;
			m_MeasurementModes = measurementModes;
			// Only the mode and sensor elements are registered with the base class; the
			// temperature offset is reachable only through getTempMeasOffset.
			putElement(measurementMode);
			putElement(temperatureSensor);
			// PropertyChangeSupport fires when old and new values are both null, so every
			// group-mode change reaches listeners, which must re-read the state themselves.
			measurementGroupMode.addPropertyChangeListener(evt -> {
				getPropertyChangeSupport().firePropertyChange("PROP_MEASMODE", null, null);
			});
		}

		@Override
		public String getSaveID() {
			return m_Type.getIDString();
		}

		@Override
		public Element<Boolean> getTransformerConnCheckEnabled() {
			return null;
		}

		@Override
		public Set<IMeasMode> getMeasModes() {
			// Evaluated on each call, so the result follows the group's current state.
			return m_MeasurementModes.get();
		}

		@Override
		public Element<IMeasMode> getMeasMode() {
			return m_MeasurementMode;
		}

		@Override
		public boolean canEnableTransformerConnCheck() {
			return false;
		}

		@Override
		public boolean hasDiffCompConfig() {
			return false;
		}

		@Override
		public boolean hasTempMeasConfig() {
			return true;
		}

		@Override
		public Set<ITempMeasMode> getTempMeasModes() {
			// Every channel offers the same shared set of temperature modes.
			return MeasurementGroupConstants.getTemperatureModes();
		}

		@Override
		public Element<ITempMeasMode> getTempMeasMode() {
			return m_TemperatureSensor;
		}

		@Override
		public Element<ISingleValue> getTempMeasOffset() {
			return m_TemperatureOffset;
		}

		@Override
		public Set<IDiffCompMode> getDiffCompModes() {
			// Empty, which agrees with hasDiffCompConfig returning false.
			return Collections.emptySet();
		}

		@Override
		public Set<ValueType> getSelectableValueTypes() {
			return Collections.emptySet();
		}

		@Override
		public int getCountSteps() {
			return 0;
		}

		@Override
		public String getMinTimeUnit() {
			return null;
		}

		@Override
		public boolean validate() {
			// Valid only when neither the sensor element nor the mode element reports a failure;
			// the temperature offset is not checked here.
			return !(m_TemperatureSensor.hasFailure() || m_MeasurementMode.hasFailure());
		}

		@Override
		public void setDefaults() {

		}
	}
}

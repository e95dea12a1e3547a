/*
 * Holds the drag indicator settings as named Elements registered with the base item: interval
 * length in seconds, sync mode and edge mode. It validates them and saves and loads them under the
 * "DragIndicatorConfig" save ID. The sync mode choices and default come from the injected
 * ISyncModeHelper. Validation also checks digital input 4 in the shared digital-inputs
 * configuration and marks both fields when syncing on input 4 clashes with an S0 input. Each call
 * to getSyncMode rewrites the edge mode for the two input-4 modes, so the edge mode follows the
 * sync mode whenever that getter runs.
 */
package de.telranix.pasw.device.umg801.configuration.dragindicator;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg801.opc.model.datatypes.EdgeMode;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class DragIndicatorConfiguration extends AbstractConfigurationItem implements IDragIndicatorConfig, IConfigItemDefaultSetter {

	private static final Semver MIN_FW_FOR_DRAG_INDICATOR_CONFIG = new Semver("1.4.2");

	private static final Semver MIN_FINAL_FW_FOR_DRAG_INDICATOR_CONFIG = new Semver("1.5.0");

	/**
	 * Name of the system property that isToggleEnabled reads.
	 */
	public static final String FEATURE_TOGGLE_DRAG_INDICATOR = "pasw-feature-device-umg801-drag-indicator-config";

	private static final String PROPNAME_LENGTH_INTERVAL = "IntervalLength";
	private static final String PROPNAME_SYNCMODE = "SyncMode";
	private static final String PROPNAME_EDGEMODE = "EdgeMode";

	/**
	 * 60 * 15 = 900 seconds, the same as MAX_LENGTH_INTERVAL, so the default sits at the top of
	 * the allowed range.
	 */
	private static final int DEFAULT_INTERVAL = 60 * 15;

	private static final int DEFAULT_EDGE_MODE = 0;

	/**
	 * A snapshot of the helper's selection, taken once at construction and returned by
	 * getSyncModeSelection.
	 */
	private final Set<IInOutChannelIndex> m_SYNC_MODES;

	private final Element<Integer> m_PeriodLength;
	private final Element<IInOutChannelIndex> m_SyncMode;
	private final Element<Integer> m_EdgeMode;
	private final ISyncModeHelper m_SyncModeHelper;
	private final IDigitalInputsConfiguration m_digitalInputsConfiguration;

	private static final int MIN_LENGTH_INTERVAL = 60;
	/**
	 * Bounds of 60 and 900 seconds are passed to validateIntegerRange, with seconds as the unit
	 * text.
	 */
	private static final int MAX_LENGTH_INTERVAL = 60 * 15;

	public DragIndicatorConfiguration(ISyncModeHelper syncModeHelper, IDigitalInputsConfiguration digitalInputsConfiguration) {
		m_SyncModeHelper = syncModeHelper;
		m_digitalInputsConfiguration = digitalInputsConfiguration;
		m_SYNC_MODES = syncModeHelper.getSyncModeSelection();

		m_PeriodLength = new Element<>(PROPNAME_LENGTH_INTERVAL);
		putElement(m_PeriodLength);

		m_SyncMode = new Element<>(PROPNAME_SYNCMODE);
		putElement(m_SyncMode);

		m_EdgeMode = new Element<>(PROPNAME_EDGEMODE);
		putElement(m_EdgeMode);

		// One listener is shared by the period and sync mode elements. The edge mode gets none, so
		// changing it alone does not trigger validation.
		final ValidationListener validationLstnr = new ValidationListener(this);
		m_PeriodLength.addPropertyChangeListener(validationLstnr);
		m_SyncMode.addPropertyChangeListener(validationLstnr);
	}

	public String getDisplayName() {
		return Bundle.Device_Configuration_DragIndicator();
	}

	@Override
	public boolean validate() {
		// &= on booleans does not short-circuit, so all three checks run and each sets its own
		// failure mark even after an earlier check has failed.
		boolean result = validatePeriodLength(this);
		result &= validateSyncMode(this);
		result &= validateDragIndicator(this);
		return result;
	}

	protected boolean validateDragIndicator(IDragIndicatorConfig dragIndicatorConfig) {
		// An unset sync mode is judged as the helper's default.
		final IInOutChannelIndex channelIndex = Optional.ofNullable(getSyncMode().getValue()).orElseGet(m_SyncModeHelper::getSyncModeDefault);
		boolean isCurrentSyncModeDragIndicator = channelIndex.equals(SyncModeUMG801.SYNC_INOUT4_FALLING_EDGE) || channelIndex.equals(SyncModeUMG801.SYNC_INOUT4_RISING_EDGE);
		// An unset input type for input 4 counts as S0INPUT, so an input-4 sync mode with an unset
		// input still conflicts.
		IDigitalInputsConfiguration.InputType inputType = m_digitalInputsConfiguration.getInputType(Types.DigitalIn4).getValue() != null ? m_digitalInputsConfiguration.getInputType(Types.DigitalIn4).getValue()
				: IDigitalInputsConfiguration.InputType.S0INPUT;
		boolean inputTypeIsS0Input = inputType.equals(IDigitalInputsConfiguration.InputType.S0INPUT);
		// Syncing on an input-4 edge conflicts with input 4 configured as an S0 input. Both fields
		// are marked so the conflict shows on each. The else branch clears the input mark only; the
		// sync mode mark is left to validateSyncMode, which runs just before this and clears it for
		// a valid sync mode.
		if (isCurrentSyncModeDragIndicator && inputTypeIsS0Input) {
			m_digitalInputsConfiguration.getInputType(Types.DigitalIn4).setFailure(true, Bundle.Device_DragIndicatorConfiguration_DigitalInputs_DragIndicatorS0Failure());
			dragIndicatorConfig.getSyncMode().setFailure(true, Bundle.Device_DragIndicatorConfiguration_DragIndicator_DragIndicatorS0Failure());
			return false;
		} else {
			m_digitalInputsConfiguration.getInputType(Types.DigitalIn4).resetFailure();
			return true;
		}
	}

	private boolean validateSyncMode(IDragIndicatorConfig dragIndicatorConfig) {
		return CheckTools.validateOneFromSet(dragIndicatorConfig.getSyncMode(), dragIndicatorConfig.getSyncModeSelection());
	}

	private boolean validatePeriodLength(IDragIndicatorConfig dragIndicatorConfig) {
		return CheckTools.validateIntegerRange(dragIndicatorConfig.getPeriodLength(), MIN_LENGTH_INTERVAL, MAX_LENGTH_INTERVAL, Bundle.Device_Configuration_TimeUnitSecond());
	}

	public void saveConfig(IConfigWriter writer) {
		// The sync mode is stored only when set, and then as its ID string. The getSyncMode calls
		// here also refresh the edge mode before it is written, so the saved edge mode matches an
		// input-4 sync mode.
		writer.saveIntegerElement(getSaveID(), getPeriodLength());
		if (getSyncMode().getValue() != null) {
			writer.saveString(getSaveID(), getSyncMode().getName(), getSyncMode().getValue().getIDString());
		}
		writer.saveInteger(getSaveID(), getEdgeMode().getName(), getEdgeMode().getValue());
	}

	public void loadConfig(IConfigReader reader, List<Message> errList) {
		reader.loadIntegerElement(getSaveID(), getPeriodLength());
		// A missing key gives null, and an ID the helper does not know maps to null through
		// orElse, which leaves the sync mode unset.
		String loadString = reader.loadString(getSaveID(), getSyncMode().getName(), null);
		IInOutChannelIndex syncMode = m_SyncModeHelper.getSyncModeByID(loadString).orElse(null);
		getSyncMode().setValue(syncMode);
		// The edge mode is loaded after the sync mode and keeps its stored value until the next
		// getSyncMode call rewrites it for an input-4 mode.
		reader.loadIntegerElement(getSaveID(), getEdgeMode());
	}

	public String getSaveID() {
		return "DragIndicatorConfig";
	}

	@Override
	public Element<Integer> getPeriodLength() {
		return m_PeriodLength;
	}

	public String getPeriodLengthUnit() {
		return Bundle.Device_Configuration_TimeUnitSecond();
	}

	@Override
	public Set<IInOutChannelIndex> getSyncModeSelection() {
		return m_SYNC_MODES;
	}

	@Override
	public Element<IInOutChannelIndex> getSyncMode() {
		// Identity comparison works because enum constants are singletons. For example, with
		// SYNC_INOUT4_FALLING_EDGE set, this getter stores EdgeMode.Falling.ordinal(). Internal
		// and Modbus modes leave the edge mode as it is.
		if (m_SyncMode.getValue() == SyncModeUMG801.SYNC_INOUT4_FALLING_EDGE) {
			getEdgeMode().setValue(EdgeMode.Falling.ordinal());
		}
		if (m_SyncMode.getValue() == SyncModeUMG801.SYNC_INOUT4_RISING_EDGE) {
			getEdgeMode().setValue(EdgeMode.Rising.ordinal());
		}
		return m_SyncMode;
	}

	public Element<Integer> getEdgeMode() {
		return m_EdgeMode;
	}

	public Element<Integer> getBoundaryTime() {
		// This item has no boundary time, so both boundary getters return null.
		return null;
	}

	public String getBoundaryTimeUnit() {
		return null;
	}

	public Optional<String> getOverallHint() {
		return Optional.empty();
	}

	@Override
	public void setDefaults() {
		getPeriodLength().setDefaultValue(DEFAULT_INTERVAL);
		getSyncMode().setDefaultValue(m_SyncModeHelper.getSyncModeDefault());
		getEdgeMode().setDefaultValue(DEFAULT_EDGE_MODE);
	}

	/**
	 * Returns the current state of the feature toggle
	 * 
	 * @return {@code true} if the feature toggle is enabled
	 */
	public static boolean isToggleEnabled() {
		// If the property is absent, the fallback "false" applies. Boolean.parseBoolean gives true
		// only for "true" in any letter case.
		return Boolean.parseBoolean(System.getProperty(DragIndicatorConfiguration.FEATURE_TOGGLE_DRAG_INDICATOR, "false"));
	}

	/**
	 * Get the minimal firmware version needed for the configuration of drag indicator.
	 * 
	 * @return The minimal firmware version
	 */
	public static Semver minimalFirmwareVersion() {
		return MIN_FW_FOR_DRAG_INDICATOR_CONFIG;
	}

	/**
	 * Get the minimal final firmware version for the configuration of drag indicator.
	 *
	 * @return The minimal final firmware version
	 */
	public static Semver minimalFinalFirmwareVersion() {
		return MIN_FINAL_FW_FOR_DRAG_INDICATOR_CONFIG;
	}
}

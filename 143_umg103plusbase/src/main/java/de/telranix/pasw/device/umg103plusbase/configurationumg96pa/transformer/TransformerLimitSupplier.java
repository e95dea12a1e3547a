package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.CurrentTransformerMeasMode;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ICurrentTransformerDeviation;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ICurrentTransformerMeasMode;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ILowPowerDevice;
import de.telranix.pasw.value.core.api.tag.IType;

/**
 * Tool class to determine the Transformer CurrentPrimary/CurrentSecondary settings depending on the connected transformer Mode (Normal / LiPo / Rogoswki).
 *
 */
public class TransformerLimitSupplier {

	private static final int CTPRIM_LOWERLIMIT = 1;
	private static final int CTPRIM_UPPERLIMIT = 10_000;

	private static final double CTPRIM_DEFAULT_MAIN = 5;

	private static final int CTSEC_LOWERLIMIT = 1;
	private static final int CTSEC_UPPERLIMIT = 5;
	private static final double CTSEC_DEFAULT_MAIN = 5;

	private final IDevice m_Device;
	private final IMeasurementGroupConfiguration m_MeasGroupConfig;
	private final ICurrentTransformerDeviation m_CurrTransformDeviation;

	/**
	 * Constructor
	 *
	 * @param device instance of IDevice to decide for which device the transformer settings are set
	 * @param measGroupConfig instance of IMeasurementGroupConfiguration to decide for which measurement group the transformer settings are set
	 */
	public TransformerLimitSupplier(IDevice device, IMeasurementGroupConfiguration measGroupConfig) {
		m_Device = device;
		m_MeasGroupConfig = measGroupConfig;
		// The device must not be null, because its lookup is queried here.
		m_CurrTransformDeviation = m_Device.getLookup().lookup(ICurrentTransformerDeviation.class);
	}

	/**
	 * @return true, if current device is a device which is able to be operated in LOW-POWER mode
	 */
	private boolean isLowPowerDevice() {
		return m_Device != null && m_Device.getLookup().lookup(ILowPowerDevice.class) != null;
	}

	/**
	 * @return true, if current device is instance of a measurement group is mode 'Low Power Mode'
	 */
	private boolean isLowPowerMode() {
		// Only the first group in order decides the mode, so at least one group must exist for
		// get(0).
		if (m_MeasGroupConfig == null) {
			return false;
		}
		return MeasurementGroupConstants.currentMeasModeGroupLowPower()
				.equals(m_MeasGroupConfig.getModeForGroup(m_MeasGroupConfig.getMeasurementGroupsInOrder().get(0)).getValue());
	}

	/**
	 * @return true, if current device is instance of a measurement group is mode 'Rogowski Mode'
	 */
	private boolean isRogowskiMode() {
		if (m_MeasGroupConfig == null) {
			return false;
		}
		return MeasurementGroupConstants.currentMeasModeGroupRogowskiPassive()
				.equals(m_MeasGroupConfig.getModeForGroup(m_MeasGroupConfig.getMeasurementGroupsInOrder().get(0)).getValue());
	}

	/**
	 * @return CT measurement mode of the device (Rogowski, low power or default)
	 */
	private ICurrentTransformerMeasMode getCTMeasMode() {
		// Rogowski is checked before low power and wins if both match. A device without
		// ILowPowerDevice is always DEFAULT, whatever its group mode.
		if (isLowPowerDevice()) {
			if (isRogowskiMode()) {
				return CurrentTransformerMeasMode.ROGOWSKY;
			}

			if (isLowPowerMode()) {
				return CurrentTransformerMeasMode.LOW_POWER;
			}

			return CurrentTransformerMeasMode.DEFAULT;
		}

		return CurrentTransformerMeasMode.DEFAULT;
	}

	/**
	 * @param input current input where the transformer belongs to
	 * @return lower limit for the combined calculation settings of VT and CT including consideration of mode LowPower/ Rogowski
	 */
	public double getCtPrimLowerLimit(IType input) {
		// The deviation description supplies the limit only for its low-power inputs. Other
		// inputs, or devices without a description, use the fixed range 1..10000. getCTMeasMode
		// runs only when the description applies.
		return TransformerSettingTools.usePropFromDeviationDescription(m_Device, input, t -> t.getPrimaryLowerLimit(input, getCTMeasMode()), CTPRIM_LOWERLIMIT);
	}

	/**
	 * @param input current input where the transformer belongs to
	 * @return upper limit for the combined calculation settings of VT and CT including consideration of mode LowPower/ Rogowski
	 */
	public int getCtPrimUpperLimit(IType input) {
		// The same rule as the lower limit, using the int variant so the return type stays int.
		return TransformerSettingTools.usePropFromDeviationDescriptionInt(m_Device, input, t -> t.getPrimaryUpperLimit(input, getCTMeasMode()), CTPRIM_UPPERLIMIT);
	}

	/**
	 * @param input current input where the transformer belongs to
	 * @return lower limit for the combined calculation settings of VT and CT including consideration of mode LowPower/ Rogowski
	 */
	public double getCtSecLowerLimit(IType input) {
		return TransformerSettingTools.usePropFromDeviationDescription(m_Device, input, t -> t.getCtSecLowerLimit(input, getCTMeasMode()), CTSEC_LOWERLIMIT);
	}

	/**
	 * @param input current input where the transformer belongs to
	 * @return upper limit for the combined calculation settings of VT and CT including consideration of mode LowPower/ Rogowski
	 */
	public double getCtSecUpperLimit(IType input) {
		return TransformerSettingTools.usePropFromDeviationDescription(m_Device, input, t -> t.getCtSecUpperLimit(input, getCTMeasMode()), CTSEC_UPPERLIMIT);
	}

	/**
	 * @param input current input where the transformer belongs to
	 * @return default value for the CT secondary side
	 */
	public double getCurrentSecondaryDefault(IType input) {
		// Non-low-power inputs get a secondary default of 5.
		return TransformerSettingTools.usePropFromDeviationDescription(m_Device, input, t -> t.getCtSecDefault(input), CTSEC_DEFAULT_MAIN);
	}

	/**
	 * @param dummy current input where the transformer belongs to
	 * @return default value for the CT primary side
	 */
	public double getCurrentPrimaryDefault(IType dummy) {
		// Every input gets the same primary default of 5.
		return CTPRIM_DEFAULT_MAIN;
	}

	/**
	 * A step size of zero indicates that arbitrary values are possible.
	 *
	 * @param input current input where the transformer belongs to
	 * @return step size for CT secondary value.
	 */
	public double getCtSecStepSize(IType input) {
		// Non-low-power inputs default to a step of 1, meaning integer secondaries.
		return TransformerSettingTools.usePropFromDeviationDescription(m_Device, input, t -> t.getCtSecStepSize(input), 1.0);
	}

	/**
	 * A step size of zero indicates that arbitrary values are possible.
	 *
	 * @param dummy current input where the transformer belongs to
	 * @return step size for CT primary value.
	 */
	public double getCtPrimStepSize(IType dummy) {
		// The primary steps by 1 for every input.
		return 1.0;
	}

}

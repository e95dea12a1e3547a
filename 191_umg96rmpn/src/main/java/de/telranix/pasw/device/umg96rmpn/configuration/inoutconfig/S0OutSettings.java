/*
 * Holds the S0 pulse output settings of one digital output channel as two configuration elements:
 * a value type and a pulse weight, each named after the channel's ID string. setDefaults fills
 * channel-specific defaults from static tables. validate checks both elements and marks failures
 * on them. getS0OutPulseWeightUnit derives a unit caption from the chosen value type. The
 * constructor attaches one validation listener to both elements, so a change to either element
 * reaches it.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96rmbase.configuration.digitalout.DigitalOutputsS0ValueTypeMap;
import de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96rmpn.configuration.tools.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

public class S0OutSettings extends AbstractConfigurationItem implements IS0OutSettings
{
	/**
	 * Fallback default type for channels missing from S0OUT_DEF_VTYPES, paired with the fallback
	 * weight of 1 below.
	 */
	private static final ValueType S0OUT_DEF_VTYPE = ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13);
	private static final Double S0OUT_DEF_WEIGHT = 1d;
	private static final Map<IInOutChannelIndex, ValueType> S0OUT_DEF_VTYPES;
	private static final Map<IInOutChannelIndex, Double> S0OUT_DEF_WEIGHTS;
	/**
	 * Only the two base digital outputs have their own defaults, and both tables are unmodifiable
	 * once this block ends.
	 */
	static
	{
		Map<IInOutChannelIndex, ValueType> s0OutDefValues = new HashMap<>();
		s0OutDefValues.put(InOutHelper.getIndexBaseDigitalOut1(), ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));
		s0OutDefValues.put(InOutHelper.getIndexBaseDigitalOut2(), ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
		S0OUT_DEF_VTYPES = Collections.unmodifiableMap(s0OutDefValues);

		Map<IInOutChannelIndex, Double> s0OutDefWeights = new HashMap<>();
		s0OutDefWeights.put(InOutHelper.getIndexBaseDigitalOut1(), 1000d);
		s0OutDefWeights.put(InOutHelper.getIndexBaseDigitalOut2(), 1000d);
		S0OUT_DEF_WEIGHTS = Collections.unmodifiableMap(s0OutDefWeights);
	}

	private static final Map<Values, Supplier<String>> S0OUT_PULSEWEIGHT_UNIT_SUPPLIERS;
	/**
	 * The map is keyed by the measured quantity rather than the full value type, so every value
	 * type of the same quantity shares one caption. Quantities outside these five yield no unit.
	 */
	static
	{
		Map<Values, Supplier<String>> s0OutPulseWeightSuppliers = new HashMap<>();
		s0OutPulseWeightSuppliers.put(Values.ActiveEnergyConsumed, Bundle::Device_S0Out_WhImp);
		s0OutPulseWeightSuppliers.put(Values.ActiveEnergySupplied, Bundle::Device_S0Out_WhImp);
		s0OutPulseWeightSuppliers.put(Values.ReactiveEnergyInd, Bundle::Device_S0Out_VarhImp);
		s0OutPulseWeightSuppliers.put(Values.ReactiveEnergyCap, Bundle::Device_S0Out_VarhImp);
		s0OutPulseWeightSuppliers.put(Values.ApparentEnergy, Bundle::Device_S0Out_VAhImp);
		S0OUT_PULSEWEIGHT_UNIT_SUPPLIERS = s0OutPulseWeightSuppliers;
	}
	private final ValidationListener m_ValidationLstnr = new ValidationListener(this);

	private final IInOutChannelIndex m_ChannelIndex;

	private final Element<ValueType> m_S0OutVType;

	private final Element<Double> m_S0OutPulseWeight;

	/**
	 * Registers both elements with putElement before hooking the validation listener to them. The
	 * channel index is kept for defaults, the display name and the save ID.
	 */
	public S0OutSettings(IInOutChannelIndex chnlIdx)
	{
		m_ChannelIndex = chnlIdx;
		m_S0OutVType = new Element<>("S0OutVType" + chnlIdx.getIDString());
		putElement(m_S0OutVType);
		m_S0OutPulseWeight = new Element<>("S0OutPulseWeight" + chnlIdx.getIDString());
		putElement(m_S0OutPulseWeight);

		m_S0OutVType.addPropertyChangeListener(m_ValidationLstnr);
		m_S0OutPulseWeight.addPropertyChangeListener(m_ValidationLstnr);
	}

	/**
	 * Looks this channel up in both default tables and falls back to the general default when it
	 * is absent. For example, digital output 2 gets ReactiveEnergyInd/SUM13 with weight 1000,
	 * while an unlisted channel gets ActiveEnergyConsumed/SUM13 with weight 1.
	 */
	public void setDefaults()
	{
		m_S0OutVType.setDefaultValue(Optional.ofNullable(S0OUT_DEF_VTYPES.get(m_ChannelIndex)).orElse(S0OUT_DEF_VTYPE));
		m_S0OutPulseWeight.setDefaultValue(Optional.ofNullable(S0OUT_DEF_WEIGHTS.get(m_ChannelIndex)).orElse(S0OUT_DEF_WEIGHT));
	}

	/**
	 * Equality and hashCode both use only the two elements, never the channel index, so they stay
	 * consistent with each other.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		} else if (obj == null || this.getClass() != obj.getClass())
		{
			return false;
		} else
		{
			S0OutSettings other = (S0OutSettings) obj;
			boolean result = Objects.equals(this.getS0OutValueType(), other.getS0OutValueType());
			result &= Objects.equals(this.getS0OutPulseWeight(), other.getS0OutPulseWeight());
			return result;
		}
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(this.getS0OutValueType(), this.getS0OutPulseWeight());
	}

	public Set<ValueType> getS0OutValueTypes()
	{
		return DigitalOutputsS0ValueTypeMap.getS0ValueTypes();
	}

	@Override
	public Element<ValueType> getS0OutValueType()
	{
		return m_S0OutVType;
	}

	@Override
	public Element<Double> getS0OutPulseWeight()
	{
		return m_S0OutPulseWeight;
	}

	/**
	 * Returns empty when no value type is set or its quantity has no caption supplier. For
	 * example, ReactiveEnergyCap resolves to the Varh-per-impulse caption.
	 */
	public Optional<String> getS0OutPulseWeightUnit()
	{
		return Optional.ofNullable(this.getS0OutValueType().getValue())
				.map(ValueType::getValue)
				.map(S0OUT_PULSEWEIGHT_UNIT_SUPPLIERS::get)
				.map(Supplier::get);
	}

	public String getDisplayName()
	{
		return m_ChannelIndex.getDisplayString();
	}

	/**
	 * Uses &= rather than && so the second check still runs, and updates its element's failure
	 * state, even when the first check fails.
	 */
	@Override
	public boolean validate()
	{
		boolean result = validateS0ValueType(this);
		result &= validateValency(this);
		return result;
	}

	private boolean validateS0ValueType(IS0OutSettings s0OutSettings)
	{
		boolean result;
		Element<ValueType> s0OutValueTypeEle = s0OutSettings.getS0OutValueType();
		if (s0OutValueTypeEle.getValue() == null)
		{
			result = false;
			s0OutValueTypeEle.setFailure(true, Bundle.InOut2Config_NotSet());
		} else
		{
			result = true;
			s0OutValueTypeEle.resetFailure();
		}
		return result;
	}

	/**
	 * A null weight is reported as not valid and exactly zero as must-not-be-zero. Any other
	 * value, negative ones included, passes and clears an earlier failure.
	 */
	private boolean validateValency(IS0OutSettings s0OutSettings)
	{
		boolean result;
		Element<Double> s0OutPulseWeightEle = s0OutSettings.getS0OutPulseWeight();
		if (s0OutPulseWeightEle.getValue() == null)
		{
			result = false;
			s0OutPulseWeightEle.setFailure(true, Bundle.InOut2Config_NotValid());
		} else if (s0OutPulseWeightEle.getValue() == 0)
		{
			result = false;
			s0OutPulseWeightEle.setFailure(true, Bundle.InOut2Config_MustNotBeZero());
		} else
		{
			result = true;
			s0OutPulseWeightEle.resetFailure();
		}
		return result;
	}

	@Override
	public void saveConfig(IConfigWriter writer)
	{

	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{

	}

	/**
	 * Builds the key from the channel ID; for example, an ID string "ABC" gives "S0OUT_ABC".
	 */
	public String getSaveID()
	{
		return String.format("S0OUT_%s", m_ChannelIndex.getIDString());
	}
}

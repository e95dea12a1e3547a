package de.telranix.pasw.device.umg96pa.configuration;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseValueAdjustment;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.umg103plusbase.configuration.valueadjust.ValueAdjustHelperUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice.ValueMapUMG96PA;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Stores the settings for a dedicated value adjustment
 */
public class ValueAdjustmentUMG96PA extends BaseValueAdjustment implements IConfigItemDefaultSetter, IConfigItemFactory<IValueAdjustment>
{
  /**
   * Maps each adjustable digital input to its peripheral channel index. Its key set also limits
   * which inputs receive value descriptions and S0 settings.
   */
  private final static Map<Types, IInOutChannelIndex> CHANNELCONVERT;

  static
  {
    // EnumMap iterates in enum declaration order, so the inputs are always processed in the same
    // order.
    final Map<Types, IInOutChannelIndex> channelConvert = new EnumMap<>(Types.class);
    channelConvert.put(Types.DigitalIn1, InOutHelper.getIndexDigitalInput1());
    channelConvert.put(Types.DigitalIn2, InOutHelper.getIndexDigitalInput2());
    channelConvert.put(Types.DigitalIn3, InOutHelper.getIndexDigitalInput3());
    CHANNELCONVERT = channelConvert;
  }


  private final SetMultimap<Types, Values> m_InputValues;

  /**
   * Creates the map with the adjustable value descriptions for each input
   * @param fwRelease, the fw-release
   * @return map with input type and value descriptions
   */
  private static SetMultimap<Types, AdjustValueDescription> createValueDescrMap(final Optional<Float> fwRelease)
  {
    final SetMultimap<Types, AdjustValueDescription> valDescrMap;
    // Descriptions come from the release-specific value map and cover only the three digital
    // inputs in CHANNELCONVERT.
    valDescrMap = ValueAdjustHelperUMG103Plus.createValueDescriptionMap(true,
                                                                        ValueMapUMG96PA.getInstance(fwRelease), CHANNELCONVERT.keySet() );
    return valDescrMap;
  }

  /**
   * Constructor
   * @param fwRelease, the fw-release
   * @param ioConfig, the peripheral configuration
   */
  public ValueAdjustmentUMG96PA(final Optional<Float> fwRelease, final IPeripheralsConfig ioConfig)
  {
    this(createValueDescrMap(fwRelease), ioConfig);
  }

  /**
   * Constructor
   * @param valDescrMap
   * @param ioConfig, the peripheral configuration
   */
  private ValueAdjustmentUMG96PA(final SetMultimap<Types, AdjustValueDescription> valDescrMap, final IPeripheralsConfig ioConfig)
  {
    // The description map is needed both by super and for m_InputValues. The public constructor
    // builds it once and passes it here, since it cannot be stored in a field before super runs.
    super(valDescrMap.asMap(), createS0InSettingsMap(ioConfig));
    // LinkedHashMultimap keeps insertion order, so inputs and values follow the description map;
    // the same value listed twice for one input is kept only once.
    final SetMultimap<Types, Values> inputsValues = LinkedHashMultimap.create();
    valDescrMap.entries().stream().forEach(entry ->  inputsValues.put(entry.getKey(), entry.getValue().getValue()));
    m_InputValues = Multimaps.unmodifiableSetMultimap(inputsValues);
  }

  /**
   * Creates internal map with the iS0InSettings
   * @param ioConfig, peripheral configuration
   * @return Map with inputtype and S0InSettings
   */
  private static Map<Types, IS0InSettings> createS0InSettingsMap(final IPeripheralsConfig ioConfig)
  {
    final Map<Types, IS0InSettings> s0InSettingsMap = new EnumMap<>(Types.class);
    CHANNELCONVERT.entrySet().stream().forEach(entry ->
    {
      s0InSettingsMap.put(entry.getKey(), getS0InSettings(ioConfig,
                                                          entry.getValue()));
    } );
    return s0InSettingsMap;
  }

  /**
   * Converts IOConfig to S0-Settings
   * @param ioConfig, the peripheral configuration
   * @param channelIndex, the gpio-channel, eg. from Types.DigitalIn1
   * @return the s0Settings for the gpio
   */
  private static IS0InSettings getS0InSettings(final IPeripheralsConfig ioConfig, final IInOutChannelIndex channelIndex)
  {
    // The channel index also serves as the sub-channel when reading the S0 settings.
    final IInOutChannelIndex subChannel = channelIndex;
    // A channel without IO config maps to null instead of failing, and the input still gets an
    // entry.
    return Optional.ofNullable(ioConfig.getIOConfig(channelIndex)).map((IInOut2ConfigChannel chnl) -> chnl.getS0InSettings(subChannel)).orElse(null);
  }

  /**
   * This methods return the implemented class
   * @return the implemented class
   */
  @Override
  public Class<IValueAdjustment> getConfigClass()
  {
    return IValueAdjustment.class;
  }

  /**
   * This methods returns the used instance as an instance of the implemented class
   * @return the used instance
  */
  @Override
  public IValueAdjustment getItem()
  {
    return this;
  }

  /**
   * Returns all available inputs, if the implmenetation has no Input, the set is empty
   * @return available inputs
   */
  public Set<Types> getInputs()
  {
    // Empty when the description map produced no entries.
    return Collections.unmodifiableSet(m_InputValues.keySet());
  }

  /**
   * Returns all values which will generate an event on the passed connection
   * @param type, the type of the input
   * @return the available properties
   */
  public Set<Values> getInputsValues(final Types type)
  {
    // An input with no values yields an empty set, never null, because a multimap returns an empty
    // collection for a missing key.
    return Collections.unmodifiableSet(m_InputValues.get(type));
  }

  /**
   * Returns the MinValue for the ValueDescription described with the passed parameters
   * @param conn, the selected input
   * @param value, the selected value
   * @return th minimum value for the adjustment
   */
  @Override
  protected long getMinValue(final Types conn, final Values value)
  {
    // The minimum depends only on the value; the input is not used.
    return ValueAdjustHelperUMG103Plus.getMinValue(value);
  }

  /**
   * Returns the MaxValue for the ValueDescription described with the passed parameters
   * @param conn, the selected input
   * @param value, the selected value
   * @return the maximum value for the adjustment
   */
  @Override
  protected long getMaxValue(final Types conn, final Values value)
  {
    // The maximum depends only on the value; the input is not used.
    return ValueAdjustHelperUMG103Plus.getMaxValue(value);
  }

  /**
   * Returns if decimal places are allowed for the ValueDescription described with the passed parameters
   * @param conn, the selected input
   * @param value, the selected value
   * @return true when decimal places are allowed
   */
  @Override
  public boolean allowsDecimalPlaces(final Types conn, final Values value)
  {
    // Whether decimals are allowed depends only on the value, not on the input.
    return ValueAdjustHelperUMG103Plus.allowsDecimalPlaces(value);
  }
}

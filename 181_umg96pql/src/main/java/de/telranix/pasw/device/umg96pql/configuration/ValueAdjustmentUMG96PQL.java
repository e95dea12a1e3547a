/*
 * Provides value adjustment for the device's three digital inputs. A static table maps each
 * digital input type to its channel index. That table drives both the value descriptions built
 * from the device's value map and the per-input S0 settings read from the peripheral
 * configuration. The public constructor builds the description map once and hands it to a private
 * constructor, which passes it to the base class and also derives a read-only set of values per
 * input. Minimum, maximum and decimal-place rules depend only on the value, not on the input.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseValueAdjustment;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.umg103plusbase.configuration.valueadjust.ValueAdjustHelperUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice.ValueMapUMG96PQL;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ValueAdjustmentUMG96PQL extends BaseValueAdjustment implements IConfigItemDefaultSetter, IConfigItemFactory<IValueAdjustment>
{
  /**
   * EnumMap, so iteration follows the declaration order of Types; its key set also limits which
   * inputs get value descriptions.
   */
  private final static Map<Types, IInOutChannelIndex> CHANNELCONVERT;

  private final SetMultimap<Types, Values> m_InputValues;

  static
  {
    final Map<Types, IInOutChannelIndex> channelConvert = new EnumMap<>(Types.class);
    channelConvert.put(Types.DigitalIn1, InOutHelper.getIndexDigitalInput1());
    channelConvert.put(Types.DigitalIn2, InOutHelper.getIndexDigitalInput2());
    channelConvert.put(Types.DigitalIn3, InOutHelper.getIndexDigitalInput3());

    CHANNELCONVERT = channelConvert;
  }

  private static SetMultimap<Types, AdjustValueDescription> createValueDescrMap()
  {
    // Descriptions are created only for the input types in CHANNELCONVERT, using a value map
    // instance requested with an empty set.
    return ValueAdjustHelperUMG103Plus.createValueDescriptionMap(true, ValueMapUMG96PQL.getInstance(Collections.emptySet()), CHANNELCONVERT.keySet());
  }

  public ValueAdjustmentUMG96PQL(final IPeripheralsConfig ioConfig)
  {
    // Delegates so that the single description map feeds both the base class and m_InputValues.
    this(createValueDescrMap(), ioConfig);
  }

  private ValueAdjustmentUMG96PQL(final SetMultimap<Types, AdjustValueDescription> valDescrMap, final IPeripheralsConfig ioConfig)
  {
    // The S0 settings map is built by a static method, so it can be computed in the super call.
    super(valDescrMap.asMap(), createS0InSettingsMap(ioConfig));


    final SetMultimap<Types, Values> inputsValues = LinkedHashMultimap.create();
    // Keeps only the Values of each description per input type; LinkedHashMultimap keeps insertion
    // order and drops duplicate values under one type.
    valDescrMap.entries().stream().forEach(entry -> inputsValues.put(entry.getKey(), entry.getValue().getValue()));
    // Read-only view, so nothing can change the stored values after construction.
    m_InputValues = Multimaps.unmodifiableSetMultimap(inputsValues);
  }

  private static Map<Types, IS0InSettings> createS0InSettingsMap(final IPeripheralsConfig ioConfig)
  {
    final Map<Types, IS0InSettings> s0InSettingsMap = new EnumMap<>(Types.class);
    // One entry per digital input, whose value may be null when the peripheral configuration has
    // no channel for that index.
    CHANNELCONVERT.entrySet().stream().forEach(entry -> s0InSettingsMap.put(entry.getKey(), getS0InSettings(ioConfig, entry.getValue())));
    return s0InSettingsMap;
  }

  @SuppressWarnings("checkstyle:noreturnnull")
  private static IS0InSettings getS0InSettings(final IPeripheralsConfig ioConfig, final IInOutChannelIndex channelIndex)
  {
    final IInOutChannelIndex subChannel = channelIndex;
    @SuppressWarnings("checkstyle:nullchecking")
    IS0InSettings result = Optional.ofNullable(ioConfig.getIOConfig(channelIndex)).map(chnl -> chnl.getS0InSettings(subChannel)).orElse(null);
    return result;
  }

  @Override
  public Class<IValueAdjustment> getConfigClass()
  {
    return IValueAdjustment.class;
  }

  @Override
  public IValueAdjustment getItem()
  {
    return this;
  }


  @Override
  public Set<Types> getInputs()
  {
    // A multimap's key set holds only types with at least one value, so an input with no
    // descriptions is not listed.
    return Collections.unmodifiableSet(m_InputValues.keySet());
  }

  @Override
  public Set<Values> getInputsValues(final Types type)
  {
    // For a type with no values, get returns an empty set, never null.
    return Collections.unmodifiableSet(m_InputValues.get(type));
  }

  @Override
  protected long getMinValue(final Types conn, final Values value)
  {
    // The input argument is ignored: the bounds depend only on the value, and getMaxValue below
    // works the same way.
    return ValueAdjustHelperUMG103Plus.getMinValue(value);
  }

  @Override
  protected long getMaxValue(final Types conn, final Values value)
  {
    return ValueAdjustHelperUMG103Plus.getMaxValue(value);
  }

  @Override
  public boolean allowsDecimalPlaces(final Types conn, final Values value)
  {
    // Like the bounds, the decimal-place rule comes from the value alone.
    return ValueAdjustHelperUMG103Plus.allowsDecimalPlaces(value);
  }

}

/*
 * Value adjustment item for the UMG103Plus. The public constructor gets the adjustable value
 * descriptions per input type from the firmware-selected value map, and the private constructor
 * gives them to the base class. The private constructor also derives a read-only index from input
 * type to its values. Limits and decimal-place rules depend only on the value, not on the input
 * type.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseValueAdjustment;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configuration.valueadjust.ValueAdjustHelperUMG103Plus;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * umg103bank specific implementation for value adjustment.
 * 
 */
public class ValueAdjustmentUMG103Plus extends BaseValueAdjustment
      implements IConfigItemDefaultSetter, IConfigItemFactory<IValueAdjustment>
{
   /**
    * Read-only index of adjustable values per input type, built once in the constructor; insertion
    * order of the descriptions is kept.
    */
   private final SetMultimap<Types, Values> m_InputValues;
   
   /**
    * Don't let IDevice leak public.
    * @param device (of UMG103 bank)
    * @return value descriptions per input type
    */
   private static SetMultimap<Types, AdjustValueDescription> createValueDescrMap(IDevice device)
   {
      // An empty release is passed through to the value map, which chooses its content for that
      // case.
      Optional<Float> fwRelease = FirmwareReleaseTools.fetchFWRelease(device);
      SetMultimap<Types, AdjustValueDescription> valDescrMap = ValueAdjustHelperUMG103Plus.createValueDescriptionMap(true, ValueMapUMG103Plus.getInstance(fwRelease));
      SetMultimap<Types, Values> inputsValues = LinkedHashMultimap.create();
      valDescrMap.entries().stream().forEach( entry -> inputsValues.put(entry.getKey(), entry.getValue().getValue()));
      return valDescrMap;
   }
   
   /**
    * 
    * @param device the device whose firmware release selects the value map
    */
   public ValueAdjustmentUMG103Plus(IDevice device)
   {
      // The map must be computed before the chained constructor runs, so a static helper prepares
      // it from the device, and the device itself is not stored.
      this(createValueDescrMap(device));
   }
   
   /**
    * 
    * @param valDescrMap value descriptions per input type
    */
   private ValueAdjustmentUMG103Plus(SetMultimap<Types, AdjustValueDescription> valDescrMap)
   {
      // The base class receives one description set per input type through the multimap's map
      // view.
      super(valDescrMap.asMap());
      
      SetMultimap<Types, Values> inputsValues = LinkedHashMultimap.create();
      // Each description contributes its value under its input type; LinkedHashMultimap drops
      // duplicate pairs, e.g. two descriptions for the same type and value leave one entry.
      valDescrMap.entries().stream().forEach( entry -> inputsValues.put(entry.getKey(), entry.getValue().getValue()));
      m_InputValues = Multimaps.unmodifiableSetMultimap(inputsValues);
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
      // Read-only view of the index keys, so callers cannot add or remove input types.
      return Collections.unmodifiableSet(m_InputValues.keySet());
   }

   @Override
   public Set<Values> getInputsValues(Types type)
   {
      // An input type without adjustable values yields an empty set, not null.
      return Collections.unmodifiableSet(m_InputValues.get(type));
   }

   @Override
   protected long getMinValue(Types conn, Values value)
   {
      // The input type is ignored; limits come from the value alone, so the same value has the
      // same range on every input.
      return ValueAdjustHelperUMG103Plus.getMinValue(value);
   }

   @Override
   protected long getMaxValue(Types conn, Values value)
   {
      return ValueAdjustHelperUMG103Plus.getMaxValue(value);
   }

   @Override
   public boolean allowsDecimalPlaces(Types conn, Values value)
   {
      return ValueAdjustHelperUMG103Plus.allowsDecimalPlaces(value);
   }
}

/*
 * Derives computed online values from the raw values read from the device. For each target value
 * type in the given map, the constructor stores a calculator under the source value type that must
 * actually be read. That is a bit-coded calculator when bit-coding params exist, and an S0 one
 * when the mapper service finds an original type. Callers fetch the types from
 * getValueTypesToRead, then pass each raw value to decodeValue, which writes every matching
 * calculator's result into its target online value.
 */
package de.telranix.pasw.device.jasic.mappingonlinevalues;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineValueParams;
import de.telranix.pasw.device.jasic.s0InMapping.ValuesMapperService;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ValuesMappingHolder
  {
    /**
     * Target online values by value type, wrapped read-only. The wrapper is a view of the caller's
     * map, so later changes to that map stay visible here.
     */
    private final Map <ValueType, BaseImplOnlineValue>          m_ValueMap;
    /**
     * Source value type to its calculators; one source type can feed several target types.
     */
    private final Multimap <ValueType, AbstractValueCalculator> m_MappedValues;
    /**
     * Union of the source types from both kinds of mapping.
     */
    private final Set <ValueType>                               m_VTypesToRead;


    /**
     * import Configuration OnlineValueHolder, calculates all mapped values for online reading
     *
     * @param valueMap
     * @param valuesMapperService
     */
    public ValuesMappingHolder(final Map<ValueType, BaseImplOnlineValue> valueMap,
                               final ValuesMapperService                 valuesMapperService)
      {
        // Without a bit-coded holder, only S0 mappings are collected.
        this (valueMap,
              valuesMapperService,
              null);
      }

    public ValuesMappingHolder(final Map<ValueType, BaseImplOnlineValue> valueMap,
                               final ValuesMapperService                 valuesMapperService,
                               final BitCodedValuesHolder                bitCodedValues)
      {
        m_ValueMap = Collections.unmodifiableMap(valueMap);

        final Multimap <ValueType, AbstractValueCalculator> mappedValues = HashMultimap.create();
        final Set <ValueType>              vTypesToRead = new HashSet<ValueType> (m_ValueMap.size());

        // A target type may receive both a bit-coded and an S0 calculator. Each of them writes the
        // same online value when its source is decoded.
        if (bitCodedValues != null)
          {
            addBitCodedValues (valueMap, bitCodedValues, vTypesToRead, mappedValues);
          }

        addMappedS0Values (valueMap, valuesMapperService, vTypesToRead, mappedValues);

        m_VTypesToRead = vTypesToRead;
        m_MappedValues = mappedValues;
      }

    private static void addMappedS0Values (final Map<ValueType, BaseImplOnlineValue>                        valueMap,
                                           final ValuesMapperService                                 valuesMapperService,
                                           final Set <ValueType>                                          vTypesToRead,
                                           final Multimap <ValueType, AbstractValueCalculator> mappedValues)
      {
        // A null mapper service adds nothing, so the holder then covers only bit-coded values.
        if (valuesMapperService != null)
          {
            for (ValueType vType: valueMap.keySet())
              {
                // Null means the target type is not S0-mapped, and it is skipped.
                final MappedValueParams valueParams = valuesMapperService.findOrigValueType(vType);
                if (valueParams != null)
                  {
                    // Example: if target type B is mapped from original type A, then A joins the
                    // read set and a calculator for B is stored under A.
                    vTypesToRead.add(valueParams.getVTypeOrig());
                    mappedValues.put(valueParams.getVTypeOrig(), new ValueCalculatorMappedValue(vType, valueParams));
                  }
              }
          }

        return;
      }

    private static void addBitCodedValues (final Map<ValueType, BaseImplOnlineValue> valueMap,
                                           final BitCodedValuesHolder                bitCodedValues,
                                           final Set<ValueType>                      vTypesToRead,
                                           final Multimap<ValueType,
                                           AbstractValueCalculator>                  mappedValues)
      {
        for (ValueType vType : valueMap.keySet())
          {
            final BitCodedValueParams valueParams = bitCodedValues.getBitCodeValueParams(vType);

            if (valueParams != null)
              {
                // The file-side value type is the one that gets read; the target vType is only
                // kept inside the calculator.
                vTypesToRead.add(valueParams.getValueTypeInFile());
                mappedValues.put (valueParams.getValueTypeInFile(), new ValueCalculatorBitCodedValue(vType, valueParams));
              }
          }

        return;
      }

    /**
     * returns all ValueTypes which are needed to read in order to compute the values
     *
     * @return
     */
    public Set <ValueType> getValueTypesToRead()
      {
        return Collections.unmodifiableSet(m_VTypesToRead);
      }

    public boolean decodeValue(final ValueType vTypeInFile, final IOnlineValueParams rawValue)
      {
        boolean updated    = false;
        // Guava's Multimap.get returns an empty collection for an unknown key, so an unmapped type
        // loops zero times and yields false.
        final Collection<AbstractValueCalculator> valueCalculators = m_MappedValues.get(vTypeInFile);

        if (valueCalculators != null)
          {
            for (AbstractValueCalculator valueCalculator: valueCalculators)
              {
                final ValueType vTypeMapped = valueCalculator.getValueType();


                // A calculator whose target is missing from the value map is skipped without
                // error.
                final BaseImplOnlineValue mappedValue = m_ValueMap.get(vTypeMapped);

                if (mappedValue != null)
                  {
                    mappedValue.setValue(valueCalculator.getFloatValue(rawValue));
                    updated = true;
                  }
              }

          }

        // True if at least one target online value was set.
        return updated;
      }
  }

/*
 * Builds a lookup from a target value type to its bit-coding parameters, filled once from the
 * device information's bit-coded measurement values. The constructor copies each entry into a
 * fresh BitCodedValueParams keyed by its target value type. getBitCodeValueParams then answers
 * lookups and returns null for types that are not bit-coded.
 */
package de.telranix.pasw.device.jasic.mappingonlinevalues;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BitCodedValuesHolder
  {
    /**
     * Keyed by the target value type, not by the value type in the file, and filled only in the
     * constructor.
     */
    private final Map<ValueType, BitCodedValueParams> m_ValueCoding;


    public BitCodedValuesHolder(final IJasicDeviceInformation jasicInfo)
      {
        final Collection<BitCodedValueParams> bitCodedValuesInfo = jasicInfo.getBitCodedMeasValues();

        final Map <ValueType, BitCodedValueParams> valuesCoding = new HashMap<ValueType, BitCodedValueParams>(6);

        for (BitCodedValueParams bitCodeValueParams: bitCodedValuesInfo)
          {
            addToMap(valuesCoding, bitCodeValueParams.getValueTypeInFile(), bitCodeValueParams.getValueType(), bitCodeValueParams.getBitPattern());
          }

        m_ValueCoding = valuesCoding;
      }

    private static void addToMap (final Map <ValueType, BitCodedValueParams> map,
                                  final ValueType                            valueTypeInFile,
                                  final ValueType                            valueType,
                                  final int                                  bitPattern)
      {
        final BitCodedValueParams bitCodedValueParams = new BitCodedValueParams(valueType, valueTypeInFile, bitPattern);
        // A later entry with the same value type replaces an earlier one, so among duplicates the
        // last one wins.
        map.put(valueType, bitCodedValueParams);
      }

    public BitCodedValueParams getBitCodeValueParams(final ValueType vType)
      {
        return m_ValueCoding.get(vType);
      }
  }

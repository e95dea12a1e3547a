/*
 * Maps integer work-value ids to legacy ValueType descriptors for energy values, where each id is
 * an energy base plus a tariff index. A static initializer fills the map once at class load.
 * addEnergy creates five tariff variants per energy kind, and addMapEntry tags each with SUM13 and
 * converts it through services found in the NetBeans default Lookup. decodeValueType only reads
 * the finished map.
 */
package de.telranix.pasw.device.umg507.storage.work;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Energy;
import de.telranix.pasw.value.core.fluent.builder.TariffBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.importer.IImportTypesToIType;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * helper class for work values.
 */
public final class WorkValueHelper 
{
  /**
   * Filled only in the static initializer and never changed afterwards, so reads need no locking.
   * It holds ids 10–14, 20–24 and so on up to 70–74.
   */
  private static final Map<Integer, ValueType> ID2VALUETYPE;

  static
  {
    Map<Integer, ValueType> idMap = new HashMap<>();
    addEnergy(idMap, 10, ValueBuilder.of(Energy.ActiveEnergy));
    addEnergy(idMap, 20, ValueBuilder.of(Energy.ActiveEnergyConsumed));
    addEnergy(idMap, 30, ValueBuilder.of(Energy.ActiveEnergySupplied));
    addEnergy(idMap, 40, ValueBuilder.of(Energy.ReactiveEnergy));
    addEnergy(idMap, 50, ValueBuilder.of(Energy.ReactiveEnergyInd));
    addEnergy(idMap, 60, ValueBuilder.of(Energy.ReactiveEnergyCap));
    addEnergy(idMap, 70, ValueBuilder.of(Energy.ApparentEnergy));
    ID2VALUETYPE = idMap;
  }

  private static void addEnergy(Map<Integer, ValueType> idMap, int baseId, IValueBuilder valueBuilderBase) {
    // Tariffs 0 to 4 inclusive become the last digit of the id, e.g. base 20 with tariff 3 gives
    // id 23. Bases sit ten apart, so the ranges of the seven energy kinds never overlap.
    for (int tariffNr = 0; tariffNr <= 4; tariffNr++) {
      ITariff tariff = TariffBuilder.index(tariffNr);
      WorkValueHelper.addMapEntry(idMap, baseId + tariffNr, valueBuilderBase.tariff(tariff), Types.SUM13);
    }
  }


  private static void addMapEntry(Map<Integer, ValueType> map, Integer id, IValueBuilder valueBuilder, Types type)
  {
    //noinspection ObjectAllocationInLoop
    IValue iValue = valueBuilder.type(toIType(type)).build();
    //noinspection ObjectAllocationInLoop
    map.put(id, toValueType(iValue));
  }

  private static ValueType toValueType(IValue iVal)
  {
    Lookup lookup = Lookup.getDefault();
    IBridgeIValueToLegacyValues valueBridge = lookup.lookup(IBridgeIValueToLegacyValues.class);
    Optional<ValueType> valueTypeOptional = valueBridge.getValueType(iVal);
    // Optional.get throws NoSuchElementException when the bridge finds no ValueType, which would
    // abort the static initializer and leave the class unusable.
    return valueTypeOptional.get();
  }

  private static IType toIType(Types types) {
    Lookup lookup = Lookup.getDefault();
    IImportTypesToIType typeImport = lookup.lookup(IImportTypesToIType.class);
    // Resolves the legacy type by its enum constant name, so the importer must know a type named
    // exactly like the constant, here SUM13.
    return typeImport.importByName(types.name());
  }


  private WorkValueHelper()
  {
    // util class
  }

  /**
   * decode valueType from id.
   * @param valId id of value type.
   * @return an optional with ValueType or empty if ValueType could not be detected
   */
  public static Optional<ValueType> decodeValueType(int valId) {
      // Ids outside the filled ranges, such as 9 or 15, give an empty Optional rather than null.
      return Optional.ofNullable(ID2VALUETYPE.get(valId));
  }


}

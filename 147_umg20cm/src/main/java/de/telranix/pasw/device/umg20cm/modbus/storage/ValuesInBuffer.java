package de.telranix.pasw.device.umg20cm.modbus.storage;

import com.google.common.collect.Lists;

import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Energy;
import de.telranix.pasw.value.core.common.values.Power;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.TariffBuilder;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Diese Klasse enthält die inhaltliche Beschreibung der im Ringspeicher enthaltenen Werte.
 * Achtung: Die Reihenfolge muss exakt sein, sonst werden Parameter gelesen, die gar nicht gemeint sind.
 * In jedem Fall müssen Änderungen an dieser Klassen mit der zugehörigen Gerätefirmware abgestimmt werden.
 *
 */
public final class ValuesInBuffer {

   /**
    * The position in this list is the position of the value in each ring buffer record. Order must
    * match the device firmware.
    */
   private static final List<StorageValueParams> VALUELIST;
   static {
      // 6 voltages plus 4 blocks of 20 inputs gives 86 entries.
      List<StorageValueParams> valueList = new ArrayList<>(86);

      // L1, L2, L3, L2L1, L3L2, L1L3 is the stored order; reorder only together with the firmware.
      final List<ITypeBuilder> voltTypes = Lists.newArrayList(Type.L1, Type.L2, Type.L3, Type.L2L1, Type.L3L2, Type.L1L3)
                                                .stream()
                                                .map(type -> TypeBuilder.of(type))
                                                .collect(Collectors.toList());
      addToList(valueList, ValueBuilder.of(Voltage.Effective), voltTypes, StorageValueFormat.Float16);

      final List<ITypeBuilder> currentTypes = new ArrayList<>(20);
      // Input indices are 1-based, from 1 to 20.
      for(var inputNr = 1; inputNr <= 20; inputNr++) {
         currentTypes.add(TypeBuilder.of(Type.Input).index(inputNr));
      }
      addToList(valueList, ValueBuilder.of(Current.Effective), currentTypes, StorageValueFormat.Float16);

      // Power values are decoded from half precision and then multiplied by 16, so a decoded 100.0
      // becomes 1600.0.
      addToList(valueList, ValueBuilder.of(Power.Active), currentTypes, StorageValueFormat.Float16, 16f);
      addToList(valueList, ValueBuilder.of(Power.Apparent), currentTypes, StorageValueFormat.Float16, 16f);

      // Energy uses 32-bit floats, 4 bytes per value instead of 2, and tariff index 0.
      addToList(valueList, ValueBuilder.of(Energy.ActiveEnergy).tariff(TariffBuilder.index(0)), currentTypes, StorageValueFormat.Float32);
      VALUELIST = valueList;
   }

   private static void addToList(List<StorageValueParams> valueList, IValueBuilder valueBuilder, List<ITypeBuilder> typeBuilders, StorageValueFormat valueFormat) {
      // Factor 1 leaves decoded values unchanged.
      addToList(valueList, valueBuilder, typeBuilders, valueFormat, 1);
   }

   private static void addToList(List<StorageValueParams> valueList, IValueBuilder valueBuilder, List<ITypeBuilder> typeBuilders, StorageValueFormat valueFormat, float valueFactor) {
      // forEachOrdered keeps the order of the type list, which is the buffer order. currentTypes
      // is reused, so each block covers inputs 1 to 20 in order.
      typeBuilders.stream()
                  .map(type -> valueBuilder.type(type.build())
                                           .build())
                  .forEachOrdered(iVal -> valueList.add(new StorageValueParams(iVal, valueFormat, valueFactor)));
   }

   private ValuesInBuffer() {
   }

   /**
    * Liefert die Anzahl der Parameter, die im Ringbuffer gespeichert werden.
    *
    * @return Anzahl der Parameter im Ringbuffer.
    */
   public static int getNumberValues() {
      return VALUELIST.size();
   }

   /**
    * Liefert Details zu einem Wert.
    *
    * @param index
    *           Nummer des Wertes im Ringbuffer. Index muss größer gleich 0 und
    *           kleiner als {@link #getNumberValues} sein.
    * @return Details zu dem Wert an der Stelle, null für ungültige Indizes.
    */
   public static StorageValueParams getValue(int index) {
      // Out of range indices return null instead of throwing.
      if(index >= 0 && index < VALUELIST.size()) {
         return VALUELIST.get(index);
      }
      return null;
   }
}

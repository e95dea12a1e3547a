package de.telranix.pasw.device.umg20cm.configuration.transformer;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Die Klasse enthält Hilfsmethoden für die Zuordnung von Spannungspfaden zu
 * den Stromeingängen.<br>
 * Standardmäßig werden die Stromeingänge reihum den Spannungen L1, L2 und L3
 * zugeordnet.
 */
public final class AssignedVoltageHelper {
   /**
    * The same six voltage types, in the same order, as the index maps built in the static block;
    * keep both in step.
    */
   private static final Set<Types> VOLTINPUTS =
         EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L2L1, Types.L3L2, Types.L1L3);
   private static final Map<Integer, Types> INDEX2TYPE;
   private static final Map<Types, Integer> TYPE2INDEX;
   private static final Map<Types, Types> TYPE2DEFAULTVOLT;
   /**
    * Privater Konstruktor, da die Klasse nur statische Methoden enthält.
    */
   private AssignedVoltageHelper() {
   }

   static {
      // Zuordnung zwischen Index und Typ für den Eingang
      Map<Integer, Types> index2type = new HashMap<Integer, Types>(6);
      // Index keys are 0 to 5, so six entries fit without resizing; the type map is keyed by enum
      // order.
      Map<Types, Integer> type2index = new EnumMap<Types, Integer>(Types.class);
      // Indices 0 to 2 are the phase voltages and 3 to 5 the line-to-line voltages.
      // convertIndex2Type and convertType2Index are exact inverses only while each index and each
      // type is used once.
      addIndexTypePair(index2type, type2index, 0, Types.L1);
      addIndexTypePair(index2type, type2index, 1, Types.L2);
      addIndexTypePair(index2type, type2index, 2, Types.L3);
      addIndexTypePair(index2type, type2index, 3, Types.L2L1);
      addIndexTypePair(index2type, type2index, 4, Types.L3L2);
      addIndexTypePair(index2type, type2index, 5, Types.L1L3);
      INDEX2TYPE = index2type;
      TYPE2INDEX = type2index;

      // Zuordnung von Eingang und Spannung
      Map<Types, Types> type2defVolt = new EnumMap<Types, Types>(Types.class);
      // Only the three phase voltages are default assignments; line-to-line voltages are never
      // assigned by default.
      Types[] voltInputs = { Types.L1, Types.L2, Types.L3 };
      // EnumSet.range relies on Input01 to Input20 being declared one after another in Types.
      for (Types input : EnumSet.range(Types.Input01, Types.Input20)) {
         int inputNr = input.ordinal() - Types.Input01.ordinal();
         // Round robin over L1, L2, L3: Input01 gives L1, Input04 gives L1 again, and Input20
         // gives 19 % 3 = 1, so L2.
         type2defVolt.put(input, voltInputs[inputNr % 3]);
      }
      TYPE2DEFAULTVOLT = type2defVolt;
   }

   /**
    * Hilfsmethode zum Befüllen der beiden Zuordnungsmaps.
    * 
    * @param index2type Zuordnung zwischen Index und Typ.
    * @param type2index Zuordnung zwischen Typ und Index.
    * @param index Der Index.
    * @param type Der Typ
    */
   private static void addIndexTypePair(Map<Integer, Types> index2type, Map<Types, Integer> type2index, int index, Types type) {
      index2type.put(index, type);
      type2index.put(type, index);
   }

   /**
    * Liefert den Typ für die Spannungseingänge passend zu dem übergebenen Index.
    * 
    * @param index Der Index, für den der Typ ermittelt werden soll.
    * @return Der Spannungseingänge, null für unbekannte Indizes
    */
   public static Types convertIndex2Type(int index) {
      // Null for any index outside 0 to 5.
      return INDEX2TYPE.get(index);
   }

   /**
    * Liefert den Index passend für einen Spannungseingang.
    * 
    * @param type Der Spannungseingang, für den der Index ermittelt werden soll.
    * @return Der Index, null = für unbekannte Spannungseingänge.
    */
   public static Integer convertType2Index(Types type) {
      // Null for any type other than the six voltage types, so unboxing the result unchecked
      // throws NullPointerException.
      return TYPE2INDEX.get(type);
   }

   /**
    * Liefert alle Spannungseingänge zurück.
    * 
    * @return Die Spannungseingänge.
    */
   public static Set<Types> getVoltageInputs() {
      // The wrapper keeps callers from changing the shared static set.
      return Collections.unmodifiableSet(VOLTINPUTS);
   }

   /**
    * Liefert die default zugeordnete Spannung für den übergebenen Stromeingang
    * zurück.
    * 
    * @param input Der Eingang.
    * @return Der Index der zugeordneten Spannung.
    */
   public static int getDefaultVoltIndex(Types input) {
      // Same modulo as in the static block, so the result is the index of getDefaultVoltInput in
      // convertIndex2Type: Input05 gives 4 % 3 = 1, so L2. Only meaningful for Input01 to Input20.
      return (input.ordinal() - Types.Input01.ordinal()) % 3;
   }

   /**
    * Liefert die Default-Spannung zurück, die dem übergebenen Stromeingang
    * zugeordnet ist.
    * 
    * @param input Der Stromeingang, für den die Spannung gesucht wird.
    * @return Die dem übergebenen Eingang zugeordnete Spannung, null für andere
    *         Typen.
    */
   public static Types getDefaultVoltInput(Types input) {
      // Null for every type outside Input01 to Input20.
      return TYPE2DEFAULTVOLT.get(input);
   }
}

/*
 * Builds fixed lookup tables for a Modbus meter once, at class load. The tables map register
 * address to ValueType and back, give each device sub-type the value/type combinations it offers,
 * and give a scaling factor per value. fillValueMap passes every address through
 * ValueMapHelper.putValueModbusMap, which fills both address maps. It also sorts each entry into
 * sub-type tables by its Types and by whether the value is in the counter set. The static block
 * then publishes everything as unmodifiable views, and the public static methods are plain lookups
 * on them.
 */
package de.telranix.pasw.device.ecsbase.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.ecsbase.DeviceSubType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class has the Maps for mapping ModbusAddresses onto ValueTypes and the
 * other way around, Mapping for Values that should be active in Counter
 * Implementation and - last but not least - the Mapping of Values to Types for
 * certain DeviceSubTypes
 */
public final class ValueMap
{

   /**
    * Each address and each value/type pair is registered only once in fillValueMap, so no entry in
    * either direction is overwritten.
    */
   public static final Map<ValueType, Integer>                   VTYPE2ADDRESS;
   public static final Map<Integer, ValueType>                   ADDRESS2VTYPE;
   /**
    * For each sub-type, maps each Values entry to the set of Types registered for it.
    */
   public static final Map<DeviceSubType, Map<Values, Set<Types>>>  VALUETYPES;
   /**
    * Keyed by Values alone, so every Types variant of a value shares one factor.
    */
   public static final Map<Values, Float>                        SCALINGMAP;

   static

   {

      // Creating the helper first initializes ValueMapHelper, so VALUESINCOUNTER is filled before
      // fillValueMap reads it.
      ValueMapHelper mapHelper = new ValueMapHelper();
      fillValueMap(mapHelper);
      ADDRESS2VTYPE = Collections.unmodifiableMap(mapHelper.m_Map1);
      VTYPE2ADDRESS = Collections.unmodifiableMap(mapHelper.m_Map2);

      // Each inner map is wrapped before the outer one. Putting over an existing key only replaces
      // its value and is not a structural change, so doing it while iterating the entry set does
      // not throw ConcurrentModificationException.
      for (Map.Entry<DeviceSubType, Map<Values, Set<Types>>> entry : mapHelper.m_Map3.entrySet()) {
         DeviceSubType devtype = entry.getKey();
         Map<Values, Set<Types>> mymap = entry.getValue();
         mymap = Collections.unmodifiableMap(mymap);
         mapHelper.m_Map3.put(devtype, mymap);
      }

      VALUETYPES = Collections.unmodifiableMap(mapHelper.m_Map3);
      //ECS scaling
      Map<Values, Float> map4 = new HashMap<>();
      // Only these values are scaled by 1000. PowerApparent is scaled but is not in
      // VALUESINCOUNTER; voltage, current, cos phi and frequency fall back to 1.0 in getScaling.
      map4.put(Values.ActiveEnergyConsumed_Tariff1, new Float(1000.0));
      map4.put(Values.ActiveEnergyConsumed_Tariff2, new Float(1000.0));
      map4.put(Values.ActiveEnergySupplied_Tariff1, new Float(1000.0));
      map4.put(Values.ActiveEnergySupplied_Tariff2, new Float(1000.0));
      map4.put(Values.PowerActive,                  new Float(1000.0));
      map4.put(Values.ReactiveEnergyInd_Tariff1,    new Float(1000.0));
      map4.put(Values.ReactiveEnergyInd_Tariff2,    new Float(1000.0));
      map4.put(Values.ReactiveEnergyCap_Tariff1,    new Float(1000.0));
      map4.put(Values.ReactiveEnergyCap_Tariff2,    new Float(1000.0));
      map4.put(Values.PowerReactive,                new Float(1000.0));
      map4.put(Values.PowerApparent,                new Float(1000.0));

      SCALINGMAP = Collections.unmodifiableMap(map4);

   }

   private ValueMap()

   {
   }


   /**
    * Within the energy blocks the addresses step by 4, and within the other blocks by 2. A new
    * entry must not reuse an address, or the later put replaces the earlier ValueType in the
    * address-to-type map.
    */
   private static void fillValueMap(ValueMapHelper mapHelper)
   {
      mapHelper.putValueModbusMap(4119, Values.ActiveEnergyConsumed_Tariff1, Types.L1);
      mapHelper.putValueModbusMap(4123, Values.ActiveEnergyConsumed_Tariff1, Types.L2);
      mapHelper.putValueModbusMap(4127, Values.ActiveEnergyConsumed_Tariff1, Types.L3);
      mapHelper.putValueModbusMap(4131, Values.ActiveEnergyConsumed_Tariff1, Types.SUM13);
      mapHelper.putValueModbusMap(4135, Values.ActiveEnergyConsumed_Tariff2, Types.L1);
      mapHelper.putValueModbusMap(4139, Values.ActiveEnergyConsumed_Tariff2, Types.L2);
      mapHelper.putValueModbusMap(4143, Values.ActiveEnergyConsumed_Tariff2, Types.L3);
      mapHelper.putValueModbusMap(4147, Values.ActiveEnergyConsumed_Tariff2, Types.SUM13);

      mapHelper.putValueModbusMap(4151, Values.PowerActive, Types.L1);
      mapHelper.putValueModbusMap(4153, Values.PowerActive, Types.L2);
      mapHelper.putValueModbusMap(4155, Values.PowerActive, Types.L3);
      mapHelper.putValueModbusMap(4157, Values.PowerActive, Types.SUM13);

      mapHelper.putValueModbusMap(4161, Values.ActiveEnergySupplied_Tariff1, Types.L1);
      mapHelper.putValueModbusMap(4165, Values.ActiveEnergySupplied_Tariff1, Types.L2);
      mapHelper.putValueModbusMap(4169, Values.ActiveEnergySupplied_Tariff1, Types.L3);
      mapHelper.putValueModbusMap(4173, Values.ActiveEnergySupplied_Tariff1, Types.SUM13);
      mapHelper.putValueModbusMap(4177, Values.ActiveEnergySupplied_Tariff2, Types.L1);
      mapHelper.putValueModbusMap(4181, Values.ActiveEnergySupplied_Tariff2, Types.L2);
      mapHelper.putValueModbusMap(4185, Values.ActiveEnergySupplied_Tariff2, Types.L3);
      mapHelper.putValueModbusMap(4189, Values.ActiveEnergySupplied_Tariff2, Types.SUM13);

      mapHelper.putValueModbusMap(4193, Values.ReactiveEnergyInd_Tariff1, Types.L1);
      mapHelper.putValueModbusMap(4197, Values.ReactiveEnergyInd_Tariff1, Types.L2);
      mapHelper.putValueModbusMap(4201, Values.ReactiveEnergyInd_Tariff1, Types.L3);
      mapHelper.putValueModbusMap(4205, Values.ReactiveEnergyInd_Tariff1, Types.SUM13);
      mapHelper.putValueModbusMap(4209, Values.ReactiveEnergyInd_Tariff2, Types.L1);
      mapHelper.putValueModbusMap(4213, Values.ReactiveEnergyInd_Tariff2, Types.L2);
      mapHelper.putValueModbusMap(4217, Values.ReactiveEnergyInd_Tariff2, Types.L3);
      mapHelper.putValueModbusMap(4221, Values.ReactiveEnergyInd_Tariff2, Types.SUM13);

      mapHelper.putValueModbusMap(4225, Values.ReactiveEnergyCap_Tariff1, Types.L1);
      mapHelper.putValueModbusMap(4229, Values.ReactiveEnergyCap_Tariff1, Types.L2);
      mapHelper.putValueModbusMap(4233, Values.ReactiveEnergyCap_Tariff1, Types.L3);
      mapHelper.putValueModbusMap(4237, Values.ReactiveEnergyCap_Tariff1, Types.SUM13);
      mapHelper.putValueModbusMap(4241, Values.ReactiveEnergyCap_Tariff2, Types.L1);
      mapHelper.putValueModbusMap(4245, Values.ReactiveEnergyCap_Tariff2, Types.L2);
      mapHelper.putValueModbusMap(4249, Values.ReactiveEnergyCap_Tariff2, Types.L3);
      mapHelper.putValueModbusMap(4253, Values.ReactiveEnergyCap_Tariff2, Types.SUM13);

      mapHelper.putValueModbusMap(4257, Values.PowerReactive, Types.L1);
      mapHelper.putValueModbusMap(4259, Values.PowerReactive, Types.L2);
      mapHelper.putValueModbusMap(4261, Values.PowerReactive, Types.L3);
      mapHelper.putValueModbusMap(4263, Values.PowerReactive, Types.SUM13);

      // The line-to-line voltage Types reach only UNKNOWN and the three-phase analyser, because
      // they are neither L1 nor counter values.
      mapHelper.putValueModbusMap(4267, Values.U_Effective, Types.L1);
      mapHelper.putValueModbusMap(4269, Values.U_Effective, Types.L2);
      mapHelper.putValueModbusMap(4271, Values.U_Effective, Types.L3);
      mapHelper.putValueModbusMap(4273, Values.U_Effective, Types.L2L1);
      mapHelper.putValueModbusMap(4275, Values.U_Effective, Types.L3L2);
      mapHelper.putValueModbusMap(4277, Values.U_Effective, Types.L1L3);
      mapHelper.putValueModbusMap(4279, Values.I_Effective, Types.L1);
      mapHelper.putValueModbusMap(4281, Values.I_Effective, Types.L2);
      mapHelper.putValueModbusMap(4283, Values.I_Effective, Types.L3);

      mapHelper.putValueModbusMap(4285, Values.PowerApparent, Types.L1);
      mapHelper.putValueModbusMap(4287, Values.PowerApparent, Types.L2);
      mapHelper.putValueModbusMap(4289, Values.PowerApparent, Types.L3);
      mapHelper.putValueModbusMap(4291, Values.PowerApparent, Types.SUM13);

      mapHelper.putValueModbusMap(4295, Values.CosPhi, Types.L1);
      mapHelper.putValueModbusMap(4297, Values.CosPhi, Types.L2);
      mapHelper.putValueModbusMap(4299, Values.CosPhi, Types.L3);
      mapHelper.putValueModbusMap(4301, Values.CosPhi, Types.SUM13);
      // Frequency uses Types.Overall and is the only non-L1 entry the single-phase analyser
      // receives, through the explicit Frequency check in putValueModbusMap.
      mapHelper.putValueModbusMap(4303, Values.Frequency, Types.Overall);
   }



   /**
    * Gets a Map of Values to Types for a given DeviceSubType. If for some
    * strange reason there is no such mapping this method will return null
    * <p>
    *
    * @param devtype DeviceSubType to look up the Map for
    * @return Map of Values to Typesets for the given DeviceSubType
    *
    * @see DeviceSubType
    * @see Values
    * @see Types
    */
   public static Map<Values, Set<Types>> getVtypeMap(DeviceSubType devtype)

   {

      // Only UNKNOWN, the two analyser sub-types and the two counter sub-types ever receive
      // tables; any other sub-type yields null here.
      return (VALUETYPES.get(devtype));
   }


   /**
    * Gets a ValueType from Integer ModbusAddress
    * <p>
    *
    * @param eintragid Integer ModbusAddress
    * @return ValueType
    */
   public static ValueType convertModbusAddress2ValueType(int eintragid)

   {

      // Returns null for an address not registered in fillValueMap.
      return (ADDRESS2VTYPE.get(eintragid));
   }


   /**
    * Gets a Integer ModbusAddress from a given ValueType
    * <p>
    *
    * @param valuetype ValueType to look up the ModbusAddress for
    * @return ModbusAddress of the given ValueType
    */
   public static int convertValueType2ModbusAddress(ValueType valuetype)

   {

      // Unboxing the looked-up Integer throws NullPointerException when the ValueType has no
      // address.
      return (VTYPE2ADDRESS.get(valuetype));
   }


   /**
    * @param valuetype ValueType to look up the scaling for
    * @return scaling factor of the ValueType's Value, 1.0 if none is defined
    */
   public static float getScaling(ValueType valuetype)

   {

      // Looks up by the ValueType's Values part; for example, PowerActive on L2 gives 1000.0 and
      // U_Effective on L1 gives 1.0.
      Float scaling = SCALINGMAP.get(valuetype.getValue());
      if (scaling == null) {
         scaling = new Float(1.0f);
      }
      return (scaling);
   }


   private final static class ValueMapHelper

   {

      /**
       * Values kept by the counter sub-types. putValueModbusMap reads this set, so it has to be
       * filled in the static initializer before any entry is added.
       */
      public final static Set<Values>  VALUESINCOUNTER;
      /**
       * These working maps are read directly by ValueMap's static block, which then publishes them
       * as unmodifiable views.
       */
      private final Map<Integer, ValueType>     m_Map1 = new HashMap<Integer, ValueType>();
      private final Map<ValueType, Integer>        m_Map2 = new HashMap<ValueType, Integer>();
      private final Map<DeviceSubType, Map<Values, Set<Types>>> m_Map3 = new HashMap<DeviceSubType, Map<Values, Set<Types>>>();

      static {
         Set<Values> myset = new HashSet<Values>();
         myset.add(Values.ActiveEnergyConsumed_Tariff1);
         myset.add(Values.ActiveEnergyConsumed_Tariff2);
         myset.add(Values.PowerActive);
         myset.add(Values.ActiveEnergySupplied_Tariff1);
         myset.add(Values.ActiveEnergySupplied_Tariff2);
         myset.add(Values.ReactiveEnergyInd_Tariff1);
         myset.add(Values.ReactiveEnergyInd_Tariff2);
         myset.add(Values.ReactiveEnergyCap_Tariff1);
         myset.add(Values.ReactiveEnergyCap_Tariff2);
         myset.add(Values.PowerReactive);
         VALUESINCOUNTER = Collections.unmodifiableSet(myset);
      }


      /**
       * Constructor
       */
      ValueMapHelper()
      {
      }

      private void putValueModbusMap(int modbusaddress, Values value, Types type)

      {

         // Both address maps are filled from the same ValueType, so each direction mirrors the
         // other.
         ValueType valuetype = ValueType.valueOf(value, type);
         m_Map1.put(modbusaddress, valuetype);
         m_Map2.put(valuetype, modbusaddress);

         //Overall types (Unknown for ECS )
         insertInTypeset(DeviceSubType.UNKNOWN, value, type);

         // Every entry goes into UNKNOWN and the three-phase analyser, so these two sub-types hold
         // the full set.
         insertInTypeset(DeviceSubType.ANALYSATOR_THREEPHASE, value, type);

         // For example, address 4151 (PowerActive, L1) lands in all five sub-types; 4157
         // (PowerActive, SUM13) lands in UNKNOWN and both three-phase sub-types; 4303 (Frequency,
         // Overall) lands in UNKNOWN and both analysers.
         if (Types.L1.equals(type) || Values.Frequency.equals(value)) {
            insertInTypeset(DeviceSubType.ANALYSATOR_SINGLEPHASE, value, type);
         }

         if (VALUESINCOUNTER.contains(value)) {
            insertInTypeset(DeviceSubType.COUNTER_THREEPHASE, value, type);
         }

         // The single-phase counter needs both conditions, so it gets counter values on L1 only.
         if (VALUESINCOUNTER.contains(value) && Types.L1.equals(type)) {
            insertInTypeset(DeviceSubType.COUNTER_SINGLEPHASE, value, type);
         }

      }


      private void insertInTypeset(DeviceSubType devtype, Values value, Types type)

      {

         // The sub-type's map and the value's set are created on first use, so tables exist only
         // for sub-types that received an entry.
         Map<Values, Set<Types>> vtypemap = m_Map3.get(devtype);
         if (vtypemap == null) {
            vtypemap = new HashMap<Values, Set<Types>>();
            m_Map3.put(devtype, vtypemap);
         }

         Set<Types> typeset = vtypemap.get(value);
         if (typeset == null) {
            // The EnumSet starts empty, and adding a type that is already present leaves a single
            // member.
            typeset = EnumSet.noneOf(Types.class);
            vtypemap.put(value, typeset);
         }

         typeset.add(type);
      }

   }

}

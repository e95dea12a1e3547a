/*
 * Translates the tag-based type description of a value into a constant of the legacy Types enum.
 * getType pulls the IType tag out of an IValue and hands it to get. get picks a per-name helper by
 * exact, case-sensitive match on the tag's name. Helpers for single-instance names return one
 * fixed constant and never read the tag; helpers for numbered names read an IIndex tag from the
 * IType, and two of them read a second IIndex nested inside the first, to choose a numbered
 * constant. When no constant matches, the chain yields null, which getType turns into an empty
 * Optional.
 */
package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Only static methods; callers use getType when they hold an IValue, or get when they already hold
 * its IType tag.
 */
public class MapperIValueToTypes {

   /**
    * Resolved once, when the class is initialised, from the default NetBeans Lookup; Lookup.lookup
    * gives null when no ITariffFactory is registered.
    */
   private final static ITariffFactory TARIFF_FACTORY = Lookup.getDefault().lookup(ITariffFactory.class);

   /**
    * Returns the legacy constant for the value's IType tag, or an empty Optional when there is
    * none to give. Emptiness has two sources: the IValue carries no IType, or get cannot map the
    * name or index and returns null, which Optional.map turns into an empty Optional rather than
    * an Optional holding null. Example: a tag named "Input" with index 3 gives
    * Optional.of(Types.Input03), while the same name with index 40 gives Optional.empty().
    */
   public static Optional<Types> getType(IValue v){
      // lookup already answers with an Optional, so a value without an IType needs no null check
      // and simply flows through map as empty.
      Optional<IType> t = v.lookup(IType.class);
      return t.map(x -> get(x));
   }

   /**
    * Dispatches on the exact text of the tag's name, then lets the chosen helper read any index
    * tags. Matching is case-sensitive and literal, so "l1" or "Input " with a trailing space
    * reaches the final null. A null name makes the String switch throw NullPointerException, and a
    * null v fails on the getName call. Every case returns immediately, so no case falls into the
    * next. Unlike getType, this method can return null, so direct callers must test for it.
    */
   public static Types get(IType v){
      switch ( v.getName()) {
         case "Overall":
            return methodOverall(v); 
         case "L1":
            return methodL1(v); 
         case "L2":
            return methodL2(v); 
         case "L3":
            return methodL3(v); 
         case "L4":
            return methodL4(v); 
         case "L5":
            return methodL5(v); 
         case "L2L1":
            return methodL2L1(v); 
         case "L3L2":
            return methodL3L2(v); 
         case "L1L3":
            return methodL1L3(v); 
         case "SUM13":
            return methodSUM13(v); 
         case "SUM14":
            return methodSUM14(v); 
         case "Main":
            return methodMain(v); 
         case "Aux":
            return methodAux(v); 
         case "DigitalIn":
            return methodDigitalIn(v); 
         case "DigitalOut":
            return methodDigitalOut(v); 
         // This name leads to the Temp_intern constant, a separate family from the numbered
         // Temp_Extern constants that "Temperature" produces.
         case "TemperatureIntern":
            return methodTemperatureIntern(v); 
         case "Temperature":
            return methodTemperature(v); 
         case "Intern":
            return methodIntern(v); 
         // The names carry an underscore that the helper names drop; the tag text must contain the
         // underscore to match.
         case "AnalogueOut_Intern":
            return methodAnalogueOutIntern(v); 
         case "AnalogueOut_Extern":
            return methodAnalogueOutExtern(v); 
         case "Comparator":
            return methodComparator(v); 
         case "PulseOut":
            return methodPulseOut(v); 
         // Tariff indices start at zero, unlike every other indexed name here.
         case "TariffInput":
            return methodTariffInput(v); 
         case "EmaxActSetPoint":
            return methodEmaxActSetPoint(v); 
         case "EmaxSetPoint":
            return methodEmaxSetPoint(v); 
         case "AnalogueIn20mA":
            return methodAnalogueIn20mA(v); 
         case "MarkerFalse":
            return methodMarkerFalse(v); 
         case "MarkerTrue":
            return methodMarkerTrue(v); 
         case "MarkerDigitalIn":
            return methodMarkerDigitalIn(v); 
         case "MarkerUnderVoltL1":
            return methodMarkerUnderVoltL1(v); 
         case "MarkerUnderVoltL2":
            return methodMarkerUnderVoltL2(v); 
         case "MarkerUnderVoltL3":
            return methodMarkerUnderVoltL3(v); 
         case "MarkerOverVoltL1":
            return methodMarkerOverVoltL1(v); 
         case "MarkerOverVoltL2":
            return methodMarkerOverVoltL2(v); 
         case "MarkerOverVoltL3":
            return methodMarkerOverVoltL3(v); 
         case "MarkerOverCurrL1":
            return methodMarkerOverCurrL1(v); 
         case "MarkerOverCurrL2":
            return methodMarkerOverCurrL2(v); 
         case "MarkerOverCurrL3":
            return methodMarkerOverCurrL3(v); 
         case "ClockTimer":
            return methodClockTimer(v); 
         case "MarkerComparator":
            return methodMarkerComparator(v); 
         case "EmaxChannel":
            return methodEmaxChannel(v); 
         case "MarkerProfiBus":
            return methodMarkerProfiBus(v); 
         case "MarkerUserDefined":
            return methodMarkerUserDefined(v); 
         case "Timer":
            return methodTimer(v); 
         case "Integrator":
            return methodIntegrator(v); 
         case "Operator":
            return methodOperator(v); 
         case "EmaxAnalogueOut":
            return methodEmaxAnalogueOut(v); 
         case "ComparatorGroup":
            return methodComparatorGroup(v); 
         case "DataArray":
            return methodDataArray(v); 
         case "Neutral":
            return methodNeutral(v); 
         case "Input":
            return methodInput(v); 
         case "AnalogueIn":
            return methodAnalogueIn(v); 
         case "AnalogueValue":
            return methodAnalogueValue(v); 
         case "Output":
            return methodOutput(v); 
         case "AlarmOutput":
            return methodAlarmOutput(v); 
         case "RemoteModbus":
            return methodRemoteModbus(v); 
         case "Total":
            return methodTotal(v); 
         case "L6":
            return methodL6(v); 
         case "SUM13ARTH":
            return methodSUM13ARTH(v); 
         case "AnalysisChannel":
            return methodAnalysisChannel(v); 
         case "SumChannel":
            return methodSumChannel(v); 
         // "RelayOut" and the later "RelayOutput" are different names with different results: this
         // one yields lettered contacts such as RelayOut1a, the other only RelayOut1 or RelayOut2.
         case "RelayOut":
            return methodRelayOut(v); 
         case "AuxInput":
            return methodAuxInput(v); 
         case "MultiFunctionalInput":
            return methodMultiFunctionalInput(v); 
         case "RelayOutput":
            return methodRelayOutput(v); 
         case "MaxValue123":
            return methodMaxValue123(v); 
         case "MeterCountIO":
            return methodMeterCountIO(v); 
         case "ExtHeatMeter":
            return methodExtHeatMeter(v); 
         case "ExtMeterCount":
            return methodExtMeterCount(v); 
         case "Comparison":
            return methodComparison(v); 
         // An explicit "NONE" name yields Types.NONE, which is distinct from the plain null
         // returned for names not listed here.
         case "NONE":
            return methodNONE(v); 
      }
      // Reached only when no case matched; getType turns this null into Optional.empty().
      return null;
   }
   
	/**
	 * Returns Types.Overall for any argument: ret starts as null, so the conditional takes the
	 * constant, and v is never read.
	 */
	private static Types methodOverall(IType v){
		Types ret = null;
		ret = ret == null ? Types.Overall : ret;
		return ret;
	}

	/**
	 * Always Types.L1; an IIndex attached to the tag does not change the result because v is not
	 * consulted.
	 */
	private static Types methodL1(IType v){
		Types ret = null;
		ret = ret == null ? Types.L1 : ret;
		return ret;
	}

	/**
	 * Fixed mapping to Types.L2, independent of any tags on v.
	 */
	private static Types methodL2(IType v){
		Types ret = null;
		ret = ret == null ? Types.L2 : ret;
		return ret;
	}

	/**
	 * Fixed mapping to Types.L3; the null seed makes the conditional select the constant every
	 * time.
	 */
	private static Types methodL3(IType v){
		Types ret = null;
		ret = ret == null ? Types.L3 : ret;
		return ret;
	}

	/**
	 * Returns Types.L4 whatever v carries.
	 */
	private static Types methodL4(IType v){
		Types ret = null;
		ret = ret == null ? Types.L4 : ret;
		return ret;
	}

	/**
	 * Returns Types.L5 whatever v carries.
	 */
	private static Types methodL5(IType v){
		Types ret = null;
		ret = ret == null ? Types.L5 : ret;
		return ret;
	}

	/**
	 * Fixed mapping to Types.L2L1; v is ignored.
	 */
	private static Types methodL2L1(IType v){
		Types ret = null;
		ret = ret == null ? Types.L2L1 : ret;
		return ret;
	}

	/**
	 * Fixed mapping to Types.L3L2; v is ignored.
	 */
	private static Types methodL3L2(IType v){
		Types ret = null;
		ret = ret == null ? Types.L3L2 : ret;
		return ret;
	}

	/**
	 * Fixed mapping to Types.L1L3; v is ignored.
	 */
	private static Types methodL1L3(IType v){
		Types ret = null;
		ret = ret == null ? Types.L1L3 : ret;
		return ret;
	}

	/**
	 * Always Types.SUM13. The separate name "SUM13ARTH" has its own helper and constant.
	 */
	private static Types methodSUM13(IType v){
		Types ret = null;
		ret = ret == null ? Types.SUM13 : ret;
		return ret;
	}

	/**
	 * Always Types.SUM14, with no index lookup.
	 */
	private static Types methodSUM14(IType v){
		Types ret = null;
		ret = ret == null ? Types.SUM14 : ret;
		return ret;
	}

	/**
	 * Always Types.Main, with no index lookup.
	 */
	private static Types methodMain(IType v){
		Types ret = null;
		ret = ret == null ? Types.Main : ret;
		return ret;
	}

	/**
	 * Always Types.Aux; the different name "AuxInput" leads to a different constant.
	 */
	private static Types methodAux(IType v){
		Types ret = null;
		ret = ret == null ? Types.Aux : ret;
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 16 onto DigitalIn1 to DigitalIn16 and has no generic fallback
	 * constant, so a missing IIndex or a value outside 1..16 makes the method return null.
	 * Example: index 5 gives DigitalIn5, index 0 gives null.
	 */
	private static Types methodDigitalIn(IType v){
		Types ret = null;
		// ret is still null here, so the index stage runs every time. A null from the switch makes
		// map yield an empty Optional, and orElse(null) turns that back into a null result, the
		// same outcome as when no IIndex is present.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.DigitalIn1;
					}
				case 2 :
					{
						return Types.DigitalIn2;
					}
				case 3 :
					{
						return Types.DigitalIn3;
					}
				case 4 :
					{
						return Types.DigitalIn4;
					}
				case 5 :
					{
						return Types.DigitalIn5;
					}
				case 6 :
					{
						return Types.DigitalIn6;
					}
				case 7 :
					{
						return Types.DigitalIn7;
					}
				case 8 :
					{
						return Types.DigitalIn8;
					}
				case 9 :
					{
						return Types.DigitalIn9;
					}
				case 10 :
					{
						return Types.DigitalIn10;
					}
				case 11 :
					{
						return Types.DigitalIn11;
					}
				case 12 :
					{
						return Types.DigitalIn12;
					}
				case 13 :
					{
						return Types.DigitalIn13;
					}
				case 14 :
					{
						return Types.DigitalIn14;
					}
				case 15 :
					{
						return Types.DigitalIn15;
					}
				case 16 :
					{
						return Types.DigitalIn16;
					}
				// Covers 0, negative values and 17 or more; the null it returns reaches getType as
				// an empty Optional.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 12 onto DigitalOut1 to DigitalOut12; the range is shorter than the
	 * 16 digital inputs. A missing IIndex or a value such as 13 gives null, with no generic
	 * constant to fall back on.
	 */
	private static Types methodDigitalOut(IType v){
		Types ret = null;
		// Same shape as the digital-input helper: the null seed lets the index stage run, and a
		// null from the switch collapses into the final null through map and orElse(null).
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.DigitalOut1;
					}
				case 2 :
					{
						return Types.DigitalOut2;
					}
				case 3 :
					{
						return Types.DigitalOut3;
					}
				case 4 :
					{
						return Types.DigitalOut4;
					}
				case 5 :
					{
						return Types.DigitalOut5;
					}
				case 6 :
					{
						return Types.DigitalOut6;
					}
				case 7 :
					{
						return Types.DigitalOut7;
					}
				case 8 :
					{
						return Types.DigitalOut8;
					}
				case 9 :
					{
						return Types.DigitalOut9;
					}
				case 10 :
					{
						return Types.DigitalOut10;
					}
				case 11 :
					{
						return Types.DigitalOut11;
					}
				case 12 :
					{
						return Types.DigitalOut12;
					}
				// Any value outside 1..12 ends here; for example, 13 → null → empty Optional
				// inside the chain → null result.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Returns Types.Temp_intern for every argument; no index is read, unlike the "Temperature"
	 * helper below.
	 */
	private static Types methodTemperatureIntern(IType v){
		Types ret = null;
		ret = ret == null ? Types.Temp_intern : ret;
		return ret;
	}

	/**
	 * Index 1 or 2 picks Temp_Extern1 or Temp_Extern2. Anything else, including a tag with no
	 * IIndex, ends at the generic Temp_Extern, so this helper never returns null.
	 */
	private static Types methodTemperature(IType v){
		Types ret = null;
		// First stage: a numbered constant, or null when the index is absent or not 1 or 2.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.Temp_Extern1;
					}
				case 2 :
					{
						return Types.Temp_Extern2;
					}
				// Returning null here does not end the method; the fallback step below replaces
				// it.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		// Fallback step: a null left by the index stage becomes Temp_Extern. Example: index 7 →
		// switch null → empty Optional → null → Temp_Extern.
		ret = ret == null ? Types.Temp_Extern : ret;
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 64 onto Intern01 to Intern64; these constants use two-digit numbers,
	 * so index 7 gives Intern07. Any other value, or no IIndex, falls back to the generic Intern,
	 * so the result is never null.
	 */
	private static Types methodIntern(IType v){
		Types ret = null;
		// First stage: try the numbered constant; a miss leaves ret null for the fallback below.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.Intern01;
					}
				case 2 :
					{
						return Types.Intern02;
					}
				case 3 :
					{
						return Types.Intern03;
					}
				case 4 :
					{
						return Types.Intern04;
					}
				case 5 :
					{
						return Types.Intern05;
					}
				case 6 :
					{
						return Types.Intern06;
					}
				case 7 :
					{
						return Types.Intern07;
					}
				case 8 :
					{
						return Types.Intern08;
					}
				case 9 :
					{
						return Types.Intern09;
					}
				case 10 :
					{
						return Types.Intern10;
					}
				case 11 :
					{
						return Types.Intern11;
					}
				case 12 :
					{
						return Types.Intern12;
					}
				case 13 :
					{
						return Types.Intern13;
					}
				case 14 :
					{
						return Types.Intern14;
					}
				case 15 :
					{
						return Types.Intern15;
					}
				case 16 :
					{
						return Types.Intern16;
					}
				case 17 :
					{
						return Types.Intern17;
					}
				case 18 :
					{
						return Types.Intern18;
					}
				case 19 :
					{
						return Types.Intern19;
					}
				case 20 :
					{
						return Types.Intern20;
					}
				case 21 :
					{
						return Types.Intern21;
					}
				case 22 :
					{
						return Types.Intern22;
					}
				case 23 :
					{
						return Types.Intern23;
					}
				case 24 :
					{
						return Types.Intern24;
					}
				case 25 :
					{
						return Types.Intern25;
					}
				case 26 :
					{
						return Types.Intern26;
					}
				case 27 :
					{
						return Types.Intern27;
					}
				case 28 :
					{
						return Types.Intern28;
					}
				case 29 :
					{
						return Types.Intern29;
					}
				case 30 :
					{
						return Types.Intern30;
					}
				case 31 :
					{
						return Types.Intern31;
					}
				case 32 :
					{
						return Types.Intern32;
					}
				case 33 :
					{
						return Types.Intern33;
					}
				case 34 :
					{
						return Types.Intern34;
					}
				case 35 :
					{
						return Types.Intern35;
					}
				case 36 :
					{
						return Types.Intern36;
					}
				case 37 :
					{
						return Types.Intern37;
					}
				case 38 :
					{
						return Types.Intern38;
					}
				case 39 :
					{
						return Types.Intern39;
					}
				case 40 :
					{
						return Types.Intern40;
					}
				case 41 :
					{
						return Types.Intern41;
					}
				case 42 :
					{
						return Types.Intern42;
					}
				case 43 :
					{
						return Types.Intern43;
					}
				case 44 :
					{
						return Types.Intern44;
					}
				case 45 :
					{
						return Types.Intern45;
					}
				case 46 :
					{
						return Types.Intern46;
					}
				case 47 :
					{
						return Types.Intern47;
					}
				case 48 :
					{
						return Types.Intern48;
					}
				case 49 :
					{
						return Types.Intern49;
					}
				case 50 :
					{
						return Types.Intern50;
					}
				case 51 :
					{
						return Types.Intern51;
					}
				case 52 :
					{
						return Types.Intern52;
					}
				case 53 :
					{
						return Types.Intern53;
					}
				case 54 :
					{
						return Types.Intern54;
					}
				case 55 :
					{
						return Types.Intern55;
					}
				case 56 :
					{
						return Types.Intern56;
					}
				case 57 :
					{
						return Types.Intern57;
					}
				case 58 :
					{
						return Types.Intern58;
					}
				case 59 :
					{
						return Types.Intern59;
					}
				case 60 :
					{
						return Types.Intern60;
					}
				case 61 :
					{
						return Types.Intern61;
					}
				case 62 :
					{
						return Types.Intern62;
					}
				case 63 :
					{
						return Types.Intern63;
					}
				case 64 :
					{
						return Types.Intern64;
					}
				// Catches 0, negatives and 65 or more; the null is replaced by Intern in the next
				// step.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		// Turns a miss into the generic constant; for example, index 65 ends as Types.Intern
		// rather than null.
		ret = ret == null ? Types.Intern : ret;
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 8 onto AnalogueOut_Intern1 to AnalogueOut_Intern8. Out-of-range or
	 * missing indexes fall back to the generic AnalogueOut_Intern, so this helper never returns
	 * null.
	 */
	private static Types methodAnalogueOutIntern(IType v){
		Types ret = null;
		// The numbered lookup runs first; only its null result reaches the fallback below.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.AnalogueOut_Intern1;
					}
				case 2 :
					{
						return Types.AnalogueOut_Intern2;
					}
				case 3 :
					{
						return Types.AnalogueOut_Intern3;
					}
				case 4 :
					{
						return Types.AnalogueOut_Intern4;
					}
				case 5 :
					{
						return Types.AnalogueOut_Intern5;
					}
				case 6 :
					{
						return Types.AnalogueOut_Intern6;
					}
				case 7 :
					{
						return Types.AnalogueOut_Intern7;
					}
				case 8 :
					{
						return Types.AnalogueOut_Intern8;
					}
				// Values outside 1..8 give null here; the next step replaces it.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		// Example: index 9 → null from the switch → AnalogueOut_Intern.
		ret = ret == null ? Types.AnalogueOut_Intern : ret;
		return ret;
	}

	/**
	 * Mirror of the internal analogue-output helper for the external family: indexes 1 to 8 give
	 * AnalogueOut_Extern1 to AnalogueOut_Extern8, and anything else gives the generic
	 * AnalogueOut_Extern.
	 */
	private static Types methodAnalogueOutExtern(IType v){
		Types ret = null;
		// A null result from this stage is never returned directly, because the fallback below
		// handles it.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.AnalogueOut_Extern1;
					}
				case 2 :
					{
						return Types.AnalogueOut_Extern2;
					}
				case 3 :
					{
						return Types.AnalogueOut_Extern3;
					}
				case 4 :
					{
						return Types.AnalogueOut_Extern4;
					}
				case 5 :
					{
						return Types.AnalogueOut_Extern5;
					}
				case 6 :
					{
						return Types.AnalogueOut_Extern6;
					}
				case 7 :
					{
						return Types.AnalogueOut_Extern7;
					}
				case 8 :
					{
						return Types.AnalogueOut_Extern8;
					}
				// Covers 0 and 9 or more; the fallback step then supplies AnalogueOut_Extern.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		// Guarantees a non-null result; index 0 gives AnalogueOut_Extern.
		ret = ret == null ? Types.AnalogueOut_Extern : ret;
		return ret;
	}

	/**
	 * Two-level lookup. The first IIndex gives a comparator number from 1 to 16. For numbers 1 to
	 * 8, a second IIndex, looked up on the first IIndex object and not on v, picks a letter A to J
	 * from sub-index 1 to 10. If the second level is missing or unmatched, the result is the plain
	 * numbered comparator. Numbers 9 and 10 always yield the plain numbered constant, and numbers
	 * 11 to 16 never read a second level. A missing first IIndex or a number outside 1..16 gives
	 * null.
	 */
	private static Types methodComparator(IType v){
		Types ret = null;
		// The outer map handles the first level only; any second-level lookup happens inside the
		// case that needs it.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						// Sub-index 1 to 10 gives Comparator1A to Comparator1J. If the first index
						// carries no second IIndex, or its value lies outside 1..10, the inner map
						// is empty and orElse supplies Comparator01. Example: first index 1 with
						// second index 12 gives Comparator01.
						return idx.lookup(IIndex.class).map(idx2 -> {
							// The inner switch reads the nested index; its null default does not
							// escape, because orElse replaces it.
							switch (idx2.getIndex()){
								case 1 :
									{
										return Types.Comparator1A;
									}
								case 2 :
									{
										return Types.Comparator1B;
									}
								case 3 :
									{
										return Types.Comparator1C;
									}
								case 4 :
									{
										return Types.Comparator1D;
									}
								case 5 :
									{
										return Types.Comparator1E;
									}
								case 6 :
									{
										return Types.Comparator1F;
									}
								case 7 :
									{
										return Types.Comparator1G;
									}
								case 8 :
									{
										return Types.Comparator1H;
									}
								case 9 :
									{
										return Types.Comparator1I;
									}
								case 10 :
									{
										return Types.Comparator1J;
									}
								// Returning null here only empties the inner Optional; the group
								// constant Comparator01 is what reaches the caller.
								default :
									{
										return null;
									}
							}
						}).orElse(Types.Comparator01);
					}
				// Same scheme for comparator 2: sub-index 1 to 10 gives Comparator2A to
				// Comparator2J, and a missing or unmatched sub-index gives Comparator02.
				case 2 :
					{
						// The second level is read from idx, the first index object, so the
						// nesting must be index-within-index for the letter to be found.
						return idx.lookup(IIndex.class).map(idx2 -> {
							switch (idx2.getIndex()){
								case 1 :
									{
										return Types.Comparator2A;
									}
								case 2 :
									{
										return Types.Comparator2B;
									}
								case 3 :
									{
										return Types.Comparator2C;
									}
								case 4 :
									{
										return Types.Comparator2D;
									}
								case 5 :
									{
										return Types.Comparator2E;
									}
								case 6 :
									{
										return Types.Comparator2F;
									}
								case 7 :
									{
										return Types.Comparator2G;
									}
								case 8 :
									{
										return Types.Comparator2H;
									}
								case 9 :
									{
										return Types.Comparator2I;
									}
								case 10 :
									{
										return Types.Comparator2J;
									}
								default :
									{
										return null;
									}
							}
						}).orElse(Types.Comparator02);
					}
				// Comparator 3: for example, a second index of 3 gives Comparator3C, and no second
				// index gives Comparator03.
				case 3 :
					{
						return idx.lookup(IIndex.class).map(idx2 -> {
							switch (idx2.getIndex()){
								case 1 :
									{
										return Types.Comparator3A;
									}
								case 2 :
									{
										return Types.Comparator3B;
									}
								case 3 :
									{
										return Types.Comparator3C;
									}
								case 4 :
									{
										return Types.Comparator3D;
									}
								case 5 :
									{
										return Types.Comparator3E;
									}
								case 6 :
									{
										return Types.Comparator3F;
									}
								case 7 :
									{
										return Types.Comparator3G;
									}
								case 8 :
									{
										return Types.Comparator3H;
									}
								case 9 :
									{
										return Types.Comparator3I;
									}
								case 10 :
									{
										return Types.Comparator3J;
									}
								default :
									{
										return null;
									}
							}
						}).orElse(Types.Comparator03);
					}
				// Comparator 4: for example, sub-index 4 gives Comparator4D, and sub-index 0
				// misses the switch and yields Comparator04.
				case 4 :
					{
						return idx.lookup(IIndex.class).map(idx2 -> {
							switch (idx2.getIndex()){
								case 1 :
									{
										return Types.Comparator4A;
									}
								case 2 :
									{
										return Types.Comparator4B;
									}
								case 3 :
									{
										return Types.Comparator4C;
									}
								case 4 :
									{
										return Types.Comparator4D;
									}
								case 5 :
									{
										return Types.Comparator4E;
									}
								case 6 :
									{
										return Types.Comparator4F;
									}
								case 7 :
									{
										return Types.Comparator4G;
									}
								case 8 :
									{
										return Types.Comparator4H;
									}
								case 9 :
									{
										return Types.Comparator4I;
									}
								case 10 :
									{
										return Types.Comparator4J;
									}
								default :
									{
										return null;
									}
							}
						}).orElse(Types.Comparator04);
					}
				// Comparator 5, letters A to J from sub-index 1 to 10, with Comparator05 when the
				// sub-index is absent or unmatched.
				case 5 :
					{
						return idx.lookup(IIndex.class).map(idx2 -> {
							switch (idx2.getIndex()){
								case 1 :
									{
										return Types.Comparator5A;
									}
								case 2 :
									{
										return Types.Comparator5B;
									}
								case 3 :
									{
										return Types.Comparator5C;
									}
								case 4 :
									{
										return Types.Comparator5D;
									}
								case 5 :
									{
										return Types.Comparator5E;
									}
								case 6 :
									{
										return Types.Comparator5F;
									}
								case 7 :
									{
										return Types.Comparator5G;
									}
								case 8 :
									{
										return Types.Comparator5H;
									}
								case 9 :
									{
										return Types.Comparator5I;
									}
								case 10 :
									{
										return Types.Comparator5J;
									}
								default :
									{
										return null;
									}
							}
						}).orElse(Types.Comparator05);
					}
				// Comparator 6, same pattern; for example, sub-index 10 gives Comparator6J and 11
				// gives Comparator06.
				case 6 :
					{
						return idx.lookup(IIndex.class).map(idx2 -> {
							switch (idx2.getIndex()){
								case 1 :
									{
										return Types.Comparator6A;
									}
								case 2 :
									{
										return Types.Comparator6B;
									}
								case 3 :
									{
										return Types.Comparator6C;
									}
								case 4 :
									{
										return Types.Comparator6D;
									}
								case 5 :
									{
										return Types.Comparator6E;
									}
								case 6 :
									{
										return Types.Comparator6F;
									}
								case 7 :
									{
										return Types.Comparator6G;
									}
								case 8 :
									{
										return Types.Comparator6H;
									}
								case 9 :
									{
										return Types.Comparator6I;
									}
								case 10 :
									{
										return Types.Comparator6J;
									}
								default :
									{
										return null;
									}
							}
						}).orElse(Types.Comparator06);
					}
				// Comparator 7, same pattern, with Comparator07 as the fallback.
				case 7 :
					{
						return idx.lookup(IIndex.class).map(idx2 -> {
							switch (idx2.getIndex()){
								case 1 :
									{
										return Types.Comparator7A;
									}
								case 2 :
									{
										return Types.Comparator7B;
									}
								case 3 :
									{
										return Types.Comparator7C;
									}
								case 4 :
									{
										return Types.Comparator7D;
									}
								case 5 :
									{
										return Types.Comparator7E;
									}
								case 6 :
									{
										return Types.Comparator7F;
									}
								case 7 :
									{
										return Types.Comparator7G;
									}
								case 8 :
									{
										return Types.Comparator7H;
									}
								case 9 :
									{
										return Types.Comparator7I;
									}
								case 10 :
									{
										return Types.Comparator7J;
									}
								default :
									{
										return null;
									}
							}
						}).orElse(Types.Comparator07);
					}
				// Comparator 8 is the last group with lettered sub-comparators; its fallback is
				// Comparator08.
				case 8 :
					{
						return idx.lookup(IIndex.class).map(idx2 -> {
							switch (idx2.getIndex()){
								case 1 :
									{
										return Types.Comparator8A;
									}
								case 2 :
									{
										return Types.Comparator8B;
									}
								case 3 :
									{
										return Types.Comparator8C;
									}
								case 4 :
									{
										return Types.Comparator8D;
									}
								case 5 :
									{
										return Types.Comparator8E;
									}
								case 6 :
									{
										return Types.Comparator8F;
									}
								case 7 :
									{
										return Types.Comparator8G;
									}
								case 8 :
									{
										return Types.Comparator8H;
									}
								case 9 :
									{
										return Types.Comparator8I;
									}
								case 10 :
									{
										return Types.Comparator8J;
									}
								default :
									{
										return null;
									}
							}
						}).orElse(Types.Comparator08);
					}
				// For 9 the inner switch has only a default branch, so map is empty for every
				// sub-index and the result is Comparator09 whether or not a second IIndex exists.
				case 9 :
					{
						return idx.lookup(IIndex.class).map(idx2 -> {
							switch (idx2.getIndex()){
								default :
									{
										// The cast fixes the lambda's result type to Types, so map
										// is typed Optional<Types> and the orElse that follows
										// yields a Types value.
										return (Types) null;
									}
							}
						}).orElse(Types.Comparator09);
					}
				// Comparator 10 behaves like 9: any nested index is looked up but cannot change
				// the result, which is always Comparator10.
				case 10 :
					{
						return idx.lookup(IIndex.class).map(idx2 -> {
							switch (idx2.getIndex()){
								default :
									{
										// Same typed null as the comparator-9 branch, needed for
										// the same type inference.
										return (Types) null;
									}
							}
						}).orElse(Types.Comparator10);
					}
				// Numbers 11 to 16 map straight to Comparator11 to Comparator16; a nested IIndex,
				// if present, is never read.
				case 11 :
					{
						return Types.Comparator11;
					}
				case 12 :
					{
						return Types.Comparator12;
					}
				case 13 :
					{
						return Types.Comparator13;
					}
				case 14 :
					{
						return Types.Comparator14;
					}
				case 15 :
					{
						return Types.Comparator15;
					}
				case 16 :
					{
						return Types.Comparator16;
					}
				// Covers 0, negatives and 17 or more; unlike the sub-index misses above, this one
				// has no group fallback, so the method returns null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		// Can be null only when the first index is missing or out of range; every value from 1 to
		// 16 gives a constant.
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 8 onto PulseOut1 to PulseOut8; no generic pulse constant exists, so
	 * a miss gives null.
	 */
	private static Types methodPulseOut(IType v){
		Types ret = null;
		// As elsewhere, an unmatched index and an absent IIndex both end as null through map and
		// orElse(null).
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.PulseOut1;
					}
				case 2 :
					{
						return Types.PulseOut2;
					}
				case 3 :
					{
						return Types.PulseOut3;
					}
				case 4 :
					{
						return Types.PulseOut4;
					}
				case 5 :
					{
						return Types.PulseOut5;
					}
				case 6 :
					{
						return Types.PulseOut6;
					}
				case 7 :
					{
						return Types.PulseOut7;
					}
				case 8 :
					{
						return Types.PulseOut8;
					}
				// Example: index 9 → null → empty Optional → the method returns null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 0 to 4 onto Tariff0 to Tariff4; the zero-based range differs from the
	 * other helpers. No fallback: index 5 or a missing IIndex gives null.
	 */
	private static Types methodTariffInput(IType v){
		Types ret = null;
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				// Zero is a valid tariff here, so a tag whose index is 0 yields Tariff0 rather
				// than null.
				case 0 :
					{
						return Types.Tariff0;
					}
				case 1 :
					{
						return Types.Tariff1;
					}
				case 2 :
					{
						return Types.Tariff2;
					}
				case 3 :
					{
						return Types.Tariff3;
					}
				case 4 :
					{
						return Types.Tariff4;
					}
				// Catches negatives and 5 or more.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Returns Types.EmaxActSetPoint for any argument; only the plural set-point family below reads
	 * an index.
	 */
	private static Types methodEmaxActSetPoint(IType v){
		Types ret = null;
		ret = ret == null ? Types.EmaxActSetPoint : ret;
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 5 onto EmaxSetPoint1 to EmaxSetPoint5; other values, or no IIndex,
	 * give null.
	 */
	private static Types methodEmaxSetPoint(IType v){
		Types ret = null;
		// A null from the switch and an absent IIndex end the same way, as a null return.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.EmaxSetPoint1;
					}
				case 2 :
					{
						return Types.EmaxSetPoint2;
					}
				case 3 :
					{
						return Types.EmaxSetPoint3;
					}
				case 4 :
					{
						return Types.EmaxSetPoint4;
					}
				case 5 :
					{
						return Types.EmaxSetPoint5;
					}
				// Example: index 6 falls here and the method returns null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Always Types.AnalogueIn20mA; this name has no numbered variants, unlike "AnalogueIn".
	 */
	private static Types methodAnalogueIn20mA(IType v){
		Types ret = null;
		ret = ret == null ? Types.AnalogueIn20mA : ret;
		return ret;
	}

	/**
	 * Always Types.MarkerFalse; v is not read.
	 */
	private static Types methodMarkerFalse(IType v){
		Types ret = null;
		ret = ret == null ? Types.MarkerFalse : ret;
		return ret;
	}

	/**
	 * Always Types.MarkerTrue; v is not read.
	 */
	private static Types methodMarkerTrue(IType v){
		Types ret = null;
		ret = ret == null ? Types.MarkerTrue : ret;
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 6 onto MarkerDigitalIn1 to MarkerDigitalIn6; index 7 or a missing
	 * IIndex gives null.
	 */
	private static Types methodMarkerDigitalIn(IType v){
		Types ret = null;
		// Unmatched and absent indexes collapse to null through map and orElse(null).
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.MarkerDigitalIn1;
					}
				case 2 :
					{
						return Types.MarkerDigitalIn2;
					}
				case 3 :
					{
						return Types.MarkerDigitalIn3;
					}
				case 4 :
					{
						return Types.MarkerDigitalIn4;
					}
				case 5 :
					{
						return Types.MarkerDigitalIn5;
					}
				case 6 :
					{
						return Types.MarkerDigitalIn6;
					}
				// Covers anything outside 1..6.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Each under-voltage marker has its own name per phase, so the phase comes from the name and
	 * not from an index; this one always returns MarkerUnderVoltL1.
	 */
	private static Types methodMarkerUnderVoltL1(IType v){
		Types ret = null;
		ret = ret == null ? Types.MarkerUnderVoltL1 : ret;
		return ret;
	}

	/**
	 * Fixed mapping to MarkerUnderVoltL2.
	 */
	private static Types methodMarkerUnderVoltL2(IType v){
		Types ret = null;
		ret = ret == null ? Types.MarkerUnderVoltL2 : ret;
		return ret;
	}

	/**
	 * Fixed mapping to MarkerUnderVoltL3.
	 */
	private static Types methodMarkerUnderVoltL3(IType v){
		Types ret = null;
		ret = ret == null ? Types.MarkerUnderVoltL3 : ret;
		return ret;
	}

	/**
	 * Over-voltage markers also carry the phase in the name; this one always returns
	 * MarkerOverVoltL1.
	 */
	private static Types methodMarkerOverVoltL1(IType v){
		Types ret = null;
		ret = ret == null ? Types.MarkerOverVoltL1 : ret;
		return ret;
	}

	/**
	 * Fixed mapping to MarkerOverVoltL2.
	 */
	private static Types methodMarkerOverVoltL2(IType v){
		Types ret = null;
		ret = ret == null ? Types.MarkerOverVoltL2 : ret;
		return ret;
	}

	/**
	 * Fixed mapping to MarkerOverVoltL3.
	 */
	private static Types methodMarkerOverVoltL3(IType v){
		Types ret = null;
		ret = ret == null ? Types.MarkerOverVoltL3 : ret;
		return ret;
	}

	/**
	 * Over-current markers follow the same per-name scheme; this one always returns
	 * MarkerOverCurrL1.
	 */
	private static Types methodMarkerOverCurrL1(IType v){
		Types ret = null;
		ret = ret == null ? Types.MarkerOverCurrL1 : ret;
		return ret;
	}

	/**
	 * Fixed mapping to MarkerOverCurrL2.
	 */
	private static Types methodMarkerOverCurrL2(IType v){
		Types ret = null;
		ret = ret == null ? Types.MarkerOverCurrL2 : ret;
		return ret;
	}

	/**
	 * Fixed mapping to MarkerOverCurrL3.
	 */
	private static Types methodMarkerOverCurrL3(IType v){
		Types ret = null;
		ret = ret == null ? Types.MarkerOverCurrL3 : ret;
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 24 onto ClockTimer1 to ClockTimer24, without zero padding; index 25
	 * or a missing IIndex gives null.
	 */
	private static Types methodClockTimer(IType v){
		Types ret = null;
		// The index decides everything here; there is no generic ClockTimer fallback.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.ClockTimer1;
					}
				case 2 :
					{
						return Types.ClockTimer2;
					}
				case 3 :
					{
						return Types.ClockTimer3;
					}
				case 4 :
					{
						return Types.ClockTimer4;
					}
				case 5 :
					{
						return Types.ClockTimer5;
					}
				case 6 :
					{
						return Types.ClockTimer6;
					}
				case 7 :
					{
						return Types.ClockTimer7;
					}
				case 8 :
					{
						return Types.ClockTimer8;
					}
				case 9 :
					{
						return Types.ClockTimer9;
					}
				case 10 :
					{
						return Types.ClockTimer10;
					}
				case 11 :
					{
						return Types.ClockTimer11;
					}
				case 12 :
					{
						return Types.ClockTimer12;
					}
				case 13 :
					{
						return Types.ClockTimer13;
					}
				case 14 :
					{
						return Types.ClockTimer14;
					}
				case 15 :
					{
						return Types.ClockTimer15;
					}
				case 16 :
					{
						return Types.ClockTimer16;
					}
				case 17 :
					{
						return Types.ClockTimer17;
					}
				case 18 :
					{
						return Types.ClockTimer18;
					}
				case 19 :
					{
						return Types.ClockTimer19;
					}
				case 20 :
					{
						return Types.ClockTimer20;
					}
				case 21 :
					{
						return Types.ClockTimer21;
					}
				case 22 :
					{
						return Types.ClockTimer22;
					}
				case 23 :
					{
						return Types.ClockTimer23;
					}
				case 24 :
					{
						return Types.ClockTimer24;
					}
				// Example: index 0 → null → the method returns null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 16 onto MarkerComparator1 to MarkerComparator16. Unlike the
	 * "Comparator" helper, there is no second level, and a miss gives null.
	 */
	private static Types methodMarkerComparator(IType v){
		Types ret = null;
		// Only one IIndex level is read, even if the tag nests another inside it.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.MarkerComparator1;
					}
				case 2 :
					{
						return Types.MarkerComparator2;
					}
				case 3 :
					{
						return Types.MarkerComparator3;
					}
				case 4 :
					{
						return Types.MarkerComparator4;
					}
				case 5 :
					{
						return Types.MarkerComparator5;
					}
				case 6 :
					{
						return Types.MarkerComparator6;
					}
				case 7 :
					{
						return Types.MarkerComparator7;
					}
				case 8 :
					{
						return Types.MarkerComparator8;
					}
				case 9 :
					{
						return Types.MarkerComparator9;
					}
				case 10 :
					{
						return Types.MarkerComparator10;
					}
				case 11 :
					{
						return Types.MarkerComparator11;
					}
				case 12 :
					{
						return Types.MarkerComparator12;
					}
				case 13 :
					{
						return Types.MarkerComparator13;
					}
				case 14 :
					{
						return Types.MarkerComparator14;
					}
				case 15 :
					{
						return Types.MarkerComparator15;
					}
				case 16 :
					{
						return Types.MarkerComparator16;
					}
				// Values outside 1..16 give null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 32 onto EmaxChannel1 to EmaxChannel32; index 33 or a missing IIndex
	 * gives null.
	 */
	private static Types methodEmaxChannel(IType v){
		Types ret = null;
		// A missing IIndex makes map skip the switch entirely, and orElse(null) supplies the null
		// result.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.EmaxChannel1;
					}
				case 2 :
					{
						return Types.EmaxChannel2;
					}
				case 3 :
					{
						return Types.EmaxChannel3;
					}
				case 4 :
					{
						return Types.EmaxChannel4;
					}
				case 5 :
					{
						return Types.EmaxChannel5;
					}
				case 6 :
					{
						return Types.EmaxChannel6;
					}
				case 7 :
					{
						return Types.EmaxChannel7;
					}
				case 8 :
					{
						return Types.EmaxChannel8;
					}
				case 9 :
					{
						return Types.EmaxChannel9;
					}
				case 10 :
					{
						return Types.EmaxChannel10;
					}
				case 11 :
					{
						return Types.EmaxChannel11;
					}
				case 12 :
					{
						return Types.EmaxChannel12;
					}
				case 13 :
					{
						return Types.EmaxChannel13;
					}
				case 14 :
					{
						return Types.EmaxChannel14;
					}
				case 15 :
					{
						return Types.EmaxChannel15;
					}
				case 16 :
					{
						return Types.EmaxChannel16;
					}
				case 17 :
					{
						return Types.EmaxChannel17;
					}
				case 18 :
					{
						return Types.EmaxChannel18;
					}
				case 19 :
					{
						return Types.EmaxChannel19;
					}
				case 20 :
					{
						return Types.EmaxChannel20;
					}
				case 21 :
					{
						return Types.EmaxChannel21;
					}
				case 22 :
					{
						return Types.EmaxChannel22;
					}
				case 23 :
					{
						return Types.EmaxChannel23;
					}
				case 24 :
					{
						return Types.EmaxChannel24;
					}
				case 25 :
					{
						return Types.EmaxChannel25;
					}
				case 26 :
					{
						return Types.EmaxChannel26;
					}
				case 27 :
					{
						return Types.EmaxChannel27;
					}
				case 28 :
					{
						return Types.EmaxChannel28;
					}
				case 29 :
					{
						return Types.EmaxChannel29;
					}
				case 30 :
					{
						return Types.EmaxChannel30;
					}
				case 31 :
					{
						return Types.EmaxChannel31;
					}
				case 32 :
					{
						return Types.EmaxChannel32;
					}
				// Covers 0, negatives and 33 or more.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 8 onto MarkerProfiBus1 to MarkerProfiBus8; any other value gives
	 * null.
	 */
	private static Types methodMarkerProfiBus(IType v){
		Types ret = null;
		// Same single-level index pattern, with no generic constant to fall back on.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.MarkerProfiBus1;
					}
				case 2 :
					{
						return Types.MarkerProfiBus2;
					}
				case 3 :
					{
						return Types.MarkerProfiBus3;
					}
				case 4 :
					{
						return Types.MarkerProfiBus4;
					}
				case 5 :
					{
						return Types.MarkerProfiBus5;
					}
				case 6 :
					{
						return Types.MarkerProfiBus6;
					}
				case 7 :
					{
						return Types.MarkerProfiBus7;
					}
				case 8 :
					{
						return Types.MarkerProfiBus8;
					}
				// Example: index 9 → null result.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 64 onto MarkerUserDefined1 to MarkerUserDefined64, without zero
	 * padding; outside that range, or without an IIndex, the result is null.
	 */
	private static Types methodMarkerUserDefined(IType v){
		Types ret = null;
		// The wide range still has no fallback, so callers see null for index 65.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.MarkerUserDefined1;
					}
				case 2 :
					{
						return Types.MarkerUserDefined2;
					}
				case 3 :
					{
						return Types.MarkerUserDefined3;
					}
				case 4 :
					{
						return Types.MarkerUserDefined4;
					}
				case 5 :
					{
						return Types.MarkerUserDefined5;
					}
				case 6 :
					{
						return Types.MarkerUserDefined6;
					}
				case 7 :
					{
						return Types.MarkerUserDefined7;
					}
				case 8 :
					{
						return Types.MarkerUserDefined8;
					}
				case 9 :
					{
						return Types.MarkerUserDefined9;
					}
				case 10 :
					{
						return Types.MarkerUserDefined10;
					}
				case 11 :
					{
						return Types.MarkerUserDefined11;
					}
				case 12 :
					{
						return Types.MarkerUserDefined12;
					}
				case 13 :
					{
						return Types.MarkerUserDefined13;
					}
				case 14 :
					{
						return Types.MarkerUserDefined14;
					}
				case 15 :
					{
						return Types.MarkerUserDefined15;
					}
				case 16 :
					{
						return Types.MarkerUserDefined16;
					}
				case 17 :
					{
						return Types.MarkerUserDefined17;
					}
				case 18 :
					{
						return Types.MarkerUserDefined18;
					}
				case 19 :
					{
						return Types.MarkerUserDefined19;
					}
				case 20 :
					{
						return Types.MarkerUserDefined20;
					}
				case 21 :
					{
						return Types.MarkerUserDefined21;
					}
				case 22 :
					{
						return Types.MarkerUserDefined22;
					}
				case 23 :
					{
						return Types.MarkerUserDefined23;
					}
				case 24 :
					{
						return Types.MarkerUserDefined24;
					}
				case 25 :
					{
						return Types.MarkerUserDefined25;
					}
				case 26 :
					{
						return Types.MarkerUserDefined26;
					}
				case 27 :
					{
						return Types.MarkerUserDefined27;
					}
				case 28 :
					{
						return Types.MarkerUserDefined28;
					}
				case 29 :
					{
						return Types.MarkerUserDefined29;
					}
				case 30 :
					{
						return Types.MarkerUserDefined30;
					}
				case 31 :
					{
						return Types.MarkerUserDefined31;
					}
				case 32 :
					{
						return Types.MarkerUserDefined32;
					}
				case 33 :
					{
						return Types.MarkerUserDefined33;
					}
				case 34 :
					{
						return Types.MarkerUserDefined34;
					}
				case 35 :
					{
						return Types.MarkerUserDefined35;
					}
				case 36 :
					{
						return Types.MarkerUserDefined36;
					}
				case 37 :
					{
						return Types.MarkerUserDefined37;
					}
				case 38 :
					{
						return Types.MarkerUserDefined38;
					}
				case 39 :
					{
						return Types.MarkerUserDefined39;
					}
				case 40 :
					{
						return Types.MarkerUserDefined40;
					}
				case 41 :
					{
						return Types.MarkerUserDefined41;
					}
				case 42 :
					{
						return Types.MarkerUserDefined42;
					}
				case 43 :
					{
						return Types.MarkerUserDefined43;
					}
				case 44 :
					{
						return Types.MarkerUserDefined44;
					}
				case 45 :
					{
						return Types.MarkerUserDefined45;
					}
				case 46 :
					{
						return Types.MarkerUserDefined46;
					}
				case 47 :
					{
						return Types.MarkerUserDefined47;
					}
				case 48 :
					{
						return Types.MarkerUserDefined48;
					}
				case 49 :
					{
						return Types.MarkerUserDefined49;
					}
				case 50 :
					{
						return Types.MarkerUserDefined50;
					}
				case 51 :
					{
						return Types.MarkerUserDefined51;
					}
				case 52 :
					{
						return Types.MarkerUserDefined52;
					}
				case 53 :
					{
						return Types.MarkerUserDefined53;
					}
				case 54 :
					{
						return Types.MarkerUserDefined54;
					}
				case 55 :
					{
						return Types.MarkerUserDefined55;
					}
				case 56 :
					{
						return Types.MarkerUserDefined56;
					}
				case 57 :
					{
						return Types.MarkerUserDefined57;
					}
				case 58 :
					{
						return Types.MarkerUserDefined58;
					}
				case 59 :
					{
						return Types.MarkerUserDefined59;
					}
				case 60 :
					{
						return Types.MarkerUserDefined60;
					}
				case 61 :
					{
						return Types.MarkerUserDefined61;
					}
				case 62 :
					{
						return Types.MarkerUserDefined62;
					}
				case 63 :
					{
						return Types.MarkerUserDefined63;
					}
				case 64 :
					{
						return Types.MarkerUserDefined64;
					}
				// Covers 0, negatives and 65 or more.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 8 onto Timer1 to Timer8; "ClockTimer" is a separate name with its
	 * own 24-entry range.
	 */
	private static Types methodTimer(IType v){
		Types ret = null;
		// An unmatched or absent index gives a null return.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.Timer1;
					}
				case 2 :
					{
						return Types.Timer2;
					}
				case 3 :
					{
						return Types.Timer3;
					}
				case 4 :
					{
						return Types.Timer4;
					}
				case 5 :
					{
						return Types.Timer5;
					}
				case 6 :
					{
						return Types.Timer6;
					}
				case 7 :
					{
						return Types.Timer7;
					}
				case 8 :
					{
						return Types.Timer8;
					}
				// Example: index 9 falls here and yields null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 6 onto Integrator1 to Integrator6; index 7 or no IIndex gives null.
	 */
	private static Types methodIntegrator(IType v){
		Types ret = null;
		// Single-level index lookup with no fallback constant.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.Integrator1;
					}
				case 2 :
					{
						return Types.Integrator2;
					}
				case 3 :
					{
						return Types.Integrator3;
					}
				case 4 :
					{
						return Types.Integrator4;
					}
				case 5 :
					{
						return Types.Integrator5;
					}
				case 6 :
					{
						return Types.Integrator6;
					}
				// Covers everything outside 1..6.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 6 onto Operator1 to Operator6, the same range as the integrators;
	 * other values give null.
	 */
	private static Types methodOperator(IType v){
		Types ret = null;
		// Unmatched indexes surface as null through the map and orElse(null) pair.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.Operator1;
					}
				case 2 :
					{
						return Types.Operator2;
					}
				case 3 :
					{
						return Types.Operator3;
					}
				case 4 :
					{
						return Types.Operator4;
					}
				case 5 :
					{
						return Types.Operator5;
					}
				case 6 :
					{
						return Types.Operator6;
					}
				// Example: index 0 → null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Only two constants exist: index 1 gives EmaxAnalogueOut1 and index 2 gives EmaxAnalogueOut2;
	 * anything else gives null.
	 */
	private static Types methodEmaxAnalogueOut(IType v){
		Types ret = null;
		// Single-level lookup; a tag without an IIndex yields null.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.EmaxAnalogueOut1;
					}
				case 2 :
					{
						return Types.EmaxAnalogueOut2;
					}
				// Covers every value other than 1 and 2.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 32 onto ComparatorGroup01 to ComparatorGroup32, with two-digit
	 * numbers; a miss gives null. This family is unrelated to the Comparator01 fallbacks produced
	 * by the "Comparator" helper.
	 */
	private static Types methodComparatorGroup(IType v){
		Types ret = null;
		// Same index stage as the other helpers; the result is null whenever the switch does not
		// match.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.ComparatorGroup01;
					}
				case 2 :
					{
						return Types.ComparatorGroup02;
					}
				case 3 :
					{
						return Types.ComparatorGroup03;
					}
				case 4 :
					{
						return Types.ComparatorGroup04;
					}
				case 5 :
					{
						return Types.ComparatorGroup05;
					}
				case 6 :
					{
						return Types.ComparatorGroup06;
					}
				case 7 :
					{
						return Types.ComparatorGroup07;
					}
				case 8 :
					{
						return Types.ComparatorGroup08;
					}
				case 9 :
					{
						return Types.ComparatorGroup09;
					}
				case 10 :
					{
						return Types.ComparatorGroup10;
					}
				case 11 :
					{
						return Types.ComparatorGroup11;
					}
				case 12 :
					{
						return Types.ComparatorGroup12;
					}
				case 13 :
					{
						return Types.ComparatorGroup13;
					}
				case 14 :
					{
						return Types.ComparatorGroup14;
					}
				case 15 :
					{
						return Types.ComparatorGroup15;
					}
				case 16 :
					{
						return Types.ComparatorGroup16;
					}
				case 17 :
					{
						return Types.ComparatorGroup17;
					}
				case 18 :
					{
						return Types.ComparatorGroup18;
					}
				case 19 :
					{
						return Types.ComparatorGroup19;
					}
				case 20 :
					{
						return Types.ComparatorGroup20;
					}
				case 21 :
					{
						return Types.ComparatorGroup21;
					}
				case 22 :
					{
						return Types.ComparatorGroup22;
					}
				case 23 :
					{
						return Types.ComparatorGroup23;
					}
				case 24 :
					{
						return Types.ComparatorGroup24;
					}
				case 25 :
					{
						return Types.ComparatorGroup25;
					}
				case 26 :
					{
						return Types.ComparatorGroup26;
					}
				case 27 :
					{
						return Types.ComparatorGroup27;
					}
				case 28 :
					{
						return Types.ComparatorGroup28;
					}
				case 29 :
					{
						return Types.ComparatorGroup29;
					}
				case 30 :
					{
						return Types.ComparatorGroup30;
					}
				case 31 :
					{
						return Types.ComparatorGroup31;
					}
				case 32 :
					{
						return Types.ComparatorGroup32;
					}
				// Example: index 33 → null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 64 onto DataArray01 to DataArray64, with two-digit numbers; index 65
	 * or no IIndex gives null.
	 */
	private static Types methodDataArray(IType v){
		Types ret = null;
		// There is no generic DataArray fallback, so a miss is returned as null.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.DataArray01;
					}
				case 2 :
					{
						return Types.DataArray02;
					}
				case 3 :
					{
						return Types.DataArray03;
					}
				case 4 :
					{
						return Types.DataArray04;
					}
				case 5 :
					{
						return Types.DataArray05;
					}
				case 6 :
					{
						return Types.DataArray06;
					}
				case 7 :
					{
						return Types.DataArray07;
					}
				case 8 :
					{
						return Types.DataArray08;
					}
				case 9 :
					{
						return Types.DataArray09;
					}
				case 10 :
					{
						return Types.DataArray10;
					}
				case 11 :
					{
						return Types.DataArray11;
					}
				case 12 :
					{
						return Types.DataArray12;
					}
				case 13 :
					{
						return Types.DataArray13;
					}
				case 14 :
					{
						return Types.DataArray14;
					}
				case 15 :
					{
						return Types.DataArray15;
					}
				case 16 :
					{
						return Types.DataArray16;
					}
				case 17 :
					{
						return Types.DataArray17;
					}
				case 18 :
					{
						return Types.DataArray18;
					}
				case 19 :
					{
						return Types.DataArray19;
					}
				case 20 :
					{
						return Types.DataArray20;
					}
				case 21 :
					{
						return Types.DataArray21;
					}
				case 22 :
					{
						return Types.DataArray22;
					}
				case 23 :
					{
						return Types.DataArray23;
					}
				case 24 :
					{
						return Types.DataArray24;
					}
				case 25 :
					{
						return Types.DataArray25;
					}
				case 26 :
					{
						return Types.DataArray26;
					}
				case 27 :
					{
						return Types.DataArray27;
					}
				case 28 :
					{
						return Types.DataArray28;
					}
				case 29 :
					{
						return Types.DataArray29;
					}
				case 30 :
					{
						return Types.DataArray30;
					}
				case 31 :
					{
						return Types.DataArray31;
					}
				case 32 :
					{
						return Types.DataArray32;
					}
				case 33 :
					{
						return Types.DataArray33;
					}
				case 34 :
					{
						return Types.DataArray34;
					}
				case 35 :
					{
						return Types.DataArray35;
					}
				case 36 :
					{
						return Types.DataArray36;
					}
				case 37 :
					{
						return Types.DataArray37;
					}
				case 38 :
					{
						return Types.DataArray38;
					}
				case 39 :
					{
						return Types.DataArray39;
					}
				case 40 :
					{
						return Types.DataArray40;
					}
				case 41 :
					{
						return Types.DataArray41;
					}
				case 42 :
					{
						return Types.DataArray42;
					}
				case 43 :
					{
						return Types.DataArray43;
					}
				case 44 :
					{
						return Types.DataArray44;
					}
				case 45 :
					{
						return Types.DataArray45;
					}
				case 46 :
					{
						return Types.DataArray46;
					}
				case 47 :
					{
						return Types.DataArray47;
					}
				case 48 :
					{
						return Types.DataArray48;
					}
				case 49 :
					{
						return Types.DataArray49;
					}
				case 50 :
					{
						return Types.DataArray50;
					}
				case 51 :
					{
						return Types.DataArray51;
					}
				case 52 :
					{
						return Types.DataArray52;
					}
				case 53 :
					{
						return Types.DataArray53;
					}
				case 54 :
					{
						return Types.DataArray54;
					}
				case 55 :
					{
						return Types.DataArray55;
					}
				case 56 :
					{
						return Types.DataArray56;
					}
				case 57 :
					{
						return Types.DataArray57;
					}
				case 58 :
					{
						return Types.DataArray58;
					}
				case 59 :
					{
						return Types.DataArray59;
					}
				case 60 :
					{
						return Types.DataArray60;
					}
				case 61 :
					{
						return Types.DataArray61;
					}
				case 62 :
					{
						return Types.DataArray62;
					}
				case 63 :
					{
						return Types.DataArray63;
					}
				case 64 :
					{
						return Types.DataArray64;
					}
				// Covers 0, negatives and 65 or more.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Always Types.Neutral; v is not read.
	 */
	private static Types methodNeutral(IType v){
		Types ret = null;
		ret = ret == null ? Types.Neutral : ret;
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 36 onto Input01 to Input36, with two-digit numbers; index 37 or no
	 * IIndex gives null. "AuxInput" and "MultiFunctionalInput" reach different helpers.
	 */
	private static Types methodInput(IType v){
		Types ret = null;
		// Unmatched and missing indexes both end as null.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.Input01;
					}
				case 2 :
					{
						return Types.Input02;
					}
				case 3 :
					{
						return Types.Input03;
					}
				case 4 :
					{
						return Types.Input04;
					}
				case 5 :
					{
						return Types.Input05;
					}
				case 6 :
					{
						return Types.Input06;
					}
				case 7 :
					{
						return Types.Input07;
					}
				case 8 :
					{
						return Types.Input08;
					}
				case 9 :
					{
						return Types.Input09;
					}
				case 10 :
					{
						return Types.Input10;
					}
				case 11 :
					{
						return Types.Input11;
					}
				case 12 :
					{
						return Types.Input12;
					}
				case 13 :
					{
						return Types.Input13;
					}
				case 14 :
					{
						return Types.Input14;
					}
				case 15 :
					{
						return Types.Input15;
					}
				case 16 :
					{
						return Types.Input16;
					}
				case 17 :
					{
						return Types.Input17;
					}
				case 18 :
					{
						return Types.Input18;
					}
				case 19 :
					{
						return Types.Input19;
					}
				case 20 :
					{
						return Types.Input20;
					}
				case 21 :
					{
						return Types.Input21;
					}
				case 22 :
					{
						return Types.Input22;
					}
				case 23 :
					{
						return Types.Input23;
					}
				case 24 :
					{
						return Types.Input24;
					}
				case 25 :
					{
						return Types.Input25;
					}
				case 26 :
					{
						return Types.Input26;
					}
				case 27 :
					{
						return Types.Input27;
					}
				case 28 :
					{
						return Types.Input28;
					}
				case 29 :
					{
						return Types.Input29;
					}
				case 30 :
					{
						return Types.Input30;
					}
				case 31 :
					{
						return Types.Input31;
					}
				case 32 :
					{
						return Types.Input32;
					}
				case 33 :
					{
						return Types.Input33;
					}
				case 34 :
					{
						return Types.Input34;
					}
				case 35 :
					{
						return Types.Input35;
					}
				case 36 :
					{
						return Types.Input36;
					}
				// Example: index 37 → null → getType returns Optional.empty().
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 10 onto AnalogueIn01 to AnalogueIn10; other values give null. The
	 * single "AnalogueIn20mA" constant comes from a different name.
	 */
	private static Types methodAnalogueIn(IType v){
		Types ret = null;
		// Single-level lookup without a fallback constant.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.AnalogueIn01;
					}
				case 2 :
					{
						return Types.AnalogueIn02;
					}
				case 3 :
					{
						return Types.AnalogueIn03;
					}
				case 4 :
					{
						return Types.AnalogueIn04;
					}
				case 5 :
					{
						return Types.AnalogueIn05;
					}
				case 6 :
					{
						return Types.AnalogueIn06;
					}
				case 7 :
					{
						return Types.AnalogueIn07;
					}
				case 8 :
					{
						return Types.AnalogueIn08;
					}
				case 9 :
					{
						return Types.AnalogueIn09;
					}
				case 10 :
					{
						return Types.AnalogueIn10;
					}
				// Covers everything outside 1..10.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 10 onto AnalogueValue01 to AnalogueValue10; a miss gives null.
	 */
	private static Types methodAnalogueValue(IType v){
		Types ret = null;
		// The same single-level pattern as the analogue inputs, with its own constant family.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.AnalogueValue01;
					}
				case 2 :
					{
						return Types.AnalogueValue02;
					}
				case 3 :
					{
						return Types.AnalogueValue03;
					}
				case 4 :
					{
						return Types.AnalogueValue04;
					}
				case 5 :
					{
						return Types.AnalogueValue05;
					}
				case 6 :
					{
						return Types.AnalogueValue06;
					}
				case 7 :
					{
						return Types.AnalogueValue07;
					}
				case 8 :
					{
						return Types.AnalogueValue08;
					}
				case 9 :
					{
						return Types.AnalogueValue09;
					}
				case 10 :
					{
						return Types.AnalogueValue10;
					}
				// Example: index 11 → null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 12 onto Output01 to Output12, with two-digit numbers. A miss gives
	 * null, and "AlarmOutput" is handled separately.
	 */
	private static Types methodOutput(IType v){
		Types ret = null;
		// A tag without an IIndex yields null here.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.Output01;
					}
				case 2 :
					{
						return Types.Output02;
					}
				case 3 :
					{
						return Types.Output03;
					}
				case 4 :
					{
						return Types.Output04;
					}
				case 5 :
					{
						return Types.Output05;
					}
				case 6 :
					{
						return Types.Output06;
					}
				case 7 :
					{
						return Types.Output07;
					}
				case 8 :
					{
						return Types.Output08;
					}
				case 9 :
					{
						return Types.Output09;
					}
				case 10 :
					{
						return Types.Output10;
					}
				case 11 :
					{
						return Types.Output11;
					}
				case 12 :
					{
						return Types.Output12;
					}
				// Covers 0, negatives and 13 or more.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Always Types.AlarmOutput; no index is read.
	 */
	private static Types methodAlarmOutput(IType v){
		Types ret = null;
		ret = ret == null ? Types.AlarmOutput : ret;
		return ret;
	}

	/**
	 * Always Types.RemoteModbus; no index is read.
	 */
	private static Types methodRemoteModbus(IType v){
		Types ret = null;
		ret = ret == null ? Types.RemoteModbus : ret;
		return ret;
	}

	/**
	 * Always Types.Total; no index is read.
	 */
	private static Types methodTotal(IType v){
		Types ret = null;
		ret = ret == null ? Types.Total : ret;
		return ret;
	}

	/**
	 * Always Types.L6, handled apart from L1 to L5 in the dispatcher but in the same fixed way.
	 */
	private static Types methodL6(IType v){
		Types ret = null;
		ret = ret == null ? Types.L6 : ret;
		return ret;
	}

	/**
	 * Always Types.SUM13ARTH, distinct from the plain SUM13 constant.
	 */
	private static Types methodSUM13ARTH(IType v){
		Types ret = null;
		ret = ret == null ? Types.SUM13ARTH : ret;
		return ret;
	}

	/**
	 * Always Types.AnalysisChannel; unlike "SumChannel", it has no numbered variants here.
	 */
	private static Types methodAnalysisChannel(IType v){
		Types ret = null;
		ret = ret == null ? Types.AnalysisChannel : ret;
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 10 onto SumChannel1 to SumChannel10, without zero padding; a miss
	 * gives null.
	 */
	private static Types methodSumChannel(IType v){
		Types ret = null;
		// Single-level lookup; index 11 or a missing IIndex yields null.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.SumChannel1;
					}
				case 2 :
					{
						return Types.SumChannel2;
					}
				case 3 :
					{
						return Types.SumChannel3;
					}
				case 4 :
					{
						return Types.SumChannel4;
					}
				case 5 :
					{
						return Types.SumChannel5;
					}
				case 6 :
					{
						return Types.SumChannel6;
					}
				case 7 :
					{
						return Types.SumChannel7;
					}
				case 8 :
					{
						return Types.SumChannel8;
					}
				case 9 :
					{
						return Types.SumChannel9;
					}
				case 10 :
					{
						return Types.SumChannel10;
					}
				// Example: index 0 → null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Two-level lookup for relays with lettered contacts. The first IIndex (1 or 2) picks the
	 * relay; a second IIndex, looked up on the first index object, picks contact a, b or c from 1,
	 * 2 or 3. A missing or unmatched second index falls back to the relay's "a" contact. Any other
	 * first index, or no IIndex at all, gives null.
	 */
	private static Types methodRelayOut(IType v){
		Types ret = null;
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						// Relay 1: sub-index 2 gives RelayOut1b. Sub-index 9, or no nested IIndex,
						// empties the inner Optional, and orElse returns RelayOut1a.
						return idx.lookup(IIndex.class).map(idx2 -> {
							switch (idx2.getIndex()){
								case 1 :
									{
										return Types.RelayOut1a;
									}
								case 2 :
									{
										return Types.RelayOut1b;
									}
								case 3 :
									{
										return Types.RelayOut1c;
									}
								// The inner null becomes RelayOut1a through orElse, so this relay
								// never yields null.
								default :
									{
										return null;
									}
							}
						}).orElse(Types.RelayOut1a);
					}
				case 2 :
					{
						// Relay 2 follows the same rule; for example, (2, 3) gives RelayOut2c and
						// (2, 9) gives RelayOut2a.
						return idx.lookup(IIndex.class).map(idx2 -> {
							switch (idx2.getIndex()){
								case 1 :
									{
										return Types.RelayOut2a;
									}
								case 2 :
									{
										return Types.RelayOut2b;
									}
								case 3 :
									{
										return Types.RelayOut2c;
									}
								default :
									{
										return null;
									}
							}
						}).orElse(Types.RelayOut2a);
					}
				// First indexes other than 1 and 2 have no relay, so the method returns null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Always Types.AuxInput, a different constant from the "Aux" name's Types.Aux.
	 */
	private static Types methodAuxInput(IType v){
		Types ret = null;
		ret = ret == null ? Types.AuxInput : ret;
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 4 onto MultiFunctionalInput1 to MultiFunctionalInput4; other values
	 * give null.
	 */
	private static Types methodMultiFunctionalInput(IType v){
		Types ret = null;
		// Single-level lookup with no fallback.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.MultiFunctionalInput1;
					}
				case 2 :
					{
						return Types.MultiFunctionalInput2;
					}
				case 3 :
					{
						return Types.MultiFunctionalInput3;
					}
				case 4 :
					{
						return Types.MultiFunctionalInput4;
					}
				// Example: index 5 → null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Index 1 or 2 gives the unlettered RelayOut1 or RelayOut2. This helper reads no second level,
	 * unlike the "RelayOut" helper, and any other value gives null.
	 */
	private static Types methodRelayOutput(IType v){
		Types ret = null;
		// Only the first IIndex is read, even when the tag nests another.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.RelayOut1;
					}
				case 2 :
					{
						return Types.RelayOut2;
					}
				// Covers every value other than 1 and 2.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Always Types.MaxValue123; v is not read.
	 */
	private static Types methodMaxValue123(IType v){
		Types ret = null;
		ret = ret == null ? Types.MaxValue123 : ret;
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 12 onto MeterCountIO1 to MeterCountIO12; index 13 or no IIndex gives
	 * null.
	 */
	private static Types methodMeterCountIO(IType v){
		Types ret = null;
		// A miss in the switch and an absent index give the same null result.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.MeterCountIO1;
					}
				case 2 :
					{
						return Types.MeterCountIO2;
					}
				case 3 :
					{
						return Types.MeterCountIO3;
					}
				case 4 :
					{
						return Types.MeterCountIO4;
					}
				case 5 :
					{
						return Types.MeterCountIO5;
					}
				case 6 :
					{
						return Types.MeterCountIO6;
					}
				case 7 :
					{
						return Types.MeterCountIO7;
					}
				case 8 :
					{
						return Types.MeterCountIO8;
					}
				case 9 :
					{
						return Types.MeterCountIO9;
					}
				case 10 :
					{
						return Types.MeterCountIO10;
					}
				case 11 :
					{
						return Types.MeterCountIO11;
					}
				case 12 :
					{
						return Types.MeterCountIO12;
					}
				// Covers 0, negatives and 13 or more.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 40 onto ExtHeatMeter1 to ExtHeatMeter40, without zero padding; a
	 * miss gives null.
	 */
	private static Types methodExtHeatMeter(IType v){
		Types ret = null;
		// Single-level lookup; there is no generic ExtHeatMeter constant to fall back on.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.ExtHeatMeter1;
					}
				case 2 :
					{
						return Types.ExtHeatMeter2;
					}
				case 3 :
					{
						return Types.ExtHeatMeter3;
					}
				case 4 :
					{
						return Types.ExtHeatMeter4;
					}
				case 5 :
					{
						return Types.ExtHeatMeter5;
					}
				case 6 :
					{
						return Types.ExtHeatMeter6;
					}
				case 7 :
					{
						return Types.ExtHeatMeter7;
					}
				case 8 :
					{
						return Types.ExtHeatMeter8;
					}
				case 9 :
					{
						return Types.ExtHeatMeter9;
					}
				case 10 :
					{
						return Types.ExtHeatMeter10;
					}
				case 11 :
					{
						return Types.ExtHeatMeter11;
					}
				case 12 :
					{
						return Types.ExtHeatMeter12;
					}
				case 13 :
					{
						return Types.ExtHeatMeter13;
					}
				case 14 :
					{
						return Types.ExtHeatMeter14;
					}
				case 15 :
					{
						return Types.ExtHeatMeter15;
					}
				case 16 :
					{
						return Types.ExtHeatMeter16;
					}
				case 17 :
					{
						return Types.ExtHeatMeter17;
					}
				case 18 :
					{
						return Types.ExtHeatMeter18;
					}
				case 19 :
					{
						return Types.ExtHeatMeter19;
					}
				case 20 :
					{
						return Types.ExtHeatMeter20;
					}
				case 21 :
					{
						return Types.ExtHeatMeter21;
					}
				case 22 :
					{
						return Types.ExtHeatMeter22;
					}
				case 23 :
					{
						return Types.ExtHeatMeter23;
					}
				case 24 :
					{
						return Types.ExtHeatMeter24;
					}
				case 25 :
					{
						return Types.ExtHeatMeter25;
					}
				case 26 :
					{
						return Types.ExtHeatMeter26;
					}
				case 27 :
					{
						return Types.ExtHeatMeter27;
					}
				case 28 :
					{
						return Types.ExtHeatMeter28;
					}
				case 29 :
					{
						return Types.ExtHeatMeter29;
					}
				case 30 :
					{
						return Types.ExtHeatMeter30;
					}
				case 31 :
					{
						return Types.ExtHeatMeter31;
					}
				case 32 :
					{
						return Types.ExtHeatMeter32;
					}
				case 33 :
					{
						return Types.ExtHeatMeter33;
					}
				case 34 :
					{
						return Types.ExtHeatMeter34;
					}
				case 35 :
					{
						return Types.ExtHeatMeter35;
					}
				case 36 :
					{
						return Types.ExtHeatMeter36;
					}
				case 37 :
					{
						return Types.ExtHeatMeter37;
					}
				case 38 :
					{
						return Types.ExtHeatMeter38;
					}
				case 39 :
					{
						return Types.ExtHeatMeter39;
					}
				case 40 :
					{
						return Types.ExtHeatMeter40;
					}
				// Example: index 41 → null.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 16 onto ExtMeterCount1 to ExtMeterCount16; other values give null.
	 */
	private static Types methodExtMeterCount(IType v){
		Types ret = null;
		// The same single-level pattern as the heat meters, with a shorter range.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.ExtMeterCount1;
					}
				case 2 :
					{
						return Types.ExtMeterCount2;
					}
				case 3 :
					{
						return Types.ExtMeterCount3;
					}
				case 4 :
					{
						return Types.ExtMeterCount4;
					}
				case 5 :
					{
						return Types.ExtMeterCount5;
					}
				case 6 :
					{
						return Types.ExtMeterCount6;
					}
				case 7 :
					{
						return Types.ExtMeterCount7;
					}
				case 8 :
					{
						return Types.ExtMeterCount8;
					}
				case 9 :
					{
						return Types.ExtMeterCount9;
					}
				case 10 :
					{
						return Types.ExtMeterCount10;
					}
				case 11 :
					{
						return Types.ExtMeterCount11;
					}
				case 12 :
					{
						return Types.ExtMeterCount12;
					}
				case 13 :
					{
						return Types.ExtMeterCount13;
					}
				case 14 :
					{
						return Types.ExtMeterCount14;
					}
				case 15 :
					{
						return Types.ExtMeterCount15;
					}
				case 16 :
					{
						return Types.ExtMeterCount16;
					}
				// Covers everything outside 1..16.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Maps IIndex values 1 to 125 onto Comparison001 to Comparison125; these constants use
	 * three-digit numbers, so index 7 gives Comparison007. Index 126, 0, or a missing IIndex gives
	 * null.
	 */
	private static Types methodComparison(IType v){
		Types ret = null;
		// The widest single-level range in the class, still without a fallback constant.
		ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()){
				case 1 :
					{
						return Types.Comparison001;
					}
				case 2 :
					{
						return Types.Comparison002;
					}
				case 3 :
					{
						return Types.Comparison003;
					}
				case 4 :
					{
						return Types.Comparison004;
					}
				case 5 :
					{
						return Types.Comparison005;
					}
				case 6 :
					{
						return Types.Comparison006;
					}
				case 7 :
					{
						return Types.Comparison007;
					}
				case 8 :
					{
						return Types.Comparison008;
					}
				case 9 :
					{
						return Types.Comparison009;
					}
				case 10 :
					{
						return Types.Comparison010;
					}
				case 11 :
					{
						return Types.Comparison011;
					}
				case 12 :
					{
						return Types.Comparison012;
					}
				case 13 :
					{
						return Types.Comparison013;
					}
				case 14 :
					{
						return Types.Comparison014;
					}
				case 15 :
					{
						return Types.Comparison015;
					}
				case 16 :
					{
						return Types.Comparison016;
					}
				case 17 :
					{
						return Types.Comparison017;
					}
				case 18 :
					{
						return Types.Comparison018;
					}
				case 19 :
					{
						return Types.Comparison019;
					}
				case 20 :
					{
						return Types.Comparison020;
					}
				case 21 :
					{
						return Types.Comparison021;
					}
				case 22 :
					{
						return Types.Comparison022;
					}
				case 23 :
					{
						return Types.Comparison023;
					}
				case 24 :
					{
						return Types.Comparison024;
					}
				case 25 :
					{
						return Types.Comparison025;
					}
				case 26 :
					{
						return Types.Comparison026;
					}
				case 27 :
					{
						return Types.Comparison027;
					}
				case 28 :
					{
						return Types.Comparison028;
					}
				case 29 :
					{
						return Types.Comparison029;
					}
				case 30 :
					{
						return Types.Comparison030;
					}
				case 31 :
					{
						return Types.Comparison031;
					}
				case 32 :
					{
						return Types.Comparison032;
					}
				case 33 :
					{
						return Types.Comparison033;
					}
				case 34 :
					{
						return Types.Comparison034;
					}
				case 35 :
					{
						return Types.Comparison035;
					}
				case 36 :
					{
						return Types.Comparison036;
					}
				case 37 :
					{
						return Types.Comparison037;
					}
				case 38 :
					{
						return Types.Comparison038;
					}
				case 39 :
					{
						return Types.Comparison039;
					}
				case 40 :
					{
						return Types.Comparison040;
					}
				case 41 :
					{
						return Types.Comparison041;
					}
				case 42 :
					{
						return Types.Comparison042;
					}
				case 43 :
					{
						return Types.Comparison043;
					}
				case 44 :
					{
						return Types.Comparison044;
					}
				case 45 :
					{
						return Types.Comparison045;
					}
				case 46 :
					{
						return Types.Comparison046;
					}
				case 47 :
					{
						return Types.Comparison047;
					}
				case 48 :
					{
						return Types.Comparison048;
					}
				case 49 :
					{
						return Types.Comparison049;
					}
				case 50 :
					{
						return Types.Comparison050;
					}
				case 51 :
					{
						return Types.Comparison051;
					}
				case 52 :
					{
						return Types.Comparison052;
					}
				case 53 :
					{
						return Types.Comparison053;
					}
				case 54 :
					{
						return Types.Comparison054;
					}
				case 55 :
					{
						return Types.Comparison055;
					}
				case 56 :
					{
						return Types.Comparison056;
					}
				case 57 :
					{
						return Types.Comparison057;
					}
				case 58 :
					{
						return Types.Comparison058;
					}
				case 59 :
					{
						return Types.Comparison059;
					}
				case 60 :
					{
						return Types.Comparison060;
					}
				case 61 :
					{
						return Types.Comparison061;
					}
				case 62 :
					{
						return Types.Comparison062;
					}
				case 63 :
					{
						return Types.Comparison063;
					}
				case 64 :
					{
						return Types.Comparison064;
					}
				case 65 :
					{
						return Types.Comparison065;
					}
				case 66 :
					{
						return Types.Comparison066;
					}
				case 67 :
					{
						return Types.Comparison067;
					}
				case 68 :
					{
						return Types.Comparison068;
					}
				case 69 :
					{
						return Types.Comparison069;
					}
				case 70 :
					{
						return Types.Comparison070;
					}
				case 71 :
					{
						return Types.Comparison071;
					}
				case 72 :
					{
						return Types.Comparison072;
					}
				case 73 :
					{
						return Types.Comparison073;
					}
				case 74 :
					{
						return Types.Comparison074;
					}
				case 75 :
					{
						return Types.Comparison075;
					}
				case 76 :
					{
						return Types.Comparison076;
					}
				case 77 :
					{
						return Types.Comparison077;
					}
				case 78 :
					{
						return Types.Comparison078;
					}
				case 79 :
					{
						return Types.Comparison079;
					}
				case 80 :
					{
						return Types.Comparison080;
					}
				case 81 :
					{
						return Types.Comparison081;
					}
				case 82 :
					{
						return Types.Comparison082;
					}
				case 83 :
					{
						return Types.Comparison083;
					}
				case 84 :
					{
						return Types.Comparison084;
					}
				case 85 :
					{
						return Types.Comparison085;
					}
				case 86 :
					{
						return Types.Comparison086;
					}
				case 87 :
					{
						return Types.Comparison087;
					}
				case 88 :
					{
						return Types.Comparison088;
					}
				case 89 :
					{
						return Types.Comparison089;
					}
				case 90 :
					{
						return Types.Comparison090;
					}
				case 91 :
					{
						return Types.Comparison091;
					}
				case 92 :
					{
						return Types.Comparison092;
					}
				case 93 :
					{
						return Types.Comparison093;
					}
				case 94 :
					{
						return Types.Comparison094;
					}
				case 95 :
					{
						return Types.Comparison095;
					}
				case 96 :
					{
						return Types.Comparison096;
					}
				case 97 :
					{
						return Types.Comparison097;
					}
				case 98 :
					{
						return Types.Comparison098;
					}
				case 99 :
					{
						return Types.Comparison099;
					}
				case 100 :
					{
						return Types.Comparison100;
					}
				case 101 :
					{
						return Types.Comparison101;
					}
				case 102 :
					{
						return Types.Comparison102;
					}
				case 103 :
					{
						return Types.Comparison103;
					}
				case 104 :
					{
						return Types.Comparison104;
					}
				case 105 :
					{
						return Types.Comparison105;
					}
				case 106 :
					{
						return Types.Comparison106;
					}
				case 107 :
					{
						return Types.Comparison107;
					}
				case 108 :
					{
						return Types.Comparison108;
					}
				case 109 :
					{
						return Types.Comparison109;
					}
				case 110 :
					{
						return Types.Comparison110;
					}
				case 111 :
					{
						return Types.Comparison111;
					}
				case 112 :
					{
						return Types.Comparison112;
					}
				case 113 :
					{
						return Types.Comparison113;
					}
				case 114 :
					{
						return Types.Comparison114;
					}
				case 115 :
					{
						return Types.Comparison115;
					}
				case 116 :
					{
						return Types.Comparison116;
					}
				case 117 :
					{
						return Types.Comparison117;
					}
				case 118 :
					{
						return Types.Comparison118;
					}
				case 119 :
					{
						return Types.Comparison119;
					}
				case 120 :
					{
						return Types.Comparison120;
					}
				case 121 :
					{
						return Types.Comparison121;
					}
				case 122 :
					{
						return Types.Comparison122;
					}
				case 123 :
					{
						return Types.Comparison123;
					}
				case 124 :
					{
						return Types.Comparison124;
					}
				case 125 :
					{
						return Types.Comparison125;
					}
				// Example: index 126 → null → empty Optional inside the chain → null result.
				default :
					{
						return null;
					}
			}
		}).orElse(null);
		return ret;
	}

	/**
	 * Returns Types.NONE for any argument; reached only when the tag's name is literally "NONE".
	 */
	private static Types methodNONE(IType v){
		Types ret = null;
		ret = ret == null ? Types.NONE : ret;
		return ret;
	}

}

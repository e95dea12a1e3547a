package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implementiert mit statischen Mitteln eine Map zur Umsetzung der im UMG96-RM
 * ermittelten Messwerte in die fuer den SO-Ausgang zulaessigen Valuetypes, und umgekehrt.
 * <br>
 * Eine negative Wertigkeit wird als 'neg. Messwert' interpretiert.
 */

public final class DigitalOutputsS0ValueTypeMap {

	/**
	 * Liste der fuer den digitalen S0-Ausgang moeglichen Messgroessen.
	 */
	private static final Set<ValueType> S0OUT_S0VALUES;
	static {
		
		// Insertion order fixes the selection order: five energy kinds, each for L1, L2, L3 and
		// SUM13. That gives 20 entries, the initial capacity.
		Set<ValueType> myset = new LinkedHashSet<ValueType>(20);
		
		myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L1));
		myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L2));
		myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L3));
		myset.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));
		myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L1));
		myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L2));
		myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.L3));
		myset.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L1));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L2));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.L3));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L1));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L2));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.L3));
		myset.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13));
		myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.L1));
		myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.L2));
		myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.L3));
		myset.add(ValueType.valueOf(Values.ApparentEnergy, Types.SUM13));
		
		// The unmodifiable wrapper is returned directly by getS0ValueTypes, so callers cannot
		// change the list.
		S0OUT_S0VALUES = Collections.unmodifiableSet(myset);
	}
	
	/**
	 * Map fuer (positive) Umsetzung von UMG96-RM-Messgroessen in solche, die ueber den digitalen S0-Ausgang
	 * ausgefuehrt werden koennen.&nbsp;Nicht alle Messwerte, die vom UMG96-RM ermittelt oder ausgegeben werden
	 * sind in dieser Map enthalten !
	 */
	private static final Map<Values, Values> DEVICE2CONFIG_POSEQUIV;
	
	/**
	 * Map fuer Rueckverweise (positive Wertigkeit) von Messgroessen, die ueber den digitalen S0-Ausgang ausgefuehrt werden
	 * koennen auf jene, die vom UMG96-RM ermittelt oder ausgegeben werden.
	 */
	private static final Map<Values,Values> CONFIG2DEVICE_POSEQUIV;

	/**
	 * Map fuer (negative) Umsetzung von UMG96-RM-Messwerten in solche, die ueber den digitalen S0-Ausgang
	 * ausgefuehrt werden koennen.&nbsp;Nicht alle Messwerte, die vom UMG96-RM ermittelt oder ausgegeben werden
	 * sind in dieser Map enthalten !
	 */
	private static final Map<Values, Values> DEVICE2CONFIG_NEGEQUIV;
	
	/**
	 * Map fuer Rueckverweise (negative Wertigkeit) von Messgroessen, die ueber den digitalen S0-Ausgang ausgefuehrt werden
	 * koennen auf jene, die vom UMG96-RM ermittelt oder ausgegeben werden.
	 */
	private static final Map<Values,Values> CONFIG2DEVICE_NEGEQUIV;
	
	
	static {

		// A positive factor maps device power to consumed, inductive or apparent energy. A
		// negative factor maps it to supplied or capacitive energy. Apparent energy has only a
		// positive mapping.
		Map<Values,Values> dev2cfg;
		Map<Values,Values> cfg2dev;
		
		// Positive Wertigkeit finden 
		dev2cfg = new EnumMap<Values, Values>(Values.class);
		cfg2dev = new EnumMap<Values, Values>(Values.class);
		addVtypeMapping(Values.PowerActive, Values.ActiveEnergyConsumed, dev2cfg, cfg2dev);
		addVtypeMapping(Values.PowerReactivefund, Values.ReactiveEnergyInd, dev2cfg, cfg2dev);
		addVtypeMapping(Values.PowerApparent, Values.ApparentEnergy, dev2cfg, cfg2dev);
		DEVICE2CONFIG_POSEQUIV = Collections.unmodifiableMap(dev2cfg);
		CONFIG2DEVICE_POSEQUIV = Collections.unmodifiableMap(cfg2dev);

		
		// Negative Wertigkeit finden 
		dev2cfg = new EnumMap<Values, Values>(Values.class);
		cfg2dev = new EnumMap<Values, Values>(Values.class);
		addVtypeMapping(Values.PowerActive, Values.ActiveEnergySupplied, dev2cfg, cfg2dev);
		addVtypeMapping(Values.PowerReactivefund, Values.ReactiveEnergyCap, dev2cfg, cfg2dev);
		DEVICE2CONFIG_NEGEQUIV = Collections.unmodifiableMap(dev2cfg);
		CONFIG2DEVICE_NEGEQUIV = Collections.unmodifiableMap(cfg2dev);
	}
	
	/**
	 * Privater Konstruktor, da nur statische Methode verwendet werden.
	 */
	private DigitalOutputsS0ValueTypeMap() {
	}
	
	/**
	 * Traegt eine Equivalenz in beide Maps in beide Richtungen ein.
	 * @param devvec Messgroesse des Geraets.
	 * @param condef Messgroesse der Konfiguration.
	 * @param dev2cfg zu befuellende Map von Device2Config.
	 * @param cfg2dev zu befuellende Map von Config2Device.
	 */
	private static void addVtypeMapping(Values devvec, Values condef,
			Map<Values,Values> dev2cfg,
			Map<Values,Values> cfg2dev) {
		
		// Both directions are written together so the two maps stay inverse. A repeated key would
		// overwrite one side only, and the maps would no longer mirror each other.
		dev2cfg.put(devvec, condef);
		cfg2dev.put(condef, devvec);
	}
	
	/**
	 * Liefert die fuer den Digitalen S0-Ausgang moeglichen Valuetypes.
	 * @return Umodifiable Set&lt;ValueType&gt; mit den moeglichen Valuetypes.
	 */
	public static Set<ValueType> getS0ValueTypes() {
		return S0OUT_S0VALUES;
	}

	/**
	 * Liefert eine Equivalenz eines Valuetype vom UMG96-RM auf einen Configuration-Valuetype.
	 * @param vtype Valuetype vom UMG96-RM.
	 * @param factor Wertigkeit; bei negativer Wertigkeit wird die negative Equivalenz verwendet.
	 * @return Valuetype wie er von der Konfiguration benutzt wird oder 
	 *         <STRONG>null</STRONG> wenn keine Umsetzung existiert.
	 */
	public static ValueType equivDev2Cfg(ValueType vtype, double factor) {
		
		ValueType result = null;
		if(vtype != null) {

			Values value = null;
			// A factor of 0 counts as positive. For example, PowerActive gives
			// ActiveEnergyConsumed at 2.5 and ActiveEnergySupplied at -1.
			if((vtype != null) && (factor >= 0)) {
				value = DEVICE2CONFIG_POSEQUIV.get(vtype.getValue());
			} else if (vtype != null) {
				value = DEVICE2CONFIG_NEGEQUIV.get(vtype.getValue());
			}
			
			if(value != null) {
				// The result keeps the input's Types, so an L2 value stays L2.
				result = ValueType.valueOf(value, vtype.getType());
			}
		}
		
		return result;
	}

	
	/**
	 * Liefert eine Equivalenz eines Configuration-Valuetype in einen Valuetype des UMG96-RM
	 * samt Vorzeichen der Wertigkeit.
	 * @param vtype Valuetype der Konfiguration.
	 * @return Entry&lt;ValueType, Float&gt; mit dem Valuetype des UMG96-RM und 1 (positive)
	 *         bzw. -1 (negative Wertigkeit).
	 *         Existiert keine Umsetzung fuer den Valuetype, so wird <STRONG>null</STRONG> geliefert.
	 */
	public static Map.Entry<ValueType, Float> equivCfg2Dev(ValueType vtype) {
		
		Map.Entry<ValueType, Float> result = null;
		
		if(vtype != null) {
			// The positive map is tried first. The two maps share no configuration values, so the
			// sign is unambiguous: ReactiveEnergyCap on L1 gives (PowerReactivefund L1, -1). Null
			// input or an unmapped value gives null.
			Values value = CONFIG2DEVICE_POSEQUIV.get(vtype.getValue());
			if(value != null) {
				result = new AbstractMap.SimpleEntry<ValueType, Float>(
						ValueType.valueOf(value, vtype.getType()), 1F);
			} else {
				value = CONFIG2DEVICE_NEGEQUIV.get(vtype.getValue());
				if(value != null) {
					result = new AbstractMap.SimpleEntry<ValueType, Float>(
							ValueType.valueOf(value, vtype.getType()), -1F);
				}
			}
		}
				
		return result;
	}
}

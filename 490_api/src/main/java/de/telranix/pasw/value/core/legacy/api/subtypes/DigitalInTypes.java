/*
 * Static helpers that map digital inputs to Types constants through ordinal offsets, treating
 * DigitalIn1 to DigitalIn10 and DigitalIn11 to DigitalIn16 as two runs.
 */
package de.telranix.pasw.value.core.legacy.api.subtypes;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.EnumSet;
import java.util.Set;

/** Helper class for converting the types, which have the digital inputs as index */
public final class DigitalInTypes {
	
	private DigitalInTypes() {/* no construction desired */}

	/**
	 * Takes a zero-based index: 0 gives DigitalIn1, 9 gives DigitalIn10, and 12 gives DigitalIn13.
	 */
	public static Types convertDigitalInputIndex2Type( int inputindex ) {
		Types result;
		if (inputindex < 10)
			result = Types.values()[Types.DigitalIn1.ordinal() + inputindex];
		else
			result = Types.values()[Types.DigitalIn11.ordinal() + inputindex - 10];
		return result;
	}
	
	public static Set<Types> getTypesDigitalIn(){
		// Joins both runs into one mutable EnumSet.
		Set<Types> result = EnumSet.range(Types.DigitalIn1, Types.DigitalIn10);
		result.addAll(EnumSet.range(Types.DigitalIn11, Types.DigitalIn16));
		return result;
	}
	
	/**
	 * Returns a one-based number, so DigitalIn1 gives 1 and DigitalIn11 gives 11; any other type
	 * gives 0.
	 */
	public static int convertType2DigitalInputNr(Types type){
		int result = 0;
		if(type.ordinal() >= Types.DigitalIn1.ordinal()  &&  type.ordinal() <= Types.DigitalIn10.ordinal() ){
			result = type.ordinal() - Types.DigitalIn1.ordinal() + 1;
		}else if(type.ordinal() >= Types.DigitalIn11.ordinal()  &&  type.ordinal() <= Types.DigitalIn16.ordinal() ){
			result = type.ordinal() - Types.DigitalIn11.ordinal() + 11;
		}
		return result;
	}
}

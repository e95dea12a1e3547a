/*
 * Enumerates the inputs, outputs and line channels a device can expose, serialized by JAXB under
 * the element name "input". getTranslation builds display labels. For numbered runs (digital
 * inputs, comparator outputs, Emax channels, in/out pins, digital outputs) it joins a bundle label
 * with a 1-based number taken from the distance in ordinals to the run's first constant. For the
 * lettered comparator outputs it splits the name suffix instead. All other constants are looked up
 * by the key "Input." plus their name. Because of this ordinal arithmetic, each numbered run must
 * stay contiguous and in order.
 */
package de.telranix.pasw.device;

import java.util.EnumSet;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.openide.util.NbBundle;

/**
 * All devices and outputs
 *
 */
@XmlRootElement(name = "input")
@XmlEnum
public enum Input {
	//Only TCP
	Overall,
	Main,
	Aux,
	//Only Modbus-Devices
	L1,
	L2,
	L3,
	L4,
	L5,
	// the order of the ranges below is used by getTranslation to compute the index
	DigitalIn1,
	DigitalIn2,
	DigitalIn3,
	DigitalIn4,
	DigitalIn5,
	DigitalIn6,
	DigitalIn7,
	DigitalIn8,
	DigitalIn9,
	DigitalIn10,
	DigitalIn11,
	DigitalIn12,
	DigitalIn13,
	DigitalIn14,
	DigitalIn15,
	DigitalIn16,
	/**
	 * ComparatorOutput1..ComparatorOutput128 form one range; inserting a constant inside it would
	 * shift every number shown after it.
	 */
	ComparatorOutput1,
	ComparatorOutput2,
	ComparatorOutput3,
	ComparatorOutput4,
	ComparatorOutput5,
	ComparatorOutput6,
	ComparatorOutput7,
	ComparatorOutput8,
	ComparatorOutput9,
	ComparatorOutput10,
	ComparatorOutput11,
	ComparatorOutput12,
	ComparatorOutput13,
	ComparatorOutput14,
	ComparatorOutput15,
	ComparatorOutput16,
	ComparatorOutput17,
	ComparatorOutput18,
	ComparatorOutput19,
	ComparatorOutput20,
	ComparatorOutput21,
	ComparatorOutput22,
	ComparatorOutput23,
	ComparatorOutput24,
	ComparatorOutput25,
	ComparatorOutput26,
	ComparatorOutput27,
	ComparatorOutput28,
	ComparatorOutput29,
	ComparatorOutput30,
	ComparatorOutput31,
	ComparatorOutput32,
	ComparatorOutput33,
	ComparatorOutput34,
	ComparatorOutput35,
	ComparatorOutput36,
	ComparatorOutput37,
	ComparatorOutput38,
	ComparatorOutput39,
	ComparatorOutput40,
	ComparatorOutput41,
	ComparatorOutput42,
	ComparatorOutput43,
	ComparatorOutput44,
	ComparatorOutput45,
	ComparatorOutput46,
	ComparatorOutput47,
	ComparatorOutput48,
	ComparatorOutput49,
	ComparatorOutput50,
	ComparatorOutput51,
	ComparatorOutput52,
	ComparatorOutput53,
	ComparatorOutput54,
	ComparatorOutput55,
	ComparatorOutput56,
	ComparatorOutput57,
	ComparatorOutput58,
	ComparatorOutput59,
	ComparatorOutput60,
	ComparatorOutput61,
	ComparatorOutput62,
	ComparatorOutput63,
	ComparatorOutput64,
	ComparatorOutput65,
	ComparatorOutput66,
	ComparatorOutput67,
	ComparatorOutput68,
	ComparatorOutput69,
	ComparatorOutput70,
	ComparatorOutput71,
	ComparatorOutput72,
	ComparatorOutput73,
	ComparatorOutput74,
	ComparatorOutput75,
	ComparatorOutput76,
	ComparatorOutput77,
	ComparatorOutput78,
	ComparatorOutput79,
	ComparatorOutput80,
	ComparatorOutput81,
	ComparatorOutput82,
	ComparatorOutput83,
	ComparatorOutput84,
	ComparatorOutput85,
	ComparatorOutput86,
	ComparatorOutput87,
	ComparatorOutput88,
	ComparatorOutput89,
	ComparatorOutput90,
	ComparatorOutput91,
	ComparatorOutput92,
	ComparatorOutput93,
	ComparatorOutput94,
	ComparatorOutput95,
	ComparatorOutput96,
	ComparatorOutput97,
	ComparatorOutput98,
	ComparatorOutput99,
	ComparatorOutput100,
	ComparatorOutput101,
	ComparatorOutput102,
	ComparatorOutput103,
	ComparatorOutput104,
	ComparatorOutput105,
	ComparatorOutput106,
	ComparatorOutput107,
	ComparatorOutput108,
	ComparatorOutput109,
	ComparatorOutput110,
	ComparatorOutput111,
	ComparatorOutput112,
	ComparatorOutput113,
	ComparatorOutput114,
	ComparatorOutput115,
	ComparatorOutput116,
	ComparatorOutput117,
	ComparatorOutput118,
	ComparatorOutput119,
	ComparatorOutput120,
	ComparatorOutput121,
	ComparatorOutput122,
	ComparatorOutput123,
	ComparatorOutput124,
	ComparatorOutput125,
	ComparatorOutput126,
	ComparatorOutput127,
	ComparatorOutput128,
	/**
	 * The relay, aux and tariff constants are outside every numbered range, so they are translated
	 * by key.
	 */
	RelayOut1a,
	RelayOut1b,
	RelayOut1c,
	RelayOut2a,
	RelayOut2b,
	RelayOut2c,
	AuxInput,
	Tariff1,
	Tariff2,
	/**
	 * These fifteen constants are matched as the range ComparatorOutput1A..ComparatorOutput5C and
	 * are labelled from their names rather than their ordinals.
	 */
	ComparatorOutput1A,
	ComparatorOutput1B,
	ComparatorOutput1C,
	ComparatorOutput2A,
	ComparatorOutput2B,
	ComparatorOutput2C,
	ComparatorOutput3A,
	ComparatorOutput3B,
	ComparatorOutput3C,
	ComparatorOutput4A,
	ComparatorOutput4B,
	ComparatorOutput4C,
	ComparatorOutput5A,
	ComparatorOutput5B,
	ComparatorOutput5C,
	/**
	 * EmaxChannel1..5 are numbered by ordinal like the digital inputs.
	 */
	EmaxChannel1,
	EmaxChannel2,
	EmaxChannel3,
	EmaxChannel4,
	EmaxChannel5,
	/**
	 * L6 is not in any range, so it gets its label from the key "Input.L6".
	 */
	L6,
	InOut1,
	InOut2,
	InOut3,
	InOut4,
	InOut5,
	InOut6,
	InOut7,
	InOut8,
	InOut9,
	InOut10,
	InOut11,
	InOut12,
	InOut13,
	InOut14,
	InOut15,
	InOut16,
	DigitalOut1,
	DigitalOut2,
	DigitalOut3,
	DigitalOut4,
	DigitalOut5,
	DigitalOut6,
	DigitalOut7,
	DigitalOut8,
	DigitalOut9,
	DigitalOut10,
	DigitalOut11,
	DigitalOut12,
	DigitalOut13,
	DigitalOut14,
	DigitalOut15,
	DigitalOut16,
	L2L1,
	L3L2,
	L1L3,
	MainLL;

	/**
	 * Format for a label followed by its index, e.g. label and 3 give "label 3".
	 */
	private static final String STRING_NUMBER = "%s %d";

	public String getTranslation() {
		String result;
		// EnumSet.range includes both ends and follows declaration order. Example: DigitalIn3 is
		// two ordinals after DigitalIn1, so 2 + 1 gives the number 3.
		if (EnumSet.range(DigitalIn1, DigitalIn16).contains(this)) {
			result = String.format(STRING_NUMBER, Bundle.Input_DigitalIn(), this.ordinal() - DigitalIn1.ordinal() + 1);
		} else if (EnumSet.range(ComparatorOutput1, ComparatorOutput128).contains(this)) {
			// ComparatorOutput128 is 127 ordinals past ComparatorOutput1, which yields 128.
			result = String.format(STRING_NUMBER, Bundle.Input_ComparatorOutput(), this.ordinal() - ComparatorOutput1.ordinal() + 1);
		} else if (EnumSet.range(ComparatorOutput1A, ComparatorOutput5C).contains(this)) {
			// "1A" becomes "1 A"
			String indexString = name().substring("ComparatorOutput".length());
			// For ComparatorOutput3B, indexString is "3B" and splits into "3" and "B", giving the
			// comparator label followed by "3 B". The one-character split fits because every index
			// in this range is 1 to 5.
			String text = String.format("%s %s", indexString.substring(0, 1), indexString.substring(1));
			result = String.format("%s %s", Bundle.Input_ComparatorOutput(), text);
		} else if (EnumSet.range(EmaxChannel1, EmaxChannel5).contains(this)) {
			result = String.format(STRING_NUMBER, Bundle.Input_EmaxChannel(), this.ordinal() - EmaxChannel1.ordinal() + 1);
		} else if (EnumSet.range(InOut1, InOut16).contains(this)) {
			// InOut7 is six ordinals after InOut1, so it shows as the in/out label with 7.
			result = String.format(STRING_NUMBER, Bundle.Input_InputOutput(), this.ordinal() - InOut1.ordinal() + 1);
		} else if (EnumSet.range(DigitalOut1, DigitalOut16).contains(this)) {
			// DigitalOut1..16 sit directly after InOut16 but are checked as their own range, so
			// their numbering also restarts at 1.
			result = String.format(STRING_NUMBER, Bundle.Input_DigitalOut(), this.ordinal() - DigitalOut1.ordinal() + 1);
		} else {
			String keyI18N, retI18N;
			// Constants such as Main, L1 or L2L1 use keys like "Input.Main".
			keyI18N = "Input." + this.name();
			try {
				retI18N = NbBundle.getMessage(Input.class, keyI18N);
			} catch (MissingResourceException e) {
				// A missing key logs a warning and shows the raw key rather than failing.
				retI18N = keyI18N;
				Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
			}
			result = retI18N != null ? retI18N : keyI18N;
		}
		return result;
	}
}

/*
 * Gives each localized label key its own static, no-argument accessor that returns the text for
 * the current default locale through NetBeans' NbBundle. Every method passes Bundle.class and a
 * fixed key literal to NbBundle.getMessage, which reads the resource named Bundle in this class's
 * package, so all Types.* and Values.* keys share one properties family. The class holds no state,
 * and each call does a fresh lookup, so a default locale changed at runtime is seen by later
 * calls; any caching belongs to NbBundle. Many quantities come as a trio of full, .Abbr and .Short
 * keys, but several have fewer forms, and some keys contain underscores or differ only in letter
 * case. A key absent from the resource makes the call throw MissingResourceException, which no
 * method here catches.
 */
package de.telranix.pasw.value.impl.format.i18n;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in this package can call the accessors. Every member is static,
 * and the private constructor at the end blocks instances. Passing Bundle.class, not a name
 * string, is what selects the resource: getMessage uses the class's package to find the Bundle
 * properties. Moving this class to another package changes which resource is searched, while the
 * class's simple name plays no part.
 */
class Bundle {
	/**
	 * The key literal is the method name with the underscore after Types, and any before Abbr or
	 * Short, written as a dot. This one has no suffix, so the full label key is read. The form of
	 * getMessage without arguments returns the stored text as is, with no placeholder
	 * substitution, so braces or apostrophes in the properties value reach the caller unchanged.
	 */
	static String Types_Neutral () {
		return NbBundle.getMessage (Bundle.class ,"Types.Neutral");
	}
	/**
	 * The .Abbr and .Short forms are separate properties entries, not derived in code from the
	 * full name. A translator can give each its own text. If one of them is absent, only its own
	 * accessor throws, and the other two in the trio still work.
	 */
	static String Types_Neutral_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Neutral.Abbr");
	}
	static String Types_Neutral_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Neutral.Short");
	}
	/**
	 * Resource bundle keys are case-sensitive, so the upper-case NONE segment must match the
	 * properties entry exactly. A key spelled Types.None would be a different entry that this
	 * accessor never reads.
	 */
	static String Types_NONE () {
		return NbBundle.getMessage (Bundle.class ,"Types.NONE");
	}
	static String Types_NONE_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.NONE.Abbr");
	}
	static String Types_NONE_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.NONE.Short");
	}
	/**
	 * SUM13 and SUM14 are independent trios. The digits are part of the key text, not a parameter,
	 * so each number needs its own accessors and its own three entries in the resource.
	 */
	static String Types_SUM13 () {
		return NbBundle.getMessage (Bundle.class ,"Types.SUM13");
	}
	static String Types_SUM13_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.SUM13.Abbr");
	}
	static String Types_SUM13_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.SUM13.Short");
	}
	static String Types_SUM14 () {
		return NbBundle.getMessage (Bundle.class ,"Types.SUM14");
	}
	static String Types_SUM14_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.SUM14.Abbr");
	}
	static String Types_SUM14_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.SUM14.Short");
	}
	/**
	 * SUM13ARTH is read under its own key and is not built from the SUM13 label. Editing the SUM13
	 * text in the properties file leaves this label unchanged, and the reverse holds too.
	 */
	static String Types_SUM13ARTH () {
		return NbBundle.getMessage (Bundle.class ,"Types.SUM13ARTH");
	}
	static String Types_SUM13ARTH_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.SUM13ARTH.Abbr");
	}
	static String Types_SUM13ARTH_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.SUM13ARTH.Short");
	}
	/**
	 * The Total trio follows the usual shape. As with every accessor here, the returned string
	 * comes straight from the bundle, so its length and wording depend entirely on the active
	 * locale's properties file.
	 */
	static String Types_Total () {
		return NbBundle.getMessage (Bundle.class ,"Types.Total");
	}
	static String Types_Total_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Total.Abbr");
	}
	static String Types_Total_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Total.Short");
	}
	/**
	 * Operator labels go through the same single-key lookup. A call made before the properties
	 * file is on the module's classpath fails with MissingResourceException rather than returning
	 * a placeholder.
	 */
	static String Types_Operator () {
		return NbBundle.getMessage (Bundle.class ,"Types.Operator");
	}
	static String Types_Operator_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Operator.Abbr");
	}
	static String Types_Operator_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Operator.Short");
	}
	/**
	 * RelayOut and RelayOutput below share a stem but use different keys. Text changes to one
	 * never reach the other, and both sets of entries must exist for their accessors to succeed.
	 */
	static String Types_RelayOut () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOut");
	}
	static String Types_RelayOut_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOut.Abbr");
	}
	static String Types_RelayOut_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOut.Short");
	}
	/**
	 * PulseOut has all three forms. Because each accessor reads exactly one key, an absent .Short
	 * entry breaks only PulseOut_Short, never the full or .Abbr lookup.
	 */
	static String Types_PulseOut () {
		return NbBundle.getMessage (Bundle.class ,"Types.PulseOut");
	}
	static String Types_PulseOut_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.PulseOut.Abbr");
	}
	static String Types_PulseOut_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.PulseOut.Short");
	}
	/**
	 * RelayOutput has a full name and a .Short form, with no .Abbr accessor beside them. Code that
	 * wants an abbreviation for this label has no method in this class to call for it.
	 */
	static String Types_RelayOutput () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOutput");
	}
	static String Types_RelayOutput_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOutput.Short");
	}
	/**
	 * RelayOut1 and RelayOut2 follow the same two-form shape as RelayOutput. The channel number
	 * sits inside the key literal, so a further channel needs both a new key and a new method; no
	 * numbered lookup exists.
	 */
	static String Types_RelayOut1 () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOut1");
	}
	static String Types_RelayOut1_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOut1.Short");
	}
	static String Types_RelayOut2 () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOut2");
	}
	static String Types_RelayOut2_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOut2.Short");
	}
	/**
	 * Output is a complete trio, distinct from the RelayOutput keys above even though both names
	 * contain Output.
	 */
	static String Types_Output () {
		return NbBundle.getMessage (Bundle.class ,"Types.Output");
	}
	static String Types_Output_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Output.Abbr");
	}
	static String Types_Output_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Output.Short");
	}
	/**
	 * Overall and Total are separate keys. Whatever texts they hold, this class does not link
	 * them, so each must be translated on its own.
	 */
	static String Types_Overall () {
		return NbBundle.getMessage (Bundle.class ,"Types.Overall");
	}
	static String Types_Overall_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Overall.Abbr");
	}
	static String Types_Overall_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Overall.Short");
	}
	/**
	 * SumChannel is looked up independently of the SUM13 and SUM14 type keys; none of these labels
	 * is composed from another.
	 */
	static String Types_SumChannel () {
		return NbBundle.getMessage (Bundle.class ,"Types.SumChannel");
	}
	static String Types_SumChannel_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.SumChannel.Abbr");
	}
	static String Types_SumChannel_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.SumChannel.Short");
	}
	/**
	 * Temperature and TemperatureIntern below are independent trios. The Intern entry does not
	 * reuse or extend the Temperature text in code, so any shared wording must be repeated in the
	 * properties file.
	 */
	static String Types_Temperature () {
		return NbBundle.getMessage (Bundle.class ,"Types.Temperature");
	}
	static String Types_Temperature_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Temperature.Abbr");
	}
	static String Types_Temperature_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Temperature.Short");
	}
	/**
	 * The key segment TemperatureIntern is used exactly as written, with no separator between its
	 * parts. A properties entry named with a dot or underscore there would not be found.
	 */
	static String Types_TemperatureIntern () {
		return NbBundle.getMessage (Bundle.class ,"Types.TemperatureIntern");
	}
	static String Types_TemperatureIntern_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.TemperatureIntern.Abbr");
	}
	static String Types_TemperatureIntern_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.TemperatureIntern.Short");
	}
	/**
	 * Timer labels use the same fixed-key lookup, so the returned string cannot vary per call
	 * except through a change of default locale between calls.
	 */
	static String Types_Timer () {
		return NbBundle.getMessage (Bundle.class ,"Types.Timer");
	}
	static String Types_Timer_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Timer.Abbr");
	}
	static String Types_Timer_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Timer.Short");
	}
	/**
	 * The mixed-case IO at the end of MeterCountIO must match the properties key letter for
	 * letter, because bundle keys are compared case-sensitively.
	 */
	static String Types_MeterCountIO () {
		return NbBundle.getMessage (Bundle.class ,"Types.MeterCountIO");
	}
	static String Types_MeterCountIO_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.MeterCountIO.Abbr");
	}
	static String Types_MeterCountIO_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.MeterCountIO.Short");
	}
	/**
	 * RemoteModbus is a full trio. Its three entries must all be present for every accessor in the
	 * group to return rather than throw.
	 */
	static String Types_RemoteModbus () {
		return NbBundle.getMessage (Bundle.class ,"Types.RemoteModbus");
	}
	static String Types_RemoteModbus_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.RemoteModbus.Abbr");
	}
	static String Types_RemoteModbus_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.RemoteModbus.Short");
	}
	/**
	 * MultiFunctionalInput has all three forms, each a separate string. Callers that pick between
	 * full, .Abbr and .Short choose by calling a different method, not by passing a flag.
	 */
	static String Types_MultiFunctionalInput () {
		return NbBundle.getMessage (Bundle.class ,"Types.MultiFunctionalInput");
	}
	static String Types_MultiFunctionalInput_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.MultiFunctionalInput.Abbr");
	}
	static String Types_MultiFunctionalInput_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.MultiFunctionalInput.Short");
	}
	/**
	 * The 123 in MaxValue123 is literal key text. It is not a parameter, and no lookup here
	 * inserts numbers into a label.
	 */
	static String Types_MaxValue123 () {
		return NbBundle.getMessage (Bundle.class ,"Types.MaxValue123");
	}
	static String Types_MaxValue123_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.MaxValue123.Abbr");
	}
	static String Types_MaxValue123_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.MaxValue123.Short");
	}
	/**
	 * TariffInput closes the Types group. The methods that follow read Values.* keys from the same
	 * resource, because both prefixes are resolved through Bundle.class.
	 */
	static String Types_TariffInput () {
		return NbBundle.getMessage (Bundle.class ,"Types.TariffInput");
	}
	static String Types_TariffInput_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.TariffInput.Abbr");
	}
	static String Types_TariffInput_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.TariffInput.Short");
	}
	/**
	 * Values.* keys start here and follow the same naming rule: the prefix, a dot, the quantity
	 * name, and then an optional .Abbr or .Short.
	 */
	static String Values_ActiveEventFlags () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEventFlags");
	}
	static String Values_ActiveEventFlags_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEventFlags.Abbr");
	}
	static String Values_ActiveEventFlags_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEventFlags.Short");
	}
	/**
	 * ActivityTime is a full trio. The accessor returns only the label text, never a time value;
	 * formatting of the quantity itself happens elsewhere.
	 */
	static String Values_ActivityTime () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActivityTime");
	}
	static String Values_ActivityTime_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActivityTime.Abbr");
	}
	static String Values_ActivityTime_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActivityTime.Short");
	}
	/**
	 * AnalogueIn and AnalogueOut below are independent trios. Their keys differ only in the last
	 * word, so a copy-and-paste slip in either literal would silently read the other label.
	 */
	static String Values_AnalogueIn () {
		return NbBundle.getMessage (Bundle.class ,"Values.AnalogueIn");
	}
	static String Values_AnalogueIn_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.AnalogueIn.Abbr");
	}
	static String Values_AnalogueIn_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.AnalogueIn.Short");
	}
	static String Values_AnalogueOut () {
		return NbBundle.getMessage (Bundle.class ,"Values.AnalogueOut");
	}
	static String Values_AnalogueOut_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.AnalogueOut.Abbr");
	}
	static String Values_AnalogueOut_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.AnalogueOut.Short");
	}
	/**
	 * ApparentEnergy keeps the standard trio shape. A properties value left empty yields an empty
	 * string rather than an exception, so callers can receive "" here.
	 */
	static String Values_ApparentEnergy () {
		return NbBundle.getMessage (Bundle.class ,"Values.ApparentEnergy");
	}
	static String Values_ApparentEnergy_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ApparentEnergy.Abbr");
	}
	static String Values_ApparentEnergy_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ApparentEnergy.Short");
	}
	/**
	 * Six AlarmLevelCurrent keys follow, each with a full name and a .Short form and no .Abbr
	 * accessor beside them: DC, AC50Hz, AC2kHzTypeA, ACDC2kHzTypeB, AC20kHz and
	 * ACDC20kHzTypeBplus. The frequency and type text is part of each key literal.
	 */
	static String Values_AlarmLevelCurrentDC () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentDC");
	}
	static String Values_AlarmLevelCurrentDC_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentDC.Short");
	}
	static String Values_AlarmLevelCurrentAC50Hz () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentAC50Hz");
	}
	static String Values_AlarmLevelCurrentAC50Hz_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentAC50Hz.Short");
	}
	static String Values_AlarmLevelCurrentAC2kHzTypeA () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentAC2kHzTypeA");
	}
	static String Values_AlarmLevelCurrentAC2kHzTypeA_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentAC2kHzTypeA.Short");
	}
	static String Values_AlarmLevelCurrentACDC2kHzTypeB () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentACDC2kHzTypeB");
	}
	static String Values_AlarmLevelCurrentACDC2kHzTypeB_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentACDC2kHzTypeB.Short");
	}
	static String Values_AlarmLevelCurrentAC20kHz () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentAC20kHz");
	}
	static String Values_AlarmLevelCurrentAC20kHz_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentAC20kHz.Short");
	}
	/**
	 * The lower-case "plus" ending is part of the key. Keys are case-sensitive, so an entry
	 * written with TypeBPlus would not satisfy this lookup.
	 */
	static String Values_AlarmLevelCurrentACDC20kHzTypeBplus () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentACDC20kHzTypeBplus");
	}
	static String Values_AlarmLevelCurrentACDC20kHzTypeBplus_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentACDC20kHzTypeBplus.Short");
	}
	/**
	 * AirHumidityRel is a full trio, with Rel used as literal key text exactly as it stands.
	 */
	static String Values_AirHumidityRel () {
		return NbBundle.getMessage (Bundle.class ,"Values.AirHumidityRel");
	}
	static String Values_AirHumidityRel_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.AirHumidityRel.Abbr");
	}
	static String Values_AirHumidityRel_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.AirHumidityRel.Short");
	}
	/**
	 * ActiveEnergy heads a group of related keys: Supplied, Consumed, and their MID and MID15min
	 * variants. Each is a separate entry, and none of these labels is assembled from another at
	 * runtime.
	 */
	static String Values_ActiveEnergy () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergy");
	}
	static String Values_ActiveEnergy_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergy.Abbr");
	}
	static String Values_ActiveEnergy_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergy.Short");
	}
	/**
	 * The Supplied family has four accessors: the full name, an _Intvl variant, .Abbr and .Short.
	 */
	static String Values_ActiveEnergySupplied () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied");
	}
	/**
	 * Unlike the .Abbr and .Short suffixes, _Intvl stays an underscore inside the key. The entry
	 * looked up is ActiveEnergySupplied_Intvl under Values, not ActiveEnergySupplied.Intvl, so the
	 * method name alone cannot tell which separator the key uses.
	 */
	static String Values_ActiveEnergySupplied_Intvl () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied_Intvl");
	}
	static String Values_ActiveEnergySupplied_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied.Abbr");
	}
	static String Values_ActiveEnergySupplied_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied.Short");
	}
	/**
	 * MID is a further key segment, so the MID labels are separate entries from the plain Supplied
	 * labels and carry their own .Abbr and .Short forms.
	 */
	static String Values_ActiveEnergySuppliedMID () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySuppliedMID");
	}
	static String Values_ActiveEnergySuppliedMID_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySuppliedMID.Abbr");
	}
	static String Values_ActiveEnergySuppliedMID_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySuppliedMID.Short");
	}
	/**
	 * MID15min appends more literal text to the key. The 15 is not parsed or used as a number
	 * anywhere in this class.
	 */
	static String Values_ActiveEnergySuppliedMID15min () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySuppliedMID15min");
	}
	static String Values_ActiveEnergySuppliedMID15min_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySuppliedMID15min.Abbr");
	}
	static String Values_ActiveEnergySuppliedMID15min_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySuppliedMID15min.Short");
	}
	/**
	 * The Consumed keys mirror the Supplied keys above, with plain, MID and MID15min trios.
	 * Keeping the two sides consistent is up to the properties file, since nothing here
	 * cross-checks them.
	 */
	static String Values_ActiveEnergyConsumed () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergyConsumed");
	}
	static String Values_ActiveEnergyConsumed_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergyConsumed.Abbr");
	}
	static String Values_ActiveEnergyConsumed_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergyConsumed.Short");
	}
	/**
	 * The ConsumedMID trio is read under its own keys. A translation present for SuppliedMID does
	 * not stand in for it.
	 */
	static String Values_ActiveEnergyConsumedMID () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergyConsumedMID");
	}
	static String Values_ActiveEnergyConsumedMID_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergyConsumedMID.Abbr");
	}
	static String Values_ActiveEnergyConsumedMID_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergyConsumedMID.Short");
	}
	static String Values_ActiveEnergyConsumedMID15min () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergyConsumedMID15min");
	}
	static String Values_ActiveEnergyConsumedMID15min_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergyConsumedMID15min.Abbr");
	}
	static String Values_ActiveEnergyConsumedMID15min_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergyConsumedMID15min.Short");
	}
	/**
	 * Eight Tariff_Intvl accessors follow, numbered 1 to 8, each with a full label and no .Abbr or
	 * .Short form. The tariff number is baked into each key literal, so a ninth tariff would need
	 * a new key and a new method.
	 */
	static String Values_ActiveEnergySupplied_Tariff1_Intvl () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied_Tariff1_Intvl");
	}
	static String Values_ActiveEnergySupplied_Tariff2_Intvl () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied_Tariff2_Intvl");
	}
	static String Values_ActiveEnergySupplied_Tariff3_Intvl () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied_Tariff3_Intvl");
	}
	static String Values_ActiveEnergySupplied_Tariff4_Intvl () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied_Tariff4_Intvl");
	}
	static String Values_ActiveEnergySupplied_Tariff5_Intvl () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied_Tariff5_Intvl");
	}
	static String Values_ActiveEnergySupplied_Tariff6_Intvl () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied_Tariff6_Intvl");
	}
	static String Values_ActiveEnergySupplied_Tariff7_Intvl () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied_Tariff7_Intvl");
	}
	static String Values_ActiveEnergySupplied_Tariff8_Intvl () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied_Tariff8_Intvl");
	}
	/**
	 * ActiveTariffEnergy, ActiveTariffW and ActiveTariffQ are three separate trios. The trailing W
	 * and Q are used exactly as written in the keys.
	 */
	static String Values_ActiveTariffEnergy () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveTariffEnergy");
	}
	static String Values_ActiveTariffEnergy_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveTariffEnergy.Abbr");
	}
	static String Values_ActiveTariffEnergy_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveTariffEnergy.Short");
	}
	static String Values_ActiveTariffW () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveTariffW");
	}
	static String Values_ActiveTariffW_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveTariffW.Abbr");
	}
	static String Values_ActiveTariffW_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveTariffW.Short");
	}
	static String Values_ActiveTariffQ () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveTariffQ");
	}
	static String Values_ActiveTariffQ_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveTariffQ.Abbr");
	}
	static String Values_ActiveTariffQ_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveTariffQ.Short");
	}
	/**
	 * BatteryLowAlarm has a full name and a .Short form, with no .Abbr accessor beside them.
	 */
	static String Values_BatteryLowAlarm () {
		return NbBundle.getMessage (Bundle.class ,"Values.BatteryLowAlarm");
	}
	static String Values_BatteryLowAlarm_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.BatteryLowAlarm.Short");
	}
	/**
	 * BinInp_Counter keeps its inner underscore in the key. Here it has a full name and an .Abbr
	 * form, with no .Short accessor beside them.
	 */
	static String Values_BinInp_Counter () {
		return NbBundle.getMessage (Bundle.class ,"Values.BinInp_Counter");
	}
	static String Values_BinInp_Counter_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.BinInp_Counter.Abbr");
	}
	/**
	 * BinInp_Counter_Active extends the previous key with another underscore segment. It is a
	 * separate entry with its own .Abbr form, not a suffix added at runtime.
	 */
	static String Values_BinInp_Counter_Active () {
		return NbBundle.getMessage (Bundle.class ,"Values.BinInp_Counter_Active");
	}
	static String Values_BinInp_Counter_Active_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.BinInp_Counter_Active.Abbr");
	}

    /*
     * Accessor methods that look up localized value and unit labels from the resource bundle through NbBundle.
     */

    static String Values_DiverseFluidsFlow_m3_h_Abbr() {
        // This block spells out org.openide.util.NbBundle in full. It names the same imported
        // class, so the calls behave exactly like the shorter ones above. _m3_h is literal key
        // text, while .Abbr is dot-separated.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseFluidsFlow_m3_h.Abbr");
    }
    static String Values_DiverseFluidsFlow_m3_h_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseFluidsFlow_m3_h.Short");
    }
    /**
     * In DiverseGasesNormConsumption_Nm3 the underscore and the unit segment belong to the key.
     * Only the .Abbr and .Short endings are dot-separated.
     */
    static String Values_DiverseGasesNormConsumption_Nm3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormConsumption_Nm3");
    }
    static String Values_DiverseGasesNormConsumption_Nm3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormConsumption_Nm3.Abbr");
    }
    static String Values_DiverseGasesNormConsumption_Nm3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormConsumption_Nm3.Short");
    }
    /**
     * The flow key's _Nm3_h ending is two underscore segments of literal text. The .Abbr and
     * .Short accessors append their dot suffix after it.
     */
    static String Values_DiverseGasesNormFlow_Nm3_h() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormFlow_Nm3_h");
    }
    static String Values_DiverseGasesNormFlow_Nm3_h_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormFlow_Nm3_h.Abbr");
    }
    static String Values_DiverseGasesNormFlow_Nm3_h_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DiverseGasesNormFlow_Nm3_h.Short");
    }
    /**
     * Four DragIndicator trios follow, for Current, PowerApparent, PowerConsumption and
     * PowerSupply. Each has full, .Abbr and .Short entries that are read independently.
     */
    static String Values_DragIndicatorCurrent() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorCurrent");
    }
    static String Values_DragIndicatorCurrent_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorCurrent.Abbr");
    }
    static String Values_DragIndicatorCurrent_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorCurrent.Short");
    }
    static String Values_DragIndicatorPowerApparent() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerApparent");
    }
    static String Values_DragIndicatorPowerApparent_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerApparent.Abbr");
    }
    static String Values_DragIndicatorPowerApparent_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerApparent.Short");
    }
    static String Values_DragIndicatorPowerConsumption() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerConsumption");
    }
    static String Values_DragIndicatorPowerConsumption_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerConsumption.Abbr");
    }
    static String Values_DragIndicatorPowerConsumption_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerConsumption.Short");
    }
    static String Values_DragIndicatorPowerSupply() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerSupply");
    }
    static String Values_DragIndicatorPowerSupply_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerSupply.Abbr");
    }
    static String Values_DragIndicatorPowerSupply_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DragIndicatorPowerSupply.Short");
    }
    /**
     * DrinkingWater comes in four unit-specific trios, _G_UK, _G_US, _l and _m3. The unit choice
     * is fixed by which method is called; no unit argument is passed to the lookup.
     */
    static String Values_DrinkingWater_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_UK");
    }
    static String Values_DrinkingWater_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_UK.Abbr");
    }
    static String Values_DrinkingWater_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_UK.Short");
    }
    static String Values_DrinkingWater_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_US");
    }
    static String Values_DrinkingWater_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_US.Abbr");
    }
    static String Values_DrinkingWater_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_G_US.Short");
    }
    /**
     * The lower-case l in DrinkingWater_l is part of the key and must stay lower-case to match the
     * entry.
     */
    static String Values_DrinkingWater_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_l");
    }
    static String Values_DrinkingWater_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_l.Abbr");
    }
    static String Values_DrinkingWater_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_l.Short");
    }
    static String Values_DrinkingWater_m3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_m3");
    }
    static String Values_DrinkingWater_m3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_m3.Abbr");
    }
    static String Values_DrinkingWater_m3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.DrinkingWater_m3.Short");
    }
    /**
     * EMailSendingAlarm has an upper-case M after the E. Keys are case-sensitive, so the
     * properties entry must use the same capitalization.
     */
    static String Values_EMailSendingAlarm() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EMailSendingAlarm");
    }
    static String Values_EMailSendingAlarm_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EMailSendingAlarm.Abbr");
    }
    static String Values_EMailSendingAlarm_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EMailSendingAlarm.Short");
    }
    /**
     * Four EffectiveCurrent pairs follow, for AC20kHz, AC2kHzTypeA, AC50Hz and DC, each with a
     * full name and a .Short form. Their order here differs from the AlarmLevel group, which has
     * no effect because each lookup is by key.
     */
    static String Values_EffectiveCurrentAC20kHz() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentAC20kHz");
    }
    static String Values_EffectiveCurrentAC20kHz_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentAC20kHz.Short");
    }
    static String Values_EffectiveCurrentAC2kHzTypeA() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentAC2kHzTypeA");
    }
    static String Values_EffectiveCurrentAC2kHzTypeA_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentAC2kHzTypeA.Short");
    }
    static String Values_EffectiveCurrentAC50Hz() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentAC50Hz");
    }
    static String Values_EffectiveCurrentAC50Hz_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentAC50Hz.Short");
    }
    static String Values_EffectiveCurrentDC() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentDC");
    }
    static String Values_EffectiveCurrentDC_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EffectiveCurrentDC.Short");
    }
    /**
     * The Emax keys (AnalogueOut, Interval, IntervalresetType, MaxValue, MinValue,
     * ResidualInterval, SetPoint, SwitchOff, Trend) each form a full trio of independent entries.
     */
    static String Values_EmaxAnalogueOut() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxAnalogueOut");
    }
    static String Values_EmaxAnalogueOut_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxAnalogueOut.Abbr");
    }
    static String Values_EmaxAnalogueOut_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxAnalogueOut.Short");
    }
    static String Values_EmaxInterval() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxInterval");
    }
    static String Values_EmaxInterval_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxInterval.Abbr");
    }
    static String Values_EmaxInterval_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxInterval.Short");
    }
    /**
     * The lower-case r in IntervalresetType is literal key text and must match the properties
     * entry exactly.
     */
    static String Values_EmaxIntervalresetType() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxIntervalresetType");
    }
    static String Values_EmaxIntervalresetType_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxIntervalresetType.Abbr");
    }
    static String Values_EmaxIntervalresetType_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxIntervalresetType.Short");
    }
    /**
     * EmaxMaxValue and EmaxMinValue are separate keys. Neither label is derived from the other or
     * from the Types MaxValue123 entries.
     */
    static String Values_EmaxMaxValue() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxMaxValue");
    }
    static String Values_EmaxMaxValue_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxMaxValue.Abbr");
    }
    static String Values_EmaxMaxValue_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxMaxValue.Short");
    }
    static String Values_EmaxMinValue() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxMinValue");
    }
    static String Values_EmaxMinValue_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxMinValue.Abbr");
    }
    static String Values_EmaxMinValue_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxMinValue.Short");
    }
    static String Values_EmaxResidualInterval() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxResidualInterval");
    }
    static String Values_EmaxResidualInterval_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxResidualInterval.Abbr");
    }
    static String Values_EmaxResidualInterval_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxResidualInterval.Short");
    }
    static String Values_EmaxSetPoint() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxSetPoint");
    }
    static String Values_EmaxSetPoint_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxSetPoint.Abbr");
    }
    static String Values_EmaxSetPoint_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxSetPoint.Short");
    }
    static String Values_EmaxSwitchOff() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxSwitchOff");
    }
    static String Values_EmaxSwitchOff_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxSwitchOff.Abbr");
    }
    static String Values_EmaxSwitchOff_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxSwitchOff.Short");
    }
    static String Values_EmaxTrend() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxTrend");
    }
    static String Values_EmaxTrend_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxTrend.Abbr");
    }
    static String Values_EmaxTrend_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmaxTrend.Short");
    }
    /**
     * EmergencyOff is a full trio read with the usual single-key lookup.
     */
    static String Values_EmergencyOff() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmergencyOff");
    }
    static String Values_EmergencyOff_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmergencyOff.Abbr");
    }
    static String Values_EmergencyOff_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.EmergencyOff.Short");
    }
    /**
     * Ethanol has four unit variants, _G_UK, _G_US, _Wh and _l, each a trio. The same unit-suffix
     * pattern recurs below for Fluid, Kerosene, LightOil, LiquidGas and Lubricant.
     */
    static String Values_Ethanol_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_G_UK");
    }
    static String Values_Ethanol_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_G_UK.Abbr");
    }
    static String Values_Ethanol_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_G_UK.Short");
    }
    static String Values_Ethanol_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_G_US");
    }
    static String Values_Ethanol_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_G_US.Abbr");
    }
    static String Values_Ethanol_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_G_US.Short");
    }
    static String Values_Ethanol_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_Wh");
    }
    static String Values_Ethanol_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_Wh.Abbr");
    }
    static String Values_Ethanol_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_Wh.Short");
    }
    static String Values_Ethanol_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_l");
    }
    static String Values_Ethanol_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_l.Abbr");
    }
    static String Values_Ethanol_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Ethanol_l.Short");
    }
    /**
     * The _bar and _mbar pressure-difference keys each have a full name and a .Short form, with no
     * .Abbr accessor beside them.
     */
    static String Values_ExhaustSystemFilterPressureDifference_bar() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ExhaustSystemFilterPressureDifference_bar");
    }
    static String Values_ExhaustSystemFilterPressureDifference_bar_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ExhaustSystemFilterPressureDifference_bar.Short");
    }
    static String Values_ExhaustSystemFilterPressureDifference_mbar() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ExhaustSystemFilterPressureDifference_mbar");
    }
    static String Values_ExhaustSystemFilterPressureDifference_mbar_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ExhaustSystemFilterPressureDifference_mbar.Short");
    }
    /**
     * FTPClientAlarm keeps the upper-case FTP in its key, and the entry must match that case.
     */
    static String Values_FTPClientAlarm() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FTPClientAlarm");
    }
    static String Values_FTPClientAlarm_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FTPClientAlarm.Abbr");
    }
    static String Values_FTPClientAlarm_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FTPClientAlarm.Short");
    }
    /**
     * FileError returns a label from the bundle only. It carries no error details, because nothing
     * is passed in for substitution.
     */
    static String Values_FileError() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FileError");
    }
    static String Values_FileError_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FileError.Abbr");
    }
    static String Values_FileError_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FileError.Short");
    }
    /**
     * FirmwareRelease returns the label text, not any firmware value; the accessor takes no input.
     */
    static String Values_FirmwareRelease() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FirmwareRelease");
    }
    static String Values_FirmwareRelease_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FirmwareRelease.Abbr");
    }
    static String Values_FirmwareRelease_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FirmwareRelease.Short");
    }
    /**
     * FlagMID and FlagMID15min each have a full label, with no .Abbr or .Short accessor beside
     * them.
     */
    static String Values_FlagMID() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlagMID");
    }
    static String Values_FlagMID15min() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlagMID15min");
    }
    /**
     * The underscores in Flag_Ind_Cap are literal key text. Only the trailing .Abbr and .Short
     * segments use dots.
     */
    static String Values_Flag_Ind_Cap() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Flag_Ind_Cap");
    }
    static String Values_Flag_Ind_Cap_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Flag_Ind_Cap.Abbr");
    }
    static String Values_Flag_Ind_Cap_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Flag_Ind_Cap.Short");
    }
    /**
     * FlickerLT, FlickerPf5 and FlickerST are three independent trios. The digit in Pf5 is part of
     * the key.
     */
    static String Values_FlickerLT() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerLT");
    }
    static String Values_FlickerLT_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerLT.Abbr");
    }
    static String Values_FlickerLT_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerLT.Short");
    }
    static String Values_FlickerPf5() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerPf5");
    }
    static String Values_FlickerPf5_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerPf5.Abbr");
    }
    static String Values_FlickerPf5_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerPf5.Short");
    }
    static String Values_FlickerST() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerST");
    }
    static String Values_FlickerST_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerST.Abbr");
    }
    static String Values_FlickerST_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FlickerST.Short");
    }
    /**
     * Fluid has five unit variants, _G_UK, _G_US, _Wh, _kg and _l, each a full trio read by its
     * own fixed key.
     */
    static String Values_Fluid_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_G_UK");
    }
    static String Values_Fluid_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_G_UK.Abbr");
    }
    static String Values_Fluid_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_G_UK.Short");
    }
    static String Values_Fluid_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_G_US");
    }
    static String Values_Fluid_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_G_US.Abbr");
    }
    static String Values_Fluid_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_G_US.Short");
    }
    static String Values_Fluid_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_Wh");
    }
    static String Values_Fluid_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_Wh.Abbr");
    }
    static String Values_Fluid_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_Wh.Short");
    }
    static String Values_Fluid_kg() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_kg");
    }
    static String Values_Fluid_kg_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_kg.Abbr");
    }
    static String Values_Fluid_kg_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_kg.Short");
    }
    static String Values_Fluid_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_l");
    }
    static String Values_Fluid_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_l.Abbr");
    }
    static String Values_Fluid_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Fluid_l.Short");
    }
    /**
     * Frequency has only a full-label accessor here. The variants that follow are different keys,
     * not forms of this one.
     */
    static String Values_Frequency() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Frequency");
    }
    /**
     * FrequencyIntvl200msec holds 200msec as literal key text. The interval is not parsed or
     * applied anywhere in this class.
     */
    static String Values_FrequencyIntvl200msec() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyIntvl200msec");
    }
    static String Values_FrequencyIntvl200msec_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyIntvl200msec.Abbr");
    }
    static String Values_FrequencyIntvl200msec_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyIntvl200msec.Short");
    }
    /**
     * FrequencyMeas and FrequencyNorm are separate entries from Frequency and from each other.
     */
    static String Values_FrequencyMeas() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyMeas");
    }
    static String Values_FrequencyMeas_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyMeas.Abbr");
    }
    static String Values_FrequencyMeas_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyMeas.Short");
    }
    /**
     * FrequencyNorm shows a full name and an .Abbr form at this point in the class.
     */
    static String Values_FrequencyNorm() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyNorm");
    }
    static String Values_FrequencyNorm_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.FrequencyNorm.Abbr");
    }

    /*
     * Static accessors that look up localized value-name strings from the resource bundle,
     * covering integrals, inter-harmonic quantities, K-factor, KNX alarm, fuel and gas units,
     * NTP values, and related entries.
     */

    static String Values_Integrator_Integral() {
        // Integrator_Integral keeps its underscore inside the key and carries the usual .Abbr and
        // .Short dot suffixes.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Integrator_Integral");
    }

    static String Values_Integrator_Integral_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Integrator_Integral.Abbr");
    }

    static String Values_Integrator_Integral_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Integrator_Integral.Short");
    }

    /**
     * The InterHarmonic accessors are ordered by method name, so Relative variants appear before
     * the plain .Abbr and .Short ones. The order has no effect on behavior, since each method
     * reads its own key.
     */
    static String Values_InterHarmonicCurrent() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicCurrent");
    }

    static String Values_InterHarmonicCurrentRelative() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicCurrentRelative");
    }

    static String Values_InterHarmonicCurrentRelative_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicCurrentRelative.Abbr");
    }

    static String Values_InterHarmonicCurrentRelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicCurrentRelative.Short");
    }

    static String Values_InterHarmonicCurrent_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicCurrent.Abbr");
    }

    static String Values_InterHarmonicCurrent_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicCurrent.Short");
    }

    /**
     * InterHarmonicPower and InterHarmonicReactivePower are independent trios. A text change to
     * one does not reach the other.
     */
    static String Values_InterHarmonicPower() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicPower");
    }

    static String Values_InterHarmonicPower_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicPower.Abbr");
    }

    static String Values_InterHarmonicPower_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicPower.Short");
    }

    static String Values_InterHarmonicReactivePower() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicReactivePower");
    }

    static String Values_InterHarmonicReactivePower_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicReactivePower.Abbr");
    }

    static String Values_InterHarmonicReactivePower_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicReactivePower.Short");
    }

    /**
     * The InterHarmonicVoltage keys mirror the InterHarmonicCurrent keys above, with plain and
     * Relative trios.
     */
    static String Values_InterHarmonicVoltage() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicVoltage");
    }

    static String Values_InterHarmonicVoltageRelative() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicVoltageRelative");
    }

    static String Values_InterHarmonicVoltageRelative_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicVoltageRelative.Abbr");
    }

    static String Values_InterHarmonicVoltageRelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicVoltageRelative.Short");
    }

    static String Values_InterHarmonicVoltage_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicVoltage.Abbr");
    }

    static String Values_InterHarmonicVoltage_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonicVoltage.Short");
    }

    /**
     * InterHarmonics_I, with an s and an underscore, is a different key from InterHarmonicCurrent.
     * Both families must be present in the resource for their accessors to succeed.
     */
    static String Values_InterHarmonics_I() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_I");
    }

    static String Values_InterHarmonics_IRelative() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_IRelative");
    }

    static String Values_InterHarmonics_IRelative_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_IRelative.Abbr");
    }

    static String Values_InterHarmonics_IRelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_IRelative.Short");
    }

    static String Values_InterHarmonics_I_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_I.Abbr");
    }

    static String Values_InterHarmonics_I_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_I.Short");
    }

    /**
     * InterHarmonics_U and InterHarmonics_URelative follow the same layout as the _I keys.
     */
    static String Values_InterHarmonics_U() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_U");
    }

    static String Values_InterHarmonics_URelative() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_URelative");
    }

    static String Values_InterHarmonics_URelative_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_URelative.Abbr");
    }

    static String Values_InterHarmonics_URelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_URelative.Short");
    }

    static String Values_InterHarmonics_U_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_U.Abbr");
    }

    static String Values_InterHarmonics_U_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.InterHarmonics_U.Short");
    }

    /**
     * KFactor is a full trio read by fixed key.
     */
    static String Values_KFactor() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.KFactor");
    }

    static String Values_KFactor_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.KFactor.Abbr");
    }

    static String Values_KFactor_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.KFactor.Short");
    }

    /**
     * KNX_EIBAlarm keeps both upper-case segments and the underscore as literal key text.
     */
    static String Values_KNX_EIBAlarm() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.KNX_EIBAlarm");
    }

    static String Values_KNX_EIBAlarm_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.KNX_EIBAlarm.Abbr");
    }

    static String Values_KNX_EIBAlarm_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.KNX_EIBAlarm.Short");
    }

    /**
     * Kerosene has four unit trios, _G_UK, _G_US, _Wh and _l, following the same pattern as
     * Ethanol.
     */
    static String Values_Kerosene_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_G_UK");
    }

    static String Values_Kerosene_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_G_UK.Abbr");
    }

    static String Values_Kerosene_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_G_UK.Short");
    }

    static String Values_Kerosene_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_G_US");
    }

    static String Values_Kerosene_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_G_US.Abbr");
    }

    static String Values_Kerosene_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_G_US.Short");
    }

    static String Values_Kerosene_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_Wh");
    }

    static String Values_Kerosene_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_Wh.Abbr");
    }

    static String Values_Kerosene_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_Wh.Short");
    }

    static String Values_Kerosene_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_l");
    }

    static String Values_Kerosene_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_l.Abbr");
    }

    static String Values_Kerosene_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Kerosene_l.Short");
    }

    /**
     * LightOil repeats the four-unit layout. Each label is translated on its own, with no shared
     * fuel-name fragment assembled in code.
     */
    static String Values_LightOil_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_G_UK");
    }

    static String Values_LightOil_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_G_UK.Abbr");
    }

    static String Values_LightOil_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_G_UK.Short");
    }

    static String Values_LightOil_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_G_US");
    }

    static String Values_LightOil_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_G_US.Abbr");
    }

    static String Values_LightOil_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_G_US.Short");
    }

    static String Values_LightOil_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_Wh");
    }

    static String Values_LightOil_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_Wh.Abbr");
    }

    static String Values_LightOil_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_Wh.Short");
    }

    static String Values_LightOil_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_l");
    }

    static String Values_LightOil_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_l.Abbr");
    }

    static String Values_LightOil_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LightOil_l.Short");
    }

    /**
     * LiquidGas adds a _kg variant to the four seen for Kerosene, giving five independent trios.
     */
    static String Values_LiquidGas_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_G_UK");
    }

    static String Values_LiquidGas_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_G_UK.Abbr");
    }

    static String Values_LiquidGas_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_G_UK.Short");
    }

    static String Values_LiquidGas_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_G_US");
    }

    static String Values_LiquidGas_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_G_US.Abbr");
    }

    static String Values_LiquidGas_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_G_US.Short");
    }

    static String Values_LiquidGas_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_Wh");
    }

    static String Values_LiquidGas_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_Wh.Abbr");
    }

    static String Values_LiquidGas_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_Wh.Short");
    }

    static String Values_LiquidGas_kg() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_kg");
    }

    static String Values_LiquidGas_kg_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_kg.Abbr");
    }

    static String Values_LiquidGas_kg_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_kg.Short");
    }

    static String Values_LiquidGas_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_l");
    }

    static String Values_LiquidGas_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_l.Abbr");
    }

    static String Values_LiquidGas_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.LiquidGas_l.Short");
    }

    /**
     * Lubricant has the same five unit trios as LiquidGas, _G_UK, _G_US, _Wh, _kg and _l.
     */
    static String Values_Lubricant_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_G_UK");
    }

    static String Values_Lubricant_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_G_UK.Abbr");
    }

    static String Values_Lubricant_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_G_UK.Short");
    }

    static String Values_Lubricant_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_G_US");
    }

    static String Values_Lubricant_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_G_US.Abbr");
    }

    static String Values_Lubricant_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_G_US.Short");
    }

    static String Values_Lubricant_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_Wh");
    }

    static String Values_Lubricant_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_Wh.Abbr");
    }

    static String Values_Lubricant_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_Wh.Short");
    }

    static String Values_Lubricant_kg() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_kg");
    }

    static String Values_Lubricant_kg_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_kg.Abbr");
    }

    static String Values_Lubricant_kg_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_kg.Short");
    }

    static String Values_Lubricant_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_l");
    }

    static String Values_Lubricant_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_l.Abbr");
    }

    static String Values_Lubricant_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Lubricant_l.Short");
    }

    /**
     * MainMeterAlarm is a full trio read by fixed key.
     */
    static String Values_MainMeterAlarm() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MainMeterAlarm");
    }

    static String Values_MainMeterAlarm_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MainMeterAlarm.Abbr");
    }

    static String Values_MainMeterAlarm_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MainMeterAlarm.Short");
    }

    /**
     * Marker returns the label for the marker value, a plain string from the bundle without
     * formatting arguments.
     */
    static String Values_Marker() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Marker");
    }

    static String Values_Marker_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Marker.Abbr");
    }

    static String Values_Marker_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Marker.Short");
    }

    /**
     * MaximumValueExceeded lives under the Values prefix and is unrelated to the Types MaxValue123
     * key, even though both names mention a maximum.
     */
    static String Values_MaximumValueExceeded() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MaximumValueExceeded");
    }

    static String Values_MaximumValueExceeded_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MaximumValueExceeded.Abbr");
    }

    static String Values_MaximumValueExceeded_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MaximumValueExceeded.Short");
    }

    /**
     * The MunicipalWater consumption and flow keys carry _m3 and _m3_h as literal text, followed
     * by the usual .Abbr and .Short dot suffixes.
     */
    static String Values_MunicipalWaterConsumption_m3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MunicipalWaterConsumption_m3");
    }

    static String Values_MunicipalWaterConsumption_m3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MunicipalWaterConsumption_m3.Abbr");
    }

    static String Values_MunicipalWaterConsumption_m3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MunicipalWaterConsumption_m3.Short");
    }

    static String Values_MunicipalWaterFlow_m3_h() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MunicipalWaterFlow_m3_h");
    }

    static String Values_MunicipalWaterFlow_m3_h_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MunicipalWaterFlow_m3_h.Abbr");
    }

    static String Values_MunicipalWaterFlow_m3_h_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.MunicipalWaterFlow_m3_h.Short");
    }

    /**
     * NTP_Corr, NTP_Diff and NTP_Turnaround are three trios. The upper-case NTP and the underscore
     * must match the properties entries exactly.
     */
    static String Values_NTP_Corr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Corr");
    }

    static String Values_NTP_Corr_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Corr.Abbr");
    }

    static String Values_NTP_Corr_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Corr.Short");
    }

    static String Values_NTP_Diff() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Diff");
    }

    static String Values_NTP_Diff_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Diff.Abbr");
    }

    static String Values_NTP_Diff_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Diff.Short");
    }

    static String Values_NTP_Turnaround() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Turnaround");
    }

    static String Values_NTP_Turnaround_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Turnaround.Abbr");
    }

    static String Values_NTP_Turnaround_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NTP_Turnaround.Short");
    }

    /**
     * NaturalGasHighGas, NaturalGasLowGas and plain NaturalGas each have _Wh and _m3 trios. These
     * are six independent sets of entries.
     */
    static String Values_NaturalGasHighGas_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasHighGas_Wh");
    }

    static String Values_NaturalGasHighGas_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasHighGas_Wh.Abbr");
    }

    static String Values_NaturalGasHighGas_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasHighGas_Wh.Short");
    }

    static String Values_NaturalGasHighGas_m3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasHighGas_m3");
    }

    static String Values_NaturalGasHighGas_m3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasHighGas_m3.Abbr");
    }

    static String Values_NaturalGasHighGas_m3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasHighGas_m3.Short");
    }

    static String Values_NaturalGasLowGas_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasLowGas_Wh");
    }

    static String Values_NaturalGasLowGas_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasLowGas_Wh.Abbr");
    }

    static String Values_NaturalGasLowGas_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasLowGas_Wh.Short");
    }

    static String Values_NaturalGasLowGas_m3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasLowGas_m3");
    }

    static String Values_NaturalGasLowGas_m3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasLowGas_m3.Abbr");
    }

    static String Values_NaturalGasLowGas_m3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGasLowGas_m3.Short");
    }

    static String Values_NaturalGas_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGas_Wh");
    }

    static String Values_NaturalGas_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGas_Wh.Abbr");
    }

    static String Values_NaturalGas_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGas_Wh.Short");
    }

    static String Values_NaturalGas_m3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGas_m3");
    }

    static String Values_NaturalGas_m3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGas_m3.Abbr");
    }

    static String Values_NaturalGas_m3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NaturalGas_m3.Short");
    }

    /**
     * NegativePhaseSeq has a full-label accessor here, with no .Abbr or .Short form beside it.
     */
    static String Values_NegativePhaseSeq() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.NegativePhaseSeq");
    }


    /**
     * The U_ keys that follow keep the underscore after U as literal key text. U_Fund is a full
     * trio.
     */
    static String Values_U_Fund() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Fund");
    }
    static String Values_U_Fund_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Fund.Abbr");
    }
    static String Values_U_Fund_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Fund.Short");
    }
    /**
     * U_Img and U_Real below are separate trios. Neither label is built from the other.
     */
    static String Values_U_Img() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Img");
    }
    static String Values_U_Img_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Img.Abbr");
    }
    static String Values_U_Img_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Img.Short");
    }
    /**
     * U_LLAverage and U_LNAverage differ only in their second letter, so a slip in either literal
     * would silently read the other label.
     */
    static String Values_U_LLAverage() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_LLAverage");
    }
    static String Values_U_LLAverage_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_LLAverage.Abbr");
    }
    static String Values_U_LLAverage_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_LLAverage.Short");
    }
    static String Values_U_LNAverage() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_LNAverage");
    }
    static String Values_U_LNAverage_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_LNAverage.Abbr");
    }
    static String Values_U_LNAverage_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_LNAverage.Short");
    }
    /**
     * U_NegativePeak, U_PeakPeak and U_PositivePeak are three independent trios.
     */
    static String Values_U_NegativePeak() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_NegativePeak");
    }
    static String Values_U_NegativePeak_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_NegativePeak.Abbr");
    }
    static String Values_U_NegativePeak_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_NegativePeak.Short");
    }
    /**
     * U_NeutralPointDisplacement is a full trio read by fixed key.
     */
    static String Values_U_NeutralPointDisplacement() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_NeutralPointDisplacement");
    }
    static String Values_U_NeutralPointDisplacement_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_NeutralPointDisplacement.Abbr");
    }
    static String Values_U_NeutralPointDisplacement_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_NeutralPointDisplacement.Short");
    }
    /**
     * U_OverAbs, U_OverRel, U_UnderAbs and U_UnderRel form four trios. The Abs and Rel endings are
     * literal parts of each key.
     */
    static String Values_U_OverAbs() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_OverAbs");
    }
    static String Values_U_OverAbs_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_OverAbs.Abbr");
    }
    static String Values_U_OverAbs_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_OverAbs.Short");
    }
    static String Values_U_OverRel() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_OverRel");
    }
    static String Values_U_OverRel_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_OverRel.Abbr");
    }
    static String Values_U_OverRel_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_OverRel.Short");
    }
    static String Values_U_PeakPeak() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_PeakPeak");
    }
    static String Values_U_PeakPeak_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_PeakPeak.Abbr");
    }
    static String Values_U_PeakPeak_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_PeakPeak.Short");
    }
    static String Values_U_PositivePeak() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_PositivePeak");
    }
    static String Values_U_PositivePeak_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_PositivePeak.Abbr");
    }
    static String Values_U_PositivePeak_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_PositivePeak.Short");
    }
    static String Values_U_Real() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Real");
    }
    static String Values_U_Real_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Real.Abbr");
    }
    static String Values_U_Real_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Real.Short");
    }
    /**
     * U_Sym_UO has two underscores of literal key text before the optional .Abbr or .Short suffix.
     */
    static String Values_U_Sym_UO() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Sym_UO");
    }
    static String Values_U_Sym_UO_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Sym_UO.Abbr");
    }
    static String Values_U_Sym_UO_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Sym_UO.Short");
    }
    static String Values_U_UnderAbs() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_UnderAbs");
    }
    static String Values_U_UnderAbs_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_UnderAbs.Abbr");
    }
    static String Values_U_UnderAbs_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_UnderAbs.Short");
    }
    static String Values_U_UnderRel() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_UnderRel");
    }
    static String Values_U_UnderRel_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_UnderRel.Abbr");
    }
    static String Values_U_UnderRel_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_UnderRel.Short");
    }
    /**
     * U_ViolationTrans sorts between U_Violation and U_Violation_Abbr by method name. It is still
     * a separate key, so the two violation labels never share text.
     */
    static String Values_U_Violation() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Violation");
    }
    static String Values_U_ViolationTrans() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_ViolationTrans");
    }
    static String Values_U_ViolationTrans_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_ViolationTrans.Abbr");
    }
    static String Values_U_ViolationTrans_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_ViolationTrans.Short");
    }
    static String Values_U_Violation_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Violation.Abbr");
    }
    static String Values_U_Violation_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_Violation.Short");
    }
    /**
     * The lower-case rcf segment must match the properties key exactly, because lookups are
     * case-sensitive.
     */
    static String Values_U_rcf() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_rcf");
    }
    static String Values_U_rcf_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_rcf.Abbr");
    }
    static String Values_U_rcf_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.U_rcf.Short");
    }
    /**
     * Unbalance and Unbalance_I are separate trios. The _I variant is its own entry and not a
     * suffix added to the Unbalance text.
     */
    static String Values_Unbalance() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unbalance");
    }
    static String Values_Unbalance_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unbalance.Abbr");
    }
    static String Values_Unbalance_I() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unbalance_I");
    }
    static String Values_Unbalance_I_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unbalance_I.Abbr");
    }
    static String Values_Unbalance_I_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unbalance_I.Short");
    }
    static String Values_Unbalance_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unbalance.Short");
    }
    /**
     * UnderCurrentStateFlag and UnderCurrentWarnFlag are two independent trios, each read by its
     * own fixed key.
     */
    static String Values_UnderCurrentStateFlag() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UnderCurrentStateFlag");
    }
    static String Values_UnderCurrentStateFlag_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UnderCurrentStateFlag.Abbr");
    }
    static String Values_UnderCurrentStateFlag_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UnderCurrentStateFlag.Short");
    }
    static String Values_UnderCurrentWarnFlag() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UnderCurrentWarnFlag");
    }
    static String Values_UnderCurrentWarnFlag_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UnderCurrentWarnFlag.Abbr");
    }
    static String Values_UnderCurrentWarnFlag_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UnderCurrentWarnFlag.Short");
    }
    /**
     * Unknown is an ordinary label key. No accessor in this class falls back to it when another
     * key is absent, so such a lookup still throws MissingResourceException.
     */
    static String Values_Unknown() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unknown");
    }
    static String Values_Unknown_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unknown.Abbr");
    }
    static String Values_Unknown_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Unknown.Short");
    }
    /**
     * UserDefined is a full trio. The accessor returns the bundle text and does not take or echo
     * any user-supplied name.
     */
    static String Values_UserDefined() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UserDefined");
    }
    static String Values_UserDefined_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UserDefined.Abbr");
    }
    static String Values_UserDefined_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.UserDefined.Short");
    }
    /**
     * VoltageDetection is a full trio read with the usual single-key lookup.
     */
    static String Values_VoltageDetection() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.VoltageDetection");
    }
    static String Values_VoltageDetection_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.VoltageDetection.Abbr");
    }
    static String Values_VoltageDetection_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.VoltageDetection.Short");
    }
    /**
     * Six WarnLevelCurrent pairs follow, for the same six suffixes as the AlarmLevelCurrent group
     * above: AC20kHz, AC2kHzTypeA, AC50Hz, ACDC20kHzTypeBplus, ACDC2kHzTypeB and DC. Each has a
     * full name and a .Short form.
     */
    static String Values_WarnLevelCurrentAC20kHz() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentAC20kHz");
    }
    static String Values_WarnLevelCurrentAC20kHz_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentAC20kHz.Short");
    }
    static String Values_WarnLevelCurrentAC2kHzTypeA() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentAC2kHzTypeA");
    }
    static String Values_WarnLevelCurrentAC2kHzTypeA_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentAC2kHzTypeA.Short");
    }
    static String Values_WarnLevelCurrentAC50Hz() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentAC50Hz");
    }
    static String Values_WarnLevelCurrentAC50Hz_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentAC50Hz.Short");
    }
    static String Values_WarnLevelCurrentACDC20kHzTypeBplus() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentACDC20kHzTypeBplus");
    }
    static String Values_WarnLevelCurrentACDC20kHzTypeBplus_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentACDC20kHzTypeBplus.Short");
    }
    static String Values_WarnLevelCurrentACDC2kHzTypeB() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentACDC2kHzTypeB");
    }
    static String Values_WarnLevelCurrentACDC2kHzTypeB_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentACDC2kHzTypeB.Short");
    }
    static String Values_WarnLevelCurrentDC() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentDC");
    }
    static String Values_WarnLevelCurrentDC_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WarnLevelCurrentDC.Short");
    }
    /**
     * Watchdog is a full trio read by fixed key.
     */
    static String Values_Watchdog() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Watchdog");
    }
    static String Values_Watchdog_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Watchdog.Abbr");
    }
    static String Values_Watchdog_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Watchdog.Short");
    }
    /**
     * WaterConsumption has _l and _m3 trios. The unit is chosen by which method is called, not by
     * an argument.
     */
    static String Values_WaterConsumption_l() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterConsumption_l");
    }
    static String Values_WaterConsumption_l_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterConsumption_l.Abbr");
    }
    static String Values_WaterConsumption_l_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterConsumption_l.Short");
    }
    static String Values_WaterConsumption_m3() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterConsumption_m3");
    }
    static String Values_WaterConsumption_m3_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterConsumption_m3.Abbr");
    }
    static String Values_WaterConsumption_m3_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterConsumption_m3.Short");
    }
    /**
     * WaterFlowrate has _l_h and _m3_h trios, with the unit segments kept as underscore-separated
     * key text.
     */
    static String Values_WaterFlowrate_l_h() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterFlowrate_l_h");
    }
    static String Values_WaterFlowrate_l_h_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterFlowrate_l_h.Abbr");
    }
    static String Values_WaterFlowrate_l_h_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterFlowrate_l_h.Short");
    }
    static String Values_WaterFlowrate_m3_h() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterFlowrate_m3_h");
    }
    static String Values_WaterFlowrate_m3_h_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterFlowrate_m3_h.Abbr");
    }
    static String Values_WaterFlowrate_m3_h_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WaterFlowrate_m3_h.Short");
    }
    /**
     * Water_G_UK and Water_G_US are separate from the DrinkingWater gallon keys, so each needs its
     * own translations.
     */
    static String Values_Water_G_UK() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Water_G_UK");
    }
    static String Values_Water_G_UK_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Water_G_UK.Abbr");
    }
    static String Values_Water_G_UK_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Water_G_UK.Short");
    }
    static String Values_Water_G_US() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Water_G_US");
    }
    static String Values_Water_G_US_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Water_G_US.Abbr");
    }
    static String Values_Water_G_US_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Water_G_US.Short");
    }
    /**
     * Waveform_I and Waveform_U are full trios. Further down, the waveform .Abbr keys with a
     * lower-case w are different entries.
     */
    static String Values_Waveform_I() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Waveform_I");
    }
    static String Values_Waveform_I_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Waveform_I.Abbr");
    }
    static String Values_Waveform_I_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Waveform_I.Short");
    }
    static String Values_Waveform_U() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Waveform_U");
    }
    static String Values_Waveform_U_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Waveform_U.Abbr");
    }
    static String Values_Waveform_U_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Waveform_U.Short");
    }
    /**
     * WoodPellet has _Wh and _kg trios, independent of the Wood keys that follow.
     */
    static String Values_WoodPellet_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WoodPellet_Wh");
    }
    static String Values_WoodPellet_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WoodPellet_Wh.Abbr");
    }
    static String Values_WoodPellet_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WoodPellet_Wh.Short");
    }
    static String Values_WoodPellet_kg() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WoodPellet_kg");
    }
    static String Values_WoodPellet_kg_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WoodPellet_kg.Abbr");
    }
    static String Values_WoodPellet_kg_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.WoodPellet_kg.Short");
    }
    /**
     * Wood has _Wh and _kg trios. The shorter name does not make it a prefix of WoodPellet at
     * lookup time, because each key is matched whole.
     */
    static String Values_Wood_Wh() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Wood_Wh");
    }
    static String Values_Wood_Wh_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Wood_Wh.Abbr");
    }
    static String Values_Wood_Wh_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Wood_Wh.Short");
    }
    static String Values_Wood_kg() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Wood_kg");
    }
    static String Values_Wood_kg_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Wood_kg.Abbr");
    }
    static String Values_Wood_kg_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.Wood_kg.Short");
    }
    /**
     * ZeroPhaseSeq is a full trio whose .Short accessor comes after the _I keys because of name
     * ordering; that order does not affect the lookups.
     */
    static String Values_ZeroPhaseSeq() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ZeroPhaseSeq");
    }
    static String Values_ZeroPhaseSeq_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ZeroPhaseSeq.Abbr");
    }
    /**
     * ZeroPhaseSeq_I is a separate trio, not the ZeroPhaseSeq text with something appended.
     */
    static String Values_ZeroPhaseSeq_I() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ZeroPhaseSeq_I");
    }
    static String Values_ZeroPhaseSeq_I_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ZeroPhaseSeq_I.Abbr");
    }
    static String Values_ZeroPhaseSeq_I_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ZeroPhaseSeq_I.Short");
    }
    static String Values_ZeroPhaseSeq_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ZeroPhaseSeq.Short");
    }
    /**
     * These Short keys start with a lower-case interHarmonic, while the keys near the
     * InterHarmonic group use an upper-case I. Bundle keys are case-sensitive, so both spellings
     * are separate entries, and Java lets the method names differ by case alone.
     */
    static String Values_interHarmonicCurrentRelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonicCurrentRelative.Short");
    }
    static String Values_interHarmonicCurrent_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonicCurrent.Short");
    }
    static String Values_interHarmonicPower_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonicPower.Short");
    }
    static String Values_interHarmonicReactivePower_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonicReactivePower.Short");
    }
    static String Values_interHarmonicVoltageRelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonicVoltageRelative.Short");
    }
    static String Values_interHarmonicVoltage_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonicVoltage.Short");
    }
    /**
     * The lower-case interHarmonics_ Short keys likewise differ only in case from the
     * InterHarmonics_ keys, so each spelling reads its own properties value.
     */
    static String Values_interHarmonics_IRelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonics_IRelative.Short");
    }
    static String Values_interHarmonics_I_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonics_I.Short");
    }
    static String Values_interHarmonics_URelative_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonics_URelative.Short");
    }
    static String Values_interHarmonics_U_Short() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.interHarmonics_U.Short");
    }
    /**
     * The lower-case waveform_I and waveform_U .Abbr keys are distinct from the Waveform_I and
     * Waveform_U .Abbr keys, so callers get whichever text is stored under the exact spelling they
     * call.
     */
    static String Values_waveform_I_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.waveform_I.Abbr");
    }
    static String Values_waveform_U_Abbr() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.waveform_U.Abbr");
    }
    /**
     * The private constructor keeps the class from being instantiated, since every accessor is
     * static and no instance state exists.
     */
    private Bundle() {}
}

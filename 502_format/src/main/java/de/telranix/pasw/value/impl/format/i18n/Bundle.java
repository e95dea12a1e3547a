package de.telranix.pasw.value.impl.format.i18n;

import org.openide.util.NbBundle;

/**
 * Package-private holder for the localized labels of this package. Each accessor looks up one
 * fixed key with NbBundle. The file read is the Bundle.properties, with its locale variants, in
 * the package of Bundle.class. Moving this class to another package makes every accessor read a
 * different file. Nothing here caches a result, so each call uses the default locale in force at
 * that moment.
 */
class Bundle {
	/**
	 * Keys and method names follow one pattern: the dots in the key become underscores in the
	 * name. So "Types.Neutral" is read by Types_Neutral. The single-argument getMessage returns
	 * the stored text without MessageFormat, so braces and apostrophes in the value appear exactly
	 * as written. A key with no entry throws MissingResourceException at call time, not at class
	 * load. Renaming a key here therefore needs the same change in the properties file.
	 */
	static String Types_Neutral () {
		return NbBundle.getMessage (Bundle.class ,"Types.Neutral");
	}
	/**
	 * The ".Abbr" and ".Short" suffixes mark further forms of the same label, each kept under its
	 * own key. Each form must exist in the properties file on its own. A missing Abbr entry does
	 * not fall back to the full text; the call throws.
	 */
	static String Types_Neutral_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Neutral.Abbr");
	}
	static String Types_Neutral_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Neutral.Short");
	}
	static String Types_NONE () {
		return NbBundle.getMessage (Bundle.class ,"Types.NONE");
	}
	static String Types_NONE_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.NONE.Abbr");
	}
	static String Types_NONE_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.NONE.Short");
	}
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
	static String Types_SUM13ARTH () {
		return NbBundle.getMessage (Bundle.class ,"Types.SUM13ARTH");
	}
	static String Types_SUM13ARTH_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.SUM13ARTH.Abbr");
	}
	static String Types_SUM13ARTH_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.SUM13ARTH.Short");
	}
	static String Types_Total () {
		return NbBundle.getMessage (Bundle.class ,"Types.Total");
	}
	static String Types_Total_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Total.Abbr");
	}
	static String Types_Total_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Total.Short");
	}
	static String Types_Operator () {
		return NbBundle.getMessage (Bundle.class ,"Types.Operator");
	}
	static String Types_Operator_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Operator.Abbr");
	}
	static String Types_Operator_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Operator.Short");
	}
	static String Types_RelayOut () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOut");
	}
	static String Types_RelayOut_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOut.Abbr");
	}
	static String Types_RelayOut_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOut.Short");
	}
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
	 * RelayOutput, RelayOut1 and RelayOut2 have only a full and a Short accessor. There is no Abbr
	 * method for them, unlike RelayOut and PulseOut above.
	 */
	static String Types_RelayOutput () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOutput");
	}
	static String Types_RelayOutput_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.RelayOutput.Short");
	}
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
	static String Types_Output () {
		return NbBundle.getMessage (Bundle.class ,"Types.Output");
	}
	static String Types_Output_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Output.Abbr");
	}
	static String Types_Output_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Output.Short");
	}
	static String Types_Overall () {
		return NbBundle.getMessage (Bundle.class ,"Types.Overall");
	}
	static String Types_Overall_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Overall.Abbr");
	}
	static String Types_Overall_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Overall.Short");
	}
	static String Types_SumChannel () {
		return NbBundle.getMessage (Bundle.class ,"Types.SumChannel");
	}
	static String Types_SumChannel_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.SumChannel.Abbr");
	}
	static String Types_SumChannel_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.SumChannel.Short");
	}
	static String Types_Temperature () {
		return NbBundle.getMessage (Bundle.class ,"Types.Temperature");
	}
	static String Types_Temperature_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Temperature.Abbr");
	}
	static String Types_Temperature_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Temperature.Short");
	}
	static String Types_TemperatureIntern () {
		return NbBundle.getMessage (Bundle.class ,"Types.TemperatureIntern");
	}
	static String Types_TemperatureIntern_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.TemperatureIntern.Abbr");
	}
	static String Types_TemperatureIntern_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.TemperatureIntern.Short");
	}
	static String Types_Timer () {
		return NbBundle.getMessage (Bundle.class ,"Types.Timer");
	}
	static String Types_Timer_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.Timer.Abbr");
	}
	static String Types_Timer_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.Timer.Short");
	}
	static String Types_MeterCountIO () {
		return NbBundle.getMessage (Bundle.class ,"Types.MeterCountIO");
	}
	static String Types_MeterCountIO_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.MeterCountIO.Abbr");
	}
	static String Types_MeterCountIO_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.MeterCountIO.Short");
	}
	static String Types_RemoteModbus () {
		return NbBundle.getMessage (Bundle.class ,"Types.RemoteModbus");
	}
	static String Types_RemoteModbus_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.RemoteModbus.Abbr");
	}
	static String Types_RemoteModbus_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.RemoteModbus.Short");
	}
	static String Types_MultiFunctionalInput () {
		return NbBundle.getMessage (Bundle.class ,"Types.MultiFunctionalInput");
	}
	static String Types_MultiFunctionalInput_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.MultiFunctionalInput.Abbr");
	}
	static String Types_MultiFunctionalInput_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.MultiFunctionalInput.Short");
	}
	static String Types_MaxValue123 () {
		return NbBundle.getMessage (Bundle.class ,"Types.MaxValue123");
	}
	static String Types_MaxValue123_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.MaxValue123.Abbr");
	}
	static String Types_MaxValue123_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.MaxValue123.Short");
	}
	static String Types_TariffInput () {
		return NbBundle.getMessage (Bundle.class ,"Types.TariffInput");
	}
	static String Types_TariffInput_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Types.TariffInput.Abbr");
	}
	static String Types_TariffInput_Short () {
		return NbBundle.getMessage (Bundle.class ,"Types.TariffInput.Short");
	}
	static String Values_ActiveEventFlags () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEventFlags");
	}
	static String Values_ActiveEventFlags_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEventFlags.Abbr");
	}
	static String Values_ActiveEventFlags_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEventFlags.Short");
	}
	static String Values_ActivityTime () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActivityTime");
	}
	static String Values_ActivityTime_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActivityTime.Abbr");
	}
	static String Values_ActivityTime_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActivityTime.Short");
	}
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
	 * The AlarmLevelCurrent labels come only as full and Short forms. A caller that asks every
	 * value for an Abbr form needs its own handling for this group.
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
	static String Values_AlarmLevelCurrentACDC20kHzTypeBplus () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentACDC20kHzTypeBplus");
	}
	static String Values_AlarmLevelCurrentACDC20kHzTypeBplus_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.AlarmLevelCurrentACDC20kHzTypeBplus.Short");
	}
	static String Values_AirHumidityRel () {
		return NbBundle.getMessage (Bundle.class ,"Values.AirHumidityRel");
	}
	static String Values_AirHumidityRel_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.AirHumidityRel.Abbr");
	}
	static String Values_AirHumidityRel_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.AirHumidityRel.Short");
	}
	static String Values_ActiveEnergy () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergy");
	}
	static String Values_ActiveEnergy_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergy.Abbr");
	}
	static String Values_ActiveEnergy_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergy.Short");
	}
	static String Values_ActiveEnergySupplied () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySupplied");
	}
	/**
	 * In this key the underscore belongs to the key itself: the method reads
	 * "Values.ActiveEnergySupplied_Intvl", not "Values.ActiveEnergySupplied.Intvl". Turning the
	 * method name back into a key by swapping underscores for dots gives the wrong key here.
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
	static String Values_ActiveEnergySuppliedMID () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySuppliedMID");
	}
	static String Values_ActiveEnergySuppliedMID_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySuppliedMID.Abbr");
	}
	static String Values_ActiveEnergySuppliedMID_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySuppliedMID.Short");
	}
	static String Values_ActiveEnergySuppliedMID15min () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySuppliedMID15min");
	}
	static String Values_ActiveEnergySuppliedMID15min_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySuppliedMID15min.Abbr");
	}
	static String Values_ActiveEnergySuppliedMID15min_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergySuppliedMID15min.Short");
	}
	static String Values_ActiveEnergyConsumed () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergyConsumed");
	}
	static String Values_ActiveEnergyConsumed_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergyConsumed.Abbr");
	}
	static String Values_ActiveEnergyConsumed_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.ActiveEnergyConsumed.Short");
	}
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
	 * Tariffs 1 to 8 each have only this _Intvl form, with the underscores kept inside the key.
	 * Adding a ninth tariff needs both a new accessor and a new properties entry.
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
	 * BatteryLowAlarm has only a full and a Short form.
	 */
	static String Values_BatteryLowAlarm () {
		return NbBundle.getMessage (Bundle.class ,"Values.BatteryLowAlarm");
	}
	static String Values_BatteryLowAlarm_Short () {
		return NbBundle.getMessage (Bundle.class ,"Values.BatteryLowAlarm.Short");
	}
	/**
	 * "BinInp_Counter" keeps its underscore in the key. Its Abbr form below is therefore
	 * "Values.BinInp_Counter.Abbr", with a dot only before Abbr.
	 */
	static String Values_BinInp_Counter () {
		return NbBundle.getMessage (Bundle.class ,"Values.BinInp_Counter");
	}
	static String Values_BinInp_Counter_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.BinInp_Counter.Abbr");
	}
	/**
	 * This key is "Values.BinInp_Counter_Active", a separate key, not a suffix form of
	 * "Values.BinInp_Counter". It has no Short accessor, only the full form and the Abbr form
	 * below.
	 */
	static String Values_BinInp_Counter_Active () {
		return NbBundle.getMessage (Bundle.class ,"Values.BinInp_Counter_Active");
	}
	static String Values_BinInp_Counter_Active_Abbr () {
		return NbBundle.getMessage (Bundle.class ,"Values.BinInp_Counter_Active.Abbr");
	}
}

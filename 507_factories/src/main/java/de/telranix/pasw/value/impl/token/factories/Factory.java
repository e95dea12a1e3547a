/*
 * Turns a textual token id into a value object by looking it up among the constants of BasicValue
 * and passing the match through ValueBuilder. The public getById, which implements
 * IValueTokenFactory, does no matching itself; it delegates to the static getValueById, a single
 * switch over the id string. An unrecognized id ends in an IllegalStateException and a null id in
 * a NullPointerException, so neither returns null. The class holds no fields, so lookups share no
 * state and need no particular call order or setup before use.
 */
package de.telranix.pasw.value.impl.token.factories;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.factory.IValueTokenFactory;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * Stateless implementation of IValueTokenFactory: every instance gives the same answer for the
 * same id, because the whole mapping lives in a static method and no instance data is read or
 * written.
 */
public class Factory implements IValueTokenFactory
{

	/**
	 * Builds the result in two steps: first resolve the id to a BasicValue constant, then feed
	 * that constant to ValueBuilder.of(...).build() and return whatever build() produces.
	 * Exceptions from the lookup are not caught here, so an unknown or null id propagates straight
	 * to the caller instead of yielding null.
	 */
	@Override
	public IValue getById(String id)
	{
		// Either a matched constant comes back or getValueById throws; it has no "not found"
		// return value, so control only continues past this line for a recognized id.
		IValue value = getValueById(id);
		// The null branch is taken only when the matched BasicValue constant itself holds null;
		// ValueBuilder.of is then skipped and null is handed back unchanged. For any non-null
		// constant the caller receives the builder's output, not a raw switch result.
		return value != null ? ValueBuilder.of(value).build() : null;

	}

	/**
	 * Maps one exact id string to one BasicValue constant. Java rejects duplicate case labels at
	 * compile time, so each id can map to at most one constant, and adding a second label with the
	 * same text will not build. Matching uses whole-string, case-sensitive equality: no trimming,
	 * no prefix matching, no case folding.
	 */
	private static IValue getValueById(String id)
	{

		// Switching on a String dereferences it, so a null id throws NullPointerException here
		// before any case is compared and before the IllegalStateException below can be reached.
		switch (id)
		{
			// "Unknown" is an ordinary, accepted id that returns BasicValue.Unknown; it is not the
			// fallback for unrecognized ids, which fall out of the switch and throw instead.
			case "Unknown":
				return BasicValue.Unknown;
			case "PowerDistortion":
				return BasicValue.PowerDistortion;
			// Matching is case-sensitive: "Powerfactor" matches, but "PowerFactor" or
			// "powerfactor" matches no label and ends in the exception at the bottom.
			case "Powerfactor":
				return BasicValue.Powerfactor;
			case "Temperature":
				return BasicValue.Temperature;
			case "RunTime":
				return BasicValue.RunTime;
			case "ActivityTime":
				return BasicValue.ActivityTime;
			case "AnalogueOut":
				return BasicValue.AnalogueOut;
			case "OutputStatus":
				return BasicValue.OutputStatus;
			case "AnalogueIn":
				return BasicValue.AnalogueIn;
			case "PowerEmax":
				return BasicValue.PowerEmax;
			case "RunTimeMSek":
				return BasicValue.RunTimeMSek;
			case "TriggerCount":
				return BasicValue.TriggerCount;
			case "Marker":
				return BasicValue.Marker;
			case "RunStatus":
				return BasicValue.RunStatus;
			case "ParameterAddress":
				return BasicValue.ParameterAddress;
			case "Integrator_Integral":
				return BasicValue.Integrator_Integral;
			case "Integrator_Average":
				return BasicValue.Integrator_Average;
			case "OperatorResult":
				return BasicValue.OperatorResult;
			case "DataArray":
				return BasicValue.DataArray;
			case "Time":
				return BasicValue.Time;
			case "SerialNumber":
				return BasicValue.SerialNumber;
			case "FirmwareRelease":
				return BasicValue.FirmwareRelease;
			case "HeatQuantity_Wh":
				return BasicValue.HeatQuantity_Wh;
			case "HeatFlowrate_W":
				return BasicValue.HeatFlowrate_W;
			case "OperatingCycles":
				return BasicValue.OperatingCycles;
			case "OperatingTime":
				return BasicValue.OperatingTime;
			case "SwitchStatus":
				return BasicValue.SwitchStatus;
			case "Remote":
				return BasicValue.Remote;
			case "NTP_Diff":
				return BasicValue.NTP_Diff;
			case "NTP_Turnaround":
				return BasicValue.NTP_Turnaround;
			case "NTP_Corr":
				return BasicValue.NTP_Corr;
			case "ActiveTariffW":
				return BasicValue.ActiveTariffW;
			case "ActiveTariffQ":
				return BasicValue.ActiveTariffQ;
			case "OverCurrentState":
				return BasicValue.OverCurrentState;
			case "OverCurrentDuration":
				return BasicValue.OverCurrentDuration;
			case "OverCurrentLimit":
				return BasicValue.OverCurrentLimit;
			case "OverCurrentWarnFlag":
				return BasicValue.OverCurrentWarnFlag;
			case "OverCurrentStateFlag":
				return BasicValue.OverCurrentStateFlag;
			case "OverCurrentAlarmFlag":
				return BasicValue.OverCurrentAlarmFlag;
			case "Resistance":
				return BasicValue.Resistance;
			case "UnderCurrentWarnFlag":
				return BasicValue.UnderCurrentWarnFlag;
			case "UnderCurrentStateFlag":
				return BasicValue.UnderCurrentStateFlag;
			case "TransformerFaultFlag":
				return BasicValue.TransformerFaultFlag;
			case "BrokenConnectDiffCurrTransf":
				return BasicValue.BrokenConnectDiffCurrTransf;
			case "AirHumidityRel":
				return BasicValue.AirHumidityRel;
			case "ActiveTariffEnergy":
				return BasicValue.ActiveTariffEnergy;
			// This Alarm/Warn pair exists for 2 kHz Type B, while the TotalFailure series further
			// down starts at 3 kHz; so "TotalFailureCurrentACDC2kHzTypeB" is not accepted even
			// though this similarly named id is.
			case "AlarmLevelCurrentACDC2kHzTypeB":
				return BasicValue.AlarmLevelCurrentACDC2kHzTypeB;
			case "WarnLevelCurrentACDC2kHzTypeB":
				return BasicValue.WarnLevelCurrentACDC2kHzTypeB;
			case "AlarmLevelCurrentACDC20kHzTypeBplus":
				return BasicValue.AlarmLevelCurrentACDC20kHzTypeBplus;
			case "WarnLevelCurrentACDC20kHzTypeBplus":
				return BasicValue.WarnLevelCurrentACDC20kHzTypeBplus;
			case "AlarmLevelCurrentAC2kHzTypeA":
				return BasicValue.AlarmLevelCurrentAC2kHzTypeA;
			case "WarnLevelCurrentAC2kHzTypeA":
				return BasicValue.WarnLevelCurrentAC2kHzTypeA;
			case "AlarmLevelCurrentAC20kHz":
				return BasicValue.AlarmLevelCurrentAC20kHz;
			case "WarnLevelCurrentAC20kHz":
				return BasicValue.WarnLevelCurrentAC20kHz;
			case "AlarmLevelCurrentDC":
				return BasicValue.AlarmLevelCurrentDC;
			case "WarnLevelCurrentDC":
				return BasicValue.WarnLevelCurrentDC;
			case "AlarmLevelCurrentAC50Hz":
				return BasicValue.AlarmLevelCurrentAC50Hz;
			case "WarnLevelCurrentAC50Hz":
				return BasicValue.WarnLevelCurrentAC50Hz;
			case "TriggerDelayCurrentMonitoring":
				return BasicValue.TriggerDelayCurrentMonitoring;
			case "ReleaseDelayOutput":
				return BasicValue.ReleaseDelayOutput;
			case "CurrentHysteresis":
				return BasicValue.CurrentHysteresis;
			// Ids with a unit suffix are separate keys from their unsuffixed forms further down:
			// "CoolingWaterCoolingPower_kW" here and "CoolingWaterCoolingPower" later both match,
			// each returning its own constant.
			case "CoolingWaterCoolingPower_kW":
				return BasicValue.CoolingWaterCoolingPower_kW;
			case "CoolingWaterCoolingQuantity_kWh":
				return BasicValue.CoolingWaterCoolingQuantity_kWh;
			// The Celsius, Kelvin and Fahrenheit ids are three independent labels; the switch only
			// selects a constant and never converts a reading between scales.
			case "CoolingWaterFlowTemperature_Celsius":
				return BasicValue.CoolingWaterFlowTemperature_Celsius;
			case "CoolingWaterFlowTemperature_Kelvin":
				return BasicValue.CoolingWaterFlowTemperature_Kelvin;
			case "CoolingWaterFlowTemperature_Fahrenheit":
				return BasicValue.CoolingWaterFlowTemperature_Fahrenheit;
			case "CoolingWaterReturnFlowTemperature_Celsius":
				return BasicValue.CoolingWaterReturnFlowTemperature_Celsius;
			case "CoolingWaterReturnFlowTemperature_Kelvin":
				return BasicValue.CoolingWaterReturnFlowTemperature_Kelvin;
			case "CoolingWaterReturnFlowTemperature_Fahrenheit":
				return BasicValue.CoolingWaterReturnFlowTemperature_Fahrenheit;
			case "HotWaterHeatingPower_kW":
				return BasicValue.HotWaterHeatingPower_kW;
			case "HotWaterHeatQuantity_kWh":
				return BasicValue.HotWaterHeatQuantity_kWh;
			case "HotWaterFlowTemperature_Celsius":
				return BasicValue.HotWaterFlowTemperature_Celsius;
			case "HotWaterFlowTemperature_Kelvin":
				return BasicValue.HotWaterFlowTemperature_Kelvin;
			case "HotWaterFlowTemperature_Fahrenheit":
				return BasicValue.HotWaterFlowTemperature_Fahrenheit;
			case "HotWaterReturnFlowTemperature_Celsius":
				return BasicValue.HotWaterReturnFlowTemperature_Celsius;
			case "HotWaterReturnFlowTemperature_Kelvin":
				return BasicValue.HotWaterReturnFlowTemperature_Kelvin;
			case "HotWaterReturnFlowTemperature_Fahrenheit":
				return BasicValue.HotWaterReturnFlowTemperature_Fahrenheit;
			case "CoolingLubricantCoolingPower_kW":
				return BasicValue.CoolingLubricantCoolingPower_kW;
			case "CoolingLubricantCoolingQuantity_kWh":
				return BasicValue.CoolingLubricantCoolingQuantity_kWh;
			case "CoolingLubricantFlowTemperature_Celsius":
				return BasicValue.CoolingLubricantFlowTemperature_Celsius;
			case "CoolingLubricantFlowTemperature_Kelvin":
				return BasicValue.CoolingLubricantFlowTemperature_Kelvin;
			case "CoolingLubricantFlowTemperature_Fahrenheit":
				return BasicValue.CoolingLubricantFlowTemperature_Fahrenheit;
			case "CoolingLubricantReturnFlowTemperature_Celsius":
				return BasicValue.CoolingLubricantReturnFlowTemperature_Celsius;
			case "CoolingLubricantReturnFlowTemperature_Kelvin":
				return BasicValue.CoolingLubricantReturnFlowTemperature_Kelvin;
			case "CoolingLubricantReturnFlowTemperature_Fahrenheit":
				return BasicValue.CoolingLubricantReturnFlowTemperature_Fahrenheit;
			// "_mbar" and "_bar" select two different constants; no scaling between them happens
			// in this method, so a caller asking for one unit gets only that constant.
			case "ExhaustSystemFilterPressureDifference_mbar":
				return BasicValue.ExhaustSystemFilterPressureDifference_mbar;
			case "ExhaustSystemFilterPressureDifference_bar":
				return BasicValue.ExhaustSystemFilterPressureDifference_bar;
			case "FlagMID":
				return BasicValue.FlagMID;
			case "BatteryLowAlarm":
				return BasicValue.BatteryLowAlarm;
			case "DeviceClockNotSynchronizedState":
				return BasicValue.DeviceClockNotSynchronizedState;
			case "DeviceClockStoppedState":
				return BasicValue.DeviceClockStoppedState;
			case "DeviceClockNotSynchronizedWarning":
				return BasicValue.DeviceClockNotSynchronizedWarning;
			case "DeviceClockNotSynchronizedAlarm":
				return BasicValue.DeviceClockNotSynchronizedAlarm;
			// Because matching compares whole strings, "FlagMID" and "FlagMID15min" never match
			// each other; an id with extra characters appended, such as "FlagMID5min", is not
			// accepted.
			case "FlagMID15min":
				return BasicValue.FlagMID15min;
			// Each "Historic" id is a separate key beside its current-state counterpart; dropping
			// or adding the suffix selects a different constant rather than a variant of the same
			// one.
			case "OverCurrentWarnFlagHistoric":
				return BasicValue.OverCurrentWarnFlagHistoric;
			case "OverCurrentStateFlagHistoric":
				return BasicValue.OverCurrentStateFlagHistoric;
			case "OverCurrentAlarmFlagHistoric":
				return BasicValue.OverCurrentAlarmFlagHistoric;
			case "BrokenConnectDiffCurrTransfHistoric":
				return BasicValue.BrokenConnectDiffCurrTransfHistoric;
			// These unsuffixed ids coexist with the "_kW"/"_kWh" ids above; both spellings stay
			// valid, so removing either group would break callers that send that exact spelling.
			case "CoolingWaterCoolingPower":
				return BasicValue.CoolingWaterCoolingPower;
			case "CoolingWaterCoolingQuantity":
				return BasicValue.CoolingWaterCoolingQuantity;
			case "HotWaterHeatingPower":
				return BasicValue.HotWaterHeatingPower;
			case "HotWaterHeatQuantity":
				return BasicValue.HotWaterHeatQuantity;
			case "CoolingLubricantCoolingPower":
				return BasicValue.CoolingLubricantCoolingPower;
			case "CoolingLubricantCoolingQuantity":
				return BasicValue.CoolingLubricantCoolingQuantity;
			case "CalibrationTermYearsRemaining":
				return BasicValue.CalibrationTermYearsRemaining;
			case "DeviceCoreOnlyState":
				return BasicValue.DeviceCoreOnlyState;
			case "DeviceBootloaderState":
				return BasicValue.DeviceBootloaderState;
			// The case text and the constant name differ here: the id "PhaseWithMaxCurrent"
			// returns BasicValue.I_PhaseWithMaxCurrent, the one case where they diverge. Renaming
			// the constant does not change which id is accepted, and the id
			// "I_PhaseWithMaxCurrent" itself is not accepted.
			case "PhaseWithMaxCurrent":
				return BasicValue.I_PhaseWithMaxCurrent;
			case "DegreeDayNumber":
				return BasicValue.DegreeDayNumber;
			case "HeatingDegreeDay":
				return BasicValue.HeatingDegreeDay;
			case "CoolingWaterValvePosition":
				return BasicValue.CoolingWaterValvePosition;
			case "CompressedAirPressure":
				return BasicValue.CompressedAirPressure;
			case "CompressedAirTemperature":
				return BasicValue.CompressedAirTemperature;
			case "CompressedAirFlowPositive_Nm3_h":
				return BasicValue.CompressedAirFlowPositive_Nm3_h;
			case "CompressedAirFlowNegative_Nm3_h":
				return BasicValue.CompressedAirFlowNegative_Nm3_h;
			case "CompressedAirQuantityPositive_Nm3":
				return BasicValue.CompressedAirQuantityPositive_Nm3;
			case "CompressedAirQuantityNegative_Nm3":
				return BasicValue.CompressedAirQuantityNegative_Nm3;
			// Fuel ids follow a name-plus-unit pattern, but only the combinations written out are
			// accepted; for example "Gas_Wh" exists while "Gas_m3" has no label and would throw.
			case "Gas_Wh":
				return BasicValue.Gas_Wh;
			case "NaturalGas_Wh":
				return BasicValue.NaturalGas_Wh;
			case "NaturalGas_m3":
				return BasicValue.NaturalGas_m3;
			case "NaturalGasLowGas_Wh":
				return BasicValue.NaturalGasLowGas_Wh;
			case "NaturalGasLowGas_m3":
				return BasicValue.NaturalGasLowGas_m3;
			case "NaturalGasHighGas_Wh":
				return BasicValue.NaturalGasHighGas_Wh;
			case "NaturalGasHighGas_m3":
				return BasicValue.NaturalGasHighGas_m3;
			case "Biogas_Wh":
				return BasicValue.Biogas_Wh;
			case "Biogas_m3":
				return BasicValue.Biogas_m3;
			case "LiquidGas_Wh":
				return BasicValue.LiquidGas_Wh;
			case "LiquidGas_l":
				return BasicValue.LiquidGas_l;
			case "LiquidGas_kg":
				return BasicValue.LiquidGas_kg;
			case "LiquidGas_G_UK":
				return BasicValue.LiquidGas_G_UK;
			case "LiquidGas_G_US":
				return BasicValue.LiquidGas_G_US;
			case "DistrictHeating_Wh":
				return BasicValue.DistrictHeating_Wh;
			case "GeothermalEnergy_Wh":
				return BasicValue.GeothermalEnergy_Wh;
			case "Cooling":
				return BasicValue.Cooling;
			case "DistrictCooling_Wh":
				return BasicValue.DistrictCooling_Wh;
			case "Fuel_Wh":
				return BasicValue.Fuel_Wh;
			case "Fuel_l":
				return BasicValue.Fuel_l;
			case "Fuel_G_US":
				return BasicValue.Fuel_G_US;
			case "Fuel_G_UK":
				return BasicValue.Fuel_G_UK;
			case "Diesel_Wh":
				return BasicValue.Diesel_Wh;
			case "Diesel_l":
				return BasicValue.Diesel_l;
			case "Diesel_G_US":
				return BasicValue.Diesel_G_US;
			case "Diesel_G_UK":
				return BasicValue.Diesel_G_UK;
			// The order of case labels varies between groups (here litres, US, Wh, UK) and has no
			// effect on the result, since every label is distinct and exactly one can equal the
			// id; cases can be regrouped without changing behavior.
			case "Biodiesel_l":
				return BasicValue.Biodiesel_l;
			case "Biodiesel_G_US":
				return BasicValue.Biodiesel_G_US;
			case "Biodiesel_Wh":
				return BasicValue.Biodiesel_Wh;
			case "Biodiesel_G_UK":
				return BasicValue.Biodiesel_G_UK;
			case "Gasoline_Wh":
				return BasicValue.Gasoline_Wh;
			case "Gasoline_l":
				return BasicValue.Gasoline_l;
			case "Gasoline_G_US":
				return BasicValue.Gasoline_G_US;
			case "Gasoline_G_UK":
				return BasicValue.Gasoline_G_UK;
			case "Ethanol_Wh":
				return BasicValue.Ethanol_Wh;
			case "Ethanol_l":
				return BasicValue.Ethanol_l;
			case "Ethanol_G_US":
				return BasicValue.Ethanol_G_US;
			case "Ethanol_G_UK":
				return BasicValue.Ethanol_G_UK;
			case "Bioethanol_Wh":
				return BasicValue.Bioethanol_Wh;
			case "Bioethanol_l":
				return BasicValue.Bioethanol_l;
			case "Bioethanol_G_US":
				return BasicValue.Bioethanol_G_US;
			case "Bioethanol_G_UK":
				return BasicValue.Bioethanol_G_UK;
			case "Kerosene_Wh":
				return BasicValue.Kerosene_Wh;
			case "Kerosene_l":
				return BasicValue.Kerosene_l;
			case "Kerosene_G_US":
				return BasicValue.Kerosene_G_US;
			case "Kerosene_G_UK":
				return BasicValue.Kerosene_G_UK;
			case "Hydrogen_Wh":
				return BasicValue.Hydrogen_Wh;
			case "Hydrogen_l":
				return BasicValue.Hydrogen_l;
			case "Hydrogen_m3":
				return BasicValue.Hydrogen_m3;
			// Hydrogen is offered in Wh, litres, cubic metres and kilograms, and only those four;
			// a different suffix such as "Hydrogen_G_US" is not accepted.
			case "Hydrogen_kg":
				return BasicValue.Hydrogen_kg;
			case "HeatingOil_Wh":
				return BasicValue.HeatingOil_Wh;
			case "HeatingOil_l":
				return BasicValue.HeatingOil_l;
			case "HeatingOil_G_US":
				return BasicValue.HeatingOil_G_US;
			case "HeatingOil_G_UK":
				return BasicValue.HeatingOil_G_UK;
			case "FuelOil_Wh":
				return BasicValue.FuelOil_Wh;
			case "FuelOil_l":
				return BasicValue.FuelOil_l;
			case "FuelOil_G_US":
				return BasicValue.FuelOil_G_US;
			case "FuelOil_G_UK":
				return BasicValue.FuelOil_G_UK;
			case "LightOil_Wh":
				return BasicValue.LightOil_Wh;
			case "LightOil_l":
				return BasicValue.LightOil_l;
			case "LightOil_G_US":
				return BasicValue.LightOil_G_US;
			case "LightOil_G_UK":
				return BasicValue.LightOil_G_UK;
			case "SolidFuel_Wh":
				return BasicValue.SolidFuel_Wh;
			case "SolidFuel_kg":
				return BasicValue.SolidFuel_kg;
			case "BrownCoal_Wh":
				return BasicValue.BrownCoal_Wh;
			case "BrownCoal_kg":
				return BasicValue.BrownCoal_kg;
			case "StoneCoal_Wh":
				return BasicValue.StoneCoal_Wh;
			case "StoneCoal_kg":
				return BasicValue.StoneCoal_kg;
			case "Wood_Wh":
				return BasicValue.Wood_Wh;
			case "Wood_kg":
				return BasicValue.Wood_kg;
			case "WoodPellet_Wh":
				return BasicValue.WoodPellet_Wh;
			case "WoodPellet_kg":
				return BasicValue.WoodPellet_kg;
			case "CompressedAir_Wh":
				return BasicValue.CompressedAir_Wh;
			// Plain "Water" appears only with the "_G_US" and "_G_UK" suffixes; "Water_l" or
			// "Water_m3" has no label and throws, even though "DrinkingWater_l" and
			// "DrinkingWater_m3" are accepted.
			case "Water_G_US":
				return BasicValue.Water_G_US;
			case "Water_G_UK":
				return BasicValue.Water_G_UK;
			case "DrinkingWater_l":
				return BasicValue.DrinkingWater_l;
			case "DrinkingWater_G_US":
				return BasicValue.DrinkingWater_G_US;
			case "DrinkingWater_G_UK":
				return BasicValue.DrinkingWater_G_UK;
			case "DrinkingWater_m3":
				return BasicValue.DrinkingWater_m3;
			case "CoolingWater_Wh":
				return BasicValue.CoolingWater_Wh;
			case "CoolingWater_l":
				return BasicValue.CoolingWater_l;
			case "CoolingWater_G_US":
				return BasicValue.CoolingWater_G_US;
			case "CoolingWater_G_UK":
				return BasicValue.CoolingWater_G_UK;
			case "HotWater_Wh":
				return BasicValue.HotWater_Wh;
			case "HotWater_l":
				return BasicValue.HotWater_l;
			case "HotWater_G_US":
				return BasicValue.HotWater_G_US;
			case "HotWater_G_UK":
				return BasicValue.HotWater_G_UK;
			case "Fluid_Wh":
				return BasicValue.Fluid_Wh;
			case "Fluid_l":
				return BasicValue.Fluid_l;
			case "Fluid_G_US":
				return BasicValue.Fluid_G_US;
			case "Fluid_G_UK":
				return BasicValue.Fluid_G_UK;
			// The Fluid and Lubricant groups are the ones in this stretch that add a "_kg" id
			// alongside Wh, litres and the two gallon forms; the neighboring water groups do not.
			case "Fluid_kg":
				return BasicValue.Fluid_kg;
			case "Lubricant_Wh":
				return BasicValue.Lubricant_Wh;
			case "Lubricant_l":
				return BasicValue.Lubricant_l;
			case "Lubricant_G_US":
				return BasicValue.Lubricant_G_US;
			case "Lubricant_G_UK":
				return BasicValue.Lubricant_G_UK;
			case "Lubricant_kg":
				return BasicValue.Lubricant_kg;
			// From here on the ids name alarm and status conditions rather than quantities with
			// units; they follow the same lookup rule, exact text to one constant.
			case "MaximumValueExceeded":
				return BasicValue.MaximumValueExceeded;
			case "Watchdog":
				return BasicValue.Watchdog;
			case "EmergencyOff":
				return BasicValue.EmergencyOff;
			case "DataTransferAlarm":
				return BasicValue.DataTransferAlarm;
			case "MainMeterAlarm":
				return BasicValue.MainMeterAlarm;
			case "TCPModuleAlarm":
				return BasicValue.TCPModuleAlarm;
			case "FileError":
				return BasicValue.FileError;
			case "BusDeviceAlarm":
				return BasicValue.BusDeviceAlarm;
			case "EMailSendingAlarm":
				return BasicValue.EMailSendingAlarm;
			case "SubStationNotConnectedAlarm":
				return BasicValue.SubStationNotConnectedAlarm;
			case "CarloGavazziAnalinkAlarm":
				return BasicValue.CarloGavazziAnalinkAlarm;
			case "KNX_EIBAlarm":
				return BasicValue.KNX_EIBAlarm;
			case "FTPClientAlarm":
				return BasicValue.FTPClientAlarm;
			case "ChargingStationNotConnectedAlarm":
				return BasicValue.ChargingStationNotConnectedAlarm;
			case "SynchronousAlarm":
				return BasicValue.SynchronousAlarm;
			// The TotalFailure series is eighteen separate string labels, 3 kHz through 20 kHz;
			// nothing parses the number, so "TotalFailureCurrentACDC21kHzTypeB" or a spelling with
			// a space such as "...ACDC 5kHzTypeB" falls through to the exception.
			case "TotalFailureCurrentACDC3kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC3kHzTypeB;
			case "TotalFailureCurrentACDC4kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC4kHzTypeB;
			case "TotalFailureCurrentACDC5kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC5kHzTypeB;
			case "TotalFailureCurrentACDC6kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC6kHzTypeB;
			case "TotalFailureCurrentACDC7kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC7kHzTypeB;
			case "TotalFailureCurrentACDC8kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC8kHzTypeB;
			case "TotalFailureCurrentACDC9kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC9kHzTypeB;
			case "TotalFailureCurrentACDC10kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC10kHzTypeB;
			case "TotalFailureCurrentACDC11kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC11kHzTypeB;
			case "TotalFailureCurrentACDC12kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC12kHzTypeB;
			case "TotalFailureCurrentACDC13kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC13kHzTypeB;
			case "TotalFailureCurrentACDC14kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC14kHzTypeB;
			case "TotalFailureCurrentACDC15kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC15kHzTypeB;
			case "TotalFailureCurrentACDC16kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC16kHzTypeB;
			case "TotalFailureCurrentACDC17kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC17kHzTypeB;
			case "TotalFailureCurrentACDC18kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC18kHzTypeB;
			case "TotalFailureCurrentACDC19kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC19kHzTypeB;
			case "TotalFailureCurrentACDC20kHzTypeB":
				return BasicValue.TotalFailureCurrentACDC20kHzTypeB;
			// These two status ids and the "Historic" variant follow the same split as the
			// over-current flags: the plain and suffixed ids return different constants.
			case "ActiveEventFlags":
				return BasicValue.ActiveEventFlags;
			case "HealthCheckStatus":
				return BasicValue.HealthCheckStatus;
			case "HealthCheckStatusHistoric":
				return BasicValue.HealthCheckStatusHistoric;
			// Last accepted id; a new token needs both a BasicValue constant and a matching case
			// label here, or getById will reject it with the exception below.
			case "RatedCurrentExceeded":
				return BasicValue.RatedCurrentExceeded;
		}
		// Reached only when no label equals the id, because every case returns. The id is appended
		// directly after the literal text with nothing between them, so id "Foo" yields the
		// message "Factory does not know tokenFoo"; callers matching on the message text must
		// account for that.
		throw new IllegalStateException("Factory does not know token" + id);
	}
}

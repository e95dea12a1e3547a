/*
 * Translates between GridVis value names and the protobuf EnergyValueType. Both directions list
 * the same twelve pairs, so each mapped name round-trips unchanged.
 */
package de.telranix.energyday_creator.mapper;

import de.telranix.protobuf.values.Values.EnergyValueType;

import java.util.Optional;

public class ValueMapper {

  private ValueMapper() {
  }

  public static Optional<EnergyValueType> mapGridVisToProtobuf(String value) {
    // Names must match exactly, including unit suffixes such as "_m3". Any other name yields
    // empty, and a null name throws NullPointerException, as any switch on a null String does.
    EnergyValueType res = switch (value) {
      case "ActiveEnergy" -> EnergyValueType.ActiveEnergy;
      case "ActiveEnergyConsumed" -> EnergyValueType.ActiveEnergyConsumed;
      case "ActiveEnergySupplied" -> EnergyValueType.ActiveEnergySupplied;
      case "ApparentEnergy" -> EnergyValueType.ApparentEnergy;
      case "ReactiveEnergy" -> EnergyValueType.ReactiveEnergy;
      case "WaterConsumption_m3" -> EnergyValueType.Water;
      case "GasConsumption_m3" -> EnergyValueType.Gas;
      case "HeatQuantity_Wh" -> EnergyValueType.HeatQuantity;
      case"CompressedAir_m3" -> EnergyValueType.CompressedAir;
      case "OilConsumption_l" -> EnergyValueType.Oil;
      case "CoolingWaterConsumption_m3" -> EnergyValueType.CoolingWater;
      case "HotWaterConsumption_m3" -> EnergyValueType.HotWater;
      default -> null;
    };
    return Optional.ofNullable(res);
  }

  public static Optional<String> mapProtobufToGridVis(EnergyValueType value) {
    String res = switch (value) {
      case ActiveEnergy -> "ActiveEnergy";
      case ActiveEnergyConsumed -> "ActiveEnergyConsumed";
      case ActiveEnergySupplied -> "ActiveEnergySupplied";
      case ReactiveEnergy -> "ReactiveEnergy";
      case ApparentEnergy -> "ApparentEnergy";
      case Water -> "WaterConsumption_m3";
      case Gas -> "GasConsumption_m3";
      case HeatQuantity -> "HeatQuantity_Wh";
      case CompressedAir -> "CompressedAir_m3";
      case Oil -> "OilConsumption_l";
      case CoolingWater -> "CoolingWaterConsumption_m3";
      case HotWater -> "HotWaterConsumption_m3";
      // Constants outside the twelve pairs yield empty, which is what lets
      // EnergydayCreator.cloudValueTypeFilter drop them.
      default -> null;
    };
    return Optional.ofNullable(res);
  }

}

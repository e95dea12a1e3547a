/*
 * Defines the three fixed measurement groups of the base module as shared static builders. Groups
 * 1 and 2 are current groups over inputs 1 to 4 and 5 to 8. Group 3 is a multifunctional group
 * over multifunctional inputs 1 to 4. Each list has exactly four entries, which is the count the
 * group constructor enforces.
 */
package de.telranix.pasw.device.umg801.configuration;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasurementGroupBuilder;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.List;

public class MeasurementGroupContainer {

  /**
   * Order matters here: CurrentMeasurementGroup pairs the first three entries with L1, L2 and L3
   * and the fourth with no voltage reference.
   */
  private static final List<MeasurementGroup.InputWithName> CURRENT_INPUTS_GROUP1 = ImmutableList.<MeasurementGroup.InputWithName>builder() //
      .add(MeasurementGroup.InputWithName.of(TypeBuilder.of(Type.Input).index(1).build(), "Current Input 1")) //
      .add(MeasurementGroup.InputWithName.of(TypeBuilder.of(Type.Input).index(2).build(), "Current Input 2")) //
      .add(MeasurementGroup.InputWithName.of(TypeBuilder.of(Type.Input).index(3).build(), "Current Input 3")) //
      .add(MeasurementGroup.InputWithName.of(TypeBuilder.of(Type.Input).index(4).build(), "Current Input 4")).build();

  public static final String GROUP1_ID = "MeasurementGroup1";
  /**
   * Shared builder; each create call returns a new group built over the same immutable input list.
   */
  public static final IMeasurementGroupBuilder BUILDER_GROUP1 = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP1, GROUP1_ID);

  private static final List<MeasurementGroup.InputWithName> CURRENT_INPUTS_GROUP2 = ImmutableList.<MeasurementGroup.InputWithName>builder() //
      .add(MeasurementGroup.InputWithName.of(TypeBuilder.of(Type.Input).index(5).build(), "Current Input 5")) //
      .add(MeasurementGroup.InputWithName.of(TypeBuilder.of(Type.Input).index(6).build(), "Current Input 6")) //
      .add(MeasurementGroup.InputWithName.of(TypeBuilder.of(Type.Input).index(7).build(), "Current Input 7")) //
      .add(MeasurementGroup.InputWithName.of(TypeBuilder.of(Type.Input).index(8).build(), "Current Input 8")).build();

  public static final String GROUP2_ID = "MeasurementGroup2";
  public static final IMeasurementGroupBuilder BUILDER_GROUP2 = new CurrentMeasurementGroup.Builder(CURRENT_INPUTS_GROUP2, GROUP2_ID);

  /**
   * These display names become part of the element names, for example
   * MeasurementGroupCurrentPrimary followed by Multifunctional Input 1.
   */
  private static final List<MeasurementGroup.InputWithName> CURRENT_INPUTS_GROUP3 = ImmutableList.<MeasurementGroup.InputWithName>builder() //
      .add(MeasurementGroup.InputWithName.of(TypeBuilder.of(Type.MultiFunctionalInput).index(1).build(), "Multifunctional Input" + " 1")) //
      .add(MeasurementGroup.InputWithName.of(TypeBuilder.of(Type.MultiFunctionalInput).index(2).build(), "Multifunctional Input" + " 2")) //
      .add(MeasurementGroup.InputWithName.of(TypeBuilder.of(Type.MultiFunctionalInput).index(3).build(), "Multifunctional Input" + " 3")) //
      .add(MeasurementGroup.InputWithName.of(TypeBuilder.of(Type.MultiFunctionalInput).index(4).build(), "Multifunctional Input" + " 4")).build();

  public static final String GROUP3_ID = "MeasurementGroup3";
  public static final IMeasurementGroupBuilder BUILDER_GROUP3 = new MultifunctionalMeasurementGroup.Builder(CURRENT_INPUTS_GROUP3, GROUP3_ID);

  /**
   * Builders in group order 1, 2, 3.
   */
  public static final ImmutableList<IMeasurementGroupBuilder> BASE_MODULE_MEASUREMENT_GROUPS_BUILDER =
      ImmutableList.of(BUILDER_GROUP1, BUILDER_GROUP2, BUILDER_GROUP3);

}

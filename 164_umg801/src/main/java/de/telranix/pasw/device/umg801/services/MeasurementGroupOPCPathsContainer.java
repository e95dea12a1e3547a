/*
 * Defines three fixed measurement groups. In each, four input types map to the TransformerRatio
 * nodes I1 to I4 below the group node, the object path is the group node, and the setter path is
 * its SetMode child. Group 1 covers Input indices 1 to 4, group 2 covers Input 5 to 8, and group 3
 * covers MultiFunctionalInput 1 to 4. Callers use the public GROUP constants.
 */
package de.telranix.pasw.device.umg801.services;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.Map;

public class MeasurementGroupOPCPathsContainer
{
  /**
   * Root of every path below. Segments are joined with backslashes.
   */
  private static final String MEASUREMENTS_PATH = "https://opc.telranix.de/umg801/public:Device\\Measurements";
  private static final Map<IType, String> OPC_PATHS_GROUP1 = ImmutableMap.<IType, String>builder()
      .put(TypeBuilder.of(Type.Input).index(1).build(),
          MEASUREMENTS_PATH + "\\IG1\\I1\\TransformerRatio")
      .put(TypeBuilder.of(Type.Input).index(2).build(),
          MEASUREMENTS_PATH + "\\IG1\\I2\\TransformerRatio")
      .put(TypeBuilder.of(Type.Input).index(3).build(),
          MEASUREMENTS_PATH + "\\IG1\\I3\\TransformerRatio")
      .put(TypeBuilder.of(Type.Input).index(4).build(),
          MEASUREMENTS_PATH + "\\IG1\\I4\\TransformerRatio")
      .build();
  private static final String OPC_OBJECT_PATH_GROUP1 = MEASUREMENTS_PATH + "\\IG1";
  private static final String OPC_SETTER_PATH_GROUP1 = OPC_OBJECT_PATH_GROUP1 + "\\SetMode";
  /**
   * Static fields initialize in textual order, so each paths map must be declared before the GROUP
   * constant built from it. Otherwise copyOf would receive null and throw.
   */
  public static final IMeasurementGroupOPCPaths GROUP1 = new MeasurementGroupOPCPaths(OPC_OBJECT_PATH_GROUP1,
      OPC_SETTER_PATH_GROUP1, OPC_PATHS_GROUP1);
  /**
   * Group 2's indices restart at the node level: Input index 5 maps to IG2\I1 and index 8 maps to
   * IG2\I4, that is, the node number is the index minus 4.
   */
  private static final Map<IType, String> OPC_PATHS_GROUP2 = ImmutableMap.<IType, String>builder()
      .put(TypeBuilder.of(Type.Input).index(5).build(),
          MEASUREMENTS_PATH + "\\IG2\\I1\\TransformerRatio")
      .put(TypeBuilder.of(Type.Input).index(6).build(),
          MEASUREMENTS_PATH + "\\IG2\\I2\\TransformerRatio")
      .put(TypeBuilder.of(Type.Input).index(7).build(),
          MEASUREMENTS_PATH + "\\IG2\\I3\\TransformerRatio")
      .put(TypeBuilder.of(Type.Input).index(8).build(),
          MEASUREMENTS_PATH + "\\IG2\\I4\\TransformerRatio")
      .build();
  private static final String OPC_OBJECT_PATH_GROUP2 = MEASUREMENTS_PATH + "\\IG2";
  private static final String OPC_SETTER_PATH_GROUP2 = OPC_OBJECT_PATH_GROUP2 + "\\SetMode";
  public static final IMeasurementGroupOPCPaths GROUP2 = new MeasurementGroupOPCPaths(OPC_OBJECT_PATH_GROUP2,
      OPC_SETTER_PATH_GROUP2, OPC_PATHS_GROUP2);
  /**
   * Group 3 is keyed by MultiFunctionalInput, so its index 1 is a different key from Input index 1
   * in group 1, although both map to an I1 node.
   */
  private static final Map<IType, String> OPC_PATHS_GROUP3 = ImmutableMap.<IType, String>builder()
      .put(TypeBuilder.of(Type.MultiFunctionalInput).index(1).build(),
          MEASUREMENTS_PATH + "\\IG3\\I1\\TransformerRatio")
      .put(TypeBuilder.of(Type.MultiFunctionalInput).index(2).build(),
          MEASUREMENTS_PATH + "\\IG3\\I2\\TransformerRatio")
      .put(TypeBuilder.of(Type.MultiFunctionalInput).index(3).build(),
          MEASUREMENTS_PATH + "\\IG3\\I3\\TransformerRatio")
      .put(TypeBuilder.of(Type.MultiFunctionalInput).index(4).build(),
          MEASUREMENTS_PATH + "\\IG3\\I4\\TransformerRatio")
      .build();
  private static final String OPC_OBJECT_PATH_GROUP3 = MEASUREMENTS_PATH + "\\IG3";
  private static final String OPC_SETTER_PATH_GROUP3 = OPC_OBJECT_PATH_GROUP3 + "\\SetMode";
  public static final IMeasurementGroupOPCPaths GROUP3 = new MeasurementGroupOPCPaths(OPC_OBJECT_PATH_GROUP3,
      OPC_SETTER_PATH_GROUP3, OPC_PATHS_GROUP3);
}

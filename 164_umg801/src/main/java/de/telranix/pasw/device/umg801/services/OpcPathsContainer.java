/*
 * Holds the fixed lookup tables a transformer serializer can be built with. One table maps
 * measurement group ids to their path sets, and the other maps voltage input types to the node
 * path of their transformer ratio.
 */
package de.telranix.pasw.device.umg801.services;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Map;

public class OpcPathsContainer {
  private static final String MEASUREMENTS_PATH = "https://opc.telranix.de/umg801/public:Device\\Measurements";

  /**
   * Keys must match IMeasurementGroup.id() values, since the serializer looks groups up by id.
   */
  public static final Map<String, IMeasurementGroupOPCPaths> MEASUREMENT_GROUP_PATHS = ImmutableMap.<String, IMeasurementGroupOPCPaths>builder()
      .put("MeasurementGroup1", MeasurementGroupOPCPathsContainer.GROUP1)
      .put("MeasurementGroup2", MeasurementGroupOPCPathsContainer.GROUP2)
      .put("MeasurementGroup3", MeasurementGroupOPCPathsContainer.GROUP3)
      .build();

  /**
   * Only the overall input, converted to a type, has an entry here; it points at the UG
   * transformer ratio node under the measurements path.
   */
  public static final Map<IType, String> VOLTAGE_INPUTS_TO_PATHS = ImmutableMap.of(
      InputHelper.convertInput(Input.Overall), MEASUREMENTS_PATH + "\\UG\\TransformerRatio"
  );
}

/*
 * Maps each nameable IType of the measurement and I/O groups to the OPC path of its Name node,
 * relative to the device node. A static initializer builds these maps once: one per group, then
 * merged maps for the base device and for each extension module kind. Lookups by IType read only
 * the base-and-total map. getOPCPaths picks a merged map by ModuleKind and returns its paths as a
 * set.
 */
package de.telranix.pasw.device.umg801.configuration.ionames;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg801.basemodule.IOTypes;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleKind;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class IONamesPaths {

  private static final Map<IType, String> OPC_PATHS_BASE_AND_TOTAL;
  private static final Map<IType, String> OPC_PATHS_MODULE_CT8;
  private static final Map<IType, String> OPC_PATHS_MODULE_DI14;
  private static final Map<IType, String> OPC_PATHS_MODULE_CT24;
  private static final Map<IType, String> OPC_PATHS_MODULE_CT12_SVD;

  static {
    // Build OPC paths for the base device
    final Map<IType, String> opcPathsVoltage = buildPathsCommon(IOTypes.getVoltageInputsGroup(), (final Integer inputNr) -> {
      return String.format("\\Measurements\\UG\\U%d\\Name", inputNr);
    });
    final Map<IType, String> opcPathsCurrentGroup1 = buildPathsCommon(IOTypes.getCurrentInputsGroup1(), (final Integer inputNr) -> {
      return String.format("\\Measurements\\IG1\\I%d\\Name", inputNr);
    });
    final Map<IType, String> opcPathsCurrentGroup2 = buildPathsCommon(IOTypes.getCurrentInputsGroup2(), (final Integer inputNr) -> {
      return String.format("\\Measurements\\IG2\\I%d\\Name", inputNr);
    });
    final Map<IType, String> opcPathsCurrentGroup3 = buildPathsCommon(IOTypes.getCurrentInputsGroup3(), (final Integer inputNr) -> {
      return String.format("\\Measurements\\IG3\\I%d\\Name", inputNr);
    });
    final Map<IType, String> opcPathsCurrentGroup4 = buildPathsCommon(IOTypes.getCurrentInputsGroup4(), (final Integer inputNr) -> {
      return String.format("\\Measurements\\IG4\\I%d\\Name", inputNr);
    });
    final Map<IType, String> opcPathsCurrentGroup5 = buildPathsCommon(IOTypes.getCurrentInputsGroup5(), (final Integer inputNr) -> {
      return String.format("\\Measurements\\IG5\\I%d\\Name", inputNr);
    });
    final Map<IType, String> opcPathsCurrentGroup6 = buildPathsCommon(IOTypes.getCurrentInputsGroup6(), (final Integer inputNr) -> {
      return String.format("\\Measurements\\IG6\\I%d\\Name", inputNr);
    });
    // The multifunctional inputs reuse the IG3 path pattern, so they can share path strings with
    // group 3. getOPCPaths collapses such repeats because it builds sets.
    final Map<IType, String> opcPathsMultifunctional = buildPathsCommon(IOTypes.getCurrentInputsGroup3Mf(), (final Integer inputNr) -> {
      return String.format("\\Measurements\\IG3\\I%d\\Name", inputNr);
    });

    buildPathsCommon(IOTypes.getDigitalInputGroup(), (final Integer inputNr) -> {
      return String.format("\\Io\\DigitalIn%d\\Name", inputNr);
    });
    final Map<IType, String> opcPathsDigitalOutputs = buildPathsCommon(IOTypes.getDigitalOutputGroup(), (final Integer inputNr) -> {
      return String.format("\\Io\\DigitalOut%d\\Name", inputNr);
    });
    final Map<IType, String> opcPathsDigitalInputsDI14 = buildPathsCommon(IOTypes.getDigitalInputGroupDI14(), (final Integer inputNr) -> {
      return String.format("\\Io\\DigitalIn%d\\Name", inputNr);
    });

    // ImmutableMap.Builder.build rejects a key added twice, so the groups merged here must not
    // share ITypes. Otherwise the static initializer throws and the class fails to load.
    OPC_PATHS_BASE_AND_TOTAL = ImmutableMap.<IType, String>builder().putAll(opcPathsVoltage).putAll(opcPathsCurrentGroup1).putAll(opcPathsCurrentGroup2)
        .putAll(opcPathsCurrentGroup3).putAll(opcPathsCurrentGroup4).putAll(opcPathsCurrentGroup5).putAll(opcPathsCurrentGroup6)
        .putAll(opcPathsMultifunctional).putAll(opcPathsDigitalOutputs).putAll(opcPathsDigitalInputsDI14).build();

    // Build OPC paths for the modules
    // CT8
    OPC_PATHS_MODULE_CT8 = ImmutableMap.<IType, String>builder().putAll(opcPathsCurrentGroup1).putAll(opcPathsCurrentGroup2).build();

    // CT24
    OPC_PATHS_MODULE_CT24 = ImmutableMap.<IType, String>builder().putAll(opcPathsCurrentGroup1).putAll(opcPathsCurrentGroup2).putAll(opcPathsCurrentGroup3)
        .putAll(opcPathsCurrentGroup4).putAll(opcPathsCurrentGroup5).putAll(opcPathsCurrentGroup6).build();

    // CT12-SVD
    OPC_PATHS_MODULE_CT12_SVD =
        ImmutableMap.<IType, String>builder().putAll(opcPathsCurrentGroup1).putAll(opcPathsCurrentGroup2).putAll(opcPathsCurrentGroup3).build();

    // DI-14
    OPC_PATHS_MODULE_DI14 = ImmutableMap.<IType, String>builder().putAll(opcPathsDigitalInputsDI14).build();

  }

  /**
   * Position i in the list maps to pathFunct(i + 1). An empty list gives an empty map, and a type
   * listed twice makes build throw.
   */
  private static ImmutableMap<IType, String> buildPathsCommon(final List<IType> voltageInputsGroup, final Function<Integer, String> pathFunct) {
    final ImmutableMap.Builder<IType, String> mapBuilder = ImmutableMap.<IType, String>builder();
    for (int inputNr = 0; inputNr < voltageInputsGroup.size(); inputNr++) {
      mapBuilder.put(voltageInputsGroup.get(inputNr), pathFunct.apply(inputNr + 1));
    }
    return mapBuilder.build();
  }

  private IONamesPaths() {
  }

  /**
   * Looks up only the base-and-total map, so a type known to no group returns null.
   */
  public static String getRelativeOPCPath(final IType iType) {
    return OPC_PATHS_BASE_AND_TOTAL.get(iType);
  }

  /**
   * The base path is prepended with no separator because the relative paths already start with a
   * backslash. A type not in the map appends the text null.
   */
  public static String getAbsoluteOPCPath(final String basePath, final IType iType) {
    return String.format("%s%s", basePath, OPC_PATHS_BASE_AND_TOTAL.get(iType));
  }

  /**
   * Returns the values of the map that matches the module kind as a set, dropping repeated
   * strings. Kinds without their own case fall back to the base-and-total paths, and a null kind
   * makes the switch throw NullPointerException.
   */
  public static Set<String> getOPCPaths(final ModuleKind moduleKind) {
    switch (moduleKind) {
      case CT8_5A:
        return new ImmutableSet.Builder<String>().addAll(OPC_PATHS_MODULE_CT8.values()).build();
      case CT12_SVD:
        return new ImmutableSet.Builder<String>().addAll(OPC_PATHS_MODULE_CT12_SVD.values()).build();
      case CT24_LP:
        return new ImmutableSet.Builder<String>().addAll(OPC_PATHS_MODULE_CT24.values()).build();
      case DI_14:
        return new ImmutableSet.Builder<String>().addAll(OPC_PATHS_MODULE_DI14.values()).build();
      default:
        return new ImmutableSet.Builder<String>().addAll(OPC_PATHS_BASE_AND_TOTAL.values()).build();
    }
  }

}

/*
 * Builds and holds every OPC node path for one measurement group, derived once in the constructor
 * from the module path, the group's position and its ordered inputs. Group-level paths sit below
 * Measurements\IG<position>, and per-input paths add I1 to I4 plus a property suffix, keyed by the
 * input's type. The accessors only read these stored values, and allPaths collects them all.
 */
package de.telranix.pasw.device.umg801.configuration.measurementgroup.opc;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Paths {
  private final String m_ObjectPath;
  private final String m_SetterPath;
  private final String m_ModePath;
  private final String m_NamePath;
  private final String m_AronPath;

  private final ImmutableMap<IType, String> m_TransformerRatioPaths;
  private final ImmutableMap<IType, String> m_ResidualModesPaths;
  private final ImmutableMap<IType, String> m_VoltageReferencePaths;
  private final ImmutableMap<IType, String> m_ChannelModePaths;
  private final ImmutableMap<IType, String> m_TemperatureSensorPaths;
  private final ImmutableMap<IType, String> m_TemperatureOffsetPaths;

  /**
   * With module path M and position 2, the first input's mode path becomes
   * M\Measurements\IG2\I1\Mode and the group's name path becomes M\Measurements\IG2\Name.
   */
  Paths(String modulePath, Integer positionInModule, IMeasurementGroup measurementGroup) {
    final String measurements_path = modulePath + "\\Measurements";
    // The list order decides which input becomes I1, I2, I3 and I4.
    final List<IType> inputs = measurementGroup.inputsInOrder();

    m_ChannelModePaths = createPaths(positionInModule, measurements_path, inputs, "Mode");
    m_TransformerRatioPaths = createPaths(positionInModule, measurements_path, inputs, "TransformerRatio");
    m_ResidualModesPaths = createPaths(positionInModule, measurements_path, inputs, "ResidualMode");
    m_VoltageReferencePaths = createPaths(positionInModule, measurements_path, inputs, "VoltageChannel");
    m_TemperatureSensorPaths = createPaths(positionInModule, measurements_path, inputs, "TempSensor\\Kind");
    m_TemperatureOffsetPaths = createPaths(positionInModule, measurements_path, inputs, "TempSensor\\Offset");

    m_ObjectPath = measurements_path + "\\IG" + positionInModule;
    m_SetterPath = m_ObjectPath + "\\SetMode";
    m_ModePath = m_ObjectPath + "\\Mode";
    m_NamePath = m_ObjectPath + "\\Name";
    m_AronPath = m_ObjectPath + "\\Aron";
  }

  /**
   * Uses exactly the first four inputs: a shorter list throws IndexOutOfBoundsException, extra
   * inputs get no paths, and a repeated or null input makes the immutable map builder throw.
   */
  private ImmutableMap<IType, String> createPaths(Integer positionInModule, final String measurements_path, final List<IType> inputs, String pathSuffix) {
    return ImmutableMap.<IType, String>builder()
        .put(inputs.get(0), measurements_path + "\\IG" + positionInModule + "\\I1\\" + pathSuffix)
        .put(inputs.get(1), measurements_path + "\\IG" + positionInModule + "\\I2\\" + pathSuffix)
        .put(inputs.get(2), measurements_path + "\\IG" + positionInModule + "\\I3\\" + pathSuffix)
        .put(inputs.get(3), measurements_path + "\\IG" + positionInModule + "\\I4\\" + pathSuffix)
        .build();
  }

  /**
   * Each per-input getter returns null for a type that is not one of the group's first four
   * inputs.
   */
  String channelModePath(IType input) {
    return m_ChannelModePaths.get(input);
  }

  String transformerRatioPath(IType input) {
    return m_TransformerRatioPaths.get(input);
  }

  String residualModePath(IType input) {
    return m_ResidualModesPaths.get(input);
  }

  String voltageReferencePath(IType input) {
    return m_VoltageReferencePaths.get(input);
  }

  String temperatureSensorPath(IType input) {
    return m_TemperatureSensorPaths.get(input);
  }

  String temperatureOffsetPath(IType input) {
    return m_TemperatureOffsetPaths.get(input);
  }

  String objectPath() {
    return m_ObjectPath;
  }

  String setterPath() {
    return m_SetterPath;
  }

  String measurementGroupModePath() {
    return m_ModePath;
  }

  String measurementGroupNamePath() {
    return m_NamePath;
    
  }
  String aronPath() {
    return m_AronPath;
  }

  /**
   * Returns a new mutable set on each call; with four distinct inputs it holds six times four
   * per-input paths plus five group paths, 29 in all, in no defined order.
   */
  Set<String> allPaths() {
    final Set<String> paths = new HashSet<>();
    paths.addAll(m_TransformerRatioPaths.values());
    paths.addAll(m_ResidualModesPaths.values());
    paths.addAll(m_VoltageReferencePaths.values());
    paths.addAll(m_ChannelModePaths.values());
    paths.addAll(m_TemperatureSensorPaths.values());
    paths.addAll(m_TemperatureOffsetPaths.values());

    // Group-level paths lack the I1 to I4 segment, so they never collide with per-input ones; for
    // example IG2\Mode and IG2\I1\Mode both stay in the set.
    paths.add(m_ObjectPath);
    paths.add(m_SetterPath);
    paths.add(m_ModePath);
    paths.add(m_NamePath);
    paths.add(m_AronPath);
    return paths;
  }
}

/*
 * Converts between configuration value types and OPC browse paths on the device. toBrowsePath
 * resolves a ModuleValueType's candidate paths through OpcPathValueTypeMap, picks one by
 * measurement or virtual meter group when there are several, and adds the device or module
 * namespace as a prefix. getSupportedValues and getNodeIdsToModuleValueTypesFromDevice work the
 * other way. They look up the device's value paths for a tag, load the module list once, and split
 * each path into a module position and a remainder. From these they build ModuleValueTypes whose
 * group comes from getMeasureGroup or getVirtualMeterGroupIdx.
 */
package de.telranix.pasw.device.umg801.configuration.opc;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableSet;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.umg801.ValuesHelper;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.opc.OpcPathValueTypeMap;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IReferenceLookupCallerService;
import de.telranix.pasw.device.umg801.services.ReferenceLookupCacheObject;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Translates ModuleValueTypes into OPC browse paths and device NodeIds into ModuleValueTypes.
 */

public class ModuleValueTypeNodeIdTranslator
{
  /**
   * Value types left out of getSupportedValues for ordinary module paths; the VirtualMeter branch
   * does not consult this set.
   */
  private static final Set<Values> UNSUPPORTED_VALUES    = ImmutableSet.of(Values.Dir_Drehfeld);
  /**
   * Matches "Group" followed by one or two digits anywhere in a path; the digits become the
   * virtual meter group index, so Group12 gives 12.
   */
  private static final Pattern VIRTUAL_GROUP_PATTERN     = Pattern.compile("Group(\\d{1,2})");

  /**
   * Create a browsePath without the device prefix for a given configuration entry.
   * @param mvt the given configuration entry
   * @param moduleId the moduleId evtl. the system device position id
   * @param rootType the root type of the device
   * @return the browsePath without the device prefix
   */
  public static String toBrowsePathWithoutPrefix(ModuleValueType mvt, int moduleId, ValuesHelper.UMG80X rootType)
  {
    String browsePath = toBrowsePath(mvt, moduleId, rootType);
    // Only the exact system device prefix with its trailing backslash is removed, wherever it
    // appears; a path built with any other prefix keeps it.
    return browsePath.replace("https://opc.telranix.de/umg801/public:Device\\", "");
  }

  public static String toBrowsePath(ModuleValueType moduleValueType, int moduleId, ValuesHelper.UMG80X rootType)
  {
    List<String> paths = OpcPathValueTypeMap.convertToPaths(moduleValueType.getValueType(), rootType);
    // A value type with no known path is rejected, and its display string is named in the message.
    if(paths.isEmpty())
    {
      throw new IllegalArgumentException("The requested value type can not be mapped to an opc path " + moduleValueType.getDisplayString());
    }

    String path;
    // Several paths mean one path per group. Position -2 marks a virtual meter, whose paths are
    // matched by their GroupN index instead of the IG digit.
    if(paths.size() > 1)
    {
      path = getPathForMeasurementGroup(paths, moduleValueType.getMeasureGroupId(), moduleValueType.getModulePosition() == -2);
    }
    else
    {
      path = paths.get(0);
    }

    String pathPrefix;
    // The prefix is chosen by the value type's own module position; the moduleId argument is used
    // only to build the module namespace for other positions.
    switch(moduleValueType.getModulePosition())
    {
    case -2: //VirtualMeter
    case 0: //System
      pathPrefix = "https://opc.telranix.de/umg801/public:Device";
      break;
    default:
      pathPrefix = OpcNamespace.forModuleId(moduleId);
      break;
    }

    // Example: position 0 with path Measurements\IG1\X gives the device prefix, a backslash, and
    // then that path.
    return pathPrefix + "\\" + path;
  }

  /**
   * Extract the path that has the measurement group info based on the given measureGroupId.
   * Falls back to the first path if none matches.
   */
  private static String getPathForMeasurementGroup(List<String> paths, int measureGroupId, boolean isVirtualMeterPath)
  {
    // Returns the first path whose group matches, so for Measurements\IG1\... and
    // Measurements\IG2\... with group 2, the second path is chosen.
    for(String path : paths)
    {
      if(isVirtualMeterPath)
      {
        if(getVirtualMeterGroupIdx(path).map(i -> i.intValue() == measureGroupId).orElse(false))
        {
          return path;
        }
      }
      else
      {
        if(getMeasureGroup(path) == measureGroupId)
        {
          return path;
        }
      }
    }

    // When nothing matches, the method only logs a warning and returns the first candidate, so
    // callers still receive a path for an unknown group.
    Logger.getLogger(ModuleValueTypeNodeIdTranslator.class.getName()).log(Level.WARNING, "Cannot find path for measurement group with id: {0}, paths: {1}. "
                                                                                            + "A random path has been chosen! -> No exception but wrong application behaviour!", new Object[]{measureGroupId,
                                                                                                                                                                                             String.join(",", paths)});
    return paths.get(0);
  }

  public static Set<ModuleValueType> getSupportedValues(ILookupCaller lookupCaller, IDevice device, Tag tag) throws IOException
  {
    Set<ModuleValueType> currentlySupportedValues = new HashSet<>();
    //Get opc paths from modules and system
    ValuesHelper.UMG80X rootType = ValuesHelper.getRootType(device);


    Set<String> availableValuePaths = lookupCaller.lookupValueList(tag)
                                                  .values();
    // Paths from both lookups are gathered into one set, so a path reported twice is handled once.
    Set<String> allValuePaths       = new HashSet<>(availableValuePaths);

    //Get paths from virtual meter
    IReferenceLookupCallerService referenceLookupCaller = device.getService(IReferenceLookupCallerService.class);
    try
    {
      ReferenceLookupCacheObject vmReferenceMaps = referenceLookupCaller.lookupValueList(tag);
      allValuePaths.addAll(vmReferenceMaps.getNodeIdToReferenceBrowsePathMap().values());
    }
    finally
    {
      // The reference service is closed even when its lookup throws.
      referenceLookupCaller.closeService();
    }

    //Load modules once
    List<IModuleInformation> moduleInfos = loadModuleInfos(device);
    for(String valuePath : allValuePaths)
    {
      Pair<Integer, String> modulePositionAndValueTypePart = OpcNamespace.splitIntoModulePositionAndValueTypePart(valuePath, moduleInfos);
      int modulePosition  = modulePositionAndValueTypePart.getLeft();
      String path         = modulePositionAndValueTypePart.getRight();
      // A virtual meter path yields one value type parsed from the path itself. When a GroupN
      // index is present, it also yields every harmonic value type listed for that path, at that
      // index.
      if(path.startsWith("VirtualMeter"))
      {
        parseVirtualMeterPath(path).ifPresent(currentlySupportedValues::add);

        Optional<Integer> virtualMeterGroupIdx = getVirtualMeterGroupIdx(path);
        virtualMeterGroupIdx.ifPresent(index -> OpcPathValueTypeMap.harmonicValuesForVirtualMeter(path)
                                                                   .forEach(e -> currentlySupportedValues.add(new ModuleValueType(modulePosition, index, e))));
      }
      else
      {
        // A null or empty result means the path maps to no value type, and the path is skipped.
        Set<ValueType> valueTypes = OpcPathValueTypeMap.valuesForPath(modulePosition, path, rootType);

        if(valueTypes != null && !valueTypes.isEmpty())
        {
          // All value types of one path share the group taken from its IG digit, or 0 when the
          // path is not under Measurements\IG.
          int measureGroup          = getMeasureGroup(path);
          for(ValueType valueType : valueTypes)
          {
            if(UNSUPPORTED_VALUES.contains(valueType.getValue()))
            {
              continue;
            }

            currentlySupportedValues.add(new ModuleValueType(modulePosition, measureGroup, valueType));
          }
        }
      }
    }
    return currentlySupportedValues;
  }

  /**
   * Map a VirtualMeter path to a ModuleValueType using the group index found in the path.
   */
  private static Optional<ModuleValueType> parseVirtualMeterPath(String path)
  {
    // Both a GroupN index and a mappable value type are required; if either is missing, the result
    // is empty.
    int modulePosition  = -2; //VirtualMeter
    Optional<Integer> groupIdx = getVirtualMeterGroupIdx(path);
    return groupIdx.flatMap(integer -> OpcPathValueTypeMap.convertPathToVType(path).map(vt -> new ModuleValueType(modulePosition, integer, vt)));
  }

  /**
   * Extract ModuleValueTypes along with their given NodeId from device.
   * @param lookupCaller in use
   * @param device to get NodeId and path information from.
   * @param tag the tag of the values to look up
   */
  public static Map<NodeId, ModuleValueType> getNodeIdsToModuleValueTypesFromDevice(ILookupCaller lookupCaller, IDevice device, Tag tag) throws IOException
  {
    Map<NodeId, ModuleValueType> nodesToValueTypesMap = new HashMap<>();
    //Get opc paths from modules and system
    BiMap<NodeId, String> nodeIdPathMap = lookupCaller.lookupValueList(tag);
    //Load modules once
    List<IModuleInformation> moduleInfos = loadModuleInfos(device);
    // The lookup is a BiMap, so each NodeId and each path occurs in at most one entry.
    for(Map.Entry<NodeId, String> entry : nodeIdPathMap.entrySet())
    {
      NodeId nodeId = entry.getKey();
      String path   = entry.getValue();
      Pair<Integer, String> modulePositionAndValueTypePart = OpcNamespace.splitIntoModulePositionAndValueTypePart(path, moduleInfos);

      //Paths that cannot be mapped to a value type are skipped
      OpcPathValueTypeMap.convertPathToVType(modulePositionAndValueTypePart.getRight()).ifPresent(valueType ->
      {
        int measureGroup = getMeasureGroup(modulePositionAndValueTypePart.getRight());
        nodesToValueTypesMap.put(nodeId, new ModuleValueType(modulePositionAndValueTypePart.getLeft(), measureGroup, valueType));
      });
    }
    return nodesToValueTypesMap;
  }

  /**
   * Closes the module service in finally, so it is released whether getModules returns or throws.
   */
  private static List<IModuleInformation> loadModuleInfos(IDevice device) throws IOException
  {
    IModuleService moduleService = device.getService(IModuleService.class);
    List<IModuleInformation> moduleInfos;
    try
    {
      moduleInfos = moduleService.getModules();
    }
    finally
    {
      moduleService.closeService();
    }
    return moduleInfos;
  }

  public static int getMeasureGroup(String path)
  {
    String measureIG = "Measurements\\IG";
    if(path.startsWith(measureIG))
    {
      // Reads exactly one character after Measurements\IG. Measurements\IG3\Voltage gives 3, and
      // any second digit is ignored. A non-digit there throws NumberFormatException, and a path
      // ending right after IG throws StringIndexOutOfBoundsException.
      String group = path.substring(measureIG.length(), measureIG.length() + 1);
      return Integer.parseInt(group);
    }

    return 0;
  }

  public static Optional<Integer> getVirtualMeterGroupIdx(String path)
  {
    Matcher matcher = VIRTUAL_GROUP_PATTERN.matcher(path);
    // find scans the whole path and uses the first match, so Group123 yields 12 and a path without
    // Group yields empty.
    if(matcher.find())
    {
      return Optional.of(Integer.parseInt(matcher.group(1)));
    }

    return Optional.empty();
  }
}

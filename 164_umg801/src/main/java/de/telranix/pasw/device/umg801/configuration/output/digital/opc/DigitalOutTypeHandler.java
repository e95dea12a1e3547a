package de.telranix.pasw.device.umg801.configuration.output.digital.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.umg801.configuration.opc.ModuleValueTypeNodeIdTranslator;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 *
 * Handles the digital output type loading
 */

public class DigitalOutTypeHandler
{
  private final IDevice m_Device;

  /**
   * @param device the device to read the module value types from
   */
  @SuppressWarnings("null")
  public DigitalOutTypeHandler( IDevice device )
  {
      // Every device lookup in this handler and its subclasses goes through this device.
      m_Device = device;
  }


  /**
   * Return the NodeIDS to Module Value Types from the device.
   *
   * @return the node ids to module value types
   * @throws IOException
   */
  protected Map<NodeId, ModuleValueType> getNodeIdToModuleValueTypeMap(final ILookupCaller lookupCaller) throws IOException
  {
      final Map<NodeId, ModuleValueType> deviceValueTypes = ModuleValueTypeNodeIdTranslator.getNodeIdsToModuleValueTypesFromDevice( lookupCaller, m_Device, Tag.Measurement );
      // Copied into a new HashMap so the caller gets a map it can change without touching the
      // translator's result.
      return new HashMap<>(deviceValueTypes);
  }

  /**
   * Retrieve a sorted list with all energy {@link ModuleValueType module value types} relevant for the
   * digital output pulse module's settings.
   *
   * @return the module value types
   * @throws IOException
   */
  protected List<ModuleValueType> getModuleValueTypes( final Map<NodeId, ModuleValueType> deviceValueTypes ) throws IOException
  {
      final List<ModuleValueType> moduleValueTypes = new ArrayList<>();

      // Only types whose value is in Values.getEnergyValues() are kept; the double energy values
      // that S0OutSettings.validate() accepts are not offered here.
      final List<ModuleValueType> filteredTypes = deviceValueTypes.values()
              .stream()
              .filter( (ModuleValueType mVt) -> Values.getEnergyValues().contains( mVt.getValueType().getValue() ) )
              .collect( Collectors.toList() );

      moduleValueTypes.addAll( filteredTypes );
      // Uses the natural order of ModuleValueType.
      Collections.sort( moduleValueTypes );
      return moduleValueTypes;
  }

  /**
   * Retrieves a NodeId from given Map by comparing the values for equality
   *
   * @param moduleValueType the initial ModuleValueType
   * @param deviceValueTypes Map with NodeIds to resolve
   * @return A matching NodeId, or null if none matches
   */
  protected NodeId resolveModuleValueType( final ModuleValueType moduleValueType, final Map<NodeId, ModuleValueType> deviceValueTypes )
  {
      // This is a linear scan. When several NodeIds map to equal types, the first one in HashMap
      // order wins. A null argument matches an entry whose value is null.
      NodeId nodeId = null;
      for( final Map.Entry<NodeId, ModuleValueType> entry : deviceValueTypes.entrySet() )
      {
          final ModuleValueType tmpModVt = entry.getValue();
          if( Objects.equals( tmpModVt, moduleValueType ))
          {
              nodeId = entry.getKey();
              break;
          }
      }
      return nodeId;
  }
}

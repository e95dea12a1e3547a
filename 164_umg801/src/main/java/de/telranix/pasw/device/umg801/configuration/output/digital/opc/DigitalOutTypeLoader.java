/*
 * Reads the S0 pulse settings of one digital output from device OPC values and sets them as
 * initial values of its S0OutSettings. The caller passes in a map and a list that are filled from
 * the device only while empty. Reusing them across calls avoids reading the device again for each
 * output. Loading checks three required node ids and resolves the reference node to a module value
 * type. It then publishes the selectable types to the configuration and sets type, pulse width and
 * valency.
 */
package de.telranix.pasw.device.umg801.configuration.output.digital.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfigurationModular;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.umg801.configuration.output.digital.DigitalOutputSettings;
import de.telranix.pasw.device.umg801.configuration.output.digital.DigitalOutputsConfiguration;
import de.telranix.pasw.device.umg801.configuration.output.digital.S0OutSettings;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Responsible for loading the S0 Pulse settings from the Device.
 */

class DigitalOutTypeLoader extends DigitalOutTypeHandler
{

    DigitalOutTypeLoader( final IDevice device )
    {
        super( device );
    }

    /**
     * Load the S0 pulse settings from the OPC Server.
     *
     * @throws IOException
     */
    void loadS0OutSettings(
        final IDigitalOutputsConfigurationModular configuration,
        final DigitalOutputSettings digitalOutSettings,
        final Map<NodeId, IOpcValue> opcValues,
        final NodeIdsForType nodeIds,
        final Map<NodeId, ModuleValueType> readOnlyOnceNodeIdToModuleValueTypeMap,
        final List<ModuleValueType> readOnlyOnceModuleValueTypes,
        final ILookupCaller lookupCaller
    ) throws NumberFormatException, IOException
    {
        // The cast throws ClassCastException if the output's S0 settings are of another class.
        final S0OutSettings s0OutSettings = (S0OutSettings) digitalOutSettings.getS0OutSettings();

        // Both caller-owned collections must be modifiable. The map is filled before the list
        // because the list is derived from it.
        if( readOnlyOnceNodeIdToModuleValueTypeMap.isEmpty() )
        {
          readOnlyOnceNodeIdToModuleValueTypeMap.putAll( getNodeIdToModuleValueTypeMap( lookupCaller ) );
        }

        if( readOnlyOnceModuleValueTypes.isEmpty() )
        {
          readOnlyOnceModuleValueTypes.addAll( getModuleValueTypes( readOnlyOnceNodeIdToModuleValueTypeMap ) );
        }

        final List<Optional<NodeId>> requiredNodes = List.of(
            nodeIds.getNodeIdRef(),
            nodeIds.getNodeIdPulseWidth(),
            nodeIds.getNodeIdValency() );

        // Any absent node aborts with an IOException before values are read, because the later
        // Optional.get calls would otherwise throw.
        final List<Optional<NodeId>> nodesNotFound = requiredNodes.stream()
            .filter( Optional::isEmpty )
            .collect( Collectors.toList() );

        if( !nodesNotFound.isEmpty() )
        {
            final String missingNodes = nodesNotFound.stream()
                .map( Objects::toString )
                .collect( Collectors.joining( ", " ) );

            throw new IOException( "S0 node(s) [" + missingNodes + "] required to load S0Settings not found." );
        }

        // a modifiable copy of the types read from the device, to which the "unknown" type is added
        // if the reference present on the device cannot be resolved locally.
        final List<ModuleValueType> moduleValueTypes = new ArrayList<>(readOnlyOnceModuleValueTypes);

        // The reference value is cast to NodeId and its identifier parsed as int. A non-numeric
        // identifier raises the declared NumberFormatException.
        final NodeId ref = (NodeId) opcValues.get( nodeIds.getNodeIdRef().get() ).getValue();
        final int nodeIdForConnectedValue = Integer.parseInt( String.valueOf( ref.getValue() ) );
        // The unknown type stays selected when the reference identifier is 0.
        ModuleValueType mvt = s0OutSettings.getS0ModuleValueTypeUnknown();

        // 0 means no reference is set
        if( nodeIdForConnectedValue != 0 )
        {
          // resolve the ModuleValueType related to the NodeId
          final ModuleValueType resolvedMvt = readOnlyOnceNodeIdToModuleValueTypeMap.get( ref );
          // A reference missing from the device map keeps the unknown type and adds it to the
          // selectable list, so the current selection still appears among the choices.
          if( resolvedMvt != null )
          {
              mvt = resolvedMvt;
          }
          else
          {
              // The ID is unknown locally, so register an "unknown" Type.
              moduleValueTypes.add( mvt );
          }
        }

        // An empty list leaves the configuration's selectable types untouched.
        if( !moduleValueTypes.isEmpty() )
        {
          ((DigitalOutputsConfiguration) configuration).setS0OutModuleValueTypes( moduleValueTypes );
        }
        s0OutSettings.getS0OutModuleValueType().setInitialValue( mvt );

        // Pulselength ( in msec )
        final IOpcValue opcPulseWidth = opcValues.get( nodeIds.getNodeIdPulseWidth().get() );
        // The device holds the width as an unsigned 16-bit value, so the loaded width is 0 to
        // 65535 ms.
        final UnsignedShort pulseWidth = (UnsignedShort)opcPulseWidth.getValue();
        s0OutSettings.getS0OutPulseWidth().setInitialValue( pulseWidth.intValue() );

        // The valency is paired with the selected type's value type, or with null when no type is
        // set.
        final ValueType valueType = mvt == null ? null : mvt.getValueType();
        final Double valency = (Double) opcValues.get( nodeIds.getNodeIdValency().get() ).getValue();
        s0OutSettings.getS0OutValency().setInitialValue( new SingleValue( valency, valueType ) );
    }
}

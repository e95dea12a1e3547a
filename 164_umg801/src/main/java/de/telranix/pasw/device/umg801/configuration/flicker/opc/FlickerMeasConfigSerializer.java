/*
 * Moves the flicker measurement setting between a configuration item and one OPC UA node on the
 * device. load resolves the node id for the flicker system path, reads its integer, turns it into
 * the private OPC enum and then, through the two-way map, into the configuration's flicker
 * setting; save runs the same chain backwards and writes the integer. The configuration item given
 * to the constructor is the shared state: load fills its mode element, save reads from it, and
 * hasChanged asks it whether a write is due. opcPaths reports the one path that both directions
 * use.
 */
package de.telranix.pasw.device.umg801.configuration.flicker.opc;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializes the flicker configuration
 */
public class FlickerMeasConfigSerializer implements IOPCConfigurationSerializer {

    /** the flicker meas configuration item */
    private final IFlickerMeasConfig m_Configuration;
    /** the system flicker opc path */
    public static final String OPC_PATH_FLICKER_SYSTEM = "https://opc.telranix.de/umg801/public:Device\\Measurements\\UG\\FlickerSystem";
    /** the actual Mapping from OPC representation to enum representation */
    private static final BiMap<OPCFlickerSetting, IFlickerMeasConfig.FlickerSetting> FLICKER_MAP = new ImmutableBiMap.Builder<OPCFlickerSetting, IFlickerMeasConfig.FlickerSetting>()
              .put( OPCFlickerSetting.OPC_FS_230V_50HZ, IFlickerMeasConfig.FlickerSetting.SETTING_230V_50HZ )
              .put( OPCFlickerSetting.OPC_FS_120V_50HZ, IFlickerMeasConfig.FlickerSetting.SETTING_120V_50HZ )
              .put( OPCFlickerSetting.OPC_FS_120V_60HZ, IFlickerMeasConfig.FlickerSetting.SETTING_120V_60HZ )
              .put( OPCFlickerSetting.OPC_FS_230V_60HZ, IFlickerMeasConfig.FlickerSetting.SETTING_230V_60HZ )
              .build();

    /**
     * Constructor.
     */
    public FlickerMeasConfigSerializer( IFlickerMeasConfig configuration ) {
        this.m_Configuration = configuration;
    }

    @Override
    public void load( IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller ) throws IOException {
        NodeId id = nodeIdCache.getUnsafe( OPC_PATH_FLICKER_SYSTEM );
        // read the flicker system value so we have it afterwards.
        Map<NodeId, IOpcValue> readValue = opcService.read( Arrays.asList( new IOpcValueReadingInstruction[] { new OpcValueReadingInstruction( OPC_PATH_FLICKER_SYSTEM, id ) } ) );
        // The result map is keyed by the node id that was requested. A raw value of 2 becomes
        // OPC_FS_230V_60HZ and then SETTING_230V_60HZ; an integer with no enum constant gives null
        // from fromOpcValue, which map turns into UNKNOWN.
        this.m_Configuration.getConfigMode()
                  .setInitialValue( map( OPCFlickerSetting.fromOpcValue( (Integer)readValue.get( id ).getValue() ) ) );
    }

    @Override
    public void save( IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller ) throws IOException {
        NodeId id = nodeIdCache.getUnsafe( OPC_PATH_FLICKER_SYSTEM );
        IFlickerMeasConfig.FlickerSetting flickerSetting = this.m_Configuration.getConfigMode().getValue();
        // This is the reverse of load: SETTING_120V_60HZ maps to OPC_FS_120V_60HZ and is written
        // as 3. A mode of UNKNOWN has no entry in the map, so no write happens and
        // UnsupportedOperationException propagates to the caller.
        opcService.writeValue( id, map( flickerSetting ).getOpcValue() );
    }

    /**
     * 0=230V/50Hz, 1=120V/50Hz, 2=230V/60Hz, 3=120V/60Hz
     */
    private static enum OPCFlickerSetting {
        OPC_FS_230V_50HZ( 0 ),
        OPC_FS_120V_50HZ( 1 ),
        OPC_FS_230V_60HZ( 2 ),
        OPC_FS_120V_60HZ( 3 );

        private final int opcValue;
        public static final Map<Integer, OPCFlickerSetting> opcValues = new HashMap<>();

        // create the map for opc-value to enum lookup.
        static {
            // The table is built once when the enum class initialises, so fromOpcValue is a plain
            // map lookup. Each constant has a distinct number, so no entry overwrites another.
            for( OPCFlickerSetting opcval : values() ) {
                opcValues.put( opcval.opcValue, opcval );
            }
        }

        OPCFlickerSetting( int opcValue ) {
            this.opcValue = opcValue;
        }

        public Integer getOpcValue() {
            return opcValue;
        }

        public static OPCFlickerSetting fromOpcValue( Integer opcVal ) {
            return opcValues.get( opcVal );
        }
    }

    /**
     * maps a opc value to the internal enum.
     * 
     * @param opcValue value represented in opc
     * @return the internal enum value or UNKNOWN if nothing found.
     */
    private IFlickerMeasConfig.FlickerSetting map( OPCFlickerSetting opcValue ) {
        // FLICKER_MAP.get returns null for a key with no entry, and this method reports that as
        // UNKNOWN instead of passing null on.
        final IFlickerMeasConfig.FlickerSetting fs = FLICKER_MAP.get( opcValue );
        if( fs == null ) {
            return IFlickerMeasConfig.FlickerSetting.UNKNOWN;
        }
        return fs;
    }

    /**
     * maps the enum to the opc representation.
     * 
     * @param flickerSetting the enum
     * @return the value of the enum in the opc representation.
     */
    private OPCFlickerSetting map( IFlickerMeasConfig.FlickerSetting flickerSetting ) {
        // inverse() views the same bimap from the setting side, so one table serves both
        // directions and the two mappings cannot drift apart.
        final OPCFlickerSetting fs = FLICKER_MAP.inverse().get( flickerSetting );
        if( fs == null ) {
            throw new UnsupportedOperationException( "Unsupported FlickerSetting detected: " + flickerSetting );
        }
        return fs;
    }

    @Override
    public boolean hasChanged() {
        // The serializer keeps no state of its own, so whether a save is needed is decided
        // entirely by the configuration item.
        return this.m_Configuration.hasChanged();
    }

    @Override
    public Collection<String> opcPaths() {
        return Collections.singleton( OPC_PATH_FLICKER_SYSTEM );
    }

}

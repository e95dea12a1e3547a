/*
 * Reads and writes the device clock over OPC for the time-setting configuration. load resolves the
 * clock node through the cache, reads its DateTime and stores the device-minus-PC offset in
 * seconds as the offset element's initial value. save writes the PC's current time to the same
 * node, and does so only when time setting is enabled. Change detection delegates to the wrapped
 * configuration, and the single clock node is the only OPC path reported.
 */
package de.telranix.pasw.device.umg801.configuration.timeset.opc;

import com.google.common.collect.ImmutableList;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.timeset.TimeSetConfiguration;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.time.Instant;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class TimeSetSerializer implements IOPCConfigurationSerializer {

    private final TimeSetConfiguration m_Configuration;
    
    TimeSetSerializer(ITimeSetConfiguration aConfiguration) {
        // The cast requires the concrete TimeSetConfiguration; any other ITimeSetConfiguration
        // fails here with ClassCastException.
        m_Configuration = (TimeSetConfiguration)aConfiguration;
    }
    
    @Override
    public void load(final IOpcService aService, NodeIdCache aCache, final ILookupCaller aLookup) throws IOException {
        final var nodeIdtimeUtc = aCache.getUnsafe(Paths.PATH_CURRENT_TIME);
        final ImmutableList<IOpcValueReadingInstruction> nodeInstructions = ImmutableList.of(
            new OpcValueReadingInstruction(Paths.PATH_CURRENT_TIME, nodeIdtimeUtc)
        );
        final Map<NodeId, IOpcValue> values = aService.read(nodeInstructions);
        final var currDeviceTime = (DateTime)values.get(nodeIdtimeUtc).getValue();

        final var currDeviceTimeMillis = currDeviceTime.getTimeInMillis();
        final var currPCTimeMillis = Instant.now().toEpochMilli();
        // Example: PC 1,002,500 ms and device 1,000,000 ms give 2,500 ms; integer division makes 2
        // and the negation stores -2, so a device behind the PC gets a negative offset. Division
        // truncates toward zero, so -2,500 ms becomes -2 and then 2.
        final var currTimeDiffMillis = currPCTimeMillis - currDeviceTimeMillis;
        // device time minus PC time, in seconds
        final long timeDiffToSet = (currTimeDiffMillis / 1000) * -1;
        
        // Setting the initial value rather than the value records what the device reported when
        // loaded.
        m_Configuration.getTimeDiffVsUTC().setInitialValue(timeDiffToSet);
    }
    
    @Override
    public void save(final IOpcService aService, NodeIdCache aCache, final ILookupCaller aLookup) throws IOException {
        // The node is resolved even when time setting is disabled and nothing is written.
        final NodeId nodeIdtimeUtc = aCache.getUnsafe(Paths.PATH_CURRENT_TIME);
        
        if (m_Configuration.getTimeSetEnabled()) {
            final long currPCTimeMillis = Instant.now().toEpochMilli();
            final DateTime currPCTime = DateTime.fromMillis(currPCTimeMillis);
            
            // The stored offset is not used here; the device is set straight to the PC time at the
            // moment of saving.
            aService.writeValue(nodeIdtimeUtc, currPCTime);
        }
    }

    @Override
    public boolean hasChanged() {
        return m_Configuration.hasChanged();
    }

    @Override
    public Collection<String> opcPaths() {
        return Arrays.asList(Paths.PATH_CURRENT_TIME);
    }
    
}

/*
 * Determines the device's current time in epoch seconds. It reads the device's
 * time-difference-to-UTC setting over OPC into a temporary configuration model and adds that
 * difference to the local clock's epoch seconds. Both services it acquires are closed in the
 * finally block, whether the read succeeds or fails.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.Configuration;
import de.telranix.pasw.device.umg801.configuration.timeset.opc.TimeSetSerializerProvider;

import java.io.IOException;
import java.time.Instant;

/**
 * Clock check service for UMG801.
 */
public class ClockCheckService extends BaseService implements IClockCheckService {
    /**
     * The constructor.
     * <p>
     *
     * @param device the device.
     */
    public ClockCheckService(final IDevice device) {
        super(device);
    }

    /**
     * Reads the device's time difference to UTC via OPC and adds it to the current epoch seconds.
     *
     * @throws IOException if reading from the device fails.
     */
    @Override
    public long fetchDeviceTimeSeconds() throws IOException {
        final IOpcService opcService = getDevice().getService(IOpcService.class);
        final ILookupCaller lookupCaller = getDevice().getService(ILookupCaller.class);
        try {
            final Configuration config = new Configuration(getDevice());
            final TimeSetSerializerProvider timeSetSerializerProvider = new TimeSetSerializerProvider();
            // Only the base-module time-set serializer is needed here; its OPC paths decide which
            // node ids get resolved.
            final IOPCConfigurationSerializer serializer = timeSetSerializerProvider.serializerForBaseModule(config, null);
            // Node ids for the serializer's paths are resolved and cached before loading, so the
            // following load can use them.
            final NodeIdCache nodeIdCache = NodeIdCache.Builder
                    .create(opcService)
                    .addPaths(serializer.opcPaths())
                    .buildAndLoad();
            serializer.load(opcService, nodeIdCache, lookupCaller);
            final Long timeDiffSec = config
                    .getConfigurationItem(ITimeSetConfiguration.class)
                    .getTimeDiffVsUTC()
                    .getValue();
            // Example: a difference of 3600 seconds with a local epoch second of 1000 returns
            // 4600.
            return timeDiffSec + Instant.now().getEpochSecond();
        } finally {
            opcService.closeService();
            lookupCaller.closeService();
        }
    }

}

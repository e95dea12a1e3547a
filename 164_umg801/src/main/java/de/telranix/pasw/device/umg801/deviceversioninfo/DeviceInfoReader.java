/*
 * Extends the base reader for a whole device, adding its MAC address and an "OK" or "Error" status
 * to the base information. It first runs the base read, then reads the MAC address and the
 * maintenance state, each through its own cache and read call. When the state is not Operating, it
 * also reads the error flags, but only to log them. It uses its own OPC service from m_Device and
 * closes that service in a finally block when it is non-null.
 */
package de.telranix.pasw.device.umg801.deviceversioninfo;

import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.datatypes.DeviceErrorFlag;
import de.telranix.pasw.device.umg801.opc.model.datatypes.DeviceState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Fetches versioning information from a UMG801 device.
 */
public class DeviceInfoReader extends BaseDeviceInfoReader {
    private static final String RELPATH_MACADDRESS = "\\Access\\Ip\\InterfaceA\\MacAddress";
    private static final String RELPATH_STATUS = "\\Maintenance\\State";
    private static final String RELPATH_ERROR_FLAGS = "\\Maintenance\\ErrorFlags";
    private static final Logger LOGGER = Logger.getLogger(DeviceInfoReader.class.getName());

    public DeviceInfoReader(IDevice device, String basePath) {
        super(device, basePath);
    }

    @Override
    public IDeviceInfo readDeviceInfo() throws IOException {
        LOGGER.log(Level.FINE, "Reading device info for %s".formatted(getDeviceIdentForLogging()));
        // Taken from m_Device itself, separate from the root device service the base read opens
        // and closes.
        final IOpcService connService = m_Device.getService(IOpcService.class);

        try {
            final IDeviceInfo baseDeviceInfo = super.readDeviceInfo();

            String pathMacAddress = m_BasePath + RELPATH_MACADDRESS;
            String macAddress = (String)readPath(connService, pathMacAddress);
            // The state must arrive as an Integer; only Operating counts as okay.
            final DeviceState status = DeviceState.valueOf((Integer)readPath(connService, m_BasePath + RELPATH_STATUS));
            boolean isStateOkay = DeviceState.Operating.equals(status);
            if (!isStateOkay) {
                final Integer[] errorAr = (Integer[]) readPath(connService, m_BasePath + RELPATH_ERROR_FLAGS);
                // Logged in place of the flags when the device returns no error array.
                String collect = "value is null";
                if (errorAr != null) {
                    collect = Stream.of(errorAr).map(DeviceErrorFlag::valueOf).map(errorFlag -> "" + errorFlag).collect(Collectors.joining(","));
                }
                LOGGER.log(Level.WARNING, "Found 801 (" + getDeviceIdentForLogging() + ") with error states " + collect);
            }

            // copyOf keeps every base field and replaces only the MAC address and the status.
            return ImmutableIDeviceInfo.copyOf(baseDeviceInfo)
                    .withMacAddress(macAddress)
                    .withStatus(isStateOkay?"OK":"Error");
        } finally {
            if (connService != null) {
                connService.closeService();
            }
        }
    }

    /**
     * Reads any single path, despite the parameter name. Each call builds and loads a new cache,
     * so the three reads above each resolve their path separately.
     */
    private Object readPath(IOpcService connService, String pathMacAddress) throws IOException {
        NodeIdCache nodeIdCache = NodeIdCache.Builder.create(connService).addPaths(Collections.singletonList(pathMacAddress)).buildAndLoad();

        final NodeId nodeIdMacAddress = nodeIdCache.getUnsafe(pathMacAddress);

        final List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
        instructions.add(new OpcValueReadingInstruction(pathMacAddress, nodeIdMacAddress));

        final Map<NodeId, IOpcValue> settings = connService.read(instructions);

        return extractValue(settings, nodeIdMacAddress, Function.identity());
    }
}

package de.telranix.pasw.device.umg801.storage.pq.download;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.client.AddressSpaceException;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.core.ReferenceDescription;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.device.opcua.file.FileTransfer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Downloads PQDif files from the device and parses them with {@link PQDifFileParser}
 */
public class PQDifDownload implements AutoCloseable {
    public static final String CREATION_TIME_BROWSENAME = "CreationTime";
    private static final Logger LOGGER = Logger.getLogger(PQDifDownload.class.getName());

    private static final String PQDIF_NODE = "https://opc.telranix.de/umg801/public:Device\\Recordings\\PQ\\PQDIF";
    private static final String NEW_FILES_METHOD = "https://opc.telranix.de/umg801/public:Device\\Recordings\\PQ\\PQDIF\\getNewFiles";

    private final IDevice m_Device;

    private volatile IOpcService m_OpcService;
    private volatile IOpcConnectionService m_OpcConnectionService;

    public PQDifDownload(IDevice device) {
        this.m_Device = device;
    }

    /**
     * Loads the ids of all PQDif files created since lastSyncInNanos
     *
     * @param lastSyncInNanos the time of the last sync in nanoseconds
     * @return a collection of newer {@link NodeId}s of available pqdif files
     * @throws IOException on any opc ua problems
     */
    public List<NodeId> loadAvailableFiles(long lastSyncInNanos) throws IOException {
        // prepare input param
        DateTime time = DateTime.fromMillis(lastSyncInNanos / 1000000); // nanoseconds to milliseconds
        // The integer division above drops sub-millisecond parts, e.g. 1_500_999_999 ns becomes
        // 1500 ms.
        Variant timeArg = new Variant(time);

        // payload
        IOpcService opcService = getOpcService();
        NodeIdCache nodeIdCache = NodeIdCache.Builder.create(opcService)
                .addPaths(Arrays.asList(PQDIF_NODE, NEW_FILES_METHOD))
                .buildAndLoad();
        NodeId objectId = nodeIdCache.getUnsafe(PQDIF_NODE);
        NodeId methodId = nodeIdCache.getUnsafe(NEW_FILES_METHOD);

        // call
        Variant[] filesToRead = opcService.callMethod(objectId, methodId, new Variant[]{timeArg});

        // parse output params to a List<NodeId>
        return Arrays.stream(filesToRead)
                .filter(variant -> variant.getValue() != null)
                .map(variant -> (NodeId[]) variant.getValue())
                .flatMap(Arrays::stream)
                .collect(Collectors.toList());
    }

    /**
     * Fetched from the device on first use and then cached; close() releases only services fetched
     * this way.
     */
    private IOpcService getOpcService() {
        if (m_OpcService == null) {
            m_OpcService = m_Device.getService(IOpcService.class);
        }
        return m_OpcService;
    }

    private IOpcConnectionService getOpcConnectionService() {
        if (m_OpcConnectionService == null) {
            m_OpcConnectionService = m_Device.getService(IOpcConnectionService.class);
        }
        return m_OpcConnectionService;
    }

    /**
     * Downloads and parses the PQDif file with the given {@code fileId}
     *
     * @param fileId the {@link NodeId} of the pqdif file that should be downloaded and parsed
     * @return the parsed PQDif file, {@link Optional} will be empty on parse failures
     * @throws IOException on any opc ua problems
     */
    public Optional<IPQDifFile> downloadFile(NodeId fileId) throws IOException {
        // Several OPC round trips follow: browse name, file content, creation time child.
        IOpcService opcService = getOpcService();

        // get the file name via BrowseName
        String fileName = opcService.translateNodeIDToBrowseName(fileId).getName();
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(() -> "PQDifFile id = " + fileId + " name = " + fileName);
        }

        // read pqdif binary file
        byte[] file = readFile(fileId);

        // retrieve the creation time (children of the fileId node)
        long creationTimeInNanos = retrieveCreationTime(fileId, fileName);

        // parse the file as PQDIF
        PQDifFileParser pqDifFileParser = new PQDifFileParser();
        // Parse failures come back as an empty Optional, while OPC errors and a missing creation
        // time throw before parsing starts.
        Optional<IPQDifFile> pqDifFile = pqDifFileParser.parse(file, creationTimeInNanos);

        // log the pqdif file
        if (pqDifFile.isPresent()) {
            logFile(pqDifFile.get());
        } else {
            LOGGER.warning(() -> "PQDifFile parse failed id = " + fileId + " name = " + fileName);
        }

        return pqDifFile;
    }

    /**
     * Looks for a child node named CreationTime. A file node without one raises
     * IllegalStateException rather than IOException, and the value must be a DateTime. The
     * milliseconds are scaled to nanoseconds, e.g. 1500 ms becomes 1_500_000_000 ns.
     */
    private long retrieveCreationTime(NodeId fileId, String fileName) throws IOException {
        List<ReferenceDescription> children = getOpcService().browse(fileId);
        for (ReferenceDescription child : children) {
            if (CREATION_TIME_BROWSENAME.equals(child.getBrowseName().getName())) {
                Object value = getOpcService().readValue(child.getNodeId());
                DateTime dateTime = (DateTime) value;
                return dateTime.getTimeInMillis() * 1000000; // milliseconds precision only
            }
        }
        throw new IllegalStateException("Could not retrieve creation time for pqdif file: " + fileName);
    }

    private byte[] readFile(NodeId fileId) throws IOException {
        FileTransfer fileTransfer = new FileTransfer(getOpcConnectionService().connectedClient());
        // OPC UA errors from the transfer are wrapped as IOException, so callers handle one
        // checked exception type.
        try {
            return fileTransfer.read(fileId, m_OpcService);
        } catch (AddressSpaceException | ServiceException | StatusException e) {
            throw new IOException(e);
        }
    }

    /**
     * Only the timestamp is logged at INFO; event, transient and sequence details appear only at
     * FINE.
     */
    private void logFile(IPQDifFile pqdifFile) {
        LOGGER.info(() -> "Downloaded pqdif file with timestamp " + pqdifFile.creationTime());

        if (pqdifFile.event() != null) {
            PQDifFileParser.logEvent(pqdifFile.event());
        } else if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(() -> "No Event existing");
        }

        if (pqdifFile.Transient() != null) {
            PQDifFileParser.logTransient(pqdifFile.Transient());
        } else if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(() -> "No Transient existing");
        }

        PQDifFileParser.logSequences(pqdifFile.sequences());
    }

    @Override
    public void close() {
        // Only services that were actually fetched are non-null here; the connection service is
        // closed before the OPC service.
        if (m_OpcConnectionService != null) {
            m_OpcConnectionService.closeService();
        }
        if (m_OpcService != null) {
            m_OpcService.closeService();
        }
    }
}

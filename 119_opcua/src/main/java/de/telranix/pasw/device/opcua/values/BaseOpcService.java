/*
 * Gives a device OPC UA access: reading and writing values, calling methods, browsing the address
 * space, and turning slash-separated browse paths into NodeIds. The constructor takes the device's
 * connection service. Reads go to an OpcValueReader and writes and method calls go to an
 * OpcValueWriter; the other operations fetch the connected client on each call. Most public
 * methods tag the current thread's logging MDC with the connection's identifier, wrap Prosys
 * exceptions in IOException, and remove the tag in a finally block. Timeouts requested by several
 * owners are tracked so that the client always runs with the largest of them.
 */
package de.telranix.pasw.device.opcua.values;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.stack.builtintypes.DataValue;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.common.NamespaceTable;
import com.prosysopc.ua.stack.common.ServiceResultException;
import com.prosysopc.ua.stack.core.Attributes;
import com.prosysopc.ua.stack.core.BrowsePathResult;
import com.prosysopc.ua.stack.core.BrowsePathTarget;
import com.prosysopc.ua.stack.core.Identifiers;
import com.prosysopc.ua.stack.core.ReferenceDescription;
import com.prosysopc.ua.stack.core.RelativePath;
import com.prosysopc.ua.stack.core.RelativePathElement;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.slf4j.MDC;

/** implementation of {@link IOpcService} */
public class BaseOpcService extends BaseService implements IOpcService {

    /**
     * Namespace URI given to path segments before any segment names a namespace of its own.
     */
    private static final String NAMESPACE_OPC_FOUNDATION = "http://opcfoundation.org/UA/";
    /**
     * Lower bound for the client timeout and the starting value for each owner's timeout, passed
     * to UaClient.setTimeout.
     */
    private static final long DEFAULT_OPC_TIMEOUT = 20000;
    private static final Logger LOGGER = Logger.getLogger(BaseOpcService.class.getName());

    private final IOpcConnectionService m_connectionService;
    private final OpcValueReader m_ValueReader;
    private final OpcValueWriter m_ValueWriter;

    /**
     * The device must already provide an IOpcConnectionService; otherwise construction fails with
     * IllegalStateException.
     */
    public BaseOpcService(final IDevice device) {
        super(device);

        m_connectionService = device.<IOpcConnectionService>getService(IOpcConnectionService.class);
        if (m_connectionService == null) {
            throw new IllegalStateException("IOpcConnectionService missing");
        }

        m_ValueReader = new OpcValueReader(m_connectionService);
        m_ValueWriter = new OpcValueWriter(m_connectionService);
    }

    protected IOpcConnectionService getConnectionService() {
        return m_connectionService;
    }

    /**
     * Closes the shared connection after the base class has invalidated; nothing here reopens it.
     */
    @Override
    public void invalidate() {
        super.invalidate();

        m_connectionService.closeService();
    }

    /**
     * Each setter in the list receives its value through the reader; a ServiceException becomes an
     * IOException carrying the connection tag.
     */
    public void readValues(final List<IOpcValueSetter> values) throws IOException {
        try {
            setMDC();
            m_ValueReader.readValues(values);
        } catch (final ServiceException ex) {
            throw new IOException("error reading values by OPC on " + m_connectionService.getMDC(), ex);
        } finally {
            clearMDC();
        }
    }

    /**
     * Returns the index of the provided namespace schema URI.
     *
     * @param schemaName the namespace schema URI
     *
     * @return the index of the namespace
     *
     * @throws IOException if any connection issue occurs
     */
    @Deprecated
    public int getNameSpaceIndex(final String schemaName) throws IOException {
        // NamespaceTable.getIndex gives -1 for an unknown URI, the same sentinel that
        // toRelativePath checks. A connection IOException is wrapped again so the message names
        // the schema and connection.
        try {
            setMDC();
            final UaClient client = m_connectionService.connectedClient();
            final AddressSpace addressSpace = client.getAddressSpace();

            return addressSpace.getNamespaceTable().getIndex(schemaName);
        } catch (final IOException ex) {
            throw new IOException(String.format("error while evaluation of OPC-namespace-index for schema %s on %s",
                            schemaName, m_connectionService.getMDC()), ex);
        } finally {
            clearMDC();
        }
    }

    /**
     * Get all {@link BrowsePathTarget}s for path and NodeId
     */
    private BrowsePathTarget[] getPathTargets(final UaClient client, final String path, final NodeId folder) throws IOException, ServiceException, StatusException {
        // Resolves the parsed path starting at folder; the server may return zero, one or several
        // targets.
        final AddressSpace addressSpace = client.getAddressSpace();
        final RelativePathElement[] relativePathElements = toRelativePath(path, addressSpace);
        return addressSpace.translateBrowsePathToNodeId(folder, relativePathElements);
    }

    /**
     * The MDC tag is not set here; both browse failure types become an IOException.
     */
    public List<ReferenceDescription> browse(final NodeId nodeId) throws IOException {
        try {
            return m_connectionService.connectedClient().getAddressSpace().browse(nodeId);
        } catch (ServiceException |StatusException e) {
            throw new IOException("error browsing path by OPC on " + m_connectionService.getMDC(), e);
        }
    }

    public List<ReferenceDescription> browseUp(NodeId nodeId) throws IOException {
        try {
            return m_connectionService.connectedClient().getAddressSpace().browseUp(nodeId);
        } catch (ServiceException e) {
            throw new IOException("error browsing path by OPC on " + m_connectionService.getMDC(), e);
        }
    }

    /**
     * Reads only the BrowseName attribute and casts the value of the first returned DataValue to
     * QualifiedName.
     */
    public QualifiedName translateNodeIDToBrowseName(NodeId nodeId) throws IOException {
        try {
            return (QualifiedName) m_connectionService.connectedClient().readAttributes(nodeId, Attributes.BrowseName)[0].getValue().getValue();
        } catch (ServiceException e) {
            throw new IOException("error browsing path by OPC on " + m_connectionService.getMDC(), e);
        }
    }

    /**
     * Paths are resolved relative to the standard Objects folder.
     */
    public NodeId translateBrowsePathToNodeID(final String path) throws IOException {
        return translateBrowsePathToNodeID(path, Identifiers.ObjectsFolder);
    }

    /**
     * The nested try lets clearMDC run even when connectedClient itself throws IOException. Only
     * the first target is used when several match, and a null NodeId is logged and returned to the
     * caller rather than thrown.
     */
    public NodeId translateBrowsePathToNodeID(final String path, NodeId folder) throws IOException {
        try {
            try {
                setMDC();
                final UaClient client = m_connectionService.connectedClient();

                final BrowsePathTarget[] pathTargets = getPathTargets(client, path, folder);
                final ExpandedNodeId targetId = pathTargets[0].getTargetId();
                final NodeId nodeId = client.getNamespaceTable().toNodeId(targetId);
                if (nodeId == null) {
                    LOGGER.log(Level.FINE, () -> String.format("NodeID is NULL! path:%s", path));
                }
                return nodeId;
            } catch (ServiceException | ServiceResultException | StatusException ex) {
                throw new IOException(String.format("error reading path %s by OPC on %s", path, m_connectionService.getMDC()), ex);
            }
        } finally {
            clearMDC();
        }
    }

    /**
     * Resolves path from the Objects folder but falls back to the given nodeId instead of throwing
     * on service, status or namespace errors; IOExceptions from connecting or parsing the path
     * still propagate. With exactly one target, that target wins even if it differs from nodeId.
     * With several targets, the one equal to nodeId is chosen. For example, 3 targets with one
     * match return that match, while 0 or 2 matches log a warning and return nodeId.
     */
    public NodeId translateBrowsePathToNodeIDWithFallback(final String path, final NodeId nodeId) throws IOException{
        NodeId retNodeId = nodeId;
        ExpandedNodeId targetId = null;

        try {
            setMDC();
            LOGGER.log(Level.FINE, () -> String.format("TranslateBrowsePathToNodeIDWithFallback path: [%s] nodeId:[%s]", path, nodeId));
            final UaClient client = m_connectionService.connectedClient();

            final BrowsePathTarget[] pathTargets = getPathTargets(client, path, Identifiers.ObjectsFolder);

            final NamespaceTable namespaceTable = client.getNamespaceTable();

            if (pathTargets.length == 1) {
                targetId = pathTargets[0].getTargetId();
                retNodeId = namespaceTable.toNodeId(targetId);
            } else {
                final List<BrowsePathTarget> browsePathTargetList;
                // nodeIdEquals uses the namespace table to compare a plain NodeId with an
                // ExpandedNodeId that may carry a namespace URI instead of an index.
                browsePathTargetList = Arrays.stream(pathTargets).filter(pathTarget -> namespaceTable.nodeIdEquals(nodeId, pathTarget.getTargetId())).collect(Collectors.toList());
                if (browsePathTargetList.size() == 1) {
                    targetId = browsePathTargetList.get(0).getTargetId();
                    retNodeId = namespaceTable.toNodeId(targetId);
                } else {
                    LOGGER.log(Level.WARNING, () -> String.format("Detected browsePathTargets size[%d]. Fallback to NodeId: [%s]", browsePathTargetList.size(), nodeId));
                }
            }
        } catch (ServiceException ex) {
            LOGGER.log(Level.WARNING, String.format("BrowsePath: [%s]. Fallback to NodeId: [%s]", path, retNodeId != null ? retNodeId.toString() : "NodeID for Fallback is NULL!"), ex);
        } catch (StatusException ex) {
            LOGGER.log(Level.WARNING, String.format("Failed to translate BrowsePath: [%s] to NodeId. Fallback to NodeId: [%s]", path, retNodeId != null ? retNodeId.toString() : "NodeID for Fallback is NULL!"), ex);
        } catch (ServiceResultException ex) {
            // When toNodeId throws here, targetId is already set and retNodeId still holds the
            // fallback, so the message shows the unresolved expanded id.
            LOGGER.log(Level.WARNING, String.format("BrowsePath: [%s]. There is no entry for the namespaceUri used in the expandedNodeId: [%s]. Fallback to NodeId: [%s]", path, targetId == null ? "null" : targetId.toString(), retNodeId != null ? retNodeId.toString() : "NodeID for Fallback is NULL!"), ex);
        } finally {
            clearMDC();
        }
        return retNodeId;
    }

    /**
     * Translates all paths in one server request. An empty list returns at once, without
     * connecting. If any segment names an unknown namespace, the whole batch fails with
     * IOException. Paths that do not resolve map to Optional.empty, and duplicate paths end up as
     * a single map key.
     */
    @Override
    public Map<String, Optional<NodeId>> translateBrowsePathsToNodeIDs(final List<String> paths) throws IOException {
        if (paths.isEmpty()) {
            return Collections.emptyMap();
        }

        final List<Optional<NodeId>> nodeIds;

        try {
            setMDC();
            final UaClient client = m_connectionService.connectedClient();
            final AddressSpace addressSpace = client.getAddressSpace();
            final RelativePath[] relativePaths = toRelativePaths(paths, addressSpace);
            final BrowsePathResult[] browsePathResults = addressSpace.translateBrowsePathsToNodeIds(Identifiers.ObjectsFolder,
                            relativePaths);

            nodeIds = toNodeIdOptionals(client, browsePathResults);
        } catch (ServiceException | ServiceResultException ex) {
            throw new IOException("error reading values by OPC on " + m_connectionService.getMDC(), ex);
        } finally {
            clearMDC();
        }

        final Map<String, Optional<NodeId>> pathToNodeId = new HashMap<>();

        // Pairs results with paths by index, which assumes the server returns results in request
        // order.
        for (int i = 0; i < nodeIds.size(); i++) {
            pathToNodeId.put(paths.get(i), nodeIds.get(i));
        }

        return pathToNodeId;
    }

    /**
     * Extracts the list of {@link NodeId} as optional for BrowsePathResults.
     */
    private List<Optional<NodeId>> toNodeIdOptionals(final UaClient client, final BrowsePathResult[] browsePathResults)
                    throws ServiceResultException {
        final List<Optional<NodeId>> nodeIds = new ArrayList<>();

        for (final BrowsePathResult browsePathResult : browsePathResults) {
            // A good result uses only its first target; a bad status code gives Optional.empty
            // rather than an exception.
            if (browsePathResult.getStatusCode().isGood()) {
                nodeIds.add(Optional.of(client.getNamespaceTable()
                                .toNodeId(browsePathResult.getTargets()[0].getTargetId())));
            } else {
                nodeIds.add(Optional.empty());
            }
        }

        return nodeIds;
    }

    /**
     * Converts the list of paths of {@link String} in a array of {@link RelativePath}
     * The conversion takes in consideration the namespace URI, in order to
     * convert the path with a correct {@link NodeId}.
     */
    private RelativePath[] toRelativePaths(final List<String> paths, final AddressSpace addressSpace) throws IOException {
        // Builds one RelativePath per input path, in input order, so indexes match the batch
        // results.
        final List<RelativePath> relativePaths = new ArrayList<>();

        for (final String path : paths) {
            relativePaths.add(new RelativePath(toRelativePath(path, addressSpace)));
        }

        return relativePaths.toArray(new RelativePath[0]);
    }

    /**
     * Converts a given path to a {@link RelativePathElement}
     * The conversion takes in consideration the namespace URI, in order to
     * convert the path with a correct {@link NodeId}.
     */
    private RelativePathElement[] toRelativePath(final String path, final AddressSpace addressSpace)
                    throws IOException {
        // Splits the path into segments with TreeEscaper.TREE, then splits each segment with
        // QUAL_NAME into an optional namespace and a name. For example, a segment that splits into
        // three parts is rejected with IOException.
        String lastNameSpace = NAMESPACE_OPC_FOUNDATION;
        final List<RelativePathElement> browsePath = new ArrayList<>();

        for (final String subPath : TreeEscaper.TREE.split(path)) {
            final List<String> split = TreeEscaper.QUAL_NAME.split(subPath);
            final String namespace;
            final String qualName;

            switch (split.size()) {
            case 1:
                namespace = lastNameSpace;
                qualName = split.get(0);
                break;
            case 2:
                namespace = split.get(0);
                qualName = split.get(1);
                break;
            default:
                throw new IOException("Could not parse path part " + subPath + " of " + path);
            }

            final int nameSpaceIndex = addressSpace.getNamespaceTable().getIndex(namespace);

            // A segment whose namespace is not in the server's table fails the whole path with an
            // IOException. Example: for segments A, B qualified with namespace N, and C, A
            // resolves in the OPC Foundation namespace and B and C resolve in N. If N is unknown,
            // the path is rejected.
            if (nameSpaceIndex == -1) {
                throw new IOException("Unknown namespace " + namespace + " in path part " + subPath + " of " + path);
            } else {
                // Each step follows hierarchical references forward and includes their subtypes,
                // matching the browse name in the resolved namespace index.
                browsePath.add(new RelativePathElement(Identifiers.HierarchicalReferences,
                                false, true, new QualifiedName(nameSpaceIndex, qualName)));
                // Later unqualified segments inherit this namespace, not the OPC Foundation
                // default.
                lastNameSpace = namespace;
            }
        }

        return browsePath.toArray(new RelativePathElement[0]);
    }

    /**
     * Returns the reader's results keyed by NodeId; a ServiceException becomes an IOException.
     */
    public Map<NodeId, de.telranix.pasw.device.core.service.api.services.IOpcValue> read(List<IOpcValueReadingInstruction> readingInstructions) throws IOException {
        try {
            setMDC();
            return m_ValueReader.read(readingInstructions);
        } catch (ServiceException ex) {
            throw new IOException("error reading values by OPC on " + m_connectionService.getMDC(), ex);
        } finally {
            clearMDC();
        }
    }

    /**
     * The MDC tag is not set here. The raw Java object inside the Variant is returned only for a
     * good status; any other status code is turned into an IOException that names the node.
     */
    @Override
    public Object readValue(ExpandedNodeId nodeId) throws IOException {
        final UaClient uaClient = getConnectionService().connectedClient();

        final DataValue dataValue;
        try {
            dataValue = uaClient.readValue(nodeId);
        } catch (ServiceException|StatusException e) {
            throw new IOException("Could not read value for node: " + nodeId, e);
        }

        if (dataValue.getStatusCode().isNotGood()) {
            throw new IOException("Status code for node [" + nodeId + "] is " + dataValue.getStatusCode());
        }

        return dataValue.getValue().getValue();
    }

    /**
     * Passes the call to the writer and returns the method's output arguments.
     */
    @Override
    public Variant[] callMethod(NodeId objectId, NodeId methodId, Variant... methodArgs) throws IOException {
        try {
            setMDC();
            return m_ValueWriter.callMethod(objectId, methodId, methodArgs);
        } catch (ServiceException|StatusException e) {
            throw new IOException("error  calling OPC method on " + m_connectionService.getMDC(), e);
        } finally {
            clearMDC();
        }
    }

    /**
     * A ServiceException or StatusException from the write is wrapped in IOException.
     */
    public void writeValue(NodeId nodeId, Object object) throws IOException {
        try {
            setMDC();
            m_ValueWriter.writeValue(nodeId, object);
        } catch (ServiceException|StatusException e) {
            throw new IOException("error  calling OPC method on " + m_connectionService.getMDC(), e);
        } finally {
            clearMDC();
        }
    }

    /**
     * Timeout most recently requested by each owner. The lock makes each map update and the client
     * timeout change a single step, so the client never holds a value that differs from the map's
     * maximum.
     */
    private final ConcurrentMap<Object, Long> m_TimeoutMap = new ConcurrentHashMap<>();
    private final Object m_TimeoutLock = new Object();

    private void setHighestKnownTimeout() throws IOException {
        // The default is the identity of the reduce, so the result is never below it. Owners at
        // 5000 and 30000 give 30000; no owners give 20000.
        final Long maxTimeout = m_TimeoutMap.values().stream().reduce(DEFAULT_OPC_TIMEOUT, (first, second) -> first > second ? first : second);
        m_connectionService.connectedClient().setTimeout(maxTimeout);
    }

    @Override
    public void setTimeoutWithOwner(final Object owner, long timeout) throws IOException {
        synchronized (m_TimeoutLock) {
            // An owner's timeout only grows: asking for 30000 and then 10000 keeps 30000 until
            // reset. A request below the default is stored as the default.
            final Long currentTimeout = m_TimeoutMap.getOrDefault(owner, DEFAULT_OPC_TIMEOUT);
            m_TimeoutMap.put(owner, timeout > currentTimeout ? timeout : currentTimeout);
            setHighestKnownTimeout();
        }
    }

    @Override
    public void resetTimeout(final Object owner) throws IOException {
        // Removing an owner that was never registered still applies the current maximum to the
        // client again.
        synchronized (m_TimeoutLock) {
            m_TimeoutMap.remove(owner);
            setHighestKnownTimeout();
        }
    }

    private void setMDC() {
        // MDC values are per thread, so the "opc" key marks log lines of the calling thread until
        // clearMDC removes it.
        MDC.put("opc", m_connectionService.getMDC());
    }

    private void clearMDC() {
        MDC.remove("opc");
    }
}

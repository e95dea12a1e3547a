/*
 * Reads and writes the content of a server-side file object through OPC UA method calls. Each
 * operation browses the file node's children and picks the ids of the Open, Read or Write, and
 * Close methods by browse name; reads also pick the Size variable. It then opens a handle, moves
 * data in chunks no larger than the client's maximum byte-string length, and tries to close the
 * handle in a finally block. The UaClient supplies browsing and the chunk limit, while method
 * calls and value reads go through the passed IOpcService. The latest write handle is kept in a
 * field so closeLastWriteHandle can close it later.
 */
package de.telranix.pasw.device.opcua.file;

import com.prosysopc.ua.FileTypeOpenMode;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.client.AddressSpaceException;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.ByteString;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.common.ServiceResultException;
import com.prosysopc.ua.stack.core.ReferenceDescription;

import de.telranix.pasw.device.core.service.api.services.IOpcService;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileTransfer {

    private static final String OPEN_METHOD_BROWSE_NAME = "Open";
    private static final String READ_METHOD_BROWSE_NAME = "Read";
    private static final String WRITE_METHOD_BROWSE_NAME = "Write";
    private static final String CLOSE_METHOD_BROWSE_NAME = "Close";
    private static final String SIZE_VARIABLE_BROWSE_NAME = "Size";

    private static final Logger LOG = Logger.getLogger(FileTransfer.class.getName());
    /**
     * Passed to setTimeoutWithOwner only by write and closeLastWriteHandle. The read path calls
     * methods without changing the service timeout.
     */
    private static final int FILE_TRANSFER_TIMEOUT = 60_000;

    private final UaClient m_uaClient;
    /**
     * Set after each successful Open in write and never cleared. After write returns it still
     * holds that handle, which closeLastWriteHandle sends to the server.
     */
    private UnsignedInteger m_WriteHandle;

    /**
     * Erzeugt den Dateitransfer fuer den uebergebenen UAClient.
     *
     * @param uaClient
     *            - der aufgebaute UAClient.
     */
    public FileTransfer(UaClient uaClient) {
        // Assertions run only with -ea enabled. Otherwise a null client is accepted here and shows
        // up later as a NullPointerException in the first method that uses m_uaClient.
        assert uaClient != null;
        assert uaClient.isConnected();

        m_uaClient = uaClient;
    }

    /**
     * Prueft die uebergebene NodeId auf Vorhandensein im AdressSpace.
     *
     * @param nodeId
     *            Pruefung mit dieser NodeId
     * @return true wenn vorhanden, False wenn nicht im AdressSpace enthalten
     */
    public boolean exists(NodeId nodeId) throws IOException {
        // Looks in the client's node cache first so a known node costs no server round trip. The
        // server fetch below runs only when the cache yields null.
        UaNode cachedOrFetchedNode = m_uaClient.getAddressSpace().getCache().getNode(nodeId);
        if (cachedOrFetchedNode == null) {
            try {
                cachedOrFetchedNode = m_uaClient.getAddressSpace().getNode(nodeId);
            } catch (AddressSpaceException aEx) {
                LOG.log(Level.FINE, "No node found: ", aEx);
            } catch (ServiceException sEx) {
                throw new IOException(sEx);
            }
        }
        return cachedOrFetchedNode != null;
    }

    /**
     * Prueft, ob innnerhalb der uebergebenen NodeIDs eine nicht verfuegbare (null) NodeID enthalten ist. In dem Fall wird eine IllegeStateException erzeugt. Dies
     * passiert, wenn der externe Nutzer auf eine ungueltige NodeId referenziert
     *
     * @param fileNodeIdStr
     *            die Id des Knotens als String
     * @param nodes
     *            mehrere NodeIds
     */
    private void checkNull(String fileNodeIdStr, NodeId... nodes) {
        // idx is the position of the offending argument. For example, read passes open, read and
        // close in that order, so idx=2 means no child named Close was found.
        int idx = 0;
        for (NodeId node : nodes) {
            if (node == null) {
                throw new IllegalStateException(String.format("FileNodeID:%s NodeID for method is null idx=%d", fileNodeIdStr, idx));
            }
            idx++;
        }
    }

    /**
     * Liest Binaerdaten aus einem BackendFile.
     *
     * @param fileNodeId
     *            - Name des Objektes aus dem das BackendFile gelesen werden soll.
     * @param opcService
     *            - Name des Dienst, mit dem auf das Backend-File zugegriffen werden soll.
     * @return Inhalt des Backend-File als ByteArray
     * @throws ServiceException
     * @throws StatusException
     * @throws AddressSpaceException
     */
    public byte[] read(NodeId fileNodeId, IOpcService opcService) throws AddressSpaceException, ServiceException, StatusException {

        AddressSpace addressSpace = m_uaClient.getAddressSpace();

        NodeId openMethod = null;
        NodeId readMethod = null;
        NodeId closeMethod = null;
        ByteBuffer bytesTotal = null;
        UnsignedInteger readHandle = null;

        try {
            // -1 marks that no child named Size was seen. It is checked only after the loop
            // because children come in no guaranteed order.
            int size = -1;
            List<ReferenceDescription> children = addressSpace.browse(fileNodeId);
            for (ReferenceDescription child : children) {
                // Only the name part of the browse name is compared, and the namespace index is
                // ignored. If two children share a name, the last one browsed wins. toNodeId
                // resolves the expanded id through the namespace table.
                if (OPEN_METHOD_BROWSE_NAME.equals(child.getBrowseName().getName())) {
                    openMethod = addressSpace.getNamespaceTable().toNodeId(child.getNodeId());
                }

                if (READ_METHOD_BROWSE_NAME.equals(child.getBrowseName().getName())) {
                    readMethod = addressSpace.getNamespaceTable().toNodeId(child.getNodeId());
                }

                if (CLOSE_METHOD_BROWSE_NAME.equals(child.getBrowseName().getName())) {
                    closeMethod = addressSpace.getNamespaceTable().toNodeId(child.getNodeId());
                }
                if (SIZE_VARIABLE_BROWSE_NAME.equals(child.getBrowseName().getName())) {
                    ExpandedNodeId expandedNodeId = child.getNodeId();
                    // Assumes the Size value arrives as an UnsignedLong. The range check exists
                    // because a Java array length is an int. For example, a size of 3000000000
                    // exceeds 2147483647 and is rejected, while 0 passes, giving an empty result
                    // and no Read calls.
                    long sizeValue = ((UnsignedLong) opcService.readValue(expandedNodeId)).longValue();
                    if (sizeValue < 0 || sizeValue > Integer.MAX_VALUE) {
                        throw new IllegalStateException(String.format("FileNodeId: %s fileType size %d is out of range!", fileNodeId, sizeValue));
                    }
                    size = (int) sizeValue;
                }
            }
            checkNull(fileNodeId.toString(), openMethod, readMethod, closeMethod);

            if (size == -1) {
                throw new IllegalStateException(String.format("FileNodeId: %s fileType size could not be read!", fileNodeId));
            }

            // Open the file and receive the handle
            Variant[] readHandleV = opcService.callMethod(fileNodeId, openMethod, new Variant(FileTypeOpenMode.getValue(FileTypeOpenMode.Read)));
            // Open returns the file handle as its first output argument, and the Read and Close
            // calls must send it back.
            readHandle = (UnsignedInteger) readHandleV[0].getValue();
            // The buffer is sized exactly from Size, so the loop stops when the reported byte
            // count has arrived, not when the server signals end of file.
            bytesTotal = ByteBuffer.wrap(new byte[size]);

            // read chunks in a loop, one chunk per read
            while (bytesTotal.hasRemaining()) {
                // Requests never exceed what is left or the byte-string limit. For example, a size
                // of 100000 with a limit of 65535 gives requests of 65535 and then 34465.
                int chunkSize = Math.min(bytesTotal.remaining(), chunkSizeClient());
                Variant[] chunkV = opcService.callMethod(fileNodeId, readMethod, new Variant(readHandle), new Variant(chunkSize));
                byte[] chunk = ((ByteString) chunkV[0].getValue()).getValue();
                // An empty chunk before the buffer is full means the file is shorter than its
                // Size. Throwing here stops the loop from requesting forever.
                if (chunk.length == 0) {
                    throw new IllegalStateException(String.format("FileNodeId: %s end of file reached before reported size!", fileNodeId));
                }
                bytesTotal.put(chunk);
            }
        } catch (IOException | ServiceResultException e) {
            LOG.log(Level.WARNING, String.format("Method call on file with nodeId: %s failed!", fileNodeId), e);
            throw new IllegalStateException(String.format("Method call on file with nodeId: %s failed!", fileNodeId), e);
        } finally {
            // Always close the file handle
            try {
                // Close is attempted even after a failure. Its IOException is only logged, so it
                // neither replaces an exception already in flight nor discards data already read.
                opcService.callMethod(fileNodeId, closeMethod, new Variant(readHandle));
            } catch (IOException e) {
                LOG.log(Level.WARNING, String.format("CLOSE-Method call on file with nodeId: %s failed!", fileNodeId), e);
            }
        }

        // Returns the backing array itself, whose length equals the reported Size.
        return bytesTotal.array();
    }

    /**
     * Schreibt Binaerdaten in ein BackenFile.
     *
     * @param fileNodeId
     *            - Name des Objektes in das BackendFile geschrieben werden soll.
     * @param bytesToWrite
     *            - Zu schreibende Daten als InputStream.
     * @param opcService
     *            - Name des Dienst, mit dem auf das BackendFile zugegriffen werden soll.
     * @throws IOException
     * @throws ServiceException
     * @throws StatusException
     * @throws AddressSpaceException
     */
    public void write(NodeId fileNodeId, InputStream bytesToWrite, IOpcService opcService) throws AddressSpaceException, ServiceException, StatusException, IOException {
        AddressSpace addressSpace = m_uaClient.getAddressSpace();

        NodeId openMethod = null;
        NodeId writeMethod = null;
        UnsignedInteger writeHandle = null;
        NodeId closeMethod = null;

        try {
            List<ReferenceDescription> children = addressSpace.browse(fileNodeId);
            for (ReferenceDescription child : children) {
                if (OPEN_METHOD_BROWSE_NAME.equals(child.getBrowseName().getName())) {
                    openMethod = addressSpace.getNamespaceTable().toNodeId(child.getNodeId());
                }

                if (WRITE_METHOD_BROWSE_NAME.equals(child.getBrowseName().getName())) {
                    writeMethod = addressSpace.getNamespaceTable().toNodeId(child.getNodeId());
                }

                if (CLOSE_METHOD_BROWSE_NAME.equals(child.getBrowseName().getName())) {
                    closeMethod = addressSpace.getNamespaceTable().toNodeId(child.getNodeId());
                }
            }
            checkNull(fileNodeId.toString(), openMethod, writeMethod, closeMethod);

            // Set before Open and reset in the innermost finally, so the changed timeout covers
            // Open, every Write and Close.
            opcService.setTimeoutWithOwner(this, FILE_TRANSFER_TIMEOUT);
            Variant[] writeHandleV = opcService.callMethod(fileNodeId, openMethod,
                    new Variant(FileTypeOpenMode.getValue(FileTypeOpenMode.Write, FileTypeOpenMode.EraseExisting)));
            writeHandle = (UnsignedInteger) writeHandleV[0].getValue();
            m_WriteHandle = writeHandle;

            int chunkSize = chunkSizeClient();
            byte[] chunk = new byte[chunkSize];
            BufferedInputStream bytesToWriteBuffered = new BufferedInputStream(bytesToWrite, chunkSize);

            int bytesRead;
            // read may return fewer than chunkSize bytes. Arrays.copyOf trims the chunk so no
            // leftover bytes from an earlier, fuller chunk are sent. An empty stream skips the
            // loop, leaving the file erased but unwritten.
            while ((bytesRead = bytesToWriteBuffered.read(chunk, 0, chunkSize)) != -1) {
                opcService.callMethod(fileNodeId, writeMethod, new Variant(m_WriteHandle), new Variant(ByteString.valueOf(Arrays.copyOf(chunk, bytesRead))));
            }
        } catch (ServiceResultException e) {
            LOG.log(Level.WARNING, String.format("Method call on file with nodeId: %s failed!", fileNodeId), e);
            // Unlike read, a ServiceResultException here becomes the declared IOException, after
            // it is logged.
            throw new IOException(String.format("Method call on file with nodeId: %s failed!", fileNodeId), e);
        } finally {
            try {
                // Close is sent only if Open returned a handle, and it uses the local copy, which
                // equals m_WriteHandle at this point.
                if (writeHandle != null) {
                    opcService.callMethod(fileNodeId, closeMethod, new Variant(writeHandle));
                }
            } finally {
                // The nested finally resets the timeout even when the Close call throws.
                opcService.resetTimeout(this);
            }
        }
    }

    /**
     * Browses only for Close and sends the handle from the most recent write.
     * ServiceResultException is logged and swallowed, while other failures propagate; the timeout
     * is reset in every case.
     */
    public void closeLastWriteHandle(NodeId fileNodeId, IOpcService opcService) throws ServiceException, StatusException, IOException {
        NodeId closeMethod = null;

        AddressSpace addressSpace = m_uaClient.getAddressSpace();
        try {
            List<ReferenceDescription> children = addressSpace.browse(fileNodeId);
            for (ReferenceDescription child : children) {

                if (CLOSE_METHOD_BROWSE_NAME.equals(child.getBrowseName().getName())) {
                    closeMethod = addressSpace.getNamespaceTable().toNodeId(child.getNodeId());
                }
            }
            checkNull(fileNodeId.toString(), closeMethod);

            opcService.setTimeoutWithOwner(this, FILE_TRANSFER_TIMEOUT);
            opcService.callMethod(fileNodeId, closeMethod, new Variant(m_WriteHandle));
        } catch (ServiceResultException e) {
            LOG.log(Level.WARNING, String.format("Method call on file with nodeId: %s failed!", fileNodeId), e);
        } finally {
            opcService.resetTimeout(this);
        }
    }

    /**
     * Schreibt Binaerdaten in ein BackenFile.
     *
     * @param nodeId
     *            - Name des Objektes in das BackendFile geschrieben werden soll.
     * @param bytesToWrite
     *            - Zu schreibende Daten als ByteArray.
     * @param opcService
     *            - Name des Dienst, mit dem auf das BackendFile zugegriffen werden soll
     * @throws IOException
     * @throws ServiceException
     * @throws StatusException
     * @throws AddressSpaceException
     */
    public void write(NodeId nodeId, byte[] bytesToWrite, IOpcService opcService) throws AddressSpaceException, ServiceException, StatusException, IOException {
        // Wraps the array in a stream and delegates, so chunking, erase-on-open and closing behave
        // as in the stream variant.
        write(nodeId, new ByteArrayInputStream(bytesToWrite), opcService);
    }

    private int chunkSizeClient() {
        // The endpoint's maximum byte-string length sets the chunk size for both reading and
        // writing, so every transferred ByteString stays within that limit.
        return m_uaClient.getEndpointConfiguration().getMaxByteStringLength();
    }
}

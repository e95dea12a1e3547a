/*
 * Reads OPC UA node values through the connection service's client, in batches of at most ten
 * nodes per read call. readValues pushes each result into the given IOpcValueSetter objects and
 * writes NaN on a bad status. read instead returns a map from NodeId to the IOpcValue built by
 * each instruction, leaving out bad or unconvertible entries. Both paths share the same windowing
 * loop and FINE-level batch logging. Only the setter path honours the max-age-zero system
 * property.
 */
package de.telranix.pasw.device.opcua.values;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.stack.builtintypes.DataValue;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.StatusCode;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.core.TimestampsToReturn;

import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OpcValueReader {

    private static final Logger LOGGER = Logger.getLogger(OpcValueReader.class.getName());
    private final IOpcConnectionService m_Client;
    /**
     * Batch size for one read call; a list of 23 entries goes out as reads of 10, 10 and 3.
     */
    private static final int DEFAULT_MAXSIZE_VALUEBULK = 10;
    private static final String PASW_FEATURE_NAME = "pasw-feature-opc-ua-client-max-age-zero";

    public OpcValueReader(IOpcConnectionService client) {
        m_Client = client;

    }

    /**
     * Asks the connection service on every call, so each batch uses whatever client the service
     * returns at that moment; its IOException propagates to the callers.
     */
    public UaClient getConnectedClient() throws IOException {
        return m_Client.connectedClient();
    }

    /**
     * The offset advances by the batch size just read, so each element is read once, in list
     * order, and an empty list makes no read call. A failing read throws and leaves later batches
     * unread, while setters from earlier batches keep their new values.
     */
    public void readValues(List<IOpcValueSetter> values) throws ServiceException, IOException {
        int readOffset = 0;
        int sizeIncrementalRead;
        while (readOffset < values.size()) {
            sizeIncrementalRead = Math.min(values.size() - readOffset, DEFAULT_MAXSIZE_VALUEBULK);
            readValuesIncremental(values, sizeIncrementalRead, readOffset);
            readOffset += sizeIncrementalRead;
        }
    }

    /**
     * Uses the same windowing as readValues but merges all batches into one map; if two
     * instructions share a NodeId, the one read later overwrites the earlier result.
     */
    public Map<NodeId, de.telranix.pasw.device.core.service.api.services.IOpcValue> read(List<IOpcValueReadingInstruction> instructions) throws ServiceException, IOException {
        int readOffset = 0;
        int sizeIncrementalRead;
        Map<NodeId, de.telranix.pasw.device.core.service.api.services.IOpcValue> values = new HashMap<>();
        while (readOffset < instructions.size()) {
            sizeIncrementalRead = Math.min(instructions.size() - readOffset, DEFAULT_MAXSIZE_VALUEBULK);
            values.putAll(readIncremental(instructions, sizeIncrementalRead, readOffset));
            readOffset += sizeIncrementalRead;
        }
        return values;
    }

    /**
     * Reads the window values[readOffset, readOffset+size) in a single call and matches results by
     * position, so readResult[i] belongs to values.get(readOffset + i).
     */
    private void readValuesIncremental(List<IOpcValueSetter> values, int sizeIncrementalRead, int readOffset) throws ServiceException, IOException {
        LOGGER.log(Level.FINE, () -> String.format("Start readValuesIncremental. Values.size: %d, sizeIncrementalRead: %d, readOffset: %d",
                values.size(), sizeIncrementalRead, readOffset));
        // prepare nodeId array for single read call
        NodeId[] nodesToRead = new NodeId[sizeIncrementalRead];
        for (int loopIndex = 0; loopIndex < sizeIncrementalRead; loopIndex++) {
            IOpcValueSetter gridvisValue = values.get(readOffset + loopIndex);
            nodesToRead[loopIndex] = gridvisValue.getNodeId();
        }
        logPartOfReadValuesForValueSetter(Level.FINE, values, readOffset, sizeIncrementalRead);
        DataValue[] readResult;
        if (isFeatureToggleEnabled()) {
            LOGGER.log(Level.FINE, () ->  "ReadValues with MAX_AGE 0 is active!");
            // Reads with a max age of 0.0 and the client's default timestamps-to-return setting,
            // instead of requesting both timestamps.
            readResult = getConnectedClient().readValues(
                    nodesToRead,
                    null,
                    getConnectedClient().getDefaultTimestampsToReturn(),
                    0.0);
        } else {
            readResult = getConnectedClient().readValues(nodesToRead, TimestampsToReturn.Both);
        }
        for (int loopIndex = 0; loopIndex < sizeIncrementalRead; loopIndex++) {
            IOpcValueSetter gridvisValue = values.get(readOffset + loopIndex);
            DataValue dataValue = readResult[loopIndex];

            StatusCode statusCode = dataValue.getStatusCode();
            LOGGER.log(Level.FINE, () -> String.format("DataValue:%s status:%s subcode:%d ", dataValue, statusCode, statusCode.getSubcode()));

            if (statusCode.isGood()) {
                // A setter that rejects the Variant type throws ClassCastException; it is only
                // logged, the setter keeps its previous value, and the rest of the batch is still
                // processed.
                try {
                    gridvisValue.setValue(dataValue.getValue());
                } catch (ClassCastException ex) {
                    LOGGER.log(Level.WARNING, () -> String.format("%s (%s)", ex.getMessage(), gridvisValue.getName()));
                }
            } else {
                // A bad status is not fatal: the setter's previous reading is replaced by NaN and
                // the loop moves on.
                gridvisValue.setValue(new Variant(Float.NaN));
                LOGGER.log(Level.WARNING,
                        () -> String.format("Status not good! status:%s valueName:%s nodeID:%s", statusCode, gridvisValue.getName(), gridvisValue.getNodeId()));
            }

        }
    }

    /**
     * Always requests both timestamps and has no max-age option; each good value is converted by
     * its own instruction and stored under that instruction's NodeId.
     */
    private Map<NodeId, de.telranix.pasw.device.core.service.api.services.IOpcValue> readIncremental(List<IOpcValueReadingInstruction> instructions, int sizeIncrementalRead, int readOffset) throws ServiceException, IOException {
        Map<NodeId, de.telranix.pasw.device.core.service.api.services.IOpcValue> result = new HashMap<>();
        // prepare nodeId array for single read call
        NodeId[] nodesToRead = new NodeId[sizeIncrementalRead];
        for (int loopIndex = 0; loopIndex < sizeIncrementalRead; loopIndex++) {
            nodesToRead[loopIndex] = instructions.get(readOffset + loopIndex).getNodeId();
        }
        logPartOfReadValues(Level.FINE, instructions, readOffset, sizeIncrementalRead);
        DataValue[] readResult = getConnectedClient().readValues(nodesToRead, TimestampsToReturn.Both);
        for (int loopIndex = 0; loopIndex < sizeIncrementalRead; loopIndex++) {
            IOpcValueReadingInstruction instruction = instructions.get(readOffset + loopIndex);
            DataValue dataValue = readResult[loopIndex];
            // Entries with a bad status or a failed conversion are only logged and are absent from
            // the returned map, so callers must treat a missing key as unreadable.
            if (dataValue.getStatusCode().isGood()) {
                try {
                    result.put(instruction.getNodeId(), instruction.read(dataValue.getValue()));
                } catch (ClassCastException ex) {
                    LOGGER.log(Level.WARNING, () -> String.format("%s (%s)", ex.getMessage(), instruction.getName()));
                }
            } else {
                LOGGER.log(Level.WARNING, () -> String.format("Status not good! InstructionName:%s status:%s", instruction.getName(), dataValue.getStatusCode()));
            }
        }
        return result;
    }

    private void logPartOfReadValues(Level logLevel, List<IOpcValueReadingInstruction> instructions, int readOffset, int sizeIncrementalRead) {
        // Description strings are built only when the level is enabled; a null NodeId is shown as
        // text rather than causing a failure.
        if (LOGGER.isLoggable(logLevel)) {
            List<String> logList = new ArrayList<>(instructions.size());
            for (int loopIndex = 0; loopIndex < sizeIncrementalRead; loopIndex++) {
                IOpcValueReadingInstruction gridvisValue = instructions.get(readOffset + loopIndex);
                NodeId nodeId = gridvisValue.getNodeId();
                logList.add(String.format("%s (%s)", gridvisValue.getName(), nodeId == null ? "nodeid is null" : nodeId.toString()));
            }
            LOGGER.log(logLevel, () -> String.format("read %d values from %d [offset=%d] : %s", sizeIncrementalRead, instructions.size(), readOffset, String.join(" ; ", logList)));
        }
    }

    private void logPartOfReadValuesForValueSetter(Level logLevel, List<IOpcValueSetter> values, int readOffset, int sizeIncrementalRead) {
        if (LOGGER.isLoggable(logLevel)) {
            List<String> logList = new ArrayList<>(values.size());
            for (int loopIndex = 0; loopIndex < sizeIncrementalRead; loopIndex++) {
                IOpcValueSetter gridvisValue = values.get(readOffset + loopIndex);
                NodeId nodeId = gridvisValue.getNodeId();
                logList.add(String.format("%s (%s)", gridvisValue.getName(), nodeId == null ? "nodeID is null" : nodeId.toString()));
            }
            LOGGER.log(logLevel, () -> String.format("read %d values from %d [offset=%d] : %s", sizeIncrementalRead, values.size(), readOffset, String.join(" ; ", logList)));
        }
    }

    /**
     * Read again for every batch, so a change takes effect at the next batch. parseBoolean is true
     * only for "true", ignoring case, and an unset property counts as false.
     */
    private static boolean isFeatureToggleEnabled(){
        return Boolean.parseBoolean(System.getProperty(PASW_FEATURE_NAME, "false"));
    }
}

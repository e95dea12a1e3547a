/*
 * Reads recordings from a device over OPC UA in two phases. createInstance resolves the node IDs
 * of each recording slot, reads every configuration of every recording, and freezes the result
 * into an immutable map keyed by recording ID. loadRecordingPoints then uses that map to call the
 * slot's read method with a start time and a batch size. It returns one batch together with the
 * slot's configurations and a flag telling whether the device has no more points to deliver.
 */
package de.telranix.pasw.device.umg801.storage.opc;

import com.google.common.collect.ImmutableMap;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.IRecordingDescriptionExtended;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.Paths;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.RecordingDAO;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingPoint;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.storage.recordingdescription.IRecordingStorageDescription;
import de.telranix.pasw.device.umg801.storage.recordingdescription.RecordingStorageDescription;
import de.telranix.pasw.device.umg801.valuetyperesolver.StatefulNodeIdTranslator;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class StorageDAO {
    // maximum number of recording points requested per read call
    private static final int RECORDPOINTS_PER_READBATCH = 131072;

    /**
     * Used for every method call after construction; it is the same service that resolved the node
     * IDs.
     */
    private final IOpcService m_opc;

    /**
     * Keyed by recording ID; built once by readRecordingDescriptions and never changed afterwards.
     */
    private final Map<Integer, IRecordingSlotProperties> m_SlotProperties;

    private StorageDAO(IOpcService opcService, Map<Integer, IRecordingSlotProperties> slotProperties) {
        m_opc = opcService;
        m_SlotProperties = slotProperties;
    }

    public static StorageDAO createInstance(IDevice device, IOpcService opcService) throws IOException {
        // Loads node IDs for the device, recordings and lookup paths up front; the same cache is
        // extended later with per-recording paths.
        NodeIdCache cache = NodeIdCache.Builder.create(opcService)
                .addPaths(Arrays.asList(//
                        "https://opc.telranix.de/umg801/public:Device", //
                        Paths.recordings(), //
                        Paths.lookup() //
                ))
                .buildAndLoad();

        Map<Integer, IRecordingSlotProperties> slotProperties = readRecordingDescriptions(opcService, cache, device);

        return new StorageDAO(opcService, slotProperties);
    }

    private static Map<Integer, IRecordingSlotProperties> readRecordingDescriptions(IOpcService opc, NodeIdCache cache, IDevice device)
            throws IOException {
        RecordingDAO recordingDAO = new RecordingDAO(opc, cache);

        Set<Integer> recordingIds = recordingDAO.readRecordingIds();

        List<String> recordingPaths = recordingIds.stream()
                .map(Paths::recording)
                .collect(Collectors.toList());

        // Loads every recording's base path in one batch; the Data paths added in the loop below
        // extend these paths.
        cache.addAndLoadPaths(recordingPaths);

        ImmutableMap.Builder<Integer, IRecordingSlotProperties> recordingDescrBuilder = ImmutableMap.builder();

        // One translator serves all recordings; its configuration-specific nodes are loaded once
        // here, before any ValueTypeMapper call uses it to match value nodes to devices.
        StatefulNodeIdTranslator nodeIdTranslator = StatefulNodeIdTranslator.create(Tag.Recordable, device);
        nodeIdTranslator.loadConfigurationSpecificNodes();

        for (Integer recordingId : recordingIds) {
            String dataPath = StoragePaths.recordingData(recordingId);
            String readByStartAndCountPath = StoragePaths.recordingReadByStartAndCount(recordingId);

            // Both nodes are added to the cache right before getUnsafe reads them on the next
            // lines.
            cache.addAndLoadPaths(Arrays.asList(dataPath, readByStartAndCountPath));
            NodeId dataNodeID = cache.getUnsafe(dataPath);
            NodeId readByStartNodeId = cache.getUnsafe(readByStartAndCountPath);

            ImmutableMap.Builder<Integer, IRecordingStorageDescription> configMapBuilder = ImmutableMap.builder();

            // Each configuration of the recording becomes a storage description whose values get
            // their device and value type from the translator.
            for (Integer configId : recordingDAO.readAllConfigurationIds(recordingId)) {
                IRecordingDescriptionExtended recConfigDescr = recordingDAO.readRecordingConfiguration(recordingId, configId);

                RecordingStorageDescription recConfig = RecordingStorageDescription.builder() //
                        .recordingID(recordingId) //
                        .configurationID(configId) //
                        .timebaseInSeconds(recConfigDescr.timebase()) //
                        .extremals(recConfigDescr.extremals()) //
                        .algorithm(recConfigDescr.algorithm()) //
                        .values(ValueTypeMapper.map(recConfigDescr.values(), nodeIdTranslator)) //
                        .build();

                configMapBuilder.put(configId, recConfig);
            }
            // ImmutableMap.Builder rejects duplicate keys at build time; the recording IDs come
            // from a Set, so each appears once.
            recordingDescrBuilder.put(recordingId, RecordingSlotProperties.builder() //
                    .recordingID(recordingId) //
                    .dataNodePath(dataPath) //
                    .nodeIdForDataNode(dataNodeID) //
                    .nodeIdForReadByStartNode(readByStartNodeId) //
                    .configs(configMapBuilder.build()) //
                    .build());

        }

        return recordingDescrBuilder.build();
    }

    /**
     * Returns the IDs known at construction; a recording added on the device later is not
     * included.
     */
    public Set<Integer> getRecordingIds() {
        return Collections.unmodifiableSet(m_SlotProperties.keySet());
    }

    /**
     * recordingId must be one of getRecordingIds, otherwise slotProperties is null and the call
     * below throws NullPointerException. The start time is passed as an OPC UA DateTime built from
     * the Date's milliseconds.
     */
    public IRecordReadingResult loadRecordingPoints(int recordingId, Date startTimeNextRecord) throws IOException {
        IRecordingSlotProperties slotProperties = m_SlotProperties.get(recordingId);

        // Calls ReadByStartAndCount on the Data object for at most RECORDPOINTS_PER_READBATCH
        // points from the given start time; output argument 2 holds the points.
        Variant readResult[] = m_opc.callMethod(slotProperties.getNodeIdForDataNode(), slotProperties.getNodeIdForReadByStartNode(),
                new Variant(DateTime.fromMillis(startTimeNextRecord.getTime())), new Variant(UnsignedInteger.valueOf(RECORDPOINTS_PER_READBATCH)));

        RecordingPoint[] data;

        // A scalar output (dimension 0) is a single point and is wrapped into a one-element array;
        // an array output is used as it stands.
        if (readResult[2].getDimension() == 0) {
            data = new RecordingPoint[] { (RecordingPoint) readResult[2].getValue() };
        } else {
            data = (RecordingPoint[]) readResult[2].getValue();
        }

        // Only a scalar answer ends reading: a full batch of 131072 points, or even an array
        // holding one point, leaves isReadingDone false.
        boolean isReadingDone = readResult[2].getDimension() == 0;

        return RecordReadingResult.builder() //
                .data(data) //
                .isReadingDone(isReadingDone) //
                .configs(slotProperties.getConfigs()) //
                .build();
    }

}

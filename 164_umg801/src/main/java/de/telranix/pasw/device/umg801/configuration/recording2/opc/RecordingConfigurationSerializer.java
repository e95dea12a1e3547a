package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import com.google.common.base.Enums;
import com.google.common.collect.ImmutableList;
import com.google.common.math.DoubleMath;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecording;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.recording2.IRecordingDescription;
import de.telranix.pasw.device.umg801.configuration.recording2.RecordingDescription;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingFactory;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingProfile;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValue;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Serializer for Recording configuration items. Loads or saves one or more recordings from and to
 * the UMG 801 device.
 *
 */
@Deprecated
public class RecordingConfigurationSerializer implements IOPCConfigurationSerializer {

    private static final Logger LOG = Logger
        .getLogger(RecordingConfigurationSerializer.class.getName());

    /*
     * A little bit lower than 100%
     */
    private static final float TOTAL_QUOTA_DISTRIBUTED = 99.0f;

    private final IRecordingProfileConfiguration m_Configuration;

    /**
     * Used together with the root device to resolve the OPC value paths of each recording.
     */
    private final List<IModuleInformation> m_ConnectedModules;

    /**
     * Constructs a recording serializer configuration item with the given modules
     * 
     * @param config config item
     * @param connectedModules List of connected IO modules
     */
    public RecordingConfigurationSerializer(IRecordingProfileConfiguration config,
            List<IModuleInformation> connectedModules) {
        m_Configuration = config;
        m_ConnectedModules = connectedModules;
    }

    @Override
    public void load(IOpcService opcService, NodeIdCache cache, ILookupCaller lookupCaller)
            throws IOException {

        Set<IRecordingProfile> selectedProfiles = new HashSet<>();

        RecordingDAO dao = new RecordingDAO(opcService, cache);

        Set<Integer> recordingIds = dao.readRecordingIds();

        // Activation paths must be cached before isRecordingInactive reads them.
        cache.addAndLoadPaths(recordingIds.stream().map(Paths::activation).collect(Collectors.toList()));

        //Check if current device has profiles set other then OFF (0)
        for (Integer integer : recordingIds) {
            int recordingId = integer;

            if (dao.isRecordingInactive(recordingId)) {
                //if its unused we don't want to see it
                continue;
            }

            List<String> profileIds = dao.readProfileIds(recordingId);
            for (String profileId : profileIds) {
                // Profile ids unknown to RecordingProfile are logged and dropped instead of
                // failing the load.
                if (Enums.getIfPresent(RecordingProfile.class, profileId).isPresent()) {
                    IRecordingProfile profile = RecordingProfile.valueOf(profileId);
                    selectedProfiles.add(profile);
                } else {
                    LOG.warning("The recording profile " + profileId
                            + " has been found on the device but it does not exist in the application.");
                }
            }
        }
        // Deprecated profiles are replaced here so the loaded selection uses the same profiles
        // save writes.
        m_Configuration.getSelectedProfiles().setInitialValue(RecordingProfile.replaceDeprecated(selectedProfiles));
    }

    @Override
    public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller)
            throws IOException {

        // Deprecated profiles are replaced before merging, so the device gets only current
        // profiles.
        Set<IRecordingProfile> selectedProfiles = RecordingProfile
            .replaceDeprecated(m_Configuration.getSelectedProfiles().getValue());
        Set<IRecordingDescription> desiredRecordingDescriptions = merge(selectedProfiles);

        RecordingDAO dao = new RecordingDAO(opcService, nodeIdCache);

        Map<Integer, IRecordingDescription> recordings = new HashMap<>();

        // cache paths
        Set<Integer> recordingIds = dao.readRecordingIds();
        nodeIdCache.addAndLoadPaths(dao.pathsForRecordings(recordingIds));

        // load device state
        List<IRecordingDescriptionOPC> existingRecordingDescriptions = dao
            .recordingDescriptionsOPC(recordingIds);
        Map<String, NodeId> recordables = lookupCaller.lookupValueList(Tag.Recordable)
            .inverse();

        // reconcile with the different desired recordings
        for (IRecordingDescription desiredRecordingDescription : desiredRecordingDescriptions) {
            // retrieve node ids for values to record
            Set<RecordingValue> recordingValues = recordingValues(desiredRecordingDescription,
                recordables);

            Optional<Integer> identicalRecording = findIdenticalRecording(
                existingRecordingDescriptions, desiredRecordingDescription, recordingValues);

            // if identical recording already exists, reuse it
            if (identicalRecording.isPresent()) {
                // A matching recording is only mapped; its profiles, values and parameters are not
                // rewritten.
                recordings.put(identicalRecording.get(), desiredRecordingDescription);
                continue;
            }

            // Reached only when no identical recording exists; the returned id then gets profiles
            // and all parameters written.
            int recordingId = createOrReturnExistingRecording(nodeIdCache, dao,
                desiredRecordingDescription, existingRecordingDescriptions);

            // set profiles
            dao.setProfileIds(recordingId, desiredRecordingDescription);

            recordings.put(recordingId, desiredRecordingDescription);

            // config all other parameters
            dao.configureRecording(recordingId, desiredRecordingDescription, recordingValues);
        }

        /*
         * A fixed list keeps the same iteration order for all the maps read below
         */
        ImmutableList<Integer> recordingIndizes = ImmutableList.copyOf(recordings.keySet());

        /*
         * Calculate the intended quotas relative to the first recording, normalized to
         * TOTAL_QUOTA_DISTRIBUTED, and read the current quotas and activations from the device
         */
        Map<Integer, Float> intendedQuotas = calculateQuotas(dao, recordingIndizes);
        Map<Integer, Float> actualQuotas = dao.readQuotas(recordingIndizes);
        Map<Integer, Activation> activations = dao.readRecordingActivations(recordingIndizes);

        //We check, if we really need to reconfig the device

        //Quotas or activations differ -> reset to Never and set everything new
        if (!quotasAndActivationIsSetRight(recordings, intendedQuotas, actualQuotas, activations)) {
            // Every recording on the device goes to Never, including ones no desired description
            // claimed; only recordings in the map are re-activated below, so the rest stay
            // inactive.
            for (Integer recordingId : dao.readRecordingIds()) {
                dao.setRecordingActivation(recordingId, Activation.Never);
            }
            // Quotas are written only after all activations are Never, and activations are
            // restored only after all quotas are written.
            for (Integer recordingId : recordingIndizes) {
                dao.configureQuota(recordingId, intendedQuotas.get(recordingId));
            }
            for (Map.Entry<Integer, IRecordingDescription> createdRecording : recordings
                .entrySet()) {
                dao.setRecordingActivation(createdRecording.getKey(),
                    createdRecording.getValue().activation());
            }
            //Check the case, if everything is OK if we have only the default state
        } else if (existingRecordingDescriptions.stream()
            .anyMatch(d -> !d.activation().equals(Activation.Never)) && recordings.isEmpty()) {
            for (Integer recordingId : dao.readRecordingIds()) {
                dao.setRecordingActivation(recordingId, Activation.Never);
            }
        }
    }

    /**
     * Returns if the quotas and activations are set as the description demands
     *
     * @param recordings All the newly created recordings
     * @param intendedQuotas The quotas it should be set
     * @param actualQuotas The quotas it is on the device
     * @param activations The activations currently set on the device
     * @return True, if it is set correctly
     */
    public static boolean quotasAndActivationIsSetRightV2(Map<Integer, IRecording<ModuleValueType>> recordings,
            Map<Integer, Float> intendedQuotas,
            Map<Integer, Float> actualQuotas,
            Map<Integer, Activation> activations) {

        for (Map.Entry<Integer, IRecording<ModuleValueType>> createdRecording : recordings.entrySet()) {
            Integer recordingId = createdRecording.getKey();
            //if something is wrong return false
            if (!createdRecording.getValue().getActivation()
                    .getValue().equals(
                            activations.get(recordingId))) {
                return false;
            }

            // Absolute tolerance of 0.1 on the quota values, so small float differences from the
            // device do not trigger a full reconfiguration.
            if (!DoubleMath.fuzzyEquals(intendedQuotas.get(recordingId), actualQuotas.get(recordingId), 0.1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns if the quotas and activations are set as the description demands
     *
     * @param recordings All the newly created recordings
     * @param intendedQuotas The quotas it should be set
     * @param actualQuotas The quotas it is on the device
     * @param activations The activations currently set on the device
     * @return True, if it is set correctly
     */
    public static boolean quotasAndActivationIsSetRight(Map<Integer, IRecordingDescription> recordings,
            Map<Integer, Float> intendedQuotas,
            Map<Integer, Float> actualQuotas,
            Map<Integer, Activation> activations) {

        for (Map.Entry<Integer, IRecordingDescription> createdRecording : recordings.entrySet()) {
            Integer recordingId = createdRecording.getKey();
            //if something is wrong return false
            if (!createdRecording.getValue().activation().equals(
                    activations.get(recordingId))) {
                return false;
            }

            // Absolute tolerance of 0.1 on the quota values, so small float differences from the
            // device do not trigger a full reconfiguration.
            if (!DoubleMath.fuzzyEquals(intendedQuotas.get(recordingId), actualQuotas.get(recordingId), 0.1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasChanged() {
        // Always reports a change, so save always reconciles against the device.
        return true;
    }

    private Set<RecordingValue> recordingValues(IRecordingDescription description,
            Map<String, NodeId> recordables) {
        List<Pair<NodeId, Integer>> valueIds = description
            .valuePaths(m_Configuration.getRootDevice(), m_ConnectedModules).stream()
            .peek(e -> logMissingPathInLookup(recordables, e))
            .filter(e -> recordables.containsKey(e.getKey())).map(e -> Pair.of(recordables.get(e.getKey()), e.getValue()))
            .collect(Collectors.toList());
        // Collected into a set, so equal node id and value pairs collapse and set equality can be
        // used in isIdenticalRecording.
        return valueIds.stream().map(v -> new RecordingValue(v.getLeft(), v.getRight()))
            .collect(Collectors.toSet());
    }

    private void logMissingPathInLookup(Map<String, NodeId> recordables,
            Map.Entry<String, Integer> e) {
        if (LOG.isLoggable(Level.FINE) && !recordables.containsKey(e.getKey())) {
            LOG.fine("Ignoring opc path, because not in lookup result: " + e.getKey());
        }
    }

    private int createOrReturnExistingRecording(NodeIdCache nodeIdCache, RecordingDAO dao,
            IRecordingDescription desiredRecordingDescription,
            List<IRecordingDescriptionOPC> existingRecordingDescriptions)
            throws IOException {

        /*
         * At this point we know that no identical recording exists. But probably there is a non
         * identical one which we can reuse. We should reuse a non identical recording and
         * just update it in that case, if there is one.
         */
        Optional<Integer> reusableRecordingId = findReusableRecording(
            existingRecordingDescriptions,
            desiredRecordingDescription);

        if (!reusableRecordingId.isPresent()) {
            // create new recording
            int recordingId = dao.createRecording("");

            // cache paths
            nodeIdCache.addAndLoadPaths(Paths.allPathsForRecording(recordingId, dao.readConfigurationId(recordingId)));

            // Starting quota only; save overwrites it with the normalized quota whenever quotas or
            // activations differ.
            final float INITIAL_QUOTA = 5f;
            dao.configureQuota(recordingId, INITIAL_QUOTA);
            return recordingId;
        } else {
            return reusableRecordingId.get();
        }
    }

    /**
     * only recording stuff is relevant to find a identical recording
     */
    private Optional<Integer> findIdenticalRecording(
            List<IRecordingDescriptionOPC> recordingIdsAndDescriptions,
            IRecordingDescription physicalDescription, Set<RecordingValue> recordingValues) {
        // If several device recordings qualify, any one of them may be returned.
        return recordingIdsAndDescriptions.stream()
            .filter(
                recording -> isIdenticalRecording(physicalDescription, recording, recordingValues))
            .map(IRecordingDescriptionOPC::recordingId).findAny();
    }

    private Optional<Integer> findReusableRecording(
            List<IRecordingDescriptionOPC> recordingIdsAndDescriptions,
            IRecordingDescription physicalDescription) {
        return recordingIdsAndDescriptions.stream()
            .filter(recording -> isReusableRecording(physicalDescription, recording))
            .map(IRecordingDescriptionOPC::recordingId).findAny();
    }

    /**
     * Reuse needs only algorithm, extremals and timebase to match; values and profile ids are
     * overwritten afterwards.
     */
    private boolean isReusableRecording(IRecordingDescription physicalDescription,
            IRecordingDescriptionOPC possiblyReusable) {
        return possiblyReusable.algorithm().equals(physicalDescription.algorithm())
                && possiblyReusable.extremals().equals(physicalDescription.extremals())
                && possiblyReusable.timebase() == physicalDescription.timebase();
    }

    private boolean isIdenticalRecording(IRecordingDescription physicalDescription,
            IRecordingDescriptionOPC possiblyIdentical, Set<RecordingValue> recordingValues) {
        // Identical also requires the same resolved value set and profile ids, so nothing has to
        // be written for it.
        return isReusableRecording(physicalDescription, possiblyIdentical)
                && possiblyIdentical.values().equals(recordingValues)
                && possiblyIdentical.profileIds().equals(physicalDescription.profileIds());
    }

    /**
     * Calculates the quotas for each given recording index
     *
     * @return Map of all the quotas for each given recording index
     * @throws IOException Device elements could not be accessed
     */
    public static Map<Integer, Float> calculateQuotas(RecordingDAO dao,
            List<Integer> recordingIndizes) throws IOException {

        Map<Integer, Float> quotas = new HashMap<>();
        // With no recordings, nothing is read from the device and an empty map is returned, which
        // also avoids dividing by a zero sum below.
        if (recordingIndizes.isEmpty()) {
            return quotas;
        }
        Map<Integer, Float> quotaPeriodsPerQuota = dao.readQuotaPeriodsPerQuota(recordingIndizes);
        // The first index in the list is the reference, so its raw quota is always 1 and every
        // other raw quota is base / own period, making quotas inversely proportional to each
        // recording's quota period.
        Float baseQuotaPeriodPerQuota = quotaPeriodsPerQuota.get(recordingIndizes.get(0));

        for (Integer recordingIndex : recordingIndizes) {
            quotas.put(
                recordingIndex,
                baseQuotaPeriodPerQuota / quotaPeriodsPerQuota.get(recordingIndex));
        }

        //Everything is scaled by the same factor, in order that the sum of the quotas is TOTAL_QUOTA_DISTRIBUTED.
        Float sumOfQuotas = quotas.values().stream().reduce(0.0f, Float::sum);
        // Example: periods 2 and 4 give raw quotas 1.0 and 0.5, sum 1.5, factor 99 / 1.5 = 66, so
        // the quotas become 66 and 33 and sum to 99.
        Float normalizationFactor = TOTAL_QUOTA_DISTRIBUTED / sumOfQuotas;

        quotas.forEach((recordingIndex, quota) -> quotas.put(recordingIndex,
            quota * normalizationFactor));

        return quotas;
    }

    /**
     * merge all descriptions that have identical algorithm, extremals and timebase into one
     * description, i.e. create a union of the values and profile ids
     */
    public static Set<IRecordingDescription> merge(Set<IRecordingProfile> profiles) {
        // recreate the descriptions from the current profiles
        Set<IRecordingDescription> logicalDescriptions = new HashSet<>();
        for (IRecordingProfile profile : profiles) {
            logicalDescriptions.addAll(RecordingFactory.recordingFromProfile(profile));
        }

        // merge recordings
        Map<RecordingMergeKey, IRecordingDescription> mergedRecordings = new HashMap<>();
        // Descriptions with an equal RecordingMergeKey are folded together; the first one seen
        // supplies every field except value templates and profile ids.
        for (IRecordingDescription description : logicalDescriptions) {
            RecordingMergeKey mergeKey = new RecordingMergeKey(description);
            IRecordingDescription mergedRecording = description;
            if (mergedRecordings.containsKey(mergeKey)) {
                mergedRecording = merge(description, mergedRecordings.get(mergeKey));
            }
            mergedRecordings.put(mergeKey, mergedRecording);
        }
        return new HashSet<>(mergedRecordings.values());
    }

    private static IRecordingDescription merge(IRecordingDescription descr1,
            IRecordingDescription descr2) {
        Set<AbstractPathTemplate> values = new HashSet<>();
        values.addAll(descr1.valueTemplates());
        values.addAll(descr2.valueTemplates());

        Set<String> profileIds = new HashSet<>();
        profileIds.addAll(descr1.profileIds());
        profileIds.addAll(descr2.profileIds());

        // Both inputs' value templates and profile ids are united; all other fields come from
        // descr1.
        return RecordingDescription.copyOf(descr1).withValueTemplates(values)
            .withProfileIds(profileIds);
    }

    @Override
    public Collection<String> opcPaths() {
        return Arrays.asList(Paths.recordings(), Paths.lookup(), Paths.device(),
                Paths.createRecordings(), Paths.deleteRecording());
    }
}

/*
 * Moves user-defined recording settings between the configuration model and the recordings reached
 * through the OPC service, in both directions. load resets the model's recording slots to defaults
 * and then fills them, in order, from the device's active recordings. When profiles V2 is off,
 * recordings that carry profiles are not loaded into slots; their profiles become the selected
 * profile set instead. save deletes device recordings that have no configuration and merges model
 * recordings with equal merge keys. It then reuses or creates a device recording for each enabled
 * one, writes its configuration, and finally checks quotas and activations. Both entry points
 * rebuild the DAO and node id translator first, and the helpers that talk to the device use those
 * two fields, so they only work after load or save has set them.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.userdefined.opc;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecordingUserDefinedConfiguration;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.ValuesHelper;
import de.telranix.pasw.device.umg801.configuration.opc.ModuleValueTypeNodeIdTranslator;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.IRecordingDescriptionExtended;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.IRecordingDescriptionOPC;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.Paths;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.RecordingDAO;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.RecordingDescriptionOPC;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.RecordingMergeKey;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.TypeMapper;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingProfile;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingProfilesV2Configuration;
import de.telranix.pasw.device.umg801.configuration.recording2.userdefined.Recording;
import de.telranix.pasw.device.umg801.configuration.recording2.userdefined.RecordingHarmonicsHandling;
import de.telranix.pasw.device.umg801.configuration.recording2.userdefined.RecordingUserDefinedConfiguration;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValueInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.valuetyperesolver.StatefulNodeIdTranslator;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class RecordingConfigurationSerializer implements IOPCConfigurationSerializer {
    private static final Logger LOG = Logger.getLogger(RecordingConfigurationSerializer.class.getName());

    /**
     * Initial quota of a newly created recording.
     */
    private static final float INITIAL_QUOTA = 4f;

    /**
     * Model filled by load and read by save; load casts it to RecordingUserDefinedConfiguration
     * and each slot to Recording, so only those implementations work here.
     */
    private final IRecordingUserDefinedConfiguration<ModuleValueType> m_FreeConfig;

    /**
     * Receives the selected profile set on load when profiles V2 is off; save does not touch it.
     */
    private final IRecordingProfileConfiguration m_ProfileConfig;

    /**
     * Source of the firmware version, the root type used for harmonics handling, and the supported
     * value lookup.
     */
    private final IDevice m_Device;

    /**
     * Replaced at the start of each load and save with one bound to that call's OPC service and
     * node id cache; the translator below is renewed at the same points.
     */
    private RecordingDAO m_Dao;
    private StatefulNodeIdTranslator m_Translator;

    public RecordingConfigurationSerializer(IRecordingUserDefinedConfiguration<ModuleValueType> freeConfig,
            IRecordingProfileConfiguration profileConfig, IDevice device) {
        m_FreeConfig = freeConfig;
        m_ProfileConfig = profileConfig;
        m_Device = device;
    }

    @Override
    public void load(IOpcService opcService, NodeIdCache cache, ILookupCaller lookupCaller) throws IOException {
        try {
            ((RecordingUserDefinedConfiguration) m_FreeConfig).setDontPropagateChanges(true);
            this.m_Translator = StatefulNodeIdTranslator.create(Tag.Recordable, m_Device);
            m_Dao = new RecordingDAO(opcService, cache);

            // Firmware version and supported values go onto every slot up to the maximum, not just
            // the currently counted ones.
            loadFirmwareVersion();
            setSupportedValuesOnRecordings(lookupCaller);

            // Without profiles V2 the selection starts empty and is set from the device after the
            // loop below.
            if (!RecordingProfilesV2Configuration.isEnabled()) {
                m_ProfileConfig.getSelectedProfiles().setInitialValue(Collections.emptySet());
            }

            // Resets slots count-1 down to 0 to defaults with no profiles, so slots the device
            // does not fill keep default values; a count of 3 resets slots 2, 1 and 0.
            for (int j = m_FreeConfig.getRecordingsCount().getValue(); j > 0; j--) {
                loadDefaultRecording(j - 1);
            }

            // Next free slot; it advances only when a device recording is loaded as user-defined,
            // so those recordings land in slots 0, 1, 2 in the iteration order of the returned id
            // set.
            int i = 0;
            Set<Integer> recordingIds = m_Dao.readRecordingIds();
            Set<IRecordingProfile> activeProfiles = new HashSet<>();
            for (Integer recordingId : recordingIds) {
                // Inactive recordings are skipped entirely, so neither their values nor their
                // profiles reach the model.
                if (m_Dao.isRecordingInactive(recordingId)) {
                    continue;
                }
                Set<IRecordingProfile> profiles = loadProfiles(recordingId);
                // With profiles V2 on, every active recording takes a slot whether or not it has
                // profiles. With it off, only recordings without mapped profiles do. For example,
                // with V2 off, a recording whose ids map to two profiles adds both to
                // activeProfiles and takes no slot.
                if (profiles.isEmpty() || RecordingProfilesV2Configuration.isEnabled()) {
                    loadRecording(i, recordingId);
                    i++;
                } else {
                    activeProfiles.addAll(profiles);
                }
            }
            // Profiles shared by several device recordings collapse to one entry because
            // activeProfiles is a set.
            if (!RecordingProfilesV2Configuration.isEnabled()) {
                m_ProfileConfig.getSelectedProfiles().setInitialValue(activeProfiles);
            }
            // Enabled and the recorded values follow the loaded activation through listeners, not
            // as initial values; committing makes the loaded recordings the unchanged state.
            m_FreeConfig.commit();
        } finally {
            ((RecordingUserDefinedConfiguration) m_FreeConfig).setDontPropagateChanges(false);
        }
    }

    private void setSupportedValuesOnRecordings(ILookupCaller lookupCaller) throws IOException {
        // The lookup result is copied once and the same set instance is handed to every slot up to
        // the maximum.
        Set<ModuleValueType> m_RecordableValues =
            ModuleValueTypeNodeIdTranslator.getSupportedValues(lookupCaller, m_Device, Tag.Recordable);
        Set<ModuleValueType> supportedValues = new HashSet<>(m_RecordableValues);
        for (int j = 0; j < m_FreeConfig.getMaxRecordingsCount(); j++) {

            ((Recording) m_FreeConfig.getRecording(j)).setSupportedValues(supportedValues);
        }
    }

    /**
     * Ids that TypeMapper cannot map are dropped, so a recording whose ids all fail to map counts
     * as having no profiles; deprecated profiles are replaced afterwards.
     */
    private Set<IRecordingProfile> loadProfiles(int recordingId) throws IOException {
        Set<IRecordingProfile> profiles = new HashSet<>();
        List<String> profileIds = m_Dao.readProfileIds(recordingId);
        for (String profileId : profileIds) {
            IRecordingProfile profile = TypeMapper.map(profileId);
            if (profile != null) {
                profiles.add(profile);
            }

        }
        return RecordingProfile.replaceDeprecated(profiles);
    }

    /**
     * Resets one slot, then sets empty profiles and the default values as its initial values.
     */
    private void loadDefaultRecording(int i) {
        IRecording<ModuleValueType> recording = m_FreeConfig.getRecording(i);
        recording.initWithDefaults();
        recording.getRelatedProfiles().setInitialValue(Collections.<IRecordingProfile>emptySet());
        recording.getValues().setInitialValue(recording.getValues().getDefaultValue());
    }

    private void loadRecording(int i, Integer recordingId) throws IOException {
        final ValuesHelper.UMG80X rootType = ValuesHelper.getRootType(m_Device);
        LOG.fine(() -> "Loading user defined recording (" + recordingId + ")");
        IRecording<ModuleValueType> recording = m_FreeConfig.getRecording(i);
        // The description is read per recording and configuration id pair, so the current
        // configuration id is read first.
        int configurationId = m_Dao.readConfigurationId(recordingId);
        IRecordingDescriptionExtended recordingOpc = m_Dao.readRecordingConfiguration(recordingId, configurationId);
        recording.getTimebase().setInitialValue(recordingOpc.timebase());
        recording.getAlgorithm().setInitialValue(recordingOpc.algorithm());
        recording.getExtremals().setInitialValue(recordingOpc.extremals());

        Set<ModuleValueType> values = map(recordingOpc.values());
        final Set<ModuleValueType> valuesWithActivatedHarmonics =
            RecordingHarmonicsHandling.getActivatedHarmonicsIfNeeded(values, rootType, Values.Harmonics_U,
                Values.interHarmonics_U, Values.Harmonics_I);

        recording.getValues().setInitialValue(valuesWithActivatedHarmonics);
        recording.getActivation().setInitialValue(recordingOpc.activation());
    }

    /**
     * Translates each node and array index into a module value type; entries the translator cannot
     * resolve are dropped without notice, and duplicates collapse because the result is a set.
     */
    private Set<ModuleValueType> map(RecordingValueInfo[] values) {
        return Arrays.stream(values)
            .map(RecordingValueInfo::getValue)
            .map(value -> m_Translator.toModuleValueType(value.getNode(), value.getArrayIndex()))
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(Collectors.toSet());
    }

    /**
     * The service is closed in the finally block even if reading the release fails; the release
     * string is then parsed as a semantic version, and every slot up to the maximum gets the same
     * Semver instance.
     */
    private void loadFirmwareVersion() throws IOException {
        ISystemInfoService service = m_Device.getService(ISystemInfoService.class);
        String fwVersion;
        try {
            fwVersion = service.getFirmwareRelease();
        } finally {
            service.closeService();
        }
        Semver currentVersion = new Semver(fwVersion);

        for (int i = 0; i < m_FreeConfig.getMaxRecordingsCount(); i++) {
            ((Recording) m_FreeConfig.getRecording(i)).setFimrwareVersion(currentVersion);
        }
    }

    /**
     * Unconfigured device recordings are removed before descriptions are read, so they can never
     * be chosen for reuse. Every assignment below adds its description at the tail of
     * existingRecordings, which the sublist bound relies on.
     */
    @Override
    public void save(IOpcService opcService, NodeIdCache cache, ILookupCaller lookupCaller) throws IOException {
        this.m_Translator = StatefulNodeIdTranslator.create(Tag.Recordable, m_Device);
        m_Dao = new RecordingDAO(opcService, cache);
        Set<Integer> cleanedUpRecordingIds = deleteRecordingsWithoutConfiguration();
        List<IRecordingDescriptionOPC> existingRecordings = m_Dao.recordingDescriptionsOPC(cleanedUpRecordingIds);

        // Recordings with at least two identical configuration has to be merged to one
        Collection<IRecording<ModuleValueType>> mergedRecordings = mergeRecordings();

        Map<Integer, IRecording<ModuleValueType>> recordingsWithIDs = new HashMap<>();

        // Disabled recordings get no device recording; unassigned device recordings keep their
        // state unless the all-disabled branch or the quota step below sets them to Never.
        for (IRecording<ModuleValueType> recording : mergedRecordings) {
            if (! recording.getEnabled().getValue()) {
                continue;
            }
            // Entries assigned earlier in this save sit at the end of the list and are not offered again.
            int reusableRecordingIdx = findReusableRecording(recording,
                existingRecordings.subList(0, existingRecordings.size() - recordingsWithIDs.size()));
            int recordingId;
            // A negative index means no match, so a new device recording is created with the
            // initial quota.
            if (reusableRecordingIdx < 0) {
                recordingId = createAndAddToExistingRecordings(cache, existingRecordings, recording);
            } else {
                recordingId = activateReusableInExistingRecordings(existingRecordings, reusableRecordingIdx, recording);
            }

            recordingsWithIDs.put(recordingId, recording);
            // Writes the model recording's configuration to the chosen id, whether it was just
            // created or reused.
            m_Dao.configureRecordingV2(recordingId, recording, m_Translator);
        }
        // When nothing is enabled but some device recording is not Never, all device recordings
        // are set to Never and quotas are left alone. When nothing is enabled and all are already
        // Never, the empty map still goes through the quota step below.
        if (recordingsWithIDs.isEmpty() && existingRecordings.stream().anyMatch(d -> ! d.activation().equals(Activation.Never))) {
            for (Integer recordingId : m_Dao.readRecordingIds()) {
                m_Dao.setRecordingActivation(recordingId, Activation.Never);
            }
            return;
        }

        saveQuotasAndActivations(recordingsWithIDs);
    }

    /**
     * Slots with related profiles are kept one each and come first, in slot order. The other slots
     * are grouped by RecordingMergeKey, and the first slot of each group takes the union of the
     * group's values through setValue, changing that slot in the model itself. Example: slots 0
     * and 1 share a key with values {A} and {B}, and slot 2 has a profile; the result is slot 2,
     * then slot 0 holding {A, B}.
     */
    private Collection<IRecording<ModuleValueType>> mergeRecordings() {
        Map<RecordingMergeKey, IRecording<ModuleValueType>> mergedRecordings = new LinkedHashMap<>();
        Set<IRecording<ModuleValueType>> allRecordings = new LinkedHashSet<>();

        for (int i = 0; i < m_FreeConfig.getMaxRecordingsCount(); i++) {
            IRecording<ModuleValueType> recording = m_FreeConfig.getRecording(i);

            if (! recording.getRelatedProfiles().getValue().isEmpty()) {
                //Base recording should not be merged
                allRecordings.add(recording);
                continue;
            }

            RecordingMergeKey mergeKey = new RecordingMergeKey(recording);
            IRecording<ModuleValueType> mergeableRecording = mergedRecordings.get(mergeKey);

            if (mergeableRecording == null) {
                mergedRecordings.put(mergeKey, recording);
            } else {
                Set<ModuleValueType> mergedValues = new HashSet<>();
                mergedValues.addAll(mergeableRecording.getValues().getValue());
                mergedValues.addAll(recording.getValues().getValue());
                mergeableRecording.getValues().setValue(mergedValues);
            }
        }

        allRecordings.addAll(mergedRecordings.values());

        return allRecordings;
    }

    /**
     * A configuration id of 0 marks a device recording as unconfigured; such recordings are
     * deleted and left out of the returned ids.
     */
    private Set<Integer> deleteRecordingsWithoutConfiguration() throws IOException {
        Set<Integer> recordingIds = m_Dao.readRecordingIds();
        Set<Integer> cleanedUpRecordingIds = new HashSet<>(recordingIds);
        for (Integer recordingId : recordingIds) {
            int configurationId = m_Dao.readConfigurationId(recordingId);
            if (configurationId == 0) {
                m_Dao.deleteRecording(recordingId);
                cleanedUpRecordingIds.remove(recordingId);
            }
        }
        return cleanedUpRecordingIds;
    }

    /**
     * The new id's paths are loaded into the cache before the quota is written through them; the
     * appended description holds the model values and sits in the tail that later searches in save
     * skip.
     */
    private int createAndAddToExistingRecordings(NodeIdCache cache,
            List<IRecordingDescriptionOPC> existingRecordings, IRecording<ModuleValueType> recording) throws IOException {
        int recordingId = m_Dao.createRecording(profileIDs(recording));
        cache.addAndLoadPaths(Paths.allPathsForRecording(recordingId));
        m_Dao.configureQuota(recordingId, INITIAL_QUOTA);
        existingRecordings.add(descriptionFromRecording(recording, recordingId));
        return recordingId;
    }

    private int activateReusableInExistingRecordings(
            List<IRecordingDescriptionOPC> existingRecordings, int reusableRecordingIdx,
            IRecording<ModuleValueType> recording) throws IOException {
        IRecordingDescriptionOPC reusedRecording = existingRecordings.get(reusableRecordingIdx);
        int recordingId = reusedRecording.recordingId();
        // Removes by int index. The entry is added back at the end with activation Always and the
        // new profile ids; save() no longer offers it to a later findReusableRecording.
        existingRecordings.remove(reusableRecordingIdx);
        // The ids are joined with ';' in the set's iteration order; an empty profile set writes an
        // empty string.
        Set<String> profileIDs = recording.getRelatedProfiles()
            .getValue()
            .stream()
            .map(IElementContentDisplayer::getIDString)
            .collect(Collectors.toSet());
        reusedRecording =
            RecordingDescriptionOPC.copyOf(reusedRecording).withActivation(Activation.Always).withProfileIds(profileIDs);
        existingRecordings.add(reusedRecording);
        m_Dao.setProfileIds(recordingId, String.join(";", profileIDs));
        return recordingId;
    }

    /**
     * Builds the description from the model's current values rather than its initial ones; the
     * unchecked casts assume activation and timebase hold Activation and TimeBaseValues.
     */
    @SuppressWarnings("unchecked")
    private IRecordingDescriptionOPC descriptionFromRecording(IRecording<ModuleValueType> recording, int recordingId) {
        return RecordingDescriptionOPC.builder()
            .recordingId(recordingId)
            .activation((Activation) recording.getActivation().getValue())
            .algorithm(recording.getAlgorithm().getValue())
            .extremals(recording.getExtremals().getValue())
            .timebase((TimeBaseValues) recording.getTimebase().getValue())
            .profileIds(recording.getRelatedProfiles()
                .getValue()
                .stream()
                .map(IElementContentDisplayer::getIDString)
                .collect(Collectors.toSet()))
            .build();
    }

    /**
     * Intended quotas come from the static helper of the other class named
     * RecordingConfigurationSerializer, so it is written with its full name. If the check fails,
     * every device recording is set to Never, then each assigned one gets its intended quota, and
     * only then its model activation; unassigned device recordings stay Never.
     */
    private void saveQuotasAndActivations(Map<Integer, IRecording<ModuleValueType>> recordingsWithIDs)
            throws IOException {
        // Check quotas and activations as well
        List<Integer> recordingIndizes = new ArrayList<>(recordingsWithIDs.keySet());
        Map<Integer, Float> intendedQuotas =
            de.telranix.pasw.device.umg801.configuration.recording2.opc.RecordingConfigurationSerializer.calculateQuotas(m_Dao, recordingIndizes);
        Map<Integer, Float> actualQuotas = m_Dao.readQuotas(recordingIndizes);
        Map<Integer, Activation> activations = m_Dao.readRecordingActivations(recordingIndizes);

        if (! de.telranix.pasw.device.umg801.configuration.recording2.opc.RecordingConfigurationSerializer.quotasAndActivationIsSetRightV2(recordingsWithIDs, intendedQuotas,
            actualQuotas, activations)) {
            for (Integer recordingId : m_Dao.readRecordingIds()) {
                m_Dao.setRecordingActivation(recordingId, Activation.Never);
            }
            for (Integer recordingId : recordingIndizes) {
                m_Dao.configureQuota(recordingId, intendedQuotas.get(recordingId));
            }
            for (Map.Entry<Integer, IRecording<ModuleValueType>> createdRecording : recordingsWithIDs.entrySet()) {
                m_Dao.setRecordingActivation(createdRecording.getKey(), (Activation) createdRecording.getValue().getActivation().getValue());
            }
        }
    }

    /**
     * Joins the related profile ids with ';'; no profiles gives an empty string.
     */
    private String profileIDs(IRecording<ModuleValueType> recording) {
        return recording.getRelatedProfiles()
            .getValue()
            .stream()
            .map(IElementContentDisplayer::getIDString)
            .collect(Collectors.joining(";"));
    }

    /**
     * @return the index of the recording that can be reused, -1 if no such recording exists.
     */
    private int findReusableRecording(IRecording<ModuleValueType> desiredRecording,
        List<IRecordingDescriptionOPC> possiblyReusables) {
        // Walking backwards means the entries at the end of the given list are tried first.
        for (int i = possiblyReusables.size(); i --> 0; /* Iterate backwards */) {
            IRecordingDescriptionOPC r = possiblyReusables.get(i);
            if (isReusableRecording(desiredRecording, r)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A device recording set to Never matches on algorithm, extremals and timebase alone; one set
     * to Always must also agree on having profiles or not; any other activation is logged and
     * never reused.
     */
    private boolean isReusableRecording(IRecording<ModuleValueType> desiredRecording,
        IRecordingDescriptionOPC possiblyReusable) {
        boolean commonAttributesAreEqual = possiblyReusable.algorithm().equals(desiredRecording.getAlgorithm().getValue())
                && possiblyReusable.extremals().equals(desiredRecording.getExtremals().getValue())
                && possiblyReusable.timebase().equals(desiredRecording.getTimebase().getValue());
        if (possiblyReusable.activation().equals(Activation.Never)) {
            return commonAttributesAreEqual;
        } else if (possiblyReusable.activation().equals(Activation.Always)) {
            return commonAttributesAreEqual && areProfileIDsReusable(possiblyReusable, desiredRecording);
        } else {
            LOG.warning(() -> "Unsupported Activation detected in recording " + possiblyReusable.recordingId() + ": " + possiblyReusable.activation());
            return false;
        }
    }

    private boolean areProfileIDsReusable(IRecordingDescriptionOPC possiblyReusable,
            IRecording<ModuleValueType> desiredRecording) {
        // reusable only if both have profiles or both have none
        return possiblyReusable.profileIds().isEmpty() == desiredRecording.getRelatedProfiles().getValue().isEmpty();
    }

    /**
     * Reports a change unconditionally.
     */
    @Override
    public boolean hasChanged() {
        return true;
    }

    /**
     * The OPC paths of recordings, lookup, device, create recordings and delete recording that
     * load and save rely on.
     */
    @Override
    public Collection<String> opcPaths() {
        return Arrays.asList(Paths.recordings(), Paths.lookup(), Paths.device(), Paths.createRecordings(), Paths.deleteRecording());
    }

}

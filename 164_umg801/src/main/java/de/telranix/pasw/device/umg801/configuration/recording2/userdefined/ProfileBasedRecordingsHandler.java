/*
 * Derives, for each recording profile, the recordings it implies on the current device and its
 * modules, and uses them in two directions. updateProfileBasedRecordings merges them into the
 * user-defined configuration through ProfileBasedRecordingsHandlerV2. updateUserDefinedRecordings
 * drops from the selected profiles any whose derived recordings are no longer covered there. Both
 * read the profile configuration given to setRecordingProfileConfiguration, fetch the module list
 * anew from the supplier on each call, and do nothing until a configuration with a root device is
 * set.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.userdefined;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecordingUserDefinedConfiguration;
import de.telranix.pasw.device.umg801.ValuesHelper;
import de.telranix.pasw.device.umg801.configuration.opc.ModuleValueTypeNodeIdTranslator;
import de.telranix.pasw.device.umg801.configuration.recording2.IRecordingDescription;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.ProfileBasedRecordingsHandlerV2;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingFactory;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingProfileConfiguration;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.opc.OpcPathValueTypeMap;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Keeps the recording profiles of a RecordingProfileConfiguration and the user-defined recordings
 * in step: a selected profile brings its recordings (all values of its paths on the device and its
 * modules) into the user-defined configuration, and a profile whose recordings the user removed is
 * deselected.
 */
public class ProfileBasedRecordingsHandler {

    private final IRecordingUserDefinedConfiguration<ModuleValueType> m_UserDefinedConfiguration;
    private final Supplier<List<IModuleInformation>> m_ModuleSupplier;
    /**
     * Not final and null until setRecordingProfileConfiguration is called; every method that reads
     * it checks for null first.
     */
    private RecordingProfileConfiguration m_RecordingProfileConfiguration;

    public ProfileBasedRecordingsHandler(IRecordingUserDefinedConfiguration<ModuleValueType> userDefinedConfiguration,
        Supplier<List<IModuleInformation>> moduleSupplier) {
        m_UserDefinedConfiguration = userDefinedConfiguration;
        // Only the supplier is kept, not a list, so each update sees the modules present at that
        // moment.
        m_ModuleSupplier = moduleSupplier;
    }

    public void setRecordingProfileConfiguration(RecordingProfileConfiguration recordingProfileConfiguration) {
        m_RecordingProfileConfiguration = recordingProfileConfiguration;
    }

    /**
     * Adds the recordings of the profiles to the user-defined configuration; recordings with the
     * same time base and algorithm are merged.
     *
     * @return null (the type the profile configuration's callback has)
     */
    public Void updateProfileBasedRecordings(Set<IRecordingProfile> profiles) {
        // A missing configuration and one without a root device are treated alike: nothing is
        // added and null is returned.
        IDevice rootDevice = m_RecordingProfileConfiguration == null ? null : m_RecordingProfileConfiguration.getRootDevice();
        if (rootDevice == null) {
            return null;
        }
        // Fetched once and shared by all profiles in this call, so they are all derived from the
        // same module list.
        List<IModuleInformation> modules = m_ModuleSupplier.get();
        for (IRecordingProfile profile : profiles) {
            ProfileBasedRecordingsHandlerV2.applyRecordingsToConfig(m_UserDefinedConfiguration, recordings(rootDevice, modules, profile));
        }
        return null;
    }

    /**
     * Deselects each profile whose recordings the user-defined configuration no longer holds.
     */
    public void updateUserDefinedRecordings() {
        IDevice rootDevice = m_RecordingProfileConfiguration == null ? null : m_RecordingProfileConfiguration.getRootDevice();
        Set<IRecordingProfile> selected = m_RecordingProfileConfiguration == null ? null
            : m_RecordingProfileConfiguration.getSelectedProfiles().getValue();
        // With nothing selected there is nothing to deselect, so the derivation below is skipped.
        if (rootDevice == null || selected == null || selected.isEmpty()) {
            return;
        }
        List<IModuleInformation> modules = m_ModuleSupplier.get();
        Set<IRecordingProfile> stillHeld = new HashSet<>();
        for (IRecordingProfile profile : selected) {
            // A profile whose descriptions yield no recordings gives an empty stream, and allMatch
            // on an empty stream is true, so such a profile stays selected.
            if (recordings(rootDevice, modules, profile).stream().allMatch(this::isHeld)) {
                stillHeld.add(profile);
            }
        }
        // stillHeld is always a subset of selected, so inequality means at least one profile
        // dropped out; writing only then avoids setting an unchanged selection.
        if (!stillHeld.equals(selected)) {
            m_RecordingProfileConfiguration.getSelectedProfiles().setValue(stillHeld);
        }
    }

    /**
     * @return true if a recording active always, with the same time base and algorithm, records all
     *     values of the profile's recording that it supports
     */
    private boolean isHeld(IRecording<ModuleValueType> profileRecording) {
        // A null count is read as zero, which makes every profile recording count as not held.
        int count = m_UserDefinedConfiguration.getRecordingsCount().getValue() == null ? 0
            : m_UserDefinedConfiguration.getRecordingsCount().getValue();
        for (int i = 0; i < count; i++) {
            IRecording<ModuleValueType> recording = m_UserDefinedConfiguration.getRecording(i);
            // Only recordings active always can hold a profile recording; time base and algorithm
            // must match, while extremals are not compared.
            if (Activation.Always.equals(recording.getActivation().getValue())
                && profileRecording.getTimebase().getValue().equals(recording.getTimebase().getValue())
                && profileRecording.getAlgorithm().getValue().equals(recording.getAlgorithm().getValue())
                && recording.getValues().getValue() != null) {
                // Values the candidate does not support are removed from what is required.
                // Example: profile values {A, B, C}, supported {A, B}, recorded {A, B, D}: wanted
                // becomes {A, B}, which is contained, so it counts as held.
                Set<ModuleValueType> wanted = new HashSet<>(profileRecording.getValues().getValue());
                wanted.retainAll(recording.getSupportedValues());
                // One recording must cover all wanted values; values spread over several matching
                // recordings do not count.
                if (recording.getValues().getValue().containsAll(wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return one recording a description of the profile, holding the values of all its paths
     */
    private static List<IRecording<ModuleValueType>> recordings(IDevice rootDevice, List<IModuleInformation> modules,
        IRecordingProfile profile) {
        // Looked up once, since it depends only on the root device and is needed for every value
        // path.
        ValuesHelper.UMG80X rootType = ValuesHelper.getRootType(rootDevice);
        List<IRecording<ModuleValueType>> recordings = new ArrayList<>();
        for (IRecordingDescription description : RecordingFactory.recordingFromProfile(profile)) {
            Set<ModuleValueType> values = new HashSet<>();
            for (Pair<String, Integer> valuePath : description.valuePaths(rootDevice, modules)) {
                // Only the path string of each pair is used; it is split into a module position
                // and the value-type part of the path.
                Pair<Integer, String> split = OpcNamespace.splitIntoModulePositionAndValueTypePart(valuePath.getLeft(), modules);
                int measureGroup = ModuleValueTypeNodeIdTranslator.getMeasureGroup(split.getRight());
                for (ValueType valueType : OpcPathValueTypeMap.valuesForPath(split.getLeft(), split.getRight(), rootType)) {
                    // Collected in a set, so a value reached through two paths appears once.
                    values.add(new ModuleValueType(split.getLeft(), measureGroup, valueType));
                }
            }
            // A description that yields no values on this device gets no recording.
            if (values.isEmpty()) {
                continue;
            }
            // The index is the current list size, so indices stay contiguous when descriptions are
            // skipped: with descriptions D0, D1 (no values) and D2, the recordings get 0 and 1.
            IRecording<ModuleValueType> recording = new Recording(recordings.size());
            recording.getAlgorithm().setValue(description.algorithm());
            recording.getExtremals().setValue(description.extremals());
            recording.getValues().setValue(values);
            recording.getTimebase().setValue(description.timebase());
            recordings.add(recording);
        }
        return recordings;
    }
}

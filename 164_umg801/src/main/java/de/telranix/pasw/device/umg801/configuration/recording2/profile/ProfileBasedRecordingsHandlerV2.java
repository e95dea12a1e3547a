/*
 * Turns a recording profile into concrete recording entries for one selected module and measure
 * group, then folds those entries into a device's user-defined recording configuration.
 * createProfileBasedRecordings asks RecordingFactory for the profile's recording descriptions. It
 * resolves each description's OPC value paths into ModuleValueType sets, either for a physical
 * module and measure group or for a virtual meter group. applyRecordingsToConfig then takes that
 * list and either reuses matching existing recordings, widens them, or fills the next free
 * recording slot. The value sets produced by the first step are the only link between the two
 * public methods.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.profile;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IActivation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecordingUserDefinedConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.ChannelIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeter;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.umg801.ValuesHelper;
import de.telranix.pasw.device.umg801.configuration.opc.ModuleValueTypeNodeIdTranslator;
import de.telranix.pasw.device.umg801.configuration.recording2.IRecordingDescription;
import de.telranix.pasw.device.umg801.configuration.recording2.userdefined.Recording;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.opc.OpcPathValueTypeMap;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class ProfileBasedRecordingsHandlerV2 {

    /**
     * Maps a virtual meter's supported-type index to the input type used in its recorded values:
     * index 0 gives Input01 and index 3 gives Input04, so only four matched inputs per virtual
     * meter can be expressed.
     */
    private static final Types[] inputTypesUsedByVirtualMeterGroups =
        { Types.Input01, Types.Input02, Types.Input03, Types.Input04 };
    /**
     * Types the virtual meter computes itself; these are recorded for the virtual group even when
     * no channel identifier matches.
     */
    private static final Set<Types> sumForVirtualMeter = Set.of(Types.SUM13, Types.SUM13ARTH);


    /**
     * Generates a List of Recording configurations based on a {@link IRecordingProfile}. The profile is
     * defined by a Set of OPC paths (see {@link IRecording#getSupportedValues()})
     *
     * @param device The device
     * @param profile The profile
     *
     * @return A list of configurations corresponding to the profile
     */
    public static List<IRecording<ModuleValueType>> createProfileBasedRecordings(IDevice device,
        List<IModuleInformation> installedModules, IRecordingProfile profile, int selectedModule, int selectedMeasGroup,
        IVirtualMeterConfiguration virtualMeterConfiguration) {
        ValuesHelper.UMG80X rootType = ValuesHelper.getRootType(device);

        List<IRecording<ModuleValueType>> recordings = new ArrayList<>();
        int nextRecordingIdx = 0;
        //module position -2 marks the virtual meter groups
        boolean isVirtualMeterGroup = selectedModule == -2;
        // Each description yields at most one recording; a description whose paths resolve to
        // nothing for the current selection is skipped at the emptiness check below.
        Set<IRecordingDescription> recordingDescriptions = RecordingFactory.recordingFromProfile(profile);
        // The virtual branch uses selectedMeasGroup - 1 as the virtual meter index, so measure
        // group 1 selects virtual meter 0; this mirrors the idx + 1 used when building virtual
        // ModuleValueTypes.
        for (IRecordingDescription description : recordingDescriptions) {
            //determine the supported values for the current selection
            Set<ModuleValueType> moduleValueTypes = (isVirtualMeterGroup && virtualMeterConfiguration != null
                ? pathsToModuleValueTypesVirtualGroup(description.valuePaths(device, installedModules),
                    installedModules, virtualMeterConfiguration.getVirtualMeter(selectedMeasGroup - 1), rootType)
                : pathsToModuleValueTypesPhysicalGroup(description.valuePaths(device, installedModules),
                    installedModules, selectedModule, selectedMeasGroup, rootType));

            if (moduleValueTypes.isEmpty()) {
                // Skipped descriptions do not consume an index, so the returned recordings are
                // numbered 0, 1, 2… without gaps.
                continue;
            }

            //create the recording
            IRecording<ModuleValueType> newRecording = new Recording(nextRecordingIdx);

            newRecording.getAlgorithm().setValue(description.algorithm());
            newRecording.getExtremals().setValue(description.extremals());
            newRecording.getValues().setValue(moduleValueTypes);
            newRecording.getTimebase().setValue(description.timebase());
            recordings.add(newRecording);
            nextRecordingIdx++;
        }
        return recordings;
    }

    /**
     * Inserts the given list of recordings into the <code>userDefinedConfiguration</code>. This considers :
     * <ul>
     * <li>Using an already present set of values if a new (sub-) set of the values can be recognized</li>
     * <li>Merging recordings with equal time base / activation / record value type</li>
     * <li>Otherwise adding the recording within a new set</li>
     * </ul>
     *
     * @param userDefinedConfiguration The configuration to write the recordings to
     * @param recordings The recordings for which the configuration shall be written accordingly.
     */
    public static void applyRecordingsToConfig(IRecordingUserDefinedConfiguration<ModuleValueType> userDefinedConfiguration,
        List<IRecording<ModuleValueType>> recordings) {

        // New recordings are appended after the ones already present. Because this counter grows
        // as slots are filled, later sources in the same call are also compared against recordings
        // written earlier in this call.
        int nextRecordingIdx = userDefinedConfiguration.getRecordingsCount().getValue();

        for (IRecording<ModuleValueType> recordingSource : recordings) {
            boolean couldReuseSet = false;
            // The scan does not stop at the first match. Every mergeable existing recording either
            // already covers the source values or gets them added.
            for (int i = 0; i < nextRecordingIdx; i++) {
                IRecording<ModuleValueType> existingRecording = userDefinedConfiguration.getRecording(i);

                // Recordings match on activation Always, timebase and algorithm; extremals are not
                // compared, so a source can be absorbed by a recording with different extremals.
                if (recordingsCanBeMerged(existingRecording, recordingSource)) {
                    if (valuesAlreadyIncludedInRecording(existingRecording, recordingSource)) {
                        //do not change the existing set of values; use it to log the current set of expected values
                        couldReuseSet = true;
                    } else {
                        //merge existing and new recording
                        mergeSupportedValues(recordingSource, existingRecording);
                        couldReuseSet = true;
                    }
                }
            }
            // A source that found any mergeable recording never creates a new one, even if some of
            // its values were dropped for being unsupported there.
            if (couldReuseSet) {
                //nothing more to be done
                continue;
            }

            // Takes the slot at the current count from the configuration, so the configuration
            // must provide a recording object at that index.
            IRecording<ModuleValueType> recordingTarget = userDefinedConfiguration.getRecording(nextRecordingIdx);
            mergeSupportedValues(recordingSource, recordingTarget);
            recordingTarget.getTimebase().setValue(recordingSource.getTimebase().getValue());
            recordingTarget.getAlgorithm().setValue(recordingSource.getAlgorithm().getValue());
            recordingTarget.getExtremals().setValue(recordingSource.getExtremals().getValue());
            // Activation is forced to Always, which is what recordingsCanBeMerged requires, so
            // later sources with the same timebase and algorithm can merge into this slot.
            recordingTarget.getActivation().setValue(Activation.Always);
            recordingTarget.validate();
            nextRecordingIdx++;
        }
    }


    /**
     * Source values are passed through the target's supported-value filter before the union, so
     * unsupported values are silently dropped rather than rejected.
     */
    private static void mergeSupportedValues(IRecording<ModuleValueType> recordingFromProfile,
        IRecording<ModuleValueType> recordingTarget) {

        Set<ModuleValueType> supportedNewValues = recordingFromProfile.getValues().getValue().stream()
            .filter(mvt -> recordingTarget.getSupportedValues().contains(mvt)).collect(Collectors.toSet());

        Set<ModuleValueType> mergedValueSet = new HashSet<>();
        // A target with no values yet is treated as an empty set. For example, existing {A} plus
        // source {A, B}, with only B unsupported, stays {A}.
        if (recordingTarget.getValues().getValue() != null) {
            mergedValueSet.addAll(recordingTarget.getValues().getValue());
        }
        mergedValueSet.addAll(supportedNewValues);
        recordingTarget.getValues().setValue(mergedValueSet);
    }

    /**
     * Requires both timebase and algorithm to be equal and the existing recording to be always
     * active; the activation of the new recording is not checked.
     */
    private static boolean recordingsCanBeMerged(IRecording<ModuleValueType> existing, IRecording<ModuleValueType> toBeAdded) {
        return existing.getActivation().getValue().equals(Activation.Always)
            && existing.getTimebase().getValue().equals(toBeAdded.getTimebase().getValue())
            && existing.getAlgorithm().getValue().equals(toBeAdded.getAlgorithm().getValue());
    }

    private static boolean valuesAlreadyIncludedInRecording(IRecording<ModuleValueType> existing,
        IRecording<ModuleValueType> toBeAdded) {

        // An empty source value set counts as already included, so it reuses any mergeable
        // recording without changing it.
        return existing.getValues().getValue().containsAll(toBeAdded.getValues().getValue());
    }


    /**
     * Resolves each OPC path to a module position and a module-relative path, then to value types
     * and a measure group. Only values of the selected module are kept.
     */
    private static Set<ModuleValueType> pathsToModuleValueTypesPhysicalGroup(Set<Pair<String, Integer>> valuePaths,
        List<IModuleInformation> modules, int selectedModule, int selectedMeasGroup, ValuesHelper.UMG80X rootType) {

        Set<ModuleValueType> values = new HashSet<>();
        for (Pair<String, Integer> valuePath : valuePaths) {
            Pair<Integer, String> splitValuePath =
                OpcNamespace.splitIntoModulePositionAndValueTypePart(valuePath.getLeft(), modules);
            int modulePosition = splitValuePath.getLeft();
            String path = splitValuePath.getRight();
            Set<ValueType> valueTypes = OpcPathValueTypeMap.valuesForPath(modulePosition, path, rootType);

            int measureGroup = ModuleValueTypeNodeIdTranslator.getMeasureGroup(path);

            // Keeps values whose path belongs exactly to the selected measure group.
            boolean hasValuesOfSelectedMeasGroup =
                (modulePosition == selectedModule && measureGroup == selectedMeasGroup);
            // Base-device values (measure group 0) are also kept when measure group 0, 1 or 2 is
            // selected. They keep measure group 0 rather than taking the selected group, so a
            // selection of group 2 yields entries of both group 2 and group 0. From group 3 upward
            // only the group's own values are kept.
            boolean inheritBaseDeviceValues =
                modulePosition == selectedModule && selectedMeasGroup < 3 && measureGroup == 0;

            if (hasValuesOfSelectedMeasGroup || inheritBaseDeviceValues) {
                for (ValueType vt : valueTypes) {
                    values.add(new ModuleValueType(modulePosition, measureGroup, vt));
                }
            }
        }
        return values;
    }

    /**
     * Re-addresses physical values to a virtual meter group. Module position -2 and measure group
     * equal to the virtual meter's index plus one identify the group, matching the -2 check in
     * createProfileBasedRecordings.
     */
    private static Set<ModuleValueType> pathsToModuleValueTypesVirtualGroup(Set<Pair<String, Integer>> valuePaths,
        List<IModuleInformation> modules, IVirtualMeter virtualGroup, ValuesHelper.UMG80X rootType) {

        Set<ModuleValueType> values = new HashSet<>();
        for (Pair<String, Integer> valuePath : valuePaths) {
            Pair<Integer, String> splitValuePath =
                OpcNamespace.splitIntoModulePositionAndValueTypePart(valuePath.getLeft(), modules);
            int modulePosition = splitValuePath.getLeft();
            String path = splitValuePath.getRight();

            // Module position, measure group and base type of each physical value are compared
            // with the channel identifiers assigned to the virtual meter's inputs.
            int measureGroup = ModuleValueTypeNodeIdTranslator.getMeasureGroup(path);

            Set<ValueType> valueTypes = OpcPathValueTypeMap.valuesForPath(modulePosition, path, rootType);
            for (ValueType vt : valueTypes) {
                for (IType type : virtualGroup.getSupportedTypes()) {
                    // When the physical channel matches the channel assigned to one of the virtual
                    // meter's supported types, the value is re-created under that input type. For
                    // example, a match at supported-type index 2 keeps the value name but uses
                    // Input03 as its type.
                    if (new ChannelIdentifier(modulePosition, measureGroup, vt.getType())
                        .equals(virtualGroup.getChannelIdentifier(type).getValue())) {
                        int idxOfVmInput = virtualGroup.getSupportedTypes().indexOf(type);
                        Types inputType = inputTypesUsedByVirtualMeterGroups[idxOfVmInput];

                        //replace the value of a physical measure group with the same named value of the virtual group
                        ModuleValueType valueTypeForVirtualGroup =
                            new ModuleValueType(-2, virtualGroup.getIdx() + 1, ValueType.valueOf(vt.getValue(), inputType));
                        values.add(valueTypeForVirtualGroup);
                    }
                }
                // SUM13 and SUM13ARTH values are added for the virtual group with their own type.
                // This does not depend on any channel match, so a path may contribute both an
                // input-mapped value and a sum value.
                if (sumForVirtualMeter.contains(vt.getType())) {
                    //virtual meter calculated types
                    ModuleValueType valueTypeForVirtualGroup =
                        new ModuleValueType(-2, virtualGroup.getIdx() + 1, ValueType
                            .valueOf(vt.getValue(), vt.getType()));
                    values.add(valueTypeForVirtualGroup);
                }

            }
        }
        return values;
    }
}

/*
 * Builds, on each call, a fresh mutable HashSet of path templates for one recordable measurement
 * kind, using four private helpers that choose the builder, the module-agnostic flag and optional
 * index sets. Paths stay unformatted with their %d placeholders: \UG paths carry one, \IG%d\I%d
 * paths two, \IG%d\X paths one, and the fixed \IG3 paths none. Every template whose path starts
 * with \IG%d is built module agnostic, while \UG, \IG3 and digital I/O templates are not. The
 * harmonics and interharmonics methods also attach array index sets computed from their count
 * argument.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Factory methods for the OPC path templates of the recordable measurement values.
 */
public class PathTemplates {

    /**
     * Holds only the ULNRms path; voltage() returns this same path plus ULLRms.
     */
    public static Set<AbstractPathTemplate> voltageEffective() {
        return new HashSet<>(Collections.singletonList(
                template("\\UG\\U%d\\ULNRms", false)));
    }

    public static Set<AbstractPathTemplate> normFrequency() {
        return new HashSet<>(Collections.singletonList(
                template("\\UG\\Freq", false)));
    }

    public static Set<AbstractPathTemplate> voltage() {
        return new HashSet<>(Arrays.asList(
                template("\\UG\\U%d\\ULNRms", false),
                template("\\UG\\U%d\\ULLRms", false)));
    }

    public static Set<AbstractPathTemplate> totalHarmonicDistortionVoltage() {
        return new HashSet<>(Arrays.asList(
                template("\\UG\\U%d\\ULNThd", false),
                template("\\UG\\U%d\\ULLThd", false)));
    }

    public static Set<AbstractPathTemplate> totalHarmonicDistortionCurrent() {
        return new HashSet<>(Collections.singletonList(
                template("\\IG%d\\I%d\\IThd", true)));
    }

    /**
     * Uses the varargs overload, which fixes the path to \IG%d\I%d\IHarmonics; the thirteen even
     * values 0 through 24 become the module-specific index set, while harmonicsNumber sets the
     * general one, e.g. 5 gives {0,1,2,3,4}.
     */
    public static Set<AbstractPathTemplate> harmonicsILN(int harmonicsNumber) {
        return new HashSet<>(Collections.singletonList(
                template(harmonicsNumber, 0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24)));
    }

    /**
     * A String plus an int selects the (String, int) overload, so this template is not module
     * agnostic and gets indices 0 to harmonicsNumber - 1 but no module-specific set; harmonicsULN
     * and both interharmonics methods work the same way.
     */
    public static Set<AbstractPathTemplate> harmonicsULL(int harmonicsNumber) {
        return new HashSet<>(Collections.singletonList(
                template("\\UG\\U%d\\ULLHarmonics", harmonicsNumber)));
    }

    public static Set<AbstractPathTemplate> harmonicsULN(int harmonicsNumber) {
        return new HashSet<>(Collections.singletonList(
                template("\\UG\\U%d\\ULNHarmonics", harmonicsNumber)));
    }

    public static Set<AbstractPathTemplate> symmetricUnbalance() {
        return new HashSet<>(Collections.singletonList(
                template("\\UG\\SymUnbalance", false)));
    }

    /**
     * Digital I/O templates use IoPathTemplate's builder instead of the measurement one, and are
     * never module agnostic.
     */
    private static AbstractPathTemplate ioTemplate(String path) {
        return IoPathTemplate.builder()
                .path(path)
                .moduleAgnostic(false)
                .build();
    }

    /**
     * Plain template with no array indices; Java picks this overload whenever the second argument
     * is a boolean, which then becomes the module-agnostic flag.
     */
    private static AbstractPathTemplate template(String path, boolean isModuleAgnostic) {
        return MeasurementPathTemplate.builder()
                .path(path)
                .moduleAgnostic(isModuleAgnostic)
                .build();
    }

    /**
     * Index set runs from 0 inclusive to effectiveColumns exclusive and is unordered: 4 gives
     * {0,1,2,3}, while 0 or a negative count gives an empty set because IntStream.range yields
     * nothing when end <= start.
     */
    private static AbstractPathTemplate template(String path, int effectiveColumns) {
        return MeasurementPathTemplate.builder()
                .path(path)
                .moduleAgnostic(false)
                .arrayIndices(IntStream
                        .range(0, effectiveColumns)
                        .boxed()
                        .collect(Collectors.toSet()))
                .build();
    }

    /**
     * Only overload that sets arrayIndicesModuleSpecific, and its path and module-agnostic flag
     * are fixed here, so it serves only the \IHarmonics path. Collecting the varargs into a set
     * drops repeated values and their order; calling it with no extra arguments yields an empty
     * module-specific set.
     */
    private static AbstractPathTemplate template(int harmonicsNumber, int ...ifArrayTypeValueModuleSpecificDuplicateAgainst) {
        return MeasurementPathTemplate.builder()
                .path("\\IG%d\\I%d\\IHarmonics")
                .moduleAgnostic(true)
                .arrayIndices(IntStream
                        .range(0, harmonicsNumber)
                        .boxed()
                        .collect(Collectors.toSet()))
                .arrayIndicesModuleSpecific(IntStream.of(ifArrayTypeValueModuleSpecificDuplicateAgainst)
                        .boxed()
                        .collect(Collectors.toSet()))
                .build();
    }

    public static Set<AbstractPathTemplate> interHarmonicsVoltageLL(int interHarmonicsNumber) {
        return new HashSet<>(Collections.singletonList(
                template("\\UG\\U%d\\ULLInterharmonics", interHarmonicsNumber)));
    }

    public static Set<AbstractPathTemplate> interHarmonicsVoltageLN(int interHarmonicsNumber) {
        return new HashSet<>(Collections.singletonList(
                template("\\UG\\U%d\\ULNInterharmonics", interHarmonicsNumber)));
    }

    /**
     * Like most \IG%d methods below, pairs a per-input path (\IG%d\I%d\...) with a group-level
     * path (\IG%d\...) for the same leaf, both module agnostic.
     */
    public static Set<AbstractPathTemplate> fundamentalReactivePower() {
        return new HashSet<>(Arrays.asList(
                template("\\IG%d\\I%d\\Q1", true),
                template("\\IG%d\\Q1", true)));
    }

    public static Set<AbstractPathTemplate> harmonicDistortionPower() {
        return new HashSet<>(Collections.singletonList(
                template("\\IG%d\\I%d\\D", true)));
    }

    /**
     * Three leaves under the same \DigitalIn%d node, each with a single placeholder.
     */
    public static Set<AbstractPathTemplate> digitalInput() {
        return new HashSet<>(Arrays.asList(
                ioTemplate("\\DigitalIn%d\\S0Counter"),
                ioTemplate("\\DigitalIn%d\\S0PulseCounter"),
                ioTemplate("\\DigitalIn%d\\S0Power")));
    }

    public static Set<AbstractPathTemplate> digitalOutput() {
        return new HashSet<>(Collections.singletonList(
                ioTemplate("\\DigitalOut%d\\State")));
    }

    public static Set<AbstractPathTemplate> activeEnergy() {
        return new HashSet<>(Arrays.asList(
                template("\\IG%d\\I%d\\Energies\\Base\\WP", true),
                template("\\IG%d\\Energies\\Base\\WP", true)));
    }

    /**
     * Four fixed paths for inputs I1 to I4 of group IG3, with no placeholders; residualCurrent
     * follows the same pattern with IRms.
     */
    public static Set<AbstractPathTemplate> temperature() {
        return new HashSet<>(Arrays.asList(
                template("\\IG3\\I1\\TempSensor\\T", false),
                template("\\IG3\\I2\\TempSensor\\T", false),
                template("\\IG3\\I3\\TempSensor\\T", false),
                template("\\IG3\\I4\\TempSensor\\T", false)));
    }

    public static Set<AbstractPathTemplate> residualCurrent() {
        return new HashSet<>(Arrays.asList(
                template("\\IG3\\I1\\IRms", false),
                template("\\IG3\\I2\\IRms", false),
                template("\\IG3\\I3\\IRms", false),
                template("\\IG3\\I4\\IRms", false)));
    }

    public static Set<AbstractPathTemplate> consumedActiveEnergy() {
        return new HashSet<>(Arrays.asList(
                template("\\IG%d\\I%d\\Energies\\Base\\WP_Cons", true),
                template("\\IG%d\\Energies\\Base\\WP_Cons", true)));
    }
    public static Set<AbstractPathTemplate> suppliedActiveEnergy() {
        return new HashSet<>(Arrays.asList(
                template("\\IG%d\\I%d\\Energies\\Base\\WP_Supp", true),
                template("\\IG%d\\Energies\\Base\\WP_Supp", true)));
    }
    public static Set<AbstractPathTemplate> apparentEnergy() {
        return new HashSet<>(Arrays.asList(
                template("\\IG%d\\I%d\\Energies\\Base\\WS", true),
                template("\\IG%d\\Energies\\Base\\WS", true)));
    }
    public static Set<AbstractPathTemplate> reactiveEnergy() {
        return new HashSet<>(Arrays.asList(
                template("\\IG%d\\I%d\\Energies\\Base\\WQ", true),
                template("\\IG%d\\Energies\\Base\\WQ", true)));
    }
    /**
     * The group-level entry here is INCalc, not the same leaf name as the per-input IRms path.
     */
    public static Set<AbstractPathTemplate> current() {
        return new HashSet<>(Arrays.asList(
                template("\\IG%d\\I%d\\IRms", true),
                template("\\IG%d\\INCalc", true)));
    }
    public static Set<AbstractPathTemplate> realPower() {
        return new HashSet<>(Arrays.asList(
                template("\\IG%d\\I%d\\P", true),
                template("\\IG%d\\P", true)));
    }
    public static Set<AbstractPathTemplate> apparentPower() {
        return new HashSet<>(Arrays.asList(
                template("\\IG%d\\I%d\\S", true),
                template("\\IG%d\\S", true)));
    }
    public static Set<AbstractPathTemplate> cosinusPhi() {
        return new HashSet<>(Arrays.asList(
                template("\\IG%d\\I%d\\PF1", true),
                template("\\IG%d\\PF1", true)));
    }
    /**
     * Two per-input/group pairs, one for WQ_ConsInd and one for WQ_SuppInd, so the set holds four
     * templates.
     */
    public static Set<AbstractPathTemplate> inductiveReactiveEnergy() {
        return new HashSet<>(Arrays.asList(
                template("\\IG%d\\I%d\\Energies\\Base\\WQ_ConsInd", true),
                template("\\IG%d\\Energies\\Base\\WQ_ConsInd", true),
                template("\\IG%d\\I%d\\Energies\\Base\\WQ_SuppInd", true),
                template("\\IG%d\\Energies\\Base\\WQ_SuppInd", true)));
    }
}

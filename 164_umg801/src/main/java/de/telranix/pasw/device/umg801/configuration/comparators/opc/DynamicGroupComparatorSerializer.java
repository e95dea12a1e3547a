/*
 * Loads the device's comparator groups and their comparisons from the OPC UA Logic node into the
 * dynamic comparator configuration, and writes changed configuration back. On load, each Object
 * child of Logic is read as a group and each Object child of a group as a comparison; the 1-based
 * device Id picks the config slot (Id minus one). On save, every group is processed first,
 * creating or deleting it through device methods and writing its properties, then every
 * comparison, which may be created, deleted or moved between groups. The group Id map filled by
 * saveGroup and the translator created at the start of each load or save are the state shared
 * between these steps.
 */
package de.telranix.pasw.device.umg801.configuration.comparators.opc;

import com.google.common.collect.ImmutableList;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.core.NodeClass;
import com.prosysopc.ua.stack.core.ReferenceDescription;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.ComparisonMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IComparatorGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IComparison;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IDynamicGroupComparatorConfig;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.comparators.Comparison;
import de.telranix.pasw.device.umg801.configuration.opc.ModuleValueTypeNodeIdTranslator;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicBoolOperator;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicCompareMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicCompareOperator;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.device.umg801.valuetyperesolver.StatefulNodeIdTranslator;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * This class is used to Serialize the OPC Configuration of comparators to
 * IComparator{Group,Comparison}s and vice-versa
 */
public class DynamicGroupComparatorSerializer implements IOPCConfigurationSerializer {

    /**
     * Base browse path of the Logic node; every other path here is built by appending
     * backslash-separated child names to it.
     */
    private static final String LOGIC_PATH = "https://opc.telranix.de/umg801/public:Device\\Logic";
    /**
     * Relative suffixes appended to a group or comparison base path, each naming one child
     * variable.
     */
    private static final String INVERT_PATH = "\\Invert";
    private static final String MIN_INP_TIME_PATH = "\\MinimalInputDuration";
    private static final String MIN_OUT_TIME_PATH = "\\MinimalOutputDuration";
    private static final String CONSTANT_PATH = "\\Constant";
    private static final String HYSTERESIS_PATH = "\\DeadBand";
    private static final String MODE_PATH = "\\Mode";
    private static final String OPERAND_LHS_PATH = "\\Operand_Lhs";
    private static final String OPERAND_RHS_PATH = "\\Operand_Rhs";
    private static final String FW_ID_PATH = "\\Id";
    private static final String NAME_PATH = "\\Name";
    private static final String OPERATOR_PATH = "\\Operator";
    /**
     * Method nodes on the Logic object for adding and removing whole groups; opcPaths reports them
     * together with LOGIC_PATH.
     */
    private static final String CREATE_GROUP_METHOD_PATH = LOGIC_PATH + "\\CreateComparator";
    private static final String DELETE_GROUP_METHOD_PATH = LOGIC_PATH + "\\DeleteComparator";

    /**
     * Holds fixed-size, zero-based arrays of group and comparison slots; device Ids start at 1, so
     * Id N always maps to slot N-1.
     */
    private final IDynamicGroupComparatorConfig m_Config;
    /**
     * Converts between value NodeIds and ModuleValueType; recreated with Tag.Recordable at the
     * start of every load and save.
     */
    private StatefulNodeIdTranslator m_Translator;
    private IDevice m_Device;
    /**
     * Filled only during save: maps a group's index before creation (getFwIdx) to the Id the
     * device assigned, and only when the two differ. For example, creating a group with getFwIdx 3
     * that the device numbers 2 stores 3→2, so a comparison whose parent index is 3 is then
     * written under Comparator2.
     */
    private Map<Integer, Integer> m_GvToFwGroupIndices = new HashMap<>();

    public DynamicGroupComparatorSerializer(IDynamicGroupComparatorConfig config, IDevice device) {
        m_Config = config;
        m_Device = device;
    }

    /**
     * Looks up the value types supported for Tag.Measurement once and gives the same set to each
     * of the getMaxComparisons slots; each slot must be a Comparison, or the cast throws
     * ClassCastException.
     */
    private void setSupportedValuesOnComparisons(ILookupCaller lookupCaller) throws IOException {
        Set<ModuleValueType> supportedValues = ModuleValueTypeNodeIdTranslator.getSupportedValues(lookupCaller, m_Device,
            Tag.Measurement);

        for (int j = 0; j < m_Config.getMaxComparisons(); j++) {
            Comparison comparison = (Comparison) m_Config.getComparison(j);
            comparison.setSupportedValues(supportedValues);
        }
    }

    /**
     * Only initial values are set, and only slots whose Ids the device reports are marked
     * configured; other slots keep whatever they held before.
     */
    @Override
    public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
        m_Translator = StatefulNodeIdTranslator.create(Tag.Recordable, m_Device);
        setSupportedValuesOnComparisons(lookupCaller);

        NodeId nodeIdForLogic = nodeIdCache.getUnsafe(LOGIC_PATH);

        // Keeps only Object-class children, so variables and method nodes under Logic are not
        // treated as groups.
        List<ReferenceDescription> comparatorGroupReferences = opcService.browse(nodeIdForLogic).stream()
                .filter(refDesc -> refDesc.getNodeClass().equals(NodeClass.Object)).collect(Collectors.toList());
        for (ReferenceDescription comparatorGroupReference : comparatorGroupReferences) {
            loadGroup(comparatorGroupReference, opcService, nodeIdCache);
        }

    }

    /**
     * Builds the child paths from the group's browse name, registers them in the cache, reads them
     * all in one read call keyed by NodeId, and copies the results into the slot given by the
     * group's Id.
     */
    private void loadGroup(ReferenceDescription groupRef, IOpcService opcService, NodeIdCache nodeIdCache)
        throws IOException {

        final String groupBasePath = LOGIC_PATH + "\\" + groupRef.getBrowseName().getName();

        List<String> groupPaths = ImmutableList.of(groupBasePath, groupBasePath + FW_ID_PATH, groupBasePath + INVERT_PATH,
            groupBasePath + NAME_PATH, groupBasePath + MIN_INP_TIME_PATH, groupBasePath + MIN_OUT_TIME_PATH,
            groupBasePath + OPERATOR_PATH);

        // The paths must be added to the cache before the getUnsafe lookups in the next step.
        nodeIdCache.addAndLoadPaths(groupPaths);
        List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
        groupPaths.forEach(p -> instructions.add(new OpcValueReadingInstruction(p, nodeIdCache.getUnsafe(p))));
        Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);

        // The Id arrives as an UnsignedInteger; Id 1 selects slot 0, Id 4 selects slot 3.
        int idx =
            ((UnsignedInteger) opcValues.get(nodeIdCache.getUnsafe(groupBasePath + FW_ID_PATH)).getValue()).intValue();

        IComparatorGroup groupConf = m_Config.getComparatorGroup(idx - 1);
        groupConf.getConfigured().setInitialValue(true);
        groupConf.getInverted().setInitialValue(
            ((Boolean) opcValues.get(nodeIdCache.getUnsafe(groupBasePath + INVERT_PATH)).getValue()).booleanValue());
        groupConf.getName().setInitialValue((String) opcValues.get(nodeIdCache.getUnsafe(groupBasePath + NAME_PATH)).getValue());
        // MinimalOutputDuration feeds the minimum active time and MinimalInputDuration the lead
        // time; saveGroup writes the same pairs back.
        groupConf.getMinActiveTime().setInitialValue(((UnsignedInteger) opcValues
                .get(nodeIdCache.getUnsafe(groupBasePath + MIN_OUT_TIME_PATH)).getValue()).intValue());
        groupConf.getLeadTime().setInitialValue(
            ((UnsignedInteger) opcValues.get(nodeIdCache.getUnsafe(groupBasePath + MIN_INP_TIME_PATH)).getValue()).intValue());
        // The operator is stored on the device as an Integer enum value, converted through
        // LogicBoolOperator.valueOf and then mapped to the configuration enum.
        final LogicBoolOperator op =
            LogicBoolOperator.valueOf(((Integer) opcValues.get(nodeIdCache.getUnsafe(groupBasePath + OPERATOR_PATH)).getValue())
                    .intValue());
        groupConf.getOperator().setInitialValue(ComparatorEnumMapHelper.map(op));

        // The group's own Object children are its comparisons.
        List<ReferenceDescription> comparisonRefs = opcService.browse(nodeIdCache.getUnsafe(groupBasePath)).stream()
                .filter(refDesc -> refDesc.getNodeClass().equals(NodeClass.Object)).collect(Collectors.toList());

        for (ReferenceDescription comparisonRef : comparisonRefs) {
            // The parent index passed on is the group's device Id, not its zero-based slot.
            loadComparison(comparisonRef, idx, groupBasePath, opcService, nodeIdCache);
        }
    }

    /**
     * Reads a comparison the same way as a group, except that Constant is not in the batch: it is
     * read on its own only when the mode is Constant.
     */
    private void loadComparison(ReferenceDescription compRef, int groupIdx, String groupPath, IOpcService opcService,
        NodeIdCache nodeIdCache) throws IOException {

        final String compBasePath = groupPath + "\\" + compRef.getBrowseName().getName();

        List<String> comparisonPaths = ImmutableList.of(compBasePath + FW_ID_PATH, compBasePath + NAME_PATH,
            compBasePath + OPERATOR_PATH, compBasePath + MODE_PATH, compBasePath + HYSTERESIS_PATH,
            compBasePath + OPERAND_LHS_PATH);
        nodeIdCache.addAndLoadPaths(comparisonPaths);
        List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
        comparisonPaths.forEach(p -> instructions.add(new OpcValueReadingInstruction(p, nodeIdCache.getUnsafe(p))));
        Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);

        int idx =
            ((UnsignedInteger) opcValues.get(nodeIdCache.getUnsafe(compBasePath + FW_ID_PATH)).getValue()).intValue();

        // Comparison Ids select slots in a single array shared by all groups, so Id 5 fills slot 4
        // whichever group holds it.
        IComparison compConf = m_Config.getComparison(idx - 1);
        compConf.getConfigured().setInitialValue(true);
        // Stores the 1-based device Id of the owning group as the parent index.
        compConf.getParentComparatorGroupIdx().setInitialValue(groupIdx);

        compConf.getName().setInitialValue((String) opcValues.get(nodeIdCache.getUnsafe(compBasePath + NAME_PATH)).getValue());

        final NodeId operandLHs =
            (NodeId) opcValues.get(nodeIdCache.getUnsafe(compBasePath + OPERAND_LHS_PATH)).getValue();

        // A NodeId the translator cannot map becomes ModuleValueType.UNKNOWN instead of failing
        // the load.
        final ModuleValueType mvt = m_Translator.toModuleValueType(operandLHs, 0).orElse(ModuleValueType.UNKNOWN);
        compConf.getOperandLhs().setInitialValue(mvt);

        // DeadBand is read as a Float and widened to double; the value type used next comes from
        // the operand set just above, so that order must stay.
        final Double hysteresis =
            ((Float) opcValues.get(nodeIdCache.getUnsafe(compBasePath + HYSTERESIS_PATH)).getValue()).doubleValue();

        final ISingleValue hysteresisValue = new SingleValue(hysteresis, hysteresis,
                compConf.getOperandLhs().getValue().getValueType());
        compConf.getHysteresis().setInitialValue(hysteresisValue);

        final ComparatorType type = ComparatorEnumMapHelper
                .map(LogicCompareOperator.valueOf(((Integer) opcValues
                        .get(nodeIdCache.getUnsafe(compBasePath + OPERATOR_PATH)).getValue()).intValue()));
        compConf.getOperator().setInitialValue(type);
        // Operators listed in OPERATORS_WITHOUT_DEADBAND get their hysteresis field disabled.
        if (Comparison.OPERATORS_WITHOUT_DEADBAND.contains(type)) {
            compConf.getHysteresis().setEnabled(false);
        }

        final LogicCompareMode mode =
            LogicCompareMode
            .valueOf(((Integer) opcValues.get(nodeIdCache.getUnsafe(compBasePath + MODE_PATH)).getValue()).intValue());
        compConf.getMode().setInitialValue(ComparatorEnumMapHelper.map(mode));

        // Enablement is reset here and then turned back on per mode; for Reference and Self modes
        // constant, hysteresis and right operand all end up disabled.
        compConf.getConstant().setEnabled(false);
        compConf.getHysteresis().setEnabled(false);
        compConf.getOperandRhs().setEnabled(false);

        // In Constant mode the Constant child is read with a separate call and widened from Float;
        // hysteresis is re-enabled and then disabled again for deadband-less operators, so these
        // two steps must stay in this order.
        if (LogicCompareMode.Constant.equals(mode)) {
            compConf.getOperandLhs().setEnabled(true);
            compConf.getConstant().setEnabled(true);
            compConf.getHysteresis().setEnabled(true);
            final Double constant = ((Float) readSingleOpcValue(opcService, nodeIdCache, compBasePath + CONSTANT_PATH)).doubleValue();
            final ISingleValue constantValue = new SingleValue(constant, constant,
                    compConf.getOperandLhs().getValue().getValueType());
            compConf.getConstant().setInitialValue(constantValue);
            if (Comparison.OPERATORS_WITHOUT_DEADBAND.contains(compConf.getOperator().getValue()))
            {
                compConf.getHysteresis().setEnabled(false);
            }
        }

        if (LogicCompareMode.Reference.equals(mode)) {
            // Operand RHS is not read
        }

        if (LogicCompareMode.Self.equals(mode)) {
            // Nothing to do
        }
    }

    /**
     * Registers one path, reads that single node and returns its raw value; callers cast it to the
     * type they expect.
     */
    private Object readSingleOpcValue(IOpcService opcService, NodeIdCache nodeIdCache, final String path) throws IOException
    {
        nodeIdCache.addAndLoadPaths(Collections.singletonList(path));
        final NodeId nodeId = nodeIdCache.getUnsafe(path);
        final List<IOpcValueReadingInstruction> constantInstruction =
                Collections.singletonList(new OpcValueReadingInstruction(path, nodeId));
        Map<NodeId, IOpcValue> valueMap = opcService.read(constantInstruction);
        return valueMap.get(nodeId).getValue();
    }

    /**
     * Groups are saved before comparisons so that new or removed groups exist on the device and
     * the Id map is complete before any comparison looks up its parent.
     */
    @Override
    public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {

        m_Translator = StatefulNodeIdTranslator.create(Tag.Recordable, m_Device);
        // Clearing drops mappings left from an earlier save, which would otherwise redirect
        // comparisons to wrong groups.
        m_GvToFwGroupIndices.clear();

        for (int i = 0; i < m_Config.getMaxComparatorGroups(); i++) {
            saveGroup(m_Config.getComparatorGroup(i), opcService, nodeIdCache, lookupCaller);
        }

        for (int j = 0; j < m_Config.getMaxComparisons(); j++) {
            saveComparison(m_Config.getComparison(j), opcService, nodeIdCache, lookupCaller);
        }
    }

    /**
     * Creates or deletes the group on the device when its configured flag changed, then writes all
     * its properties if anything in the group changed.
     */
    private void saveGroup(IComparatorGroup group, IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller)
    throws IOException {
        // Determine if group has been created or deleted and adapt internal lists
        int newGroupIdx = group.getFwIdx();
        // A changed configured flag means the group was either added or removed in the
        // configuration since load.
        if (group.getConfigured().hasChanged()) {
            // Deletion passes the group's index as an UnsignedInteger argument and returns without
            // writing any properties.
            if (!group.getConfigured().getValue()) {
                // Delete Comparator Group
                final NodeId logicNodeId = nodeIdCache.getUnsafe(LOGIC_PATH);
                final NodeId createMethodNodeId = nodeIdCache.getUnsafe(DELETE_GROUP_METHOD_PATH);
                Variant[] args = { new Variant(UnsignedInteger.valueOf(group.getFwIdx())) };
                opcService.callMethod(logicNodeId, createMethodNodeId, args);
                return;
            }

            // Create Comparator Group
            final NodeId logicNodeId = nodeIdCache.getUnsafe(LOGIC_PATH);
            final NodeId createMethodNodeId = nodeIdCache.getUnsafe(CREATE_GROUP_METHOD_PATH);
            // CreateComparator takes no arguments; its first output is the NodeId of the new group
            // object, and the device chooses the Id.
            final Variant[] result = opcService.callMethod(logicNodeId, createMethodNodeId, new Variant[0]);
            NodeId groupNodeId = (NodeId) result[0].getValue();

            // The assigned Id is read from the new object's child named "Id"; if there is none,
            // newGroupIdx keeps the value of getFwIdx.
            Optional<ReferenceDescription> idRef = opcService.browse(groupNodeId).stream().
                    filter(refDesc -> refDesc.getBrowseName().getName().equals("Id")).findFirst();
            if (idRef.isPresent()) {
                ExpandedNodeId idNodeId = idRef.get().getNodeId();
                newGroupIdx = ((UnsignedInteger) opcService.readValue(idNodeId)).intValue();
            }
            // Only differing Ids are recorded, so saveComparison falls back to getFwIdx when no
            // entry exists.
            if (newGroupIdx != group.getFwIdx()) {
                m_GvToFwGroupIndices.put(group.getFwIdx(), newGroupIdx);
            }
        }

        if (group.hasChanged()) {
            // The path is the Logic path plus "\Comparator" and the Id, the same form
            // saveComparison builds from LOGIC_PATH; Id 2 gives a path ending in Comparator2.
            final String groupBasePath = "https://opc.telranix.de/umg801/public:Device\\Logic\\Comparator" + newGroupIdx;
            List<String> groupPaths = ImmutableList.of(groupBasePath, groupBasePath + INVERT_PATH, groupBasePath + NAME_PATH,
                    groupBasePath + MIN_INP_TIME_PATH, groupBasePath + MIN_OUT_TIME_PATH, groupBasePath + OPERATOR_PATH);
            nodeIdCache.addAndLoadPaths(groupPaths);

            final NodeId invertNode = nodeIdCache.getUnsafe(groupBasePath + INVERT_PATH);
            opcService.writeValue(invertNode, group.getInverted().getValue());

            final NodeId nameNode = nodeIdCache.getUnsafe(groupBasePath + NAME_PATH);
            opcService.writeValue(nameNode, group.getName().getValue());

            final NodeId leadTimeNode = nodeIdCache.getUnsafe(groupBasePath + MIN_INP_TIME_PATH);
            // Both durations are written as UnsignedInteger, the type load reads them as;
            // MinimalInputDuration takes the lead time.
            opcService.writeValue(leadTimeNode, UnsignedInteger.valueOf(group.getLeadTime().getValue()));

            final NodeId outTimeNode = nodeIdCache.getUnsafe(groupBasePath + MIN_OUT_TIME_PATH);
            opcService.writeValue(outTimeNode, UnsignedInteger.valueOf(group.getMinActiveTime().getValue()));

            final NodeId operatorNode = nodeIdCache.getUnsafe(groupBasePath + OPERATOR_PATH);
            final LogicBoolOperator operator = ComparatorEnumMapHelper.map(group.getOperator().getValue());
            // Written as the enum's integer value, the inverse of the LogicBoolOperator.valueOf
            // conversion in loadGroup.
            opcService.writeValue(operatorNode, operator.getValue());
        }
    }

    /**
     * Writes one comparison under its parent group, creating, deleting or moving it first when its
     * configured flag or parent index changed.
     */
    private void saveComparison(IComparison comparison, IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller)
    throws IOException {

        // A slot that is unconfigured now and was unconfigured at load never reached the device,
        // so it is skipped even if other fields changed.
        boolean comparisonNeverExistedOnDevice = !comparison.getConfigured().getValue() && !comparison.getConfigured().getInitialValue();
        if (comparison.hasChanged() && !comparisonNeverExistedOnDevice) {
            int parentGroupIdx = comparison.getParentComparatorGroupIdx().getValue(); // GV Index
            // Indices below 1 mean no parent is selected, so the parent recorded at load is used.
            if (parentGroupIdx < 1) {
                // no valid parent index set -> use initial value
                parentGroupIdx = comparison.getParentComparatorGroupIdx().getInitialValue();
            }
            // Present only when the parent group was created in this save and the device gave it a
            // different Id.
            Optional<Integer> newGroupIdx = Optional.ofNullable(m_GvToFwGroupIndices.get(parentGroupIdx)); // FW Index, maybe absent

            // Parent indices are 1-based, so index 3 selects group slot 2.
            IComparatorGroup parentGroup = m_Config.getComparatorGroup(parentGroupIdx - 1);
            // Comparisons whose parent group is now unconfigured are not written at all.
            if (!parentGroup.getConfigured().getValue()) {
                // Parent group has been deleted. No need to process changes on subordinate comparison.
                return;
            }

            // Uses the mapped Id when the parent was just created with a new number, otherwise the
            // parent's getFwIdx.
            final String parentComparatorPath = LOGIC_PATH + "\\Comparator"
                    + newGroupIdx.orElse(parentGroup.getFwIdx());

            int newComparisonId = comparison.getFwIdx();

            // A changed configured flag means the comparison was added or removed; a removal needs
            // only the delete call.
            if (comparison.getConfigured().hasChanged()) {
                if (!comparison.getConfigured().getValue()) {
                    // Delete Comparison
                    deleteComparison(opcService, nodeIdCache, parentComparatorPath, comparison.getFwIdx());
                    return;
                }

                // create Comparison
                newComparisonId = createComparison(opcService, nodeIdCache, parentComparatorPath);
            } else if (comparison.getParentComparatorGroupIdx().hasChanged()) {
                // Delete comparison from old parent and move to new parent
                int prevGroupId = comparison.getParentComparatorGroupIdx().getInitialValue();
                int newGroupId = newGroupIdx.orElse(parentGroup.getFwIdx());
                // The old parent path uses the initial parent index unmapped, since that group
                // existed before this save.
                String oldParentPath = LOGIC_PATH + "\\Comparator" + prevGroupId;
                deleteComparison(opcService, nodeIdCache, oldParentPath, comparison.getFwIdx());
                String newParentPath = LOGIC_PATH + "\\Comparator" + newGroupId;
                // The comparison gets a new Id from the device in its new group; newParentPath
                // equals parentComparatorPath, so the writes below target the moved comparison.
                newComparisonId = createComparison(opcService, nodeIdCache, newParentPath);
            }

            // newComparisonId is the created or moved comparison's new Id, or getFwIdx when the
            // comparison already existed in the same group.
            final String comparisonBasePath = parentComparatorPath + "\\Comparison" + newComparisonId;
            List<String> groupPaths = ImmutableList.of(comparisonBasePath, comparisonBasePath + NAME_PATH,
                    comparisonBasePath + OPERATOR_PATH, comparisonBasePath + MODE_PATH,
                    comparisonBasePath + HYSTERESIS_PATH, comparisonBasePath + OPERAND_LHS_PATH);
            nodeIdCache.addAndLoadPaths(groupPaths);

            final NodeId nameNode = nodeIdCache.getUnsafe(comparisonBasePath + NAME_PATH);
            opcService.writeValue(nameNode, comparison.getName().getValue());

            final NodeId hysteresisNode = nodeIdCache.getUnsafe(comparisonBasePath + HYSTERESIS_PATH);
            // Hysteresis is narrowed to float, the type load reads DeadBand as.
            opcService.writeValue(hysteresisNode, comparison.getHysteresis().getValue().getValue().floatValue());

            final NodeId typeNode = nodeIdCache.getUnsafe(comparisonBasePath + OPERATOR_PATH);
            final LogicCompareOperator op = ComparatorEnumMapHelper.map(comparison.getOperator().getValue());
            opcService.writeValue(typeNode, op.getValue());

            final NodeId operandLhsNode = nodeIdCache.getUnsafe(comparisonBasePath + OPERAND_LHS_PATH);
            // Converts the operand back to a NodeId, the inverse of the lookup in loadComparison.
            final NodeId valueNodLhs = m_Translator.toNodeId(comparison.getOperandLhs().getValue());
            opcService.writeValue(operandLhsNode, valueNodLhs);

            final NodeId modeNode = nodeIdCache.getUnsafe(comparisonBasePath + MODE_PATH);
            final LogicCompareMode mode = ComparatorEnumMapHelper.map(comparison.getMode().getValue());
            opcService.writeValue(modeNode, mode.getValue());

            // When the chosen mode is not among the comparison's supported modes, nothing beyond
            // the mode itself is written.
            if (!comparison.getSupportedModes().contains(comparison.getMode().getValue())) {
                return;
            }

            // The Constant child is registered in the cache only when Constant mode needs it, as
            // in loadComparison, and its value is written as a float.
            if (ComparisonMode.CONSTANT.equals(comparison.getMode().getValue())) {
                nodeIdCache.addAndLoadPaths(Collections.singletonList(comparisonBasePath + CONSTANT_PATH));
                final NodeId constantNodeId = nodeIdCache.getUnsafe(comparisonBasePath + CONSTANT_PATH);
                opcService.writeValue(constantNodeId, comparison.getConstant().getValue().getValue().floatValue());
            }

            if (ComparisonMode.REFERENCE.equals(comparison.getMode().getValue())) {
                // Operand RHS is not written
            }
        }

    }

    /**
     * Calls the CreateComparison method of the given group with no arguments, then reads the new
     * comparison's Id from its "Id" child; returns -1 when that child is not found.
     */
    private int createComparison(IOpcService opcService, NodeIdCache nodeIdCache, String parentComparatorPath) throws IOException {
        final String createMethodPath = parentComparatorPath + "\\CreateComparison";
        nodeIdCache.addAndLoadPaths(ImmutableList.of(parentComparatorPath, createMethodPath));
        final NodeId parentNode = nodeIdCache.getUnsafe(parentComparatorPath);
        final NodeId methodNode = nodeIdCache.getUnsafe(createMethodPath);
        final Variant[] result = opcService.callMethod(parentNode, methodNode, new Variant[0]);
        NodeId comparisonId = (NodeId) result[0].getValue();

        Optional<ReferenceDescription> idRef = opcService.browse(comparisonId).stream().
                filter(refDesc -> refDesc.getBrowseName().getName().equals("Id")).findFirst();
        if (idRef.isPresent()) {
            ExpandedNodeId idNodeId = idRef.get().getNodeId();
            UnsignedInteger x = (UnsignedInteger) opcService.readValue(idNodeId);
            return x.intValue();
        } else {
            return -1;
        }
    }

    /**
     * Calls DeleteComparison on the given group node, passing the comparison Id as an
     * UnsignedInteger.
     */
    private void deleteComparison(IOpcService opcService, NodeIdCache nodeIdCache, String parentComparatorPath, int comparisonId)
            throws IOException {
        final String deleteMethodPath = parentComparatorPath + "\\DeleteComparison";
        nodeIdCache.addAndLoadPaths(ImmutableList.of(parentComparatorPath, deleteMethodPath));
        NodeId logicNodeId = nodeIdCache.getUnsafe(parentComparatorPath);
        NodeId deleteMethodNodeId = nodeIdCache.getUnsafe(deleteMethodPath);
        Variant[] args = { new Variant(UnsignedInteger.valueOf(comparisonId)) };
        opcService.callMethod(logicNodeId, deleteMethodNodeId, args);
    }

    /**
     * Reports whether anything in the comparator configuration changed, by delegating to the
     * config.
     */
    @Override
    public boolean hasChanged() {
        return m_Config.hasChanged();
    }

    /**
     * Returns only the Logic node and the two group methods; per-group and per-comparison paths
     * are added to the cache as load and save reach them.
     */
    @Override
    public Collection<String> opcPaths() {
        return Set.of(LOGIC_PATH, CREATE_GROUP_METHOD_PATH, DELETE_GROUP_METHOD_PATH);
    }

}

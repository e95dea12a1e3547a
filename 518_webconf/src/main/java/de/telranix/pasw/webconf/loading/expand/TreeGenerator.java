/*
 * Builds NetBeans node trees for choosing value types. getRootNode turns a set of value types into
 * one sorted tree through an IValueTreeBuilder obtained from the default Lookup. getRootNodeMvt
 * first groups module value types by (module position, measurement group id) and builds one such
 * tree per group. It then nests these trees under a ROOT node that has one child per module
 * position. Module position 0 flattens its group 0 tree into direct children, while the other
 * groups appear as whole subtrees. The multiSelect flag is stored as a node value on every root
 * that is built.
 */
package de.telranix.pasw.webconf.loading.expand;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.project.value.tree.IValueTreeBuilder;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class TreeGenerator {

    /**
     * Each value type becomes a ValueTreeData leaf. The builder groups the leaves under
     * ValueSubTree parents using the "Default" layout, and maps leaves to ValueNode and subtrees
     * to ValueSubTreeNode. The formatter, comparator and tree builder factories must all be
     * registered in the default Lookup, because lookup returns null otherwise and the calls that
     * follow fail.
     */
    public static Node getRootNode(Set<ValueType> valueTypes, boolean isMultiSelect) {

        Lookup lkp = Lookup.getDefault();
        IValueNameFormatterFactory fac = lkp.lookup(IValueNameFormatterFactory.class);
        IValueComparatorFactory comparatorFactory = lkp.lookup(IValueComparatorFactory.class);
        Comparator<IValue> iValueComp = comparatorFactory.getDefault();
        // Sorts entries by converting each leaf to its IValue and applying the default IValue
        // comparator to those values.
        Comparator<ValueTreeData> comp = Comparator.comparing(ValueTreeData::getIValue,
                iValueComp);

        List<ValueTreeData> collect = valueTypes.stream().map(ValueTreeData::new).collect(
                Collectors.toList());

        IValueTreeBuilder.Factory treeBuilderFactory = Lookup.getDefault().lookup(
                IValueTreeBuilder.Factory.class);
        IValueTreeBuilder<ValueSubTree, ValueTreeData> builder = treeBuilderFactory.createIValueTreeBuilder();

        builder.setLeafs(collect);

        builder.setIValueNameFormatterFactory(fac);
        builder.setSort(comp);
        builder.setIValueAccessor(ValueTreeData::getIValue);
        builder.setTreeLayoutName("Default");

        builder.setDomainLeafToLeafNode(ValueNode::new);
        builder.setDomainTreeToNode(ValueSubTreeNode::new);
        builder.setDomainTreeCreator(ValueSubTree::new);

        final Node rootNode = builder.build();

        // Read back through getValue("multiSelect") on the returned node.
        rootNode.setValue("multiSelect", isMultiSelect);

        return rootNode;
    }

    /**
     * The ROOT node's children come from ModuleChildFactory, one per module position; false
     * requests synchronous creation of the children.
     */
    public static Node getRootNodeMvt(Set<ModuleValueType> moduleValueTypes, boolean isMultiSelect) {
        Map<Pair<Integer, Integer>, Node> subTrees = getValueTreesPerSubDevice(moduleValueTypes,
                isMultiSelect);
        Children children = Children.create(new ModuleChildFactory(subTrees), false);
        AbstractNode rootNode = new AbstractNode(children);
        rootNode.setDisplayName("ROOT");
        rootNode.setValue("multiSelect", isMultiSelect);

        return rootNode;
    }

    /**
     * For example, two different types at (0,0) and one at (2,5) give two trees, keyed (0,0) and
     * (2,5).
     */
    public static Map<Pair<Integer, Integer>, Node> getValueTreesPerSubDevice(
            Set<ModuleValueType> moduleValueTypes, boolean isMultiSelect) {
        Map<Pair<Integer, Integer>, Set<ValueType>> valueTypesGroupedByModuleAndMeasGroup = groupByModuleAndMeasGroup(
                moduleValueTypes);
        return groupByModuleAndMeasGroup(valueTypesGroupedByModuleAndMeasGroup, isMultiSelect);
    }

    private static Map<Pair<Integer, Integer>, Set<ValueType>> groupByModuleAndMeasGroup(
            Set<ModuleValueType> moduleValueTypes) {
        Map<Pair<Integer, Integer>, Set<ValueType>> valueTypeGroups = new HashMap<>();
        for (ModuleValueType mvt : moduleValueTypes) {
            // Types that share the (module position, measurement group id) key are collected into
            // one mutable set.
            Pair<Integer, Integer> key = Pair.of(mvt.getModulePosition(), mvt.getMeasureGroupId());
            if (valueTypeGroups.containsKey(key)) {
                valueTypeGroups.get(key).add(mvt.getValueType());
            } else {
                valueTypeGroups.put(key, Sets.newHashSet(mvt.getValueType()));
            }
        }

        return valueTypeGroups;
    }

    /**
     * Builds a separate tree for each group, so no node is shared between keys.
     */
    private static Map<Pair<Integer, Integer>, Node> groupByModuleAndMeasGroup(
            Map<Pair<Integer, Integer>, Set<ValueType>> valueTypesGroupedByModuleAndMeasGroup,
            boolean isMultiSelect) {
        Map<Pair<Integer, Integer>, Node> nodeGroups = new HashMap<>();

        for (Map.Entry<Pair<Integer, Integer>, Set<ValueType>> entry : valueTypesGroupedByModuleAndMeasGroup.entrySet()) {
            Pair<Integer, Integer> key = entry.getKey();
            Set<ValueType> value = entry.getValue();

            nodeGroups.put(key, getRootNode(value, key.getLeft(), key.getRight(), isMultiSelect));
        }

        return nodeGroups;
    }

    /**
     * Tags the group's tree with its module position and group id, so that the node itself carries
     * its origin.
     */
    private static Node getRootNode(Set<ValueType> valueTypes, int modulePosition,
            int measGroupId, boolean isMultiSelect) {
        Node node = getRootNode(valueTypes, isMultiSelect);
        node.setValue("modulePosition", modulePosition);
        node.setValue("measurementGroupId", measGroupId);
        return node;
    }

    /**
     * One key per distinct module position, sorted ascending and deduplicated, e.g. map keys
     * (0,0), (0,3) and (2,1) give the positions 0 and 2.
     */
    private static class ModuleChildFactory extends ChildFactory<Integer> {

        private final Set<Integer> m_ModulePositions;
        private final Map<Pair<Integer, Integer>, Node> m_SubTrees;

        @SuppressWarnings("Convert2Diamond")
        public ModuleChildFactory(Map<Pair<Integer, Integer>, Node> subTrees) {
            m_ModulePositions = subTrees.keySet().stream()
                    .map(Pair::getLeft).sorted()
                    .collect(Collectors.toCollection(LinkedHashSet::new));

            m_SubTrees = subTrees;
        }

        @Override
        protected Node createNodeForKey(Integer modulePosition) {
            Children children;
            // Position 0 uses BasicDeviceChildFactory; every other position lists its measurement
            // groups through MeasureGroupChildFactory.
            if (modulePosition == 0) {
                children = Children.create(new BasicDeviceChildFactory(m_SubTrees, modulePosition),
                        false);
            } else {
                children = Children.create(
                        new MeasureGroupChildFactory(m_SubTrees, modulePosition), false);
            }

            AbstractNode basicDeviceOrModule = new AbstractNode(children);
            // The display name is the position followed by ";0", e.g. "2;0" for module 2.
            basicDeviceOrModule.setDisplayName(modulePosition + ";" + 0);

            return basicDeviceOrModule;
        }

        @Override
        protected boolean createKeys(List<Integer> modulePositions) {
            modulePositions.addAll(m_ModulePositions);

            return true;
        }

    }

    /**
     * Children for module position 0: the top-level children of group 0's tree appear directly,
     * each as a clone, while other groups appear as their whole tree.
     */
    private static class BasicDeviceChildFactory extends ChildFactory<Pair<Integer, Integer>> {

        private final Map<Integer, Node> m_ValueTrees;
        private final int m_ModulePosition;

        @SuppressWarnings("Convert2Diamond")
        public BasicDeviceChildFactory(Map<Pair<Integer, Integer>, Node> subTrees,
                int modulePosition) {
            m_ModulePosition = modulePosition;
            // Keeps only the trees for this position, keyed by group id; the source keys are
            // unique pairs, so toMap sees no duplicate group ids.
            m_ValueTrees = subTrees.entrySet().stream()
                    .filter(p -> p.getKey().getLeft() == modulePosition).collect(
                            Collectors.toMap(e -> e.getKey().getRight(), Map.Entry::getValue));
        }

        @Override
        protected Node createNodeForKey(Pair<Integer, Integer> groupIdToNodeIndex) {
            int groupId = groupIdToNodeIndex.getLeft();
            int nodeIndex = groupIdToNodeIndex.getRight();

            Node valueTree = m_ValueTrees.get(groupId);
            if (groupId == 0) {
                // A clone of the indexed child of group 0's tree is shown, and it is tagged with
                // the group id and module position.
                Node node = valueTree.getChildren().getNodeAt(nodeIndex).cloneNode();

                node.setValue("measurementGroupId", groupId);
                node.setValue("modulePosition", m_ModulePosition);
                return node;
            } else {
                // Renames the group's tree in place to "position;group", e.g. "0;4".
                valueTree.setDisplayName(m_ModulePosition + ";" + groupId);
                return valueTree;
            }
        }

        @Override
        protected boolean createKeys(List<Pair<Integer, Integer>> groupIdsToNodeIndices) {
            for (Map.Entry<Integer, Node> entry : m_ValueTrees.entrySet()) {
                int groupId = entry.getKey();
                if (groupId == 0) {
                    Children children = m_ValueTrees.get(groupId).getChildren();
                    // getNodesCount(false) asks for the child count without waiting for the
                    // optimal result.
                    for (int i = 0; i < children.getNodesCount(false); i++) {
                        groupIdsToNodeIndices.add(Pair.of(groupId, i));
                    }
                } else {
                    groupIdsToNodeIndices.add(Pair.of(groupId, -1));
                }
            }

            return true;
        }
    }

    /**
     * Children for a nonzero module position: one entry per measurement group, each being that
     * group's whole tree.
     */
    private static class MeasureGroupChildFactory extends ChildFactory<Integer> {

        private final Map<Integer, Node> m_MeasureGroups;
        private final int m_ModulePosition;

        public MeasureGroupChildFactory(Map<Pair<Integer, Integer>, Node> subTrees,
                int modulePosition) {
            m_ModulePosition = modulePosition;
            m_MeasureGroups = subTrees.entrySet().stream()
                    .filter(p -> p.getKey().getLeft() == modulePosition).collect(
                            Collectors.toMap(e -> e.getKey().getRight(), Map.Entry::getValue));
        }

        @Override
        protected Node createNodeForKey(Integer measGroupId) {
            Node measureGroupValueTree = m_MeasureGroups.get(measGroupId);
            // Renames the group's tree in place, e.g. module 2, group 5 becomes "2;5".
            measureGroupValueTree.setDisplayName(m_ModulePosition + ";" + measGroupId);
            return measureGroupValueTree;
        }

        @Override
        protected boolean createKeys(List<Integer> measureGroupIds) {
            // Groups appear in the map's iteration order, which is not sorted.
            measureGroupIds.addAll(m_MeasureGroups.keySet());

            return true;
        }

    }
}

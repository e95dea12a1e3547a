/*
 * Sorts a stream of values into a folder tree whose layout comes from a config folder: each child
 * of that folder carries a filter, and a value goes to the first child, in filter-position order,
 * whose filter accepts it. getTreeRec bundles the settings into a ValueTreeContext shared by all
 * levels and starts getTreeRecIntern. getTreeRecIntern places the values no child filter takes,
 * then adds one generated folder per matched subfolder and passes its own recursion as that
 * folder's splitter. Unmatched values are split by device, by comparator group or by name, then by
 * tariff, then by index in filterIndex, ending in sorted leaves.
 */
package de.telranix.pasw.project.value.tree.impl.value;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.config.ext.api.services.DynamicComparatorGroupHelper;
import de.telranix.pasw.device.core.service.api.services.IInputMapperService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.project.value.tree.ITreeBuilder;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;
import de.telranix.pasw.value.impl.format.api.IDetailedValueNameFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.Pair;

/**
 * Holds only static methods and nested splitter classes; getTreeRec is the one non-private method.
 */
public class ValueTreeGeneratorImpl {

    /**
     * Settings fixed for one getTreeRec call and handed unchanged to every recursion level and
     * splitter, so the formatters are looked up once per call instead of once per node.
     */
    private static class ValueTreeContext<L> {

        final IValueNameFormatterFactory m_ValueNameFormatterFactory;
        final String m_combineOperation;
        final Function<L, IValue> m_Accessor;
        final IValueNameFormatter m_ForValue;
        final Comparator<L> m_Comparator;
        final IDetailedValueNameFormatter m_DetailedFormatter;
        final Boolean m_ShowFoldersWithOneChild;

        public ValueTreeContext(IValueNameFormatterFactory fac, String combineOperation, Function<L, IValue> accessor, Comparator<L> comparator, Boolean showFoldersWithOneChild) {
            m_ValueNameFormatterFactory = fac;
            m_combineOperation = combineOperation;
            m_Accessor = accessor;
            // The long-style formatter is resolved once here; filterIndex uses it for the labels
            // of index folders.
            m_ForValue = fac.forValue(Style.Long);
            m_Comparator = comparator;
            // Taken from the global lookup, not from the passed factory; SplitByName and
            // SplitByTarif use it for folder labels.
            m_DetailedFormatter = Lookup.getDefault().lookup(IDetailedValueNameFormatter.class);
            m_ShowFoldersWithOneChild = showFoldersWithOneChild;
        }
    }

    /**
     * Thin wrapper over addFolder, passing the id, the display name, the values for the folder and
     * the splitter that is to fill it.
     */
    private static <T> void createFolder(ITreeBuilder<T> parent, String id, String name, Collection<T> source, BiConsumer<ITreeBuilder<T>, Collection<T>> splitter) {
        parent.addFolder(id, name, source, splitter);
    }

    /**
     * Entry point for the tree builder: creates the shared context and starts at depth 0, which
     * getTreeRecIntern treats specially for folders holding a single value.
     */
    static <L> void getTreeRec(FileObject filterTree
            , Stream<L> values
            , String combineOperation
            , Function<L, IValue> accessor
            , ITreeBuilder<L> currentNode
            , Comparator<L> comparator
            , IValueNameFormatterFactory fac
            , Boolean showFoldersWithOneChild
    ) {
        ValueTreeContext<L> ctx = new ValueTreeContext<>(fac, combineOperation, accessor, comparator, showFoldersWithOneChild);
        getTreeRecIntern(filterTree, values, currentNode, ctx, 0);
    }

    private static <L> void getTreeRecIntern(FileObject filterTree
            , Stream<L> values
            , ITreeBuilder<L> currentNode
            , ValueTreeContext<L> ctx
            , int depth
    ) {
        // Two orders are kept: the folder's own child order decides where generated folders
        // appear, while the filter-position order decides which filter gets a value first.
        DataFolder parentOfFilterDataObjects = DataFolder.findFolder(filterTree);
        List<DataObject> childrenVisualSorted = Arrays.asList(parentOfFilterDataObjects.getChildren());
        ArrayList<DataObject> childrenFilterSorted = new ArrayList<>(childrenVisualSorted);
        childrenFilterSorted.sort(new ComparatorFilterPosition());
        //pair of data object (=children) & evaluated predicate
        List<Pair<DataObject, Predicate<ITag>>> doWithFilter
                = childrenFilterSorted.stream().map(dO -> Pair.of(dO, FilterLayerBuilder.getFilter(dO))).toList();
        //group values by FolderFile
        Map<DataObject, List<L>> filterFolder2Values = values.collect(Collectors.groupingBy(l -> {
            // The first matching child wins, and a value no child accepts is keyed by the parent
            // folder itself, so it stays at this level. E.g. if children A and B both accept a
            // value and A sorts first by filter position, the value lands only in A.
            return doWithFilter.stream()
                    .filter(pair -> pair.second().test(ctx.m_Accessor.apply(l)))
                    .findFirst()
                    .map(Pair::first)
                    .orElse(parentOfFilterDataObjects);
        }));
        // The unmatched values are taken out of the map so the folder loop below sees only child
        // groups.
        List<L> remainingValues = filterFolder2Values.get(parentOfFilterDataObjects);
        filterFolder2Values.remove(parentOfFilterDataObjects);

        // Null when every value matched some child filter.
        if (remainingValues != null && !remainingValues.isEmpty()) {
            //we found at least 1 value, so sort
            remainingValues.sort(ctx.m_Comparator);
            L firstValue = remainingValues.get(0);
            // A single unmatched value becomes a leaf right under the current node unless folders
            // with one child are wanted.
            if (remainingValues.size() == 1 && !ctx.m_ShowFoldersWithOneChild) {
                addLeaf(currentNode, firstValue);
            } else {
                // Values without a device tag fall into the Optional.empty() group.
                Map<Optional<IDeviceTag>, List<L>> groupByDevice =
                        remainingValues.stream().collect(Collectors.groupingBy(x -> ctx.m_Accessor.apply(x).lookup(IDeviceTag.class)));
                // Counts values that carry a device value tag; areAllValuesUserDefined needs every
                // remaining value to have one.
                long countOfGlobals = remainingValues.stream().map(i -> ctx.m_Accessor.apply(i)
                        .lookup(IDeviceValueTag.class)).filter(Optional::isPresent).count();
                boolean areAllValuesUserDefined = !remainingValues.isEmpty() && remainingValues.size() == countOfGlobals;
                // only more than 1 device tag if we have values from different devices
                boolean hasMoreThan1DeviceTag = groupByDevice.size() > 1;
                // Split by device only when all values carry a device value tag and they form at
                // least two device-tag groups, the untagged group counting as one.
                boolean shouldSplitByDevice = areAllValuesUserDefined && hasMoreThan1DeviceTag;
                if (shouldSplitByDevice) {
                    List<Optional<IDeviceTag>> sortByDevId = new ArrayList<>(groupByDevice.keySet());
                    // Device groups are ordered by device id; a missing tag or missing
                    // DeviceInformation sorts as -1.
                    sortByDevId.sort(Comparator.comparing(od -> od.map(IDeviceTag::getDevice)
                            .map(d -> d.getLookup().lookup(DeviceInformation.class))
                            .map(DeviceInformation::getDeviceId).orElse(-1)));
                    sortByDevId.stream().forEachOrdered(optDeviceTag -> {
                        List<L> l = groupByDevice.get(optDeviceTag);
                        Optional<String> name = optDeviceTag.map(IDeviceTag::getDevice)
                                .map(d -> d.getService(IIdentityService.class))
                                .map(IIdentityService::getName);
                        // When no identity name is found, either because there is no tag or no
                        // identity service, the folder gets id common_values and the localized
                        // common label; otherwise the name serves as both id and label.
                        String id = name.orElse("common_values");
                        String treeName = name.orElse(Bundle.CommonValues());
                        createFolder(currentNode, id, treeName, l, new SplitByName<>(ctx));
                    });

                } else {
                    /* create nodes for group with type comparator, other values will follow */
                    List<L> comparatorTreeValues = remainingValues.stream().filter(l ->
                            ctx.m_Accessor.apply(l).lookup(IType.class)
                                    .map(type -> type.getComparableString().equals("ComparatorGroup") || type.getComparableString().equals("Comparison"))
                                    .orElse(false)
                    ).toList(); //list of values with type comparison or comparatorGroup
                    // Everything not in the comparator tree, still in comparator order, is split
                    // by name.
                    List<L> valuesWithoutComparatorTree = remainingValues.stream().filter(v -> !comparatorTreeValues.contains(v)).toList();
                    //if exists, create comparator tree
                    if (!comparatorTreeValues.isEmpty()) {
                        // Comparator group folders are added before the name folders at this
                        // level.
                        new SplitByComparatorGroup<>(ctx).accept(currentNode, comparatorTreeValues);
                    }
                    new SplitByName<>(ctx).accept(currentNode, valuesWithoutComparatorTree);
                }
            }
        }

        // Generated folders follow the children's own order, and only folder children with at
        // least one matched value produce nodes.
        childrenVisualSorted.stream().filter(d -> d.getPrimaryFile().isFolder()).forEach(d -> {
            Optional.ofNullable(filterFolder2Values.get(d))
                    .ifPresent(ivalsForGroup -> {

                        // groupingBy lists are never empty, so this branch is the single-value
                        // case when folders with one child are not wanted and the level is below
                        // the root. E.g. one value at depth 0 still gets a folder, while at depth
                        // 1 it becomes a plain leaf; two or more values always get a folder.
                        if (ivalsForGroup.size() <= 1
                                && (ivalsForGroup.size() != 1 || !ctx.m_ShowFoldersWithOneChild && depth != 0)) {
                            if (ivalsForGroup.size() == 1) {
                                ivalsForGroup.sort(ctx.m_Comparator);
                                ivalsForGroup.forEach(v -> addLeaf(currentNode, v));
                            }
                        } else {
                            // The id gets the _GENERATED suffix; the splitter ignores its
                            // collection argument and recurses into the subfolder's filters with
                            // this group's values and depth + 1.
                            createFolder(currentNode
                                    , d.getPrimaryFile().getName().concat("_GENERATED")
                                    , getNodeName(d)
                                    , ivalsForGroup
                                    , (t, src) -> getTreeRecIntern(d.getPrimaryFile(), ivalsForGroup.stream(), t, ctx, depth + 1));
                        }
                    });
        });
    }

    /**
     * A ResourceString attribute is used as a key into this class's resource bundle; without it
     * the raw file name is shown.
     */
    private static String getNodeName(DataObject dataObject) {
        final Object attribute = dataObject.getPrimaryFile().getAttribute("ResourceString");
        return attribute instanceof String ? NbBundle.getMessage(ValueTreeGeneratorImpl.class, (String) attribute) : dataObject.getPrimaryFile().getName();
    }

    /**
     * Builds one folder per value whose legacy type name contains ComparatorGroup; Comparison
     * values get no folder of their own and show up only inside the group folders whose child list
     * takes them.
     */
    private static class SplitByComparatorGroup<L> implements BiConsumer<ITreeBuilder<L>, Collection<L>> {

        private final ValueTreeContext<L> m_Ctx;

        public SplitByComparatorGroup(ValueTreeContext<L> c) {
            this.m_Ctx = c;
        }

        @Override
        public void accept(ITreeBuilder<L> treeVal, Collection<L> src) {
            src.forEach(p -> {
                IValue iVal =  m_Ctx.m_Accessor.apply(p);
                Optional<Types> types = iVal.
                        lookup(IType.class)
                        .flatMap(t -> Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getTypes(t));
                Optional<IDevice> device = iVal
                        .lookup(IDeviceTag.class)
                        .map(IDeviceTag::getDevice);
                // Values without a device tag are skipped, since both the group helper and the
                // input mapper come from the device's dependsOn() object.
                if(device.isEmpty()) {
                    return;
                }
                DynamicComparatorGroupHelper dynamicComparatorGroupHelper = DynamicComparatorGroupHelper.oneInstancePerDevice(device.get().dependsOn());
                IInputMapperService inputMapperService = device.get().dependsOn().getService(IInputMapperService.class);
                try {
                    types.ifPresent(type -> {
                        if (type.name().contains("ComparatorGroup")) {
                            Set<Types> comparisons = dynamicComparatorGroupHelper.getComparisons(type);
                            if (iVal.lookup(IType.class).isPresent()) {
                                String name = type.name();
                                // The input mapper's mapping names the folder; a null mapping
                                // falls back to the type's name().
                                Optional<String> translation = Optional.ofNullable(inputMapperService.getMapping(type));
                                // The folder holds every value in src whose legacy type is the
                                // group type or one of its comparisons, split further by tariff.
                                createFolder(treeVal
                                        , translation.orElse(name)
                                        , translation.orElse(name)
                                        , buildChildList(src, type, comparisons, m_Ctx.m_Accessor)
                                        , new SplitByTarif<>(m_Ctx));
                            }
                        }
                    });
                } finally {
                    // The mapper service obtained above is closed for each value that has a
                    // device, even when building the folder throws.
                    inputMapperService.closeService();
                }
            });
        }
    }

    /**
     * Keeps, in src order, the elements whose legacy type equals the group type or is in the child
     * set; values with no type or no legacy mapping are left out.
     */
    private static <L> Collection<L> buildChildList(Collection<L> src, Types parentType, Set<Types> childTypes, Function<L, IValue> accessor) {
        List<L> childIValues = new ArrayList<>();

        for (L l : src) {
            // Each element is read through the accessor.
            IValue v = accessor.apply(l);
            v.lookup(IType.class)
                    .flatMap(t -> Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getTypes(t))
                    .ifPresent(t -> {
                        if (parentType.equals(t) || childTypes.contains(t)) {
                            childIValues.add(l);
                        }
                    });
        }

        return childIValues;
    }

    /**
     * Groups values by IValue name and makes one folder per name, or a leaf for a lone value
     * unless folders with one child are wanted.
     */
    private static class SplitByName<L> implements BiConsumer<ITreeBuilder<L>, Collection<L>> {

        private final ValueTreeContext<L> m_Ctx;

        public SplitByName(ValueTreeContext<L> c) {
            this.m_Ctx = c;
        }

        @Override
        public void accept(ITreeBuilder<L> treeVal, Collection<L> src) {
            Map<String, List<L>> groupByValue = src.stream().collect(Collectors.groupingBy(x -> {
                return m_Ctx.m_Accessor.apply(x).getName();
            }));
            ArrayList<String> arrayList = new ArrayList<>(groupByValue.keySet());
            // Groups are ordered by the default IValue comparator applied to the first value of
            // each group, not by the name string.
            Comparator<IValue> iValueComp = Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault();
            List<Pair<String, IValue>> sortedPairs = arrayList.stream().map(groupName -> {
                List<L> value = groupByValue.get(groupName);
                L getO = value.get(0);
                IValue iValue = m_Ctx.m_Accessor.apply(getO);
                return Pair.of(groupName, iValue);
            }).sorted(Comparator.comparing(Pair::second, iValueComp)).toList();

            sortedPairs.stream().forEachOrdered(p -> {
                List<L> value = groupByValue.get(p.first());
                String translateValue = m_Ctx.m_DetailedFormatter.translateValueForTree(p.second(), Style.Long);
                if (!m_Ctx.m_ShowFoldersWithOneChild && value.size() == 1) {
                    addLeaf(treeVal, value.get(0));
                } else {
                    // The folder id is the raw name, while the shown label is the detailed
                    // formatter's long-style tree translation; each name folder is split by
                    // tariff.
                    createFolder(treeVal
                            , p.first()
                            , translateValue
                            , value
                            , new SplitByTarif<>(m_Ctx));
                }
            });
        }
    }

    /**
     * Splits by tariff index and hands each tariff group to filterIndex.
     */
    private static class SplitByTarif<L> implements BiConsumer<ITreeBuilder<L>, Collection<L>> {

        private final ValueTreeContext<L> m_Ctx;

        public SplitByTarif(ValueTreeContext<L> c) {
            this.m_Ctx = c;
        }

        @Override
        public void accept(ITreeBuilder<L> treeVal, Collection<L> src) {
            // Values without a tariff are keyed by -2 and handled after the tariff groups.
            final int NO_TARIFF_MARKER = -2;
            Map<Integer, List<L>> byTariff = src.stream().collect(Collectors.groupingBy(x -> {
                return m_Ctx.m_Accessor.apply(x).lookup(ITariff.class)
                        .map(t -> t.lookup(IIndex.class).get())
                        .map(IIndex::getIndex)
                        .orElse(NO_TARIFF_MARKER);
            }));
            List<L> noneTariff = byTariff.get(NO_TARIFF_MARKER);
            byTariff.remove(NO_TARIFF_MARKER);

            //split by tariff first, second by index
            if (byTariff.size() == 1) {
                // With exactly one tariff no tariff folder is made, and its values go straight to
                // the index split on this node.
                Integer firstKey = byTariff.keySet().iterator().next();
                filterIndex(treeVal, byTariff.get(firstKey), m_Ctx);
            } else {
                // Zero or several tariffs are taken in ascending index order. E.g. tariffs 1, 1, 2
                // plus one untariffed value give a folder for tariff 1 with two values and a leaf
                // for the tariff-2 value, then the untariffed value goes through filterIndex.
                ArrayList<Integer> sortedIdx = new ArrayList<>(byTariff.keySet());
                Collections.sort(sortedIdx);

                sortedIdx.forEach(k -> {
                    List<L> vs = byTariff.get(k);
                    L get = vs.get(0);
                    StringBuilder sb = new StringBuilder();
                    IValue ival = m_Ctx.m_Accessor.apply(get);
                    ITariff get1 = ival.lookup(ITariff.class).get();
                    // The tariff label is built from the first value of the group.
                    m_Ctx.m_DetailedFormatter.appendTariff(sb, get1, get1.lookup(IIndex.class).get(), Style.Long);
                    if (vs.size() == 1) {
                        addLeaf(treeVal, get);
                    } else {
                        // The id joins value name and tariff index, e.g. name_tariff3, and each
                        // tariff folder splits by index.
                        createFolder(treeVal
                                , String.format("%s_tariff%d", ival.getName(), k)
                                , sb.toString()
                                , vs
                                , (treeTarif, srcTariffs) -> filterIndex(treeTarif, srcTariffs, m_Ctx));
                    }
                });
            }
            Optional.ofNullable(noneTariff).ifPresent(valWithoutTariff -> {
                filterIndex(treeVal, valWithoutTariff, m_Ctx);
            });

        }
    }

    private static <L> void addLeaf(ITreeBuilder<L> currentNode, L payload) {
        currentNode.addLeaf(payload);
    }

    /**
     * Makes one folder per index, even for a single value; values without an index are keyed by
     * -1, sorted and added as leaves after the index folders.
     */
    private static <L> void filterIndex(ITreeBuilder<L> targetTree, Collection<L> entries, ValueTreeContext<L> ctx) {
        final int NO_IDX_MARKER = -1;
        Map<Integer, List<L>> byIndex = entries.stream().collect(Collectors.groupingBy(v -> {
            return ctx.m_Accessor.apply(v).lookup(IIndex.class).map(IIndex::getIndex).orElse(NO_IDX_MARKER);
        }));
        List<L> noneIndexed = byIndex.get(NO_IDX_MARKER);
        byIndex.remove(NO_IDX_MARKER);
        ArrayList<Integer> sortedIndex = new ArrayList<>(byIndex.keySet());
        // Ascending index order, e.g. indexes 3, 1, 2 give folders 1, 2, 3.
        Collections.sort(sortedIndex);
        sortedIndex.forEach(k -> {

            List<L> vs = byIndex.get(k);
            L getO = vs.get(0);
            IValue ival = ctx.m_Accessor.apply(getO);
            // The id is the first value's name plus the index, e.g. name_idx2, and the label is
            // formatted from that same first value.
            createFolder(targetTree
                , String.format("%s_idx%d", ival.getName(), k)
                , ctx.m_ForValue.format(ival)
                , vs
                , (treeIdxN, srcIdxN) -> {
                    // Sorts a copy so the collection handed to the splitter is not reordered.
                    ArrayList<L> arrayList = new ArrayList<>(srcIdxN);
                    arrayList.sort(ctx.m_Comparator);
                    arrayList.forEach(v -> addLeaf(treeIdxN, v));
                });
        });
        Optional.ofNullable(noneIndexed).ifPresent(l -> {
            ArrayList<L> list = new ArrayList<>(l);
            // add values withOut index sorted
            list.sort(ctx.m_Comparator);
            list.forEach(x -> addLeaf(targetTree, x));
        });
    }
}

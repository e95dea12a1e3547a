/*
 * Holds one set of deletion settings for each selected measuring value and stores these settings
 * together with the value's persisted id. A Guava LoadingCache creates a DeletionInformation the
 * first time an IValue is asked for. The accessors, load, save and the summary all read through
 * that same cache, so they share one settings object per value. save writes each selected value
 * under its own numeric prefix: the value id, the deletion mode and the configuration for that
 * mode. load groups keys by prefix, restores each value, fills its cached settings and replaces
 * the selection. The summary groups the selected values by equal settings and renders each group
 * as an indented HTML tree.
 */
package de.telranix.pasw.db.impl.common.configitem;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.io.PrefixedSaver;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configuration.spi.IConfigurationItemSummaryProvider;
import de.telranix.pasw.configurationitems.AbstractConfigurationItemSummaryProvider;
import de.telranix.pasw.configurationitems.ConfigurationItemHistoricalIValueDescriptionList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.db.core.spi.IDeletionInformation;
import de.telranix.pasw.db.core.spi.configitem.DeletionMode;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDeleteMeasuringValue;
import de.telranix.pasw.project.value.tree.IValueTreeBuilder;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConfigurationItemDeleteMeasuringValue extends ConfigurationItemHistoricalIValueDescriptionList
        implements IConfigurationItemDeleteMeasuringValue {

    /**
     * Returned by getName as this item's identifier.
     */
    private static final String UNIQUE_NAME = "ConfigurationItemDeleteMeasuringValue";
    /** Cache holding all DeletionInformation belonging to one specific IValue. */
    private final LoadingCache<IValue, DeletionInformation> m_DeletionInformationCache = buildDeletionInformationCache();

    public ConfigurationItemDeleteMeasuringValue(IDeviceListConfigSubItem ciDevs) {
        super(ciDevs);
        // Swaps in the inner SummaryProvider under the summary-provider type, so the summary shows
        // the deletion settings; the cache field initializer has already run at this point.
        replaceContent(IConfigurationItemSummaryProvider.class, new SummaryProvider());
    }

    @Override
    public Map<IValue, IDeletionInformation> getDeletionInformationPerIValue() {
        // Builds a new map on every call with only the currently selected values; getUnchecked
        // creates default settings for any value not yet in the cache, so each selected value gets
        // an entry, while cached values that are no longer selected are left out.
        HashMap<IValue, IDeletionInformation> map = new HashMap<>();
        getSelectedValueDescriptions().stream()
                .forEach(dev -> map.put(dev, m_DeletionInformationCache.getUnchecked(dev)));
        return map;
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

       @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemDeleteMeasuringValue_DisplayName();
    }

    /**
     * {@inheritDoc} This method additionally loads the IValues, e.g. 2.1.3, not just the names, e.g. Umittelindex.
     */
    @Override
    public void load(IConfigLoader icl) {
        // The persistence service turns stored id strings back into IValue objects.
        IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        Set<String> keys = icl.getKeys();
        // Takes the part of each key before its first dot as the per-value prefix; distinct
        // collapses all keys of one value into a single prefix, e.g. "2.ival" and the other "2."
        // keys yield one prefix "2".
        List<IValueListItem> savedValues = keys
                .stream()
                .map(k -> k.substring(0, k.indexOf('.')))
                .distinct()
                .map(key -> {
                    // A new prefixed loader for each prefix makes names such as "ival" resolve
                    // within that value's entries only.
                    PrefixedLoader loaderEntry = new PrefixedLoader(icl);
                    ConfigLoadHelper loadHelper = new ConfigLoadHelper(loaderEntry);
                    loaderEntry.setPrefix(key);
                    String value = loaderEntry.getValue("ival");
                    try {
                        // Restores the value from its stored id, passing m_DataProvider as lookup
                        // context.
                        IValue iVal = pers.getByValueId(value, Lookups.fixed(m_DataProvider));
                        // The loaded mode and configuration go into the cached object, so save,
                        // the summary and getDeletionInformationFor see them afterwards.
                        DeletionInformation delInfo = m_DeletionInformationCache.getUnchecked(iVal);
                        Element<DeletionMode> deletionMode = delInfo.getDeletionMode();
                        // The mode must be loaded before the switch, because it decides which
                        // configuration block is read.
                        loadHelper.loadValueOfEnum(deletionMode, DeletionMode.class);

                        // Only the configuration that matches the loaded mode is read, mirroring
                        // save; any other mode constant loads no configuration.
                        switch (deletionMode.getValue()) {
                            case Simple:
                                delInfo.getConfigSimple().load(loaderEntry);
                                break;
                            case Advanced:
                                delInfo.getConfigAdvanced().load(loaderEntry);
                                break;
                        }

                        return iVal;
                    } catch (UnmarshalException ex) {
                        // A value that cannot be unmarshalled is logged and mapped to null, and
                        // the filter below drops it, so one bad entry does not stop the others
                        // from loading.
                        Logger.getLogger(ConfigurationItemDeleteMeasuringValue.class.getName()).log(Level.WARNING,
                                "loading failed", ex);
                        return null;
                    }
                }).filter(x -> x != null)
                .map(ValueListItem::new).collect(Collectors.toList());

        // Replaces the whole selection with the restored values, each wrapped in a ValueListItem.
        getSelectedElementsList().setValue(savedValues);
    }

    /**
     * {@inheritDoc} This method additionally saves the IValues, e.g. 2.1.3, not just the names, e.g. Umittelindex.
     */
    @Override
    public void save(IConfigSaver ics) {
        IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        // A null selection is treated as empty, so nothing is written.
        List<IValueListItem> list = Optional.ofNullable(getSelectedElementsList().getValue()).orElse(Collections.EMPTY_LIST);
        // The counter gives each value a prefix starting at 1, e.g. three selected values are
        // saved under "1", "2" and "3".
        AtomicInteger counter = new AtomicInteger(0);

        list.stream().map(IValueListItem::getValue).forEach(ival -> {
            String valueId = pers.getValueId(ival);
            PrefixedSaver saverEntry = new PrefixedSaver(ics);
            ConfigSaveHelper saveHelper = new ConfigSaveHelper(saverEntry);
            saverEntry.setPrefix("" + counter.incrementAndGet());
            // This id under "ival" is what load reads back to find the value; String.valueOf turns
            // a null id into the text "null".
            saverEntry.putValue("ival", String.valueOf(valueId));
            // getUnchecked returns the cached settings, or new defaults for a value never
            // configured.
            DeletionInformation delInfo = m_DeletionInformationCache.getUnchecked(ival);
            Element<DeletionMode> deletionMode = delInfo.getDeletionMode();
            // The mode is written before the configuration, and only the configuration for that
            // mode is saved, in the same order load reads them.
            saveHelper.saveValueOfEnum(deletionMode);

            switch (deletionMode.getValue()) {
                case Simple:
                    delInfo.getConfigSimple().save(saverEntry);
                    break;
                case Advanced:
                    delInfo.getConfigAdvanced().save(saverEntry);
                    break;
            }
        });
    }

    @Override
    public boolean validate() {
        Element<List<IValueListItem>> elem = getSelectedElementsList();
        // A null list counts as empty, so an item with no selection fails validation.
        boolean isEmpty = Optional.ofNullable(elem.getValue()).orElse(Collections.EMPTY_LIST).isEmpty();

        // Flags the element with a message for the user; the method then returns false.
        if (isEmpty) {
            elem.setFailure(true, Bundle.SelectAtLeastOneValue());
        } else {
            elem.resetFailure();
        }
        return !isEmpty;
    }

    /**
     * Create a cache holding the DeletionInformation for each IValue.
     */
    private LoadingCache<IValue, DeletionInformation> buildDeletionInformationCache() {
        // No size limit or expiry is set, so an entry lives as long as this item, keyed by the
        // IValue's equals and hashCode.
        return CacheBuilder.newBuilder().build(new CacheLoader<IValue, DeletionInformation>() {
            @Override
            public DeletionInformation load(IValue dev) {
                // Every new value starts with a default DeletionInformation.
                DeletionInformation delInfo = new DeletionInformation();
                return delInfo;
            }
        });
    }

    @Override
    public IDeletionInformation getDeletionInformationFor(IValue value) {
        // Never returns a missing entry for a value; unknown values get fresh default settings,
        // which are then cached.
        return m_DeletionInformationCache.getUnchecked(value);
    }

    private class SummaryProvider extends AbstractConfigurationItemSummaryProvider {

        @Override
        protected void buildSummary() {
            List<IValue> selectedValueDescriptions = getSelectedValueDescriptions();
            int valCount = selectedValueDescriptions.size();
            // Values whose DeletionInformation objects are equal fall into one group, e.g. five
            // values with two distinct settings give a title of 2 configurations and 5 measuring
            // values.
            Map<DeletionInformation, List<IValue>> configs = selectedValueDescriptions.stream()
                    .collect(Collectors.groupingBy((dev) -> m_DeletionInformationCache.getUnchecked(dev)));
            int configCount = configs.size();

            // The singular word is chosen only for a count of exactly 1; zero uses the plural.
            setTitle(Bundle.Topic_SelectedMeasuringValues(
                    String.format("%d %s", configCount, (configCount == 1 ? Bundle.Config_Singular() : Bundle.Config_Plural())),
                    String.format("%d %s", valCount, (valCount == 1 ? Bundle.MeasuringValue_Singular() : Bundle.MeasuringValue_Plural()))));

            // Groups are numbered 1, 2, … in the grouping map's iteration order, which groupingBy
            // does not tie to the selection order.
            AtomicInteger configCounter = new AtomicInteger(0);
            configs.entrySet().stream().forEach(entry -> {
                appendLineToDetails("<u>\u2192 " + Bundle.Topic_Configuration(configCounter.incrementAndGet()) + "</u>");
                appendLineToDetails(entry.getKey().getAsHtmlText());
                appendLineToDetails(String.format("<b>%s</b>", Bundle.Topic_MeasuringValuesToDelete()));
                // Put in a nice tree view with values
                appendLineToDetails(getSelectedValuesAsTree(entry.getValue()));
            });
        }

        /**
         * Builds a node tree from the values with the IValueTreeBuilder service, then renders it
         * as HTML lines.
         */
        private String getSelectedValuesAsTree(List<IValue> valList) {
            IValueTreeBuilder.Factory fac = Lookup.getDefault().lookup(IValueTreeBuilder.Factory.class);
            IValueTreeBuilder<String, IValue> builder = fac.createIValueTreeBuilder();
            // The leaves are the IValues themselves, so the accessor is the identity function.
            builder.setLeafs(valList);
            builder.setIValueAccessor(Function.identity());
            // We'll choose a standard layout
            builder.setTreeLayoutName("Default");

            IValueNameFormatter forValueType = Lookup.getDefault().lookup(IValueNameFormatterFactory.class)
                    .forValueTypeDefault();

            // Each value becomes a childless node named by the default value-type formatter.
            builder.setDomainLeafToLeafNode((IValue v) -> {
                AbstractNode abstractNode = new AbstractNode(Children.LEAF);
                abstractNode.setDisplayName(forValueType.format(v));
                return abstractNode;
            });

            Comparator<IValue> iValueComp = Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault();
            builder.setSort(iValueComp);
            // Inner tree nodes take the String produced by the tree creator below as their display
            // name.
            builder.setDomainTreeToNode((String domainTreeModel, Children children) -> {
                AbstractNode treeNode = new AbstractNode(children);
                treeNode.setDisplayName(domainTreeModel);
                return treeNode;
            });

            // A group node is labelled with the name of its parent IValue.
            builder.setDomainTreeCreator((IValue iValueParent) -> {
                return iValueParent.getName();
            });

            StringBuilder sb = new StringBuilder();
            // Starting at level 0 means the root itself is not printed, only its descendants.
            printRecursive(sb, builder.build(), 0);

            return sb.toString();
        }

        /**
         * Appends the nodes below root as indented HTML lines, one per node.
         */
        private void printRecursive(StringBuilder sb, Node root, int level) {
            // Each level adds three non-breaking spaces, e.g. level 2 gets six; leaves get a
            // bullet and inner nodes are set in italics.
            if (level > 0) {
                String spaces = IntStream.range(0, level).mapToObj(x -> "&nbsp;&nbsp;&nbsp;").collect(Collectors.joining());
                String suffix = root.isLeaf() ? "• " : "<i>";
                String postfix = root.isLeaf() ? "" : "</i>";
                // Uses the HTML display name if the node has one, otherwise the plain display
                // name.
                String dispName = Optional.ofNullable(root.getHtmlDisplayName()).orElseGet(root::getDisplayName);
                sb.append(spaces).append(suffix).append(dispName).append(postfix).append("<br>");
            }
            // getNodes(true) asks the Children for a fully computed node array before the
            // recursion goes on.
            for (Node node : root.getChildren().getNodes(true)) {
                printRecursive(sb, node, level + 1);

            }
        }
    }

    /**
     * Creates the item for the given device-list sub-item.
     */
    public static class Factory implements IConfigurationItemDeleteMeasuringValue.Factory {

        @Override
        public IConfigurationItemDeleteMeasuringValue create(IDeviceListConfigSubItem ciDevs) {
            return new ConfigurationItemDeleteMeasuringValue(ciDevs);
        }
    }

}

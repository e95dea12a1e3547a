/*
 * Builds a checkable tree panel for an IHistIValueListConfigSubItem, with the same deferred setup
 * as the legacy factory: createNew stores the item in a ValueDescriptionItemPanel, injectionDone
 * applies it and subscribes weakly to the selected-elements list, and getRootNode builds the tree.
 * Here each IValueListItem already carries its IValue, so no conversion is needed before wrapping
 * it as ValueDescriptionData. An IValueTreeBuilder sorts the leafs, groups them into
 * ValueDescriptionSubTree models and renders them with ValueDescriptionSubTreeNode and
 * ValueDescriptionNode.
 */
package de.telranix.pasw.configurationitems.ui.hist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IHistIValueListConfigSubItem;
import de.telranix.pasw.configurationitems.ui.common.AbstractCheckableItemPanel;
import de.telranix.pasw.project.value.tree.IValueTreeBuilder;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

public class HistSubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        ValueDescriptionItemPanel panel = new ValueDescriptionItemPanel();
        IHistIValueListConfigSubItem boundItem = (IHistIValueListConfigSubItem) configItem;
        // Raw cast to fit the typed setConfiguration, which here only stores the item.
        panel.setConfiguration((IConfigSubItemList) boundItem);
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IHistIValueListConfigSubItem.class;
    }

    public class ValueDescriptionItemPanel extends AbstractCheckableItemPanel<IValueListItem> implements IProjectRequestor {

        /**
         * A field keeps the listener strongly reachable; the element holds it only through a weak
         * reference.
         */
        private final PropChgListener m_PropChgListener = new PropChgListener();
        private Project m_Project;
        private IConfigSubItemList<IValueListItem> m_TempConfigItem;

        @Override
        public void setProject(Project project) {
            m_Project = project;
        }

        /**
         * Requires setConfiguration first, since it forwards m_TempConfigItem to the superclass
         * and then reads m_ConfigItem, which that call fills.
         */
        @PostConstruct
        public void injectionDone() {
            super.setConfiguration(m_TempConfigItem);
            final Element<List<IValueListItem>> selectedElementsList = m_ConfigItem.getSelectedElementsList();
            selectedElementsList.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, selectedElementsList));
        }

        @Override
        public void setConfiguration(IConfigSubItemList<IValueListItem> configItem) {
            m_TempConfigItem = configItem;
        }

        @Override
        public Node getRootNode() {
            // A null item list is treated as empty, so the tree has no leafs.
            final List<IValueListItem> valueDescs = Optional.ofNullable(m_ConfigItem.getListItems()).orElseGet(Collections::emptyList);
            // With no project set, the formatter and comparator factories come from the global
            // lookup.
            final Lookup lkp = m_Project != null ? m_Project.getLookup() : Lookup.getDefault();
            final IValueNameFormatterFactory fac = lkp.lookup(IValueNameFormatterFactory.class);

            final Comparator<IValue> iValueComp = lkp.lookup(IValueComparatorFactory.class).getDefault();
            // Leafs are compared by their IValue with the factory's default comparator.
            final Comparator<ValueDescriptionData> comp = Comparator.comparing(ValueDescriptionData::getIValue, iValueComp);

            final List<ValueDescriptionData> collect = valueDescs.stream().map(vd -> {
                // The item's own value is used directly as the leaf's IValue.
                return new ValueDescriptionData(vd.getValue(), vd, m_ConfigItem);
            }).collect(Collectors.toList());

            // The builder factory always comes from the global lookup.
            IValueTreeBuilder.Factory factory = Lookup.getDefault().lookup(IValueTreeBuilder.Factory.class);

            final IValueTreeBuilder<ValueDescriptionSubTree, ValueDescriptionData> builder = factory.createIValueTreeBuilder();

            builder.setLeafs(collect);
            builder.setIValueNameFormatterFactory(fac);
            builder.setSort(comp);
            builder.setIValueAccessor(ValueDescriptionData::getIValue);
            builder.setTreeLayoutName("Default");

            // Leaf nodes get a fixed lookup holding only the formatter factory, not the full
            // project or global lookup.
            builder.setDomainLeafToLeafNode((ValueDescriptionData v) -> new ValueDescriptionNode(Lookups.fixed(fac), v));
            builder.setDomainTreeToNode((iValueSelectableParent, children) -> new ValueDescriptionSubTreeNode(iValueSelectableParent, children));
            builder.setDomainTreeCreator((iValueSelectableParent) -> new ValueDescriptionSubTree(iValueSelectableParent));

            return builder.build();
        }

        @Override
        protected Exception getLastException() {
            assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";
            // Null until a config item is set; otherwise the current value of its last-exception
            // element.
            return m_ConfigItem == null ? null : m_ConfigItem.getLastException().getValue();
        }
    }
}

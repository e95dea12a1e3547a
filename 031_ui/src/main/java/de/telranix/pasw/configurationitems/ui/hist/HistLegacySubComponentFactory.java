/*
 * Builds a checkable tree panel for an IValueDescriptionListConfigSubItem. createNew hands the
 * item to a ValueDescriptionItemPanel, which only stores it until injectionDone passes it to the
 * superclass and subscribes to the selected-elements list. getRootNode then converts each list
 * item's value description to an IValue through a bridge service, wraps it as ValueDescriptionData
 * and lets an IValueTreeBuilder group the leafs into ValueDescriptionSubTree models shown by
 * ValueDescriptionSubTreeNode and ValueDescriptionNode. Services come from the project's lookup
 * when a project was set, otherwise from the global lookup.
 */
package de.telranix.pasw.configurationitems.ui.hist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueDescriptionListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueDescriptionListItem;
import de.telranix.pasw.configurationitems.ui.common.AbstractCheckableItemPanel;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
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

public class HistLegacySubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        ValueDescriptionItemPanel panel = new ValueDescriptionItemPanel();
        IValueDescriptionListConfigSubItem boundItem = (IValueDescriptionListConfigSubItem) configItem;
        // The raw cast fits the item to the panel's typed setConfiguration, which at this point
        // only stores it.
        panel.setConfiguration((IConfigSubItemList) boundItem);
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IValueDescriptionListConfigSubItem.class;
    }

    public class ValueDescriptionItemPanel extends AbstractCheckableItemPanel<ValueDescriptionListItem> implements IProjectRequestor {

        /**
         * Kept in a field because WeakListeners gives the element only a weak reference, so the
         * listener lives as long as this panel.
         */
        private final PropChgListener m_PropChgListener = new PropChgListener();
        private Project m_Project;
        private IConfigSubItemList<ValueDescriptionListItem> m_TempConfigItem;

        @Override
        public void setProject(Project project) {
            m_Project = project;
        }

        /**
         * Must run after setConfiguration: it forwards the stored item to the superclass and then
         * reads m_ConfigItem, relying on that call to fill it.
         */
        @PostConstruct
        public void injectionDone() {
            super.setConfiguration(m_TempConfigItem);
            final Element<List<ValueDescriptionListItem>> selectedElementsList = m_ConfigItem.getSelectedElementsList();
            selectedElementsList.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, selectedElementsList));
        }

        @Override
        public void setConfiguration(IConfigSubItemList<ValueDescriptionListItem> configItem) {
            m_TempConfigItem = configItem;
        }

        @Override
        public Node getRootNode() {
            // A null item list becomes an empty one, giving a tree with no leafs.
            final List<ValueDescriptionListItem> valueDescs = Optional.ofNullable(m_ConfigItem.getListItems()).orElseGet(Collections::emptyList);
            final Lookup lkp = m_Project != null ? m_Project.getLookup() : Lookup.getDefault();
            // The bridge always comes from the global lookup, even when a project lookup is used
            // for the other services.
            final IBridgeValueDescriptionToIValue bridge = Lookup.getDefault().lookup(IBridgeValueDescriptionToIValue.class);
            final IValueNameFormatterFactory fac = lkp.lookup(IValueNameFormatterFactory.class);

            final Comparator<IValue> iValueComp = lkp.lookup(IValueComparatorFactory.class).getDefault();
            final Comparator<ValueDescriptionData> comp = Comparator.comparing(ValueDescriptionData::getIValue, iValueComp);

            List<ValueDescriptionData> collect = valueDescs.stream().map(vd -> {
                // The empty Optional is passed as the second argument of every conversion; the
                // resulting IValue is the leaf's sort and naming key.
                IValue importByValueType = bridge.convert(vd.getValueDescription(), Optional.empty());
                return new ValueDescriptionData(importByValueType, vd, m_ConfigItem);
            }).collect(Collectors.toList());

            IValueTreeBuilder.Factory factory = Lookup.getDefault().lookup(IValueTreeBuilder.Factory.class);

            final IValueTreeBuilder<ValueDescriptionSubTree, ValueDescriptionData> builder = factory.createIValueTreeBuilder();

            builder.setLeafs(collect);
            builder.setSort(comp);
            builder.setIValueNameFormatterFactory(fac);
            builder.setIValueAccessor(ValueDescriptionData::getIValue);
            builder.setTreeLayoutName("Default");

            builder.setDomainLeafToLeafNode((ValueDescriptionData v) -> new ValueDescriptionNode(lkp, v));
            builder.setDomainTreeToNode((iValueSelectableParent, children) -> new ValueDescriptionSubTreeNode(iValueSelectableParent, children));
            builder.setDomainTreeCreator((iValueSelectableParent) -> new ValueDescriptionSubTree(iValueSelectableParent));

            return builder.build();
        }

        @Override
        protected Exception getLastException() {
            // Asserted only when assertions are enabled; returns null before a config item is set,
            // else the value of the item's last-exception element.
            assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";
            return m_ConfigItem == null ? null : m_ConfigItem.getLastException().getValue();
        }
    }
}

/*
 * Shows the device list of a configuration item as a checkable tree and adds selection and filter
 * controls around it. setConfiguration chooses the header layout from a system property: without
 * it only select-all and unselect-all buttons are added, with it a device-type combobox and a
 * footer label with the selected-device count are added too. getRootNode builds the tree from the
 * item's list entries sorted by device name, and doFiltering either uses the base text filter or
 * wraps the displayed root in a CombinedFilteredNode that joins text and device type. Combobox
 * actions re-run doFiltering and changes of the selected-elements list update the count label, so
 * setConfiguration with the toggle on must run before the first doFiltering.
 */
package de.telranix.pasw.configurationitems.ui.devices;

import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.ui.common.AbstractCheckableItemPanel;
import de.telranix.pasw.configurationitems.ui.devices.filter.CombinedFilteredNode;
import de.telranix.pasw.configurationitems.ui.devices.filter.ComboboxDeviceType;
import de.telranix.pasw.configurationitems.ui.devices.filter.DeviceType;
import de.telranix.pasw.project.value.tree.ICommonTreeBuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class DeviceSelectItemPanel extends AbstractCheckableItemPanel<DeviceInformationListItem> {

    /**
     * Name of the system property that switches the device-type filter on; only a value of "true",
     * in any case, enables it.
     */
    private static final String FEATURE_TOGGLE_DEVICE_TYPE_FILTER = "pasw-deviceselection-with-devicetype-filter";
    
    /**
     * Component name given to the count label so it can be found by name.
     */
    private static final String LABEL_SELECTED_DEVICES_COUNT = "LabelSelectedDevicesCount";
       
    private final DeviceTypeActionListener m_DeviceTypeActionListener = new DeviceTypeActionListener();
    
    /**
     * Kept in a field because WeakListeners holds the listener only weakly; this field keeps it
     * alive for as long as the panel lives.
     */
    private final PropertyChangeListener m_DeviceSelectionListener = new DeviceSelectionListener();
    
    /**
     * Set only when the device-type filter is active; read by DeviceSelectionListener to update
     * the count text.
     */
    private WeakReference<JLabel> m_WeakRefSelectionCounter = null;
    
    /**
     * Set only when the device-type filter is active; getSelectedDeviceType reads the current
     * selection through it.
     */
    private WeakReference<JComboBox<DeviceType>> m_WeakRefFilter = null;
    
    /**
     * Holds the last root built by getRootNode.
     */
    protected final AtomicReference<Node> m_RootNodeRef = new AtomicReference<> ();
    
    public DeviceSelectItemPanel(String[] propertyColumns) {
        super( propertyColumns );
    }

    @Override
    protected String getFirstColumnLabel() {
        // The column header stays empty until a configuration item has been set.
        return m_ConfigItem == null ?
                "" : //NOI18N
                Bundle.Outline_Devices_ColumnName();       
    }
    
    private boolean isDeviceTypeFilterToggleActive() {
        // The property is read again on every call, so setConfiguration and doFiltering each see
        // its current value; an unset property defaults to false.
        return Boolean.valueOf(System.getProperty(FEATURE_TOGGLE_DEVICE_TYPE_FILTER, Boolean.FALSE.toString()));
    }
    
    @Override
    public void setConfiguration(IConfigSubItemList<DeviceInformationListItem> configItem) {
        
        // The base setup runs first; the helpers below then add their components to the header and
        // footer.
        super.setConfiguration(configItem);
        if(isDeviceTypeFilterToggleActive()) {
        
            setConfigurationWithDeviceTypeFilter(configItem);
        }
        else {
        
            setConfigurationWithoutDeviceTypeFilter(configItem);
        }
    }
    
    private void setConfigurationWithoutDeviceTypeFilter ( IConfigSubItemList<DeviceInformationListItem> configItem ) {
        
        int selectionMode = configItem.getSelectionMode();
        // selection mode 2 allows selecting several devices
        if ( 2 == selectionMode ) {
            
            // The TRUE button checks and the FALSE button unchecks all devices; both fetch the
            // root through a supplier, so they act on whatever root is displayed at click time,
            // filtered wrapper included.
            this.addExtraComponentToHeader( Arrays.asList( new JComponent[] {
                
                new SelectAllToggleButton(Boolean.TRUE,() -> getDisplayedRootNode() ),
                new SelectAllToggleButton(Boolean.FALSE,() -> getDisplayedRootNode() )        
            }));
        }
    }
        
    private void setConfigurationWithDeviceTypeFilter ( IConfigSubItemList<DeviceInformationListItem> configItem ) {
        
        int selectionMode = configItem.getSelectionMode();
        
        // The combobox receives the full list of device items of the configuration.
        ComboboxDeviceType devTypeCombobox = new ComboboxDeviceType(configItem.getListItems());
        // selection mode 2 allows selecting several devices
        if ( 2 == selectionMode ) {
            
            SelectAllToggleButton selectAllButton = new SelectAllToggleButton(Boolean.TRUE,() -> getDisplayedRootNode());
            SelectAllToggleButton deselectAllButton = new SelectAllToggleButton(Boolean.FALSE,() -> getDisplayedRootNode());
            this.addExtraComponentToHeader( Arrays.asList( new JComponent[] {                
                selectAllButton, deselectAllButton, devTypeCombobox
            }));
        }
        else {
            
            // In any other selection mode only the device-type combobox is shown, without the
            // select-all buttons.
            this.addExtraComponentToHeader( Arrays.asList( new JComponent[] {                
                devTypeCombobox
            }));
        }
        
        // Every combobox action leads to doFiltering, so changing the device type re-filters the
        // tree at once.
        devTypeCombobox.addActionListener(this.m_DeviceTypeActionListener);
        this.m_WeakRefFilter = new WeakReference<>(devTypeCombobox);
        
        this.addSelectedDevicesCountStatusMessage(configItem);
    }
    
    private void addSelectedDevicesCountStatusMessage ( IConfigSubItemList<DeviceInformationListItem> configItem ) {
        
        // The initial text uses the current number of selected elements, e.g. three selected
        // devices put 3 into the message.
        JLabel deviceSelectionMessage = new JLabel( Bundle.Outline_Device_Select_Count((configItem.getSelectedElementsList().getValue().size())));
        deviceSelectionMessage.setName(LABEL_SELECTED_DEVICES_COUNT);
        
        this.addExtraComponentToFooter( Arrays.asList( new JComponent[] {                
            deviceSelectionMessage
        }));
     
        this.m_WeakRefSelectionCounter = new WeakReference<>(deviceSelectionMessage);
        
        // The weak wrapper keeps the selected-elements list from holding the panel in memory;
        // after the listener is collected, the wrapper removes itself from that list.
        configItem.getSelectedElementsList().addPropertyChangeListener(
                WeakListeners.propertyChange(this.m_DeviceSelectionListener, configItem.getSelectedElementsList()));
    }
      
    private static Comparator<DeviceSelectableData> getDeviceNameComparator() {
        
        Collator collator = Collator.getInstance(Locale.getDefault());
        // SECONDARY strength ignores case but not accents, so "dev" and "Dev" sort as equal while
        // "é" and "e" stay distinct.
        collator.setStrength(Collator.SECONDARY);
        
        return ( DeviceSelectableData data1, DeviceSelectableData data2 ) -> collator.compare(
                         getDeviceName(data1), getDeviceName(data2) );
    }
    
    private static String getDeviceName ( DeviceSelectableData data ) {
        
        return data.getListItem().getDeviceInformation().getName();
    }
    
    private DeviceType getSelectedDeviceType() {
               
        // Works only after setConfigurationWithDeviceTypeFilter has stored the combobox, since
        // m_WeakRefFilter is null until then.
        return (DeviceType) this.m_WeakRefFilter.get().getSelectedItem();
    }
    
    @Override
    public Node getRootNode() {
        
        // Without a configuration item the builder gets an empty leaf list, so the tree has only
        // its root.
        final List<DeviceInformationListItem> items = m_ConfigItem == null ? 
                Collections.EMPTY_LIST : m_ConfigItem.getListItems();

        final Stream<DeviceSelectableData> map = items.stream()
                .map( x -> new DeviceSelectableData(x,m_ConfigItem) );
        
        final List<DeviceSelectableData> collect = map
                .collect(Collectors.toList());
                
        // The tree builder factory is taken from the global Lookup, so an implementation must be
        // registered there.
        final ICommonTreeBuilder.Factory builderF =
                Lookup.getDefault().lookup(ICommonTreeBuilder.Factory.class);

        final ICommonTreeBuilder<String, DeviceSelectableData> builder =
                builderF.createTreeBuilder();

        builder.setLeafs(collect);
        builder.setSort(getDeviceNameComparator());
        builder.setDomainLeafToLeafNode(DeviceSelectableNode::new);
        // Each leaf's tree node domain is cast to String; that String is what the node factory
        // below receives as type and shows as display name.
        builder.setDomainTreeCreator( t -> (String)t.getTreeNodeDomain() );
        builder.setDomainTreeToNode( (type,ch) -> {                
                // Each inner node is a plain AbstractNode over the children the builder made for
                // it.
                final AbstractNode abstractNode = new AbstractNode( ch );
                abstractNode.setDisplayName(type); 
                return abstractNode;
        });
        
        final Node rootNode = builder.build();
        // The new root is stored before it is returned, so the reference always holds the last
        // built tree.
        this.m_RootNodeRef.set(rootNode);
        
        return rootNode;
    }
    
    @Override
    protected void doFiltering() {
       
        if( this.isDeviceTypeFilterToggleActive()) {
            doFilteringWithDeviceTypeFilter();
        }       
        else {
            // Without the toggle the base class's own text filtering is used.
            super.doFiltering();
        }
    }
    
    private void decorateRootContextCombinedFilter ( Node node ) {

        Logger.getLogger(DeviceSelectItemPanel.class.getName())
                .log(Level.FINEST, "!!! Node Instance to decorate: {0}", node.getClass().getName());

        // Both filter values are given as suppliers and read at filtering time, so later text
        // edits and combobox changes take effect without making a new wrapper.
        CombinedFilteredNode combinedFilteredNode = new CombinedFilteredNode(node, () -> getTextFilterContent(), () -> getSelectedDeviceType().getDevType());
        this.setDisplayedRootNode(combinedFilteredNode);
    }
    
    private void doFilteringWithDeviceTypeFilter() {
       
        // init the extra treeview root node filter, once
        final Node displayedRootNode = this.getDisplayedRootNode();
        // Wrapping happens only when the displayed root is not already a CombinedFilteredNode, so
        // repeated calls never nest wrappers.
        if ( !(displayedRootNode instanceof CombinedFilteredNode) ) {

            decorateRootContextCombinedFilter(
                    displayedRootNode);
        }
        // Read again because decorateRootContextCombinedFilter may just have replaced the
        // displayed root.
        final Node decoratedRootNode = this.getDisplayedRootNode();
        if (decoratedRootNode instanceof CombinedFilteredNode) {
            // refresh extra treeview root node filter, everytime
            ((CombinedFilteredNode) decoratedRootNode).refreshChildren();
            this.handleTreeExpand();
        }
    }
    
    private class DeviceTypeActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
                
            doFiltering();
        }       
    }
    
    private class DeviceSelectionListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            
            List<DeviceInformationListItem> selItems = 
                    m_ConfigItem.getSelectedElementsList().getValue();
            // The label always shows the size of the current selected-elements list, not a count
            // kept from the change event.
            m_WeakRefSelectionCounter.get().setText(Bundle.Outline_Device_Select_Count(selItems.size()));
        }       
    }    
}

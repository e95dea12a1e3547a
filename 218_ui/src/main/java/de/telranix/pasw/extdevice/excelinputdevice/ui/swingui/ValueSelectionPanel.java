/*
 * Provides a Swing panel in which the user picks the value for one sheet, either from a list of
 * existing values or by defining a value of their own on a second tab. The constructor reads the
 * sheet's current value to choose the starting state. A value tagged "devicedefined" opens the
 * user-defined tab, prefilled with its name and unit. Any other value is preselected in the
 * existing-values list. That list is built on a single synthetic device whose values service
 * offers a fixed set of values and types, and its editor comes from a matching
 * IConfigSubComponentFactory. Tab switches and changes to both value sources go to
 * ChangeListenerImpl, which recomputes getValue(), sets the hint text, and enables the OK button
 * only when a value is chosen that no other sheet already uses.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.swingui;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.ConfigurationItemValueList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import org.openide.util.Lookup;

public class ValueSelectionPanel extends javax.swing.JPanel {

    /**
     * This id is given to the synthetic device that buildGenericDevice creates.
     */
    private static final int GENERIC_DEVICE = -12345;

    /**
     * Looks up the accessor factory in the lookup of m_DeviceInformation's device, not the
     * synthetic device's, so that field must already be set when this is called. The supplier
     * always returns the given name. With assertions disabled, a missing factory fails with a
     * NullPointerException on the next line instead.
     */
    private ICalcModeAccessor getCalcModeAccessor(String userDefinedDeviceName) {
        ICalcModeAccessorFactory calcModeAccessorFactory = 
                this.m_DeviceInformation.getDevice().getLookup().lookup(ICalcModeAccessorFactory.class);
        
        assert calcModeAccessorFactory != null : "ICalcModeAccessorFactory needs to be within the device lookup!";
        
        return calcModeAccessorFactory.create(() -> userDefinedDeviceName );
    }

    /**
     * The ordinals match the tab indices: Existing is tab 0 and UserDefined is tab 1.
     * addComponents relies on this when it selects the starting tab.
     */
    private enum ValueMode {
        Existing, UserDefined,
    }
    /**
     * Values carrying this category tag are edited on the user-defined tab and are never
     * preselected in the existing list.
     */
    private static final Predicate<ITag> CAT_DEVICE_DEFINED = RelationService.hasTags(new ITag[]{TagBuilder.category("devicedefined")});
    /**
     * This holds the active tab's mode, and getValue reads it to decide which source supplies the
     * result.
     */
    private final Element<ValueMode> m_ValueMode;
    private final UserDefinedValuePanel m_UserDefinedValuePanel;
    /**
     * This holds the value selected in the existing-values list, or null when nothing is selected
     * there.
     */
    private final Element<IValue> m_ValueElement = new Element<>("IValue");
    private final ChangeListenerImpl m_ChangeListenerImpl;
    private final Collection<ISheetInfo> m_SheetInfos;
    /**
     * The sheet being edited, which isDuplicate skips by identity so that its own current value
     * does not count as a duplicate.
     */
    private final ISheetInfo m_SheetInfo;
    private final DeviceInformation m_DeviceInformation;

    /**
     * Creates new form ValueSelectionPanel
     */
    public ValueSelectionPanel(ISheetInfo sheetInfo, JButton okay, Collection<ISheetInfo> sheets, DeviceInformation deviceInformation) {
        // These fields are set before anything else because getCalcModeAccessor reads
        // m_DeviceInformation and the listeners read the sheet fields.
        this.m_SheetInfo = sheetInfo;
        this.m_ChangeListenerImpl = new ChangeListenerImpl(okay);
        this.m_SheetInfos = sheets;
        this.m_ValueMode = new Element<>("ValueMode");
        this.m_DeviceInformation = deviceInformation;

        Optional<IValue> optVal = sheetInfo.getValue();
        if (optVal.isPresent()) {
            IValue value = optVal.get();
            if (CAT_DEVICE_DEFINED.test(value)) {
               Optional<IDeviceTag> device = value.lookup(IDeviceTag.class);
               Optional<IDeviceValueTag> optGlbName = value.lookup(IDeviceValueTag.class);
               // A device-defined value must carry an IDeviceValueTag, since its name is the key
               // for the global-or-user lookup below.
               if(!optGlbName.isPresent()) {
                   throw new IllegalStateException("IDeviceValueTag not present!");
               }
               
               IDeviceValueTag glbName = optGlbName.get();
               
               // Without an IDeviceTag the Optional stays empty, and the user name falls back to
               // the value's own name.
               Optional<IUserValue> optUserValue = device.map(d -> 
                       ((IDeviceValueService)d.getDevice().getService(IDeviceValueService.class)).getGlobalOrUser(glbName.getName()));
               String userName = optUserValue.map(IUserValue::getUserName).orElse(value.getName());
               
               // The value must have a symbol, because an empty Optional throws
               // NoSuchElementException here.
               String unit = value.getSymbol().get();

               final ICalcModeAccessor calcModeAccessor = getCalcModeAccessor(userName);
                this.m_UserDefinedValuePanel = new UserDefinedValuePanel(userName, unit, calcModeAccessor);
                this.m_ValueMode.setValue(ValueMode.UserDefined);
                // The existing-values list never shows device-defined values, because init skips
                // them, so nothing is selected there.
                this.m_ValueElement.setValue(null);
            } else {
                this.m_UserDefinedValuePanel = new UserDefinedValuePanel();
                this.m_ValueMode.setValue(ValueMode.Existing);
                this.m_ValueElement.setValue(value);
            }
        } else {
            // With no value yet, the panel starts on the existing tab with no selection, so the
            // hint asks the user to choose a value and OK stays disabled.
            this.m_UserDefinedValuePanel = new UserDefinedValuePanel();
            this.m_ValueMode.setValue(ValueMode.Existing);
            this.m_ValueElement.setValue(null);
        }
        
        // Both value sources report to the same listener, so a change on either tab re-evaluates
        // the hint and the OK button.
        this.m_UserDefinedValuePanel.getValueElement().addPropertyChangeListener(this.m_ChangeListenerImpl);
        this.m_ValueElement.addPropertyChangeListener(this.m_ChangeListenerImpl);
        
        // This must run before addComponents, which adds tabs to tabContainer and triggers the
        // listener that writes lblHint.
        initComponents();
        
        this.addComponents();
    }

    private void addComponents() {

        checkEdt();

        ConfigurationItemValueList configurationValueTypes = createConfigItem();
        
        Element<List<IValueListItem>> selItems = configurationValueTypes.getSelectedElementsList();

        // This mirrors the list selection into m_ValueElement. Only the first selected item is
        // used, and an empty selection clears the element.
        PropertyChangeListener selVtListener = (PropertyChangeEvent evt) -> {
            List<IValueListItem> value = configurationValueTypes.getSelectedElementsList().getValue();
            if (value.isEmpty()) {
                m_ValueElement.setValue(null);
            } else {
                IValueListItem vtLi = value.get(0);
                IValue val = vtLi.getValue();
                m_ValueElement.setValue(val);

            }

        };

        selItems.addPropertyChangeListener(selVtListener);

        // getCustomEditor calls init, which sets the preselection after selVtListener is attached,
        // so the preselected value also passes through that listener.
        this.tabContainer.addTab(
            Bundle.Tab_ExistingValue(),
            this.getCustomEditor(configurationValueTypes));

        this.tabContainer.addTab(
            Bundle.Tab_UserDefined(),
            this.m_UserDefinedValuePanel);
	
	// Index 0 maps to Existing and any other index to UserDefined. The explicit refresh is needed
	// because switching tabs changes which source getValue reads without firing any value event.
	this.tabContainer.addChangeListener((ChangeEvent e) ->{ if(e.getSource() instanceof JTabbedPane){
		JTabbedPane pane= (JTabbedPane)e.getSource();
		if(pane.getSelectedIndex() == 0){
			this.m_ValueMode.setValue(ValueMode.Existing);
		} else{
			this.m_ValueMode.setValue(ValueMode.UserDefined);
		}
		this.m_ChangeListenerImpl.propertyChange(null);
	}});

        // The starting tab comes from ValueMode.ordinal(), so UserDefined (ordinal 1) opens the
        // second tab, and the tab listener above then sets the same mode again.
        tabContainer.setSelectedIndex(this.m_ValueMode.getValue().ordinal());

        // This refresh ensures the hint and the OK button match the initial state even when
        // selecting the starting tab fired no change event, such as when tab 0 was already
        // selected.
        this.m_ChangeListenerImpl.propertyChange(null);
    }

    /**
     * This check runs only when the JVM has assertions enabled.
     */
    private void checkEdt() {
        assert SwingUtilities.isEventDispatchThread() : "Must be EDT !!!!";
    }

    /**
     * Returns the value from the source of the active tab, and it may be null when that source has
     * none.
     */
    public IValue getValue() {
        IValue val;
        switch (this.m_ValueMode.getValue()) {
            case Existing:
                val = this.m_ValueElement.getValue();
                break;
            case UserDefined:
                val = this.m_UserDefinedValuePanel.getValueElement().getValue();
                break;
            default:
                throw new IllegalStateException("Unknown ValueMode");
        }
        return val;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        lblHint = new javax.swing.JLabel();
        tabContainer = new javax.swing.JTabbedPane();

        setLayout(new java.awt.BorderLayout());

        lblHint.setFont(lblHint.getFont().deriveFont(lblHint.getFont().getStyle() | java.awt.Font.BOLD));
        lblHint.setForeground(new java.awt.Color(255, 0, 0));
        lblHint.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        add(lblHint, java.awt.BorderLayout.SOUTH);
        add(tabContainer, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents


    /**
     * Preselects the current value before building the editor. The editor comes from the first
     * factory in the default Lookup whose target class is IValueListConfigSubItem or a subtype of
     * it. The method returns null when no such factory exists, and the result of createNew is cast
     * to JComponent.
     */
    public JComponent getCustomEditor(ConfigurationItemValueList configurationValueTypes) {
        this.init(configurationValueTypes, this.m_ValueElement.getValue());
        Collection<? extends IConfigSubComponentFactory> factories = Lookup.getDefault().lookupAll(IConfigSubComponentFactory.class);

        JComponent ret = (JComponent) factories.stream()
                .filter(input -> IValueListConfigSubItem.class.isAssignableFrom(input.getTargetClass()))
                .findFirst()
                .map(p -> p.createNew(configurationValueTypes))
                .orElse(null);
        return ret;
    }

    /**
     * Builds a device list containing only the synthetic device and a value list on top of it,
     * then selects that single device in the device list.
     */
    private ConfigurationItemValueList createConfigItem() {
        ArrayList<DeviceInformation> genericDevice = Lists.newArrayList(buildGenericDevice());

        ConfigurationItemDeviceList configurationItemDeviceList = new ConfigurationItemDeviceListImpl(genericDevice);
        ConfigurationItemValueList configurationValueTypes = new ConfigurationItemValueListImpl(configurationItemDeviceList);

        configurationItemDeviceList.getSelectedElementsList().setValue(Lists.newArrayList(
                new DeviceInformationListItem(genericDevice.get(0))));
        return configurationValueTypes;
    }

    /**
     * The selection holds at most one item. Null and device-defined values leave it empty, which
     * clears m_ValueElement through selVtListener.
     */
    private void init(ConfigurationItemValueList configurationItemVTypeList, IValue value) {
        Element<List<IValueListItem>> selectedElementsList = configurationItemVTypeList.getSelectedElementsList();
        List<IValueListItem> vtList = new ArrayList<>(1);

        if (value != null && !CAT_DEVICE_DEFINED.test(value)) {
            ValueListItem deviceInformationListItem = new ValueListItem(value);
            vtList.add(deviceInformationListItem);
        }
        selectedElementsList.setValue(vtList);
    }

    /**
     * The values service is injected into the stub device after it is attached to the
     * DeviceInformation. Its lookup is Lookup.EMPTY, so it offers no services from a lookup.
     */
    private static DeviceInformation buildGenericDevice() {
        DeviceInformation gd = new DeviceInformation(Lookup.EMPTY);
        gd.setDeviceId(GENERIC_DEVICE);
        gd.setConnectionString("None");

        AbstractDeviceImpl abstractDeviceImpl = new AbstractDeviceImpl(Lookup.EMPTY);
        gd.setDevice(abstractDeviceImpl);

        abstractDeviceImpl.injectService(IValuesService.class,
                new ValuesServiceImpl(abstractDeviceImpl));
        return gd;
    }

    /**
     * This stub device ignores listener registration and connection changes, reports no dependents
     * and no device information, and always returns its single "none" connection type.
     */
    private static class AbstractDeviceImpl extends AbstractDevice {
        private final IConnectionTypeNone m_ConnNone = new IConnectionTypeNone();

        public AbstractDeviceImpl(Lookup lookup) {
            super(lookup);
        }
        
        @Override
        public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener listener) {
        }

        @Override
        public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener listener) {
        }

        @Override
        public IConnectionType getConnectionType() {
            return m_ConnNone;
        }

        @Override
        public void setConnectionType(IConnectionType connectionType) {
        }

        @Override
        public List<IDevice> getDependingDevices() {
            return Collections.emptyList();
        }

        @Override
        public IDevice dependsOn() {
            return null;
        }

        @Override
        public IDeviceInformation getDeviceInformation() {
            return null;
        }

        @Override
        public Set<IConnectionTypeDescr> getConnectionTypes() {
            return Sets.newHashSet(ConnectionTypes.None);
        }

        /**
         * Whatever type is requested, the same none connection object is returned.
         */
        @Override
        public <A extends IConnectionType> A getConnectionType(IConnectionTypeDescr type) {
            return (A) m_ConnNone;
        }
        
        /**
         * This connection type always reports itself as connected and connectable, returns empty
         * strings for its connection strings and sort key, and makes every setter and listener
         * method a no-op.
         */
        class IConnectionTypeNone implements IConnectionType {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
            }

            @Override
            public String getSortKey(int index) {
                return "";
            }

            @Override
            public void close() throws IOException {
            }

            @Override
            public void setConnectionString(String connString) {
            }

            @Override
            public String getDisplayConnectionString() {
                return "";
            }

            @Override
            public String getConnectionString() {
                return "";
            }

            @Override
            public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
            }

            @Override
            public void removePropertyChangeListener(PropertyChangeListener listener) {
            }

            @Override
            public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
            }

            @Override
            public void addPropertyChangeListener(PropertyChangeListener listener) {
            }

            @Override
            public ConnectionState getConnectionState() {
                return ConnectionState.Connected;
            }

            @Override
            public boolean isConnectable() {
                return true;
            }

            @Override
            public ConnectionTypes getConnectionType() {
                return ConnectionTypes.None;
            }
        }
        
    }


    /**
     * Values service of the synthetic device: it offers the consumption and power values plus
     * effective current, effective voltage and frequency. The same static sets are shared by every
     * instance and returned directly.
     */
    public static class ValuesServiceImpl extends BaseService implements IValuesService {

        private static final Set<Values> VALUES = new HashSet<>();
        private static final Set<Types> TYPES = new HashSet<>();

        static {
            VALUES.addAll(Values.getConsumptionValues());
            VALUES.addAll(Values.getPowerValues());
            VALUES.add(Values.I_Effective);
            VALUES.add(Values.U_Effective);
            VALUES.add(Values.Frequency);

            // EnumSet.range includes both end points and follows the order in which the constants
            // are declared.
            TYPES.addAll(EnumSet.range(Types.L1, Types.L5));
            TYPES.addAll(EnumSet.of(Types.SUM13, Types.SUM14));
            // getTypes returns this one set for every value, whatever its argument.
            TYPES.addAll(EnumSet.range(Types.Input01, Types.Input20));
        }

        public ValuesServiceImpl(IDevice d) {
            super(d);
        }

        @Override
        public Set<Values> getValues() {
            return VALUES;
        }

        @Override
        public void closeService() {
            super.closeService();
        }

        @Override
        public Set<Types> getTypes(Values value) {
            return TYPES;
        }
    }

//<editor-fold defaultstate="collapsed" desc="Non Generated Code">
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lblHint;
    private javax.swing.JTabbedPane tabContainer;
    // End of variables declaration//GEN-END:variables

    private class ChangeListenerImpl implements PropertyChangeListener {

        /**
         * The button is held weakly, so this listener does not keep it reachable. Once it has been
         * collected, only the hint text is updated.
         */
        private final WeakReference<JButton> m_OkayButton;

        public ChangeListenerImpl(JButton okay) {
            this.m_OkayButton = new WeakReference<>(okay);
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            boolean enabled;

            checkEdt();

            IValue value = getValue();

            if (value == null) {
                String text = (m_ValueMode.getValue() == ValueMode.Existing)
                        ? Bundle.Hint_ChooseValue() : Bundle.Hint_DefineValue();
                lblHint.setText(text);
                enabled = false;
            } else {
                enabled = !isDuplicate(value);
                if (!enabled) {
                    lblHint.setText(Bundle.Hint_DuplicateValue());
                } else {
                    lblHint.setText("");
                }
            }

            JButton btn = this.m_OkayButton.get();
            if (btn != null) {
                btn.setEnabled(enabled);
            }
        }

        /**
         * Other sheets are skipped by identity and their values are compared with equals. For
         * example, if sheet B already holds value V and sheet A now picks V, this returns true and
         * OK stays disabled.
         */
        private boolean isDuplicate(IValue value) {
            Optional<IValue> findAny = m_SheetInfos.stream()
                    .filter(si -> si != m_SheetInfo)
                    .map(ISheetInfo::getValue)
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .filter(value::equals)
                    .findAny();
            
            return findAny.isPresent();
        }
    }

    private static class ConfigurationItemDeviceListImpl extends ConfigurationItemDeviceList {

        public ConfigurationItemDeviceListImpl(List<DeviceInformation> devices) {
            super(devices);
        }

        @Override
        public int getSelectionMode() {
            return 0;
        }
    }

    private static class ConfigurationItemValueListImpl extends ConfigurationItemValueList {

        public ConfigurationItemValueListImpl(IDeviceListConfigSubItem ciDevs) {
            super(ciDevs);
            // Selection in the value list is made mandatory, and it lists online values joined as
            // a union.
            this.setIsSelectionOptional(false);
            this.setValuesMode(EValuesMode.ONLINE, EJoinMode.UNION);
        }

        @Override
        public int getSelectionMode() {
            return 0;
        }
    }
    //</editor-fold>
}

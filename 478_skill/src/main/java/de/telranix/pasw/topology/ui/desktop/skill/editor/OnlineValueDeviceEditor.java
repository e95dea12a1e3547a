/*
 * Provides a property-sheet editor for picking one value from the devices of the nodes being
 * edited. attachEnv collects each node's IDeviceSkillController into m_DevSkill. It also refires
 * editor change events whenever one of those controllers reports a change. getAsText formats the
 * stored ValueGblWrap. getCustomEditor builds a device list from the project's filtered devices
 * plus a placeholder device and a value list bound to that device list, keeps the device selection
 * in step with the skills, and writes the first selected value back through setValue. The
 * placeholder device is a stub device whose values service returns what AllValuesService returns.
 */
package de.telranix.pasw.topology.ui.desktop.skill.editor;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.ConfigurationItemValueList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.telranix.pasw.configurationui.wizard.ConfigItemPanelFactory;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.IDeviceTrait;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.service.services.impl.AllValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.impl.skill.device.DeviceFilterMode;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.ui.desktop.skill.ValueGblWrap;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.nodes.AbstractNode;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

public class OnlineValueDeviceEditor extends PropertyEditorSupport implements ExPropertyEditor {


    /**
     * Device id of the placeholder device built by buildGenericDevice.
     */
    private static final int GENERIC_DEVICE = -12345;

    /**
     * Holds one controller per AbstractNode bean seen by attachEnv. The list is never cleared, so
     * a second attachEnv call appends the controllers again.
     */
    private final List<IDeviceSkillController> m_DevSkill = new ArrayList<>();
    private final Project m_Project;
    private final EValuesMode m_ValuesMode;
    private final EJoinMode m_JoinMode;
    /**
     * May be null, as the two-argument constructor passes it; it is handed unchanged to each
     * ConfigurationItemValueList.
     */
    private final Predicate<ITag> m_ValuesFilter;
    private final IValueNameFormatter m_ForValueType;
    private final IDeviceTagFactory m_DeviceTagFactory;
    /**
     * One instance is registered weakly on every skill; the editor holds it strongly, so those
     * registrations last as long as the editor does.
     */
    private final DeviceChangePropagator m_DeviceChangePropagator = new DeviceChangePropagator();
    private final MasterDataProvider m_DataProvider;
    private final DeviceFilterMode m_DevFilterMode;

    public OnlineValueDeviceEditor(final ITopology topo, final DeviceFilterMode devFilterMode) {
        // Defaults are no tag filter, online values and intersection join.
        this(topo, null, EValuesMode.ONLINE, EJoinMode.INTERSECTION, devFilterMode);
    }

    /**
     * Lookup.lookup returns null when nothing is registered, so the topology lookup must hold an
     * IValueNameFormatterFactory and a Project, or a NullPointerException is thrown.
     */
    public OnlineValueDeviceEditor(final ITopology topo, final Predicate<ITag> filter, final EValuesMode vMode, final EJoinMode jMode, final DeviceFilterMode devFilterMode) {
        m_DeviceTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);
        final IValueNameFormatterFactory formatFactory = topo.getLookup().lookup(IValueNameFormatterFactory.class);
        m_ForValueType = formatFactory.forValueType(Style.Short, Style.Short);
        m_Project = topo.getLookup().lookup(Project.class);
        m_DataProvider = m_Project.getLookup().lookup(MasterDataProvider.class);
        m_ValuesFilter = filter;
        m_ValuesMode = vMode;
        m_JoinMode = jMode;
        m_DevFilterMode = devFilterMode;
    }

    @Override
    public void attachEnv(final PropertyEnv env) {
        for (final Object object : env.getBeans()) {
            // Beans that are not AbstractNode are skipped; each node must carry an IItemController
            // whose lookup holds an IDeviceSkillController, since both are dereferenced without a
            // check.
            if (object instanceof AbstractNode) {
                final IItemController itemController = ((AbstractNode) object).getLookup().lookup(IItemController.class);
                final IDeviceSkillController devSkill = itemController.getLookup().lookup(IDeviceSkillController.class);
                m_DevSkill.add(devSkill);
                // When the skill fires, the propagator refires this editor's change so the
                // property sheet re-reads getAsText, whose text depends on the skill's device.
                devSkill.addPropertyChangeListener(WeakListeners.propertyChange(m_DeviceChangePropagator, devSkill));
            }
        }
    }

    /**
     * Prepares the value list as optional-selection in the editor's modes, preselecting the
     * current value or nothing.
     */
    private void init(ConfigurationItemValueList configurationItemVTypeList, ValueGblWrap value) {
        configurationItemVTypeList.setIsSelectionOptional(true);
        configurationItemVTypeList.setValuesMode(m_ValuesMode, m_JoinMode);

        Element<List<IValueListItem>> selectedElementsList = configurationItemVTypeList.getSelectedElementsList();

        final List<IValueListItem> vtList = new ArrayList<>(1);

        if (value != null) {
            ValueListItem deviceInformationListItem = new ValueListItem(value.getTarget());
            vtList.add(deviceInformationListItem);
        }

        // Sets a new list every time, so a null value clears any earlier selection rather than
        // leaving it.
        selectedElementsList.setValue(vtList);

    }


    @Override
    public String getAsText() {
        Object value = super.getValue();
        final String vtStr;
        if (value instanceof ValueGblWrap) {
            IValue iVal = ((ValueGblWrap) value).getTarget();

            // With several nodes their devices may differ, so no device is added to the value for
            // display.
            boolean exactOneDevice = m_DevSkill.size() == 1;
            if (exactOneDevice) {
                final DeviceInformation devInfo = m_DevSkill.get(0).getDevice();
                final Optional<IDeviceTag> optiValDev = iVal.lookup(IDeviceTag.class);
                final boolean iValNeedsADev = optiValDev.isEmpty();
                if (devInfo != null && iValNeedsADev) {
                    final IDevice dev = devInfo.getDevice();
                    if (dev != null) {
                        // Example: the value carries no device tag and the single skill has device
                        // D, so a copy tagged with D is formatted; the stored value itself stays
                        // untagged.
                        iVal = ValueBuilder.of(iVal).tagged(m_DeviceTagFactory.getInstance(dev)).build();
                    }
                }
            }
            vtStr = m_ForValueType.format(iVal);
        } else {
            // Reached for null and for any value that is not a ValueGblWrap.
            vtStr = "<null>";
        }

        return vtStr;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    /**
     * Asks a new DeviceListFilterManager on the project's device manager for the devices allowed
     * by m_DevFilterMode.
     */
    protected List<DeviceInformation> getFilteredDevices() {
        IDBDeviceManager dbManger = getProject().getLookup().lookup(IDBDeviceManager.class);
        final DeviceListFilterManager deviceListFilterManager = new DeviceListFilterManager(dbManger);
        return deviceListFilterManager.getFilteredDeviceList(m_DevFilterMode);
    }

    @Override
    public Component getCustomEditor() {



        final List<DeviceInformation> filteredDevices = getFilteredDevices();

        // A new placeholder is built for each custom editor and appended after the filtered
        // devices.
        DeviceInformation genericDevice = buildGenericDevice(m_Project);
        filteredDevices.add(genericDevice);
        ConfigurationItemDeviceList configurationItemDeviceList = new ConfigurationItemDeviceList(filteredDevices) {
            @Override
            public int getSelectionMode() {
                return 0;
            }
        };

        // Built on top of the device list, so its values come from the devices selected there.
        ConfigurationItemValueList configurationValueTypes = new ConfigurationItemValueList(configurationItemDeviceList, m_ValuesFilter) {
            @Override
            public int getSelectionMode() {
                return 0;
            }
        };

        // getValue is cast directly; null passes through, but any other non-ValueGblWrap value
        // throws ClassCastException.
        init(configurationValueTypes, (ValueGblWrap) getValue());

        // On a "devId" event, recomputes the device selection from all skills. Null devices are
        // dropped and duplicates collapse in the set. Example: skills with D1 and null select D1
        // only; if all are null, only the placeholder is selected. Only list items whose
        // DeviceInformation is in the set are chosen, so a skill device removed by the filter
        // stays unselected.
        final PropertyChangeListener devSkillListener = evt -> {
            if ("devId".equals(evt.getPropertyName())) {
                Set<DeviceInformation> allDependentDevices = m_DevSkill.stream().map(IDeviceSkillController::getDevice).filter(Objects::nonNull).collect(Collectors.toSet());
                if (allDependentDevices.isEmpty()) {
                    allDependentDevices.add(genericDevice);
                }
                List<DeviceInformationListItem> found = configurationItemDeviceList.getListItems().
                        stream().
                        filter(input -> allDependentDevices.contains(input.getDeviceInformation())).
                        collect(Collectors.toList());

                configurationItemDeviceList.getSelectedElementsList().setValue(found);
            }
        };
        //Select the devices of all skills now and again whenever a skill's device changes
        m_DevSkill.stream().map(devSkill -> {
            devSkillListener.propertyChange(new PropertyChangeEvent(devSkill, "devId", null, null));
            return devSkill;
        }).forEachOrdered(dSkill -> {
            dSkill.addPropertyChangeListener(WeakListeners.propertyChange(devSkillListener, dSkill));
        });


        final Element<List<IValueListItem>> selItems = configurationValueTypes.getSelectedElementsList();
        // Only the first selected item becomes the editor value; an empty selection sets null.
        // setValue makes PropertyEditorSupport notify the editor's listeners.
        final PropertyChangeListener selVtListener = evt -> {
            List<IValueListItem> value1 = configurationValueTypes.getSelectedElementsList().getValue();
            if (value1.isEmpty()) {
                setValue(null);
            } else {
                IValueListItem vtLi = value1.get(0);
                IValue valueType = vtLi.getValue();
                setValue(new ValueGblWrap(valueType));
            }
        };
        // Registered strongly on the element, so it lives as long as the value list does.
        selItems.addPropertyChangeListener(selVtListener);

        final JComponent ret = ConfigItemPanelFactory.createFor(configurationValueTypes, m_DataProvider);
        // The skill listeners are weak, so the panel holds the device listener for as long as it
        // lives.
        ret.putClientProperty(OnlineValueDeviceEditor.class, devSkillListener);


        return ConfigurationHolderPanel.wrap(ret);
    }

    //Placeholder device offering all values, used when no skill has a device
    private static DeviceInformation buildGenericDevice(Project project) {

        // The placeholder's lookup holds only the project.
        final DeviceInformation gd = new DeviceInformation(Lookups.fixed(project));
        gd.setDeviceId(GENERIC_DEVICE);
        gd.setConnectionString("None");
        AbstractDeviceImpl abstractDevImpl = new AbstractDeviceImpl(Lookup.EMPTY);
        gd.setDevice(abstractDevImpl);

        // Services are injected after the device is set on the DeviceInformation; the values
        // service answers with the full set from AllValuesService.
        abstractDevImpl.injectService(IValuesService.class, new AllValuesServiceProxy(abstractDevImpl));
        abstractDevImpl.injectService(ISupportedValuesService.class, new DummySupportedValuesService(abstractDevImpl));

        return gd;
    }

    protected Project getProject() {
        return m_Project;
    }

    /**
     * Stub device with no traits, one None connection type and no service caching. Its listener
     * methods ignore every registration, so it never reports changes.
     */
    private static class AbstractDeviceImpl extends AbstractDevice {
        public AbstractDeviceImpl(Lookup lookup) {
            super(lookup);
        }

        @Override
        public IDeviceInformation getDeviceInformation() {
            // Returns null instead of linking back to the DeviceInformation that holds this
            // device.
            return null;
        }

        @Override
        protected DeviceTraitSet deviceTraits() {
            return DeviceTraitSet.of(new IDeviceTrait[0]);
        }

        @Override
        protected List<IConnectionType> buildConnTypeList() {
            return List.of(new IConnectionTypeNone());
        }

        @Override
        protected boolean isCacheSupported(final Class<? extends IService> clazz) {
            return false;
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
            // The parent resolves the None type from the list that buildConnTypeList returns.
            return super.getConnectionType(ConnectionTypes.None);
        }

        @Override
        public void setConnectionType(IConnectionType connectionType) {
            //Null Operation for getConnectionType Default
        }

        @Override
        public List<IDevice> getDependingDevices() {
            return List.of();
        }

        @Override
        public IDevice dependsOn() {
            return null;
        }

        /**
         * Connection type that validates every setting, reports Connected and connectable, returns
         * empty strings and discards every write and listener.
         */
        private static class IConnectionTypeNone implements IConnectionType {

            public IConnectionTypeNone() {
            }

            @Override
            public boolean validateSettings(List<String> errList) {
                return true;
            }

            @Override
            public void commit() {

            }

            @Override
            public void assign(IConnectionType other) {

            }

            @Override
            public void propertyChange(PropertyChangeEvent evt) {

            }

            @Override
            public String getSortKey(int index) {
                return "";
            }

            @Override
            public void close() {

            }

            @Override
            public void setConnectionString(final String connString) { }

            @Override
            public String getDisplayConnectionString() {
                return "";
            }

            @Override
            public String getConnectionString() {
                return "";
            }

            @Override
            public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {

            }

            @Override
            public void removePropertyChangeListener(final PropertyChangeListener listener) {

            }

            @Override
            public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {

            }

            @Override
            public void addPropertyChangeListener(final PropertyChangeListener listener) {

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
     * Delegates getValues and getTypes to a private AllValuesService; closeService sets it to
     * null, so these calls must not follow closeService.
     */
    private static class AllValuesServiceProxy extends BaseService implements IValuesService {
        private AllValuesService m_AllValuesService = new AllValuesService();

        public AllValuesServiceProxy(final IDevice d) {
            super(d);
        }

        @Override
        public Set<Values> getValues() {
            return m_AllValuesService.getValues();
        }

        @Override
        public void closeService() {
            super.closeService();
            this.m_AllValuesService = null;
        }

        @Override
        public Set<Types> getTypes(final Values value) {
            return m_AllValuesService.getTypes(value);
        }
    }

    /**
     * Inner class so firePropertyChange reaches this editor's own listeners; the event's details
     * are dropped.
     */
    private class DeviceChangePropagator implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            firePropertyChange();
        }
    }
}

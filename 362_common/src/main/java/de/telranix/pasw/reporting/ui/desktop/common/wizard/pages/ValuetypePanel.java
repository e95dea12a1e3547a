/*
 * Lets the user pick value types from a ConfigurationItemValueList inside a NetBeans wizard, and
 * copies that choice to and from a report configuration for each device. readSettings converts
 * every list item into a device-bound legacy ValueType for each configured device and preselects
 * the items whose converted type is among that device's saved types. storeSettings works the other
 * way, replacing a device's stored types with the current selection bound to that device. The page
 * component is built on first request and cached. A weak property listener on the
 * selected-elements list relays selection changes to the wizard's change listeners, so the wizard
 * can re-check isValid.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.ConfigurationItemValueList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueListConfigSubItem;
import de.telranix.pasw.configurationui.wizard.ConfigItemPanelFactory;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * Panel for selecting a set of value types.
 *
 */
public class ValuetypePanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

    /**
     * Notifies wizard listeners; fired by the inner listener whenever the selected-elements list
     * changes.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Stays null until getComponentInt first runs, so a validate call before that passes a null
     * component to the exception.
     */
    private JComponent m_Page = null;
    /**
     * Kept in a field because it is registered only through a WeakListeners wrapper; without this
     * strong reference it could be garbage collected and selection changes would stop reaching the
     * wizard.
     */
    private final VTypesListPropChgListener m_vTypesListPrpChgListener = new VTypesListPropChgListener();
    private final ConfigurationItemValueList m_CfgItemValueTypes;
    private final WizardDescriptor m_WizardDescr;
    /**
     * Copied into the configuration item on every readSettings; isSelectionInvalid reads the
     * item's flag, not this field.
     */
    private final boolean m_IsSelectionOptional;
    /**
     * Resolved once from the global Lookup when the class loads; turns device-bound IValues back
     * into legacy ValueTypes.
     */
    private final static IBridgeIValueToLegacyValues TO_LEGACY_BRIDGE = Lookup.getDefault()
            .lookup(IBridgeIValueToLegacyValues.class);
    private final static IDeviceTagFactory IDEVICE_TAG_FACTORY
            = Lookup.getDefault().lookup(IDeviceTagFactory.class);
    /**
     * May be null, in which case the page is built without a master data provider.
     */
    private final Project m_Project;

    /**
     * @param project current project
     * @param cfgItemVt the configuration item to use
     * @param isSelectionOptional defines if is ok to have nothing selected
     */
    public ValuetypePanel(Project project, ConfigurationItemValueList cfgItemVt,
            WizardDescriptor wizDesc, boolean isSelectionOptional) {
        m_Project = project;
        m_CfgItemValueTypes = cfgItemVt;
        m_IsSelectionOptional = isSelectionOptional;
        m_WizardDescr = wizDesc;

        // - init listener
        Element<List<IValueListItem>> selItems = m_CfgItemValueTypes.getSelectedElementsList();
        // Registered through a weak wrapper so the selected-elements list does not keep this panel
        // alive.
        selItems.addPropertyChangeListener(
                WeakListeners.propertyChange(m_vTypesListPrpChgListener, selItems));
    }

    /**
     * @return the configuration item to be used
     */
    protected ConfigurationItemValueList getValueTypesCfgItem() {
        return m_CfgItemValueTypes;
    }

    @Override
    public void validate() throws WizardValidationException {

        if (isSelectionInvalid()) {
            final String text = "Error - Nothing selected!";
            // The same text is used as both the message and the localized message, which isValid
            // shows in the wizard.
            throw new WizardValidationException(m_Page, text,
                    text);
        }

    }

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    protected JComponent getComponentInt() {
        // Creates the page only once; later calls return the cached component, so the
        // configuration item is bound to a single page.
        if (m_Page == null) {
            if (m_Project != null) {
                // If the project's lookup holds no MasterDataProvider, the factory receives a null
                // provider.
                IDataProvider dataPro = (IDataProvider) m_Project.getLookup().lookup(MasterDataProvider.class);
                m_Page = ConfigItemPanelFactory.createFor(m_CfgItemValueTypes, IValueListConfigSubItem.class,
                        dataPro);
            } else {
                m_Page = ConfigItemPanelFactory.createFor(m_CfgItemValueTypes, IValueListConfigSubItem.class);
            }

        }
        return m_Page;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Produces the legacy type of a value as seen on one device: a value that already carries a
     * device tag is checked against the device by ValueConverter, and an untagged value is tagged
     * with that device's tag. The result is empty when the check or the legacy conversion yields
     * nothing.
     */
    private Optional<ValueType> bindToDevice(IValue vt, DeviceInformation devInfo) {
        // - set device tag
        IDeviceTag idevTagFactory = IDEVICE_TAG_FACTORY.getInstance(devInfo.getDevice());
        // - check if select has an idevicetag
        Optional<IDeviceTag> optDevTag = vt.lookup(IDeviceTag.class);
        Optional<IValue> preRet;
        if (optDevTag.isPresent()) {
            preRet = ValueConverter.checkIfTagMatchesDevice(optDevTag, devInfo, vt);
        } else {
            preRet = Optional.of(ValueBuilder.of(vt).tagged(idevTagFactory).build());
        }
        return preRet.flatMap(TO_LEGACY_BRIDGE::getValueType);
    }

    @Override
    public void readSettings(IReportConfiguration settings) {
        List<IValueListItem> allValues = m_CfgItemValueTypes.getListItems();
        // Collects matches across all devices as a union without duplicates; for example, if
        // device A saved {X} and device B saved {Y}, the items that bind to X on A or to Y on B
        // are all selected, each once.
        Set<IValueListItem> vListSet = new HashSet<>(1);
        // Devices with no saved types under the values key add nothing, and a null list of items
        // leaves the selection empty.
        for (DeviceInformation devInfo : settings.getDevices()) {
            List<ValueType> savedValues = settings.getValueTypes(devInfo, getValuesKey());
            if (savedValues != null && !savedValues.isEmpty()) {
                if (allValues != null) {
                    if (savedValues != null && !savedValues.isEmpty()) {
                        List<IValueListItem> listItemsPerDev = allValues.stream()
                                .filter(vListItem -> {
                                    Optional<ValueType> bindToDevice = bindToDevice(vListItem.getValue(), devInfo);
                                    ValueType transformed = bindToDevice.orElse(null);
                                    // An item that cannot be bound to this device never matches.
                                    boolean ret = transformed == null ? false : savedValues.contains(transformed);
                                    if (ret) {
                                        Logger.getLogger(ValuetypePanel.class.getName()).log(Level.FINE,
                                                "Tree has {0}, but found {1} in values load list ",
                                                new Object[]{transformed, savedValues.toString()});
                                    }
                                    return ret;
                                })
                                .collect(Collectors.toList());
                        vListSet.addAll(listItemsPerDev);
                    }
                }
            }
        }
        // - set the optionality
        m_CfgItemValueTypes.setIsSelectionOptional(m_IsSelectionOptional);
        // - set the selection of value types
        m_CfgItemValueTypes.getSelectedElementsList()
                .setValue(new ArrayList<>(vListSet));
    }

    @Override
    public void storeSettings(IReportConfiguration settings) {
        // The selection is read once and reused for every device.
        Set<IValue> selectedValueTypes = new HashSet<>(m_CfgItemValueTypes.getSelectedValues());
        Set<DeviceInformation> devices = new HashSet<>(settings.getDevices());
        devices.stream().forEach(devInfo -> {
            // Read without the values key, whereas readSettings reads under it.
            Set<ValueType> storedValueTypes = new HashSet<>(settings.getValueTypes(devInfo));
            // - check if there is a difference between stored and selected
            boolean toUpdate = !storedValueTypes.equals(selectedValueTypes);
            if (toUpdate) {
                // - remove stored, no matter of property values
                storedValueTypes.stream().forEach(vt -> {
                    // In selection mode 0, old types are removed under the values key; in any
                    // other mode they are removed without a key.
                    if (m_CfgItemValueTypes.getSelectionMode() == 0) {
                        settings.removeValueType(devInfo, vt, getValuesKey());
                    } else {
                        settings.removeValueType(devInfo, vt);
                    }
                });
                // - save global
                selectedValueTypes.stream().forEach(v -> {
                    // Each selected value is bound separately to the current device; values that
                    // cannot be bound are skipped without logging.
                    Optional<ValueType> bindToDevice = bindToDevice(v, devInfo);
                    if (bindToDevice.isPresent()) {
                        ValueType get = bindToDevice.get();
                        // The name is cleared before converting back to an IValue, so the
                        // comparison below depends on the device-value tags alone.
                        get.setName("");
                        IValue toIValue = ValueConverter.toIValue(get);
                        // only accept global types
                        if (toIValue.lookup(IDeviceValueTag.class)
                                .equals(v.lookup(IDeviceValueTag.class))) {
                            // Stored under the same key that readSettings reads, with the
                            // subclass-defined property value.
                            settings.putInt(devInfo, bindToDevice.get(), getValuesKey(), getPropertyValue());
                        } else {
                            Logger.getLogger(ValuetypePanel.class.getName()).log(Level.FINE,
                                    "Dropping global since it does not exist for this device {0} for {1}",
                                    new Object[]{v.lookup(IDeviceValueTag.class)
                                            .map(IDeviceValueTag::getName).orElse("??"), devInfo});
                        }
                    }
                });
            }

        });
    }

    /**
     * Checks if selection is invalid.
     *
     * @return true if none or no value types are selected and selection is not
     * optional
     */
    protected boolean isSelectionInvalid() {
        // A null list counts the same as an empty one.
        List<IValue> selVDescs = m_CfgItemValueTypes.getSelectedValues();
        return !m_CfgItemValueTypes.isSelectionOptional()
                && (selVDescs == null || selVDescs.isEmpty());
    }

    /**
     * Returns the key name of the value/property pair to be used. See
     * {@link #getPropertyValue()}
     *
     * @return the key
     */
    protected String getValuesKey() {
        // readSettings and storeSettings both use this key; subclasses can override it to keep
        // their selections apart from this panel's.
        return "ValueTypeSettings";
    }

    /**
     * Returns the integer value to be used as a property value. See
     * {@link #getValuesKey()}
     *
     * @return the value for a property
     */
    protected int getPropertyValue() {
        // Passed to putInt as the value stored with each selected type.
        return 0;
    }

    @Override
    public boolean isValid() {
        // Never throws: it runs validate, clears the wizard's error message when validation passes
        // and shows the exception message when it fails.
        boolean result = false;
        try {
            validate();
            result = true;

            //- ok, better get rid of message
            if (m_WizardDescr != null) {
                m_WizardDescr.putProperty("WizardPanel_errorMessage", null); // NOI18N
            }
        } catch (WizardValidationException ex) {
            Logger.getLogger(ValuetypePanel.class.getName()).log(Level.FINE, "validation failed", ex);
            if (m_WizardDescr != null) {
                m_WizardDescr.putProperty("WizardPanel_errorMessage", ex.getLocalizedMessage()); // NOI18N
            }
        }

        return result;
    }

    @Override
    public void addChangeListener(ChangeListener lstr) {
        m_ChangeSupport.addChangeListener(lstr);
    }

    @Override
    public void removeChangeListener(ChangeListener lstr) {
        m_ChangeSupport.removeChangeListener(lstr);
    }

    /**
     * Ignores the event's contents; any property change on the selected list becomes a plain
     * change notification.
     */
    class VTypesListPropChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            //- relay change notification
            m_ChangeSupport.fireChange();
        }

    }

}

/*
 * Holds the BACnet settings of a UMG96RM device as named configuration elements, checks their
 * ranges and the list of published values, and loads or saves them through
 * BacnetConfigToolsUMG96RME over Modbus. Most elements share one listener that re-runs the
 * matching check whenever a value changes. The BACnet name and description are disabled copies of
 * the identity's name and description, kept current by weakly registered listeners. Value items
 * are added and removed by replacing the whole unmodifiable list, and the list is capped at the
 * tool's maximum size.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.TooManyBacnetValuesException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseBacnetExtConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.BacnetConfigItemListTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.BacnetConfigItemTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.itemfactory.BacnetItemFactory;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.rme.bacnet.BacnetConfigToolsUMG96RME;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.openide.util.WeakListeners;

public class BacnetConfiguration extends BaseBacnetExtConfig implements IConfigUMG96RM {

    /**
     * Private Klasse, welche Änderungen an der BACnet Konfiguration verfolgen
     * kann
     */
    private static class PropChgBacnetConfig implements PropertyChangeListener {

        private final BacnetConfiguration m_BacnetConfig;

        private PropChgBacnetConfig(BacnetConfiguration bacnetConfig) {
            m_BacnetConfig = bacnetConfig;
        }

        /**
         * Failure and enabled notifications are skipped, so only value changes trigger a recheck.
         * A change to the value list rechecks the list; a change to any other registered element
         * rechecks the four numeric settings, even when the element that changed, such as the
         * location or foreign device IP, has no numeric check.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().endsWith(":Failure") || evt.getPropertyName().endsWith(":Enabled")) {
                return;
            }
            if (evt.getPropertyName().startsWith("BacnetValueTypes")) {
                m_BacnetConfig.checkValueList(m_BacnetConfig);
            } else {
                m_BacnetConfig.checkInstanceValues(m_BacnetConfig);
            }
        }
    }

    /**
     * Private Klasse, welche Änderungen an den BACnet Daten des Geräts
     * verfolgen kann
     */
    private class PropChngLstnrImpl implements PropertyChangeListener {

        //Element aus den Device - Daten
        private final Element<String> m_SourceEle;
        //Element aus den BACnet - Daten
        private final Element<String> m_DestEle;

        private PropChngLstnrImpl(Element<String> sourceEle, Element<String> destEle) {
            m_SourceEle = sourceEle;
            m_DestEle = destEle;
        }

        /**
         * Copies the source into the mirror on every event whose name does not end in ":Failure",
         * including ":Enabled" events.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (!evt.getPropertyName().endsWith(":Failure") || evt.getPropertyName().endsWith(":Enabled")) {
                BacnetConfiguration.this.copyContentNameElement(m_SourceEle, m_DestEle);
            }
        }
    }

    /**
     * Largest accepted BACnet instance number, 4194303, used as the upper bound in
     * checkInstanceValues.
     */
    private static final int MAXVALUE_INSTANCE = 0x3fffff;    //Maximal erlaubte Instanznummer

    private final Element<String> m_BacnetName;
    private final Element<String> m_BacnetDescr;
    private final Element<String> m_BacnetLocation;
    private final Element<Integer> m_BacnetInst;
    private final Element<IPAddress> m_ForeignDevIP;
    private final Element<Integer> m_ForeignDevPort;
    private final Element<Integer> m_BNPort;
    private final Element<Integer> m_BNSendIAmTime;
    private final Element<List<Element<IBacnetItem>>> m_BacnetRecords;

    private final IDevice m_Device;
    //Starke Referenzen, da die Listener nur schwach registriert werden
    private final PropChngLstnrImpl m_PropChngLstnrDevName;
    private final PropChngLstnrImpl m_PropChngLstnrDevDescr;

    private final PropChgBacnetConfig m_PropChgBNConfig;

    /**
     * The shared listener must exist before addElement runs, since each element registers it. Name
     * and description are created separately and never get that listener, so changes to them
     * trigger no validation.
     */
    public BacnetConfiguration(IConfiguration config, IDevice device) {
        this.m_Device = device;

        m_PropChgBNConfig = new PropChgBacnetConfig(this);

        m_BacnetInst = addElement("BacnetInstance", m_PropChgBNConfig);
        m_BacnetLocation = addElement("BacnetLocation", m_PropChgBNConfig);
        m_ForeignDevIP = addElement("BacnetForeignDevRegIP", m_PropChgBNConfig);
        m_ForeignDevPort = addElement("BacnetForeignDevRegPort", m_PropChgBNConfig);
        m_BNPort = addElement("BacnetPort", m_PropChgBNConfig);
        m_BNSendIAmTime = addElement("BacnetIAmTime", m_PropChgBNConfig);
        m_BacnetRecords = addElement("BacnetValueTypes", m_PropChgBNConfig);

        //BACnet - Name und Descr spiegeln Name und Beschreibung aus der Identity
        IIdentity identity = config.getConfigurationItem(IIdentity.class);
        m_BacnetName = new Element("BacnetName");
        m_PropChngLstnrDevName = addMirrorElement(identity.getName(), m_BacnetName);
        m_BacnetDescr = new Element("BacnetDescription");
        m_PropChngLstnrDevDescr = addMirrorElement(identity.getDescription(), m_BacnetDescr);
    }

    /**
     * The element type T is inferred from the field the result is assigned to. The element is
     * registered with the base class so that commit, assign and similar operations cover it.
     */
    private <T> Element<T> addElement(String eleName, PropChgBacnetConfig propChgBNConfig) {
        Element<T> ele = new Element<T>(eleName);
        ele.addPropertyChangeListener(propChgBNConfig);
        this.putElement(ele);
        return ele;
    }

    /**
     * Disables the mirror and copies the current source contents before listening for changes. The
     * listener is added through WeakListeners, so it stops updating once the returned object is
     * unreachable; the caller must keep that reference in a field.
     */
    private PropChngLstnrImpl addMirrorElement(Element<String> srcEle, Element<String> mirrorEle) {
        mirrorEle.setEnabled(false);
        copyContentNameElement(srcEle, mirrorEle);
        PropChngLstnrImpl result = new PropChngLstnrImpl(srcEle, mirrorEle);
        srcEle.addPropertyChangeListener(WeakListeners.propertyChange(result, srcEle));
        this.putElement(mirrorEle);
        return result;
    }

    /**
     * Reports false because the BACnet name and description are mirrored from the identity rather
     * than held separately.
     */
    protected boolean hasOwnDeviceName() {
        return false;
    }

    protected boolean hasOwnDeviceDescription() {
        return false;
    }

    /**
     * Uses &= rather than && so both checks always run and both set or clear their failure markers
     * even when the first one fails.
     */
    @Override
    public boolean validate() {
        boolean result = checkInstanceValues(this);
        result &= checkValueList(this);
        return result;
    }

    /**
     * Checks the instance against 0..4194303, the I-Am interval against 0..Integer.MAX_VALUE
     * seconds, and both ports against 0..65535. Each check runs regardless of earlier results, so
     * every invalid element gets its own failure marker.
     */
    private boolean checkInstanceValues(IBacnetExtConfig bnCfg) {
        // Fehler in der Instance Nummer
        boolean result = checkElement(bnCfg.getBacnetInstance(), 0, MAXVALUE_INSTANCE, "");

        //Fehler in der Zeit
        result &= checkElement(bnCfg.getBacnetSentIAmTime(), 0, Integer.MAX_VALUE, Bundle.BacnetConfig_UMG96RME_UnitSeconds());

        //Fehler im Port der Foreign Device Registrierung
        result &= checkElement(bnCfg.getBacnetForeignDevRegPort(), 0, 0xFFFF, "");

        //Fehler im BACnet Port
        result &= checkElement(bnCfg.getBacnetPort(), 0, 0xFFFF, "");

        return result;
    }

    /**
     * A missing list element or a null list counts as valid. Each item first gets a value type
     * check, then a name length check against the tool's maximum; only items passing both have
     * their failure cleared. Example: with item A valid and item B's name too long, A is reset, B
     * and the list element are marked, and false is returned.
     */
    private boolean checkValueList(IBacnetExtConfig bnCfg) {
        boolean result = true;
        Element<List<Element<IBacnetItem>>> valueListEle = bnCfg.getBacnetValues();
        List<Element<IBacnetItem>> valueList = valueListEle == null ? null : valueListEle.getValue();

        if (valueList != null) {
            for (Element<IBacnetItem> bnValueEle : valueList) {
                IBacnetItem bnValue = bnValueEle.getValue();
                if (!checkValueType(bnValueEle)) {
                    result = false;
                } else if (bnValue.getBacnetName().length() > BacnetConfigToolsUMG96RME.getMaxLengthBacnetValuename()) {
                    String errMsg = Bundle.BacnetConfig_UMG96RME_BacnetValueNameTooLong();
                    bnValueEle.setFailure(true, errMsg);
                    result = false;
                    continue;
                } else {
                    bnValueEle.resetFailure();
                }
            }
        }

        //Gesamtstate für Liste setzen
        if (!result && valueListEle != null) {
            valueListEle.setFailure(true, Bundle.BacnetConfig_UMG96RME_ErrorInValueList());
        } else if (valueListEle != null) {
            valueListEle.resetFailure();
        }
        return result;
    }

    /**
     * Only items whose value class is ValueType are checked; all others pass. A ValueType fails
     * when it is null or the RME module's value spec helper has no Modbus address for it. An
     * existing failure message is kept rather than overwritten. A passing item is not reset here;
     * checkValueList does that.
     */
    private boolean checkValueType(Element<IBacnetItem> bnValueEle) {
        final IBacnetItem bnValue = bnValueEle.getValue();
        if (ValueType.class.isAssignableFrom(bnValue.getValueClass())) {
            ValueType vType = (ValueType) bnValue.getValue();
            if ((vType == null) || (getValueSpecHelper().findModbusAddress(vType) == null)) {
                //Fehlerstate setzen
                if (!bnValueEle.hasFailure()) {
                    String errMsg = Bundle.BacnetConfig_UMG96RME_InvalidValueType();
                    bnValueEle.setFailure(true, errMsg);
                }
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Bounds are inclusive. A null value gives the "no value" message. An out-of-range value gives
     * the range text plus its bounds, for example instance 5000000 yields "... (0...4194303)",
     * with the unit appended to both bounds when one is given.
     */
    private boolean checkElement(Element<Integer> ele, int minValue, int maxValue, String valueUnit) {
        boolean result = true;
        if (ele.getValue() == null) {
            String errtext = Bundle.Configuration_NoValueSpecified();
            result &= false;
            ele.setFailure(true, errtext);
        } else if (ele.getValue() < minValue || ele.getValue() > maxValue) {
            String errtext = Bundle.Configuration_ValueOutOfRange();
            errtext = String.format("%s (%d%s...%d%s)", errtext, minValue, valueUnit, maxValue, valueUnit);
            result &= false;
            ele.setFailure(true, errtext);
        } else {
            ele.resetFailure();
        }
        return result;
    }

    /**
     * 0xBAC0 is 47808, the standard BACnet/IP UDP port, used for both ports. Name and description
     * get no defaults because they follow the identity. The empty list gives commit and the add
     * and remove methods a non-null list to work on.
     */
    @Override
    public void setDefaults() {
        getBacnetInstance().setDefaultValue(108);
        getBacnetLocation().setDefaultValue("Sample Device Location");
        getBacnetForeignDevRegIP().setDefaultValue(IPAddress.createIPAddress(new short[]{0, 0, 0, 0}));
        getBacnetForeignDevRegPort().setDefaultValue(0xBAC0);
        getBacnetPort().setDefaultValue(0xBAC0);
        getBacnetSentIAmTime().setDefaultValue(0);
        getBacnetValues().setDefaultValue(Collections.<Element<IBacnetItem>>emptyList());
    }

    /**
     * Commits each item element inside the value list before the base class commits the registered
     * elements. Expects the list value to be non-null, as setDefaults ensures.
     */
    @Override
    public void commit() {
        for (Element<IBacnetItem> valueEle : getBacnetValues().getValue()) {
            valueEle.commit();
        }
        super.commit();
    }

    /**
     * After the base assignment, the other item's value list is copied with
     * BacnetConfigItemListTools and stored as an unmodifiable list, or as an empty list when the
     * other has none. The list is then rechecked so failure markers match the new entries. Items
     * that are not IBacnetExtConfig only get the base assignment.
     */
    @Override
    public void assign(IConfigurationItem otherItem) {
        super.assign(otherItem);
        if (otherItem instanceof IBacnetExtConfig) {
            Element<List<Element<IBacnetItem>>> otherValueListEle = ((IBacnetExtConfig) otherItem).getBacnetValues();
            List<Element<IBacnetItem>> bacnetValueList;
            if (otherValueListEle != null) {
                List<Element<IBacnetItem>> bacnetValues = BacnetConfigItemListTools.copyValueList(otherValueListEle.getValue());
                bacnetValueList = Collections.unmodifiableList(bacnetValues);
            } else {
                bacnetValueList = Collections.emptyList();
            }
            getBacnetValues().setValue(bacnetValueList);
            checkValueList(this);
        }
    }

    /**
     * Returns null: this configuration supplies no hint text.
     */
    public String getBacnetConfigHint() {
        return null;
    }

    public Element<String> getBacnetName() {
        return m_BacnetName;
    }

    public Element<String> getBacnetDescr() {
        return m_BacnetDescr;
    }

    @Override
    public Element<Integer> getBacnetInstance() {
        return m_BacnetInst;
    }

    @Override
    public Element<String> getBacnetLocation() {
        return m_BacnetLocation;
    }

    @Override
    public Element<IPAddress> getBacnetForeignDevRegIP() {
        return m_ForeignDevIP;
    }

    @Override
    public Element<Integer> getBacnetForeignDevRegPort() {
        return m_ForeignDevPort;
    }

    @Override
    public Element<Integer> getBacnetPort() {
        return m_BNPort;
    }

    @Override
    public Element<Integer> getBacnetSentIAmTime() {
        return m_BNSendIAmTime;
    }

    /**
     * Returns null: no element exists for this setting, so callers must handle null.
     */
    public Element<Boolean> getBacnetSetBacnameInstance() {
        return null;
    }

    /**
     * Builds the item for vType and ignores it silently if findBacnetValue already finds an equal
     * entry. Throws only when a new entry would exceed the maximum count.
     */
    public void addValueType(ValueType vType) throws TooManyBacnetValuesException {
        IBacnetItem newItem = BacnetItemFactory.createBacnetItem(vType);

        //Testen, ob schon vorhanden
        Element<IBacnetItem> oldValue = findBacnetValue(newItem);
        if (oldValue == null) {
            //nur dann in die Liste einfügen, wenn noch nicht vorhanden
            addValueTypeIntern(newItem);
        }
    }

    /**
     * Copy-on-write: the stored list is unmodifiable, so a copy is extended and set as the new
     * value, replacing the list as a whole. The size check runs before any copy is made, so a
     * rejected add leaves the list untouched.
     */
    private void addValueTypeIntern(IBacnetItem newBacnetItem) throws TooManyBacnetValuesException {
        List<Element<IBacnetItem>> oldBacnetValues = m_BacnetRecords.getValue();

        checkValuesNumberBeforeAdd(oldBacnetValues);

        List<Element<IBacnetItem>> newEleList = BacnetConfigItemListTools.copyValueList(oldBacnetValues);

        Element<IBacnetItem> newValueEle = BacnetConfigItemTools.createBacnetValueEle(newBacnetItem);
        newValueEle.setValue(newBacnetItem);

        newEleList.add(newValueEle);
        m_BacnetRecords.setValue(Collections.unmodifiableList(newEleList));
    }

    /**
     * Throws once the list already holds the maximum number of entries, so the list never grows
     * past it. A null list counts as empty. The English text is meant for logging; the display
     * text comes from the localized bundle.
     */
    private void checkValuesNumberBeforeAdd(List<Element<IBacnetItem>> bacnetValues) throws TooManyBacnetValuesException {
        if (bacnetValues != null && bacnetValues.size() >= BacnetConfigToolsUMG96RME.getMaxBacnetValues()) {
            String logMsg = String.format("Maximal number of values exceeded (Allowed : %d)", BacnetConfigToolsUMG96RME.getMaxBacnetValues());
            String displayMsg = String.format("%s : %d", Bundle.BacnetConfig_UMG96RME_ExceedValuesNumber(), BacnetConfigToolsUMG96RME.getMaxBacnetValues());
            throw new TooManyBacnetValuesException(logMsg, displayMsg);
        }
    }

    @Override
    public Element<List<Element<IBacnetItem>>> getBacnetValues() {
        return m_BacnetRecords;
    }

    /**
     * An index at or beyond the current size leaves the entries unchanged, but the list is still
     * replaced by a fresh unmodifiable copy.
     */
    public void remove(int index) {
        List<Element<IBacnetItem>> bacnetValues = m_BacnetRecords.getValue();
        List<Element<IBacnetItem>> newEleList = BacnetConfigItemListTools.copyValueList(bacnetValues);
        if (index < newEleList.size()) {
            newEleList.remove(index);
        }
        m_BacnetRecords.setValue(Collections.unmodifiableList(newEleList));
    }

    /**
     * For each measured value the device's values service reports, collects its types minus the
     * forbidden ones. Values left with no type are omitted. The EnumMap iterates in enum order.
     * The service is closed in finally even if a lookup throws.
     */
    public Map<Values, Set<Types>> getAvailValueTypes() {
        Map<Values, Set<Types>> result = new EnumMap<>(Values.class);
        IValuesService valService = m_Device.getService(IValuesService.class);
        try {
            Set<ValueType> forbiddenVTypes = BacnetConfigToolsUMG96RME.getForbiddenVTypes();
            for (Values value : valService.getValues()) {
                Set<Types> types = EnumSet.noneOf(Types.class);
                for (Types type : valService.getTypes(value)) {
                    ValueType vType = ValueType.valueOf(value, type);
                    //Verbotene Wertetypen auslassen
                    if (!forbiddenVTypes.contains(vType)) {
                        types.add(type);
                    }
                }
                if (!types.isEmpty()) {
                    result.put(value, types);
                }
            }
        } finally {
            valService.closeService();
        }
        return result;
    }

    /**
     * After the tool reads the data into this object, validate refreshes every failure marker for
     * the loaded values; its result is not used here. The task then advances by one step.
     */
    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        BacnetConfigToolsUMG96RME.loadConfig(this, m_Device, modbusService, inbuffer);
        validate();
        taskBar.progress();
    }

    /**
     * Writes using the device given at construction; the device argument is not used.
     */
    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        BacnetConfigToolsUMG96RME.saveConfig(this, m_Device, modbusService, outbuffer);
        taskBar.progress();
    }

    /**
     * Copies the default, the initial value and the current value in that order.
     */
    private void copyContentNameElement(Element<String> sourceEle, Element<String> destEle) {
        destEle.setDefaultValue(sourceEle.getDefaultValue());
        destEle.setInitialValue(sourceEle.getInitialValue());
        destEle.setValue(sourceEle.getValue());
    }

    /**
     * Combines the same nine elements that equals compares, so equal objects get equal hashes. The
     * device and the listeners are left out of both.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 59 * hash + Objects.hashCode(this.m_BacnetName);
        hash = 59 * hash + Objects.hashCode(this.m_BacnetDescr);
        hash = 59 * hash + Objects.hashCode(this.m_BacnetLocation);
        hash = 59 * hash + Objects.hashCode(this.m_BacnetInst);
        hash = 59 * hash + Objects.hashCode(this.m_ForeignDevIP);
        hash = 59 * hash + Objects.hashCode(this.m_ForeignDevPort);
        hash = 59 * hash + Objects.hashCode(this.m_BNPort);
        hash = 59 * hash + Objects.hashCode(this.m_BNSendIAmTime);
        hash = 59 * hash + Objects.hashCode(this.m_BacnetRecords);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BacnetConfiguration other = (BacnetConfiguration) obj;
        boolean result = Objects.equals(this.getBacnetName(), other.getBacnetName());
        result &= Objects.equals(this.getBacnetDescr(), other.getBacnetDescr());
        result &= Objects.equals(this.getBacnetLocation(), other.getBacnetLocation());
        result &= Objects.equals(this.getBacnetInstance(), other.getBacnetInstance());
        result &= Objects.equals(this.getBacnetForeignDevRegIP(), other.getBacnetForeignDevRegIP());
        result &= Objects.equals(this.getBacnetForeignDevRegPort(), other.getBacnetForeignDevRegPort());
        result &= Objects.equals(this.getBacnetPort(), other.getBacnetPort());
        result &= Objects.equals(this.getBacnetSentIAmTime(), other.getBacnetSentIAmTime());
        result &= Objects.equals(this.getBacnetValues(), other.getBacnetValues());
        return result;
    }

    /**
     * Value specs always come from the RME module, which checkValueType uses to find Modbus
     * addresses.
     */
    private IValueSpecHelper getValueSpecHelper() {
        return getModuleHelper().getValueSpecHelper();
    }

    private IModuleHelper getModuleHelper() {
        return Modules.MODULE_RME.getModuleHelper();
    }

}

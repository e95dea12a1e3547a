/*
 * Configuration item for the drag indicator, built from three Elements: interval length, sync mode
 * and boundary time. The elements are registered with the item and validated against fixed ranges
 * or against the helper's set of sync modes. They are exchanged with the device over Modbus and
 * with an IConfigWriter/IConfigReader. Device access uses three consecutive registers starting at
 * 206 and only happens when the firmware release is at least MINVERSION_FWRELEASE. A listener on
 * the sync mode enables the boundary time only for external synchronisation, and one
 * ValidationListener is shared by all three elements.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96rm.configuration.dragindicator.ISyncModeHelper;
import de.telranix.pasw.device.umg96rm.configuration.tools.ValidationListener;
import de.telranix.pasw.device.umg96rm.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg96rm.deviceinfo.DeviceInfoHolder;
import de.telranix.pasw.device.umg96rm.modbus.configuration.IConfigUMG96RMModbus;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RMBase;
import de.telranix.pasw.tasks.Task;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Drag indicator configuration item.
 */
public abstract class BaseDragIndicatorConfig
        extends AbstractConfigurationItem
        implements IDragIndicatorConfig, IConfigUMG96RMBase, IConfigUMG96RMModbus {

    /**
     * Version FWRelease_DragIndicator = 0x01, 0x28 => 0x128 => 296 => 2.97.
     */
    private static final int MINVERSION_FWRELEASE = 0x128; // 296
    /**
     * Used only for the firmware hint text.
     */
    private static final float MINVERSION_FWRELEASE_DISPLAY = 2.97f;

    private static final String PROPNAME_BOUNDARYTIME = "BoundaryTime";
    private static final String PROPNAME_SYNCMODE = "SyncMode";
    private static final String PROPNAME_LENGTH_INTERVAL = "IntervalLength";

    /**
     * Allowed interval length in seconds, checked by validatePeriodLength for both edited values
     * and values read from the device.
     */
    private static final int MIN_LENGTH_INTERVAL = 300; // 5 Minutes.
    private static final int MAX_LENGTH_INTERVAL = 3600; // 60 Minutes.
    private static final int DEFAULT_INTERVAL = 900; // 15 Minutes.

    /**
     * Boundary time limits in seconds, used in the same way by validateBoundaryTime.
     */
    private static final int MIN_BOUNDARYTIME = 1; // 1 second.
    private static final int MAX_BOUNDARYTIME = 20; // 20 seconds.
    private static final int DEFAULT_BOUNDARYTIME = 10; // 10 seconds.

    /**
     * Supplies the selectable sync modes, their default, and the mapping between modes, device
     * register indices and saved ID strings.
     */
    private final ISyncModeHelper m_SyncModeHelper;

    private final Element<Integer> m_PeriodLength;
    private final Element<IInOutChannelIndex> m_SyncMode;
    private final Element<Integer> m_BoundaryTime;

    /**
     * Create instance of BaseDragIndicatorConfig configuration.
     */
    public BaseDragIndicatorConfig(ISyncModeHelper syncModeHelper) {

        m_SyncModeHelper = syncModeHelper;

        // Each Element is registered with putElement so the base configuration item manages it
        // together with the others.
        m_PeriodLength = new Element(PROPNAME_LENGTH_INTERVAL);
        putElement(m_PeriodLength);

        m_SyncMode = new Element(PROPNAME_SYNCMODE);
        putElement(m_SyncMode);

        m_BoundaryTime = new Element(PROPNAME_BOUNDARYTIME);
        putElement(m_BoundaryTime);

        // Listeners are attached only after all elements exist, because the sync mode listener
        // changes the boundary time element's enabled state.
        m_SyncMode.addPropertyChangeListener(new SyncModeLstnr());

        final ValidationListener validationLstnr = new ValidationListener(this);
        m_PeriodLength.addPropertyChangeListener(validationLstnr);
        m_SyncMode.addPropertyChangeListener(validationLstnr);
        m_BoundaryTime.addPropertyChangeListener(validationLstnr);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Configuration_DragIndicator();
    }

    @Override
    public void setDefaults() {

        this.getPeriodLength().setDefaultValue(DEFAULT_INTERVAL);
        this.getSyncMode().setDefaultValue(m_SyncModeHelper.getSyncModeDefault());
        this.getBoundaryTime().setDefaultValue(DEFAULT_BOUNDARYTIME);
    }

    @Override
    public boolean validate() {
        boolean result;

        // Uses &= instead of && so all three validators still run after one of them fails.
        result = validatePeriodLength(this);
        result &= validateSyncMode(this);
        result &= validateBoundaryTime(this);

        return result;
    }

    private boolean validatePeriodLength(IDragIndicatorConfig dragIndicatorConfig) {
        return CheckTools.validateIntegerRange(dragIndicatorConfig.getPeriodLength(),
                MIN_LENGTH_INTERVAL, MAX_LENGTH_INTERVAL, Bundle.Device_Configuration_TimeUnitSecond());
    }

    private boolean validateSyncMode(IDragIndicatorConfig dragIndicatorConfig) {
        return CheckTools.validateOneFromSet(dragIndicatorConfig.getSyncMode(),
                dragIndicatorConfig.getSyncModeSelection());
    }

    private boolean validateBoundaryTime(IDragIndicatorConfig dragIndicatorConfig) {
        return CheckTools.validateIntegerRange(dragIndicatorConfig.getBoundaryTime(),
                MIN_BOUNDARYTIME, MAX_BOUNDARYTIME, Bundle.Device_Configuration_TimeUnitSecond());
    }

    @Override
    public Optional<String> getOverallHint() {
        // Formats the firmware version with two decimals in the default locale, for example 2.97.
        String hintText = Bundle.Configuration_RequiredFirmware(
                String.format("%.2f", MINVERSION_FWRELEASE_DISPLAY));
        return Optional.of(hintText);
    }

    @Override
    public Element<Integer> getPeriodLength() {
        return m_PeriodLength;
    }

    @Override
    public String getPeriodLengthUnit() {
        return Bundle.Device_Configuration_TimeUnitSecond();
    }

    @Override
    public Element<IInOutChannelIndex> getSyncMode() {
        return m_SyncMode;
    }

    @Override
    public Set<IInOutChannelIndex> getSyncModeSelection() {
        return m_SyncModeHelper.getSyncModeSelection();
    }

    @Override
    public Element<Integer> getBoundaryTime() {
        return m_BoundaryTime;
    }

    @Override
    public String getBoundaryTimeUnit() {
        return Bundle.Device_Configuration_TimeUnitSecond();
    }

    @Override
    public String getSaveID() {
        return "DragIndicatorConfig";
    }

    @Override
    public void loadConfig(DeviceInfoHolder deviceInfoHolder, IModbusService modbusService, ByteBuffer inbuffer,
            de.telranix.pasw.tasks.Task taskBar) throws IOException {
        // With older firmware nothing is read, and the elements keep whatever values they already
        // had.
        if (deviceInfoHolder.getFWRelease() >= MINVERSION_FWRELEASE) {

            inbuffer.clear();
            // Reads three 16-bit registers starting at 206: interval length, boundary time and
            // sync mode index. Each is read as unsigned with & 0xffff; for example, raw 0xFFFF
            // gives 65535, which fails the range check.
            inbuffer.limit(6);
            modbusService.readData((short) 206, inbuffer, null);

            this.getPeriodLength().setInitialValue(inbuffer.getShort() & 0xffff);
            // Each value read is validated immediately and replaced by its default when out of
            // range.
            if (!validatePeriodLength(this)) {
                this.getPeriodLength().initWithDefault();
            }
            this.getBoundaryTime().setInitialValue(inbuffer.getShort() & 0xffff);
            if (!validateBoundaryTime(this)) {
                this.getBoundaryTime().initWithDefault();
            }

            int synchIndex = inbuffer.getShort() & 0xffff;
            // An index the helper cannot map gives null, and validation then decides whether the
            // default is used.
            this.getSyncMode().setInitialValue(m_SyncModeHelper.getSyncModeByIndex(synchIndex).orElse(null));
            if (!validateSyncMode(this)) {
                this.getSyncMode().initWithDefault();
            }
        }
    }

    @Override
    public void saveConfig(DeviceInfoHolder deviceInfoHolder, IModbusService modbusService, ByteBuffer outbuffer,
            de.telranix.pasw.tasks.Task taskBar) throws IOException {
        if (deviceInfoHolder.getFWRelease() >= MINVERSION_FWRELEASE) {

            outbuffer.clear();
            // Values are written in the same order loadConfig reads them, and shortValue keeps the
            // low 16 bits. The validated ranges all fit, so 3600 is sent as 3600.
            outbuffer.putShort(getPeriodLength().getValue().shortValue());
            outbuffer.putShort(getBoundaryTime().getValue().shortValue());

            // A sync mode that has no register index is sent as 0.
            Integer synchIndex = m_SyncModeHelper.getIndexForSyncMode(this.getSyncMode().getValue()).orElse(0);
            outbuffer.putShort(synchIndex.shortValue());

            // flip bounds the buffer to the six bytes just written.
            outbuffer.flip();
            modbusService.sendData((short) 206, outbuffer, null);
        }
    }

    //save and load:
    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveIntegerElement(this.getSaveID(), this.getPeriodLength());
        // A null sync mode is not written. On loading, the missing key yields the null default
        // string that is passed to the helper.
        if (this.getSyncMode().getValue() != null) {
            writer.saveString(this.getSaveID(), this.getSyncMode().getName(),
                    this.getSyncMode().getValue().getIDString());
        }
        writer.saveIntegerElement(this.getSaveID(), this.getBoundaryTime());
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Elements are loaded in the same order they are saved, and the sync mode is restored from
        // its ID string.
        reader.loadIntegerElement(this.getSaveID(), this.getPeriodLength());

        String loadString = reader.loadString(this.getSaveID(), this.getSyncMode().getName(),
                (String) null);
        IInOutChannelIndex syncMode = m_SyncModeHelper.getSyncModeByID(loadString).orElse(null);
        this.getSyncMode().setValue(syncMode);

        reader.loadIntegerElement(this.getSaveID(), this.getBoundaryTime());
    }

    /**
     * Set enabled property of boundary time element
     */
    private void onSyncModeChange() {
        // The boundary time is editable only while the selected mode is an external sync.
        boolean isExternalSync = m_SyncModeHelper.isSyncExternal(this.getSyncMode().getValue());
        this.getBoundaryTime().setEnabled(isExternalSync);
    }

    /**
     * Property change listener for SyncMode setting
     */
    private class SyncModeLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Events whose property name ends in :Failure, :Enabled or :HintText are metadata
            // changes and are ignored. Any other name counts as a change of the setting.
            if (isSettingChangeEvt(evt.getPropertyName())) {
                onSyncModeChange();
            }
        }

        private boolean isSettingChangeEvt(String evtPropName) {
            return !evtPropName.endsWith(":Failure")
                    && !evtPropName.endsWith(":Enabled")
                    && !evtPropName.endsWith(":HintText");
        }
    }

}

/*
 * Builds the human-readable text for device alarm details shown in the GUI. The constructor takes
 * the value name formatter factory and the device manager from the project's lookup, and each call
 * reuses them. For value-type alarms, formatAbstractDeviceAlarmDetails first resolves the real
 * value type through getValueTypeSafe, which asks the device's value service for user-defined and
 * global values. It then attaches the device, converts the result to an IValue for name and number
 * formatting, and fills a localized Bundle template. Device error alarms and all other details use
 * shorter templates, and every result is trimmed.
 */
package de.telranix.pasw.alarm.common;

import de.telranix.pasw.alarm.api.alarmdetails.AbstractDeviceAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.DeviceErrorAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.UniversalAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.ValueDescriptionAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.ValueTypeAlarmDetails;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class AlarmDetailsHelper {

    /**
     * Maps the numeric device id stored in alarm details to DeviceInformation. getDevice,
     * getDeviceNameSafe and getValueTypeSafe all go through it.
     */
    private final IDBDeviceManager m_DBDevMgr;
    private final IValueNameFormatterFactory m_ValueNameFormatter;
    private final Project m_Project;

    /**
     * Both collaborators come from the given project's lookup, so an instance serves one project
     * only; the name formatter factory is checked by an assert, the device manager is not checked.
     */
    public AlarmDetailsHelper(Project p) {
        this.m_Project = p;
        this.m_ValueNameFormatter = p.getLookup().lookup(IValueNameFormatterFactory.class);
        assert this.m_ValueNameFormatter != null: "impl for IValueNameFormatterFactory needed";
        this.m_DBDevMgr = p.getLookup().lookup(IDBDeviceManager.class);
    }

    /**
     *
     * @param alarmProjectDetails alarmProjectDetails to get a human readable
     * string
     * @return a human readable string with all important informations contained
     * in alarmProjectDetails
     */
    public String formatAbstractDeviceAlarmDetails(AbstractDeviceAlarmDetails alarmProjectDetails) {
        return formatAbstractDeviceAlarmDetails(alarmProjectDetails, null);
    }

    /**
     * This method helps generating a visual {@link String} for gui to represent {@code alarmProjectDetails}
     * @param alarmProjectDetails the detail for which a screen friendly formatted String will be generated
     * @param deviceName the device name which should be used
     * @return string for gui to represent alarmProjectDetails
     */
    public String formatAbstractDeviceAlarmDetails(AbstractDeviceAlarmDetails alarmProjectDetails, String deviceName) {
        // A given name is wrapped in brackets, so "Pump1" becomes "[Pump1]"; null leaves the
        // template slot empty, and the trim at the end removes any leftover spaces at the edges.
        String devNameOrInfo = (deviceName != null) ? String.format("[%s]", deviceName) : "";
        String ret;
        if (alarmProjectDetails instanceof ValueTypeAlarmDetails valueTypeDetails) {
            // A fresh value type is built from value and type (the alarm's own ones when
            // getValueTypeSafe returns null), so the device content set next goes onto this copy
            // and not onto the object getValueTypeSafe returned.
            ValueType safeVt = getValueTypeSafe(valueTypeDetails);
            ValueType vt = copy(safeVt != null ? safeVt : getValueTypeFromValueTypeAlarmDetails(valueTypeDetails));

            // Attaches the alarm's device when it is known, so the IValue imported below carries
            // the device tag the name formatter uses.
            DeviceInformation devInfo = getDevice(alarmProjectDetails);
            if (devInfo != null) {
                vt.replaceContent(IDevice.class, new IDevice[]{devInfo.getDevice()});
            }

            IBridgeValueTypeToIValue bridge = getIBridgeValueTypeToIValue();
            assert bridge != null: "impl for IBridgeValueTypeToIValue needed";
            IValue iValWithDevTag = bridge.importByValueType(vt);
            IDeviceTagFactory deviceTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);
            if (devInfo != null) {
                deviceTagFactory.getInstance(devInfo.getDevice());
            }
            // A new formatter is taken from the factory on each call; its output is the value name
            // placed first in the value-type templates.
            IValueNameFormatter formatter = m_ValueNameFormatter.forValueType(Style.Long, Style.Short);
            String safeVtName = formatter.format(iValWithDevTag);
            String cause = valueTypeDetails.getCause();
            long startNS = valueTypeDetails.getStart();
            long endNS = valueTypeDetails.getEnd();
            // A zero timestamp means unset: a missing start prints as empty text, while a missing
            // end prints the localized "open" text, so an alarm with no end shows as still
            // running.
            String startStr = (startNS != 0) ? DateScaleEnum.Minute.formatRemainigValue(startNS) : "";
            String endStr = (endNS != 0) ? DateScaleEnum.Minute.formatRemainigValue(endNS) : Bundle.AlarmDetails_Open();
            float actual = valueTypeDetails.getActual();
            String timebase;
            if (alarmProjectDetails instanceof ValueDescriptionAlarmDetails valueDescDetails) {

                // Only description alarms carry a time base; a time base of 5 gives "(5" followed
                // by the short seconds unit and ")", while other value-type alarms leave the slot
                // empty.
                timebase = String.format("(%s%s)", String.valueOf(valueDescDetails.getTimeBase()), Bundle.AlarmDetails_ShortUnitForTimebaseInSeconds());
            } else {
                timebase = "";
            }
            // A NaN actual value selects the second template, which has one argument fewer because
            // there is no measured value to print.
            if (Float.isNaN(actual)) {
                ret = String.format(Bundle.AlarmDetails_ValueTypeAlarmDetails2(), safeVtName, timebase, devNameOrInfo, cause, startStr, endStr);

            } else {
                // Otherwise the float format is taken from the format context of the imported
                // value, so the number is printed the way that value is normally formatted.
                IValueFormatContextProvider valueFormatContextProvider = m_Project.getLookup().lookup(IValueFormatContextProvider.class);
                IFormatContext forValue = valueFormatContextProvider.forValue(iValWithDevTag);
                IFloatFormatFactory lookup1 = Lookup.getDefault().lookup(IFloatFormatFactory.class);
                IFloatFormat forContext = lookup1.forContext(forValue);
                ret = String.format(Bundle.AlarmDetails_ValueTypeAlarmDetails(), safeVtName, timebase, devNameOrInfo, cause, forContext.format(actual), startStr, endStr);
            }

        } else if (alarmProjectDetails instanceof DeviceErrorAlarmDetails devErrorDetails) {
            ret = String.format(Bundle.AlarmDetails_DeviceErrorAlarmDetails(), devNameOrInfo, devErrorDetails.getCause());

        } else {
            // Any other detail type falls through to here, and so does null, since instanceof is
            // false for null; only the device name is filled in.
            ret = String.format(Bundle.AlarmDetails_Unknown(), devNameOrInfo);
        }

        return ret.trim();
    }

    private static IBridgeValueTypeToIValue getIBridgeValueTypeToIValue() {
        return Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
    }

    /**
     *
     * @param universalAlarmDetails alarmProjectDetails to get a human readable
     * string
     * @return a human readable string with all important informations contained
     * in universalAlarmDetails
     */
    public String formatUniversalAlarmDetails(UniversalAlarmDetails universalAlarmDetails) {
        // String.valueOf turns a null cause into the text "null" instead of throwing.
        String ret = String.valueOf(universalAlarmDetails.getCause());
        return ret.trim();
    }

    /**
     * When the id is not known, the fallback text embeds the raw id, so id 7 gives "-Unkown dev
     * id7-".
     */
    public String getDeviceNameSafe(AbstractDeviceAlarmDetails valueTypeDe) {
        DeviceInformation device = getDevice(valueTypeDe);
        return (device != null) ? device.getDisplayName() : "-Unkown dev id" + valueTypeDe.getDevice() + "-";
    }

    public DeviceInformation getDevice(AbstractDeviceAlarmDetails valueTypeDe) {
        // The stored device id is cast down to int before the lookup.
        return m_DBDevMgr.getDevice((int) valueTypeDe.getDevice());
    }

    /**
     * User-defined and global values in an alarm only point to a register number, so their real
     * value type is read from the device's value service. Every other value type is returned as
     * decoded. The method returns null if the register holds no value, or if a
     * NullPointerException or IllegalArgumentException occurs, for example when the device id is
     * unknown; such errors are logged only at FINE level.
     */
    public ValueType getValueTypeSafe(ValueTypeAlarmDetails valueTypeDetails) {
        try {
            ValueType valueType = getValueTypeFromValueTypeAlarmDetails(valueTypeDetails);
            ValueType result;
            if (Values.isUserDefinedOrGlobalValue(valueType.getValue())) {
                DeviceInformation device = this.getDevice(valueTypeDetails);
                IDeviceValueService devValService = device.getDevice().getService(IDeviceValueService.class);
                try {
                    IUserValue userVal;
                    // Global and user values use separate register spaces, so the same number is
                    // looked up with a different service call.
                    if (Values.GlobalValue.equals(valueType.getValue())) {
                        userVal = devValService.getGlobalValue(valueType.getRegisterNumber());
                    } else {
                        userVal = devValService.getUserValue(valueType.getRegisterNumber());
                    }
                    result = userVal != null ? userVal.getValueType() : null;
                } finally {
                    // The service is closed even when the lookup throws, and the null check avoids
                    // a second exception when the device has no value service.
                    if (devValService != null) {
                        devValService.closeService();
                    }
                }
            } else {
                result = valueType;
            }

            return result;
        } catch (NullPointerException | IllegalArgumentException ex) {
            Logger.getLogger(AlarmDetailsHelper.class.getName()).log(Level.FINE, "Error getting valueType (only for ui so is not a tragedy)", ex);
            return null;
        }
    }

    /**
     * Decodes the raw value and type codes stored in the alarm into a ValueType; getValueTypeSafe
     * catches any IllegalArgumentException thrown here.
     */
    private ValueType getValueTypeFromValueTypeAlarmDetails(ValueTypeAlarmDetails valueTypeDetails) {
        return ValueType.valueOfNonCaching(Values.valueOf(valueTypeDetails.getValue()), Types.valueOfFixed(valueTypeDetails.getType()));
    }

    /**
     * Rebuilds a non-caching instance from value and type, so content replaced on the copy is not
     * written back into the instance that was passed in.
     */
    private ValueType copy(ValueType valueTypeSafe) {
        return ValueType.valueOfNonCaching(valueTypeSafe.getValue(), valueTypeSafe.getType());
    }

}

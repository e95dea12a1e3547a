package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.TimeMode;

/**
 * Binds to ObjectType 203. All twelve children are Mandatory; the first ten are properties, and
 * DateTime and ZoneValid are data variables.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=203")
public interface TimeType extends BaseObjectType {

    /**
     * DateFormat, DateString, DateTimeFormat, DateTimeString, TimeFormat and TimeString are all
     * plain String values. No format is enforced by their type.
     */
    public static final String DATE_FORMAT = "DateFormat";
    public static final String DATE_STRING = "DateString";
    public static final String DATE_TIME_FORMAT = "DateTimeFormat";
    public static final String DATE_TIME_STRING = "DateTimeString";
    /**
     * Mode is typed TimeMode.
     */
    public static final String MODE = "Mode";
    /**
     * NtpServers and Zones are array-valued: getters return String[], and setters replace the
     * whole array. In OPC UA a null array and an empty array are distinct values, so keep them
     * apart.
     */
    public static final String NTP_SERVERS = "NtpServers";
    public static final String TIME_FORMAT = "TimeFormat";
    public static final String TIME_STRING = "TimeString";
    /**
     * Zone is a single String and Zones is a String[]. Nothing in this interface ties the two
     * together, and ZoneValid is a separate Boolean variable.
     */
    public static final String ZONE = "Zone";
    public static final String ZONES = "Zones";
    /**
     * DateTime uses the OPC UA DateTime type, counted in 100-nanosecond ticks from its own epoch.
     * Convert it explicitly rather than treating it as epoch milliseconds.
     */
    public static final String DATE_TIME = "DateTime";
    /**
     * ZoneValid is a boxed Boolean, so unboxing a null value throws NullPointerException.
     */
    public static final String ZONE_VALID = "ZoneValid";

    /**
     * Get 'DateFormat' node.
     * @return the node
     */
    @Mandatory
    UaProperty getDateFormatNode();

    /**
     * Get the value of the {@link #getDateFormatNode()} value node.
     * @return the value, of type {@link String}
     */
    @Mandatory
    String getDateFormat();

    /**
     * Set the value of the {@link #getDateFormatNode()} value node
     * @param dateFormat the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setDateFormat(String dateFormat) throws StatusException;

    /**
     * Get 'DateString' node.
     * @return the node
     */
    @Mandatory
    UaProperty getDateStringNode();

    /**
     * Get the value of the {@link #getDateStringNode()} value node.
     * @return the value, of type {@link String}
     */
    @Mandatory
    String getDateString();

    /**
     * Set the value of the {@link #getDateStringNode()} value node
     * @param dateString the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setDateString(String dateString) throws StatusException;

    /**
     * Get 'DateTimeFormat' node.
     * @return the node
     */
    @Mandatory
    UaProperty getDateTimeFormatNode();

    /**
     * Get the value of the {@link #getDateTimeFormatNode()} value node.
     * @return the value, of type {@link String}
     */
    @Mandatory
    String getDateTimeFormat();

    /**
     * Set the value of the {@link #getDateTimeFormatNode()} value node
     * @param dateTimeFormat the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setDateTimeFormat(String dateTimeFormat) throws StatusException;

    /**
     * Get 'DateTimeString' node.
     * @return the node
     */
    @Mandatory
    UaProperty getDateTimeStringNode();

    /**
     * Get the value of the {@link #getDateTimeStringNode()} value node.
     * @return the value, of type {@link String}
     */
    @Mandatory
    String getDateTimeString();

    /**
     * Set the value of the {@link #getDateTimeStringNode()} value node
     * @param dateTimeString the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setDateTimeString(String dateTimeString) throws StatusException;

    /**
     * Get 'Mode' node.
     * @return the node
     */
    @Mandatory
    UaProperty getModeNode();

    /**
     * Get the value of the {@link #getModeNode()} value node.
     * @return the value, of type {@link TimeMode}
     */
    @Mandatory
    TimeMode getMode();

    /**
     * Set the value of the {@link #getModeNode()} value node
     * @param mode the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setMode(TimeMode mode) throws StatusException;

    /**
     * Get 'NtpServers' node.
     * @return the node
     */
    @Mandatory
    UaProperty getNtpServersNode();

    /**
     * Get the value of the {@link #getNtpServersNode()} value node.
     * @return the value, of type {@link String}
     */
    @Mandatory
    String[] getNtpServers();

    /**
     * Set the value of the {@link #getNtpServersNode()} value node
     * @param ntpServers the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setNtpServers(String[] ntpServers) throws StatusException;

    /**
     * Get 'TimeFormat' node.
     * @return the node
     */
    @Mandatory
    UaProperty getTimeFormatNode();

    /**
     * Get the value of the {@link #getTimeFormatNode()} value node.
     * @return the value, of type {@link String}
     */
    @Mandatory
    String getTimeFormat();

    /**
     * Set the value of the {@link #getTimeFormatNode()} value node
     * @param timeFormat the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setTimeFormat(String timeFormat) throws StatusException;

    /**
     * Get 'TimeString' node.
     * @return the node
     */
    @Mandatory
    UaProperty getTimeStringNode();

    /**
     * Get the value of the {@link #getTimeStringNode()} value node.
     * @return the value, of type {@link String}
     */
    @Mandatory
    String getTimeString();

    /**
     * Set the value of the {@link #getTimeStringNode()} value node
     * @param timeString the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setTimeString(String timeString) throws StatusException;

    /**
     * Get 'Zone' node.
     * @return the node
     */
    @Mandatory
    UaProperty getZoneNode();

    /**
     * Get the value of the {@link #getZoneNode()} value node.
     * @return the value, of type {@link String}
     */
    @Mandatory
    String getZone();

    /**
     * Set the value of the {@link #getZoneNode()} value node
     * @param zone the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setZone(String zone) throws StatusException;

    /**
     * Get 'Zones' node.
     * @return the node
     */
    @Mandatory
    UaProperty getZonesNode();

    /**
     * Get the value of the {@link #getZonesNode()} value node.
     * @return the value, of type {@link String}
     */
    @Mandatory
    String[] getZones();

    /**
     * Set the value of the {@link #getZonesNode()} value node
     * @param zones the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setZones(String[] zones) throws StatusException;

    /**
     * Get 'DateTime' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getDateTimeNode();

    /**
     * Get the value of the {@link #getDateTimeNode()} variable node.
     * @return the value, of type {@link DateTime}
     */
    @Mandatory
    DateTime getDateTime();

    /**
     * Set the value of the {@link #getDateTimeNode()} variable node
     * @param dateTime the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setDateTime(DateTime dateTime) throws StatusException;

    /**
     * Get 'ZoneValid' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getZoneValidNode();

    /**
     * Get the value of the {@link #getZoneValidNode()} variable node.
     * @return the value, of type {@link Boolean}
     */
    @Mandatory
    Boolean isZoneValid();

    /**
     * Set the value of the {@link #getZoneValidNode()} variable node
     * @param zoneValid the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setZoneValid(Boolean zoneValid) throws StatusException;
}

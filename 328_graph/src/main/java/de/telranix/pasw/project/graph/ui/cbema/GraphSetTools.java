/*
 * Holds the fixed key strings that name a graph panel's settings and hands them out through
 * package-private static getters, so only classes in this package can reach them. The settings are
 * the title, the start and end time and their selection modes, the selected input, the nominal
 * voltage, the data node and the device ID. The class keeps no state, and each getter returns the
 * same constant on every call.
 */
package de.telranix.pasw.project.graph.ui.cbema;

public class GraphSetTools
{
    /**
     * Each key is a private constant that callers reach only through its getter, so the literal is
     * written in one place.
     */
    private static final String PROP_PANELTITLE       = "Paneltitle";
    private static final String PROP_STARTTIMESELECT  = "StartTimeSelection";
    private static final String PROP_STARTTIME        = "StartTime";
    private static final String PROP_ENDTIMESELECT    = "EndTimeSelection";
    private static final String PROP_ENDTIME          = "EndTime";
    private static final String PROP_SELECTEDINPUT    = "SelectedInput";
    private static final String PROP_NOMINALVOLTAGE   = "NominalVoltage";
    private static final String PROP_DATANODE         = "Data";
    private static final String PROP_DEVICEID         = "DeviceID";

    static String getPropNamePanelTitle()
    {
        return PROP_PANELTITLE;
    }

    static String getPropNameStartTimeSelect()
    {
        return PROP_STARTTIMESELECT;
    }

    static String getPropNameStartTime()
    {
        return PROP_STARTTIME;
    }

    static String getPropNameEndTimeSelect()
    {
        return PROP_ENDTIMESELECT;
    }

    static String getPropNameEndTime()
    {
        return PROP_ENDTIME;
    }

    static String getPropNameSelectedInput()
    {
        return PROP_SELECTEDINPUT;
    }

    static String getPropNameNominalVoltage()
    {
        return PROP_NOMINALVOLTAGE;
    }

    static String getPropNameDataNode()
    {
        return PROP_DATANODE;
    }

    static String getPropNameDeviceID()
    {
        return PROP_DEVICEID;
    }

}

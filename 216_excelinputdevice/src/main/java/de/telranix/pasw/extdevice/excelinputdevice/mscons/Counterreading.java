/*
 * Value object that holds one device register's counter reading with its start time in a single
 * record, and renders it as a one-line JSON object.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons;

import java.io.Serializable;

/**
 * for saving the info about the counterpositions on every mscon imported.
 */
public class Counterreading implements Serializable {

    private String m_Devicename;
    private int m_Deviceid;
    private int m_ValueTypeRegister;
    private double m_Counter;
    private long m_StartDate;


    public Counterreading(String devicename, int deviceid, int regnr, long startdate, double counter) {
        m_Devicename = devicename;
        m_Deviceid = deviceid;
        m_ValueTypeRegister = regnr;
        m_StartDate = startdate;
        m_Counter = counter;
    }



    public long getStartDate() {
        return m_StartDate;
    }

    public String getDevicename() {
        return m_Devicename;
    }

    /**
     * The long argument is widened to the double field.
     */
    public void setCounter(long counter) {
        this.m_Counter = counter;
    }

    public int getValueTypeRegister() {
        return m_ValueTypeRegister;
    }

    public double getCounter() {
        return m_Counter;
    }

    /**
     * Keys are devicename, deviceid, vtr, date and counter. The counter uses Java's double text,
     * e.g. 12.5 or 1.0E7, and a null device name comes out as the quoted string "null".
     */
    public String toJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"devicename\":").append("\"" + this.m_Devicename + "\",");
        sb.append("\"deviceid\":").append(this.m_Deviceid + ",");
        sb.append("\"vtr\":").append(this.m_ValueTypeRegister + ",");
        sb.append("\"date\":").append(this.m_StartDate + ",");
        sb.append("\"counter\":").append(this.m_Counter + "}");
        return sb.toString();
    }
}

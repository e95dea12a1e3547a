/*
 * Bundles a device id, a project name and the transients read for that device into one
 * Serializable object, converting each database Transient into a MyTransient in input order.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.trans;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TrnTransfer implements Serializable {

    private static final long serialVersionUID = 1602841L;

    private final int m_DevID;
    private final String m_ProjectName;
    private final ArrayList<MyTransient> myTransients;

    /**
     * @return the myTransients
     */
    public ArrayList<MyTransient> getMyTransients() {
        // Returns the internal list itself, so changes by the caller alter this object's contents.
        return myTransients;
    }

    public TrnTransfer(String projName, DeviceInformation dev, List<Transient> trns) {
        m_DevID = dev.getDeviceId();
        myTransients = new ArrayList<>();
        // Set before the loop, since the lambda passes it to every MyTransient, whose constructor
        // does not use it.
        m_ProjectName = projName;
        trns.stream().forEach(t -> {
            myTransients.add(new MyTransient(t, m_ProjectName)); 
        });
    }
    
    public static String test(){
        return "Transfer class here";
    }
    
    public int getDeviceID() {
        return m_DevID;
    }
    
    public String getProjectName() {
        return m_ProjectName;
    }
}

/*
 * Packs one device's flags so they can be serialized. The constructor reads the device id, keeps
 * the project name and wraps each Flag in a MyFlag, keeping list order. The getters return what it
 * captured.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.flag;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.impl.measure.impl.Flag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class FlgTransfer implements Serializable {

    private final static long serialVersionUID = 1602841L;
    private final int m_DevID;
    private final ArrayList<MyFlag> myFlags;
    private final String m_ProjectName; 
    
    /**
     * Returns the internal list itself rather than a copy, so callers' changes affect this object.
     */
    public ArrayList<MyFlag> getMyFlags(){
        return this.myFlags;
    }

    public FlgTransfer(String projName, DeviceInformation dev, List<Flag> flgs) {
        this.m_DevID = dev.getDeviceId();
        this.myFlags = new ArrayList<>();
        this.m_ProjectName = projName;
        flgs.stream().forEach(t -> this.myFlags.add(new MyFlag(t, m_ProjectName)));
    }

    public static String test() {
        return "Transfer class here";
    }

    public int getDeviceID() {
        return this.m_DevID;
    }
    
    public String getProjectName(){
        return this.m_ProjectName;
    }
}

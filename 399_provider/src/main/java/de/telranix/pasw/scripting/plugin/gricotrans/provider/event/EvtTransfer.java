/*
 * Packs one device's events so they can be serialized. The constructor reads the device id and
 * keeps the project name. It then wraps each database Event in a MyEvent tagged with that project
 * name, keeping list order. The getters only return what the constructor captured.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.event;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class EvtTransfer implements Serializable {
  
    private final static long serialVersionUID = 1602841L;
    private final int m_DevID;
    private final ArrayList<MyEvent> myEvents;
    private final String m_ProjectName; 
    
    /**
     * Returns the internal list itself rather than a copy, so a caller's changes show up in this
     * object.
     */
    public ArrayList<MyEvent> getMyEvents(){
        return this.myEvents;
    }

    public EvtTransfer(String projName, DeviceInformation dev, List<Event> evt) {
        this.m_DevID = dev.getDeviceId();
        this.myEvents = new ArrayList<>();
        this.m_ProjectName = projName;
        evt.stream().forEach(e -> this.myEvents.add(new MyEvent(e, m_ProjectName)));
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

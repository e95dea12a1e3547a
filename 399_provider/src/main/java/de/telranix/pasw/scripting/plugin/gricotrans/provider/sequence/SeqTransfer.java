/*
 * Packs one device's sequences so they can be serialized. For each Sequence in the list, the
 * constructor builds a MySequence and fills it through setters. It copies the timing, value,
 * pretrigger, reason, sample rate, type, value type and samples, then appends the new object,
 * keeping list order.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.sequence;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SeqTransfer implements Serializable {

    private final static long serialVersionUID = 1602841L;
    private final int m_DevID;
    private final ArrayList<MySequence> mySequence;
    private final String m_ProjectName; 

    public ArrayList<MySequence> getMySequences() {
        return this.mySequence;
    }

    public SeqTransfer(String projName, DeviceInformation dev, List<Sequence> seq) {
        this.m_DevID = dev.getDeviceId();
        this.mySequence = new ArrayList<>();
        this.m_ProjectName = projName;
        seq.stream().forEach(s -> {
            MySequence m = new MySequence();
            m.setBytes(s.getBytes());
            m.setEndTime(s.getEndTime());
            m.setIValue(s.getIValue());
            m.setPretrigger(s.getPretrigger());
            m.setReason(s.getReason());
            m.setSampleRate(s.getSampleRate());
            m.setStartTime(s.getStartTime());
            m.setType(s.getType());
            m.setValueType(s.getValueType());
            // Replaces the array that setBytes decoded earlier in this loop. The stored samples
            // are therefore the exact array reference returned by the source's getValues.
            m.setValuesD(s.getValues());
            this.mySequence.add(m);
        });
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

/*
 * Collects device measurement values into time slots, one per end time and averaging time, writes
 * the slots to storage and records the latest stored time per series. The slots form an ordered
 * doubly linked list with a cursor on the slot used last, so values arriving in time order are
 * found nearby. Each slot is also kept in a list for sorting and storing. getLastDates hands the
 * resulting markers to the caller.
 */
package de.telranix.pasw.device.shared_503_505.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class BufferData {

    private UmgValueTimePuffer m_FirstElement = null;
    private UmgValueTimePuffer m_LastElement = null;
    private UmgValueTimePuffer m_ActElement = null;
    private final List<UmgValueTimePuffer> m_Values;
    /**
     * Last sync times read from storage, cached so each key is fetched once.
     */
    private final Map<String, Long> m_MaxEventTimes; 
    private final Map<String, Long> m_LastDates;
    private final IStorageValues m_StorageValues;
    private final IDevice m_Device;
    
    /**
     * Key for each series, built from the value name, type name and averaging time.
     */
    private static final String LASTSYNCTIMESTRING = "lastsync_%s_%s_%d";
    
    public BufferData(IDevice device,IStorageValues storageValues){
        m_Device = device;
        m_Values = new ArrayList<>(600000);
        m_StorageValues = storageValues;
        m_MaxEventTimes = new HashMap<>(); 
        m_LastDates = new HashMap<>();
    }
    
    public int getDataCount() {
        return m_Values.size();
    }

    public Map<String, Long> getLastDates() {
        return m_LastDates;
    }
    
    public void insertValue(ValueType valuetype,MinMaxEnum minmax,int avgtime,long endtime,float floatvalue) throws StorageException{
        String lastsyncstring = getLastSyncNameForVTypeAndAvgTime(valuetype, avgtime);
        long maxeventtime;
        if(m_MaxEventTimes.containsKey(lastsyncstring)){
            maxeventtime = m_MaxEventTimes.get(lastsyncstring);
        } else {
            maxeventtime = m_StorageValues.getLastSync(lastsyncstring);
            m_MaxEventTimes.put(lastsyncstring,maxeventtime);
        }
        
        // Drops values with end time 0, and values not newer than a nonzero marker. With a marker
        // of 1000, end time 1000 is skipped and 1001 is kept.
        if(endtime != 0 && (maxeventtime == 0 || endtime > maxeventtime)){
            UmgValueTimePuffer valuetimepuffer = getValueTimePuffer(endtime,avgtime);
            valuetimepuffer.addValue(valuetype, minmax, floatvalue);
        }
    }
    
    private String getLastSyncNameForVTypeAndAvgTime(ValueType valuetype,int avgtime){
        return String.format(LASTSYNCTIMESTRING,valuetype.getValue().name(),valuetype.getType().name(),avgtime);
    }
    
    /**
     * Links a new slot between prior and next. A null prior makes it the head and a null next
     * makes it the tail, so passing both null starts a one-slot list.
     */
    private UmgValueTimePuffer insertNewTime(UmgValueTimePuffer prior,UmgValueTimePuffer next,long endtime,int avgtime){
       UmgValueTimePuffer result = new UmgValueTimePuffer(endtime,avgtime);

       result.setPrevious(prior);
       result.setNext(next);
       if(prior != null){
           prior.setNext(result);
       } else {
           m_FirstElement = result;
       }
       if(next != null){
           next.setPrevious(result);
       } else {
           m_LastElement = result;
       }
       m_Values.add(result);

       return result;
    }
    
    /**
     * The code treats compareTo as 1 when the slot sorts after the key, -1 when it sorts before,
     * and 0 when they are equal. After the cursor, the head and tail are checked, so keys beyond
     * either end are added without walking. Otherwise the list is walked from the cursor toward
     * the key, and the cursor ends on the slot returned.
     */
    private UmgValueTimePuffer getValueTimePuffer(long endtime,int avgtime){
        UmgValueTimePuffer valuetimepuffer = null;
        // A null cursor means an empty chain, either at first use or after clearvalues.
        if(m_ActElement == null){
            valuetimepuffer = insertNewTime(null, null, endtime, avgtime);
        }
        if((valuetimepuffer == null) && (m_ActElement.compareTo(endtime, avgtime) == 0 )){
            valuetimepuffer = m_ActElement;
        }
                      
        if((valuetimepuffer == null) && (m_FirstElement.compareTo(endtime, avgtime) == 1 )){
            valuetimepuffer = insertNewTime(null, m_FirstElement, endtime, avgtime);
        }
        
        if((valuetimepuffer == null) && (m_LastElement.compareTo(endtime, avgtime) == -1 )){
            valuetimepuffer = insertNewTime(m_LastElement, null, endtime, avgtime);
        }
        
        if((valuetimepuffer == null) && (m_ActElement.compareTo(endtime, avgtime) == 1 )){
            UmgValueTimePuffer actelem = m_ActElement;
            // Walks back until a slot is no longer after the key, or the head is reached. With
            // slots 10, 20, 30, the cursor on 30 and key 15, the walk stops at 10, and 15 is
            // inserted between 10 and 20.
            while((actelem.compareTo(endtime, avgtime) == 1) && (actelem.getPrevious() != null)) {
                actelem = actelem.getPrevious();
            }
            if(actelem.compareTo(endtime, avgtime) == 0){
                valuetimepuffer = actelem;
            } else {
                if((actelem.getPrevious() == null) && (actelem.compareTo(endtime, avgtime) == 1)){
                    valuetimepuffer = insertNewTime(null, actelem, endtime, avgtime);
                } else {
                    valuetimepuffer = insertNewTime(actelem, actelem.getNext(), endtime, avgtime);
                }
            }
        }
        if((valuetimepuffer == null) && (m_ActElement.compareTo(endtime, avgtime) == -1 )){
            UmgValueTimePuffer actelem = m_ActElement;
            // Mirrors the backward walk: it stops at the first slot not before the key and inserts
            // before it, or inserts after the tail if the tail is still before the key.
            while((actelem.compareTo(endtime, avgtime) == -1)  && (actelem.getNext() != null)) {
                actelem = actelem.getNext();
            }
            if(actelem.compareTo(endtime, avgtime) == 0){
                valuetimepuffer = actelem;
            } else {
                if((actelem.getNext() == null) && (actelem.compareTo(endtime, avgtime) == -1)){
                    valuetimepuffer = insertNewTime(actelem, null, endtime, avgtime);
                } else {
                    valuetimepuffer = insertNewTime(actelem.getPrevious(), actelem, endtime, avgtime);
                }
            }
        }
        m_ActElement = valuetimepuffer;
        return valuetimepuffer;
    }

    /**
     * Breaks every previous and next link, so the slots no longer reference one another.
     */
    public void clearvalues(){
        m_ActElement = null;
        UmgValueTimePuffer element = m_FirstElement;
        m_FirstElement = null;
        m_LastElement = null;
        
        while(element != null){
            UmgValueTimePuffer elem = element.getNext();
            if(elem != null){
                elem.setPrevious(null);
            }
            element.setNext(null);
            element = elem;
        }
    }
    
    public void storeValues(IStorageValues storagevalues,Task task) throws StorageException {
        // Sorting makes the slots get written in their compareTo order instead of arrival order.
        Collections.sort(m_Values);
        int count = task.getWorkDone();
        for (UmgValueTimePuffer valuetimepuffer : m_Values) {
            try {
                storagevalues.storeValues(valuetimepuffer.getStartTime(), valuetimepuffer.getEndTime(), valuetimepuffer.getAvgTime(), valuetimepuffer.getValues());
                registerLastSyncTime(valuetimepuffer);
            } catch (TimeInFutureException tifExc) {
                logTimeInFutureValues(valuetimepuffer);
            }
            count++;
            // Progress is reported only once more than 500 slots have passed since the last
            // report. Starting from 1, the first update comes at 502, and a final one follows the
            // loop.
            if(count > (task.getWorkDone() + 500)){
                task.setWorkDone(count);
            }
        }
        task.setWorkDone(count);
    }

    private void logTimeInFutureValues(UmgValueTimePuffer valuetimepuffer) {
        List<String> valNameList =
                valuetimepuffer.getValues().stream().map(ValueDouble::getValueType).map(ValueType::getName).collect(Collectors.toList());
        String stringIntvlStart = DateFormat.getDateTimeInstance().format(new Date(valuetimepuffer.getStartTime()/1000000L));
        String stringIntvlEnd = DateFormat.getDateTimeInstance().format(new Date(valuetimepuffer.getEndTime()/1000000L));
        Logger.getLogger(BufferData.class.getName()).log(Level.INFO, " time in future start:{0} end:{1} values:{2}",new Object[]{stringIntvlStart, stringIntvlEnd, valNameList});
    }

    /**
     * Keeps, per series key, the largest end time stored so far, using the same key format that
     * insertValue reads.
     */
    private void registerLastSyncTime(UmgValueTimePuffer valuetimepuffer) {
        for(ValueDouble vDouble:valuetimepuffer.getValues()){
            String lastsyncstring = getLastSyncNameForVTypeAndAvgTime(vDouble.getValueType(),valuetimepuffer.getAvgTime());
            long lastdateBefore = m_LastDates.containsKey(lastsyncstring) ?  m_LastDates.get(lastsyncstring) : 0;
            long lastdateNew = Math.max(lastdateBefore, valuetimepuffer.getEndTime());
            m_LastDates.put(lastsyncstring, lastdateNew);
        }
    }
    
}

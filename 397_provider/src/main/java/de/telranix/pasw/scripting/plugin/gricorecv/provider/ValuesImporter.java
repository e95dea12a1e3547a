/*
 * Copies one device's measurement data from an extracted temporary database into that device's
 * value storage, and shows progress in a row of the shared status table. The constructor appends a
 * new row to the table model, and the print methods write into that row's columns: device name,
 * current value name, state and percentage. importTempDatabase finds the matching device in the
 * temporary database and works out the time span still missing. It then walks that span in chunks
 * of at most 28 days, running the private import methods inside a startStoring, flush and
 * finishStoring bracket for each chunk. The device's last sync time is the shared state: each
 * import method reads it as its lower bound, and importRecordings moves it forward, so
 * importRecordings must run last.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class ValuesImporter {
   private final StatusModel m_TblStatus;
   /**
    * Index of the row appended by the constructor; every print method writes only into this row.
    */
   private final int m_TableRow;
   private final Timer TIMER;
   private final DeviceInformation m_Dev;
   private final IStorageValues m_StorageValues;

    public Timer getTimer() {
        return TIMER;
    }

    public ValuesImporter(DeviceInformation dev) {
        // The cast requires the status table to use a StatusModel.
        this.m_TblStatus = (StatusModel)CollectorReceiverTopComponent.tblStatus.getModel();
        this.m_TblStatus.setRowCount(m_TblStatus.getRowCount()+1);
        // The new row is the last one, so its index is the count minus one; for example, 3
        // existing rows give a count of 4 and row index 3.
        this.m_TableRow = m_TblStatus.getRowCount()-1;
        this.m_TblStatus.setState(m_TableRow, FinishState.RUNNING);
        this.TIMER = new Timer(m_TblStatus,m_TableRow);
        // Blanks columns 0 to 5 of the new row so every cell starts as an empty string.
        clearRow();
        this.m_Dev = dev;
        this.m_StorageValues = dev.getStorageValues();
        
        printCurrentDeviceName(dev.getDisplayName());
    }
    
    private void removeFromStatus() {
        m_TblStatus.removeRow(m_TableRow);
    }
    
    private void printCollectorName(String name) {
        m_TblStatus.setValueAt(name, m_TableRow, 0);
    }
    
    private void printProjekt(String name) {
        m_TblStatus.setValueAt(name, m_TableRow, 1);
    }

    private void printCurrentDeviceName(String name) {
        m_TblStatus.setValueAt(name, m_TableRow, 2);
    }
    
    public void printCurrentValueName(String name) {
        printCurrentValueName(name,true);
    }
    
    /**
     * An empty name blanks column 3. Otherwise the name is treated as a resource key when
     * translate is true, or shown as given when it is false.
     */
    public void printCurrentValueName(String name, boolean translate) {
        if (name.isEmpty()) {
            m_TblStatus.setValueAt("", m_TableRow, 3);
        } else {
            if (translate) {
                m_TblStatus.setValueAt(translate(name), m_TableRow, 3);
            } else {
                m_TblStatus.setValueAt(name, m_TableRow, 3);
            }
        }
    }
    
    protected void printCurrentState(String name) {
        if (name.isEmpty()) {
            m_TblStatus.setValueAt("", m_TableRow, 4);
        } else {
            m_TblStatus.setValueAt(translate(name), m_TableRow, 4);
        }
    }
    
    /**
     * Column 5 holds the progress text, shown as given and never translated.
     */
    protected void printRxState(String name) {
        if (name.isEmpty()) {
            m_TblStatus.setValueAt("", m_TableRow, 5);
        } else {
            m_TblStatus.setValueAt(name, m_TableRow, 5);
        }
    }    

    /**
     * Shows the translated key followed by a colon and arg in the state column; an empty key
     * blanks the column and drops arg.
     */
    protected void printCurrentState(String name,String arg) {
        if (name.isEmpty()) {
            m_TblStatus.setValueAt("", m_TableRow, 4);
        } else {
            m_TblStatus.setValueAt(translate(name)+":"+arg, m_TableRow, 4);
        }
    }    

    /**
     * Looks the name up as a message key in the bundle of CollectorReceiverTopComponent; a missing
     * key falls back to the key itself, so untranslated text still appears.
     */
    private static String translate(String name) {
        String ret;
        try {
            ret = NbBundle.getMessage(CollectorReceiverTopComponent.class, name);
        } catch (MissingResourceException ex) {
            ret=name;
        }
        return ret;
    }
    
    /**
     * Writes the finished state text first, then marks the row as success or failure.
     */
    public void setFinishState(boolean success) {
        printCurrentState("State.Finished");
        if(success) {
            m_TblStatus.setState(m_TableRow, FinishState.SUCCESS);
        } else {
            m_TblStatus.setState(m_TableRow, FinishState.FAILURE);
        }
    } 
    private void clearRow() {
        for(int c = 0;c<6;c++) {
            m_TblStatus.setValueAt("", m_TableRow, c);
        }        
    }
    
    /**
     * Linear search by device id that returns the first match, or null when no device has that id.
     */
    private DeviceInformation getExtDevice(List<DeviceInformation> devices, int deviceId) {
        for (DeviceInformation d : devices) {
            if (d.getDeviceId() == deviceId) {
                return d;
            }
        }
        return null;
    }    

    /**
     * imports the values of this device from the extracted temporary database
     * @param tmpdb
     * @return returns false in case of an error, otherwise true
     * @throws java.io.IOException
     */
    public boolean  importTempDatabase(IDatabase tmpdb) throws IOException
    {       
        printCurrentState("State.import");
        Logger.getLogger(ValuesImporter.class.getName()).log(Level.FINE, "importing device={0} - {1}",  new Object[]{m_Dev.getDeviceId(), m_Dev.getDisplayName()});                        
        DeviceInformation tmpdev = getExtDevice(tmpdb.getDevices(), m_Dev.getDeviceId());  
        // For these device types the display name is taken over from the temporary database.
        if (m_Dev.getType().contains("801") || m_Dev.getType().contains("800-CT8")) {
          Logger.getLogger(ValuesImporter.class.getName()).log(Level.INFO, "set name of device {0} to {1}", new Object[]{m_Dev.getDisplayName(),tmpdev.getDisplayName()});
          m_Dev.setName(tmpdev.getDisplayName()); 
        }
        // The serial number is copied only when none is set, so an existing one is kept.
        if(m_Dev.getSerialNumber().isEmpty()) {
            m_Dev.setSerialNumber(tmpdev.getSerialNumber());
        }
        IValueFetcher valueFetcher = tmpdev.getValueFetcher();
        // A device without a fetcher gets one from setupDeviceInformation, called with an empty
        // Lookup, and the fetcher is read again afterwards.
        if(valueFetcher==null) {
           tmpdb.setupDeviceInformation(tmpdev, Lookup.EMPTY);
           valueFetcher = tmpdev.getValueFetcher();
        }
        IValueDescCache valueDescCache = tmpdev.getValueDescCache();        
        // Invalidating first makes the following read return the descriptions of the temporary
        // database rather than any earlier cached ones.
        valueDescCache.invalidateDescriptionCache();
        List<ValueDescription> valueDesc = valueDescCache.getValueDescriptions();
        long lastsynctmp = tmpdev.getLastSynced();
        
        // For these types, the connection string carries a master device id between the first ':'
        // and the first '|', or the end of the string; for example "x:12|y" gives 12. A device
        // that has never synced itself takes the master's sync time as the end of the import span.
        if (tmpdev.getType().equals("Telranix800-CT8-A") || tmpdev.getType().equals("JanitzaUMG801MeasurementGroup") || tmpdev.getType().equals("JanitzaUMG801BaseModule")) {
            String conStr = tmpdev.getConnectionString();
            int masterId;
            if (conStr.contains("|")) {
                masterId = Integer.parseInt(conStr.substring(conStr.indexOf(":")+1,conStr.indexOf("|")));                
            } else {
                masterId = Integer.parseInt(conStr.substring(conStr.indexOf(":")+1));
            }
            if (lastsynctmp==0) {
                lastsynctmp = (long)getExtDevice(tmpdb.getDevices(), masterId).getLastSynced();
            }
        }
        
        long startfrom;
        long steps;
        // Sync times are in nanoseconds; dividing by 1000000 gives the milliseconds that Date
        // expects.
        Logger.getLogger(ValuesImporter.class.getName()).log(Level.INFO, "{1} Values from={0}", new Object[]{new Date(m_Dev.getLastSynced()/1000000).toString(),m_Dev.getDisplayName()});
        Logger.getLogger(ValuesImporter.class.getName()).log(Level.INFO, "{1} Values to={0}", new Object[]{new Date(lastsynctmp/1000000).toString(),m_Dev.getDisplayName()});

        // Zeroing the end time makes the next comparison fail for any non-negative last sync time,
        // so nothing is imported and true is returned.
        if (valueDescCache.getValueDescriptions().isEmpty()) {
             printCurrentValueName("Value.Import.None"); 
             Logger.getLogger(ValuesImporter.class.getName()).log(Level.FINE, "no value descriptions found");                        
             lastsynctmp=0;
        }
       if (lastsynctmp > m_Dev.getLastSynced()) {
          if (!CollectorReceiverTopComponent.m_DebugMode) { // reading real values
               // Outside debug mode, a device never synced (last sync 0 or less) starts at the
               // cached start time of the first value description. Debug mode always starts at the
               // last sync time.
               if(m_Dev.getLastSynced()>0) {
                    startfrom = m_Dev.getLastSynced();
               } else {
                    startfrom = valueDescCache.getValueTimeCache( valueDescCache.getValueDescriptions().get(0).getValueID()).getStartTime();
               }
          } else {                
                    startfrom = m_Dev.getLastSynced();
          }
          // The whole span, used as the denominator of the progress percentage.
          steps = (lastsynctmp-startfrom);
        // startfrom serves as the end of each chunk. The lower bound is the device's last sync
        // time, which importRecordings moves to each chunk's end.
        while (startfrom < lastsynctmp) {
            // 2419200000000000 ns is 2,419,200 s, or 28 days; a 60-day span gives chunks ending at
            // day 28, day 56 and day 60.
            if ((lastsynctmp-startfrom) >= 2419200000000000L) {
                startfrom += 2419200000000000L; //28 Tage
            } else {
                startfrom = lastsynctmp;
            }
            long n = (lastsynctmp-startfrom);
            // For example, with a span of 56 days, the first chunk leaves 28 days and shows 50%;
            // the last chunk leaves 0 and shows 100%.
            float processed = 100-((float)n/(float)steps) * 100;
            printRxState(Receiver.roundAndFormat(processed,2)+"%");  
        
        //--------------- import values
        long prevSync = m_Dev.getLastSynced();
        // prevSync lets a failed chunk restore the device's last sync time, which importRecordings
        // may already have moved forward.
        try {
            m_StorageValues.startStoring();    
            importEvents(valueFetcher,startfrom);
            importTransients(valueFetcher,startfrom);
            importFlags(valueFetcher,startfrom);
            importSequences(valueFetcher,startfrom);            

            // Runs last because it advances the last sync time to the chunk end; run earlier, it
            // would shrink the range of the imports after it to nothing.
            importRecordings(valueDesc, valueFetcher,startfrom);
            // The storage is flushed directly here, so a failed flush reaches the revert below.
            LogThis.logThis("storage flushed: " +m_Dev.getDisplayName());
            m_StorageValues.flush();
        } catch (StorageException ex) {
            Logger.getLogger(ValuesImporter.class.getName()).log(Level.FINE, "error while importing values", ex);                                            
            revertStorage();     
            m_Dev.setLastSynced(prevSync);
            printCurrentState("State.Error");                        
            return false; 
        } finally {     
             finishStoring();
        }
       }
       }

        return true;
    }
    
    /**
     * This method and the two after it log a StorageException at SEVERE level and do not rethrow
     * it, so callers cannot see that the step failed.
     */
    public void finishStoring() {
        try {
            LogThis.logThis("finish storing: " +m_Dev.getDisplayName());


            m_StorageValues.finishStoring();                        
        } catch (StorageException ex) {
            Logger.getLogger(ValuesImporter.class.getName()).log(Level.SEVERE, "", ex);
        }
    }

    public void revertStorage() {
        try {
            LogThis.printCallStack();
            LogThis.logThis("storage reverted " +m_Dev.getDisplayName());
            m_StorageValues.revert();
        } catch (StorageException ex) {
            Logger.getLogger(ValuesImporter.class.getName()).log(Level.SEVERE, "", ex);
        } 
    }

    public void flushStorage() {
        try {            
            LogThis.logThis("storage flushed: " +m_Dev.getDisplayName());            
            m_StorageValues.flush();       
        } catch (StorageException ex) {
            Logger.getLogger(ValuesImporter.class.getName()).log(Level.SEVERE, "", ex);
        } 
    }

    private void importFlags(IValueFetcher valueFetcher, long to) throws StorageException {
            LogThis.logThis(m_Dev.getDisplayName() + "importing flags");
            List<Flag> flags= new ArrayList<>();
                // All flags from the last sync time up to the chunk end are fetched in one call.
                valueFetcher.getFlags(m_Dev.getLastSynced(), to, flags);        
                for (Flag f : flags) {
                   m_StorageValues.storeFlag(f);                
                }
    }

    private void importSequences(IValueFetcher valueFetcher, long to) throws StorageException {
            LogThis.logThis(m_Dev.getDisplayName() + "importing sequences");                
            List<Sequence> seq = new ArrayList<>();
            // One list is reused for each sequence type and cleared after storing, so each
            // sequence is stored once.
            for (SequenceType st: SequenceType.values()) {
                valueFetcher.getSequences(m_Dev.getLastSynced(), to, st, seq);
                for (Sequence s : seq) {
                    m_StorageValues.storeSequence(s);
                }
                seq.clear();
            }
    }

    private void importTransients(IValueFetcher valueFetcher, long to) throws StorageException {
            LogThis.logThis(m_Dev.getDisplayName() + "importing transients");                        
            // Eleven phase types times two effective values give 22 value types. All of their
            // transients are gathered into one list before any is stored.
            ArrayList<Types> inp = new ArrayList<>(Arrays.asList(Types.L1, Types.L2, Types.L3, Types.L4, Types.L5, Types.L6, Types.Main, Types.Overall, Types.L1L3, Types.L3L2, Types.L2L1));
            ArrayList<Values> val = new ArrayList<>(Arrays.asList(Values.I_Effective, Values.U_Effective));
            List<Transient> trans= new ArrayList<>();
            for (Types i : inp) {
                for (Values e : val) {
                    valueFetcher.getTransients(ValueType.valueOf(e, i), m_Dev.getLastSynced(), to, trans);
                }
            }       
            Logger.getLogger(ValuesImporter.class.getName()).log(Level.FINE, "{2} lastsync: {1} storing {0} transients ", new Object[] {trans.size(), new Date(to/1000000).toString(), m_Dev.getDisplayName()});
            for (Transient t : trans) {
                m_StorageValues.storeTransient(t);
            }
    }

    private void importEvents(IValueFetcher valueFetcher, long to) throws StorageException {
            LogThis.logThis(m_Dev.getDisplayName() + " importing events"); 
            List<Event> eventList= new ArrayList<>();
            // Events of every type are gathered into one list first and then stored in that order.
            for (EventType e : EventType.values()) {
                valueFetcher.getEvents(e, m_Dev.getLastSynced(), to, eventList);
            }     
            Logger.getLogger(ValuesImporter.class.getName()).log(Level.FINE, "lastsync: {1} storing {0} events ", new Object[] {eventList.size(),new Date(to/1000000).toString()});
            for (Event e : eventList) 
            {  
                m_StorageValues.storeEvent(e);
            }        
    }

    private void importRecordings(List<ValueDescription> valueDesc, IValueFetcher valueFetcher, long to) throws StorageException {
            LogThis.logThis(m_Dev.getDisplayName() + "importing records");                                    
            for (ValueDescription vd : valueDesc) {                    
                IValueList values = valueFetcher.getValues(vd.getValueType(), vd.getTimeBase(), false, m_Dev.getLastSynced(), to);
                LogThis.logThis(vd.getValueType()+": " + values.size()+" found");                
                if (values.size()>0) {
                    // Each value becomes a one-element ValueDouble list that carries its average,
                    // minimum and maximum and is typed by the list's value type. It is stored with
                    // its own start and end dates and the description's time base.
                    for (Value v : values) {
                        List<ValueDouble> l = new ArrayList<>();
                        ValueDouble d = new ValueDouble(values.getValueType());
                        d.setAvg(v.getAvg());
                        d.setMin(v.getMin());
                        d.setMax(v.getMax());
                        l.add(d);                        
                        m_StorageValues.storeValues(v.getStartDate(), v.getEndDate(), vd.getTimeBase(), false, l);                                           
                     }                
                }
            }
                   
                // The last sync time only ever moves forward and is set on both the device and the
                // storage, which sets the lower bound for the next chunk.
                if (to > m_Dev.getLastSynced()) {
                    Logger.getLogger(ValuesImporter.class.getName()).log(Level.INFO, "{1} set lastsync to {0}", new Object[]{new Date(to/1000000).toString(),m_Dev.getDisplayName()});
                    m_Dev.setLastSynced(to);                
                    m_StorageValues.setLastSync(to);
                }            
    }

}

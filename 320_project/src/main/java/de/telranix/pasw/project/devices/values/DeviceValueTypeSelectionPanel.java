/*
 * A Swing panel with two combo boxes: devices from an IDBDeviceManager, and the value types of the
 * selected device. User selections fire PROP_DEVICEINFO or PROP_VALUETYPE property changes.
 * Programmatic refills set m_IsModifying so the item listeners stay silent. Each device selection
 * and each setDeviceAndValueType call submits a ValueTypesFetchWorker to a one-thread executor.
 * The worker collects value types from the device services off the event thread, then refills the
 * value combo in done() and tries to select the requested type. The public setters must be called
 * on the event dispatch thread, which the assertions check.
 */
package de.telranix.pasw.project.devices.values;

import com.google.common.base.Joiner;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceInformationWrapper;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.ValueTypeWrapper;
import de.telranix.pasw.tools.executors.ExecutorTools;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.event.ItemEvent;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

/**
 * Panel to choose a device and a value to display.
 * 
 */
public class DeviceValueTypeSelectionPanel extends javax.swing.JPanel {
    /**
     * Both properties are fired with a null old value, so PropertyChangeSupport delivers them even
     * when the new value equals the previous one.
     */
    public static final String PROP_DEVICEINFO = "deviceInfo";
    public static final String PROP_VALUETYPE = "valueType";
        
    private static final String EDTREQ = "EDT_required!";
    
    private IDBDeviceManager m_DevMgr = null;
    /**
     * Core size 0, at most one thread and keep-alive 0, so a thread exists only while work is
     * pending. The queue holds one task, and DiscardOldestPolicy drops the waiting task for a
     * newer one, so a burst of requests collapses to the running worker plus the latest request.
     */
    private final ThreadPoolExecutor m_Executor;            // Thread to load VTs in background
    /**
     * Only read and written on the event thread, by fillCobDevInfo, the item listeners and the
     * worker's done().
     */
    private boolean m_IsModifying = false;                  // prevent change events
    
    public DeviceValueTypeSelectionPanel() {
        initComponents();
        // Starts with no device selected, so no worker runs until a device is chosen or set.
        cobDevs.setSelectedIndex(-1);
        
        m_Executor = new ThreadPoolExecutor(0, 1, 
                0L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy()) { 
            
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                ExecutorTools.afterExecute(r, t);
            }
        };
    }
    
    /**
     * Counts tasks executing on the pool thread. It turns false once doInBackground returns, which
     * can be before done() has refilled the combo on the event thread.
     */
    protected boolean isLoadingValueTypes() {
        return m_Executor.getActiveCount() > 0;
    }
                
    public void setDeviceManager(IDBDeviceManager devMgr) {
        assert SwingUtilities.isEventDispatchThread() : EDTREQ;
        this.m_DevMgr = devMgr;
        // Fills the device list right away; with a null manager the list is left as it is.
        fillCobDevInfo();
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cobDevs = new javax.swing.JComboBox<>();
        cobVTypes = new javax.swing.JComboBox<>();
        lbValue = new javax.swing.JLabel();
        lbDev = new javax.swing.JLabel();

        setName("DeviceValueTypeSelectionPanel");

        cobDevs.setName("cobDevs"); // NOI18N
        cobDevs.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cobDevsItemStateChanged(evt);
            }
        });

        cobVTypes.setName("cobVTypes"); // NOI18N
        cobVTypes.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cobVTypesItemStateChanged(evt);
            }
        });

        lbValue.setText("Value"); // NOI18N
        lbValue.setName("lbValue"); // NOI18N

        lbDev.setText("Gerät"); // NOI18N
        lbDev.setName("lbDev"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbValue, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cobVTypes, 0, 195, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbDev, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cobDevs, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Gives both labels the same width so the two combo boxes start at the same column.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {lbDev, lbValue});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cobDevs, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbDev))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbValue)
                    .addComponent(cobVTypes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        cobDevs.getAccessibleContext().setAccessibleName("");
    }// </editor-fold>//GEN-END:initComponents

        
    private void fillCobDevInfo() {
        if (m_DevMgr != null) {
            // Adding the first item to an empty JComboBox selects it automatically and fires
            // SELECTED. The flag keeps that from firing PROP_DEVICEINFO or starting a worker, and
            // setSelectedIndex(-1) clears the selection again.
            m_IsModifying = true;
            List<DeviceInformation> devices = m_DevMgr.getDevices();
            for (DeviceInformation devInfo :devices ){
                // Null and deleted devices are left out of the list.
                if (devInfo != null && !devInfo.isDeleted()) {
                    cobDevs.addItem(new DeviceInformationWrapper(devInfo)); // ohne Events!!
                }
            }
            cobDevs.setSelectedIndex(-1);
            m_IsModifying = false;
        }
    }
    
    private void cobDevsItemStateChanged(ItemEvent evt) {
        //check to prevent firing events
        if (evt.getStateChange()== ItemEvent.SELECTED && !m_IsModifying) {
            firePropertyChange(PROP_DEVICEINFO 
                    , null
                    , getSelectedDevice());
                    
            // Passes the currently selected value type so that the same type is reselected after
            // the reload if the new device offers it.
            m_Executor.execute( new ValueTypesFetchWorker(getSelectedDevice(), getSelectedValueType()));
        }
    }
    
    /** to avoid fire events when automatically changiong ValueTypes  when changing devices*/
    private void cobVTypesItemStateChanged(ItemEvent evt) {
        //check to prevent firing events
        if (evt.getStateChange()== ItemEvent.SELECTED) {
            if (!m_IsModifying) {
                firePropertyChange(PROP_VALUETYPE, null , getSelectedValueType());
            }
        }
    }
    
    
    /**
     * JComboBox selects only an item it finds in its list via equals and otherwise keeps the old
     * selection. The check afterwards clears the selection when devInfo is not listed, so a
     * previous device is not left selected. A successful selection goes through
     * cobDevsItemStateChanged, firing PROP_DEVICEINFO and queuing a worker of its own.
     */
    private void try2SetDevice(DeviceInformation devInfo) {
        assert SwingUtilities.isEventDispatchThread() : EDTREQ;
        
        if (devInfo == null) {
            cobDevs.setSelectedItem(null);
        } else {
            DeviceInformationWrapper diWrapper = new DeviceInformationWrapper(devInfo);
            // Skips reselecting a device that is already selected, which would otherwise start a
            // needless reload.
            if (! diWrapper.getDevInfo().equals(getSelectedDevice())) {
                cobDevs.setSelectedItem(diWrapper);
                DeviceInformation selDev = getSelectedDevice();
                if (!devInfo.equals(selDev)) {
                    cobDevs.setSelectedItem(null);
                }
            }
        }
    }
    
    /** 
     * Sets device and Valuetype.
     * @param devInfo
     * @param vt
     */
    public void setDeviceAndValueType(DeviceInformation devInfo, ValueType vt) {
        assert SwingUtilities.isEventDispatchThread() : EDTREQ;
        
        try2SetDevice(devInfo);
        // Submitted after any worker queued by the selection in try2SetDevice; the pool runs tasks
        // one at a time, so this worker's done() runs last and its value type decides the final
        // selection.
        m_Executor.execute( new ValueTypesFetchWorker(devInfo, vt) );
    }
        
    
    /**
     * SwingWorker to load AND to set valueTypes with one background thread.
     */
    private class ValueTypesFetchWorker extends SwingWorker<SortedSet<ValueType>, Void> {
        
        private final DeviceInformation m_DevInfoWorker;
        /**
         * Type to select once the combo is refilled; null clears the selection.
         */
        private final ValueType m_ValueType2Select;

        public ValueTypesFetchWorker(DeviceInformation di, ValueType vt) {
            this.m_DevInfoWorker = di;
            this.m_ValueType2Select = vt;
        }
               
        /**
         * Reload only for a device with a live device object whose id the manager still knows;
         * this needs setDeviceManager to have been called first. The check runs both in
         * doInBackground and in done(), so the two results can differ if the device goes away in
         * between.
         */
        private boolean has2Reload() { 
            return m_DevInfoWorker != null && m_DevInfoWorker.getDevice() != null && m_DevMgr.getDevice(m_DevInfoWorker.getDeviceId()) != null;
        }
        
        @Override
        protected SortedSet<ValueType> doInBackground() throws Exception {            
            //Mit Vergleich aufgrund der Registernummer
            SortedSet<ValueType> vtSet = new TreeSet<>(new ValueType.RegisterNumberComparator());

            if (has2Reload()){
                //Vorverarbeitung für ValueTypes
                    
                // TypicalValues merken
                IValuesService valServ = null;
                IGlobalValuesService valServGlobal = null;
                // The finally block closes every service that was opened, even when reading values
                // throws; such an exception reaches done() as an ExecutionException from get().
                try{
                    valServ = m_DevInfoWorker.getDevice().getService(IValuesService.class);
                    if (valServ != null) {
                            for (Values value : valServ.getValues()) {
                                    for (Types type : valServ.getTypes(value)) {
                                            vtSet.add(ValueType.valueOf(value, type));
                                    }
                            }
                    }
                    
                    //GlobalValues hinzufügen
                    valServGlobal = m_DevInfoWorker.getDevice().getService(IGlobalValuesService.class);
                    // Global values come after the per-value types, so one with an already used
                    // register number is dropped.
                    if (valServGlobal != null)
                    {
                            for (IUserValue value : valServGlobal.getGlobalValues())
                            {
                                    vtSet.add(value.getValueType());
                            }
                    }
                }finally {
                    if (valServ != null) {
                        valServ.closeService();
                    }
                    if (valServGlobal != null) {
                        valServGlobal.closeService();
                    }
                }
            }
            return vtSet;
        }

        @Override
        protected void done() {
            try{
                // Clearing and refilling would fire SELECTED events, including the automatic
                // selection of the first added item; the flag keeps them from firing
                // PROP_VALUETYPE.
                m_IsModifying = true;
                cobVTypes.removeAllItems();
                // Without a reload the combo stays empty, and the later selection attempt finds
                // nothing to select.
                if (has2Reload()) {

                    // done() runs after doInBackground has finished, so get() does not block here;
                    // it rethrows any background failure.
                    SortedSet<ValueType> vtSet =  get();
                    Logger.getLogger(ValueTypesFetchWorker.class.getName()).log(Level.FINEST,
                            "Filling with list: "+Joiner.on(",").join(vtSet));
                    for (ValueType vt : vtSet) {
                        ValueTypeWrapper vtWrapper = new ValueTypeWrapper(vt);
                        cobVTypes.addItem(vtWrapper);
                    }
                }
            }catch(InterruptedException ex){
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }
            finally{
                // Reset in finally so later user selections fire again, and the requested type is
                // applied even after a failed load. If that type is the item auto-selected during
                // the refill, nothing changes and no PROP_VALUETYPE event follows.
                m_IsModifying = false;
                
                // Valuetype setzen
                try2SetValueType(m_ValueType2Select);
            }
        }
                
        /**
         * Same pattern as try2SetDevice: select by equals, then clear the selection if the
         * requested type is not in the list.
         */
        private void try2SetValueType(ValueType vt) {
            assert SwingUtilities.isEventDispatchThread() : EDTREQ;
            
            if ( vt == null) {
                cobVTypes.setSelectedItem(null);
            } else {
                ValueTypeWrapper diWrapper = new ValueTypeWrapper(vt);
                if (! diWrapper.getValueType().equals(getSelectedValueType())) {
                    cobVTypes.setSelectedItem(diWrapper);
                    ValueType selVt = getSelectedValueType();
                    if (!vt.equals(selVt)) {
                        cobVTypes.setSelectedItem(null);
                    }
                }
            }
        }    
    }    
    
    /** @return the selected device or null.*/
    public DeviceInformation getSelectedDevice() {
        // The combo only holds DeviceInformationWrapper items, so the cast holds; no selection
        // yields null.
        DeviceInformationWrapper diWr = (DeviceInformationWrapper)cobDevs.getSelectedItem();
        return (diWr == null) ? null : diWr.getDevInfo();
    }
    
    /** @return the selected value type or null.*/
    public ValueType getSelectedValueType() {
        ValueTypeWrapper vtW = (ValueTypeWrapper)cobVTypes.getSelectedItem();
         return (vtW == null) ? null : vtW.getValueType();
    }


    /** 
     * Ruft unser Event explizit auf, da wir die Events vermeiden, wenn wir beim
     * Versetzen der Items, z.B. beim einem Reload, seiteneffekt nachfeuern.
     * @param propertyName
     * @param oldValue
     * @param newValue 
     */
    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {        
        // Listeners are notified first; afterwards the two panel properties are logged at INFO
        // level with their old and new values.
        super.firePropertyChange(propertyName, oldValue, newValue);
        
        if (propertyName.startsWith(PROP_DEVICEINFO) || propertyName.startsWith(PROP_VALUETYPE)) {
            Logger.getLogger(DeviceValueTypeSelectionPanel.class.getName()).log(Level.INFO,"Fired "+propertyName+" old "+oldValue+" to new "+newValue);
        }
    }
    
    


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cobDevs;
    private javax.swing.JComboBox cobVTypes;
    private javax.swing.JLabel lbDev;
    private javax.swing.JLabel lbValue;
    // End of variables declaration//GEN-END:variables
}

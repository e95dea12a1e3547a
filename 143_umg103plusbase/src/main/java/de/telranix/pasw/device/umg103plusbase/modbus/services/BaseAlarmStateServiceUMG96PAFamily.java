/*
 * Reads battery and real-time-clock alarm states from the device over Modbus and caches them as a
 * map keyed by alarm state item. getValue goes through fetchDeviceAlarmStates, which returns a
 * weakly cached map under the instance lock and calls fetchAlarmStates only when no map is held
 * and a connection is allowed. Subclasses supply the firmware version and whether clock state is
 * supported. Below firmware 210, placeholder states naming the required version are stored instead
 * of register values.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.status.api.IAlarmStateService;
import de.telranix.pasw.device.core.status.api.alarm.AlarmState;
import de.telranix.pasw.device.core.status.api.alarm.IAlarmCause;
import de.telranix.pasw.device.core.status.api.alarm.IAlarmState;
import de.telranix.pasw.device.core.status.api.alarm.IAlarmStateItem;
import de.telranix.pasw.device.core.status.api.alarm.StateLevel;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.alarmstate.AlarmCause;
import de.telranix.pasw.device.umg103plusbase.modbus.services.alarmstate.AlarmStateItems;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public abstract class BaseAlarmStateServiceUMG96PAFamily extends BaseService implements IAlarmStateService {

    /**
     * Held weakly, so the map is rebuilt from the device once the garbage collector drops it.
     */
    private WeakReference<Map<IAlarmStateItem, IAlarmState<IAlarmCause>>>  m_ItemMap = new WeakReference<>(null);

    /**
     * Constructor.
     *
     * @param device
     *   the device
     */
    public BaseAlarmStateServiceUMG96PAFamily(IDevice device){
        super(device);
    }

    @Override
    public IAlarmState<IAlarmCause> getValue(IAlarmStateItem item) throws IOException {
        // An item that is absent from the map falls back to ALARM_STATE_NOT_RETRIEVABLE. This
        // happens for the clock item without clock support, and for every item when no connection
        // is allowed.
        final Map<IAlarmStateItem, IAlarmState<IAlarmCause>> deviceAlarmStates = fetchDeviceAlarmStates();
        final IAlarmState<IAlarmCause> alarmState = deviceAlarmStates.get(item);
        return alarmState != null ? alarmState : ALARM_STATE_NOT_RETRIEVABLE;
    }

    /**
     * A neutral state: no cause, empty display text and level OK. Being static, it is initialized
     * when the class loads, even though it is declared after getValue.
     */
    private static final IAlarmState<IAlarmCause> ALARM_STATE_NOT_RETRIEVABLE = buildAlarmState( () -> "", StateLevel.OK); //NOI18N

    private  Map<IAlarmStateItem, IAlarmState<IAlarmCause>> fetchDeviceAlarmStates() throws IOException{
        synchronized(this){
            Map<IAlarmStateItem, IAlarmState<IAlarmCause>> tempMap = m_ItemMap.get();
            if(tempMap == null){
                // If we don't have a connection allowed, then we fetch "no data", as this
                // triggers a recalculation when we open the connection again
                if( DeviceConnectUtils.isConnectionAllowed(getDevice())){
                    tempMap = fetchAlarmStates();
                    m_ItemMap = new WeakReference<>(tempMap);
                }
            }
            // The empty map is returned but not cached, so a call made after the connection is
            // allowed again performs a real read.
            return Optional.ofNullable(tempMap).orElseGet(Collections::emptyMap);
       }
    }

    /**
     * Registers a task with a workload of one. The finally block marks it done whether the read
     * succeeds or throws.
     */
    private  Map<IAlarmStateItem, IAlarmState<IAlarmCause>> fetchAlarmStates() throws IOException{
        final Task task = new Task(Bundle.Device_umg96pa_FetchDeviceAlarmState(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.Device_umg96pa_FetchDeviceAlarmState());
        try {
            final Map<IAlarmStateItem, IAlarmState<IAlarmCause>> mMap =new LinkedHashMap<>();
            final boolean supportClockAlarm = hasClockStateSupport();
            // At 210 or above the registers are read; below that, placeholder entries are stored
            // instead.
            if(getFirmwareVersion() >= 210){
                IModbusService modbusService = getDevice().getService(IModbusService.class);
                try{
                    // The limit is 6 bytes (three 16-bit values) with clock support and 2 bytes
                    // (the battery value only) without. The decoders consume the shorts in order:
                    // battery, then clock not synchronized, then set-time request.
                    ByteBuffer readBuffer = ByteBuffer.allocate(10);
                    readBuffer.limit(supportClockAlarm ? 6 : 2);
                    modbusService.readData((short)20700, readBuffer, null);
                    //always supported
                    mMap.put( AlarmStateItems.BATTERY_STATE, decodeBatteryState(readBuffer));
                    if( supportClockAlarm){
                        mMap.put( AlarmStateItems.TIMECLOCK_SYNC_STATE, decodeClockState(readBuffer));
                    }
                } finally {
                    // Closes the Modbus service in finally, so it is closed even when readData
                    // throws.
                    modbusService.closeService();
                }
            }else{
               mMap.put( AlarmStateItems.BATTERY_STATE,
                      buildAlarmState( () -> Bundle.Device_umg96pa_AlarmStateSupportedByFirmwareVersion("> 2.10"), //NOI18N
                               StateLevel.OK));
               if( supportClockAlarm){
                   mMap.put( AlarmStateItems.TIMECLOCK_SYNC_STATE,
                      buildAlarmState( () -> Bundle.Device_umg96pa_AlarmStateSupportedByFirmwareVersion("> 2.10"), //NOI18N
                               StateLevel.OK));
               }
            }
            return mMap;
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }


    /** @return true, if RTC State is supported */
    protected abstract boolean hasClockStateSupport();

    /**
     * Return the firmware version.
     * @throws java.io.IOException if the version cannot be read
     */
    protected abstract int getFirmwareVersion() throws IOException;


    /**
     * Any nonzero value means BATTERY_LOW at alarm level; zero means NO_ALARM at OK level.
     */
    private IAlarmState<IAlarmCause> decodeBatteryState(ByteBuffer readBuffer){
        final boolean capacityAlarm = readBuffer.getShort() != 0;
        if(capacityAlarm){
            return buildAlarmState(AlarmCause.BATTERY_LOW, Bundle::Device_umg96pa_AlarmState_BatteryLessThan10Percent, StateLevel.ALARM);
        }else{
            return buildAlarmState(AlarmCause.NO_ALARM, Bundle::Device_umg96pa_AlarmState_OK, StateLevel.OK);
        }
    }

    /**
     * A set-time request takes precedence over being unsynchronized. For example, values 1 and 1
     * give RTC_REQ_TO_SET_TIME, values 1 and 0 give RTC_UNSYNCHRONIZED, and 0 and 0 give NO_ALARM.
     */
    private IAlarmState<IAlarmCause> decodeClockState(ByteBuffer readBuffer){
        final boolean clockNotSynced = readBuffer.getShort() != 0;
        final boolean clockTimeSetRequest  = readBuffer.getShort() != 0;

       if( clockTimeSetRequest){
           return buildAlarmState(AlarmCause.RTC_REQ_TO_SET_TIME ,Bundle::Device_umg96pa_AlarmState_RTCRequestToSetTime ,StateLevel.ALARM);
       }else{
            if(clockNotSynced){
               return buildAlarmState(AlarmCause.RTC_UNSYNCHRONIZED, Bundle::Device_umg96pa_AlarmState_RTCUnsynchronized, StateLevel.ALARM);
            }else{
                return buildAlarmState(AlarmCause.NO_ALARM, Bundle::Device_umg96pa_AlarmState_OK, StateLevel.OK);
            }
        }
    }

    /**
     * Used for states without a cause; the state is set to an empty Optional.
     */
    private static IAlarmState<IAlarmCause> buildAlarmState(Supplier<String> displayString,  StateLevel  stateLevel){
        return (IAlarmState<IAlarmCause>) AlarmState.<IAlarmCause>builder()
                .state(Optional.empty())
                .supplierForDisplayableState(displayString)
                .stateLevel(stateLevel).build();
    }

    /**
     * Used for decoded register values, which carry an alarm cause.
     */
    private static IAlarmState<IAlarmCause> buildAlarmState(IAlarmCause alarmCause,
                                                Supplier<String> displayString,  StateLevel  stateLevel){
        return (IAlarmState<IAlarmCause>) AlarmState.<IAlarmCause>builder()
                .state(alarmCause)
                .supplierForDisplayableState(displayString)
                .stateLevel(stateLevel).build();
    }
}

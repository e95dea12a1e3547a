/*
 * Starts and stops recording on the device over Modbus, doing so only when the
 * EVENT_DETECT_AND_RECORD feature condition holds for the current firmware release.
 * switchDeviceState passes RecordingStartStopCommand values to switchRecordingActivity. That
 * method reads the short-term recording activation before and after the switch and posts both
 * values to DeviceStateChangeSupport. startEventRecording writes directly to a register instead;
 * both methods close the Modbus service in a finally block.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.stateswitching.IDeviceStateSwitchCommand;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IDeviceStateChangeService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg96pql.devicebase.DeviceStateChangeSupport;
import de.telranix.pasw.device.umg96pql.modbus.recordv2.RecordingActivationStoring;
import de.telranix.pasw.device.umg96pql.recordingsv2.recordactivation.RecordingStartStopCommand;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceStateChangeService extends BaseService implements IDeviceStateChangeService {

    public DeviceStateChangeService(IDevice device) {
	super(device);
    }


    /**
     * Returns the recording start/stop commands.
     */
    @Override
    public Set<IDeviceStateSwitchCommand> getAvailableCommands() {
	// EnumSet iterates in declaration order, and the LinkedHashSet keeps that order in the
	// returned copy.
	return new LinkedHashSet<>(EnumSet.allOf(RecordingStartStopCommand.class));
    }

    @Override
    public void switchDeviceState(IDeviceStateSwitchCommand targetState) throws IOException {
	// Logged at SEVERE on every call, whatever the command.
	Logger.getLogger(DeviceStateChangeService.class.getName()).log(Level.SEVERE, () -> String.format("called switchDeviceState with \"%s\"", targetState.getDescription()));
	// Commands of any other type are ignored without error.
	if (targetState instanceof RecordingStartStopCommand) {
	    switchRecordingActivity(targetState);
	} 
    }

    public void startEventRecording() throws IOException {
        Logger.getLogger(DeviceStateChangeService.class.getName()).log(Level.INFO, "startEventRecording() called!");
	// An unknown release is passed to the feature check as null; if the condition is not met, the
	// method returns without contacting the device.
	Float fwRelease = FirmwareReleaseTools.fetchFWRelease(getDevice()).orElse(null);
	if (!FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), FeatureDescriptions.EVENT_DETECT_AND_RECORD, fwRelease)) {
	    return;
	}
	IModbusService modbusService = getDevice().getService(IModbusService.class);

	try {
	    ByteBuffer outBuffer = ByteBuffer.allocate(300);
	    outBuffer.clear();
	    // ByteBuffer is big-endian by default, so this writes the two bytes 0x00 0x01; flip then
	    // sets position 0 and limit 2 for sending.
	    outBuffer.putShort((short) 1);
	    outBuffer.flip();
	    // write 1 to the recording start register
	    modbusService.sendData((short) 806, outBuffer, null);
	} finally {
	    modbusService.closeService();
	}
    }

    /**
     * Start or stop the recording activity.
     */
    private void switchRecordingActivity(IDeviceStateSwitchCommand targetState) throws IOException {
	Float fwRelease = FirmwareReleaseTools.fetchFWRelease(getDevice()).orElse(null);
	if (!FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), FeatureDescriptions.EVENT_DETECT_AND_RECORD, fwRelease)) {
	    return;
	}
	Logger.getLogger(DeviceStateChangeService.class.getName()).log(Level.INFO, () -> String.format("switch device recording activity state to \"%s\"", targetState.getDescription()));
        IModbusService modbusService = getDevice().getService(IModbusService.class);
	try {
	    // Reading before and after the switch means the posted change reflects the state the
	    // device reports, not the state that was requested.
	    RecordingActivationStoring.IRecordActivation before = RecordingActivationStoring.loadActivationShortTermRecording(modbusService);
	    RecordingActivationStoring.startOrStopRecording(modbusService, targetState);
	    RecordingActivationStoring.IRecordActivation after = RecordingActivationStoring.loadActivationShortTermRecording(modbusService);
	    // Posted under the key "RECORDING_ACTIVATION" with the old and new switch values; an
	    // IOException from any of the three Modbus calls skips this notification.
	    getDevice().getLookup().lookup(DeviceStateChangeSupport.class).postStateChange("RECORDING_ACTIVATION", before.recordingStateSwitch(), after.recordingStateSwitch());
	} finally {
	    modbusService.closeService();
	}
    }

}

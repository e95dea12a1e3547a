/*
 * Builds the two recordings the device is preconfigured with, which are returned by
 * getDefaultRecordings. Each private factory creates a Recording bound to the device information.
 * It fills an ordered collection of value types, then sets the name, timebase, recorded
 * aggregates, timebase flag and recording type. The first recording covers voltages, currents and
 * powers at a 900 s timebase. The second covers energies at 3600 s.
 */
package de.telranix.pasw.device.umg508.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.configuration.Recording;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Class provide static information about the UMG 508 aspects of recordings
 */
public class RecordingDeviceInfo implements IRecordingDeviceInfo {

  /**
   * Get the default recordings of the device
   *
   * @param devInfo The device info of the UMG 508
   * @return List -  List of IRecording objects
   */
  public List<IRecording> getDefaultRecordings(IDevice device, IJasicDeviceInformation devInfo) {
    // The device argument is unused; the list always holds the power-quality recording first and
    // the energy recording second.
    List<IRecording> result = new ArrayList<>(2);

    result.add(createRecording1(devInfo));
    result.add(createRecording2(devInfo));

    return result;
  }

  private static IRecording createRecording1(IJasicDeviceInformation devInfo) {
    Recording rec1 = new Recording(devInfo);

    IUniqueOrderedCollection<ValueType> vTypes = new UniqueOrderedCollection<>();

    // Adds 4 sum values, then 4 phase voltages, 3 line-to-line voltages, 4 currents, 4 active
    // powers and 4 reactive powers: 23 value types in all.
    vTypes.add(ValueType.valueOf(Values.PowerActive, Types.SUM13));
    vTypes.add(ValueType.valueOf(Values.PowerActive, Types.SUM14));
    vTypes.add(ValueType.valueOf(Values.PowerReactivefund, Types.SUM13));
    vTypes.add(ValueType.valueOf(Values.PowerReactivefund, Types.SUM14));

    // An EnumSet iterates in enum declaration order, not in the order given to of(), so each loop
    // below adds L1 to L4 in the order Types declares them.
    Set<Types> types = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
    for (Types type : types) {
      vTypes.add(ValueType.valueOf(Values.U_Effective, type));
    }

    vTypes.add(ValueType.valueOf(Values.U_Effective, Types.L2L1));
    vTypes.add(ValueType.valueOf(Values.U_Effective, Types.L3L2));
    vTypes.add(ValueType.valueOf(Values.U_Effective, Types.L1L3));

    for (Types type : types) {
      vTypes.add(ValueType.valueOf(Values.I_Effective, type));
    }

    for (Types type : types) {
      vTypes.add(ValueType.valueOf(Values.PowerActive, type));
    }

    for (Types type : types) {
      vTypes.add(ValueType.valueOf(Values.PowerReactivefund, type));
    }

    rec1.setName("rec481fe74g_2");
    rec1.getValueTypes().setValue(vTypes);
    // A timebase of 900 s gives one average, minimum and maximum per 15-minute interval.
    rec1.getTimebase().setValue(900); // in seconds
    rec1.getRecordedValues().setValue(EnumSet.of(RecordedValues.Avg, RecordedValues.Min, RecordedValues.Max));
    rec1.getTimebaseFlag().setValue(TimebaseFlag.None);
    rec1.getType().setValue(RecordingType.ValuesOverTime);

    return rec1;
  }

  private static IRecording createRecording2(IJasicDeviceInformation devInfo) {
    Recording rec2 = new Recording(devInfo);

    IUniqueOrderedCollection<ValueType> vTypes = new UniqueOrderedCollection<>();

    // Six types times two energy quantities gives 12 value types, all energies first and then all
    // reactive energies.
    Set<Types> types = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13, Types.SUM14);
    for (Types type : types) {
      vTypes.add(ValueType.valueOf(Values.ActiveEnergyConsumed, type));
    }

    for (Types type : types) {
      vTypes.add(ValueType.valueOf(Values.ReactiveEnergyInd, type));
    }

    rec2.setName("rec481fe74d_1");
    rec2.getValueTypes().setValue(vTypes);
    // Energy is sampled (Smp) once an hour, 3600 s, instead of averaged.
    rec2.getTimebase().setValue(3600); // in seconds
    rec2.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
    rec2.getTimebaseFlag().setValue(TimebaseFlag.None);
    rec2.getType().setValue(RecordingType.ValuesOverTime);

    return rec2;
  }
}

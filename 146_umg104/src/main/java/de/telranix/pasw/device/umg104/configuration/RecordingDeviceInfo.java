/*
 * Supplies the default recordings set up for a device: an Avg/Min/Max recording of powers,
 * voltages and currents with a timebase of 900, and a sample recording of active and reactive
 * energies with a timebase of 3600. Each call builds fresh Recording objects from the given device
 * information and returns them in a new list, with the Avg/Min/Max recording first.
 */
package de.telranix.pasw.device.umg104.configuration;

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

import static de.telranix.pasw.value.core.legacy.api.Types.L1;
import static de.telranix.pasw.value.core.legacy.api.Types.L2;
import static de.telranix.pasw.value.core.legacy.api.Types.L3;
import static de.telranix.pasw.value.core.legacy.api.Types.L4;
import static de.telranix.pasw.value.core.legacy.api.Types.SUM13;
import static de.telranix.pasw.value.core.legacy.api.Types.SUM14;

public class RecordingDeviceInfo implements IRecordingDeviceInfo
{

  @Override
  public List<IRecording> getDefaultRecordings(IDevice device, IJasicDeviceInformation devInfo)
  {
    // Default recordings
    List<IRecording> result = new ArrayList<>(2);
    result.add(createRecording1(devInfo));
    result.add(createRecording2(devInfo));
    return result;
  }

  private static IRecording createRecording1(IJasicDeviceInformation devInfo)
  {
    // Avg/Min/Max recording
    Recording rec1 = new Recording(devInfo);

    // Collects 23 value types in total: 4 sum powers, 4 phase voltages, 3 line-to-line voltages, 4
    // currents, 4 active powers and 4 reactive powers.
    IUniqueOrderedCollection<ValueType> vTypes = new UniqueOrderedCollection<>();
    // Kategorie P: Leistungen
    vTypes.add(ValueType.valueOf(Values.PowerActive, Types.SUM13));
    vTypes.add(ValueType.valueOf(Values.PowerActive, Types.SUM14));
    vTypes.add(ValueType.valueOf(Values.PowerReactivefund, Types.SUM13));
    vTypes.add(ValueType.valueOf(Values.PowerReactivefund, Types.SUM14));
    // Kategorie U: Spannungen
    Set<Types> types = EnumSet.of(L1, L2, L3, L4);
    // An EnumSet iterates in enum declaration order, so each category adds L1 to L4 in the same
    // order. The one set is reused for voltage, current and both power categories.
    for (Types type : types) {
      vTypes.add(ValueType.valueOf(Values.U_Effective, type));
    }
    vTypes.add(ValueType.valueOf(Values.U_Effective, Types.L2L1));
    vTypes.add(ValueType.valueOf(Values.U_Effective, Types.L3L2));
    vTypes.add(ValueType.valueOf(Values.U_Effective, Types.L1L3));
    // Kategorie I: Ströme
    for (Types type : types) {
      vTypes.add(ValueType.valueOf(Values.I_Effective, type));
    }
    // Kategorie P: Leistungen
    for (Types type : types) {
      vTypes.add(ValueType.valueOf(Values.PowerActive, type));
    }
    for (Types type : types) {
      vTypes.add(ValueType.valueOf(Values.PowerReactivefund, type));
    }

    // Fixed recording name kept as given; the second recording uses its own distinct name.
    rec1.setName("rec481fe74g_2");
    rec1.getValueTypes().setValue(vTypes);
    rec1.getTimebase().setValue(900);
    // Avg, Min and Max are recorded together for every value type in the list over the same
    // timebase.
    rec1.getRecordedValues().setValue(EnumSet.of(RecordedValues.Avg, RecordedValues.Min, RecordedValues.Max));
    rec1.getTimebaseFlag().setValue(TimebaseFlag.None);
    rec1.getType().setValue(RecordingType.ValuesOverTime);

    return rec1;
  }

  private static IRecording createRecording2(IJasicDeviceInformation devInfo)
  {
    // Smp recording
    Recording rec2 = new Recording(devInfo);

    IUniqueOrderedCollection<ValueType> vTypes = new UniqueOrderedCollection<>();
    // Kategorie WP: Wirkenergie
    Set<Types> types = EnumSet.of(L1, L2, L3, L4, SUM13, SUM14);
    for (Types type : types) {
      vTypes.add(ValueType.valueOf(Values.ActiveEnergyConsumed, type));
    }
    // Kategorie WQ: Blindenergie
    for (Types type : types) {
      vTypes.add(ValueType.valueOf(Values.ReactiveEnergyInd, type));
    }

    rec2.setName("rec481fe74d_1");
    rec2.getValueTypes().setValue(vTypes);
    // Timebase 3600 for the energies, four times the 900 used by the Avg/Min/Max recording.
    rec2.getTimebase().setValue(3600);
    // Records only Smp, one value per timebase, rather than the Avg/Min/Max of the first
    // recording.
    rec2.getRecordedValues().setValue(EnumSet.of(RecordedValues.Smp));
    rec2.getTimebaseFlag().setValue(TimebaseFlag.None);
    rec2.getType().setValue(RecordingType.ValuesOverTime);

    return rec2;
  }
}

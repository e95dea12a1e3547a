/*
 * Static helpers shared by loading and saving: they reset a recording to defaults, report whether
 * its settings changed or are empty, and convert between the device flag word and a set of
 * recorded kinds. The flags keep bit 0x0001 for sample values, 0x0004 for minimum and 0x0008 for
 * maximum, and average is implied when the sample bit is clear.
 */
package de.telranix.pasw.device.umg96rm.configuration.recording;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.AbstractRecording;

import java.util.EnumSet;
import java.util.Set;

public final class RecordingLoadSaveTools {

    private static final int FLAG_SMP = 0x0001;
    private static final int FLAG_MIN = 0x0004;
    private static final int FLAG_MAX = 0x0008;

    private RecordingLoadSaveTools() {
    }

    /**
     * A null recording is ignored. The cast requires every recording passed here to extend
     * AbstractRecording.
     */
    public static void emptifyRecording(IRecording recording) {
        if (recording != null) {
            ((AbstractRecording) recording).setDefaults();
            recording.initWithDefaults();
        }
    }

    public static boolean hasRecordingSettingsChanged(IRecording recording) {
        if (recording == null) {
            return false;
        }
        return recording.getEnabled().hasChanged()
                || recording.getRecordedValues().hasChanged()
                || recording.getTimebase().hasChanged()
                || recording.getType().hasChanged()
                || recording.getValueTypes().hasChanged();
    }

    /**
     * A disabled recording, or one whose value list is empty, counts as empty and is written by
     * saveConfig.
     */
    public static boolean isRecordingSettingEmpty(IRecording recording) {
        if (recording == null) {
            return false;
        }
        return Boolean.FALSE.equals(recording.getEnabled().getValue())
                || recording.getValueTypes().getValue().isEmpty();
    }

    /**
     * Avg is the default and gives way to Smp. A flag of 0 gives {Avg}, 0x000C gives {Avg, Min,
     * Max}, and 0x000D gives {Min, Max, Smp}. Bit 0x0002 and higher bits are ignored.
     */
    public static Set<RecordedValues> decodeFlags(int flag) {
        Set<RecordedValues> recedSet = EnumSet.noneOf(RecordedValues.class);
        recedSet.add(RecordedValues.Avg);
        if ((flag & FLAG_MIN) != 0) {
            recedSet.add(RecordedValues.Min);
        }
        if ((flag & FLAG_MAX) != 0) {
            recedSet.add(RecordedValues.Max);
        }
        // Wenn FLAG_SMP gesetzt ist, wird Avg durch Smp ersetzt
        if ((flag & FLAG_SMP) != 0) {
            recedSet.remove(RecordedValues.Avg);
            recedSet.add(RecordedValues.Smp);
        }
        return recedSet;
    }

    /**
     * Avg sets no bit, which decodeFlags reads back as Avg. {Avg, Min} gives 4, and a null set
     * gives 0.
     */
    public static int encodeFlags(Set<RecordedValues> recedSet) {
        int flag = 0;
        flag += (recedSet != null && recedSet.contains(RecordedValues.Min)) ? FLAG_MIN : 0;
        flag += (recedSet != null && recedSet.contains(RecordedValues.Max)) ? FLAG_MAX : 0;
        flag += (recedSet != null && recedSet.contains(RecordedValues.Smp)) ? FLAG_SMP : 0;
        return flag;
    }

}

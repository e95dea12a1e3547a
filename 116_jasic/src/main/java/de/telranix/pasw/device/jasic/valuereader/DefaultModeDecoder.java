/*
 * Maps a mode bit field and a phase to the value types a file holds, in table order.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.List;

/**
 * This class decodes the 'modes' that indicate, which type of data is
 * stored in the file.
 */
public class DefaultModeDecoder extends BaseModeDecoder {

    @Override
    public List<ValueType> decodeMode(int phase, int mode, int start, int stop) {
        List<ValueType> result = new ArrayList<>(8);
        // Bit 0 picks one phase, starting at index phase * 2, instead of all four; bit 1 doubles
        // the count to add currents. For example, mode 3 with phase 1 gives indices 2 and 3 (L2
        // voltage and current), and mode 0 gives 0, 2, 4 and 6.
        int transCount = (mode & 1) == 1 ? 1 : 4;
        transCount *= (mode & 2) == 2 ? 2 : 1;
        int startIdx = 0;
        if ((mode & 1) == 1) {
            startIdx += phase * 2;
        }
        for (int i = 0; i < transCount; i++) {
            int idx;
            if ((mode & 2) == 2) {
                idx = startIdx + i;
            } else {
                idx = startIdx + i * 2;
            }
            result.add(getValueType(idx));
        }
        return result;
    }
}

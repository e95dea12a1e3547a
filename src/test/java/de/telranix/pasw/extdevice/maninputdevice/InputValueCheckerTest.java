package de.telranix.pasw.extdevice.maninputdevice;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import org.junit.Test;

/**
 * Checks of a manually entered interval value.
 */
public class InputValueCheckerTest {

    private static final IValueInputService.IValueEntry QUARTER_HOUR_ENTRY = new IValueInputService.IValueEntry() {
        @Override
        public ValueType getValueType() {
            return ValueType.valueOf(Values.PowerActive, Types.SUM13);
        }

        @Override
        public int getTimeBase() {
            return 900;
        }

        @Override
        public IValueInputService.InsertMethod getInsertMethod() {
            return IValueInputService.InsertMethod.DUPLICATE;
        }

        @Override
        public boolean isStartTimeEditable() {
            return true;
        }
    };

    @Test(expected = InputValidationException.class)
    public void intervalEndingAtItsStartIsRejected() throws Exception {
        // 2020-01-01 00:00 UTC in nanoseconds, on the quarter-hour grid
        final long time = 1577836800L * 1000000000L;
        InputValueChecker.checkInputValue(QUARTER_HOUR_ENTRY, null, time, time);
    }
}

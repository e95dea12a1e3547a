/*
 * Checks that a manually entered interval value whose end equals its start is rejected.
 */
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

    /**
     * A quarter-hour entry: 900 seconds, active power SUM13, inserted with the DUPLICATE method.
     */
    private static final IValueInputService.IValueEntry QUARTER_HOUR_ENTRY = new ManualInputValue(
            ValueType.valueOf(Values.PowerActive, Types.SUM13), 900, IValueInputService.InsertMethod.DUPLICATE);

    @Test(expected = InputValidationException.class)
    public void intervalEndingAtItsStartIsRejected() throws Exception {
        // 2020-01-01 00:00 UTC in nanoseconds, on the quarter-hour grid
        final long time = 1577836800L * 1000000000L;
        // 1577836800 × 10^9 ≈ 1.58 × 10^18 fits in a long. The second argument is null, and equal
        // start and end must raise InputValidationException.
        InputValueChecker.checkInputValue(QUARTER_HOUR_ENTRY, null, time, time);
    }
}

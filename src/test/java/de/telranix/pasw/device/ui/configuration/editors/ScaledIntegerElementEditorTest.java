package de.telranix.pasw.device.ui.configuration.editors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Typed text is scaled back to the integer that is stored in the element.
 */
public class ScaledIntegerElementEditorTest {

    @Test
    public void aLargeNumberIsStoredAsTyped() throws Exception {
        assertEquals(Integer.valueOf(16777217), new ScaledIntegerElementEditor().convertText2Value("16777217"));
    }
}

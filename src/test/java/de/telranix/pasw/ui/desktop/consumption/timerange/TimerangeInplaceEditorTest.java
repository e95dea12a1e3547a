/*
 * Checks that connecting a TimerangeInplaceEditor to a property editor leaves the controller's
 * range alone. A JDK dynamic proxy implements ITimerangeSkillController, appends each setTimerange
 * argument to m_Written and reports three supported ranges. connect seeds a PropertyEditorSupport
 * with the stored value and hands it to the editor, and each test then inspects what was written.
 */
package de.telranix.pasw.ui.desktop.consumption.timerange;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.topology.impl.skill.value.ITimerangeSkillController;

import java.beans.PropertyEditorSupport;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;

/**
 * Opening the time range in the property sheet only shows the stored range; it must not write
 * another range into the widget.
 */
public class TimerangeInplaceEditorTest {

    /**
     * Every range passed to setTimerange, in call order. JUnit creates a new test instance per
     * test method, so the list starts empty in each test.
     */
    private final List<StartEndPoints> m_Written = new ArrayList<>();

    private ITimerangeSkillController controller() {
        return (ITimerangeSkillController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ITimerangeSkillController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "setTimerange":
                            m_Written.add((StartEndPoints) args[0]);
                            return null;
                        case "getSupportedTimeranges":
                            // ThisYear is among the supported ranges, so
                            // connectingKeepsTheStoredRange stores a range the controller accepts.
                            return EnumSet.of(StartEndPoints.Today, StartEndPoints.ThisMonth, StartEndPoints.ThisYear);
                        default:
                            return null;
                    }
                });
    }

    private void connect(StartEndPoints stored) {
        PropertyEditorSupport editor = new PropertyEditorSupport();
        // setValue holds the range the editor starts with; null means there is no stored range.
        editor.setValue(stored);
        // The second argument is null, so these tests cover only what connect does with the
        // editor's value.
        new TimerangeInplaceEditor(controller()).connect(editor, null);
    }

    @Test
    public void connectingWithoutStoredRangeWritesNothing() {
        connect(null);
        assertEquals(new ArrayList<StartEndPoints>(), m_Written);
    }

    @Test
    public void connectingKeepsTheStoredRange() {
        connect(StartEndPoints.ThisYear);
        // Passes both when nothing was written and when every write repeats ThisYear; only a
        // different range fails.
        for (StartEndPoints written : m_Written) {
            assertEquals(StartEndPoints.ThisYear, written);
        }
    }
}

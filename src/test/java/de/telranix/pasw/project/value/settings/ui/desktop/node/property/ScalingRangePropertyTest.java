/*
 * Covers the scaling range property and its editor. A generic proxy helper answers interface calls
 * by method name. The settings provider writes into a one-slot array whenever setScaling targets
 * the test's value, and the setting reads back from that same slot, so a write through the
 * property shows up in its getter. The editor's text is checked for a null value, a single prefix
 * and a range. Its custom panel is then driven to show that raising the low bound above the high
 * one collapses the range.
 */
package de.telranix.pasw.project.value.settings.ui.desktop.node.property;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.value.project.settings.IValueSetting;
import de.telranix.pasw.value.value.project.settings.IValueSettingsProvider;

import java.lang.reflect.Proxy;
import java.util.EnumSet;
import java.util.Optional;
import java.util.function.BiFunction;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.util.lookup.Lookups;

/**
 * Value settings, scaling range: the range chosen in the property sheet is kept per value in the
 * project's value settings, and the sheet shows it as text.
 */
public class ScalingRangePropertyTest {

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> answers) {
        // Every call, including Object's equals, hashCode and toString, goes to answers with the
        // method name and the arguments.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> answers.apply(m.getName(), args));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rangeIsStoredPerValueAndShownAsText() throws Exception {
        IValue value = proxy(IValue.class, (name, args) -> null);
        // Starts as Optional.empty(), meaning no scaling is stored for the value.
        Object[] stored = {Optional.empty()};
        IValueSetting setting = proxy(IValueSetting.class, (name, args) -> "getScaling".equals(name) ? stored[0] : null);
        IValueSettingsProvider provider = proxy(IValueSettingsProvider.class, (name, args) -> {
            // The identity check stores only writes for this exact value instance; getByValue
            // returns the same setting for any argument.
            if ("setScaling".equals(name) && args[0] == value) {
                stored[0] = args[1];
            }
            return "getByValue".equals(name) ? Optional.of(setting) : null;
        });
        // Every Project method returns a fixed lookup holding only the provider, so a getLookup
        // call finds it.
        Project project = proxy(Project.class, (name, args) -> Lookups.fixed(provider));

        ScalingRangeProperty property = new ScalingRangeProperty(project, value);
        // Setting {KILO} must store Optional.of({KILO}) and read back as the same set.
        property.setValue(EnumSet.of(SiPrefix.KILO));
        assertEquals(Optional.of(EnumSet.of(SiPrefix.KILO)), stored[0]);
        assertEquals(EnumSet.of(SiPrefix.KILO), property.getValue());

        ScalingRangePropertyEditor editor = new ScalingRangePropertyEditor();
        SwingUtilities.invokeAndWait(() -> {
            // Null renders as "<inherited>", a one-element set as a fixed scaling, and a range by
            // its lowest and highest prefix joined with " to ".
            editor.setValue(null);
            assertEquals("<inherited>", editor.getAsText());
            editor.setValue(EnumSet.of(SiPrefix.KILO));
            assertEquals("Fixed scaling: " + SiPrefix.KILO.getTranslation(), editor.getAsText());
            editor.setValue(EnumSet.range(SiPrefix.MILLI, SiPrefix.MEGA));
            assertEquals(SiPrefix.MILLI.getTranslation() + " to " + SiPrefix.MEGA.getTranslation(), editor.getAsText());
            editor.getCustomEditor();
        });
        // the custom editor takes the current range on a later event-thread turn
        ScalingPanel panel = (ScalingPanel) editor.getCustomEditor();
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(EnumSet.range(SiPrefix.MILLI, SiPrefix.MEGA), panel.getCurrentRange());
            // a low value above the high one lifts the high one with it
            panel.setHighValue(SiPrefix.KILO);
            panel.setLowValue(SiPrefix.GIGA);
        });
        // Checked in a separate invokeAndWait so any work the panel queued on the event thread has
        // run. Starting from MILLI..MEGA, high becomes KILO and then low becomes GIGA; GIGA lies
        // above KILO, so high follows and the value is {GIGA}.
        SwingUtilities.invokeAndWait(() -> assertEquals(EnumSet.of(SiPrefix.GIGA), editor.getValue()));
    }
}

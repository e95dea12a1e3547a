package de.telranix.pasw.device.jasic.configuration.deviceoffevent;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.deviceoffevent.IDeviceOffEventMode;
import de.telranix.pasw.value.core.legacy.api.Types;

/**
 * Event Recording Mode definition.
 */
public enum EDeviceOffEventMode implements IDeviceOffEventMode, IElementContentDisplayer {

    /**
     * Deactivate Event Recording
     */
    EVENT_OFF(null),
    /**
     * Monitor line L1 for Event Recording
     */
    EVENT_L1(Types.L1),
    /**
     * Monitor line L2 for Event Recording
     */
    EVENT_L2(Types.L2),
    /**
     * Monitor line L3 for Event Recording
     */
    EVENT_L3(Types.L3),
    /**
     * Monitor line L4 for Event Recording
     */
    EVENT_L4(Types.L4);

    /**
     * The line
     */
    private final Types m_Line;

    /**
     * Constructor
     *
     * @param line the monitored line, <code>null</code> if deactivated
     */
    EDeviceOffEventMode(final Types line) {
        // The line is null only for EVENT_OFF, and getDisplayString relies on that to pick the
        // deactivated text.
        m_Line = line;
    }

    /**
     * Get the line for this Mode
     *
     * @return <p><code>null</code> for {@link #EVENT_OFF}</p>
     */
    public Types getLine() {
        return m_Line;
    }

    /**
     * Get the ID String
     *
     * @return the enum constant name
     */
    public String getIDString() {
        // The ID is the constant name, so renaming a constant changes its ID string.
        return name();
    }

    /**
     * Get the display text for GUI
     *
     * @return the localized display text
     */
    @Override
    public String getDisplayString() {
        // A null line gives the deactivated text. Otherwise the short line translation fills the
        // monitor pattern, so EVENT_L2 shows the message with the short text of L2.
        return m_Line == null
                ? Bundle.DeviceOffEvent_EvtRecordDeactivated()
                : String.format(Bundle.DeviceOffEvent_EvtRecordMonitorLine(), m_Line.getTranslationShort());
    }

}

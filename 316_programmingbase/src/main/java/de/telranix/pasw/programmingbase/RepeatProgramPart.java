/*
 * Wraps the grouped parts in a BASIC subroutine that loops forever and, depending on the wait
 * type, waits for a measuring sync or a timer event at the start of each cycle. The outer part
 * holds the single flow-in pin, the wait type and the widget. The inner BasicCreator, published
 * through the Lookup, produces the code and owns the generated labels and variables.
 * updateVariables must run before code generation so that those names are set. The config string
 * is "<base>*<WaitType name>".
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.IBasicPartCreator;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.jasic.AbstractGroupBasicCreator;
import de.telranix.pasw.programmingbase.panel.RepeatPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.RepeatWidget;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Repeats the grouped parts in an endless loop, optionally waiting for a
 * trigger before each cycle
 *
 * @see IProgramPart
 */
public class RepeatProgramPart extends AbstractGroupingPart implements IBasicPartCreator {

    private static final URL ICON_URL = RepeatProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/RepeatPart.png"); //$NON-NLS-1$
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);

    /**
     * Each constant except None selects one wait(...) line in the loop; None emits no wait.
     */
    public enum WaitType {

        None, MeassuringValue, Second, Minute, Hour, Day;
    }

    private final List<Pin> m_Pins = new ArrayList<>(1);
    private final Pin m_FlowInPin = new Pin(PinType.In, PinValueType.Flow, this, "flowin");
    private RepeatWidget m_Widget = null;
    private WaitType m_WaitType = WaitType.MeassuringValue;
    private final BasicCreator m_BasicCreator = new BasicCreator(this);
    /**
     * Publishes both the part and its BasicCreator, so callers can find the code generator through
     * the lookup.
     */
    private final Lookup m_Lookup = Lookups.fixed(this, m_BasicCreator);

    public RepeatProgramPart() {
        super(EnumSet.of(PartType.FinalLoop, PartType.Final, PartType.Grouping));
        m_Pins.add(m_FlowInPin);
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    protected void updateVariables() {
        m_BasicCreator.updateVariables();
    }

    public String getUniqueName() {
        return "programmingbase.Repeater";
    }

    public String getName() {
        return ResourceTool.getResource("RepeatPart.Name");
    }

    public ImageIcon getIcon() {
        return ICON;
    }

    public ConfigPanel getConfigPanel() {
        RepeatPanel result = new RepeatPanel();
        result.setPart(this);
        return result;
    }

    /**
     * Rebuilds the widget when it is missing or the scene changes, then pushes the current wait
     * type to it on every call.
     */
    public Widget getWidget(Scene scene) {
        synchronized (this) {
            if ((m_Widget == null)
                    || (scene != null) && (m_Widget != null) && !m_Widget.getScene().equals(scene)) {
                m_Widget = new RepeatWidget(scene, this);
                setupWidget(m_Widget);
            }
        }
        validate();

        if (m_Widget != null) {
            m_Widget.setWaitType(m_WaitType);
        }

        return m_Widget;
    }

    /**
     * The part has only the flow-in pin, so every pin maps to the widget's in-pin; getWidget must
     * have created the widget first.
     */
    public Widget getPinWidget(Pin pin) {
        return m_Widget.getInPin();
    }

    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    public Collection<Pin> getPins() {
        return m_Pins;
    }

    /**
     * The resolver is not used by this part.
     */
    public IProgramPart createPart(IInformationResolver resolver) {
        return new RepeatProgramPart();
    }

    public PartType getMainPartType() {
        return PartType.FinalLoop;
    }

    public List<ProgramValidationError> validate() {
        return Collections.emptyList();
    }

    public void setWaitType(WaitType type) {
        m_WaitType = type;
        if (m_Widget != null) {
            m_Widget.setWaitType(m_WaitType);
        }

    }

    public WaitType getWaitType() {
        return m_WaitType;
    }

    public String getConfigString() {
        return getBaseWidgetConfiguration() + '*' + m_WaitType.name();
    }

    /**
     * An unknown wait type name makes valueOf throw IllegalArgumentException. The widget is not
     * updated here; it picks up the new wait type on the next getWidget call.
     */
    public void setConfigString(String config) {
        String[] configParts = config.split("\\*"); //$NON-NLS-1$
        m_WaitType = WaitType.valueOf(configParts[1]);
        setBaseWidgetConfiguration(configParts[0]);
    }

    public boolean isResizeable() {
        return true;
    }

    public Pin getInPin() {
        return m_FlowInPin;
    }

    /**
     * Builds the loop code for the group; the loop body comes from AbstractGroupBasicCreator's
     * inner code.
     */
    private class BasicCreator extends AbstractGroupBasicCreator {

        private String m_Label = "";
        private String m_TimerLabel = "";
        private String m_SubName = "";
        private String m_LastCycleTimeVar = "";
        private String m_CycleLengthVar = "";

        public BasicCreator(IGroupingProgramPart gPart) {
            super(gPart);
        }

        /**
         * Fetches three labels (loop, subroutine, timer subroutine) and two double variables (last
         * cycle time, cycle length).
         */
        @Override
        protected void updateVariables() {
            m_Label = getVariableCreator().createLabel();
            m_SubName = getVariableCreator().createLabel();
            m_TimerLabel = getVariableCreator().createLabel();
            m_LastCycleTimeVar = getVariableCreator().createDoubleVariable();
            m_CycleLengthVar = getVariableCreator().createDoubleVariable();
        }

        /**
         * Example with loop label L, sub S, variables P and C, type Minute and inner code "x=1\n":
         * "P = _REALTIME / 500000", the inner setup code, "sub S", "L:", "  wait(TMIN)", "  C =
         * _REALTIME / 500000 - P", "  P = _REALTIME / 500000", an empty line, "  x=1", "  goto L",
         * "endsub".
         */
        @Override
        public String getSetupBasic() {
            String waitTxt = "";

            switch (m_WaitType) {
                case None:
                    waitTxt = "";
                    break;
                case MeassuringValue:
                    waitTxt = "\n  wait(MSYNC)";
                    break;
                case Second:
                    waitTxt = "\n  wait(TSEC)";
                    break;
                case Minute:
                    waitTxt = "\n  wait(TMIN)";
                    break;
                case Hour:
                    waitTxt = "\n  wait(THOUR)";
                    break;
                case Day:
                    waitTxt = "\n  wait(TDAY)";
                    break;
                default:
                    waitTxt = "\n  wait(TMIN)";
                    break;
            }

            // Indents each inner line by two spaces. This leaves two spaces after the final
            // newline, which the next step strips. For "x=1\n" this gives "x=1\n  ", which becomes
            // "\n  x=1\n".
            String inner = getInnerBasic().replace("\n", "\n  ");

            // remove last linefeed and indent etc.
            if (inner.length() > 2) {
                inner = "\n  " + inner.substring(0, inner.length() - 2);
            }

            if (inner.isEmpty()) {
                // Add a linefeed, if the inner code is empty.
                inner = "\n";
            }

            // Timer code from the group's timing components receives the cycle length variable.
            // When it is not blank, the loop calls it by gosub and its own subroutine is appended
            // after endsub.
            String timercode = getTimerCode(m_CycleLengthVar);
            if ((timercode != null) && !timercode.trim().isEmpty()) {
                // create new timer call code
                inner = String.format("%s\n\n  Rem call to handling of timing components", inner);
                inner = String.format("%s\n  gosub %s\n\n", inner, m_TimerLabel);
            }

            StringBuilder sbuild = new StringBuilder();

            // Sets the timestamp before the loop starts, so the first cycle length is measured
            // from setup.
            sbuild.append(String.format("%s = _REALTIME / 500000\n", m_LastCycleTimeVar));

            sbuild.append(getInnerSetupBasic());
            sbuild.append("\n");

            sbuild.append(String.format("sub %s\n", m_SubName)); //$NON-NLS-1$
            sbuild.append(String.format("%s:%s\n", m_Label, waitTxt)); //$NON-NLS-1$
            // Cycle length is computed after the wait, so it includes the waiting time, and the
            // timestamp is then reset for the next cycle.
            sbuild.append(String.format("  %s = _REALTIME / 500000 - %s\n", m_CycleLengthVar, m_LastCycleTimeVar));
            sbuild.append(String.format("  %s = _REALTIME / 500000\n", m_LastCycleTimeVar));
            sbuild.append(inner); //$NON-NLS-1$
            sbuild.append(String.format("  goto %s\n", m_Label)); //$NON-NLS-1$
            sbuild.append("endsub\n"); //$NON-NLS-1$

            if ((timercode != null) && !timercode.trim().isEmpty()) {
                // create new timer sub code
                timercode = timercode.replaceAll("\n", "\n  ");
                sbuild.append("\n");
                sbuild.append("Rem Handling of timing components --> \n");
                sbuild.append(String.format("\nsub %s\n", m_TimerLabel));
                sbuild.append(timercode);
                sbuild.append("\n");
                sbuild.append("endsub\n");
                sbuild.append("Rem <-- Handling of timing components\n");
            }

            return sbuild.toString();
        }

        /**
         * Only an unconnected flow-in pin starts the loop from the main code. When the pin is
         * connected, nothing is emitted here, and getPinBasicName supplies the same gosub text.
         */
        @Override
        public String getBasic() {
            String result = ""; //$NON-NLS-1$
            if (m_FlowInPin.getConnectedPin() == null) {
                result = String.format("gosub %s\n", m_SubName); //$NON-NLS-1$
            }
            return result;
        }

        public String getPinBasicName(Pin pin) {
            return String.format("gosub %s\n", m_SubName); //$NON-NLS-1$
        }
    }
}

/*
 * Models a comparator block that compares two double inputs, A and B, under one of five
 * CompareType relations and puts the outcome on a boolean result pin. A part built with a resolver
 * owns three pins, while one built without is a template whose pin fields and pin list are null.
 * The chosen relation in m_CompareType feeds the tooltip, the lazily built NumberCompareWidget and
 * the saved config string. getBasic turns it into a BASIC if/else that sets the result variable to
 * 1 or 0, so updateVariables must assign that variable first. validate reports each unconnected
 * input and shows the errors on the widget.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.NumberComparatorPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.NumberCompareWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * This part is used for comparing 2 {@link Pin}s with each other.
 */
public class NumberComparePart extends AbstractPart {

    /**
     * Holds the tooltip text, with <br> line breaks, which setTooltipBaseText rebuilds when the
     * language or the compare type changes.
     */
    private String m_ToolTipText = ""; //NOI18N
    /**
     * Compare types supported by this part.
     */
    public static enum CompareType {

        /**
         * Each translation is read once, when the enum is initialised, so toString keeps that text
         * even after a language switch. getConfigString stores each constant's ordinal, so
         * reordering the constants changes the meaning of saved configurations.
         */
        AEQUALB(GlobalTranslationProvider.getTranslationAEqualB()),  //NOI18N
        AHIGHERB(GlobalTranslationProvider.getTranslationAGreaterB()), //NOI18N
        AHIGHEREQUALB(GlobalTranslationProvider.getTranslationAGreaterEqualB()), //NOI18N
        ALOWERB(GlobalTranslationProvider.getTranslationALessB()),  //NOI18N
        ALOWEREQUALB(GlobalTranslationProvider.getTranslationALessEqualB());

        private final String m_Translation;

        private CompareType(String translation) {
            m_Translation = translation;
        }

        @Override
        public String toString() {
            return m_Translation;
        }
    }
    private NumberCompareWidget m_Widget = null;
    private CompareType m_CompareType = CompareType.AEQUALB;
    private final Pin m_InputAPin;
    private final Pin m_InputBPin;
    private final Pin m_ResultPin;
    private final List<Pin> m_Pins;
    private String m_ResultVariable;

    /**
     * Creates a new instance of {@link NumberComparePart} without an
     * {@link IInformationResolver}. This constructor is used to create
     * programming part templates.
     */
    public NumberComparePart() {
        this(null);
    }

    /**
     * Creates a new instance of {@link NumberComparePart}.
     *
     * @param resolver The information resolver providing information about the
     * current context. This can be null when used to get an empty
     * {@link NumberComparePart}.
     */
    public NumberComparePart(IInformationResolver resolver) {
        // Field initialisers, such as m_Widget = null and the AEQUALB default, have already run
        // when this body starts, so the updateLanguage call below finds no widget and builds the
        // tooltip for AEQUALB.
        super(EnumSet.of(PartType.Comparators));
        if (resolver != null) {
            // Pins are added in the order A, B, result, and the list is sized for exactly these
            // three.
            m_Pins = new ArrayList<Pin>(3);
            m_InputAPin = new Pin(PinType.In, PinValueType.DoubleValue, this, "inputA"); //NOI18N
            m_InputBPin = new Pin(PinType.In, PinValueType.DoubleValue, this, "inputB"); //NOI18N
            m_ResultPin = new Pin(PinType.Out, PinValueType.BooleanValue, this, GlobalPinNameProvider.getNameForResultPin(), GlobalTranslationProvider.getTranslationForResultPin());
            m_Pins.add(m_InputAPin);
            m_Pins.add(m_InputBPin);
            m_Pins.add(m_ResultPin);
        } else {
            // Template instances have no pins, so getPins returns null. validate reads the input
            // pins directly and must not be called on a template.
            m_Pins = null;
            m_InputAPin = null;
            m_InputBPin = null;
            m_ResultPin = null;
        }
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        setTooltipBaseText();
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("NumberComparePart.Name"); //NOI18N
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.NumberComparePart"; //NOI18N
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public IProgramPart createPart(IInformationResolver resolver) {
        return new NumberComparePart(resolver);
    }

    public ImageIcon getImageIcon() {
        return null;
    }

    public String getTooltipBaseText() {
        return m_ToolTipText;
    }

    private void setTooltipBaseText() {
        // For ALOWERB, for example, the text is the part name, "<br>", the resource for key
        // "NumberComparePart.ALOWERB", and a trailing "<br>".
        final StringBuilder sbuild = new StringBuilder();
        sbuild.append("");
        sbuild.append(ResourceTool.getResource("NumberComparePart.Name"));
        sbuild.append("<br>");
        sbuild.append(ResourceTool.getResource("NumberComparePart." + m_CompareType.name()));
        sbuild.append("<br>");
        m_ToolTipText = sbuild.toString();
    }

    @Override
    public String getConfigString() {
        // The format is the base widget configuration, "*", then the CompareType ordinal; a base
        // "B" with AHIGHEREQUALB gives "B*2".
        final StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append("*");
        result.append(m_CompareType.ordinal());
        return result.toString();
    }

    @Override
    public void setConfigString(String config) {
        // Element 1 is read as the ordinal, which requires the base configuration to contain no
        // "*". An ordinal outside 0..4 throws ArrayIndexOutOfBoundsException, and a non-numeric
        // one throws NumberFormatException.
        String[] configParts = config.split("\\*");
        int ordinal = Integer.parseInt(configParts[1]);
        m_CompareType = CompareType.values()[ordinal];
        setBaseWidgetConfiguration(configParts[0]);
    }

    @Override
    public ConfigPanel getConfigPanel() {
        NumberComparatorPanel result = new NumberComparatorPanel();
        result.setPart(this);
        return result;
    }

    @Override
    public Widget getWidget(Scene scene) {
        // Locking on the part keeps two callers from each creating a separate widget for it at the
        // same time.
        synchronized (this) {
            // A new widget is built when there is none yet, or when a non-null scene differs from
            // the current widget's scene. The new widget gets the current compare type, is passed
            // to setupWidget, and the tooltip is refreshed.
            if (m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
                m_Widget = new NumberCompareWidget(scene, this);
                m_Widget.setCompareType(m_CompareType);
                setupWidget(m_Widget);
                setTooltipBaseText();
            }
            // Validation runs on every call, so the returned widget carries the current connection
            // errors.
            validate();
        }
        return m_Widget;
    }

    @Override
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        if (m_Widget != null) {
            // Pins are matched by identity. A pin that is not one of this part's pins, or any pin
            // asked for before a widget exists, yields null.
            if (m_InputAPin == pin) {
                result = m_Widget.getInputAPinWidget();
            }

            if (m_InputBPin == pin) {
                result = m_Widget.getInputBPinWidget();
            }

            if (m_ResultPin == pin) {
                result = m_Widget.getResultPinWidget();
            }
        }
        return result;
    }

    @Override
    public Collection<Pin> getPins() {
        return m_Pins;
    }

    /**
     * Returns the comparison type used by this
     * {@link NumberComparePart}.
     *
     * @return The comparison type used by this
     * {@link NumberComparePart}.
     */
    public CompareType getCompareType() {
        return m_CompareType;
    }

    /**
     * Set the {@link CompareType} to be used by this
     * {@link NumberComparePart}.
     *
     * @param comparetype The comparetype to set.
     */
    public void setCompareType(CompareType comparetype) {
        // Besides storing the type, this refreshes the tooltip, re-runs validation and updates the
        // widget if one exists.
        m_CompareType = comparetype;
        setTooltipBaseText();
        validate();
        if (m_Widget != null) {
            m_Widget.setCompareType(comparetype);
        }
    }

    @Override
    public List<ProgramValidationError> validate() {
        final List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
        // Both inputs are checked independently, so two open inputs produce two errors; the result
        // pin is not checked.
        if (m_InputAPin.getConnectedPin() == null) {
            final String mText = ResourceTool.getResource("NumberComparePart.InputANotConnected");
            result.add(new ProgramValidationError(this, mText));
        }
        if (m_InputBPin.getConnectedPin() == null) {
            final String mText = ResourceTool.getResource("NumberComparePart.InputBNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }
        // The list is passed to the widget even when it is empty.
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    @Override
    protected void updateVariables() {
        // Gives the result pin its BASIC variable name. getPinBasicName and getBasic read this
        // name, so this must run before code is generated.
        m_ResultVariable = getVariableCreator().createBooleanVariable();
    }

    @Override
    public boolean isResizeable() {
        return false;
    }

    @Override
    public String getSetupBasic() {
        // No setup needed
        return ""; //NOI18N
    }

    public Pin getInputAPin() {
        return m_InputAPin;
    }

    public Pin getInputBPin() {
        return m_InputBPin;
    }

    public Pin getEqualResultPin() {
        return m_ResultPin;
    }

    @Override
    public String getPinBasicName(Pin pin) {
        String result = null;
        // Only the result pin has a variable of its own, and the input pins yield null here;
        // getBasic resolves input names through PinTools instead.
        if (pin == m_ResultPin) {
            result = m_ResultVariable;
        }
        return result;
    }

    @Override
    public PartType getMainPartType() {
        return PartType.Comparators;
    }

    @Override
    public String getBasic() {
        final StringBuilder result = new StringBuilder();
        result.append("\n"); //NOI18N
        // For inputs named a and b, ALOWERB and result r, the output is a blank line, "if a < b
        // then", "    r = 1", "else", "    r = 0", "endif" and another blank line.
        final String inputAName = PinTools.getPinBasicName(m_InputAPin);
        final String inputBName = PinTools.getPinBasicName(m_InputBPin);
        switch (m_CompareType) {
            case AEQUALB:
                result.append(String.format("if %s = %s then\n", inputAName, inputBName));
                break;
            case AHIGHERB:
                result.append(String.format("if %s > %s then\n", inputAName, inputBName));
                break;
            case AHIGHEREQUALB:
                result.append(String.format("if %s >= %s then\n", inputAName, inputBName));
                break;
            case ALOWERB:
                result.append(String.format("if %s < %s then\n", inputAName, inputBName));
                break;
            case ALOWEREQUALB:
                result.append(String.format("if %s <= %s then\n", inputAName, inputBName));
                break;
            default:
                break;
        }
        result.append(String.format("    %s = 1\n", m_ResultVariable));
        result.append("else\n");
        result.append(String.format("    %s = 0\n", m_ResultVariable));
        result.append("endif\n");
        result.append("\n"); //NOI18N
        return result.toString();
    }
}

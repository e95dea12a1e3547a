/*
 * Generates basic code that copies a numeric input into the tariff system variables _W_TARIF
 * and/or _Q_TARIF. Which of the two is written depends on a bit mask held in m_TariffType. The
 * mask is persisted in the config string, sets the cached tooltip text, and is pushed to the
 * widget when it changes through setTariffType. The part has one input pin, creates no variables
 * of its own and emits no setup code. Validation only requires that the input is connected.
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
import de.telranix.pasw.programmingbase.panel.MultiTariffControlConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.MultiTariffControlWidget;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class MultiTariffControlProgramPart extends AbstractPart {

    /**
     * Bit flags for m_TariffType. They can be combined, so 3 (ENERGYTYPE_WH | ENERGYTYPE_QH)
     * selects both tariff variables.
     */
    public static final int ENERGYTYPE_WH = 1;
    public static final int ENERGYTYPE_QH = 2;
    /**
     * The resource path is absolute, so it resolves the same way whichever class loads it.
     */
    private static final URL ICON_URL = TariffControlProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/TariffWPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);
    private final List<Pin> m_Pins = new ArrayList<Pin>(1);
    private final Pin m_InPin;
    private MultiTariffControlWidget m_Widget = null;
    private int m_TariffType = ENERGYTYPE_WH;
    /**
     * Cached tooltip text without error messages. It is rebuilt by setTooltipBaseText whenever the
     * tariff type or the language changes.
     */
    private String m_ToolTipText;

    /**
     * Creates the In pin
     */
    public MultiTariffControlProgramPart() {
        super(EnumSet.of(PartType.Processing, PartType.Out));

        m_InPin = new Pin(PinType.In, PinValueType.DoubleValue, this, GlobalPinNameProvider.getNameForInPin(), GlobalTranslationProvider.getTranslationForInPin());
        m_Pins.add(m_InPin);

        // Builds the tooltip text at construction so getTooltipBaseText never starts out null.
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        setTooltipBaseText();

        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    /**
     * Nothing to create: the generated code only writes the system tariff variables.
     */
    @Override
    protected void updateVariables() {
    }

    @Override
    public boolean isResizeable() {
        return false;
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("MultiTariffControlPart.Name");
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.MultiTariffControl";
    }

    @Override
    public ImageIcon getIcon() {
        return ICON;
    }

    @Override
    public PartType getMainPartType() {
        return PartType.Out;
    }

    @Override
    public String getConfigString() {
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append("*");
        result.append(m_TariffType);

        return result.toString();
    }

    @Override
    public void setConfigString(String config) {
        // Field 0 is the base widget configuration and field 1 is the mask. A string with no '*'
        // makes configParts[1] throw, and a non-numeric mask makes parseInt throw
        // NumberFormatException.
        String[] configParts = config.split("\\*");

        m_TariffType = Integer.parseInt(configParts[1]);
        setTooltipBaseText();

        setBaseWidgetConfiguration(configParts[0]);
    }

    @Override
    public ConfigPanel getConfigPanel() {
        MultiTariffControlConfigPanel result = new MultiTariffControlConfigPanel();
        result.setPart(this);
        return result;
    }

    @Override
    public Widget getWidget(Scene scene) {
        synchronized (this) {
            // A new widget is created when none exists yet or when a different, non-null scene is
            // passed. Validation afterwards pushes the current errors into that widget.
            if ((m_Widget == null) || ((scene != null) && (m_Widget != null) && !(m_Widget.getScene().equals(scene)))) {
                m_Widget = new MultiTariffControlWidget(scene, this);
                setupWidget(m_Widget);
            }

            validate();
        }
        return m_Widget;
    }

    @Override
    public Widget getPinWidget(Pin pin) {
        Widget result = null;

        // The widget only exists after getWidget has been called, so before that every pin maps to
        // null.
        if (m_Widget != null) {
            if (m_InPin == pin) {
                result = m_Widget.getInPinWidget();
            }
        }

        return result;
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    @Override
    public Collection<Pin> getPins() {
        return m_Pins;
    }

    @Override
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);

        // check if input is connected
        if (m_InPin.getConnectedPin() == null) {
            String mText = ResourceTool.getResource("TariffControlPart.InputNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }

        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }

        return result;
    }

    @Override
    public String getSetupBasic() {
        // No initialisation is needed because the part keeps no state between runs.
        return ("");
    }

    @Override
    public String getBasic() {
        String varName = PinTools.getPinBasicName(m_InPin);

        StringBuilder result = new StringBuilder();

        // Each set bit adds one assignment. For example, mask 3 with input variable x emits
        // "_W_TARIF = x;" and "_Q_TARIF = x;", while mask 0 produces an empty string.
        if ((m_TariffType & MultiTariffControlProgramPart.ENERGYTYPE_WH) != 0) {
            result.append(String.format("   _W_TARIF = %s;\n", varName));
        }
        if ((m_TariffType & MultiTariffControlProgramPart.ENERGYTYPE_QH) != 0) {
            result.append(String.format("   _Q_TARIF = %s;\n", varName));
        }

        return result.toString();
    }

    @Override
    public String getPinBasicName(Pin pin) {
        // The part has no output pins, so no pin has a basic name.
        return null;
    }

    @Override
    public IProgramPart createPart(IInformationResolver ar) {
        // The resolver is not used; the new part gets the default mask ENERGYTYPE_WH.
        return new MultiTariffControlProgramPart();
    }

    public Pin getInPin() {
        return m_InPin;
    }

    public int getTariffType() {
        return m_TariffType;
    }

    /**
     * Keeps the tooltip, the widget display and the validation errors consistent with the new
     * mask.
     */
    public void setTariffType(int tarifftype) {
        m_TariffType = tarifftype;
        setTooltipBaseText();
        if (m_Widget != null) {
            m_Widget.setTariffType();
        }

        validate();
    }

    /**
     * Store the tooltip for the base part - without error messages
     */
    public void setTooltipBaseText() {
        StringBuilder sbuild = new StringBuilder();

        // Masks other than 1, 2 or 3 produce a tooltip consisting of only "<br>".
        switch (getTariffType()) {
            case ENERGYTYPE_WH:
                sbuild.append(ResourceTool.getResource("TariffControlPart.ToolTipTextWhVAh"));
                break;
            case ENERGYTYPE_QH:
                sbuild.append(ResourceTool.getResource("TariffControlPart.ToolTipTextQh"));
                break;
            case (ENERGYTYPE_WH | ENERGYTYPE_QH):
                sbuild.append(ResourceTool.getResource("TariffControlPart.ToolTipTextWhVAhQh"));
                break;
            default:
                sbuild.append("");
                break;
        }
        sbuild.append("<br>");

        m_ToolTipText = sbuild.toString();
    }

    /**
     * Returns the stored tooltip base text of this part
     *
     * @return The tooltip text without error messages
     */
    public String getTooltipBaseText() {
        return m_ToolTipText;
    }
}

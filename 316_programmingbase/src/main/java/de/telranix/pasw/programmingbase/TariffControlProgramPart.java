/*
 * Provides a diagram part that turns one boolean input into BASIC code switching the energy tariff
 * registers between HT and NT. Two settings drive it: m_TariffType, a bit mask that selects the W
 * register (bit 1), the Q register (bit 2) or both, and m_Polarity, which chooses whether an input
 * of 0 means HT or NT. The setters, setConfigString and the constructor all rebuild the tooltip
 * text from these two values. getBasic reads them to emit an if/else block on the input pin's
 * variable. validate only checks that the input pin is connected, and it pushes the result to the
 * widget when one exists.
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
import de.telranix.pasw.programmingbase.panel.TariffControlConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.TariffControlWidget;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class TariffControlProgramPart extends AbstractPart {

    /**
     * Bit flags, OR-ed together; a value of 3 selects both registers.
     */
    public static final int ENERGYTYPE_WH = 1;
    public static final int ENERGYTYPE_QH = 2;

    private static final URL ICON_URL = TariffControlProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/TariffWPart.png");
    /**
     * Loaded once per class when it is initialised; this needs the image resource on the class
     * path.
     */
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);
    private final List<Pin> m_Pins = new ArrayList<Pin>(3);
    /**
     * Field initializers run before the constructor body, so the pin exists by the time the
     * constructor adds it to m_Pins.
     */
    private final Pin m_InPin = new Pin(PinType.In, PinValueType.BooleanValue, this,
            GlobalPinNameProvider.getNameForInPin(),
            GlobalTranslationProvider.getTranslationForInPin());
    private TariffControlWidget m_Widget = null;
    private int m_TariffType = ENERGYTYPE_WH;
    // HT/NT = false    NT/HT = true
    private boolean m_Polarity = Boolean.FALSE;
    private String m_ToolTipText;


    public TariffControlProgramPart() {
        super(EnumSet.of(PartType.Processing, PartType.Boolean));

        m_Pins.add(m_InPin);

        // Called here so the tooltip text exists before any widget is built; m_Widget is still
        // null at this point.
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
    public boolean isResizeable() {
        return false;
    }

    @Override
    protected void updateVariables() {
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("TariffControlPart.Name");
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.TariffControl";
    }

    @Override
    public ImageIcon getIcon() {
        return ICON;
    }

    @Override
    public PartType getMainPartType() {
        // Reports Out as its main type, although the constructor registers the part as Processing
        // and Boolean.
        return PartType.Out;
    }

    @Override
    public String getConfigString() {
        // Layout: base configuration, then the tariff mask as a decimal number, then the polarity
        // as true or false, separated by '*'.
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append("*");
        result.append(m_TariffType);
        result.append("*");
        result.append(m_Polarity);

        return result.toString();
    }

    @Override
    public void setConfigString(String config) {
        String[] configParts = config.split("\\*");

        // Field 1 must be an integer, otherwise parseInt throws NumberFormatException.
        m_TariffType = Integer.parseInt(configParts[1]);
        // Strings with only two fields are loaded with the HT/NT default polarity.
        if (configParts.length > 2) {
            m_Polarity = Boolean.parseBoolean(configParts[2]);
        } else {
            m_Polarity = Boolean.FALSE;
        }

        // Rebuilds the tooltip because both settings have just changed without going through the
        // setters.
        setTooltipBaseText();
        setBaseWidgetConfiguration(configParts[0]);
    }

    @Override
    public ConfigPanel getConfigPanel() {
        TariffControlConfigPanel result = new TariffControlConfigPanel();
        result.setPart(this);
        return result;
    }

    @Override
    public Widget getWidget(Scene scene) {

        synchronized (this) {
            // A new widget is built when none exists, or when a non-null scene differs from the
            // one the widget belongs to.
            if ((m_Widget == null) || ((scene != null) && (m_Widget != null) && !m_Widget.getScene().equals(scene))) {
                m_Widget = new TariffControlWidget(scene, this);
                setupWidget(m_Widget);
            }

            validate();
        }
        return m_Widget;

    }

    @Override
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        if ((m_Widget != null) && (m_InPin == pin)) {
            result = m_Widget.getInPinWidget();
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
        // An unconnected input is the only error reported, because the generated code needs the
        // variable of the connected pin.
        if (m_InPin.getConnectedPin() == null) {

            final String mText = ResourceTool.getResource("TariffControlPart.InputNotConnected");
            result.add(new ProgramValidationError(this, mText));
        }


        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    @Override
    public String getSetupBasic() {

        return "";
    }

    @Override
    public String getBasic() {
        // Resolves the BASIC variable name of the pin that feeds the input.
        String varName = PinTools.getPinBasicName(m_InPin);

        StringBuilder result = new StringBuilder();

        // Worked example: mask 3, polarity false, input variable B1 gives "if (B1 = 0) then", "rem
        // HT", _W_TARIF = 0 and _Q_TARIF = 0, then "else", "rem NT", both set to 1, then "endif".
        if (!m_Polarity) {

            result.append(String.format("if (%s = 0) then\n", varName));
            result.append("   rem HT\n");

            // Each register line is written only when its bit is set in the mask. With a mask of 0
            // the block contains only the comments and keywords.
            if ((m_TariffType & ENERGYTYPE_WH) != 0) {
                result.append("   _W_TARIF = 0 ;\n");
            }
            if ((m_TariffType & ENERGYTYPE_QH) != 0) {
                result.append("   _Q_TARIF = 0 ;\n");
            }
            result.append("else\n");
            result.append("   rem NT\n");

            if ((m_TariffType & ENERGYTYPE_WH) != 0) {
                result.append("   _W_TARIF = 1 ;\n");
            }
            if ((m_TariffType & ENERGYTYPE_QH) != 0) {
                result.append("   _Q_TARIF = 1 ;\n");
            }
            result.append("endif\n");

        } else {

            result.append(String.format("if (%s = 0) then\n", varName));
            result.append("   rem NT\n");

            if ((m_TariffType & ENERGYTYPE_WH) != 0) {
                result.append("   _W_TARIF = 1 ;\n");
            }
            if ((m_TariffType & ENERGYTYPE_QH) != 0) {
                result.append("   _Q_TARIF = 1 ;\n");
            }
            result.append("else\n");
            result.append("   rem HT\n");

            if ((m_TariffType & ENERGYTYPE_WH) != 0) {
                result.append("   _W_TARIF = 0 ;\n");
            }
            if ((m_TariffType & ENERGYTYPE_QH) != 0) {
                result.append("   _Q_TARIF = 0 ;\n");
            }
            result.append("endif\n");

        }


        return result.toString();
    }

    @Override
    public String getPinBasicName(Pin pin) {

        // The part has no output pin, so no pin has a BASIC name.
        return null;
    }

    @Override
    public IProgramPart createPart(IInformationResolver resolver) {
        // The resolver is not needed by this part and is not passed on.
        return new TariffControlProgramPart();
    }

    public Pin getInPin() {
        return m_InPin;
    }

    /**
     * @return the energy type (ENERGYTYPE_WH, ENERGYTYPE_QH or both).
     */
    public int getTariffType() {
        return m_TariffType;
    }

    /**
     * Set the energy type.
     *
     * @param tarifftype possible values
     * (ENERGYTYPE_WH, ENERGYTYPE_QH or both).
     */
    public void setTariffType(int tarifftype) {
        m_TariffType = tarifftype;

        setTooltipBaseText();

        if (m_Widget != null) {
            m_Widget.setTariffType();
        }

        // The mask does not take part in validate; the call only refreshes the error display.
        validate();
    }

    /**
     * @return false... HT =0 NT = 1 | true... HT = 1 NT = 0.
     */
    public boolean getPolarity() {
        return m_Polarity;
    }

    public void setPolarity(boolean polarity) {
        // Unlike setTariffType, this setter does not notify the widget directly; it only refreshes
        // the tooltip and the errors.
        m_Polarity = polarity;
        setTooltipBaseText();
        validate();
    }

    public void setTooltipBaseText() {

        StringBuilder sbuild = new StringBuilder();

        // The cases 1, 2 and 3 are ENERGYTYPE_WH, ENERGYTYPE_QH and their combination. Any other
        // mask leaves the tariff line empty, but the <br> and the polarity line are still added.
        switch (getTariffType()) {
            case ( 1) : {
                // ENERGYTYPE_WH
                sbuild.append(ResourceTool.getResource("TariffControlPart.ToolTipTextWhVAh"));
                break;
            }
            case ( 2) : {
                // ENERGYTYPE_QH
                sbuild.append(ResourceTool.getResource("TariffControlPart.ToolTipTextQh"));
                break;
            }
            case ( 3) : {
                // ENERGYTYPE_WH | ENERGYTYPE_QH
                sbuild.append(ResourceTool.getResource("TariffControlPart.ToolTipTextWhVAhQh"));
                break;
            }
            default: {
                sbuild.append("");
            }
        }

        // HTML line break between the tariff line and the polarity line.
        sbuild.append("<br>");

        if (!m_Polarity) {
            // false... HT =0 NT = 1
            sbuild.append(ResourceTool.getResource("TariffControlPart.PolarityHTNT"));

        } else {
            // true... HT = 1 NT = 0
            sbuild.append(ResourceTool.getResource("TariffControlPart.PolarityNTHT"));
        }
        m_ToolTipText = sbuild.toString();
    }

    public String getTooltipBaseText() {
        return m_ToolTipText;
    }

}

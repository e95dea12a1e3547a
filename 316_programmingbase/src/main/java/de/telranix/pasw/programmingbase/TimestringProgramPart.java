/*
 * Provides a diagram part with one string output that holds the local time, formatted in BASIC
 * when the program runs. getSetupBasic declares a time record, and getBasic fills that record from
 * the system clock and builds the output string from its fields. Both depend on the two variable
 * names that updateVariables assigns. The part has no settings of its own: the config string holds
 * only the base widget configuration, and validation never reports an error.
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
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.TimestringWidget;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * This program part provides the current local time as a string.
 * <br><br>
 * It has only a output pin.
 *
 */
public class TimestringProgramPart extends AbstractPart {


    private static final URL ICON_URL = TimestringProgramPart.class
            .getResource("/de/telranix/pasw/programmingbase/images/ConstantsPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);
    private TimestringWidget m_Widget = null;
    /**
     * Name of the BASIC record that holds the time fields; it starts empty and is named only in
     * updateVariables.
     */
    private String m_Timerecord = null;
    private String m_OutVariable = null;
    /**
     * Null when no resolver was given; m_Pins is then null as well.
     */
    private final Pin m_Out;
    private final List<Pin> m_Pins;
    private final IInformationResolver m_Resolver;

    public TimestringProgramPart() {
        this(null);
    }

    public TimestringProgramPart(IInformationResolver resolver) {
        super(EnumSet.of(PartType.In));
        m_Resolver = resolver;
        m_Timerecord = "";

        // Pins are created only for instances built with a resolver; the no-argument constructor
        // leaves both fields null.
        if (m_Resolver != null) {
            m_Out = new Pin(PinType.Out, PinValueType.StringValue, this,
                    GlobalPinNameProvider.getNameForResultPin(),
                    GlobalTranslationProvider.getTranslationForValuePin());
            m_Pins = new ArrayList<Pin>(1);
            m_Pins.add(m_Out);
        } else {
            m_Out = null;
            m_Pins = null;
        }
    }

    @Override
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.Timestring";
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("TimeStringPart.Name");
    }

    @Override
    public ImageIcon getIcon() {
        return ICON;
    }

    @Override
    public ConfigPanel getConfigPanel() {
        // The part has nothing to configure, so it offers no panel.
        return null;
    }

    @Override
    public Widget getWidget(Scene scene) {
        synchronized (this) {
            // A new widget is built when none exists, or when a non-null scene differs from the
            // widget's scene.
            if ((m_Widget == null) || ((scene != null) && (m_Widget != null) && !m_Widget.getScene().equals(scene))) {
                m_Widget = new TimestringWidget(scene, this);

                setupWidget(m_Widget);

            }

            validate();

        }
        return m_Widget;
    }

    @Override
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        if ((m_Widget != null) && (m_Out == pin)) {
            result = m_Widget.getOutPinWidget();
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
    public IProgramPart createPart(IInformationResolver resolver) {
        return new TimestringProgramPart(resolver);
    }

    @Override
    public String getBasic() {

        StringBuilder result = new StringBuilder();

        // Step order matters: the record's time field is set from the clock first, set_timerec is
        // called on the record, and only then are its year to msec fields read.
        result.append(String.format("%s.time = systime(LOCALTIME)\n", m_Timerecord));
        result.append(String.format("call set_timerec %s\n", m_Timerecord));
        // The numeric patterns are passed as arguments so that String.format copies them verbatim
        // instead of reading them as its own conversions. For example, hour 7 comes out as "07"
        // and msec 5 as "005".
        result.append(String.format("%s = format(\"%3$s\" , %2$s.year) , \"-\" , format(\"%4$s\" , %2$s.month) , \"-\" , format(\"%4$s\" , %2$s.day) , \"  \" , format(\"%4$s\" , %2$s.hour) , \"h \" , format(\"%4$s\" , %2$s.min) , \"min \" , format(\"%4$s\",%2$s.sec) , \"sec \" , format(\"%5$s\" , %2$s.msec) , \"msec\" \n", m_OutVariable, m_Timerecord, "%04.0f", "%02.0f", "%03.0f"));

        return result.toString();
    }

    @Override
    public String getPinBasicName(Pin pin) {
        return m_OutVariable;
    }

    public Pin getOutPin() {
        return m_Out;
    }



    @Override
    protected void updateVariables() {
        // The record name comes from the double-variable creator; getSetupBasic then declares a
        // record under that name.
        m_Timerecord = getVariableCreator().createDoubleVariable();
        m_OutVariable = getVariableCreator().createStringVariable();

    }

    @Override
    public PartType getMainPartType() {
        return PartType.In;
    }

    @Override
    public boolean isResizeable() {
        return false;
    }

    @Override
    public List<ProgramValidationError> validate() {

        // The list is always empty; passing it to the widget clears any errors shown before.
        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);

        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        
        return result;
    }

    @Override
    public String getConfigString() {
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());

        return result.toString();
    }

    @Override
    public void setConfigString(String config) {

        String[] configParts = config.split("\\*");
        // Only the text before the first '*' is used, so strings with extra fields still load.
        setBaseWidgetConfiguration(configParts[0]);

    }

    @Override
    public String getSetupBasic() {

        StringBuilder result = new StringBuilder();

        // Declares the record fields that getBasic reads; this declaration must come before the
        // code getBasic produces.
        result.append(String.format("record %s = (int,error) (double,time) (short,day) (short,month) (short,year) (short,hour) (short,min) (short,sec) (short,msec) (short,weekday)\n", m_Timerecord));
        return result.toString();
    }

    public IInformationResolver getResolver() {
        return m_Resolver;
    }

}

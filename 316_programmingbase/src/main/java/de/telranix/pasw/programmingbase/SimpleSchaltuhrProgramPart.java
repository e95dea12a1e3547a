/*
 * Models a daily time-switch block that sets its status variable to 1 inside a configured on–off
 * window and to 0 outside it, and generates the Basic code for that test. The six time fields
 * start at -1, meaning "not set". Each setter reruns validate, which reports every unset field and
 * pushes the error list into the widget. getConfigString and setConfigString store the fields as
 * '*'-separated text in a fixed order. getSchaltUhrCharacteristics turns both times into seconds
 * since midnight and picks either a plain window test or an inverted one for windows that cross
 * midnight.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.SimpleSchaltuhrConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.SchaltUhrWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class SimpleSchaltuhrProgramPart extends AbstractSchaltUhrProgramPart {

    private SchaltUhrWidget   m_Widget = null;
    /**
     * -1 is the "not set" marker that validate checks for; the same marker is used for all six
     * time fields.
     */
    private int               m_OnHour = -1;
    private int               m_OnMinute = -1;
    private int               m_OnSecond = -1;
    private int               m_OffHour = -1;
    private int               m_OffMinute = -1;
    private int               m_OffSecond = -1;

    public SimpleSchaltuhrProgramPart() {
        super(
            EnumSet.of(PartType.Comparators, PartType.Processing));
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        String mText = ResourceTool.getResource("SchaltuhrPart.Simple.ToolTipText");
        setTooltipBaseText(mText);
        if(m_Widget != null)
        {
            m_Widget.updateLanguage();
        }
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("SchaltuhrPart.Simple.Name");
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.SimpleSchaltuhr";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public String getConfigString() {
        // The saved layout is base configuration, on hour, minute, second, off hour, minute,
        // second, then the Base64 comment, for example "base*8*30*0*17*0*0*comment64".
        // setConfigString relies on exactly this order.
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append("*");
        result.append(this.m_OnHour);
        result.append("*");
        result.append(this.m_OnMinute);
        result.append("*");
        result.append(this.m_OnSecond);
        result.append("*");
        result.append(this.m_OffHour);
        result.append("*");
        result.append(this.m_OffMinute);
        result.append("*");
        result.append(this.m_OffSecond);
        result.append("*");
        result.append(Base64Add.toBase64(getUhrComment()));
        return result.toString();
    }

    @Override
    public void setConfigString(String config) {
        // The '*' is escaped because split takes a regex. Index 0 is the base configuration and 1
        // to 6 are the times, so the base part must not contain '*'. Java's split drops trailing
        // empty strings, so an empty last part gives length 7 and the comment falls back to "".
        String[] configParts = config.split("\\*");
        this.m_OnHour = Integer.parseInt(configParts[1]);
        this.m_OnMinute = Integer.parseInt(configParts[2]);
        this.m_OnSecond = Integer.parseInt(configParts[3]);
        this.m_OffHour = Integer.parseInt(configParts[4]);
        this.m_OffMinute = Integer.parseInt(configParts[5]);
        this.m_OffSecond = Integer.parseInt(configParts[6]);
        if(configParts.length > 7)
        {
            setUhrComment(Base64Add.fromBase64(configParts[7]));
        }
        else
        {
            setUhrComment("");
        }
        // The base widget configuration is applied only after the times and the comment have been
        // restored.
        setBaseWidgetConfiguration(configParts[0]);
    }

    @Override
    public ConfigPanel getConfigPanel() {
        SimpleSchaltuhrConfigPanel result = new SimpleSchaltuhrConfigPanel();
        result.setPart(this);
        return result;
    }

    @Override
    public Widget getWidget(Scene scene) {
        synchronized (this) {
            // A new widget is built when none exists yet, or when a non-null scene differs from
            // the current widget's scene. A null scene reuses an existing widget, but it is still
            // passed to the constructor if no widget exists.
            if(  this.m_Widget == null
              || (  (scene != null)
                 && (this.m_Widget != null)
                 && (this.m_Widget.getScene().equals(scene) == false) ) ) {
                this.m_Widget = new SchaltUhrWidget(scene, this);
                setupWidget(this.m_Widget);
            }
            if(this.m_Widget != null)
            {
                // The comment display is refreshed on every call, for a newly built widget as well
                // as a reused one.
                this.m_Widget.setUhrComment();
            }
            // This runs after the widget is in place, so the error list reaches the widget's
            // display.
            validate();
        }
        return this.m_Widget;
    }

    @Override
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        // Only the part's out pin maps to a widget; any other pin, or no widget yet, yields null.
        if(  (this.m_Widget != null)
          && (getOutPin() == pin) ) {
            result = this.m_Widget.getOutPinWidget();
        }
        return result;
    }

    @Override
    public void setUhrComment(String comment) {
        // The comment is stored by the base class first, so the widget reads the new text when it
        // refreshes.
        super.setUhrComment(comment);
        if(this.m_Widget != null)
        {
            this.m_Widget.setUhrComment();
        }
    }

    @Override
    public List<ProgramValidationError> validate() {
        // The six checks are independent, so a freshly created part reports six errors at once.
        // The capacity of 4 is only the initial size of the list.
        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(4);
        if (this.m_OnHour == -1) {
            String mText = ResourceTool.getResource("SchaltuhrPart.HourOnNotSet");
            result.add(new ProgramValidationError(this, mText));
        }
        if (this.m_OnMinute == -1) {
            String mText = ResourceTool.getResource("SchaltuhrPart.MinuteOnNotSet");
            result.add(new ProgramValidationError(this, mText));
        }
        if (this.m_OnSecond == -1) {
            String mText = ResourceTool.getResource("SchaltuhrPart.SecondOnNotSet");
            result.add(new ProgramValidationError(this, mText));
        }
        if (this.m_OffHour == -1) {
            String mText = ResourceTool.getResource("SchaltuhrPart.HourOffNotSet");
            result.add(new ProgramValidationError(this, mText));
        }
        if (this.m_OffMinute == -1) {
            String mText = ResourceTool.getResource("SchaltuhrPart.MinuteOffNotSet");
            result.add(new ProgramValidationError(this, mText));
        }
        if (this.m_OffSecond == -1) {
            String mText = ResourceTool.getResource("SchaltuhrPart.SecondOffNotSet");
            result.add(new ProgramValidationError(this, mText));
        }
        if (this.m_Widget != null)
        {
            this.m_Widget.setErrors(result);
        }
        return result;
    }

    @Override
    protected String getSchaltUhrCharacteristics() {
        // Converts to seconds since midnight, for example 8:30:00 gives 8*3600 + 30*60 + 0 = 30600
        // and 17:00:00 gives 61200.
        int starttime = this.m_OnHour * 3600 + this.m_OnMinute * 60 + this.m_OnSecond;
        int stoptime = this.m_OffHour * 3600 + this.m_OffMinute * 60 + this.m_OffSecond;
        StringBuilder result = new StringBuilder();
        // A new double variable is requested on each call to hold the current time of day in
        // seconds.
        String nowtimetemp = getVariableCreator().createDoubleVariable();
        String timerecord = getTimeRecordBasicName();
        result.append(String.format("rem %1$s ('%2$s') -->\n", getName(), getUhrComment()));
        result.append(String.format("%1$s = %2$s.hour * 3600 + %2$s.min * 60 + %2$s.sec\n", nowtimetemp, timerecord));
        result.append(String.format("rem Schaltuhr aktiv von %1$s:%2$s:%3$s bis %4$s:%5$s:%6$s\n",
                this.m_OnHour, this.m_OnMinute, this.m_OnSecond,
                this.m_OffHour, this.m_OffMinute, this.m_OffSecond));
        // Normal window: the output is 1 while start <= now < stop. With 30600 and 61200 it is on
        // from 8:30:00 up to, but not including, 17:00:00.
        if (starttime < stoptime)
        {
            result.append(String.format("if((%1$s >= %2$s) and (%1$s < %3$s)) then\n", nowtimetemp, starttime, stoptime));
            result.append(String.format("   %1$s = 1;\n", getStatusVariable()));
            result.append("else\n");
            result.append(String.format("   %1$s = 0;\n", getStatusVariable()));
            result.append("endif\n");
        }
        else
        {
            // The window crosses midnight, so the test is inverted: the output is 0 while stop <=
            // now < start and 1 otherwise. For on 22:00 (79200) and off 6:00 (21600) it is off
            // from 21600 to 79199. If start equals stop, the condition can never hold and the
            // output is always 1.
            result.append("rem Ausgang aktiv von Startzeit bis Mitternacht und von Mitternacht bis Stopzeit\n");
            result.append(String.format("if( (%1$s >= %3$s) and (%1$s < %2$s) ) then\n", nowtimetemp, starttime, stoptime));
            result.append(String.format("   %1$s = 0;\n", getStatusVariable()));
            result.append("else\n");
            result.append(String.format("   %1$s = 1;\n", getStatusVariable()));
            result.append("endif\n");
        }
        result.append(String.format("rem <-- %1$s ('%2$s')\n", getName(), getUhrComment()));
        return result.toString();
    }

    @Override
    public IProgramPart createPart(IInformationResolver resolver) {
        // The resolver is not used; the new part starts with every time unset.
        return new SimpleSchaltuhrProgramPart();
    }

    public int getOnHour() {
        return this.m_OnHour;
    }

    /**
     * This and each of the other five setters revalidate, so the widget's error display follows
     * each edit.
     */
    public void setOnHour(int onhour) {
        this.m_OnHour = onhour;
        validate();
    }

    public int getOnMinute() {
        return this.m_OnMinute;
    }

    public void setOnMinute(int onminute) {
        this.m_OnMinute = onminute;
        validate();
    }

    public int getOnSecond() {
        return this.m_OnSecond;
    }

    public void setOnSecond(int onsecond) {
        this.m_OnSecond = onsecond;
        validate();
    }

    public int getOffHour() {
        return this.m_OffHour;
    }

    public void setOffHour(int offhour) {
        this.m_OffHour = offhour;
        validate();
    }

    public int getOffMinute() {
        return this.m_OffMinute;
    }

    public void setOffMinute(int offminute) {
        this.m_OffMinute = offminute;
        validate();
    }

    public int getOffSecond() {
        return this.m_OffSecond;
    }

    public void setOffSecond(int offsecond) {
        this.m_OffSecond = offsecond;
        validate();
    }

    @Override
    protected String getSetupBasicSpecific() {
        // This part adds no setup code of its own.
        return "";
    }

    @Override
    protected void updateVariablesSpecific() {
        
    }

    @Override
    public String getWidgetCaption() {
        return ResourceTool.getResource("SchaltuhrPart.Simple.WidgetCaption");
    }
}

/*
 * Emits a pause into a Telranix Basic program, either sleep(n) with a stored time or wait(...) on
 * a measuring or clock event picked by SleepMode. The part has no pins and its validate always
 * returns an empty list. The config string stores the base widget configuration, the sleep time
 * and the mode's ordinal, and setConfigString reads them back in that order. getWidget builds or
 * reuses a widget per scene under a lock on the part.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.SleepConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.SleepWidget;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Part with no pins that emits a single sleep or wait statement into the Telranix Basic program.
 */
public class SleepProgramPart extends AbstractPart {
    
    /**
     * Saved configurations store the ordinal of a constant, so reordering or inserting constants
     * changes what existing saved configurations mean.
     */
    public enum SleepMode {

        /**
         * SleepMode: Workes as sleep method with setted value
         */
        Userdefined,

        /**
         * SleepMode: Wait until MSYNC event is set.
         */
        Measuring,

        /**
         * SleepMode: Wait until every second.
         */
        Second,

        /**
         * SleepMode: Wait until every minute.
         */
        Minute,

        /**
         * SleepMode: Wait until every hour.
         */
        Hour,

        /**
         * SleepMode: Wait until every day.
         */
        Day,
    }
    
    private SleepMode m_SleepMode = SleepMode.Userdefined;
    /**
     * This value is used only in Userdefined mode, where it is written verbatim into sleep(...).
     */
    private int m_SleepTime = 200;
    private SleepWidget m_Widget;
    
    public SleepProgramPart() {
        super(EnumSet.of(PartType.Processing));
    }

    @Override
    protected void updateVariables() {
    }

    @Override
    public boolean isResizeable() {
        return false;
    }

    @Override
    public void updateLanguage() {
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("SleepPart.Name");
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.SleepPart";
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public PartType getMainPartType() {
        return PartType.Processing;
    }

    @Override
    public String getConfigString() {
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append('*');
        result.append(this.m_SleepTime);
        result.append('*');
        // For example, mode Minute has ordinal 3, so the result is "base*200*3".
        result.append(this.m_SleepMode.ordinal());
        return result.toString();
    }

    @Override
    public void setConfigString(String config) {
        // Strings with only two parts carry no mode and keep the current one, which is Userdefined
        // for a new part. An ordinal outside the enum's range throws
        // ArrayIndexOutOfBoundsException from values().
        String[] configParts = config.split("\\*");
        this.m_SleepTime = Integer.parseInt(configParts[1]);
        this.setBaseWidgetConfiguration(configParts[0]);
        if (configParts.length >= 3) {
            int sleepmode = Integer.parseInt(configParts[2]);
            this.m_SleepMode = SleepMode.values()[sleepmode];
        }
    }

    @Override
    public ConfigPanel getConfigPanel() {
        SleepConfigPanel panel = new SleepConfigPanel();
        panel.setPart(this);
        return panel;
    }

    @Override
    public Widget getWidget(Scene scene) {
        synchronized (this) {
            // Same rule as in the other parts: a new widget is built when none exists, or when a
            // non-null scene differs from the widget's current scene.
            if(  this.m_Widget == null) {
                this.m_Widget = new SleepWidget(scene, this);
                setupWidget(this.m_Widget);
            }
            else if(scene != null) {
                if (this.m_Widget != null && this.m_Widget.getScene().equals(scene) == false) {
                    this.m_Widget = new SleepWidget(scene, this);
                    setupWidget(this.m_Widget);
                }
            }
            // This validate returns an empty list and does not touch the widget.
            validate();
        }
        return this.m_Widget;
    }

    @Override
    public Widget getPinWidget(Pin pin) {
        return null;
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        // Only Telranix Basic V1 is supported.
        return ProgramType.TelranixBasicV1.equals(type);
    }

    @Override
    public Collection<Pin> getPins() {
        return Collections.emptyList();
    }

    @Override
    public List<ProgramValidationError> validate() {
        return Collections.emptyList();
    }

    @Override
    public IProgramPart createPart(IInformationResolver resolver) {
        return new SleepProgramPart();
    }
    
     @Override
    public String getSetupBasic() {
        return "";
    }
    
    @Override
    public String getBasic() {
        String result;
        // Each mode maps to one line of Basic. The default branch matters only for a constant that
        // has no case here.
        switch (this.m_SleepMode) {
            case Userdefined:
                result = "sleep(" + this.m_SleepTime+ ")\n";
                break;
            case Measuring:
                result = "wait(MSYNC)\n";
                break;
            case Second:
                result = "wait(TSEC)\n";
                break;
            case Minute:
                result = "wait(TMIN)\n";
                break;
            case Hour:
                result = "wait(THOUR)\n";
                break;
            case Day:
                result = "wait(TDAY)\n";
                break;
            default:
                result = "wait(TMIN)\n";
                break;
        }
        return result;
    }
    
    @Override
    public String getPinBasicName(Pin pin) {
        return null;
    }
    
    /**
     * @return sleep time
     */
    public int getSleepTime() {
        return this.m_SleepTime;
    }
    
    /**
     * No range check: the value goes into sleep(...) as it is.
     */
    public void setSleepTime(int sleepTime) {
        this.m_SleepTime = sleepTime;
    }

    /**
     * @return sleep mode
     */
    public SleepMode getSleepMode() {
        return this.m_SleepMode;
    }
    
    public void setSleepMode(SleepMode sleepMode) {
        this.m_SleepMode = sleepMode;
    }

}

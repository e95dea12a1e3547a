/*
 * Models a pinless program part that, driven by a bit set of reset flags, emits BASIC statements
 * to clear active energy, reactive energy, min/max values and EMAX state. The flags come from
 * setResetFlags or from a '*'-separated config string. getSetupBasic and getBasic both read them:
 * setup declares the EMAX record only when RESET_EMAX is set, and the per-cycle code writes one
 * statement per set bit. updateVariables must run before code generation so m_EmaxRecord holds a
 * variable name; otherwise String.format inserts "null". getWidget lazily creates a widget per
 * scene, and validate pushes an empty error list to it.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.ResetEnergyConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.ResetEnergyWidget;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * This program part implements the reset energy program part.
 *
 */
public class ResetEnergyProgramPart extends AbstractPart {

    /**
     * Flag to delete active energy.
     */
    public static final int DELETE_WH = 1;
    /**
     * Flag to delete reactive energy.
     */
    public static final int DELETE_QH = 2;
    /**
     * Flag to delete min and max values.
     */
    public static final int DELETE_MINMAX = 4;
    /**
     * Flag to reset the EMAX values.
     */
    public static final int RESET_EMAX = 8;

    /**
     * Icon URL for image in tree.
     */
    private static final URL ICON_URL = ResetEnergyProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/TariffWPart.png");
    /**
     * Icon for image in tree.
     */
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);

    /**
     * List of pins, not used by this part.
     */
    private final List<Pin> m_Pins = new ArrayList<>(0);
    /**
     * The widget of this part.
     */
    private ResetEnergyWidget m_Widget = null;
    /**
     * The configuration value specifying which values to reset.
     */
    private int m_ResetFlags = 1;
    /**
     * The variable of emax variable to use in case of reset emax flag.
     */
    private String m_EmaxRecord = null;

    /**
     * Constructor.
     */
    public ResetEnergyProgramPart() {
        // Registers the part as Processing and Boolean, while getMainPartType separately reports
        // Out.
        super(EnumSet.of(PartType.Processing, PartType.Boolean));
        // At construction m_Widget is still null, so this only runs validate, which then has no
        // widget to update.
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        validate();
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    @Override
    protected void updateVariables() {
        // One name serves both the record declaration in getSetupBasic and the EMAX_Reset call in
        // getBasic, so both emitted lines refer to the same variable.
        m_EmaxRecord = getVariableCreator().createDoubleVariable();
    }

    @Override
    public boolean isResizeable() {
        return false;
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("ResetPart.Name");//$NON-NLS-1$
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.ResetEnergy"; //$NON-NLS-1$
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
        // The format is '<base widget configuration>*<flags>', e.g. base B with flags 9 gives
        // 'B*9'; setConfigString splits on every '*', so this relies on the base part containing
        // no '*'.
        final StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append("*"); //$NON-NLS-1$
        result.append(m_ResetFlags);//reset configuration
        return result.toString();
    }

    @Override
    public void setConfigString(final String config) {
        // Index 0 restores the widget configuration and index 1 the flags. Input without '*' makes
        // configParts[1] throw ArrayIndexOutOfBoundsException, and a non-numeric flag part throws
        // NumberFormatException before the widget configuration is touched.
        final String[] configParts = config.split("\\*");//$NON-NLS-1$
        m_ResetFlags = Integer.parseInt(configParts[1]);
        setBaseWidgetConfiguration(configParts[0]);
    }

    @Override
    public ConfigPanel getConfigPanel() {
        final ResetEnergyConfigPanel result = new ResetEnergyConfigPanel();
        result.setPart(this);
        return result;
    }

    @Override
    public Widget getWidget(final Scene scene) {
        synchronized (this) {
            // Rebuilds the widget when none exists or when a non-null scene differs from the
            // widget's scene; a null scene reuses the current widget.
            if (m_Widget == null
                    || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
                m_Widget = new ResetEnergyWidget(scene, this);
                setupWidget(m_Widget);
            }
            // Runs on every call, so the returned widget always carries a freshly set error list.
            validate();
        }
        return m_Widget;
    }

    @Override
    public Widget getPinWidget(final Pin pin) {
        final Widget result = null;
        //there are no pins in this part
        return result;
    }

    @Override
    public boolean supportsProgrammingType(final ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    @Override
    public Collection<Pin> getPins() {
        return m_Pins;
    }

    @Override
    public List<ProgramValidationError> validate() {
        final List<ProgramValidationError> result = new ArrayList<>(1);
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    @Override
    public String getSetupBasic() {
        String result = "";
        // Bit test: flags 9 (DELETE_WH plus RESET_EMAX) pass here because 9 & 8 == 8, so the
        // record is declared; without the bit an empty string is returned.
        if ((m_ResetFlags & RESET_EMAX) == RESET_EMAX) {
            final StringBuilder sbuild = new StringBuilder();
            sbuild.append("rem record for reset Emax\n");
            sbuild.append(String.format("record %s = (int,error)\n", m_EmaxRecord));
            result = sbuild.toString();
        }
        return result;
    }

    @Override
    public String getBasic() {
        final StringBuilder result = new StringBuilder();
        // Zero skips all four tests. Each set bit then adds its own line in the fixed order WH,
        // QH, MINMAX, EMAX, so flags 7 give three assignment lines and no EMAX call.
        if (m_ResetFlags != 0) {
            if ((m_ResetFlags & DELETE_WH) == DELETE_WH) {
                result.append("   _DEL_WH = 1 rem loesche Wirkarbeit\n");
            }
            if ((m_ResetFlags & DELETE_QH) == DELETE_QH) {
                result.append("   _DEL_QH = 1 rem loesche Blindarbeit\n");
            }
            if ((m_ResetFlags & DELETE_MINMAX) == DELETE_MINMAX) {
                result.append("   _INIT_MAX = 1 rem Zuruecksetzung minima und maxima\n");
            }
            if ((m_ResetFlags & RESET_EMAX) == RESET_EMAX) {
                // The record passed here is the one declared in getSetupBasic only if both methods
                // ran with the same flags value.
                result.append(String.format("   call EMAX_Reset %s rem Zuruecksetzung EMAX\n", m_EmaxRecord));
            }
        }
        return result.toString();
    }

    @Override
    public String getPinBasicName(final Pin pinName) {
        return null;
    }

    @Override
    public IProgramPart createPart(final IInformationResolver resolver) {
        // Returns a fresh part with the default flags 1 (DELETE_WH only); the resolver is not
        // used.
        return new ResetEnergyProgramPart();
    }

    /**
     * Returns the configuration what to delete.
     *
     * @return the configuration what to delete.
     */
    public int getResetFlags() {
        return m_ResetFlags;
    }

    /**
     * Sets the configuration what to delete.
     *
     * @param resetflags the configuration what to delete.
     */
    public void setResetFlags(final int resetflags) {
        // Revalidates so an attached widget refreshes. There is no range check: bits above 8 are
        // stored but ignored by code generation and the tooltip.
        m_ResetFlags = resetflags;
        validate();
    }

    /**
     * Builds an HTML-style fragment with one localized line plus '<br>' per set bit. Flags 0 yield
     * a lone '<br>', so the text is never empty.
     */
    public String getTooltipBaseText() {
        final StringBuilder result = new StringBuilder();
        if ((m_ResetFlags & DELETE_WH) == DELETE_WH) {
            result.append(ResourceTool.getResource("ResetPart.ToolTipTextDelWhVAh"));
            result.append("<br>");
        }
        if ((m_ResetFlags & DELETE_QH) == DELETE_QH) {
            result.append(ResourceTool.getResource("ResetPart.ToolTipTextDelVArh"));
            result.append("<br>");
        }
        if ((m_ResetFlags & DELETE_MINMAX) == DELETE_MINMAX) {
            result.append(ResourceTool.getResource("ResetPart.ToolTipTextDelMinMax"));
            result.append("<br>");
        }
        if ((m_ResetFlags & RESET_EMAX) == RESET_EMAX) {
            result.append(ResourceTool.getResource("ResetPart.ToolTipTextResetEmax"));
            result.append("<br>");
        }
        if (m_ResetFlags == 0) {
            result.append("<br>");
        }
        return result.toString();
    }
}

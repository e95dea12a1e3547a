/*
 * Builds the "below threshold" variant of the single-threshold comparator: it sets its own name,
 * icons and tooltip, and supplies the basic code for the comparison. The pins, the hysteresis
 * value and the result variable come from the base class through getInputPin, getThresholdPin,
 * getHystValue and getResultVarname. The result is 1 while the input is below the threshold,
 * optionally with a hysteresis band around it.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;

/**
 * Comparator part whose output is true while the input is below the
 * threshold, optionally with a hysteresis.
 */
public class LowerThanCompProgramPart extends AbstractOneThreshCompProgramPart {

    private static final URL ICON_URL = LowerThanCompProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/LowerThanCompPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);
    private static final URL ICON_LARGE_URL = LowerThanCompProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/LowerThanCompPart_Large.png");
    private static final ImageIcon ICON_LARGE = new ImageIcon(ICON_LARGE_URL);

    /**
     * Sets the tooltip base text as soon as the part is constructed, before any language change is
     * signalled.
     */
    public LowerThanCompProgramPart() {
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        String mText = ResourceTool.getResource("ComparatorPart.BelowThreshold.ToolTipText");

        setTooltipBaseText(mText);

        super.updateLanguage();
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("ComparatorPart.BelowThreshold.Name");
    }

    @Override
    public String getUniqueName() {
        return "programmingbase.LowerThanComparatorPart";
    }

    @Override
    public ImageIcon getIcon() {
        return ICON;
    }

    @Override
    protected String getComparatorLogic() {
        String inputName = PinTools.getPinBasicName(getInputPin());
        String thresholdName = PinTools.getPinBasicName(getThresholdPin());

        StringBuilder result = new StringBuilder();

        // With no hysteresis the output is recomputed on every run; otherwise the two ifs below
        // change the result only outside the band, so inside it the previous value stays.
        if (getHystValue() == 0.0) {
            result.append("rem output is true is input is below threshold\n");
            result.append(String.format("if (%s < %s) then %s = 1 ; else %s = 0 ; endif\n", inputName, thresholdName, getResultVarname(), getResultVarname()));
        } else {
            result.append(String.format("rem output is true if input is below threshold - Hysteresis / 2\n"));
            result.append(String.format("rem output is false if input is above threshold + Hysteresis / 2\n"));
            result.append(String.format("rem Between this values status don't change"));
            result.append(String.format("rem (Width of hysteresis = %s)\n", getHystValue()));

            // Locale.ENGLISH makes %f print a decimal point whatever the default locale is. %f
            // also prints six decimals, so a hysteresis of 2.0 gives "(thr-1.000000)" here and
            // "(thr+1.000000)" on the next line. The output is then set to 1 below thr-1 and reset
            // to 0 at or above thr+1.
            result.append(String.format(Locale.ENGLISH, "if (%s < (%s-%f)) then %s = 1 ; endif\n", inputName, thresholdName, getHystValue() / 2.0, getResultVarname()));
            result.append(String.format(Locale.ENGLISH, "if (%s >= (%s+%f)) then %s = 0 ; endif\n", inputName, thresholdName, getHystValue() / 2.0, getResultVarname()));
        }

        return (result.toString());
    }

    @Override
    public IProgramPart createPart(IInformationResolver ar) {
        // The resolver is not used; each call returns a new, independent part.
        return new LowerThanCompProgramPart();
    }

    @Override
    public ImageIcon getImageIcon() {
        return ICON_LARGE;
    }
}

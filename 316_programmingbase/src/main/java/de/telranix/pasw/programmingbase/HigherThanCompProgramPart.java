/*
 * Generates the Basic for a comparator whose result goes to 1 when the input exceeds a single
 * threshold. With zero hysteresis it emits one if/else statement. Otherwise it emits two ifs: one
 * sets the result above the threshold plus half the width, the other clears it at or below the
 * threshold minus half the width, and the result stays unchanged in between.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;

public class HigherThanCompProgramPart extends AbstractOneThreshCompProgramPart {

    private static final URL ICON_URL = HigherThanCompProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/HigherThanCompPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);

    private static final URL ICON_LARGE_URL = HigherThanCompProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/HigherThanCompPart_Large.png");
    private static final ImageIcon ICON_LARGE = new ImageIcon(ICON_LARGE_URL);

    /**
     * Loads the localized tooltip at creation, so a new part shows it before any language change.
     */
    public HigherThanCompProgramPart() {
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        // Sets this comparator's tooltip text first, then hands on to the superclass update.
        String mText = ResourceTool.getResource("ComparatorPart.AboveThreshold.ToolTipText");
        setTooltipBaseText(mText);
        super.updateLanguage();
    }

    public String getName() {
        return ResourceTool.getResource("ComparatorPart.AboveThreshold.Name");
    }

    public String getUniqueName() {
        return "programmingbase.HigherThanComparatorPart";
    }

    public ImageIcon getIcon() {
        return ICON;
    }

    @Override
    protected String getComparatorLogic() {
        String inputName = PinTools.getPinBasicName(getInputPin());
        String thresholdName = PinTools.getPinBasicName(getThresholdPin());
        StringBuilder result = new StringBuilder();
        // this is the statement if no hysteresis is given by the user
        if (this.getHystValue() == 0) {
            result.append("rem output is true if input is above threshold\n");
            result.append(String.format("if (%s > %s) then %s = 1 ; else %s = 0 ; endif\n", inputName, thresholdName, getResultVarname(), getResultVarname()));
        } else {
            result.append(String.format("rem output is true if input is above threshold + Hysteresis / 2\n"));
            result.append(String.format("rem output is false if input is below threshold - Hysteresis / 2\n"));
            result.append(String.format("rem Between this values status don't change\n"));
            result.append(String.format("rem (width of hysteresis = %s)\n", getHystValue()));
            // Locale.ENGLISH keeps a decimal point in the %f output. For example, a width of 3.0
            // prints "+1.500000", so with threshold t the result turns 1 above t+1.5 and 0 at or
            // below t-1.5.
            result.append(String.format(Locale.ENGLISH, "if (%s > (%s+%f)) then %s = 1 ; endif\n", inputName, thresholdName, (getHystValue() / 2), getResultVarname()));
            result.append(String.format(Locale.ENGLISH, "if (%s <= (%s-%f)) then %s = 0 ; endif\n", inputName, thresholdName, (getHystValue() / 2), getResultVarname()));
        }
        return result.toString();
    }

    public IProgramPart createPart(IInformationResolver resolver) {
        return new HigherThanCompProgramPart();
    }

    /**
     * Large variant of the icon; getIcon returns the small one.
     */
    @Override
    public ImageIcon getImageIcon() {
        return ICON_LARGE;
    }
}

/*
 * Generates the Basic for a comparator whose result is 1 while the input lies between a lower and
 * an upper threshold. When both hysteresis widths are zero, it emits one inclusive range check
 * with an else. Otherwise it emits three ifs that set or clear the result only outside bands
 * around each threshold, so the last value is kept while the input is inside those bands.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;

public class InRangeCompProgramPart extends AbstractTwoThreshCompProgramPart {

    private static final URL ICON_URL = InRangeCompProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/InRangeCompPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);

    private static final URL ICON_LARGE_URL = InRangeCompProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/InRangeCompPart_Large.png");
    private static final ImageIcon ICON_LARGE = new ImageIcon(ICON_LARGE_URL);

    /**
     * Loads the localized tooltip at creation, so a new part shows it before any language change.
     */
    public InRangeCompProgramPart() {
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        // Sets this comparator's tooltip text first, then hands on to the superclass update.
        String mText = ResourceTool.getResource("ComparatorPart.InRange.ToolTipText");
        setTooltipBaseText(mText);
        super.updateLanguage();
    }

    public String getName() {
        return ResourceTool.getResource("ComparatorPart.InRange.Name");
    }

    public String getUniqueName() {
        return "programmingbase.InsideRangeComparatorPart";
    }

    public ImageIcon getIcon() {
        return ICON;
    }

    /**
     * implements the specific IF operation for this part
     *
     * @return logical behaviour of this comparator object
     */
    @Override
    protected String getComparatorLogic() {
        String inputName = PinTools.getPinBasicName(getInputPin());
        String upperthresholdName = PinTools.getPinBasicName(getUpperThresholdPin());
        String lowerthresholdName = PinTools.getPinBasicName(getLowerThresholdPin());

        StringBuilder result = new StringBuilder();

        // this is the statement if no hysteresis is given by the user
        if (this.getUpperHystValue() == 0 && this.getLowerHystValue() == 0) {
            result.append("rem output is true if input is between thresholds\n");
            // Both bounds are inclusive: an input equal to either threshold gives 1.
            result.append(String.format("if ((%s >= %s) and (%s <= %s)) then %s = 1 ; else %s = 0 ; endif\n", inputName, lowerthresholdName, inputName, upperthresholdName, getResultVarname(), getResultVarname()));
        } else {
            result.append(String.format("rem output is true if input is between (lower threshold + hysteresis / 2) and (upper threshold - hysteresis/2)\n"));
            result.append(String.format("rem output is false if input is below (lower threshold - hysteresis / 2)\n"));
            result.append(String.format("rem output is false if input is above (upper threshold + hysteresis / 2)\n"));

            result.append(String.format("rem input values between (lower threshold - hysteresis / 2) and (lower threshold + hysteresis / 2) don't change the status\n"));
            result.append(String.format("rem input values between (upper threshold - hysteresis / 2) and (upper threshold + hysteresis / 2) don't change the status\n"));

            result.append(String.format("rem (width of lower hysteresis = %s)\n", getLowerHystValue()));
            result.append(String.format("rem (width of upper hysteresis = %s)\n", getUpperHystValue()));

            // Locale.ENGLISH keeps a decimal point in the %f output. Trace with lower 10, upper 20
            // and both widths 2.0: the result turns 1 for inputs above 11 and below 19, turns 0 at
            // or below 9 or at or above 21, and keeps its previous value in between.
            result.append(String.format(Locale.ENGLISH, "if ((%s > (%s+%f)) and (%s < (%s-%f))) then %s = 1 ; endif\n", inputName, lowerthresholdName, (getLowerHystValue() / 2), inputName, upperthresholdName, (getUpperHystValue() / 2), getResultVarname()));
            result.append(String.format(Locale.ENGLISH, "if (%s <= (%s-%f)) then %s = 0 ; endif\n", inputName, lowerthresholdName, (getLowerHystValue() / 2), getResultVarname()));
            result.append(String.format(Locale.ENGLISH, "if (%s >= (%s+%f)) then %s = 0 ; endif\n", inputName, upperthresholdName, (getUpperHystValue() / 2), getResultVarname()));
        }
        return result.toString();
    }

    public IProgramPart createPart(IInformationResolver resolver) {
        return new InRangeCompProgramPart();
    }

    /**
     * Large variant of the icon; getIcon returns the small one.
     */
    @Override
    public ImageIcon getImageIcon() {
        return ICON_LARGE;
    }
}

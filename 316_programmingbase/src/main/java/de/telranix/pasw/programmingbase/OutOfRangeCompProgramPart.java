/*
 * Defines a comparator program part that emits BASIC code setting the result variable to 1 when
 * the input lies outside the range between two thresholds, and to 0 when it lies inside. Pins,
 * hysteresis widths and the result variable name come from the two-threshold base class. This
 * class supplies localized texts, the icons and the comparison logic. Both icons are loaded once
 * per class and shared by every instance.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;

public class OutOfRangeCompProgramPart extends AbstractTwoThreshCompProgramPart {
	private final static URL ICON_URL =    OutOfRangeCompProgramPart.class
			.getResource("/de/telranix/pasw/programmingbase/images/OutOfRangeCompPart.png");
	private final static ImageIcon ICON = new ImageIcon(ICON_URL);

	private final static URL ICON_LARGE_URL =    OutOfRangeCompProgramPart.class
			.getResource("/de/telranix/pasw/programmingbase/images/OutOfRangeCompPart_Large.png");
	private final static ImageIcon ICON_LARGE = new ImageIcon(ICON_LARGE_URL);

	public OutOfRangeCompProgramPart() {
		super();

		// Called here so the tooltip base text is set as soon as the part exists, not only after a
		// later language change.
		updateLanguage();
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.programmingbase.AbstractTwoThreshCompProgramPart#updateLanguage()
	 */
	@Override
	public void updateLanguage() {
		final String text = ResourceTool.getResource("ComparatorPart.OutOfRange.ToolTipText");
		// The base text is stored before the super call so the base class's own update sees the
		// current text.
		setTooltipBaseText(text);
		super.updateLanguage();
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.programming.IProgramPart#getName()
	 */
	@Override
	public String getName() {
		return ResourceTool.getResource("ComparatorPart.OutOfRange.Name");
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.programming.IProgramPart#getUniqueName()
	 */
	@Override
	public String getUniqueName() {
		// Unlike getName, this is a constant and does not vary with the language.
		return "programmingbase.OutsideRangeComparatorPart";
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.programming.IProgramPart#getIcon()
	 */
	@Override
	public ImageIcon getIcon() {
		return ICON;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.programmingbase.AbstractTwoThreshCompProgramPart#getComparatorLogic()
	 */
	@Override
	protected String getComparatorLogic() {

        final String inputName = PinTools.getPinBasicName(getInputPin());
        final String upperthresholdName = PinTools.getPinBasicName(getUpperThresholdPin());
        final String lowerthresholdName = PinTools.getPinBasicName(getLowerThresholdPin());
        final StringBuilder result = new StringBuilder();

        // The plain form is used only when both hysteresis widths are exactly zero. If either one
        // is non-zero, the hysteresis form is emitted for both thresholds.
        if ((getUpperHystValue() == 0) && (getLowerHystValue() == 0)) {
        	result.append("rem output is false if input is between thresholds\n");
            // Both bounds are inclusive. With lower 2 and upper 8, an input of 2 or 8 gives 0, and
            // an input of 9 gives 1.
            result.append(String.format(Locale.ENGLISH, "if ((%s >= %s) and (%s <= %s)) then %s = 0 ; else %s = 1 ; endif\n", inputName,
            		lowerthresholdName, inputName, upperthresholdName, getResultVarname(), getResultVarname()));
        } else {
        	result.append(String.format(Locale.ENGLISH, "rem output is false if input is between (lower threshold + hysteresis / 2) and (upper threshold - hysteresis/2)\n"));
        	result.append(String.format(Locale.ENGLISH, "rem output is true if input is below (lower threshold - hysteresis / 2)\n"));
        	result.append(String.format(Locale.ENGLISH, "rem output is true if input is above (upper threshold + hysteresis / 2)\n"));
        	result.append(String.format(Locale.ENGLISH, "rem input values between (lower threshold - hysteresis / 2) and (lower threshold + hysteresis / 2) don't change the status\n"));
        	result.append(String.format(Locale.ENGLISH, "rem input values between (upper threshold - hysteresis / 2) and (upper threshold + hysteresis / 2) don't change the status\n"));

            result.append(String.format(Locale.ENGLISH, "rem (width of lower hysteresis = %s)\n",getLowerHystValue()));
            result.append(String.format(Locale.ENGLISH, "rem (width of upper hysteresis = %s)\n",getUpperHystValue()));
        	// Locale.ENGLISH makes %f print a dot decimal separator with six digits, for example
        	// 1.000000. Outside these three conditions nothing is assigned, so the result keeps
        	// its previous value. With lower 10, upper 20 and both widths 2: 11<x<19 gives 0, x<=9
        	// or x>=21 gives 1, and 9<x<=11 leaves the result unchanged.
        	result.append(String.format(Locale.ENGLISH, "if ((%s > (%s+%f)) and (%s < (%s-%f))) then %s = 0 ; endif\n", inputName,
                    lowerthresholdName, getLowerHystValue()/2, inputName, upperthresholdName, getUpperHystValue()/2, getResultVarname()));
            result.append(String.format(Locale.ENGLISH, "if (%s <= (%s-%f)) then %s = 1 ; endif\n", inputName,
                    lowerthresholdName, getLowerHystValue()/2, getResultVarname()));
            result.append(String.format(Locale.ENGLISH, "if (%s >= (%s+%f)) then %s = 1 ; endif\n", inputName,
                    upperthresholdName, getUpperHystValue()/2,  getResultVarname()));
        }
        return result.toString();
    }

	/* (non-Javadoc)
	 * @see de.telranix.pasw.programming.IProgramPart#createPart(de.telranix.pasw.programming.IInformationResolver)
	 */
	@Override
	public IProgramPart createPart(final IInformationResolver ires) {
		// The resolver is ignored; each call returns a fresh part with default settings.
		return new OutOfRangeCompProgramPart();
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.programmingbase.AbstractTwoThreshCompProgramPart#getImageIcon()
	 */
	@Override
	public ImageIcon getImageIcon() {
		// Returns the large icon, whereas getIcon returns the small one.
		return ICON_LARGE;
	}
}

package de.telranix.pasw.format.impl.format;

import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatScale;
import de.telranix.pasw.format.core.format.api.factory.IFormatLocale;
import de.telranix.pasw.format.core.format.api.specs.IDecimalFormatSpec;
import de.telranix.pasw.format.core.format.api.specs.IFloatTransformSpec;
import de.telranix.pasw.format.core.format.api.specs.IInvalidValuePlaceholderSpec;
import de.telranix.pasw.format.core.format.api.specs.IPartFormatSpec;
import de.telranix.pasw.format.core.format.api.specs.IPostfixTransformSpec;
import de.telranix.pasw.format.core.format.api.specs.IScaleSpec;
import de.telranix.pasw.format.core.format.api.specs.IUnitSpec;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.EnumSet;
import java.util.Optional;
import java.util.function.Predicate;

import org.openide.util.Lookup;

/**
 * Text format implementation <br>
 * <br>
 * <b>Common Format options: </b>Specs: <br>
 * <ul>
 * <li>(fix) DecimalFormatSpec, IDecimalFormatSpec</li>
 * <li>(fix) IScaleSpec</li>
 * <li>(optional) IUnitSpec</li>
 * <li>(optional) IFloatTransformSpec</li>
 * <li>(optional) IPostfixTransformSpec</li>
 * <li>(fix) InvalidValuePlaceholderSpec, IInvalidValuePlaceholderSpec</li>
 * <li>(fix) PartFormatSpec, IPartFormatSpec</li>
 * </ul>
 * So this class does NOT support color formatting or conditional formatting.
 * <br>
 */
public class TextFormatImpl implements IFloatFormat, IFloatScale {

	private final IFormatContext m_Context;
	private final DecimalFormat m_DF;

	public TextFormatImpl(IFormatContext context) {
		this.m_Context = context;
		IFormatLocale formatLocale = Lookup.getDefault().lookup(IFormatLocale.class);
		// The locale is read once, from the constructing thread; later locale changes do not
		// affect this instance.
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(formatLocale.get());

		// config DecimalFormat
		m_Context.lookup(IDecimalFormatSpec.class).ifPresent(fs -> {
			// Max is set after min, so if min exceeds max DecimalFormat lowers min to max.
			df.setMinimumFractionDigits(fs.getMinimumFractionDigits());
			df.setMaximumFractionDigits(fs.getMaximumFractionDigits());
		});
		m_DF = df;
	}

	/**
	 * Calculates the most "perfect" SiPrefix for this value
	 *
	 * @param value
	 * @param range
	 * @return
	 */
	private static SiPrefix findMagnitudeFrom(double value, EnumSet<SiPrefix> range) {
		SiPrefix prefixToReturn;

		// An empty range means no prefix; a single prefix is used whatever the value.
		if (range.isEmpty()) {
			prefixToReturn = SiPrefix.NO;
		} else if (range.size() == 1) {
			prefixToReturn = range.iterator().next();
		} else {
			// Zero is treated as 1 and negatives by their absolute value, so -1500 and 1500 get
			// the same prefix.
			double cleanedValue = value == 0 ? 1d : Math.abs(value);
			// A prefix fits when value / magnitude is in [1, 1000); e.g. 1500 against a magnitude
			// of 1000 gives 1.5.
			Optional<SiPrefix> perfectScale = range.stream().filter(predFindPerfectSiPrefix(cleanedValue)).findAny();
			prefixToReturn = perfectScale.orElseGet(() -> findNearestSiPrefix(cleanedValue, range));
		}
		return prefixToReturn;
	}

	/**
	 * Returns a predicate which tests if the value fits in the actual SiPrefix
	 * range.
	 *
	 * @param value
	 * @return
	 */
	private static Predicate<SiPrefix> predFindPerfectSiPrefix(double value) {
		return prefix -> {
			double scaled = value / prefix.getMagnitude();
			return scaled >= 1d && scaled < 1000d;
		};
	}

	/**
	 * Finds the nearest siprefix to the given value in the given range.
	 *
	 * @param value
	 * @param range
	 * @return
	 */
	private static SiPrefix findNearestSiPrefix(double value, EnumSet<SiPrefix> range) {
		// EnumSet iterates in declaration order; values scaling below 1 against the first prefix
		// take it, all others take the last prefix.
		SiPrefix smallestSiPrefix = range.iterator().next();

		double scaled = value / smallestSiPrefix.getMagnitude();

		return scaled < 1d ? smallestSiPrefix : range.stream().reduce((previous, current) -> current).get();
	}

	/**
	 *
	 * @return The placeholder for invalid values (never null)
	 */
	private String getInvalidValuePlaceHolder() {
		// Without the spec, or with an empty placeholder, "--" is used.
		return m_Context.lookup(IInvalidValuePlaceholderSpec.class)
			.flatMap(IInvalidValuePlaceholderSpec::getPlaceholder).orElse("--");
	}

	/**
	 * Formats a value by this format context. If the given value is null or
	 * {@link Float#NaN}, a placeholder string will be returned.
	 *
	 * @param dispValue
	 * @return
	 */
	@Override
	public String format(final Float dispValue) {
		// A null Float becomes NaN so it takes the placeholder path.
		return format(dispValue == null ? Double.NaN : dispValue.doubleValue());
	}

	/**
	 * Formats a value by this format context. If the given value is
	 * {@link Double#NaN}, a placeholder string will be returned.
	 *
	 * @param dispValue
	 * @return
	 */
	@Override
	public String format(final double dispValue) {
		String valueString;

		if (Double.isNaN(dispValue)) {
			valueString = getInvalidValuePlaceHolder();
		} else {

			// Without an IPartFormatSpec every non-NaN value formats to an empty string.
			Optional<IPartFormatSpec> partSpecOpt = m_Context.lookup(IPartFormatSpec.class);

			if (partSpecOpt.isPresent()) {
				IPartFormatSpec partSpec = partSpecOpt.get();

				if (partSpec.isValuePartVisible() && partSpec.isPostfixPartVisible()) {

					String formatValue = formatValue(dispValue);
					String formatPostfix = formatPostfix(dispValue);

					// With an empty postfix the result ends in a trailing space.
					valueString = String.format("%s %s", formatValue, formatPostfix);
				} else if (partSpec.isValuePartVisible()) {
					// only value visible, so return only formatted value
					valueString = formatValue(dispValue);
				} else if (partSpec.isPostfixPartVisible()) {
					valueString = formatPostfix(dispValue);
				} else {
					valueString = "";
				}
			} else {
				valueString = "";
			}
		}
		return valueString;
	}

	/**
	 * WARNING: Due to the Float returned by this method a double to Float cast
	 * will happen which CAN cut off precision. If possible use
	 * {@link #scaleValue(double)} which don't cut off precision.
	 *
	 * @param dispValue
	 * @return
	 */
	@Override
	public Float scaleValue(final Float dispValue) {
		return new Float(scaleValue(dispValue == null ? Double.NaN : dispValue.doubleValue()));
	}

	@Override
	public double scaleValue(final double dispValue) {
		SiPrefix magnitude = getMagnitude(dispValue);
		double scaledValue;

		if (Double.isNaN(dispValue)) {
			scaledValue = Double.NaN;
		} else {

			// The transform runs before the division, on the unscaled value, while the prefix was
			// picked from the untransformed value.
			double transformedDispValue = m_Context.lookup(IFloatTransformSpec.class)
				.map(ft -> ft.get().apply(dispValue)).orElse(dispValue);

			// Null means there is no IScaleSpec; the value is then shown unscaled.
			if (magnitude == null) {
				scaledValue = transformedDispValue;
			} else {
				scaledValue = transformedDispValue / magnitude.getMagnitude();
			}
		}
		return scaledValue;
	}

	/**
	 * Formats the given value to a String by this format context.
	 * WARNING: this method will access stateful objects.
	 *
	 * @param dispValue
	 * @return
	 */
	private String formatValue(final double dispValue) {
		double scaleValue = scaleValue(dispValue);
		// m_DF is shared by all calls on this instance and DecimalFormat is not synchronized, so
		// concurrent use needs outside locking.
		return Double.isNaN(dispValue) ? getInvalidValuePlaceHolder() : m_DF.format(scaleValue);
	}

	/**
	 * Returns just the postfix part of the value formatting. <br>
	 * WARNING: this method will access stateful objects.
	 *
	 * @param dispValue
	 * @return
	 */
	private String formatPostfix(final double dispValue) {
		SiPrefix magnitude = getMagnitude(dispValue);
		Optional<String> postfix = m_Context.lookup(IUnitSpec.class).map(x -> x.getUnit()).orElse(Optional.empty());
		String valueString;

		if (Double.isNaN(dispValue)) {
			valueString = getInvalidValuePlaceHolder();
		} else {
			// The postfix transform gets the raw display value and the unit; its result replaces
			// the unit before the prefix is put in front.
			Optional<String> postFixAfterTransform = m_Context.lookup(IPostfixTransformSpec.class)
				.map(pts -> pts.get().apply(dispValue, postfix)).orElse(postfix);

			if (magnitude == null) {
				valueString = postFixAfterTransform.orElse("");
			} else {
				valueString = magnitude.getPrefix() + postFixAfterTransform.orElse("");
			}
		}
		return valueString;
	}

	@Override
	public SiPrefix getMagnitude(Float dispValue) {
		// dispValue must not be null here.
		return getMagnitude(dispValue.doubleValue());
	}

	public SiPrefix getMagnitude(double value) {
		Optional<IScaleSpec> oSc = m_Context.lookup(IScaleSpec.class);
		SiPrefix magnitude;

		if (oSc.isPresent()) {
			IScaleSpec sc = oSc.get();

			// scaleValue and formatPostfix both derive the prefix here from the same raw value,
			// keeping number and prefix consistent.
			magnitude = findMagnitudeFrom(value, sc.getScaleRange());
		} else {
			magnitude = null;
		}
		return magnitude;
	}
}

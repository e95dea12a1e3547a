/*
 * Parses the text of a numeric cell in German or English notation, chosen from the configured
 * value format. A regular expression checks the whole text and splits off the sign. A
 * DecimalFormat for the same locale then parses the unsigned part, and the sign is applied
 * afterwards. Text that fails the expression throws a ParseException, with the offset found by
 * firstFailurePoint.
 */
package de.telranix.pasw.extdevice.excelinputdevice.importer;

import de.telranix.pasw.extdevice.excelinputdevice.api.DataImportDataSource;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser for value field depending on the {@link IImportConfig#getValueFormat()} which implements
 * the {@link ValueParser} method which is needed for importing workbook values
 */
class ValueParser {

    private static final String COMMA = ","; //decimal separator for (de_DE)
    private static final String DOT = "\\."; //escaped because of regex; decimal separator for (en_US)
    /**
     * Group 1 is the sign and group 2 is the unsigned number; for example, German "-1.234,5" gives
     * "-" and "1.234,5".
     */
    private static final String NUMBER_REGEX_PATTERN = "\\s*([+-]?)(([0-9]{1,3})(%s?[0-9]{3})*(%s[0-9]+)?)\\s*";
    private static final String NUMBER_REGEX_PATTERN_DE = String.format(NUMBER_REGEX_PATTERN, DOT, COMMA);
    private static final String NUMBER_REGEX_PATTERN_EN = String.format(NUMBER_REGEX_PATTERN, COMMA, DOT);

    private final Pattern m_Pattern;
    private final DecimalFormat m_NumberFormatter;

    public ValueParser(IImportConfig cfg) {
        String valueFormat = cfg.getValueFormat();
        DataImportDataSource.NumberFormat nFormat = DataImportDataSource.NumberFormat.valueOf(valueFormat);
        Locale locale = nFormat.getLocale();

        // Only Locale.GERMANY gets the German pattern; every other locale uses the English one.
        String pattern = locale == Locale.GERMANY ? NUMBER_REGEX_PATTERN_DE : NUMBER_REGEX_PATTERN_EN;
        m_Pattern = Pattern.compile(pattern);

        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        DecimalFormat df = (DecimalFormat) nf;
        df.setNegativePrefix("-"); // for us negative sign is always - (either EN or DE lang/Loc)

        String toLocalizedPattern = df.toLocalizedPattern();
        df.applyLocalizedPattern(toLocalizedPattern);
        m_NumberFormatter = df;
    }

    public double parse(String valueStr) throws ParseException {
        Matcher m = m_Pattern.matcher(valueStr);

        double result = Double.NaN;

        if (m.matches()) {
            String sign = m.group(1);
            String abs = m.group(2);

            // A "+" sign or no sign leaves the value positive.
            boolean isNegative = m_NumberFormatter.getNegativePrefix().equals(sign);
            Number parsed = m_NumberFormatter.parse(abs);

            result = isNegative ? parsed.doubleValue() * -1 : parsed.doubleValue();

        } else {
            int firstFailurePoint = firstFailurePoint(valueStr);
            throw new ParseException("Can not parse input!", firstFailurePoint);
        }
        return result;
    }

    /**
     * Tries growing prefixes of the text and returns the first index where a prefix neither
     * matches nor could match with more text, for example 2 for "12a". Returns -1 for an English
     * "1.", which only lacks digits.
     */
    private int firstFailurePoint(String str) {
        int failureIndex = -1;
        for (int i = 0; i < str.length(); i++) {
            Matcher m = m_Pattern.matcher(str.substring(0, i + 1));
            if (!m.matches() && !m.hitEnd()) {
                failureIndex = i;
                break;
            }
        }
        return failureIndex;
    }

}

/*
 * Parses each version string once, in the GridVisVersion constructor, into a list of integers and
 * an upper-cased qualifier. compareTo, equals and hashCode use only that parsed form, while the
 * raw text is kept just for getText and toString. FeatureVersion objects are built on demand from
 * the first two numbers, and sign keeps every compareTo result at -1, 0 or 1.
 */
package de.telranix.license.model.version;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Creates version objects from version strings. A version string is made of numbers separated by
 * dots, optionally followed by a qualifier after a '-' (e.g. "1.0-preview",
 * "1.2-SNAPSHOT123456789012"). Missing numbers count as 0, so "9" equals "9.0.0". A version with a
 * qualifier is older than the same numbers without one; two qualifiers are compared as text,
 * ignoring case.
 */
public final class VersionFactory {

    private VersionFactory() {
    }

    public static IGridVisVersion createGridVisVersion(final String text) {
        return new GridVisVersion(text);
    }

    private static int sign(final int value) {
        return Integer.signum(value);
    }

    private static final class GridVisVersion implements IGridVisVersion {

        private final String m_Text;
        private final List<Integer> m_Numbers = new ArrayList<>();
        private final String m_Qualifier;

        GridVisVersion(final String text) {
            m_Text = text;
            // A null text becomes an empty string, which parses to the numbers [0] with no
            // qualifier, while getText still returns null.
            String rest = text == null ? "" : text.trim();
            final int dash = rest.indexOf('-');
            if (dash >= 0) {
                // Only the first dash splits, so "1.0-rc-2" gives the qualifier "RC-2";
                // upper-casing here is what makes qualifier comparison ignore case.
                m_Qualifier = rest.substring(dash + 1).toUpperCase(Locale.ROOT);
                rest = rest.substring(0, dash);
            } else {
                m_Qualifier = "";
            }
            // split drops trailing empty parts, so "9.1." reads as [9, 1]; a run of digits too
            // large for int makes Integer.valueOf throw NumberFormatException.
            for (final String part : rest.split("\\.")) {
                // only the leading digits of a part count, "3b" is read as 3
                int end = 0;
                while (end < part.length() && Character.isDigit(part.charAt(end))) {
                    end++;
                }
                m_Numbers.add(end == 0 ? 0 : Integer.valueOf(part.substring(0, end)));
            }
            // Trailing zeros are dropped but one number always stays, so "9.0.0" and "9" both
            // store [9] and get the same hashCode.
            while (m_Numbers.size() > 1 && m_Numbers.get(m_Numbers.size() - 1) == 0) {
                m_Numbers.remove(m_Numbers.size() - 1);
            }
        }

        private int number(final int index) {
            return index < m_Numbers.size() ? m_Numbers.get(index) : 0;
        }

        @Override
        public String getText() {
            return m_Text;
        }

        @Override
        public IFeatureVersion getFeatureVersion() {
            // Numbers past the stored list read as 0, so "9" gives feature version 9.0, and
            // "9.0.2" gives 9.0 as well.
            return new FeatureVersion(number(0), number(1));
        }

        @Override
        public int compareTo(final IGridVisVersion o) {
            // Other implementations are re-parsed from their text so both sides are compared in
            // the same parsed form.
            final GridVisVersion other = o instanceof GridVisVersion ? (GridVisVersion) o : new GridVisVersion(o.getText());
            final int count = Math.max(m_Numbers.size(), other.m_Numbers.size());
            for (int i = 0; i < count; i++) {
                final int c = Integer.compare(number(i), other.number(i));
                if (c != 0) {
                    return sign(c);
                }
            }
            // Reached only when all numbers match: "1.0-preview" against "1.0" compares 0 with 1
            // and yields -1, so the release sorts later.
            if (m_Qualifier.isEmpty() || other.m_Qualifier.isEmpty()) {
                // the release is newer than any qualified (pre-release) version of it
                return sign(Integer.compare(m_Qualifier.isEmpty() ? 1 : 0, other.m_Qualifier.isEmpty() ? 1 : 0));
            }
            // Plain text comparison, not numeric: "RC10" sorts before "RC9" because '1' is less
            // than '9'.
            return sign(m_Qualifier.compareTo(other.m_Qualifier));
        }

        @Override
        public boolean equals(final Object obj) {
            // Equality follows compareTo, so "1.0-rc" equals "1.0-RC", but only GridVisVersion
            // objects can be equal.
            return obj instanceof GridVisVersion && compareTo((GridVisVersion) obj) == 0;
        }

        @Override
        public int hashCode() {
            return m_Numbers.hashCode() * 31 + m_Qualifier.hashCode();
        }

        @Override
        public String toString() {
            return m_Text;
        }
    }

    private static final class FeatureVersion implements IFeatureVersion {

        private final Integer m_Major;
        private final Integer m_Minor;

        FeatureVersion(final int major, final int minor) {
            m_Major = major;
            m_Minor = minor;
        }

        @Override
        public Integer getMajor() {
            return m_Major;
        }

        @Override
        public Integer getMinor() {
            return m_Minor;
        }

        @Override
        public String getXVersionString() {
            return m_Major + "." + m_Minor + ".x";
        }

        @Override
        public int compareTo(final IFeatureVersion o) {
            final int c = m_Major.compareTo(o.getMajor());
            // Major decides first and minor only on a tie; e.g. 9.1 against 10.0 gives -1 from the
            // majors alone.
            return sign(c != 0 ? c : m_Minor.compareTo(o.getMinor()));
        }

        @Override
        public boolean equals(final Object obj) {
            // Unlike GridVisVersion.equals, any IFeatureVersion with the same major and minor
            // counts as equal.
            return obj instanceof IFeatureVersion && compareTo((IFeatureVersion) obj) == 0;
        }

        @Override
        public int hashCode() {
            return m_Major * 31 + m_Minor;
        }

        @Override
        public String toString() {
            return m_Major + "." + m_Minor;
        }
    }
}

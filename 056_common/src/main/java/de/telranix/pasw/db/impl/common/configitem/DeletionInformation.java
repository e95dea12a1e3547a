/*
 * Holds a deletion period setting: a mode Element that chooses between a simple time barrier and
 * an advanced time range, plus one sub-configuration for each. getTimeRange and getAsHtmlText read
 * only the sub-configuration the mode selects, and throw IllegalStateException for any other mode.
 * equals likewise compares only the active sub-configuration, while hashCode uses just the mode.
 */
package de.telranix.pasw.db.impl.common.configitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.ConfigurationItemTimeBarrier;
import de.telranix.pasw.configurationitems.ConfigurationItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.db.core.spi.IPeriodInformation;
import de.telranix.pasw.db.core.spi.enums.Period;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.util.Objects;

/**
 * {@link IPeriodInformation}
 */
public class DeletionInformation implements IPeriodInformation {

    private final Element<Period> m_DeletionMode;
    /**
     * Gibt die zu löschenden Messwerte bei einem zeitbarrierebasierten Löschen
     * an.
     *
     * Das Enum gibt das Unit vor, der zugewiesene Wert die Anzahl.
     */
    private final ConfigurationItemTimeBarrier m_ConfigSimple;
    private final ConfigurationItemTimerange m_ConfigAdvanced;

    public DeletionInformation() {
        // The mode starts with a null default, so a mode must be set or loaded before getTimeRange
        // or getAsHtmlText is called.
        m_DeletionMode = new Element<>("DeletionMode");
        m_DeletionMode.setDefaultValue(null);
        m_DeletionMode.initWithDefault();

        m_ConfigSimple = new ConfigurationItemTimeBarrier();
        m_ConfigSimple.setSelectionRequestText(Bundle.SimpleTimerange_Label());
        m_ConfigAdvanced = new ConfigurationItemTimerange();
    }

    @Override
    public Element<Period> getPeriod() {
        return m_DeletionMode;
    }

    @Override
    public IConfigurationItemBarrier<DateScaleEnum> getConfigSimple() {
        return m_ConfigSimple;
    }

    @Override
    public IConfigSubItemTimerange getConfigAdvanced() {
        return m_ConfigAdvanced;
    }

    public String getAsHtmlText() {
        StringBuilder sb = new StringBuilder();

        sb.append("<b>")
                .append(Bundle.DeletionInformation_Period())
                .append(":</b> ");

        switch (m_DeletionMode.getValue()) {
            case Simple: {
                sb.append(Bundle.SimpleTimespan(m_ConfigSimple.getAsText()));
                break;
            }
            case Advanced: {
                sb.append(m_ConfigAdvanced.getAsText());
                break;
            }
            default:
                throw new IllegalStateException("Deletion mode unknown!");
        }
        return sb.toString();
    }

    @Override
    public TimeRange getTimeRange() {

        TimeRange timerange;

        switch (m_DeletionMode.getValue()) {
            case Simple: {
                // The current time in milliseconds times 1_000_000 gives nanoseconds, and the
                // barrier is subtracted from that, so it is taken in nanoseconds. For example, a
                // barrier of 3_600_000_000_000 gives an end one hour ago, and the range runs from
                // 0 to that instant, covering everything older.
                long end = System.currentTimeMillis()*1_000_000 // Auf Nanosekunden skalieren
                        - m_ConfigSimple.getBarrierValue();
                timerange = new TimeRange(0, end);
                break;
            }
            case Advanced: {
                timerange = m_ConfigAdvanced.getTimeRangeNano();
                break;
            }
            default:
                throw new IllegalStateException("Deletion mode unknown!");
        }
        return timerange;
    }

    @Override
    public int hashCode() {
        // Only the mode is hashed; objects that are equal always share a mode, so the hash stays
        // consistent with equals.
        return Objects.hash(m_DeletionMode);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The exact class comparison keeps a base object from equaling a subclass object.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DeletionInformation other = (DeletionInformation) obj;

        if (!Objects.equals(this.m_DeletionMode, other.m_DeletionMode)) {
            return false;
        }
        // The other object has the same mode at this point, so only the sub-configuration in use
        // is compared; the inactive one may differ freely.
        if (m_DeletionMode.getValue() == Period.Simple) {
            if (!Objects.equals(this.m_ConfigSimple, other.m_ConfigSimple)) {
                return false;
            }
        } else if (m_DeletionMode.getValue() == Period.Advanced) {
            if (!Objects.equals(this.m_ConfigAdvanced, other.m_ConfigAdvanced)) {
                return false;
            }
        }
        return true;
    }

}

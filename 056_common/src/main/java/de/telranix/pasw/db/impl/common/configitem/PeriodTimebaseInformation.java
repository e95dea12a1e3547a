/*
 * Extends the deletion period with a target timebase for accumulating one measuring value. The
 * offered timebases come from the value's ITimeBaseTag, and the first of them becomes the default.
 * The value itself takes no part in equals or hashCode, so different values with the same settings
 * compare equal, which the summary grouping relies on.
 */
package de.telranix.pasw.db.impl.common.configitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.db.core.spi.IPeriodTimebaseInformation;
import de.telranix.pasw.db.core.spi.enums.Timebase;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.value.core.api.IValue;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * {@link IPeriodTimebaseInformation}
 */
public class PeriodTimebaseInformation extends DeletionInformation implements IPeriodTimebaseInformation {

    private static final String PROP_TIMEBASE = "Timebase";
    private final Element<Timebase> m_Timebase;
    private final IValue m_Value;

    public PeriodTimebaseInformation(IValue ival) {
        super();
        // m_Value must be set before getAccumulatableTimebases runs below, since that method reads
        // it.
        this.m_Value = ival;

        m_Timebase = new Element<>(PROP_TIMEBASE);
        // EnumSet iterates in declaration order, so the default is the first declared timebase
        // that is longer than the value's own; if none is longer, SixtyMinutes is used.
        m_Timebase.setValue(getAccumulatableTimebases().stream().findFirst()
                .orElse(Timebase.SixtyMinutes));
        // Replaces the request text set by the superclass constructor.
        getConfigSimple().setSelectionRequestText(Bundle.SimpleTimerange_Accu_Label());
    }

    @Override
    public String getAsHtmlText() {
        StringBuilder sb = new StringBuilder(super.getAsHtmlText());

        sb.append("<br><b>")
                .append(Bundle.PeriodTimebaseInformation_Label())
                .append(":</b> ");

        sb.append(m_Timebase.getValue());

        return sb.toString();
    }

    @Override
    public Element<Timebase> getTimebase() {
        return this.m_Timebase;
    }

    @Override
    public EnumSet<Timebase> getAccumulatableTimebases() {

        Optional<ITimeBaseTag> timebaseTag = m_Value.lookup(ITimeBaseTag.class);

        // Only timebases strictly longer than the tag's seconds are kept: a tag of 60 keeps every
        // timebase above 60 seconds and drops one of exactly 60. Without a tag, all timebases are
        // offered.
        return timebaseTag.map((tag) -> {
            int seconds = tag.getTimeBase();
            return EnumSet.allOf(Timebase.class).stream()
                    .filter((tb) -> tb.getSeconds() > seconds)
                    .collect(Collectors.toCollection(() -> EnumSet.noneOf(Timebase.class)));
        }).orElse(EnumSet.allOf(Timebase.class));
    }

    @Override
    public int hashCode() {
        return Objects.hash(getTimebase().getValue(), super.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        final PeriodTimebaseInformation other = (PeriodTimebaseInformation) obj;

        if (!Objects.equals(this.getTimebase().getValue(), other.getTimebase().getValue())) {
            return false;
        }

        return true;
    }

}

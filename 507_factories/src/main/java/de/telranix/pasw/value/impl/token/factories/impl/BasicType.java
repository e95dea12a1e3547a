/*
 * Enumerates the built-in types, each carrying a sort index and, for some, category names. The
 * constructor turns these into a tag list once, when the enum is initialised. The tags are exposed
 * only through getTags: lookup and lookupAll always answer empty, and equalsWithoutTags always
 * throws. save writes the namespace and the constant name, and the nested unmarshaller turns a
 * saved name back into the constant with valueOf.
 */
package de.telranix.pasw.value.impl.token.factories.impl;

import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.api.tag.factory.ISortKeyFactory;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Basis-Types.
 * <p>
 * Pasw defined Type.
 */
public enum BasicType implements IType, IPersistenceEntity {
    AlarmOutput(470),
    AnalogueIn(438),
    AnalogueIn20mA(158),
    AnalogueOut_Extern(108),
    AnalogueOut_Intern(99),
    AnalogueValue(448),
    AnalysisChannel(578),
    Aux(12),
    AuxInput(596),
    ClockTimer(176),
    Comparator(117, "comparator"),
    ComparatorGroup(342, "comparator"),
    Comparison(700, "comparator"),
    DataArray(347),
    DigitalIn(13),
    DigitalOut(23),
    EmaxActSetPoint(152),
    EmaxAnalogueOut(340),
    EmaxChannel(216),
    EmaxSetPoint(153),
    ExtHeatMeter(620),
    ExtMeterCount(660),
    Input(418),
    Integrator(328),
    Intern(34),
    L1(1),
    L1L3(8),
    L2(2),
    L2L1(6),
    L3(3),
    L3L2(7),
    L4(4),
    L5(5),
    L6(506),
    Main(11),
    MarkerComparator(200, "comparator"),
    MarkerDigitalIn(161),
    MarkerFalse(159),
    MarkerOverCurrL1(173),
    MarkerOverCurrL2(174),
    MarkerOverCurrL3(175),
    MarkerOverVoltL1(170),
    MarkerOverVoltL2(171),
    MarkerOverVoltL3(172),
    MarkerProfiBus(248),
    MarkerTrue(160),
    MarkerUnderVoltL1(167),
    MarkerUnderVoltL2(168),
    MarkerUnderVoltL3(169),
    MarkerUserDefined(256),
    MaxValue123(603),
    MeterCountIO(608),
    MultiFunctionalInput(597),
    NONE(825),
    Neutral(411),
    Operator(334),
    Output(458),
    Overall(0),
    PulseOut(133),
    RelayOut(590, "relayout"),
    RelayOutput(601, "relayoutput"),
    RemoteModbus(471),
    SUM13(9),
    SUM13ARTH(561),
    SUM14(10),
    SumChannel(579),
    TariffInput(147),
    Temperature(32),
    TemperatureIntern(31),
    Timer(320),
    Total(505);

    private final List<ITag> m_Tags;

    private BasicType()
    {
        m_Tags = Collections.EMPTY_LIST;
    }

    /**
     * Tag order is fixed: the sort key comes first, then one category tag per name.
     * Comparator(117, "comparator") gets [sort key 117, category "comparator"], while L1(1) gets
     * only [sort key 1]. The ISortKeyFactory is fetched from the default Lookup during enum
     * initialisation, so one must be registered before BasicType is first used. A null lookup
     * result would fail here and break initialisation of the whole enum.
     */
    private BasicType(int sortIndex, String... cats)
    {
        m_Tags = new ArrayList<>(cats.length + 1);
        m_Tags.add(Lookup.getDefault().lookup(ISortKeyFactory.class).of(sortIndex));
        for (String cat : cats)
        {
            m_Tags.add(TagBuilder.category(cat));
        }
    }

    @Override
    public <T extends ITag> Optional<T> lookup(Class<T> tc)
    {
        return Optional.empty();
    }

    @Override
    public <T extends ITag> Collection<T> lookupAll(Class<T> tc)
    {
        return Collections.EMPTY_LIST;
    }

    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> t)
    {
        return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class) ? (T) this : null);
    }

    @Override
    public void save(IEntitySaver vs)
    {
        // The "name" entry is what the unmarshaller reads back, so renaming a constant makes
        // previously saved data fail to load.
        vs.add("ns", "BasicType").add("name", this.name());
    }

    @Override
    public Collection<ITag> getTags()
    {
        // Returns the internal list itself, so a change made by a caller alters the tags of this
        // constant for every user.
        return m_Tags;
    }

    public static class BasicTariffTagFactoryITagUnmarschaller implements ITagUnmarschaller<IType> {

        @Override
        public IType unmarschal(IEntityLoader content) throws UnmarshalException
        {
            // A missing "name" entry throws UnmarshalException. An unknown or wrongly cased name
            // such as "l1" makes valueOf throw IllegalArgumentException, which is rethrown as
            // UnmarshalException with the name in the message.
            final String fqn = content.getString("name").orElseThrow(UnmarshalException::new);
            try
            {
                return BasicType.valueOf(fqn);
            } catch (IllegalArgumentException e)
            {
                throw new UnmarshalException("Enum has no value: " + fqn, e);
            }
        }
    }

    @Override
    public String getName()
    {
        return name();
    }

    @Override
    public String toString()
    {
        // For L1 this gives "TypeL1:".
        return "Type" + name() + ":";
    }

    @Override
    public boolean equalsWithoutTags(Object other)
    {
        throw new UnsupportedOperationException("Not supported. Use a wrapper instead!");
    }

    @Override
    public String getComparableString()
    {
        return name();
    }
}

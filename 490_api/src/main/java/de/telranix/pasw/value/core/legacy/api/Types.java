package de.telranix.pasw.value.core.legacy.api;

import de.telranix.pasw.value.core.legacy.api.meta.BasicName;
import de.telranix.pasw.value.core.legacy.api.meta.Category;
import de.telranix.pasw.value.core.legacy.api.meta.Index;
import de.telranix.pasw.value.core.legacy.api.meta.MappedByInput;
import de.telranix.pasw.value.core.legacy.api.subtypes.DigitalInTypes;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.SystemUtils;
import org.openide.util.NbBundle;

/**
 * das Aufzaehlung wird manchmal ueber den Index (DigitalIn, Comparator,...)
 * adressiert.
 *
 */
@XmlRootElement(name = "type")
@XmlEnum
public enum Types {

    @BasicName(value="Overall")  Overall,

    // Hauptkanaele
    @MappedByInput(value=Input.L1) @BasicName(value="L1")   L1,   // L1 - L1N
    @BasicName(value="L2")   L2,   // L2 - L2N
    @BasicName(value="L3")   L3,   // L3 - L3N
    @BasicName(value="L4")   L4,   // L4 - N
    @BasicName(value="L5")   L5,
    /**
     * L2L1, L3L2 and L1L3 and the sums SUM13 and SUM14 are plain entries addressed by name. No
     * method in this enum computes anything with them, and their labels come only from keys such
     * as Types.L2L1 or Types.SUM14.
     */
    @BasicName(value="L2L1")   L2L1, // L2L1
    @BasicName(value="L3L2")   L3L2, // L3L2
    @BasicName(value="L1L3")   L1L3, // L1L3
    @BasicName(value="SUM13")   SUM13, // L1+L2+L3
    @BasicName(value="SUM14")   SUM14, // L1+L2+L3+L4
    /**
     * Main and Aux have no index and fall through to the key lookup, giving Types.Main and
     * Types.Aux in getTranslation and the same keys with .Short in getTranslationShort when OpMe
     * is on.
     */
    @BasicName(value="Main")   Main,
    @BasicName(value="Aux")   Aux,

    // Digitaleingaenge
    @BasicName(value="DigitalIn") @Index(value=1)   DigitalIn1,
    /**
     * The DigitalIn family is split: indices 1 to 10 sit here and 11 to 16 follow Neutral much
     * further down. Unlike the other numbered families, the translation methods do not detect
     * these constants by ordinal range. They test membership in DigitalInTypes.getTypesDigitalIn()
     * and take the displayed number from DigitalInTypes.convertType2DigitalInputNr. That
     * membership test runs before every ordinal check, so it wins for any constant in that set.
     */
    @BasicName(value="DigitalIn") @Index(value=2)   DigitalIn2,
    @BasicName(value="DigitalIn") @Index(value=3)   DigitalIn3,
    @BasicName(value="DigitalIn") @Index(value=4)   DigitalIn4,
    @BasicName(value="DigitalIn") @Index(value=5)   DigitalIn5,
    @BasicName(value="DigitalIn") @Index(value=6)   DigitalIn6,
    @BasicName(value="DigitalIn") @Index(value=7)   DigitalIn7,
    @BasicName(value="DigitalIn") @Index(value=8)   DigitalIn8,
    @BasicName(value="DigitalIn") @Index(value=9)   DigitalIn9,
    @BasicName(value="DigitalIn") @Index(value=10)   DigitalIn10,

    // Digitalausgaenge
    @BasicName(value="DigitalOut") @Index(value=1)   DigitalOut1,
    /**
     * DigitalOut1 to DigitalOut8 form one contiguous ordinal block. The translation methods number
     * them as ordinal + 1 − DigitalOut1.ordinal(), so DigitalOut2 is one position after
     * DigitalOut1 and shows 1 + 1 = 2. Indices 9 to 12 are declared much later, after MaxValue123,
     * and are handled by a second range. A constant inserted inside this block would renumber
     * every follower and also be labeled as a DigitalOut.
     */
    @BasicName(value="DigitalOut") @Index(value=2)   DigitalOut2,
    @BasicName(value="DigitalOut") @Index(value=3)   DigitalOut3,
    @BasicName(value="DigitalOut") @Index(value=4)   DigitalOut4,
    @BasicName(value="DigitalOut") @Index(value=5)   DigitalOut5,
    @BasicName(value="DigitalOut") @Index(value=6)   DigitalOut6,
    @BasicName(value="DigitalOut") @Index(value=7)   DigitalOut7,
    @BasicName(value="DigitalOut") @Index(value=8)   DigitalOut8,

    // Temperaturen
    @BasicName(value="TemperatureIntern")   Temp_intern,
    @BasicName(value="Temperature") @Index(value=1)   Temp_Extern1,
    @BasicName(value="Temperature") @Index(value=2)   Temp_Extern2,

    // Interne Messgroessen
    @BasicName(value="Intern")   Intern,
    /**
     * Intern above has no index and sits just before the block, so its ordinal is below Intern01
     * and it is labeled by the key Types.Intern. Intern01 starts the range, and the number shown
     * is the offset plus one: Intern17 is 16 positions after Intern01, so getTranslation formats
     * the Intern label with 17.
     */
    @BasicName(value="Intern") @Index(value=1)   Intern01,
    @BasicName(value="Intern") @Index(value=2)   Intern02,
    @BasicName(value="Intern") @Index(value=3)   Intern03,
    @BasicName(value="Intern") @Index(value=4)   Intern04,
    @BasicName(value="Intern") @Index(value=5)   Intern05,
    @BasicName(value="Intern") @Index(value=6)   Intern06,
    @BasicName(value="Intern") @Index(value=7)   Intern07,
    @BasicName(value="Intern") @Index(value=8)   Intern08,
    @BasicName(value="Intern") @Index(value=9)   Intern09,
    @BasicName(value="Intern") @Index(value=10)   Intern10,
    @BasicName(value="Intern") @Index(value=11)   Intern11,
    @BasicName(value="Intern") @Index(value=12)   Intern12,
    @BasicName(value="Intern") @Index(value=13)   Intern13,
    @BasicName(value="Intern") @Index(value=14)   Intern14,
    @BasicName(value="Intern") @Index(value=15)   Intern15,
    @BasicName(value="Intern") @Index(value=16)   Intern16,
    @BasicName(value="Intern") @Index(value=17)   Intern17,
    @BasicName(value="Intern") @Index(value=18)   Intern18,
    @BasicName(value="Intern") @Index(value=19)   Intern19,
    @BasicName(value="Intern") @Index(value=20)   Intern20,
    @BasicName(value="Intern") @Index(value=21)   Intern21,
    @BasicName(value="Intern") @Index(value=22)   Intern22,
    @BasicName(value="Intern") @Index(value=23)   Intern23,
    @BasicName(value="Intern") @Index(value=24)   Intern24,
    @BasicName(value="Intern") @Index(value=25)   Intern25,
    @BasicName(value="Intern") @Index(value=26)   Intern26,
    @BasicName(value="Intern") @Index(value=27)   Intern27,
    @BasicName(value="Intern") @Index(value=28)   Intern28,
    @BasicName(value="Intern") @Index(value=29)   Intern29,
    @BasicName(value="Intern") @Index(value=30)   Intern30,
    @BasicName(value="Intern") @Index(value=31)   Intern31,
    @BasicName(value="Intern") @Index(value=32)   Intern32,
    @BasicName(value="Intern") @Index(value=33)   Intern33,
    @BasicName(value="Intern") @Index(value=34)   Intern34,
    @BasicName(value="Intern") @Index(value=35)   Intern35,
    @BasicName(value="Intern") @Index(value=36)   Intern36,
    @BasicName(value="Intern") @Index(value=37)   Intern37,
    @BasicName(value="Intern") @Index(value=38)   Intern38,
    @BasicName(value="Intern") @Index(value=39)   Intern39,
    @BasicName(value="Intern") @Index(value=40)   Intern40,
    @BasicName(value="Intern") @Index(value=41)   Intern41,
    @BasicName(value="Intern") @Index(value=42)   Intern42,
    @BasicName(value="Intern") @Index(value=43)   Intern43,
    @BasicName(value="Intern") @Index(value=44)   Intern44,
    @BasicName(value="Intern") @Index(value=45)   Intern45,
    @BasicName(value="Intern") @Index(value=46)   Intern46,
    @BasicName(value="Intern") @Index(value=47)   Intern47,
    @BasicName(value="Intern") @Index(value=48)   Intern48,
    @BasicName(value="Intern") @Index(value=49)   Intern49,
    @BasicName(value="Intern") @Index(value=50)   Intern50,
    @BasicName(value="Intern") @Index(value=51)   Intern51,
    @BasicName(value="Intern") @Index(value=52)   Intern52,
    @BasicName(value="Intern") @Index(value=53)   Intern53,
    @BasicName(value="Intern") @Index(value=54)   Intern54,
    @BasicName(value="Intern") @Index(value=55)   Intern55,
    @BasicName(value="Intern") @Index(value=56)   Intern56,
    @BasicName(value="Intern") @Index(value=57)   Intern57,
    @BasicName(value="Intern") @Index(value=58)   Intern58,
    @BasicName(value="Intern") @Index(value=59)   Intern59,
    @BasicName(value="Intern") @Index(value=60)   Intern60,
    @BasicName(value="Intern") @Index(value=61)   Intern61,
    @BasicName(value="Intern") @Index(value=62)   Intern62,
    @BasicName(value="Intern") @Index(value=63)   Intern63,
    /**
     * Intern64 is the upper bound of the Intern range in both translation methods. A constant
     * appended after it gets the Intern label only if those bounds are moved. Any constant placed
     * between Intern01 and Intern64 would be labeled Intern with the number of its position and
     * would push every later member up by one.
     */
    @BasicName(value="Intern") @Index(value=64)   Intern64,

    // Analogausgaenge Intern
    @BasicName(value="AnalogueOut_Intern")   AnalogueOut_Intern,
    /**
     * The unindexed AnalogueOut_Intern precedes eight indexed outputs, and no ordinal block covers
     * any of them, so they all reach the key lookup. The keys Types.AnalogueOut_Intern1 to
     * Types.AnalogueOut_Intern8 are in ListOfNoLongs, so getTranslation asks for
     * Types.AnalogueOut_Intern1.Short and so on. The unindexed AnalogueOut_Intern is not listed
     * and uses Types.AnalogueOut_Intern.
     */
    @BasicName(value="AnalogueOut_Intern") @Index(value=1)   AnalogueOut_Intern1,
    @BasicName(value="AnalogueOut_Intern") @Index(value=2)   AnalogueOut_Intern2,
    @BasicName(value="AnalogueOut_Intern") @Index(value=3)   AnalogueOut_Intern3,
    @BasicName(value="AnalogueOut_Intern") @Index(value=4)   AnalogueOut_Intern4,
    @BasicName(value="AnalogueOut_Intern") @Index(value=5)   AnalogueOut_Intern5,
    @BasicName(value="AnalogueOut_Intern") @Index(value=6)   AnalogueOut_Intern6,
    @BasicName(value="AnalogueOut_Intern") @Index(value=7)   AnalogueOut_Intern7,
    @BasicName(value="AnalogueOut_Intern") @Index(value=8)   AnalogueOut_Intern8,

    // Analogausgaenge Extern
    @BasicName(value="AnalogueOut_Extern")    AnalogueOut_Extern,
    /**
     * The external block mirrors the internal one. The eight indexed keys gain the .Short suffix
     * in getTranslation through ListOfNoLongs, and the unindexed AnalogueOut_Extern does not. The
     * extra spaces after the annotations have no effect on the annotation values.
     */
    @BasicName(value="AnalogueOut_Extern")  @Index(value=1)   AnalogueOut_Extern1,
    @BasicName(value="AnalogueOut_Extern")  @Index(value=2)   AnalogueOut_Extern2,
    @BasicName(value="AnalogueOut_Extern")  @Index(value=3)   AnalogueOut_Extern3,
    @BasicName(value="AnalogueOut_Extern")  @Index(value=4)   AnalogueOut_Extern4,
    @BasicName(value="AnalogueOut_Extern")  @Index(value=5)   AnalogueOut_Extern5,
    @BasicName(value="AnalogueOut_Extern")  @Index(value=6)   AnalogueOut_Extern6,
    @BasicName(value="AnalogueOut_Extern")  @Index(value=7)   AnalogueOut_Extern7,
    @BasicName(value="AnalogueOut_Extern")  @Index(value=8)   AnalogueOut_Extern8,

    // Komperatoren Vergleicher
    @BasicName(value="Comparator") @Index(value=1)  @Category({"comparator"})  Comparator01,
    /**
     * Comparator01 to Comparator16 must stay contiguous, because getComparatorTypes takes them
     * with a single EnumSet.range. For labels, Comparator02 through Comparator16 are in
     * ListOfNoLongs and use keys such as Types.Comparator02.Short in getTranslation. Comparator01
     * is not listed and uses Types.Comparator01.
     */
    @BasicName(value="Comparator") @Index(value=2)  @Category({"comparator"})  Comparator02,
    @BasicName(value="Comparator") @Index(value=3)  @Category({"comparator"})  Comparator03,
    @BasicName(value="Comparator") @Index(value=4)  @Category({"comparator"})  Comparator04,
    @BasicName(value="Comparator") @Index(value=5)  @Category({"comparator"})  Comparator05,
    @BasicName(value="Comparator") @Index(value=6)  @Category({"comparator"})  Comparator06,
    @BasicName(value="Comparator") @Index(value=7)  @Category({"comparator"})  Comparator07,
    @BasicName(value="Comparator") @Index(value=8)  @Category({"comparator"})  Comparator08,
    @BasicName(value="Comparator") @Index(value=9)  @Category({"comparator"})  Comparator09,
    @BasicName(value="Comparator") @Index(value=10)  @Category({"comparator"})  Comparator10,
    @BasicName(value="Comparator") @Index(value=11)  @Category({"comparator"})  Comparator11,
    @BasicName(value="Comparator") @Index(value=12)  @Category({"comparator"})  Comparator12,
    @BasicName(value="Comparator") @Index(value=13)  @Category({"comparator"})  Comparator13,
    @BasicName(value="Comparator") @Index(value=14)  @Category({"comparator"})  Comparator14,
    @BasicName(value="Comparator") @Index(value=15)  @Category({"comparator"})  Comparator15,
    /**
     * Comparator16 is the end of that EnumSet.range. Any constant declared between Comparator01
     * and here would join the comparator set automatically, while a Comparator17 declared anywhere
     * else would need its own entry there.
     */
    @BasicName(value="Comparator") @Index(value=16)  @Category({"comparator"})  Comparator16,

    // S0 - Zaehlimpulausgaenge
    @BasicName(value="PulseOut")    @Index(value=1)   PulseOut1,
    /**
     * PulseOut1 to PulseOut8 form an ordinal block numbered as ordinal + 1 − PulseOut1.ordinal(),
     * so PulseOut2 shows the PulseOut label with 2. The range test comes before the key lookup, so
     * these constants always get the Bundle PulseOut label plus a number rather than a label from
     * their own resource key.
     */
    @BasicName(value="PulseOut")    @Index(value=2)   PulseOut2,
    @BasicName(value="PulseOut")    @Index(value=3)   PulseOut3,
    @BasicName(value="PulseOut")    @Index(value=4)   PulseOut4,
    @BasicName(value="PulseOut")    @Index(value=5)   PulseOut5,
    @BasicName(value="PulseOut")    @Index(value=6)   PulseOut6,
    @BasicName(value="PulseOut")    @Index(value=7)   PulseOut7,
    @BasicName(value="PulseOut")    @Index(value=8)   PulseOut8,

    @BasicName(value="Comparator")    @Index(value={1,1})  @Category({"comparator"}) Comparator1A,
    @BasicName(value="Comparator") @Index(value={1,2})  @Category({"comparator"}) Comparator1B,
    @BasicName(value="Comparator") @Index(value={1,3})  @Category({"comparator"}) Comparator1C,

    /**
     * Row 2 follows the same pattern, {2,1} to {2,3}. Rows 3 to 8 are declared only later, next to
     * Comparator1D and Comparator2D. Every key from Comparator2A to Comparator2J is in
     * ListOfNoLongs, so getTranslation adds the .Short suffix for all of them.
     */
    @BasicName(value="Comparator") @Index(value={2,1})  @Category({"comparator"}) Comparator2A,
    @BasicName(value="Comparator") @Index(value={2,2})  @Category({"comparator"}) Comparator2B,
    @BasicName(value="Comparator") @Index(value={2,3})  @Category({"comparator"}) Comparator2C,

    /**
     * TariffInput is the only indexed family that starts at 0, running from Tariff0 to Tariff4.
     * The translation methods have no block for it, so the index does not affect the label, and
     * each tariff resolves by its own key, for example Types.Tariff3.
     */
    @BasicName(value="TariffInput")   @Index(value=0)  Tariff0,
    @BasicName(value="TariffInput")   @Index(value=1)  Tariff1,
    @BasicName(value="TariffInput")   @Index(value=2)  Tariff2,
    @BasicName(value="TariffInput")   @Index(value=3)  Tariff3,
    @BasicName(value="TariffInput")   @Index(value=4)  Tariff4,

    // EMAX
    @BasicName(value="EmaxActSetPoint")   EmaxActSetPoint,
    @BasicName(value="EmaxSetPoint") @Index(value=1)  EmaxSetPoint1,
    @BasicName(value="EmaxSetPoint") @Index(value=2)  EmaxSetPoint2,
    @BasicName(value="EmaxSetPoint") @Index(value=3)  EmaxSetPoint3,
    @BasicName(value="EmaxSetPoint") @Index(value=4)  EmaxSetPoint4,
    @BasicName(value="EmaxSetPoint") @Index(value=5)  EmaxSetPoint5,

    // 4..20mA
    @BasicName(value="AnalogueIn20mA")  AnalogueIn20mA,

    /**
     * MarkerFalse and MarkerTrue are unindexed and have no block, so they are labeled through
     * their own keys, Types.MarkerFalse and Types.MarkerTrue.
     */
    @BasicName(value="MarkerFalse") MarkerFalse,
    @BasicName(value="MarkerTrue") MarkerTrue,
    /**
     * MarkerDigitalIn1 to MarkerDigitalIn6 form an ordinal block. Both translation methods take
     * the label text from the accessor named after the first member, Types_MarkerDigitalIn1 or its
     * _Short form, for all six constants. They append ordinal + 1 − MarkerDigitalIn1.ordinal(), so
     * MarkerDigitalIn4 shows that label with 4.
     */
    @BasicName(value="MarkerDigitalIn") @Index(value=1) MarkerDigitalIn1,
    @BasicName(value="MarkerDigitalIn") @Index(value=2) MarkerDigitalIn2,
    @BasicName(value="MarkerDigitalIn") @Index(value=3) MarkerDigitalIn3,
    @BasicName(value="MarkerDigitalIn") @Index(value=4) MarkerDigitalIn4,
    @BasicName(value="MarkerDigitalIn") @Index(value=5) MarkerDigitalIn5,
    @BasicName(value="MarkerDigitalIn") @Index(value=6) MarkerDigitalIn6,
    /**
     * The under-voltage, over-voltage and over-current markers have no index and no block, so each
     * is labeled by its full key, for example Types.MarkerUnderVoltL1. ListOfNoLongs is searched
     * with exact string equality, so only a key identical to a listed entry gains the .Short
     * suffix.
     */
    @BasicName(value="MarkerUnderVoltL1") MarkerUnderVoltL1,
    @BasicName(value="MarkerUnderVoltL2") MarkerUnderVoltL2,
    @BasicName(value="MarkerUnderVoltL3") MarkerUnderVoltL3,
    /**
     * The over-voltage trio resolves the same way: getTranslation looks up Types.MarkerOverVoltL1,
     * and getTranslationShort with OpMe on looks up Types.MarkerOverVoltL1.Short.
     */
    @BasicName(value="MarkerOverVoltL1") MarkerOverVoltL1,
    @BasicName(value="MarkerOverVoltL2") MarkerOverVoltL2,
    @BasicName(value="MarkerOverVoltL3") MarkerOverVoltL3,
    @BasicName(value="MarkerOverCurrL1") MarkerOverCurrL1,
    @BasicName(value="MarkerOverCurrL2") MarkerOverCurrL2,
    @BasicName(value="MarkerOverCurrL3") MarkerOverCurrL3,

    /**
     * ClockTimer1 to ClockTimer24 form one ordinal block labeled with the Types_ClockTimer1
     * accessor plus the offset number, so ClockTimer12 gives 11 + 1 = 12. ClockTimer24 is the
     * upper bound in both methods. The MarkerComparator block directly after it has its own range,
     * so the two blocks never overlap.
     */
    @BasicName(value="ClockTimer") @Index(value=1)  ClockTimer1,
    @BasicName(value="ClockTimer") @Index(value=2)  ClockTimer2,
    @BasicName(value="ClockTimer") @Index(value=3)  ClockTimer3,
    @BasicName(value="ClockTimer") @Index(value=4)  ClockTimer4,
    @BasicName(value="ClockTimer") @Index(value=5)  ClockTimer5,
    @BasicName(value="ClockTimer") @Index(value=6)  ClockTimer6,
    @BasicName(value="ClockTimer") @Index(value=7)  ClockTimer7,
    @BasicName(value="ClockTimer") @Index(value=8)  ClockTimer8,
    @BasicName(value="ClockTimer") @Index(value=9)  ClockTimer9,
    @BasicName(value="ClockTimer") @Index(value=10)  ClockTimer10,
    @BasicName(value="ClockTimer") @Index(value=11)  ClockTimer11,
    @BasicName(value="ClockTimer") @Index(value=12)  ClockTimer12,
    @BasicName(value="ClockTimer") @Index(value=13)  ClockTimer13,
    @BasicName(value="ClockTimer") @Index(value=14)  ClockTimer14,
    @BasicName(value="ClockTimer") @Index(value=15)  ClockTimer15,
    @BasicName(value="ClockTimer") @Index(value=16)  ClockTimer16,
    @BasicName(value="ClockTimer") @Index(value=17)  ClockTimer17,
    @BasicName(value="ClockTimer") @Index(value=18)  ClockTimer18,
    @BasicName(value="ClockTimer") @Index(value=19)  ClockTimer19,
    @BasicName(value="ClockTimer") @Index(value=20)  ClockTimer20,
    @BasicName(value="ClockTimer") @Index(value=21)  ClockTimer21,
    @BasicName(value="ClockTimer") @Index(value=22)  ClockTimer22,
    @BasicName(value="ClockTimer") @Index(value=23)  ClockTimer23,
    @BasicName(value="ClockTimer") @Index(value=24)  ClockTimer24,
    @BasicName(value="MarkerComparator")  @Index(value=1)  @Category({"comparator"})  MarkerComparator1,
    @BasicName(value="MarkerComparator") @Index(value=2)  @Category({"comparator"})  MarkerComparator2,
    @BasicName(value="MarkerComparator") @Index(value=3)  @Category({"comparator"})  MarkerComparator3,
    @BasicName(value="MarkerComparator") @Index(value=4)  @Category({"comparator"})  MarkerComparator4,
    @BasicName(value="MarkerComparator") @Index(value=5)  @Category({"comparator"})  MarkerComparator5,
    @BasicName(value="MarkerComparator") @Index(value=6)  @Category({"comparator"})  MarkerComparator6,
    @BasicName(value="MarkerComparator") @Index(value=7)  @Category({"comparator"})  MarkerComparator7,
    @BasicName(value="MarkerComparator") @Index(value=8)  @Category({"comparator"})  MarkerComparator8,
    @BasicName(value="MarkerComparator") @Index(value=9)  @Category({"comparator"})  MarkerComparator9,
    @BasicName(value="MarkerComparator") @Index(value=10)  @Category({"comparator"})  MarkerComparator10,
    @BasicName(value="MarkerComparator") @Index(value=11)  @Category({"comparator"})  MarkerComparator11,
    @BasicName(value="MarkerComparator") @Index(value=12)  @Category({"comparator"})  MarkerComparator12,
    @BasicName(value="MarkerComparator") @Index(value=13)  @Category({"comparator"})  MarkerComparator13,
    @BasicName(value="MarkerComparator") @Index(value=14)  @Category({"comparator"})  MarkerComparator14,
    @BasicName(value="MarkerComparator") @Index(value=15)  @Category({"comparator"})  MarkerComparator15,
    @BasicName(value="MarkerComparator") @Index(value=16)  @Category({"comparator"})  MarkerComparator16,

    // Emax-Kanäle
    @BasicName(value="EmaxChannel") @Index(value=1) EmaxChannel1,
    /**
     * EmaxChannel1 to EmaxChannel32 are numbered by offset from EmaxChannel1 under the
     * Types_EmaxChannel1 label, so EmaxChannel2 shows 2. The range stays contiguous through
     * EmaxChannel32.
     */
    @BasicName(value="EmaxChannel") @Index(value=2) EmaxChannel2,
    @BasicName(value="EmaxChannel") @Index(value=3) EmaxChannel3,
    @BasicName(value="EmaxChannel") @Index(value=4) EmaxChannel4,
    @BasicName(value="EmaxChannel") @Index(value=5) EmaxChannel5,
    @BasicName(value="EmaxChannel") @Index(value=6) EmaxChannel6,
    @BasicName(value="EmaxChannel") @Index(value=7) EmaxChannel7,
    @BasicName(value="EmaxChannel") @Index(value=8) EmaxChannel8,
    @BasicName(value="EmaxChannel") @Index(value=9) EmaxChannel9,
    @BasicName(value="EmaxChannel") @Index(value=10) EmaxChannel10,
    @BasicName(value="EmaxChannel") @Index(value=11) EmaxChannel11,
    @BasicName(value="EmaxChannel") @Index(value=12) EmaxChannel12,
    @BasicName(value="EmaxChannel") @Index(value=13) EmaxChannel13,
    @BasicName(value="EmaxChannel") @Index(value=14) EmaxChannel14,
    @BasicName(value="EmaxChannel") @Index(value=15) EmaxChannel15,
    @BasicName(value="EmaxChannel") @Index(value=16) EmaxChannel16,
    @BasicName(value="EmaxChannel") @Index(value=17) EmaxChannel17,
    @BasicName(value="EmaxChannel") @Index(value=18) EmaxChannel18,
    @BasicName(value="EmaxChannel") @Index(value=19) EmaxChannel19,
    @BasicName(value="EmaxChannel") @Index(value=20) EmaxChannel20,
    @BasicName(value="EmaxChannel") @Index(value=21) EmaxChannel21,
    @BasicName(value="EmaxChannel") @Index(value=22) EmaxChannel22,
    @BasicName(value="EmaxChannel") @Index(value=23) EmaxChannel23,
    @BasicName(value="EmaxChannel") @Index(value=24) EmaxChannel24,
    @BasicName(value="EmaxChannel") @Index(value=25) EmaxChannel25,
    @BasicName(value="EmaxChannel") @Index(value=26) EmaxChannel26,
    @BasicName(value="EmaxChannel") @Index(value=27) EmaxChannel27,
    @BasicName(value="EmaxChannel") @Index(value=28) EmaxChannel28,
    @BasicName(value="EmaxChannel") @Index(value=29) EmaxChannel29,
    @BasicName(value="EmaxChannel") @Index(value=30) EmaxChannel30,
    @BasicName(value="EmaxChannel") @Index(value=31) EmaxChannel31,
    @BasicName(value="EmaxChannel") @Index(value=32) EmaxChannel32,

    /**
     * These eight indexed markers are labeled with the Types_MarkerProfiBus1 accessor plus the
     * offset number, and the range tested is MarkerProfiBus1..MarkerProfiBus8.
     */
    @BasicName(value="MarkerProfiBus") @Index(value=1) MarkerProfiBus1,
    @BasicName(value="MarkerProfiBus") @Index(value=2) MarkerProfiBus2,
    @BasicName(value="MarkerProfiBus") @Index(value=3) MarkerProfiBus3,
    @BasicName(value="MarkerProfiBus") @Index(value=4) MarkerProfiBus4,
    @BasicName(value="MarkerProfiBus") @Index(value=5) MarkerProfiBus5,
    @BasicName(value="MarkerProfiBus") @Index(value=6) MarkerProfiBus6,
    @BasicName(value="MarkerProfiBus") @Index(value=7) MarkerProfiBus7,
    @BasicName(value="MarkerProfiBus") @Index(value=8) MarkerProfiBus8,

    /**
     * The 64 user-defined markers form one block. getTranslation and getTranslationShort both use
     * the same accessor for them, Types_MarkerNr_Short, so their long and short labels are
     * identical; MarkerUserDefined40 formats that text with 40.
     */
    @BasicName(value="MarkerUserDefined") @Index(value=1) MarkerUserDefined1,
    @BasicName(value="MarkerUserDefined") @Index(value=2) MarkerUserDefined2,
    @BasicName(value="MarkerUserDefined") @Index(value=3) MarkerUserDefined3,
    @BasicName(value="MarkerUserDefined") @Index(value=4) MarkerUserDefined4,
    @BasicName(value="MarkerUserDefined") @Index(value=5) MarkerUserDefined5,
    @BasicName(value="MarkerUserDefined") @Index(value=6) MarkerUserDefined6,
    @BasicName(value="MarkerUserDefined") @Index(value=7) MarkerUserDefined7,
    @BasicName(value="MarkerUserDefined") @Index(value=8) MarkerUserDefined8,
    @BasicName(value="MarkerUserDefined") @Index(value=9) MarkerUserDefined9,
    @BasicName(value="MarkerUserDefined") @Index(value=10) MarkerUserDefined10,
    @BasicName(value="MarkerUserDefined") @Index(value=11) MarkerUserDefined11,
    @BasicName(value="MarkerUserDefined") @Index(value=12) MarkerUserDefined12,
    @BasicName(value="MarkerUserDefined") @Index(value=13) MarkerUserDefined13,
    @BasicName(value="MarkerUserDefined") @Index(value=14) MarkerUserDefined14,
    @BasicName(value="MarkerUserDefined") @Index(value=15) MarkerUserDefined15,
    @BasicName(value="MarkerUserDefined") @Index(value=16) MarkerUserDefined16,
    @BasicName(value="MarkerUserDefined") @Index(value=17) MarkerUserDefined17,
    @BasicName(value="MarkerUserDefined") @Index(value=18) MarkerUserDefined18,
    @BasicName(value="MarkerUserDefined") @Index(value=19) MarkerUserDefined19,
    @BasicName(value="MarkerUserDefined") @Index(value=20) MarkerUserDefined20,
    @BasicName(value="MarkerUserDefined") @Index(value=21) MarkerUserDefined21,
    @BasicName(value="MarkerUserDefined") @Index(value=22) MarkerUserDefined22,
    @BasicName(value="MarkerUserDefined") @Index(value=23) MarkerUserDefined23,
    @BasicName(value="MarkerUserDefined") @Index(value=24) MarkerUserDefined24,
    @BasicName(value="MarkerUserDefined") @Index(value=25) MarkerUserDefined25,
    @BasicName(value="MarkerUserDefined") @Index(value=26) MarkerUserDefined26,
    @BasicName(value="MarkerUserDefined") @Index(value=27) MarkerUserDefined27,
    @BasicName(value="MarkerUserDefined") @Index(value=28) MarkerUserDefined28,
    @BasicName(value="MarkerUserDefined") @Index(value=29) MarkerUserDefined29,
    @BasicName(value="MarkerUserDefined") @Index(value=30) MarkerUserDefined30,
    @BasicName(value="MarkerUserDefined") @Index(value=31) MarkerUserDefined31,
    @BasicName(value="MarkerUserDefined") @Index(value=32) MarkerUserDefined32,
    @BasicName(value="MarkerUserDefined") @Index(value=33) MarkerUserDefined33,
    @BasicName(value="MarkerUserDefined") @Index(value=34) MarkerUserDefined34,
    @BasicName(value="MarkerUserDefined") @Index(value=35) MarkerUserDefined35,
    @BasicName(value="MarkerUserDefined") @Index(value=36) MarkerUserDefined36,
    @BasicName(value="MarkerUserDefined") @Index(value=37) MarkerUserDefined37,
    @BasicName(value="MarkerUserDefined") @Index(value=38) MarkerUserDefined38,
    @BasicName(value="MarkerUserDefined") @Index(value=39) MarkerUserDefined39,
    @BasicName(value="MarkerUserDefined") @Index(value=40) MarkerUserDefined40,
    @BasicName(value="MarkerUserDefined") @Index(value=41) MarkerUserDefined41,
    @BasicName(value="MarkerUserDefined") @Index(value=42) MarkerUserDefined42,
    @BasicName(value="MarkerUserDefined") @Index(value=43) MarkerUserDefined43,
    @BasicName(value="MarkerUserDefined") @Index(value=44) MarkerUserDefined44,
    @BasicName(value="MarkerUserDefined") @Index(value=45) MarkerUserDefined45,
    @BasicName(value="MarkerUserDefined") @Index(value=46) MarkerUserDefined46,
    @BasicName(value="MarkerUserDefined") @Index(value=47) MarkerUserDefined47,
    @BasicName(value="MarkerUserDefined") @Index(value=48) MarkerUserDefined48,
    @BasicName(value="MarkerUserDefined") @Index(value=49) MarkerUserDefined49,
    @BasicName(value="MarkerUserDefined") @Index(value=50) MarkerUserDefined50,
    @BasicName(value="MarkerUserDefined") @Index(value=51) MarkerUserDefined51,
    @BasicName(value="MarkerUserDefined") @Index(value=52) MarkerUserDefined52,
    @BasicName(value="MarkerUserDefined") @Index(value=53) MarkerUserDefined53,
    @BasicName(value="MarkerUserDefined") @Index(value=54) MarkerUserDefined54,
    @BasicName(value="MarkerUserDefined") @Index(value=55) MarkerUserDefined55,
    @BasicName(value="MarkerUserDefined") @Index(value=56) MarkerUserDefined56,
    @BasicName(value="MarkerUserDefined") @Index(value=57) MarkerUserDefined57,
    @BasicName(value="MarkerUserDefined") @Index(value=58) MarkerUserDefined58,
    @BasicName(value="MarkerUserDefined") @Index(value=59) MarkerUserDefined59,
    @BasicName(value="MarkerUserDefined") @Index(value=60) MarkerUserDefined60,
    @BasicName(value="MarkerUserDefined") @Index(value=61) MarkerUserDefined61,
    @BasicName(value="MarkerUserDefined") @Index(value=62) MarkerUserDefined62,
    @BasicName(value="MarkerUserDefined") @Index(value=63) MarkerUserDefined63,
    @BasicName(value="MarkerUserDefined") @Index(value=64) MarkerUserDefined64,

    /**
     * Timer1 to Timer8 are numbered by offset from Timer1 under the Types_Timer1 label. The Timer,
     * Integrator and Operator blocks are adjacent, each with its own bounds.
     */
    @BasicName(value="Timer") @Index(value=1)  Timer1,
    @BasicName(value="Timer") @Index(value=2)  Timer2,
    @BasicName(value="Timer") @Index(value=3)  Timer3,
    @BasicName(value="Timer") @Index(value=4)  Timer4,
    @BasicName(value="Timer") @Index(value=5)  Timer5,
    @BasicName(value="Timer") @Index(value=6)  Timer6,
    @BasicName(value="Timer") @Index(value=7)  Timer7,
    @BasicName(value="Timer") @Index(value=8)  Timer8,

    /**
     * Integrator1 to Integrator6 use the range Integrator1..Integrator6 and take their label from
     * Types_Integrator1 plus the offset number, so Integrator6 gives 5 + 1 = 6.
     */
    @BasicName(value="Integrator") @Index(value=1)  Integrator1,
    @BasicName(value="Integrator") @Index(value=2)  Integrator2,
    @BasicName(value="Integrator") @Index(value=3)  Integrator3,
    @BasicName(value="Integrator") @Index(value=4)  Integrator4,
    @BasicName(value="Integrator") @Index(value=5)  Integrator5,
    @BasicName(value="Integrator") @Index(value=6)  Integrator6,

    /**
     * Operator1 to Operator6 use the same scheme under the Types_Operator1 accessor. In
     * getTranslation the Operator range is tested before the Integrator range, although Integrator
     * is declared first. The blocks do not overlap, so the order of these tests does not change
     * any result.
     */
    @BasicName(value="Operator") @Index(value=1)  Operator1,
    @BasicName(value="Operator") @Index(value=2)  Operator2,
    @BasicName(value="Operator") @Index(value=3)  Operator3,
    @BasicName(value="Operator") @Index(value=4)  Operator4,
    @BasicName(value="Operator") @Index(value=5)  Operator5,
    @BasicName(value="Operator") @Index(value=6)  Operator6,

    /**
     * Only EmaxAnalogueOut2 is in ListOfNoLongs, so getTranslation looks up Types.EmaxAnalogueOut1
     * for the first constant and Types.EmaxAnalogueOut2.Short for the second.
     */
    @BasicName(value="EmaxAnalogueOut")  @Index(value=1)  EmaxAnalogueOut1,
    @BasicName(value="EmaxAnalogueOut")  @Index(value=2)  EmaxAnalogueOut2,

    /**
     * The comparator groups are declared in three separate stretches: 01 to 02 here, 03 to 08
     * after RemoteModbus, and 09 to 32 after the external meter counters. getComparatorTypes
     * therefore needs three EnumSet.range calls. Only the keys for groups 02, 06, 07 and 08 are in
     * ListOfNoLongs.
     */
    @BasicName(value="ComparatorGroup")  @Index(value=1)  @Category({"comparator"})  ComparatorGroup01,
    @BasicName(value="ComparatorGroup")  @Index(value=2)  @Category({"comparator"})  ComparatorGroup02,
    ComparatorA,
    ComparatorB,
    ComparatorC,

    /**
     * DataArray01 to DataArray64 form an ordinal block labeled with the Types_DataArray accessor
     * and numbered ordinal + 1 − DataArray01.ordinal(), so DataArray10 gives 10.
     */
    @BasicName(value="DataArray")  @Index(value=1)  DataArray01,
    @BasicName(value="DataArray")  @Index(value=2)  DataArray02,
    @BasicName(value="DataArray")  @Index(value=3)  DataArray03,
    @BasicName(value="DataArray")  @Index(value=4)  DataArray04,
    @BasicName(value="DataArray")  @Index(value=5)  DataArray05,
    @BasicName(value="DataArray")  @Index(value=6)  DataArray06,
    @BasicName(value="DataArray")  @Index(value=7)  DataArray07,
    @BasicName(value="DataArray")  @Index(value=8)  DataArray08,
    @BasicName(value="DataArray")  @Index(value=9)  DataArray09,
    @BasicName(value="DataArray")  @Index(value=10)  DataArray10,
    @BasicName(value="DataArray")  @Index(value=11)  DataArray11,
    @BasicName(value="DataArray")  @Index(value=12)  DataArray12,
    @BasicName(value="DataArray")  @Index(value=13)  DataArray13,
    @BasicName(value="DataArray")  @Index(value=14)  DataArray14,
    @BasicName(value="DataArray")  @Index(value=15)  DataArray15,
    @BasicName(value="DataArray")  @Index(value=16)  DataArray16,
    @BasicName(value="DataArray")  @Index(value=17)  DataArray17,
    @BasicName(value="DataArray")  @Index(value=18)  DataArray18,
    @BasicName(value="DataArray")  @Index(value=19)  DataArray19,
    @BasicName(value="DataArray")  @Index(value=20)  DataArray20,
    @BasicName(value="DataArray")  @Index(value=21)  DataArray21,
    @BasicName(value="DataArray")  @Index(value=22)  DataArray22,
    @BasicName(value="DataArray")  @Index(value=23)  DataArray23,
    @BasicName(value="DataArray")  @Index(value=24)  DataArray24,
    @BasicName(value="DataArray")  @Index(value=25)  DataArray25,
    @BasicName(value="DataArray")  @Index(value=26)  DataArray26,
    @BasicName(value="DataArray")  @Index(value=27)  DataArray27,
    @BasicName(value="DataArray")  @Index(value=28)  DataArray28,
    @BasicName(value="DataArray")  @Index(value=29)  DataArray29,
    @BasicName(value="DataArray")  @Index(value=30)  DataArray30,
    @BasicName(value="DataArray")  @Index(value=31)  DataArray31,
    @BasicName(value="DataArray")  @Index(value=32)  DataArray32,
    @BasicName(value="DataArray")  @Index(value=33)  DataArray33,
    @BasicName(value="DataArray")  @Index(value=34)  DataArray34,
    @BasicName(value="DataArray")  @Index(value=35)  DataArray35,
    @BasicName(value="DataArray")  @Index(value=36)  DataArray36,
    @BasicName(value="DataArray")  @Index(value=37)  DataArray37,
    @BasicName(value="DataArray")  @Index(value=38)  DataArray38,
    @BasicName(value="DataArray")  @Index(value=39)  DataArray39,
    @BasicName(value="DataArray")  @Index(value=40)  DataArray40,
    @BasicName(value="DataArray")  @Index(value=41)  DataArray41,
    @BasicName(value="DataArray")  @Index(value=42)  DataArray42,
    @BasicName(value="DataArray")  @Index(value=43)  DataArray43,
    @BasicName(value="DataArray")  @Index(value=44)  DataArray44,
    @BasicName(value="DataArray")  @Index(value=45)  DataArray45,
    @BasicName(value="DataArray")  @Index(value=46)  DataArray46,
    @BasicName(value="DataArray")  @Index(value=47)  DataArray47,
    @BasicName(value="DataArray")  @Index(value=48)  DataArray48,
    @BasicName(value="DataArray")  @Index(value=49)  DataArray49,
    @BasicName(value="DataArray")  @Index(value=50)  DataArray50,
    @BasicName(value="DataArray")  @Index(value=51)  DataArray51,
    @BasicName(value="DataArray")  @Index(value=52)  DataArray52,
    @BasicName(value="DataArray")  @Index(value=53)  DataArray53,
    @BasicName(value="DataArray")  @Index(value=54)  DataArray54,
    @BasicName(value="DataArray")  @Index(value=55)  DataArray55,
    @BasicName(value="DataArray")  @Index(value=56)  DataArray56,
    @BasicName(value="DataArray")  @Index(value=57)  DataArray57,
    @BasicName(value="DataArray")  @Index(value=58)  DataArray58,
    @BasicName(value="DataArray")  @Index(value=59)  DataArray59,
    @BasicName(value="DataArray")  @Index(value=60)  DataArray60,
    @BasicName(value="DataArray")  @Index(value=61)  DataArray61,
    @BasicName(value="DataArray")  @Index(value=62)  DataArray62,
    @BasicName(value="DataArray")  @Index(value=63)  DataArray63,
    /**
     * DataArray64 is the upper bound of the DataArray range in both translation methods. Neutral
     * below lies outside it and resolves through Types.Neutral.
     */
    @BasicName(value="DataArray")  @Index(value=64)  DataArray64,

    @BasicName(value="Neutral")   Neutral,
    /**
     * Indices 11 to 16 continue the DigitalIn family far from indices 1 to 10. The translation
     * methods identify DigitalIn constants through DigitalInTypes rather than by an ordinal range,
     * so the gap between the two stretches does not affect how they are detected.
     */
    @BasicName(value="DigitalIn") @Index(value=11)  DigitalIn11,
    @BasicName(value="DigitalIn") @Index(value=12)  DigitalIn12,
    @BasicName(value="DigitalIn") @Index(value=13)  DigitalIn13,
    @BasicName(value="DigitalIn") @Index(value=14)  DigitalIn14,
    @BasicName(value="DigitalIn") @Index(value=15)  DigitalIn15,
    @BasicName(value="DigitalIn") @Index(value=16)  DigitalIn16,

    // Eingänge
    @BasicName(value="Input")  @Index(value=1)  Input01,
    /**
     * Input01 to Input20 make up the first Input block, numbered ordinal + 1 − Input01.ordinal().
     * The family continues with Input21 to Input36 much later. A single range from Input01 to
     * Input36 would also take in every constant declared between them, so the methods test two
     * ranges instead.
     */
    @BasicName(value="Input")  @Index(value=2)  Input02,
    @BasicName(value="Input")  @Index(value=3)  Input03,
    @BasicName(value="Input")  @Index(value=4)  Input04,
    @BasicName(value="Input")  @Index(value=5)  Input05,
    @BasicName(value="Input")  @Index(value=6)  Input06,
    @BasicName(value="Input")  @Index(value=7)  Input07,
    @BasicName(value="Input")  @Index(value=8)  Input08,
    @BasicName(value="Input")  @Index(value=9)  Input09,
    @BasicName(value="Input")  @Index(value=10)  Input10,
    @BasicName(value="Input")  @Index(value=11)  Input11,
    @BasicName(value="Input")  @Index(value=12)  Input12,
    @BasicName(value="Input")  @Index(value=13)  Input13,
    @BasicName(value="Input")  @Index(value=14)  Input14,
    @BasicName(value="Input")  @Index(value=15)  Input15,
    @BasicName(value="Input")  @Index(value=16)  Input16,
    @BasicName(value="Input")  @Index(value=17)  Input17,
    @BasicName(value="Input")  @Index(value=18)  Input18,
    @BasicName(value="Input")  @Index(value=19)  Input19,
    @BasicName(value="Input")  @Index(value=20)  Input20,


    // analoge eingänge
    @BasicName(value="AnalogueIn")  @Index(value=1)  AnalogueIn01,
    /**
     * AnalogueIn01 to AnalogueIn10 are numbered by offset from AnalogueIn01, so AnalogueIn07 shows
     * 7. The unindexed AnalogueIn20mA declared earlier lies outside this range.
     */
    @BasicName(value="AnalogueIn")  @Index(value=2)  AnalogueIn02,
    @BasicName(value="AnalogueIn")  @Index(value=3)  AnalogueIn03,
    @BasicName(value="AnalogueIn")  @Index(value=4)  AnalogueIn04,
    @BasicName(value="AnalogueIn")  @Index(value=5)  AnalogueIn05,
    @BasicName(value="AnalogueIn")  @Index(value=6)  AnalogueIn06,
    @BasicName(value="AnalogueIn")  @Index(value=7)  AnalogueIn07,
    @BasicName(value="AnalogueIn")  @Index(value=8)  AnalogueIn08,
    @BasicName(value="AnalogueIn")  @Index(value=9)  AnalogueIn09,
    @BasicName(value="AnalogueIn")  @Index(value=10)  AnalogueIn10,

    //analoge Werte
    @BasicName(value="AnalogueValue")  @Index(value=1)  AnalogueValue01,
    /**
     * AnalogueValue01 to AnalogueValue10 use the same offset numbering under the AnalogueValue
     * accessor; AnalogueValue10 gives 9 + 1 = 10.
     */
    @BasicName(value="AnalogueValue")  @Index(value=2)  AnalogueValue02,
    @BasicName(value="AnalogueValue")  @Index(value=3)  AnalogueValue03,
    @BasicName(value="AnalogueValue")  @Index(value=4)  AnalogueValue04,
    @BasicName(value="AnalogueValue")  @Index(value=5)  AnalogueValue05,
    @BasicName(value="AnalogueValue")  @Index(value=6)  AnalogueValue06,
    @BasicName(value="AnalogueValue")  @Index(value=7)  AnalogueValue07,
    @BasicName(value="AnalogueValue")  @Index(value=8)  AnalogueValue08,
    @BasicName(value="AnalogueValue")  @Index(value=9)  AnalogueValue09,
    @BasicName(value="AnalogueValue")  @Index(value=10)  AnalogueValue10,

    //Datenausgänge
    @BasicName(value="Output")  @Index(value=1)  Output01,
    /**
     * Output01 to Output12 form the Output block; Output12 is eleven positions after Output01 and
     * gives 12. AlarmOutput and RemoteModbus below have no block and use their own keys.
     */
    @BasicName(value="Output")  @Index(value=2)  Output02,
    @BasicName(value="Output")  @Index(value=3)  Output03,
    @BasicName(value="Output")  @Index(value=4)  Output04,
    @BasicName(value="Output")  @Index(value=5)  Output05,
    @BasicName(value="Output")  @Index(value=6)  Output06,
    @BasicName(value="Output")  @Index(value=7)  Output07,
    @BasicName(value="Output")  @Index(value=8)  Output08,
    @BasicName(value="Output")  @Index(value=9)  Output09,
    @BasicName(value="Output")  @Index(value=10)  Output10,
    @BasicName(value="Output")  @Index(value=11)  Output11,
    @BasicName(value="Output")  @Index(value=12)  Output12,

    // Alarmausgang
    @BasicName(value="AlarmOutput")  AlarmOutput,

    // Remote-Modbus
    @BasicName(value="RemoteModbus") RemoteModbus,

    // Komperatoren Vergleicher
    @BasicName(value="ComparatorGroup") @Index(value=3)  @Category({"comparator"})  ComparatorGroup03,
    /**
     * This is the second stretch of comparator groups, 03 to 08, which getComparatorTypes takes
     * with EnumSet.range(ComparatorGroup03, ComparatorGroup08). Placing any other constant inside
     * this stretch would add it to the comparator set.
     */
    @BasicName(value="ComparatorGroup") @Index(value=4)  @Category({"comparator"})  ComparatorGroup04,
    @BasicName(value="ComparatorGroup") @Index(value=5)  @Category({"comparator"})  ComparatorGroup05,
    @BasicName(value="ComparatorGroup") @Index(value=6)  @Category({"comparator"})  ComparatorGroup06,
    @BasicName(value="ComparatorGroup") @Index(value=7)  @Category({"comparator"})  ComparatorGroup07,
    @BasicName(value="ComparatorGroup") @Index(value=8)  @Category({"comparator"})  ComparatorGroup08,

    @BasicName(value="Comparator") @Index(value=4)  @Category({"comparator"})  ComparatorD,
    /**
     * Comparator1D and Comparator2D extend rows 1 and 2 with {1,4} and {2,4}. Rows 3 to 8 start
     * right after, with A to D each.
     */
    @BasicName(value="Comparator") @Index(value={1,4})  @Category({"comparator"}) Comparator1D,
    @BasicName(value="Comparator") @Index(value={2,4})  @Category({"comparator"}) Comparator2D,

    /**
     * Rows 3 to 8 follow one pattern: {row,1} to {row,4} for A to D here, and {row,5} to {row,10}
     * for E to J after L6. getComparatorTypes names each row in two EnumSet.of calls, one for A to
     * D and one for E to J.
     */
    @BasicName(value="Comparator") @Index(value={3,1})  @Category({"comparator"}) Comparator3A,
    @BasicName(value="Comparator") @Index(value={3,2})  @Category({"comparator"}) Comparator3B,
    @BasicName(value="Comparator") @Index(value={3,3})  @Category({"comparator"}) Comparator3C,
    @BasicName(value="Comparator") @Index(value={3,4})  @Category({"comparator"}) Comparator3D,

    @BasicName(value="Comparator") @Index(value={4,1})  @Category({"comparator"}) Comparator4A,
    @BasicName(value="Comparator") @Index(value={4,2})  @Category({"comparator"}) Comparator4B,
    @BasicName(value="Comparator") @Index(value={4,3})  @Category({"comparator"}) Comparator4C,
    @BasicName(value="Comparator") @Index(value={4,4})  @Category({"comparator"}) Comparator4D,

    @BasicName(value="Comparator") @Index(value={5,1})  @Category({"comparator"}) Comparator5A,
    @BasicName(value="Comparator") @Index(value={5,2})  @Category({"comparator"}) Comparator5B,
    @BasicName(value="Comparator") @Index(value={5,3})  @Category({"comparator"}) Comparator5C,
    @BasicName(value="Comparator") @Index(value={5,4})  @Category({"comparator"}) Comparator5D,

    @BasicName(value="Comparator") @Index(value={6,1})  @Category({"comparator"}) Comparator6A,
    @BasicName(value="Comparator") @Index(value={6,2})  @Category({"comparator"}) Comparator6B,
    @BasicName(value="Comparator") @Index(value={6,3})  @Category({"comparator"}) Comparator6C,
    @BasicName(value="Comparator") @Index(value={6,4})  @Category({"comparator"}) Comparator6D,

    @BasicName(value="Comparator") @Index(value={7,1})  @Category({"comparator"}) Comparator7A,
    @BasicName(value="Comparator") @Index(value={7,2})  @Category({"comparator"}) Comparator7B,
    @BasicName(value="Comparator") @Index(value={7,3})  @Category({"comparator"}) Comparator7C,
    @BasicName(value="Comparator") @Index(value={7,4})  @Category({"comparator"}) Comparator7D,

    @BasicName(value="Comparator") @Index(value={8,1})  @Category({"comparator"}) Comparator8A,
    @BasicName(value="Comparator") @Index(value={8,2})  @Category({"comparator"}) Comparator8B,
    @BasicName(value="Comparator") @Index(value={8,3})  @Category({"comparator"}) Comparator8C,
    @BasicName(value="Comparator") @Index(value={8,4})  @Category({"comparator"}) Comparator8D,

    /**
     * Total has no index and no block, so it resolves through Types.Total, or Types.Total.Short in
     * getTranslationShort with OpMe on.
     */
    @BasicName(value="Total")  Total,

    // Strang L6
    @BasicName(value="L6")  L6,

    /**
     * ComparatorE to ComparatorJ continue ComparatorD's single index with 5 to 10. Like D, they
     * are in ListOfNoLongs but are not added by getComparatorTypes.
     */
    @BasicName(value="Comparator") @Index(value=5)  @Category({"comparator"})  ComparatorE,
    @BasicName(value="Comparator") @Index(value=6)  @Category({"comparator"})  ComparatorF,
    @BasicName(value="Comparator") @Index(value=7)  @Category({"comparator"})  ComparatorG,
    @BasicName(value="Comparator") @Index(value=8)  @Category({"comparator"})  ComparatorH,
    @BasicName(value="Comparator") @Index(value=9)  @Category({"comparator"})  ComparatorI,
    @BasicName(value="Comparator") @Index(value=10)  @Category({"comparator"})  ComparatorJ,

    /**
     * E to J of row 1 take {1,5} to {1,10}. The letter's position in the alphabet equals the
     * second index, as in A to D, so Comparator1J has {1,10}.
     */
    @BasicName(value="Comparator") @Index(value={1,5})  @Category({"comparator"}) Comparator1E,
    @BasicName(value="Comparator") @Index(value={1,6})  @Category({"comparator"}) Comparator1F,
    @BasicName(value="Comparator") @Index(value={1,7})  @Category({"comparator"}) Comparator1G,
    @BasicName(value="Comparator") @Index(value={1,8})  @Category({"comparator"}) Comparator1H,
    @BasicName(value="Comparator") @Index(value={1,9})  @Category({"comparator"}) Comparator1I,
    @BasicName(value="Comparator") @Index(value={1,10})  @Category({"comparator"}) Comparator1J,

    /**
     * Row 2 E to J, {2,5} to {2,10}, is listed in getComparatorTypes in its own EnumSet.of call
     * after the A to D call for the same row.
     */
    @BasicName(value="Comparator") @Index(value={2,5})  @Category({"comparator"}) Comparator2E,
    @BasicName(value="Comparator") @Index(value={2,6})  @Category({"comparator"}) Comparator2F,
    @BasicName(value="Comparator") @Index(value={2,7})  @Category({"comparator"}) Comparator2G,
    @BasicName(value="Comparator") @Index(value={2,8})  @Category({"comparator"}) Comparator2H,
    @BasicName(value="Comparator") @Index(value={2,9})  @Category({"comparator"}) Comparator2I,
    @BasicName(value="Comparator") @Index(value={2,10})  @Category({"comparator"}) Comparator2J,

    @BasicName(value="Comparator") @Index(value={3,5})  @Category({"comparator"}) Comparator3E,
    @BasicName(value="Comparator") @Index(value={3,6})  @Category({"comparator"}) Comparator3F,
    @BasicName(value="Comparator") @Index(value={3,7})  @Category({"comparator"}) Comparator3G,
    @BasicName(value="Comparator") @Index(value={3,8})  @Category({"comparator"}) Comparator3H,
    @BasicName(value="Comparator") @Index(value={3,9})  @Category({"comparator"}) Comparator3I,
    @BasicName(value="Comparator") @Index(value={3,10})  @Category({"comparator"}) Comparator3J,

    @BasicName(value="Comparator") @Index(value={4,5})  @Category({"comparator"}) Comparator4E,
    @BasicName(value="Comparator") @Index(value={4,6})  @Category({"comparator"}) Comparator4F,
    @BasicName(value="Comparator") @Index(value={4,7})  @Category({"comparator"}) Comparator4G,
    @BasicName(value="Comparator") @Index(value={4,8})  @Category({"comparator"}) Comparator4H,
    @BasicName(value="Comparator") @Index(value={4,9})  @Category({"comparator"}) Comparator4I,
    @BasicName(value="Comparator") @Index(value={4,10})  @Category({"comparator"}) Comparator4J,

    @BasicName(value="Comparator") @Index(value={5,5})  @Category({"comparator"}) Comparator5E,
    @BasicName(value="Comparator") @Index(value={5,6})  @Category({"comparator"}) Comparator5F,
    @BasicName(value="Comparator") @Index(value={5,7})  @Category({"comparator"}) Comparator5G,
    @BasicName(value="Comparator") @Index(value={5,8})  @Category({"comparator"}) Comparator5H,
    @BasicName(value="Comparator") @Index(value={5,9})  @Category({"comparator"}) Comparator5I,
    @BasicName(value="Comparator") @Index(value={5,10})  @Category({"comparator"}) Comparator5J,

    @BasicName(value="Comparator") @Index(value={6,5})  @Category({"comparator"}) Comparator6E,
    @BasicName(value="Comparator") @Index(value={6,6})  @Category({"comparator"}) Comparator6F,
    @BasicName(value="Comparator") @Index(value={6,7})  @Category({"comparator"}) Comparator6G,
    @BasicName(value="Comparator") @Index(value={6,8})  @Category({"comparator"}) Comparator6H,
    @BasicName(value="Comparator") @Index(value={6,9})  @Category({"comparator"}) Comparator6I,
    @BasicName(value="Comparator") @Index(value={6,10})  @Category({"comparator"}) Comparator6J,

    @BasicName(value="Comparator") @Index(value={7,5})  @Category({"comparator"}) Comparator7E,
    @BasicName(value="Comparator") @Index(value={7,6})  @Category({"comparator"}) Comparator7F,
    @BasicName(value="Comparator") @Index(value={7,7})  @Category({"comparator"}) Comparator7G,
    @BasicName(value="Comparator") @Index(value={7,8})  @Category({"comparator"}) Comparator7H,
    @BasicName(value="Comparator") @Index(value={7,9})  @Category({"comparator"}) Comparator7I,
    @BasicName(value="Comparator") @Index(value={7,10})  @Category({"comparator"}) Comparator7J,

    @BasicName(value="Comparator") @Index(value={8,5})  @Category({"comparator"}) Comparator8E,
    @BasicName(value="Comparator") @Index(value={8,6})  @Category({"comparator"}) Comparator8F,
    @BasicName(value="Comparator") @Index(value={8,7})  @Category({"comparator"}) Comparator8G,
    @BasicName(value="Comparator") @Index(value={8,8})  @Category({"comparator"}) Comparator8H,
    @BasicName(value="Comparator") @Index(value={8,9})  @Category({"comparator"}) Comparator8I,
    @BasicName(value="Comparator") @Index(value={8,10})  @Category({"comparator"}) Comparator8J,

    /**
     * SUM13ARTH is a single unindexed constant with no block, labeled through Types.SUM13ARTH.
     */
    @BasicName(value="SUM13ARTH")  SUM13ARTH,

    /**
     * In the second Input block the translation methods compute ordinal + 21 − Input21.ordinal().
     * Input21 gives 21 and Input36 gives 15 + 21 = 36, so the numbering continues the first
     * block's without depending on where that block sits.
     */
    @BasicName(value="Input")  @Index(value=21)  Input21,
    @BasicName(value="Input")  @Index(value=22)  Input22,
    @BasicName(value="Input")  @Index(value=23)  Input23,
    @BasicName(value="Input")  @Index(value=24)  Input24,
    @BasicName(value="Input")  @Index(value=25)  Input25,
    @BasicName(value="Input")  @Index(value=26)  Input26,
    @BasicName(value="Input")  @Index(value=27)  Input27,
    @BasicName(value="Input")  @Index(value=28)  Input28,
    @BasicName(value="Input")  @Index(value=29)  Input29,
    @BasicName(value="Input")  @Index(value=30)  Input30,
    @BasicName(value="Input")  @Index(value=31)  Input31,
    @BasicName(value="Input")  @Index(value=32)  Input32,
    @BasicName(value="Input")  @Index(value=33)  Input33,
    @BasicName(value="Input")  @Index(value=34)  Input34,
    @BasicName(value="Input")  @Index(value=35)  Input35,
    @BasicName(value="Input")  @Index(value=36)  Input36,

    // Analysekanal
    @BasicName(value="AnalysisChannel") AnalysisChannel,

    // Summenkanaele
    @BasicName(value="SumChannel") @Index(value=1) SumChannel1,
    /**
     * SumChannel1 to SumChannel10 form the SumChannel block, numbered by offset from SumChannel1,
     * so SumChannel2 shows 2.
     */
    @BasicName(value="SumChannel") @Index(value=2) SumChannel2,
    @BasicName(value="SumChannel") @Index(value=3) SumChannel3,
    @BasicName(value="SumChannel") @Index(value=4) SumChannel4,
    @BasicName(value="SumChannel") @Index(value=5) SumChannel5,
    @BasicName(value="SumChannel") @Index(value=6) SumChannel6,
    @BasicName(value="SumChannel") @Index(value=7) SumChannel7,
    @BasicName(value="SumChannel") @Index(value=8) SumChannel8,
    @BasicName(value="SumChannel") @Index(value=9) SumChannel9,
    @BasicName(value="SumChannel") @Index(value=10) SumChannel10,

    // Temperaturen
    @BasicName(value="Temperature")   Temp_Extern,

    // Relaisausgaenge
    @BasicName(value="RelayOut") @Index(value={1,1})  @Category({"relayout"})  RelayOut1a,
    /**
     * The RelayOut group uses two-element indices like the lettered comparators, {1,1} to {2,3},
     * with lowercase letters in the names and its own category, relayout. No method in this enum
     * treats these constants specially; their labels come from keys such as Types.RelayOut1b.
     */
    @BasicName(value="RelayOut") @Index(value={1,2})  @Category({"relayout"})  RelayOut1b,
    @BasicName(value="RelayOut") @Index(value={1,3})  @Category({"relayout"})  RelayOut1c,
    @BasicName(value="RelayOut") @Index(value={2,1})  @Category({"relayout"})  RelayOut2a,
    @BasicName(value="RelayOut") @Index(value={2,2})  @Category({"relayout"})  RelayOut2b,
    @BasicName(value="RelayOut") @Index(value={2,3})  @Category({"relayout"})  RelayOut2c,

    // Aux input
    @BasicName(value="AuxInput") AuxInput,

    // Multifunktionale Eingaenge
    @BasicName(value="MultiFunctionalInput") @Index(value=1)  MultiFunctionalInput1,
    /**
     * MultiFunctionalInput1 to MultiFunctionalInput4 are numbered by offset from
     * MultiFunctionalInput1, so MultiFunctionalInput2 shows 2.
     */
    @BasicName(value="MultiFunctionalInput") @Index(value=2)  MultiFunctionalInput2,
    @BasicName(value="MultiFunctionalInput") @Index(value=3)  MultiFunctionalInput3,
    @BasicName(value="MultiFunctionalInput") @Index(value=4)  MultiFunctionalInput4,

    // Relaisausgaenge
    @BasicName(value="RelayOutput") @Index(value=1)  @Category({"relayoutput"})  RelayOut1,
    @BasicName(value="RelayOutput") @Index(value=2)  @Category({"relayoutput"})  RelayOut2,

    // max value
    @BasicName(value="MaxValue123") MaxValue123,

    // Digitalausgaenge
    @BasicName(value="DigitalOut") @Index(value=9)   DigitalOut9,
    /**
     * In the second DigitalOut block the methods compute ordinal + 9 − DigitalOut9.ordinal().
     * DigitalOut10 is 1 + 9 = 10 and DigitalOut12 is 12, continuing the first block's numbers.
     */
    @BasicName(value="DigitalOut") @Index(value=10)   DigitalOut10,
    @BasicName(value="DigitalOut") @Index(value=11)   DigitalOut11,
    @BasicName(value="DigitalOut") @Index(value=12)   DigitalOut12,

    // Zaehler-IO
    @BasicName(value="MeterCountIO")    @Index(value=1)   MeterCountIO1,
    /**
     * MeterCountIO1 to MeterCountIO12 are numbered by offset from MeterCountIO1 under the
     * MeterCountIO accessor.
     */
    @BasicName(value="MeterCountIO")    @Index(value=2)   MeterCountIO2,
    @BasicName(value="MeterCountIO")    @Index(value=3)   MeterCountIO3,
    @BasicName(value="MeterCountIO")    @Index(value=4)   MeterCountIO4,
    @BasicName(value="MeterCountIO")    @Index(value=5)   MeterCountIO5,
    @BasicName(value="MeterCountIO")    @Index(value=6)   MeterCountIO6,
    @BasicName(value="MeterCountIO")    @Index(value=7)   MeterCountIO7,
    @BasicName(value="MeterCountIO")    @Index(value=8)   MeterCountIO8,
    @BasicName(value="MeterCountIO")    @Index(value=9)   MeterCountIO9,
    @BasicName(value="MeterCountIO")    @Index(value=10)   MeterCountIO10,
    @BasicName(value="MeterCountIO")    @Index(value=11)   MeterCountIO11,
    @BasicName(value="MeterCountIO")    @Index(value=12)   MeterCountIO12,

    // externe Wärmemengenzähler
    @BasicName(value="ExtHeatMeter") @Index(value=1) ExtHeatMeter1,
    /**
     * ExtHeatMeter1 to ExtHeatMeter40 form one block; ExtHeatMeter40 is 39 positions after
     * ExtHeatMeter1 and shows 40.
     */
    @BasicName(value="ExtHeatMeter") @Index(value=2) ExtHeatMeter2,
    @BasicName(value="ExtHeatMeter") @Index(value=3) ExtHeatMeter3,
    @BasicName(value="ExtHeatMeter") @Index(value=4) ExtHeatMeter4,
    @BasicName(value="ExtHeatMeter") @Index(value=5) ExtHeatMeter5,
    @BasicName(value="ExtHeatMeter") @Index(value=6) ExtHeatMeter6,
    @BasicName(value="ExtHeatMeter") @Index(value=7) ExtHeatMeter7,
    @BasicName(value="ExtHeatMeter") @Index(value=8) ExtHeatMeter8,
    @BasicName(value="ExtHeatMeter") @Index(value=9) ExtHeatMeter9,
    @BasicName(value="ExtHeatMeter") @Index(value=10) ExtHeatMeter10,
    @BasicName(value="ExtHeatMeter") @Index(value=11) ExtHeatMeter11,
    @BasicName(value="ExtHeatMeter") @Index(value=12) ExtHeatMeter12,
    @BasicName(value="ExtHeatMeter") @Index(value=13) ExtHeatMeter13,
    @BasicName(value="ExtHeatMeter") @Index(value=14) ExtHeatMeter14,
    @BasicName(value="ExtHeatMeter") @Index(value=15) ExtHeatMeter15,
    @BasicName(value="ExtHeatMeter") @Index(value=16) ExtHeatMeter16,
    @BasicName(value="ExtHeatMeter") @Index(value=17) ExtHeatMeter17,
    @BasicName(value="ExtHeatMeter") @Index(value=18) ExtHeatMeter18,
    @BasicName(value="ExtHeatMeter") @Index(value=19) ExtHeatMeter19,
    @BasicName(value="ExtHeatMeter") @Index(value=20) ExtHeatMeter20,
    @BasicName(value="ExtHeatMeter") @Index(value=21) ExtHeatMeter21,
    @BasicName(value="ExtHeatMeter") @Index(value=22) ExtHeatMeter22,
    @BasicName(value="ExtHeatMeter") @Index(value=23) ExtHeatMeter23,
    @BasicName(value="ExtHeatMeter") @Index(value=24) ExtHeatMeter24,
    @BasicName(value="ExtHeatMeter") @Index(value=25) ExtHeatMeter25,
    @BasicName(value="ExtHeatMeter") @Index(value=26) ExtHeatMeter26,
    @BasicName(value="ExtHeatMeter") @Index(value=27) ExtHeatMeter27,
    @BasicName(value="ExtHeatMeter") @Index(value=28) ExtHeatMeter28,
    @BasicName(value="ExtHeatMeter") @Index(value=29) ExtHeatMeter29,
    @BasicName(value="ExtHeatMeter") @Index(value=30) ExtHeatMeter30,
    @BasicName(value="ExtHeatMeter") @Index(value=31) ExtHeatMeter31,
    @BasicName(value="ExtHeatMeter") @Index(value=32) ExtHeatMeter32,
    @BasicName(value="ExtHeatMeter") @Index(value=33) ExtHeatMeter33,
    @BasicName(value="ExtHeatMeter") @Index(value=34) ExtHeatMeter34,
    @BasicName(value="ExtHeatMeter") @Index(value=35) ExtHeatMeter35,
    @BasicName(value="ExtHeatMeter") @Index(value=36) ExtHeatMeter36,
    @BasicName(value="ExtHeatMeter") @Index(value=37) ExtHeatMeter37,
    @BasicName(value="ExtHeatMeter") @Index(value=38) ExtHeatMeter38,
    @BasicName(value="ExtHeatMeter") @Index(value=39) ExtHeatMeter39,
    @BasicName(value="ExtHeatMeter") @Index(value=40) ExtHeatMeter40,

    // externe Impulszaehler
    @BasicName(value="ExtMeterCount") @Index(value=1) ExtMeterCount1,
    /**
     * ExtMeterCount1 to ExtMeterCount16 form the last numbered block that getTranslation tests
     * before falling through to the key lookup.
     */
    @BasicName(value="ExtMeterCount") @Index(value=2) ExtMeterCount2,
    @BasicName(value="ExtMeterCount") @Index(value=3) ExtMeterCount3,
    @BasicName(value="ExtMeterCount") @Index(value=4) ExtMeterCount4,
    @BasicName(value="ExtMeterCount") @Index(value=5) ExtMeterCount5,
    @BasicName(value="ExtMeterCount") @Index(value=6) ExtMeterCount6,
    @BasicName(value="ExtMeterCount") @Index(value=7) ExtMeterCount7,
    @BasicName(value="ExtMeterCount") @Index(value=8) ExtMeterCount8,
    @BasicName(value="ExtMeterCount") @Index(value=9) ExtMeterCount9,
    @BasicName(value="ExtMeterCount") @Index(value=10) ExtMeterCount10,
    @BasicName(value="ExtMeterCount") @Index(value=11) ExtMeterCount11,
    @BasicName(value="ExtMeterCount") @Index(value=12) ExtMeterCount12,
    @BasicName(value="ExtMeterCount") @Index(value=13) ExtMeterCount13,
    @BasicName(value="ExtMeterCount") @Index(value=14) ExtMeterCount14,
    @BasicName(value="ExtMeterCount") @Index(value=15) ExtMeterCount15,
    @BasicName(value="ExtMeterCount") @Index(value=16) ExtMeterCount16,

    // Vergleichergruppen
    @BasicName(value="ComparatorGroup") @Index(value=9)  @Category({"comparator"})  ComparatorGroup09,
    /**
     * This is the third stretch of groups, 09 to 32, which getComparatorTypes covers with
     * EnumSet.range(ComparatorGroup09, ComparatorGroup32).
     */
    @BasicName(value="ComparatorGroup") @Index(value=10)  @Category({"comparator"})  ComparatorGroup10,
    @BasicName(value="ComparatorGroup") @Index(value=11)  @Category({"comparator"})  ComparatorGroup11,
    @BasicName(value="ComparatorGroup") @Index(value=12)  @Category({"comparator"})  ComparatorGroup12,
    @BasicName(value="ComparatorGroup") @Index(value=13)  @Category({"comparator"})  ComparatorGroup13,
    @BasicName(value="ComparatorGroup") @Index(value=14)  @Category({"comparator"})  ComparatorGroup14,
    @BasicName(value="ComparatorGroup") @Index(value=15)  @Category({"comparator"})  ComparatorGroup15,
    @BasicName(value="ComparatorGroup") @Index(value=16)  @Category({"comparator"})  ComparatorGroup16,
    @BasicName(value="ComparatorGroup") @Index(value=17)  @Category({"comparator"})  ComparatorGroup17,
    @BasicName(value="ComparatorGroup") @Index(value=18)  @Category({"comparator"})  ComparatorGroup18,
    @BasicName(value="ComparatorGroup") @Index(value=19)  @Category({"comparator"})  ComparatorGroup19,
    @BasicName(value="ComparatorGroup") @Index(value=20)  @Category({"comparator"})  ComparatorGroup20,
    @BasicName(value="ComparatorGroup") @Index(value=21)  @Category({"comparator"})  ComparatorGroup21,
    @BasicName(value="ComparatorGroup") @Index(value=22)  @Category({"comparator"})  ComparatorGroup22,
    @BasicName(value="ComparatorGroup") @Index(value=23)  @Category({"comparator"})  ComparatorGroup23,
    @BasicName(value="ComparatorGroup") @Index(value=24)  @Category({"comparator"})  ComparatorGroup24,
    @BasicName(value="ComparatorGroup") @Index(value=25)  @Category({"comparator"})  ComparatorGroup25,
    @BasicName(value="ComparatorGroup") @Index(value=26)  @Category({"comparator"})  ComparatorGroup26,
    @BasicName(value="ComparatorGroup") @Index(value=27)  @Category({"comparator"})  ComparatorGroup27,
    @BasicName(value="ComparatorGroup") @Index(value=28)  @Category({"comparator"})  ComparatorGroup28,
    @BasicName(value="ComparatorGroup") @Index(value=29)  @Category({"comparator"})  ComparatorGroup29,
    @BasicName(value="ComparatorGroup") @Index(value=30)  @Category({"comparator"})  ComparatorGroup30,
    @BasicName(value="ComparatorGroup") @Index(value=31)  @Category({"comparator"})  ComparatorGroup31,
    @BasicName(value="ComparatorGroup") @Index(value=32)  @Category({"comparator"})  ComparatorGroup32,

    // Vergleiche
    @BasicName(value="Comparison")  @Index(value=1)  @Category({"comparator"})  Comparison001,
    /**
     * Comparison001 to Comparison125 are contiguous and taken whole by one EnumSet.range in
     * getComparatorTypes. The translation methods have no block for them, and none of them is in
     * ListOfNoLongs, so each is labeled through its own key, for example Types.Comparison002.
     */
    @BasicName(value="Comparison") @Index(value=2) @Category({"comparator"})  Comparison002,
    @BasicName(value="Comparison") @Index(value=3) @Category({"comparator"})  Comparison003,
    @BasicName(value="Comparison") @Index(value=4) @Category({"comparator"})  Comparison004,
    @BasicName(value="Comparison") @Index(value=5) @Category({"comparator"})  Comparison005,
    @BasicName(value="Comparison") @Index(value=6) @Category({"comparator"})  Comparison006,
    @BasicName(value="Comparison") @Index(value=7) @Category({"comparator"})  Comparison007,
    @BasicName(value="Comparison") @Index(value=8) @Category({"comparator"})  Comparison008,
    @BasicName(value="Comparison") @Index(value=9) @Category({"comparator"})  Comparison009,
    @BasicName(value="Comparison") @Index(value=10) @Category({"comparator"})  Comparison010,
    @BasicName(value="Comparison") @Index(value=11) @Category({"comparator"})  Comparison011,
    @BasicName(value="Comparison") @Index(value=12) @Category({"comparator"})  Comparison012,
    @BasicName(value="Comparison") @Index(value=13) @Category({"comparator"})  Comparison013,
    @BasicName(value="Comparison") @Index(value=14) @Category({"comparator"})  Comparison014,
    @BasicName(value="Comparison") @Index(value=15) @Category({"comparator"})  Comparison015,
    @BasicName(value="Comparison") @Index(value=16) @Category({"comparator"})  Comparison016,
    @BasicName(value="Comparison") @Index(value=17) @Category({"comparator"})  Comparison017,
    @BasicName(value="Comparison") @Index(value=18) @Category({"comparator"})  Comparison018,
    @BasicName(value="Comparison") @Index(value=19) @Category({"comparator"})  Comparison019,
    @BasicName(value="Comparison") @Index(value=20) @Category({"comparator"})  Comparison020,
    @BasicName(value="Comparison") @Index(value=21) @Category({"comparator"})  Comparison021,
    @BasicName(value="Comparison") @Index(value=22) @Category({"comparator"})  Comparison022,
    @BasicName(value="Comparison") @Index(value=23) @Category({"comparator"})  Comparison023,
    @BasicName(value="Comparison") @Index(value=24) @Category({"comparator"})  Comparison024,
    @BasicName(value="Comparison") @Index(value=25) @Category({"comparator"})  Comparison025,
    @BasicName(value="Comparison") @Index(value=26) @Category({"comparator"})  Comparison026,
    @BasicName(value="Comparison") @Index(value=27) @Category({"comparator"})  Comparison027,
    @BasicName(value="Comparison") @Index(value=28) @Category({"comparator"})  Comparison028,
    @BasicName(value="Comparison") @Index(value=29) @Category({"comparator"})  Comparison029,
    @BasicName(value="Comparison") @Index(value=30) @Category({"comparator"})  Comparison030,
    @BasicName(value="Comparison") @Index(value=31) @Category({"comparator"})  Comparison031,
    @BasicName(value="Comparison") @Index(value=32) @Category({"comparator"})  Comparison032,
    @BasicName(value="Comparison") @Index(value=33) @Category({"comparator"})  Comparison033,
    @BasicName(value="Comparison") @Index(value=34) @Category({"comparator"})  Comparison034,
    @BasicName(value="Comparison") @Index(value=35) @Category({"comparator"})  Comparison035,
    @BasicName(value="Comparison") @Index(value=36) @Category({"comparator"})  Comparison036,
    @BasicName(value="Comparison") @Index(value=37) @Category({"comparator"})  Comparison037,
    @BasicName(value="Comparison") @Index(value=38) @Category({"comparator"})  Comparison038,
    @BasicName(value="Comparison") @Index(value=39) @Category({"comparator"})  Comparison039,
    @BasicName(value="Comparison") @Index(value=40) @Category({"comparator"})  Comparison040,
    @BasicName(value="Comparison") @Index(value=41) @Category({"comparator"})  Comparison041,
    @BasicName(value="Comparison") @Index(value=42) @Category({"comparator"})  Comparison042,
    @BasicName(value="Comparison") @Index(value=43) @Category({"comparator"})  Comparison043,
    @BasicName(value="Comparison") @Index(value=44) @Category({"comparator"})  Comparison044,
    @BasicName(value="Comparison") @Index(value=45) @Category({"comparator"})  Comparison045,
    @BasicName(value="Comparison") @Index(value=46) @Category({"comparator"})  Comparison046,
    @BasicName(value="Comparison") @Index(value=47) @Category({"comparator"})  Comparison047,
    @BasicName(value="Comparison") @Index(value=48) @Category({"comparator"})  Comparison048,
    @BasicName(value="Comparison") @Index(value=49) @Category({"comparator"})  Comparison049,
    @BasicName(value="Comparison") @Index(value=50) @Category({"comparator"})  Comparison050,
    @BasicName(value="Comparison") @Index(value=51) @Category({"comparator"})  Comparison051,
    @BasicName(value="Comparison") @Index(value=52) @Category({"comparator"})  Comparison052,
    @BasicName(value="Comparison") @Index(value=53) @Category({"comparator"})  Comparison053,
    @BasicName(value="Comparison") @Index(value=54) @Category({"comparator"})  Comparison054,
    @BasicName(value="Comparison") @Index(value=55) @Category({"comparator"})  Comparison055,
    @BasicName(value="Comparison") @Index(value=56) @Category({"comparator"})  Comparison056,
    @BasicName(value="Comparison") @Index(value=57) @Category({"comparator"})  Comparison057,
    @BasicName(value="Comparison") @Index(value=58) @Category({"comparator"})  Comparison058,
    @BasicName(value="Comparison") @Index(value=59) @Category({"comparator"})  Comparison059,
    @BasicName(value="Comparison") @Index(value=60) @Category({"comparator"})  Comparison060,
    @BasicName(value="Comparison") @Index(value=61) @Category({"comparator"})  Comparison061,
    @BasicName(value="Comparison") @Index(value=62) @Category({"comparator"})  Comparison062,
    @BasicName(value="Comparison") @Index(value=63) @Category({"comparator"})  Comparison063,
    @BasicName(value="Comparison") @Index(value=64) @Category({"comparator"})  Comparison064,
    @BasicName(value="Comparison") @Index(value=65) @Category({"comparator"})  Comparison065,
    @BasicName(value="Comparison") @Index(value=66) @Category({"comparator"})  Comparison066,
    @BasicName(value="Comparison") @Index(value=67) @Category({"comparator"})  Comparison067,
    @BasicName(value="Comparison") @Index(value=68) @Category({"comparator"})  Comparison068,
    @BasicName(value="Comparison") @Index(value=69) @Category({"comparator"})  Comparison069,
    @BasicName(value="Comparison") @Index(value=70) @Category({"comparator"})  Comparison070,
    @BasicName(value="Comparison") @Index(value=71) @Category({"comparator"})  Comparison071,
    @BasicName(value="Comparison") @Index(value=72) @Category({"comparator"})  Comparison072,
    @BasicName(value="Comparison") @Index(value=73) @Category({"comparator"})  Comparison073,
    @BasicName(value="Comparison") @Index(value=74) @Category({"comparator"})  Comparison074,
    @BasicName(value="Comparison") @Index(value=75) @Category({"comparator"})  Comparison075,
    @BasicName(value="Comparison") @Index(value=76) @Category({"comparator"})  Comparison076,
    @BasicName(value="Comparison") @Index(value=77) @Category({"comparator"})  Comparison077,
    @BasicName(value="Comparison") @Index(value=78) @Category({"comparator"})  Comparison078,
    @BasicName(value="Comparison") @Index(value=79) @Category({"comparator"})  Comparison079,
    @BasicName(value="Comparison") @Index(value=80) @Category({"comparator"})  Comparison080,
    @BasicName(value="Comparison") @Index(value=81) @Category({"comparator"})  Comparison081,
    @BasicName(value="Comparison") @Index(value=82) @Category({"comparator"})  Comparison082,
    @BasicName(value="Comparison") @Index(value=83) @Category({"comparator"})  Comparison083,
    @BasicName(value="Comparison") @Index(value=84) @Category({"comparator"})  Comparison084,
    @BasicName(value="Comparison") @Index(value=85) @Category({"comparator"})  Comparison085,
    @BasicName(value="Comparison") @Index(value=86) @Category({"comparator"})  Comparison086,
    @BasicName(value="Comparison") @Index(value=87) @Category({"comparator"})  Comparison087,
    @BasicName(value="Comparison") @Index(value=88) @Category({"comparator"})  Comparison088,
    @BasicName(value="Comparison") @Index(value=89) @Category({"comparator"})  Comparison089,
    @BasicName(value="Comparison") @Index(value=90) @Category({"comparator"})  Comparison090,
    @BasicName(value="Comparison") @Index(value=91) @Category({"comparator"})  Comparison091,
    @BasicName(value="Comparison") @Index(value=92) @Category({"comparator"})  Comparison092,
    @BasicName(value="Comparison") @Index(value=93) @Category({"comparator"})  Comparison093,
    @BasicName(value="Comparison") @Index(value=94) @Category({"comparator"})  Comparison094,
    @BasicName(value="Comparison") @Index(value=95) @Category({"comparator"})  Comparison095,
    @BasicName(value="Comparison") @Index(value=96) @Category({"comparator"})  Comparison096,
    @BasicName(value="Comparison") @Index(value=97) @Category({"comparator"})  Comparison097,
    @BasicName(value="Comparison") @Index(value=98) @Category({"comparator"})  Comparison098,
    @BasicName(value="Comparison") @Index(value=99) @Category({"comparator"})  Comparison099,
    @BasicName(value="Comparison") @Index(value=100) @Category({"comparator"})  Comparison100,
    @BasicName(value="Comparison") @Index(value=101) @Category({"comparator"})  Comparison101,
    @BasicName(value="Comparison") @Index(value=102) @Category({"comparator"})  Comparison102,
    @BasicName(value="Comparison") @Index(value=103) @Category({"comparator"})  Comparison103,
    @BasicName(value="Comparison") @Index(value=104) @Category({"comparator"})  Comparison104,
    @BasicName(value="Comparison") @Index(value=105) @Category({"comparator"})  Comparison105,
    @BasicName(value="Comparison") @Index(value=106) @Category({"comparator"})  Comparison106,
    @BasicName(value="Comparison") @Index(value=107) @Category({"comparator"})  Comparison107,
    @BasicName(value="Comparison") @Index(value=108) @Category({"comparator"})  Comparison108,
    @BasicName(value="Comparison") @Index(value=109) @Category({"comparator"})  Comparison109,
    @BasicName(value="Comparison") @Index(value=110) @Category({"comparator"})  Comparison110,
    @BasicName(value="Comparison") @Index(value=111) @Category({"comparator"})  Comparison111,
    @BasicName(value="Comparison") @Index(value=112) @Category({"comparator"})  Comparison112,
    @BasicName(value="Comparison") @Index(value=113) @Category({"comparator"})  Comparison113,
    @BasicName(value="Comparison") @Index(value=114) @Category({"comparator"})  Comparison114,
    @BasicName(value="Comparison") @Index(value=115) @Category({"comparator"})  Comparison115,
    @BasicName(value="Comparison") @Index(value=116) @Category({"comparator"})  Comparison116,
    @BasicName(value="Comparison") @Index(value=117) @Category({"comparator"})  Comparison117,
    @BasicName(value="Comparison") @Index(value=118) @Category({"comparator"})  Comparison118,
    @BasicName(value="Comparison") @Index(value=119) @Category({"comparator"})  Comparison119,
    @BasicName(value="Comparison") @Index(value=120) @Category({"comparator"})  Comparison120,
    @BasicName(value="Comparison") @Index(value=121) @Category({"comparator"})  Comparison121,
    @BasicName(value="Comparison") @Index(value=122) @Category({"comparator"})  Comparison122,
    @BasicName(value="Comparison") @Index(value=123) @Category({"comparator"})  Comparison123,
    @BasicName(value="Comparison") @Index(value=124) @Category({"comparator"})  Comparison124,
    /**
     * Comparison125 is the upper end of the Comparison range. With 16 numbered comparators, 80
     * lettered ones, 32 groups and 125 comparisons, getComparatorTypes returns 253 constants.
     */
    @BasicName(value="Comparison") @Index(value=125) @Category({"comparator"})  Comparison125,

    /**
     * NONE has no index and no block; it resolves through Types.NONE, and a missing key makes that
     * key text the label.
     */
    @BasicName(value="NONE")  NONE,

    // Platzhalter; valueOfFixed bildet sie ueber ihre Nummer auf eine Ordinalzahl ab
    UnusedType0827,
    /**
     * The placeholders carry no annotations. valueOfFixed does not look them up by name:
     * UnusedType0828 becomes the number 828 and then fromOrdinal(827). The name therefore yields
     * this same constant only while its ordinal is 827.
     */
    UnusedType0828,
    UnusedType0829,
    UnusedType0830,
    UnusedType0831,
    UnusedType0832,
    UnusedType0833,
    UnusedType0834,
    UnusedType0835,
    UnusedType0836,
    UnusedType0837,
    UnusedType0838,
    UnusedType0839,
    UnusedType0840,
    UnusedType0841,
    UnusedType0842,
    UnusedType0843,
    UnusedType0844,
    UnusedType0845,
    UnusedType0846,
    UnusedType0847,
    UnusedType0848,
    UnusedType0849,
    UnusedType0850,
    UnusedType0851,
    UnusedType0852,
    UnusedType0853,
    UnusedType0854,
    UnusedType0855,
    UnusedType0856,
    UnusedType0857,
    UnusedType0858,
    UnusedType0859,
    UnusedType0860,
    UnusedType0861,
    UnusedType0862,
    UnusedType0863,
    UnusedType0864,
    UnusedType0865,
    UnusedType0866,
    UnusedType0867,
    UnusedType0868,
    UnusedType0869,
    UnusedType0870,
    UnusedType0871,
    UnusedType0872,
    UnusedType0873,
    UnusedType0874,
    UnusedType0875,
    UnusedType0876,
    UnusedType0877,
    UnusedType0878,
    UnusedType0879,
    UnusedType0880,
    UnusedType0881,
    UnusedType0882,
    UnusedType0883,
    UnusedType0884,
    UnusedType0885,
    UnusedType0886,
    UnusedType0887,
    UnusedType0888,
    UnusedType0889,
    UnusedType0890,
    UnusedType0891,
    UnusedType0892,
    UnusedType0893,
    UnusedType0894,
    UnusedType0895,
    UnusedType0896,
    UnusedType0897,
    UnusedType0898,
    UnusedType0899,
    UnusedType0900,
    UnusedType0901,
    UnusedType0902,
    UnusedType0903,
    UnusedType0904,
    UnusedType0905,
    UnusedType0906,
    UnusedType0907,
    UnusedType0908,
    UnusedType0909,
    UnusedType0910,
    UnusedType0911,
    UnusedType0912,
    UnusedType0913,
    UnusedType0914,
    UnusedType0915,
    UnusedType0916,
    UnusedType0917,
    UnusedType0918,
    UnusedType0919,
    UnusedType0920,
    UnusedType0921,
    UnusedType0922,
    UnusedType0923,
    UnusedType0924,
    UnusedType0925,
    UnusedType0926,
    UnusedType0927,
    UnusedType0928,
    UnusedType0929,
    UnusedType0930,
    UnusedType0931,
    UnusedType0932,
    UnusedType0933,
    UnusedType0934,
    UnusedType0935,
    UnusedType0936,
    UnusedType0937,
    UnusedType0938,
    UnusedType0939,
    UnusedType0940,
    UnusedType0941,
    UnusedType0942,
    UnusedType0943,
    UnusedType0944,
    UnusedType0945,
    UnusedType0946,
    UnusedType0947,
    UnusedType0948,
    UnusedType0949,
    UnusedType0950,
    UnusedType0951,
    UnusedType0952,
    UnusedType0953,
    UnusedType0954,
    UnusedType0955,
    UnusedType0956,
    UnusedType0957,
    UnusedType0958,
    UnusedType0959,
    UnusedType0960,
    UnusedType0961,
    UnusedType0962,
    UnusedType0963,
    UnusedType0964,
    UnusedType0965,
    UnusedType0966,
    UnusedType0967,
    UnusedType0968,
    UnusedType0969,
    UnusedType0970,
    UnusedType0971,
    UnusedType0972,
    UnusedType0973,
    UnusedType0974,
    UnusedType0975,
    UnusedType0976,
    UnusedType0977,
    UnusedType0978,
    UnusedType0979,
    UnusedType0980,
    UnusedType0981,
    UnusedType0982,
    UnusedType0983,
    UnusedType0984,
    UnusedType0985,
    UnusedType0986,
    UnusedType0987,
    UnusedType0988,
    UnusedType0989,
    UnusedType0990,
    UnusedType0991,
    UnusedType0992,
    UnusedType0993,
    UnusedType0994,
    UnusedType0995,
    UnusedType0996,
    UnusedType0997,
    UnusedType0998,
    UnusedType0999,
    UnusedType1000,
    UnusedType1001,
    UnusedType1002,
    UnusedType1003,
    UnusedType1004,
    UnusedType1005,
    UnusedType1006,
    UnusedType1007,
    UnusedType1008,
    UnusedType1009,
    UnusedType1010,
    UnusedType1011,
    UnusedType1012,
    UnusedType1013,
    UnusedType1014,
    UnusedType1015,
    UnusedType1016,
    UnusedType1017,
    UnusedType1018,
    UnusedType1019,
    UnusedType1020,
    UnusedType1021,
    UnusedType1022,
    UnusedType1023,
    UnusedType1024,
    UnusedType1025,
    UnusedType1026,
    UnusedType1027,
    UnusedType1028,
    UnusedType1029,
    UnusedType1030,
    UnusedType1031,
    UnusedType1032,
    UnusedType1033,
    UnusedType1034,
    UnusedType1035,
    UnusedType1036,
    UnusedType1037,
    UnusedType1038,
    UnusedType1039,
    UnusedType1040,
    UnusedType1041,
    UnusedType1042,
    UnusedType1043,
    UnusedType1044,
    UnusedType1045,
    UnusedType1046,
    UnusedType1047,
    UnusedType1048,
    UnusedType1049,
    UnusedType1050,
    UnusedType1051,
    UnusedType1052,
    UnusedType1053,
    UnusedType1054,
    UnusedType1055,
    UnusedType1056,
    UnusedType1057,
    UnusedType1058,
    UnusedType1059,
    UnusedType1060,
    UnusedType1061,
    UnusedType1062,
    UnusedType1063,
    UnusedType1064,
    UnusedType1065,
    UnusedType1066,
    UnusedType1067,
    UnusedType1068,
    UnusedType1069,
    UnusedType1070,
    UnusedType1071,
    UnusedType1072,
    UnusedType1073,
    UnusedType1074,
    UnusedType1075,
    UnusedType1076,
    UnusedType1077,
    UnusedType1078,
    UnusedType1079,
    UnusedType1080,
    UnusedType1081,
    UnusedType1082,
    UnusedType1083,
    UnusedType1084,
    UnusedType1085,
    UnusedType1086,
    UnusedType1087,
    UnusedType1088,
    UnusedType1089,
    UnusedType1090,
    UnusedType1091,
    UnusedType1092,
    UnusedType1093,
    UnusedType1094,
    UnusedType1095,
    UnusedType1096,
    UnusedType1097,
    UnusedType1098,
    UnusedType1099,
    UnusedType1100,
    UnusedType1101,
    UnusedType1102,
    UnusedType1103,
    UnusedType1104,
    UnusedType1105,
    UnusedType1106,
    UnusedType1107,
    UnusedType1108,
    UnusedType1109,
    UnusedType1110,
    UnusedType1111,
    UnusedType1112,
    UnusedType1113,
    UnusedType1114,
    UnusedType1115,
    UnusedType1116,
    UnusedType1117,
    UnusedType1118,
    UnusedType1119,
    UnusedType1120,
    UnusedType1121,
    UnusedType1122,
    UnusedType1123,
    UnusedType1124,
    UnusedType1125,
    UnusedType1126,
    UnusedType1127,
    UnusedType1128,
    UnusedType1129,
    UnusedType1130,
    UnusedType1131,
    UnusedType1132,
    UnusedType1133,
    UnusedType1134,
    UnusedType1135,
    UnusedType1136,
    UnusedType1137,
    UnusedType1138,
    UnusedType1139,
    UnusedType1140,
    UnusedType1141,
    UnusedType1142,
    UnusedType1143,
    UnusedType1144,
    UnusedType1145,
    UnusedType1146,
    UnusedType1147,
    UnusedType1148,
    UnusedType1149,
    UnusedType1150,
    UnusedType1151,
    UnusedType1152,
    UnusedType1153,
    UnusedType1154,
    UnusedType1155,
    UnusedType1156,
    UnusedType1157,
    UnusedType1158,
    UnusedType1159,
    UnusedType1160,
    UnusedType1161,
    UnusedType1162,
    UnusedType1163,
    UnusedType1164,
    UnusedType1165,
    UnusedType1166,
    UnusedType1167,
    UnusedType1168,
    UnusedType1169,
    UnusedType1170,
    UnusedType1171,
    UnusedType1172,
    UnusedType1173,
    UnusedType1174,
    UnusedType1175,
    UnusedType1176,
    UnusedType1177,
    UnusedType1178,
    UnusedType1179,
    UnusedType1180,
    UnusedType1181,
    UnusedType1182,
    UnusedType1183,
    UnusedType1184,
    UnusedType1185,
    UnusedType1186,
    UnusedType1187,
    UnusedType1188,
    UnusedType1189,
    UnusedType1190,
    UnusedType1191,
    UnusedType1192,
    UnusedType1193,
    UnusedType1194,
    UnusedType1195,
    UnusedType1196,
    UnusedType1197,
    UnusedType1198,
    UnusedType1199,
    UnusedType1200,
    UnusedType1201,
    UnusedType1202,
    UnusedType1203,
    UnusedType1204,
    UnusedType1205,
    UnusedType1206,
    UnusedType1207,
    UnusedType1208,
    UnusedType1209,
    UnusedType1210,
    UnusedType1211,
    UnusedType1212,
    UnusedType1213,
    UnusedType1214,
    UnusedType1215,
    UnusedType1216,
    UnusedType1217,
    UnusedType1218,
    UnusedType1219,
    UnusedType1220,
    UnusedType1221,
    UnusedType1222,
    UnusedType1223,
    UnusedType1224,
    UnusedType1225,
    UnusedType1226,
    UnusedType1227,
    UnusedType1228,
    UnusedType1229,
    UnusedType1230,
    UnusedType1231,
    UnusedType1232,
    UnusedType1233,
    UnusedType1234,
    UnusedType1235,
    UnusedType1236,
    UnusedType1237,
    UnusedType1238,
    UnusedType1239,
    UnusedType1240,
    UnusedType1241,
    UnusedType1242,
    UnusedType1243,
    UnusedType1244,
    UnusedType1245,
    UnusedType1246,
    UnusedType1247,
    UnusedType1248,
    UnusedType1249,
    UnusedType1250,
    UnusedType1251,
    UnusedType1252,
    UnusedType1253,
    UnusedType1254,
    UnusedType1255,
    UnusedType1256,
    UnusedType1257,
    UnusedType1258,
    UnusedType1259,
    UnusedType1260,
    UnusedType1261,
    UnusedType1262,
    UnusedType1263,
    UnusedType1264,
    UnusedType1265,
    UnusedType1266,
    UnusedType1267,
    UnusedType1268,
    UnusedType1269,
    UnusedType1270,
    UnusedType1271,
    UnusedType1272,
    UnusedType1273,
    UnusedType1274,
    UnusedType1275,
    UnusedType1276,
    UnusedType1277,
    UnusedType1278,
    UnusedType1279,
    UnusedType1280,
    UnusedType1281,
    UnusedType1282,
    UnusedType1283,
    UnusedType1284,
    UnusedType1285,
    UnusedType1286,
    UnusedType1287,
    UnusedType1288,
    UnusedType1289,
    UnusedType1290,
    UnusedType1291,
    UnusedType1292,
    UnusedType1293,
    UnusedType1294,
    UnusedType1295,
    UnusedType1296,
    UnusedType1297,
    UnusedType1298,
    UnusedType1299,
    UnusedType1300,
    UnusedType1301,
    UnusedType1302,
    UnusedType1303,
    UnusedType1304,
    UnusedType1305,
    UnusedType1306,
    UnusedType1307,
    UnusedType1308,
    UnusedType1309,
    UnusedType1310,
    UnusedType1311,
    UnusedType1312,
    UnusedType1313,
    UnusedType1314,
    UnusedType1315,
    UnusedType1316,
    UnusedType1317,
    UnusedType1318,
    UnusedType1319,
    UnusedType1320,
    UnusedType1321,
    UnusedType1322,
    UnusedType1323,
    UnusedType1324,
    UnusedType1325,
    UnusedType1326,
    UnusedType1327,
    UnusedType1328,
    UnusedType1329,
    UnusedType1330,
    UnusedType1331,
    UnusedType1332,
    UnusedType1333,
    UnusedType1334,
    UnusedType1335,
    UnusedType1336,
    UnusedType1337,
    UnusedType1338,
    UnusedType1339,
    UnusedType1340,
    UnusedType1341,
    UnusedType1342,
    UnusedType1343,
    UnusedType1344,
    UnusedType1345,
    UnusedType1346,
    UnusedType1347,
    UnusedType1348,
    UnusedType1349,
    UnusedType1350,
    UnusedType1351,
    UnusedType1352,
    UnusedType1353,
    UnusedType1354,
    UnusedType1355,
    UnusedType1356,
    UnusedType1357,
    UnusedType1358,
    UnusedType1359,
    UnusedType1360,
    UnusedType1361,
    UnusedType1362,
    UnusedType1363,
    UnusedType1364,
    UnusedType1365,
    UnusedType1366,
    UnusedType1367,
    UnusedType1368,
    UnusedType1369,
    UnusedType1370,
    UnusedType1371,
    UnusedType1372,
    UnusedType1373,
    UnusedType1374,
    UnusedType1375,
    UnusedType1376,
    UnusedType1377,
    UnusedType1378,
    UnusedType1379,
    UnusedType1380,
    UnusedType1381,
    UnusedType1382,
    UnusedType1383,
    UnusedType1384,
    UnusedType1385,
    UnusedType1386,
    UnusedType1387,
    UnusedType1388,
    UnusedType1389,
    UnusedType1390,
    UnusedType1391,
    UnusedType1392,
    UnusedType1393,
    UnusedType1394,
    UnusedType1395,
    UnusedType1396,
    UnusedType1397,
    UnusedType1398,
    UnusedType1399,
    UnusedType1400,
    UnusedType1401,
    UnusedType1402,
    UnusedType1403,
    UnusedType1404,
    UnusedType1405,
    UnusedType1406,
    UnusedType1407,
    UnusedType1408,
    UnusedType1409,
    UnusedType1410,
    UnusedType1411,
    UnusedType1412,
    UnusedType1413,
    UnusedType1414,
    UnusedType1415,
    UnusedType1416,
    UnusedType1417,
    UnusedType1418,
    UnusedType1419,
    UnusedType1420,
    UnusedType1421,
    UnusedType1422,
    UnusedType1423,
    UnusedType1424,
    UnusedType1425,
    UnusedType1426,
    UnusedType1427,
    UnusedType1428,
    UnusedType1429,
    UnusedType1430,
    UnusedType1431,
    UnusedType1432,
    UnusedType1433,
    UnusedType1434,
    UnusedType1435,
    UnusedType1436,
    UnusedType1437,
    UnusedType1438,
    UnusedType1439,
    UnusedType1440,
    UnusedType1441,
    UnusedType1442,
    UnusedType1443,
    UnusedType1444,
    UnusedType1445,
    UnusedType1446,
    UnusedType1447,
    UnusedType1448,
    UnusedType1449,
    UnusedType1450,
    UnusedType1451,
    UnusedType1452,
    UnusedType1453,
    UnusedType1454,
    UnusedType1455,
    UnusedType1456,
    UnusedType1457,
    UnusedType1458,
    UnusedType1459,
    UnusedType1460,
    UnusedType1461,
    UnusedType1462,
    UnusedType1463,
    UnusedType1464,
    UnusedType1465,
    UnusedType1466,
    UnusedType1467,
    UnusedType1468,
    UnusedType1469,
    UnusedType1470,
    UnusedType1471,
    UnusedType1472,
    UnusedType1473,
    UnusedType1474,
    UnusedType1475,
    UnusedType1476,
    UnusedType1477,
    UnusedType1478,
    UnusedType1479,
    UnusedType1480,
    UnusedType1481,
    UnusedType1482,
    UnusedType1483,
    UnusedType1484,
    UnusedType1485,
    UnusedType1486,
    UnusedType1487,
    UnusedType1488,
    UnusedType1489,
    UnusedType1490,
    UnusedType1491,
    UnusedType1492,
    UnusedType1493,
    UnusedType1494,
    UnusedType1495,
    UnusedType1496,
    UnusedType1497,
    UnusedType1498,
    UnusedType1499,
    UnusedType1500,
    UnusedType1501,
    UnusedType1502,
    UnusedType1503,
    UnusedType1504,
    UnusedType1505,
    UnusedType1506,
    UnusedType1507,
    UnusedType1508,
    UnusedType1509,
    UnusedType1510,
    UnusedType1511,
    UnusedType1512,
    UnusedType1513,
    UnusedType1514,
    UnusedType1515,
    UnusedType1516,
    UnusedType1517,
    UnusedType1518,
    UnusedType1519,
    UnusedType1520,
    UnusedType1521,
    UnusedType1522,
    UnusedType1523,
    UnusedType1524,
    UnusedType1525,
    UnusedType1526,
    UnusedType1527,
    UnusedType1528,
    UnusedType1529,
    UnusedType1530,
    UnusedType1531,
    UnusedType1532,
    UnusedType1533,
    UnusedType1534,
    UnusedType1535,
    UnusedType1536,
    UnusedType1537,
    UnusedType1538,
    UnusedType1539,
    UnusedType1540,
    UnusedType1541,
    UnusedType1542,
    UnusedType1543,
    UnusedType1544,
    UnusedType1545,
    UnusedType1546,
    UnusedType1547,
    UnusedType1548,
    UnusedType1549,
    UnusedType1550,
    UnusedType1551,
    UnusedType1552,
    UnusedType1553,
    UnusedType1554,
    UnusedType1555,
    UnusedType1556,
    UnusedType1557,
    UnusedType1558,
    UnusedType1559,
    UnusedType1560,
    UnusedType1561,
    UnusedType1562,
    UnusedType1563,
    UnusedType1564,
    UnusedType1565,
    UnusedType1566,
    UnusedType1567,
    UnusedType1568,
    UnusedType1569,
    UnusedType1570,
    UnusedType1571,
    UnusedType1572,
    UnusedType1573,
    UnusedType1574,
    UnusedType1575,
    UnusedType1576,
    UnusedType1577,
    UnusedType1578,
    UnusedType1579,
    UnusedType1580,
    UnusedType1581,
    UnusedType1582,
    UnusedType1583,
    UnusedType1584,
    UnusedType1585,
    UnusedType1586,
    UnusedType1587,
    UnusedType1588,
    UnusedType1589,
    UnusedType1590,
    UnusedType1591,
    UnusedType1592,
    UnusedType1593,
    UnusedType1594,
    UnusedType1595,
    UnusedType1596,
    UnusedType1597,
    UnusedType1598,
    UnusedType1599,
    UnusedType1600,
    UnusedType1601,
    UnusedType1602,
    UnusedType1603,
    UnusedType1604,
    UnusedType1605,
    UnusedType1606,
    UnusedType1607,
    UnusedType1608,
    UnusedType1609,
    UnusedType1610,
    UnusedType1611,
    UnusedType1612,
    UnusedType1613,
    UnusedType1614,
    UnusedType1615,
    UnusedType1616,
    UnusedType1617,
    UnusedType1618,
    UnusedType1619,
    UnusedType1620,
    UnusedType1621,
    UnusedType1622,
    UnusedType1623,
    UnusedType1624,
    UnusedType1625,
    UnusedType1626,
    UnusedType1627,
    UnusedType1628,
    UnusedType1629,
    UnusedType1630,
    UnusedType1631,
    UnusedType1632,
    UnusedType1633,
    UnusedType1634,
    UnusedType1635,
    UnusedType1636,
    UnusedType1637,
    UnusedType1638,
    UnusedType1639,
    UnusedType1640,
    UnusedType1641,
    UnusedType1642,
    UnusedType1643,
    UnusedType1644,
    UnusedType1645,
    UnusedType1646,
    UnusedType1647,
    UnusedType1648,
    UnusedType1649,
    UnusedType1650,
    UnusedType1651,
    UnusedType1652,
    UnusedType1653,
    UnusedType1654,
    UnusedType1655,
    UnusedType1656,
    UnusedType1657,
    UnusedType1658,
    UnusedType1659,
    UnusedType1660,
    UnusedType1661,
    UnusedType1662,
    UnusedType1663,
    UnusedType1664,
    UnusedType1665,
    UnusedType1666,
    UnusedType1667,
    UnusedType1668,
    UnusedType1669,
    UnusedType1670,
    UnusedType1671,
    UnusedType1672,
    UnusedType1673,
    UnusedType1674,
    UnusedType1675,
    UnusedType1676,
    UnusedType1677,
    UnusedType1678,
    UnusedType1679,
    UnusedType1680,
    UnusedType1681,
    UnusedType1682,
    UnusedType1683,
    UnusedType1684,
    UnusedType1685,
    UnusedType1686,
    UnusedType1687,
    UnusedType1688,
    UnusedType1689,
    UnusedType1690,
    UnusedType1691,
    UnusedType1692,
    UnusedType1693,
    UnusedType1694,
    UnusedType1695,
    UnusedType1696,
    UnusedType1697,
    UnusedType1698,
    UnusedType1699,
    UnusedType1700,
    UnusedType1701,
    UnusedType1702,
    UnusedType1703,
    UnusedType1704,
    UnusedType1705,
    UnusedType1706,
    UnusedType1707,
    UnusedType1708,
    UnusedType1709,
    UnusedType1710,
    UnusedType1711,
    UnusedType1712,
    UnusedType1713,
    UnusedType1714,
    UnusedType1715,
    UnusedType1716,
    UnusedType1717,
    UnusedType1718,
    UnusedType1719,
    UnusedType1720,
    UnusedType1721,
    UnusedType1722,
    UnusedType1723,
    UnusedType1724,
    UnusedType1725,
    UnusedType1726,
    UnusedType1727,
    UnusedType1728,
    UnusedType1729,
    UnusedType1730,
    UnusedType1731,
    UnusedType1732,
    UnusedType1733,
    UnusedType1734,
    UnusedType1735,
    UnusedType1736,
    UnusedType1737,
    UnusedType1738,
    UnusedType1739,
    UnusedType1740,
    UnusedType1741,
    UnusedType1742,
    UnusedType1743,
    UnusedType1744,
    UnusedType1745,
    UnusedType1746,
    UnusedType1747,
    UnusedType1748,
    UnusedType1749,
    UnusedType1750,
    UnusedType1751,
    UnusedType1752,
    UnusedType1753,
    UnusedType1754,
    UnusedType1755,
    UnusedType1756,
    UnusedType1757,
    UnusedType1758,
    UnusedType1759,
    UnusedType1760,
    UnusedType1761,
    UnusedType1762,
    UnusedType1763,
    UnusedType1764,
    UnusedType1765,
    UnusedType1766,
    UnusedType1767,
    UnusedType1768,
    UnusedType1769,
    UnusedType1770,
    UnusedType1771,
    UnusedType1772,
    UnusedType1773,
    UnusedType1774,
    UnusedType1775,
    UnusedType1776,
    UnusedType1777,
    UnusedType1778,
    UnusedType1779,
    UnusedType1780,
    UnusedType1781,
    UnusedType1782,
    UnusedType1783,
    UnusedType1784,
    UnusedType1785,
    UnusedType1786,
    UnusedType1787,
    UnusedType1788,
    UnusedType1789,
    UnusedType1790,
    UnusedType1791,
    UnusedType1792,
    UnusedType1793,
    UnusedType1794,
    UnusedType1795,
    UnusedType1796,
    UnusedType1797,
    UnusedType1798,
    UnusedType1799,
    UnusedType1800,
    UnusedType1801,
    UnusedType1802,
    UnusedType1803,
    UnusedType1804,
    UnusedType1805,
    UnusedType1806,
    UnusedType1807,
    UnusedType1808,
    UnusedType1809,
    UnusedType1810,
    UnusedType1811,
    UnusedType1812,
    UnusedType1813,
    UnusedType1814,
    UnusedType1815,
    UnusedType1816,
    UnusedType1817,
    UnusedType1818,
    UnusedType1819,
    UnusedType1820,
    UnusedType1821,
    UnusedType1822,
    UnusedType1823,
    UnusedType1824,
    UnusedType1825,
    UnusedType1826,
    UnusedType1827,
    UnusedType1828,
    UnusedType1829,
    UnusedType1830,
    UnusedType1831,
    UnusedType1832,
    UnusedType1833,
    UnusedType1834,
    UnusedType1835,
    UnusedType1836,
    UnusedType1837,
    UnusedType1838,
    UnusedType1839,
    UnusedType1840,
    UnusedType1841,
    UnusedType1842,
    UnusedType1843,
    UnusedType1844,
    UnusedType1845,
    UnusedType1846,
    UnusedType1847,
    UnusedType1848,
    UnusedType1849,
    UnusedType1850,
    UnusedType1851,
    UnusedType1852,
    UnusedType1853,
    UnusedType1854,
    UnusedType1855,
    UnusedType1856,
    UnusedType1857,
    UnusedType1858,
    UnusedType1859,
    UnusedType1860,
    UnusedType1861,
    UnusedType1862,
    UnusedType1863,
    UnusedType1864,
    UnusedType1865,
    UnusedType1866,
    UnusedType1867,
    UnusedType1868,
    UnusedType1869,
    UnusedType1870,
    UnusedType1871,
    UnusedType1872,
    UnusedType1873,
    UnusedType1874,
    UnusedType1875,
    UnusedType1876,
    UnusedType1877,
    UnusedType1878,
    UnusedType1879,
    UnusedType1880,
    UnusedType1881,
    UnusedType1882,
    UnusedType1883,
    UnusedType1884,
    UnusedType1885,
    UnusedType1886,
    UnusedType1887,
    UnusedType1888,
    UnusedType1889,
    UnusedType1890,
    UnusedType1891,
    UnusedType1892,
    UnusedType1893,
    UnusedType1894,
    UnusedType1895,
    UnusedType1896,
    UnusedType1897,
    UnusedType1898,
    UnusedType1899,
    UnusedType1900,
    UnusedType1901,
    UnusedType1902,
    UnusedType1903,
    UnusedType1904,
    UnusedType1905,
    UnusedType1906,
    UnusedType1907,
    UnusedType1908,
    UnusedType1909,
    UnusedType1910,
    UnusedType1911,
    UnusedType1912,
    UnusedType1913,
    UnusedType1914,
    UnusedType1915,
    UnusedType1916,
    UnusedType1917,
    UnusedType1918,
    UnusedType1919,
    UnusedType1920,
    UnusedType1921,
    UnusedType1922,
    UnusedType1923,
    UnusedType1924,
    UnusedType1925,
    UnusedType1926,
    UnusedType1927,
    UnusedType1928,
    UnusedType1929,
    UnusedType1930,
    UnusedType1931,
    UnusedType1932,
    UnusedType1933,
    UnusedType1934,
    UnusedType1935,
    UnusedType1936,
    UnusedType1937,
    UnusedType1938,
    UnusedType1939,
    UnusedType1940,
    UnusedType1941,
    UnusedType1942,
    UnusedType1943,
    UnusedType1944,
    UnusedType1945,
    UnusedType1946,
    UnusedType1947,
    UnusedType1948,
    UnusedType1949,
    UnusedType1950,
    UnusedType1951,
    UnusedType1952,
    UnusedType1953,
    UnusedType1954,
    UnusedType1955,
    UnusedType1956,
    UnusedType1957,
    UnusedType1958,
    UnusedType1959,
    UnusedType1960,
    UnusedType1961,
    UnusedType1962,
    UnusedType1963,
    UnusedType1964,
    UnusedType1965,
    UnusedType1966,
    UnusedType1967,
    UnusedType1968,
    UnusedType1969,
    UnusedType1970,
    UnusedType1971,
    UnusedType1972,
    UnusedType1973,
    UnusedType1974,
    UnusedType1975,
    UnusedType1976,
    UnusedType1977,
    UnusedType1978,
    UnusedType1979,
    UnusedType1980,
    UnusedType1981,
    UnusedType1982,
    UnusedType1983,
    UnusedType1984,
    UnusedType1985,
    UnusedType1986,
    UnusedType1987,
    UnusedType1988,
    UnusedType1989,
    UnusedType1990,
    UnusedType1991,
    UnusedType1992,
    UnusedType1993,
    UnusedType1994,
    UnusedType1995,
    UnusedType1996,
    UnusedType1997,
    UnusedType1998,
    UnusedType1999,
    UnusedType2000,
    UnusedType2001,
    UnusedType2002,
    UnusedType2003,
    UnusedType2004,
    UnusedType2005,
    UnusedType2006,
    UnusedType2007,
    UnusedType2008,
    UnusedType2009,
    UnusedType2010,
    UnusedType2011,
    UnusedType2012,
    UnusedType2013,
    UnusedType2014,
    UnusedType2015,
    UnusedType2016,
    UnusedType2017,
    UnusedType2018,
    UnusedType2019,
    UnusedType2020,
    UnusedType2021,
    UnusedType2022,
    UnusedType2023,
    UnusedType2024,
    UnusedType2025,
    UnusedType2026,
    UnusedType2027,
    UnusedType2028,
    UnusedType2029,
    UnusedType2030,
    UnusedType2031,
    UnusedType2032,
    UnusedType2033,
    UnusedType2034,
    UnusedType2035,
    UnusedType2036,
    UnusedType2037,
    UnusedType2038,
    UnusedType2039,
    UnusedType2040,
    UnusedType2041,
    UnusedType2042,
    UnusedType2043,
    UnusedType2044,
    UnusedType2045,
    UnusedType2046,
    UnusedType2047,
    UnusedType2048,
    UnusedType2049,
    UnusedType2050,
    UnusedType2051,
    UnusedType2052,
    UnusedType2053,
    UnusedType2054,
    UnusedType2055,
    UnusedType2056,
    UnusedType2057,
    UnusedType2058,
    UnusedType2059,
    UnusedType2060,
    UnusedType2061,
    UnusedType2062,
    UnusedType2063,
    UnusedType2064,
    UnusedType2065,
    UnusedType2066,
    UnusedType2067,
    UnusedType2068,
    UnusedType2069,
    UnusedType2070,
    UnusedType2071,
    UnusedType2072,
    UnusedType2073,
    UnusedType2074,
    UnusedType2075,
    UnusedType2076,
    UnusedType2077,
    UnusedType2078,
    UnusedType2079,
    UnusedType2080,
    UnusedType2081,
    UnusedType2082,
    UnusedType2083,
    UnusedType2084,
    UnusedType2085,
    UnusedType2086,
    UnusedType2087,
    UnusedType2088,
    UnusedType2089,
    UnusedType2090,
    UnusedType2091,
    UnusedType2092,
    UnusedType2093,
    UnusedType2094,
    UnusedType2095,
    UnusedType2096,
    UnusedType2097,
    UnusedType2098,
    UnusedType2099,
    UnusedType2100,
    UnusedType2101,
    UnusedType2102,
    UnusedType2103,
    UnusedType2104,
    UnusedType2105,
    UnusedType2106,
    UnusedType2107,
    UnusedType2108,
    UnusedType2109,
    UnusedType2110,
    UnusedType2111,
    UnusedType2112,
    UnusedType2113,
    UnusedType2114,
    UnusedType2115,
    UnusedType2116,
    UnusedType2117,
    UnusedType2118,
    UnusedType2119,
    UnusedType2120,
    UnusedType2121,
    UnusedType2122,
    UnusedType2123,
    UnusedType2124,
    UnusedType2125,
    UnusedType2126,
    UnusedType2127,
    UnusedType2128,
    UnusedType2129,
    UnusedType2130,
    UnusedType2131,
    UnusedType2132,
    UnusedType2133,
    UnusedType2134,
    UnusedType2135,
    UnusedType2136,
    UnusedType2137,
    UnusedType2138,
    UnusedType2139,
    UnusedType2140,
    UnusedType2141,
    UnusedType2142,
    UnusedType2143,
    UnusedType2144,
    UnusedType2145,
    UnusedType2146,
    UnusedType2147,
    UnusedType2148,
    UnusedType2149,
    UnusedType2150,
    UnusedType2151,
    UnusedType2152,
    UnusedType2153,
    UnusedType2154,
    UnusedType2155,
    UnusedType2156,
    UnusedType2157,
    UnusedType2158,
    UnusedType2159,
    UnusedType2160,
    UnusedType2161,
    UnusedType2162,
    UnusedType2163,
    UnusedType2164,
    UnusedType2165,
    UnusedType2166,
    UnusedType2167,
    UnusedType2168,
    UnusedType2169,
    UnusedType2170,
    UnusedType2171,
    UnusedType2172,
    UnusedType2173,
    UnusedType2174,
    UnusedType2175,
    UnusedType2176,
    UnusedType2177,
    UnusedType2178,
    UnusedType2179,
    UnusedType2180,
    UnusedType2181,
    UnusedType2182,
    UnusedType2183,
    UnusedType2184,
    UnusedType2185,
    UnusedType2186,
    UnusedType2187,
    UnusedType2188,
    UnusedType2189,
    UnusedType2190,
    UnusedType2191,
    UnusedType2192,
    UnusedType2193,
    UnusedType2194,
    UnusedType2195,
    UnusedType2196,
    UnusedType2197,
    UnusedType2198,
    UnusedType2199,
    UnusedType2200,
    UnusedType2201,
    UnusedType2202,
    UnusedType2203,
    UnusedType2204,
    UnusedType2205,
    UnusedType2206,
    UnusedType2207,
    UnusedType2208,
    UnusedType2209,
    UnusedType2210,
    UnusedType2211,
    UnusedType2212,
    UnusedType2213,
    UnusedType2214,
    UnusedType2215,
    UnusedType2216,
    UnusedType2217,
    UnusedType2218,
    UnusedType2219,
    UnusedType2220,
    UnusedType2221,
    UnusedType2222,
    UnusedType2223,
    UnusedType2224,
    UnusedType2225,
    UnusedType2226,
    UnusedType2227,
    UnusedType2228,
    UnusedType2229,
    UnusedType2230,
    UnusedType2231,
    UnusedType2232,
    UnusedType2233,
    UnusedType2234,
    UnusedType2235,
    UnusedType2236,
    UnusedType2237,
    UnusedType2238,
    UnusedType2239,
    UnusedType2240,
    UnusedType2241,
    UnusedType2242,
    UnusedType2243,
    UnusedType2244,
    UnusedType2245,
    UnusedType2246,
    UnusedType2247,
    UnusedType2248,
    UnusedType2249,
    UnusedType2250,
    UnusedType2251,
    UnusedType2252,
    UnusedType2253,
    UnusedType2254,
    UnusedType2255,
    UnusedType2256,
    UnusedType2257,
    UnusedType2258,
    UnusedType2259,
    UnusedType2260,
    UnusedType2261,
    UnusedType2262,
    UnusedType2263,
    UnusedType2264,
    UnusedType2265,
    UnusedType2266,
    UnusedType2267,
    UnusedType2268,
    UnusedType2269,
    UnusedType2270,
    UnusedType2271,
    UnusedType2272,
    UnusedType2273,
    UnusedType2274,
    UnusedType2275,
    UnusedType2276,
    UnusedType2277,
    UnusedType2278,
    UnusedType2279,
    UnusedType2280,
    UnusedType2281,
    UnusedType2282,
    UnusedType2283,
    UnusedType2284,
    UnusedType2285,
    UnusedType2286,
    UnusedType2287,
    UnusedType2288,
    UnusedType2289,
    UnusedType2290,
    UnusedType2291,
    UnusedType2292,
    UnusedType2293,
    UnusedType2294,
    UnusedType2295,
    UnusedType2296,
    UnusedType2297,
    UnusedType2298,
    UnusedType2299,
    UnusedType2300,
    UnusedType2301,
    UnusedType2302,
    UnusedType2303,
    UnusedType2304,
    UnusedType2305,
    UnusedType2306,
    UnusedType2307,
    UnusedType2308,
    UnusedType2309,
    UnusedType2310,
    UnusedType2311,
    UnusedType2312,
    UnusedType2313,
    UnusedType2314,
    UnusedType2315,
    UnusedType2316,
    UnusedType2317,
    UnusedType2318,
    UnusedType2319,
    UnusedType2320,
    UnusedType2321,
    UnusedType2322,
    UnusedType2323,
    UnusedType2324,
    UnusedType2325,
    UnusedType2326,
    UnusedType2327,
    UnusedType2328,
    UnusedType2329,
    UnusedType2330,
    UnusedType2331,
    UnusedType2332,
    UnusedType2333,
    UnusedType2334,
    UnusedType2335,
    UnusedType2336,
    UnusedType2337,
    UnusedType2338,
    UnusedType2339,
    UnusedType2340,
    UnusedType2341,
    UnusedType2342,
    UnusedType2343,
    UnusedType2344,
    UnusedType2345,
    UnusedType2346,
    UnusedType2347,
    UnusedType2348,
    UnusedType2349,
    UnusedType2350,
    UnusedType2351,
    UnusedType2352,
    UnusedType2353,
    UnusedType2354,
    UnusedType2355,
    UnusedType2356,
    UnusedType2357,
    UnusedType2358,
    UnusedType2359,
    UnusedType2360,
    UnusedType2361,
    UnusedType2362,
    UnusedType2363,
    UnusedType2364,
    UnusedType2365,
    UnusedType2366,
    UnusedType2367,
    UnusedType2368,
    UnusedType2369,
    UnusedType2370,
    UnusedType2371,
    UnusedType2372,
    UnusedType2373,
    UnusedType2374,
    UnusedType2375,
    UnusedType2376,
    UnusedType2377,
    UnusedType2378,
    UnusedType2379,
    UnusedType2380,
    UnusedType2381,
    UnusedType2382,
    UnusedType2383,
    UnusedType2384,
    UnusedType2385,
    UnusedType2386,
    UnusedType2387,
    UnusedType2388,
    UnusedType2389,
    UnusedType2390,
    UnusedType2391,
    UnusedType2392,
    UnusedType2393,
    UnusedType2394,
    UnusedType2395,
    UnusedType2396,
    UnusedType2397,
    UnusedType2398,
    UnusedType2399,
    UnusedType2400,
    UnusedType2401,
    UnusedType2402,
    UnusedType2403,
    UnusedType2404,
    UnusedType2405,
    UnusedType2406,
    UnusedType2407,
    UnusedType2408,
    UnusedType2409,
    UnusedType2410,
    UnusedType2411,
    UnusedType2412,
    UnusedType2413,
    UnusedType2414,
    UnusedType2415,
    UnusedType2416,
    UnusedType2417,
    UnusedType2418,
    UnusedType2419,
    UnusedType2420,
    UnusedType2421,
    UnusedType2422,
    UnusedType2423,
    UnusedType2424,
    UnusedType2425,
    UnusedType2426,
    UnusedType2427,
    UnusedType2428,
    UnusedType2429,
    UnusedType2430,
    UnusedType2431,
    UnusedType2432,
    UnusedType2433,
    UnusedType2434,
    UnusedType2435,
    UnusedType2436,
    UnusedType2437,
    UnusedType2438,
    UnusedType2439,
    UnusedType2440,
    UnusedType2441,
    UnusedType2442,
    UnusedType2443,
    UnusedType2444,
    UnusedType2445,
    UnusedType2446,
    UnusedType2447,
    UnusedType2448,
    UnusedType2449,
    UnusedType2450,
    UnusedType2451,
    UnusedType2452,
    UnusedType2453,
    UnusedType2454,
    UnusedType2455,
    UnusedType2456,
    UnusedType2457,
    UnusedType2458,
    UnusedType2459,
    UnusedType2460,
    UnusedType2461,
    UnusedType2462,
    UnusedType2463,
    UnusedType2464,
    UnusedType2465,
    UnusedType2466,
    UnusedType2467,
    UnusedType2468,
    UnusedType2469,
    UnusedType2470,
    UnusedType2471,
    UnusedType2472,
    UnusedType2473,
    UnusedType2474,
    UnusedType2475,
    UnusedType2476,
    UnusedType2477,
    UnusedType2478,
    UnusedType2479,
    UnusedType2480,
    UnusedType2481,
    UnusedType2482,
    UnusedType2483,
    UnusedType2484,
    UnusedType2485,
    UnusedType2486,
    UnusedType2487,
    UnusedType2488,
    UnusedType2489,
    UnusedType2490,
    UnusedType2491,
    UnusedType2492,
    UnusedType2493,
    UnusedType2494,
    UnusedType2495,
    UnusedType2496,
    UnusedType2497,
    UnusedType2498,
    UnusedType2499,
    UnusedType2500,
    UnusedType2501,
    UnusedType2502,
    UnusedType2503,
    UnusedType2504,
    UnusedType2505,
    UnusedType2506,
    UnusedType2507,
    UnusedType2508,
    UnusedType2509,
    UnusedType2510,
    UnusedType2511,
    UnusedType2512,
    UnusedType2513,
    UnusedType2514,
    UnusedType2515,
    UnusedType2516,
    UnusedType2517,
    UnusedType2518,
    UnusedType2519,
    UnusedType2520,
    UnusedType2521,
    UnusedType2522,
    UnusedType2523,
    UnusedType2524,
    UnusedType2525,
    UnusedType2526,
    UnusedType2527,
    UnusedType2528,
    UnusedType2529,
    UnusedType2530,
    UnusedType2531,
    UnusedType2532,
    UnusedType2533,
    UnusedType2534,
    UnusedType2535,
    UnusedType2536,
    UnusedType2537,
    UnusedType2538,
    UnusedType2539,
    UnusedType2540,
    UnusedType2541,
    UnusedType2542,
    UnusedType2543,
    UnusedType2544,
    UnusedType2545,
    UnusedType2546,
    UnusedType2547,
    UnusedType2548,
    UnusedType2549,
    UnusedType2550,
    UnusedType2551,
    UnusedType2552,
    UnusedType2553,
    UnusedType2554,
    UnusedType2555,
    UnusedType2556,
    UnusedType2557,
    UnusedType2558,
    UnusedType2559,
    UnusedType2560,
    UnusedType2561,
    UnusedType2562,
    UnusedType2563,
    UnusedType2564,
    UnusedType2565,
    UnusedType2566,
    UnusedType2567,
    UnusedType2568,
    UnusedType2569,
    UnusedType2570,
    UnusedType2571,
    UnusedType2572,
    UnusedType2573,
    UnusedType2574,
    UnusedType2575,
    UnusedType2576,
    UnusedType2577,
    UnusedType2578,
    UnusedType2579,
    UnusedType2580,
    UnusedType2581,
    UnusedType2582,
    UnusedType2583,
    UnusedType2584,
    UnusedType2585,
    UnusedType2586,
    UnusedType2587,
    UnusedType2588,
    UnusedType2589,
    UnusedType2590,
    UnusedType2591,
    UnusedType2592,
    UnusedType2593,
    UnusedType2594,
    UnusedType2595,
    UnusedType2596,
    UnusedType2597,
    UnusedType2598,
    UnusedType2599,
    UnusedType2600,
    UnusedType2601,
    UnusedType2602,
    UnusedType2603,
    UnusedType2604,
    UnusedType2605,
    UnusedType2606,
    UnusedType2607,
    UnusedType2608,
    UnusedType2609,
    UnusedType2610,
    UnusedType2611,
    UnusedType2612,
    UnusedType2613,
    UnusedType2614,
    UnusedType2615,
    UnusedType2616,
    UnusedType2617,
    UnusedType2618,
    UnusedType2619,
    UnusedType2620,
    UnusedType2621,
    UnusedType2622,
    UnusedType2623,
    UnusedType2624,
    UnusedType2625,
    UnusedType2626,
    UnusedType2627,
    UnusedType2628,
    UnusedType2629,
    UnusedType2630,
    UnusedType2631,
    UnusedType2632,
    UnusedType2633,
    UnusedType2634,
    UnusedType2635,
    UnusedType2636,
    UnusedType2637,
    UnusedType2638,
    UnusedType2639,
    UnusedType2640,
    UnusedType2641,
    UnusedType2642,
    UnusedType2643,
    UnusedType2644,
    UnusedType2645,
    UnusedType2646,
    UnusedType2647,
    UnusedType2648,
    UnusedType2649,
    UnusedType2650,
    UnusedType2651,
    UnusedType2652,
    UnusedType2653,
    UnusedType2654,
    UnusedType2655,
    UnusedType2656,
    UnusedType2657,
    UnusedType2658,
    UnusedType2659,
    UnusedType2660,
    UnusedType2661,
    UnusedType2662,
    UnusedType2663,
    UnusedType2664,
    UnusedType2665,
    UnusedType2666,
    UnusedType2667,
    UnusedType2668,
    UnusedType2669,
    UnusedType2670,
    UnusedType2671,
    UnusedType2672,
    UnusedType2673,
    UnusedType2674,
    UnusedType2675,
    UnusedType2676,
    UnusedType2677,
    UnusedType2678,
    UnusedType2679,
    UnusedType2680,
    UnusedType2681,
    UnusedType2682,
    UnusedType2683,
    UnusedType2684,
    UnusedType2685,
    UnusedType2686,
    UnusedType2687,
    UnusedType2688,
    UnusedType2689,
    UnusedType2690,
    UnusedType2691,
    UnusedType2692,
    UnusedType2693,
    UnusedType2694,
    UnusedType2695,
    UnusedType2696,
    UnusedType2697,
    UnusedType2698,
    UnusedType2699,
    /**
     * UnusedType2700 is the last constant, and the semicolon ends the list. Constants appended
     * after it leave every existing ordinal unchanged. Anything inserted above it shifts each
     * placeholder's ordinal, and with it what valueOfFixed returns for UnusedType names.
     */
    UnusedType2700;

    /**
     * Both translation methods use this format for every numbered label: the Bundle text, one
     * space, then the number in decimal, so a label text X with number 7 becomes "X 7".
     */
    public static final String STRING_NUMBER = "%s %d";

    /**
     * @return set of all comparator types
     */
    public static Set<Types> getComparatorTypes() {
        // A new EnumSet is built on every call, so callers never share or alter each other's
        // result.
        final Set<Types> result = EnumSet.noneOf(Types.class);
        // EnumSet.range takes every constant whose ordinal lies between the two bounds, both
        // included. It relies on Comparator01 being declared before Comparator16 and throws
        // IllegalArgumentException if the bounds were in reverse order.
        result.addAll(EnumSet.range(Comparator01, Comparator16));
        // The lettered comparators are spread over the declaration, so each row is listed twice
        // with EnumSet.of, once for A to D and once for E to J. Ten per row for eight rows gives
        // 80 entries. A new lettered comparator has to be added here by hand, because @Category is
        // not consulted.
        result.addAll(EnumSet.of(Comparator1A, Comparator1B, Comparator1C, Comparator1D));
        result.addAll(EnumSet.of(Comparator1E, Comparator1F, Comparator1G, Comparator1H, Comparator1I, Comparator1J));
        result.addAll(EnumSet.of(Comparator2A, Comparator2B, Comparator2C, Comparator2D));
        result.addAll(EnumSet.of(Comparator2E, Comparator2F, Comparator2G, Comparator2H, Comparator2I, Comparator2J));
        result.addAll(EnumSet.of(Comparator3A, Comparator3B, Comparator3C, Comparator3D));
        result.addAll(EnumSet.of(Comparator3E, Comparator3F, Comparator3G, Comparator3H, Comparator3I, Comparator3J));
        result.addAll(EnumSet.of(Comparator4A, Comparator4B, Comparator4C, Comparator4D));
        result.addAll(EnumSet.of(Comparator4E, Comparator4F, Comparator4G, Comparator4H, Comparator4I, Comparator4J));
        result.addAll(EnumSet.of(Comparator5A, Comparator5B, Comparator5C, Comparator5D));
        result.addAll(EnumSet.of(Comparator5E, Comparator5F, Comparator5G, Comparator5H, Comparator5I, Comparator5J));
        result.addAll(EnumSet.of(Comparator6A, Comparator6B, Comparator6C, Comparator6D));
        result.addAll(EnumSet.of(Comparator6E, Comparator6F, Comparator6G, Comparator6H, Comparator6I, Comparator6J));
        result.addAll(EnumSet.of(Comparator7A, Comparator7B, Comparator7C, Comparator7D));
        result.addAll(EnumSet.of(Comparator7E, Comparator7F, Comparator7G, Comparator7H, Comparator7I, Comparator7J));
        result.addAll(EnumSet.of(Comparator8A, Comparator8B, Comparator8C, Comparator8D));
        result.addAll(EnumSet.of(Comparator8E, Comparator8F, Comparator8G, Comparator8H, Comparator8I, Comparator8J));
        // These three ranges cover the three separate stretches of comparator groups, 2 + 6 + 24 =
        // 32 constants.
        result.addAll(EnumSet.range(ComparatorGroup01, ComparatorGroup02));
        result.addAll(EnumSet.range(ComparatorGroup03, ComparatorGroup08));
        result.addAll(EnumSet.range(ComparatorGroup09, ComparatorGroup32));
        // All 125 Comparison constants are taken in one range.
        result.addAll(EnumSet.range(Comparison001, Comparison125));
        // The wrapper throws UnsupportedOperationException on add or remove. Iteration follows the
        // EnumSet order, which is declaration order.
        return Collections.unmodifiableSet(result);
    }

    /**
     * @return the translated name, or the resource key if no translation is found
     */
    @Deprecated
    public String getTranslation() {
         // Resolution runs top to bottom through nested else branches: first the DigitalIn set,
         // then one ordinal range per numbered family, and only if none matches, a resource-key
         // lookup. Each numbered branch builds the Bundle label plus the position within its
         // family, and that position comes from the ordinal offset, never from the @Index
         // annotation.
         String myResultString;

        // DigitalIn constants are detected by membership in the DigitalInTypes set rather than by
        // ordinal, and this test runs before all the others.
        if (DigitalInTypes.getTypesDigitalIn().contains(this)) {
            String myString = Bundle.Types_DigitalIn();
            // The number shown is whatever DigitalInTypes.convertType2DigitalInputNr returns for
            // this constant, formatted with STRING_NUMBER.
            myResultString = String.format(STRING_NUMBER, myString, DigitalInTypes.convertType2DigitalInputNr(this));

        } else {
            // Both bounds are inclusive. DigitalOut1..DigitalOut8 is one block; DigitalOut7 is six
            // positions after DigitalOut1, so it shows 6 + 1 = 7.
            if ( (this.ordinal() >= DigitalOut1.ordinal())  && (this.ordinal() <= DigitalOut8.ordinal()) ) {
                String myString = Bundle.Types_DigitalOut();
                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - DigitalOut1.ordinal()));
            } else if ( (this.ordinal() >= DigitalOut9.ordinal())  && (this.ordinal() <= DigitalOut12.ordinal()) ) {
                String myString = Bundle.Types_DigitalOut();
                // The offset is added to 9 instead of 1 so that the second block continues where
                // the first ends: DigitalOut11 is two positions after DigitalOut9, giving 11.
                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 9  - DigitalOut9.ordinal()));
            } else {
                // Intern, which has no number, has an ordinal just below Intern01 and fails this
                // test; only the 64 indexed Intern constants get the Intern label.
                if ( (this.ordinal() >= Intern01.ordinal())  && (this.ordinal() <= Intern64.ordinal()) ) {
                    String myString = Bundle.Types_Intern();
                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - Intern01.ordinal()));
                    } else {
                        // In the DataArray block, DataArray64 is 63 positions after DataArray01
                        // and gives 64.
                        if ( (this.ordinal() >= DataArray01.ordinal())  && (this.ordinal() <= DataArray64.ordinal()) ) {
                            String myString = Bundle.Types_DataArray();
                            myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - DataArray01.ordinal()));
                            } else {
                                // In the first Input block, Input20 gives 19 + 1 = 20.
                                if ( (this.ordinal() >= Input01.ordinal())  && (this.ordinal() <= Input20.ordinal()) ) {
                                    String myString = Bundle.Types_Input();
                                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - Input01.ordinal()));
                                    } else {
                                        if ( (this.ordinal() >= Input21.ordinal())  && (this.ordinal() <= Input36.ordinal()) ) {
                                            String myString = Bundle.Types_Input();
                                            // The second Input block is numbered from 21: Input30
                                            // is nine positions after Input21, so 9 + 21 = 30.
                                            myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 21  - Input21.ordinal()));
                                            } else {
                                            // In the AnalogueIn block, AnalogueIn03 gives 2 + 1 =
                                            // 3; the unindexed AnalogueIn20mA is outside these
                                            // bounds.
                                            if ( (this.ordinal() >= AnalogueIn01.ordinal())  && (this.ordinal() <= AnalogueIn10.ordinal()) ) {
                                                String myString = Bundle.Types_AnalogueIn();
                                                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - AnalogueIn01.ordinal()));
                                                } else {
                                                // In the AnalogueValue block, AnalogueValue05 gives
                                                // 5.
                                                if ( (this.ordinal() >= AnalogueValue01.ordinal())  && (this.ordinal() <= AnalogueValue10.ordinal()) ) {
                                                    String myString = Bundle.Types_AnalogueValue();
                                                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - AnalogueValue01.ordinal()));
                                                    } else {
                                                    // In the Output block, Output09 gives 8 + 1 = 9.
                                                    if ( (this.ordinal() >= Output01.ordinal())  && (this.ordinal() <= Output12.ordinal()) ) {
                                                        String myString = Bundle.Types_Output();
                                                        myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - Output01.ordinal()));
                                                        } else {
                                                        // In the PulseOut block, PulseOut3 gives 3. Because
                                                        // this range matches first, these constants never
                                                        // reach the key lookup in this method.
                                                        if ( (this.ordinal() >= PulseOut1.ordinal())  && (this.ordinal() <= PulseOut8.ordinal()) ) {
                                                            String myString = Bundle.Types_PulseOut();
                                                            myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - PulseOut1.ordinal()));
                                                            } else {
                                                            // In the SumChannel block, SumChannel10 gives 9 + 1
                                                            // = 10.
                                                            if ( (this.ordinal() >= SumChannel1.ordinal())  && (this.ordinal() <= SumChannel10.ordinal()) ) {
                                                                String myString = Bundle.Types_SumChannel();
                                                                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - SumChannel1.ordinal()));
                                                                } else {
                                                                // In the MultiFunctionalInput block,
                                                                // MultiFunctionalInput4 gives 4.
                                                                if ( (this.ordinal() >= MultiFunctionalInput1.ordinal())  && (this.ordinal() <= MultiFunctionalInput4.ordinal()) ) {
                                                                    String myString = Bundle.Types_MultiFunctionalInput();
                                                                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - MultiFunctionalInput1.ordinal()));
                                                                    } else {
                                                                    // One Bundle accessor, named after the first member,
                                                                    // serves all six markers, and only the appended
                                                                    // number tells them apart.
                                                                    if ( (this.ordinal() >= MarkerDigitalIn1.ordinal())  && (this.ordinal() <= MarkerDigitalIn6.ordinal()) ) {
                                                                        String myString = Bundle.Types_MarkerDigitalIn1();
                                                                        myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - MarkerDigitalIn1.ordinal()));
                                                                        } else {
                                                                        // In the ClockTimer block, ClockTimer24 gives 23 + 1
                                                                        // = 24, again under the accessor named after the
                                                                        // first member.
                                                                        if ( (this.ordinal() >= ClockTimer1.ordinal())  && (this.ordinal() <= ClockTimer24.ordinal()) ) {
                                                                            String myString = Bundle.Types_ClockTimer1();
                                                                            myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - ClockTimer1.ordinal()));
                                                                            } else {
                                                                            // In the MarkerComparator block, MarkerComparator16
                                                                            // gives 16.
                                                                            if ( (this.ordinal() >= MarkerComparator1.ordinal())  && (this.ordinal() <= MarkerComparator16.ordinal()) ) {
                                                                                String myString = Bundle.Types_MarkerComparator1();
                                                                                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - MarkerComparator1.ordinal()));
                                                                                } else {
                                                                                // In the EmaxChannel block, EmaxChannel32 gives 31 +
                                                                                // 1 = 32.
                                                                                if ( (this.ordinal() >= EmaxChannel1.ordinal())  && (this.ordinal() <= EmaxChannel32.ordinal()) ) {
                                                                                    String myString = Bundle.Types_EmaxChannel1();
                                                                                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - EmaxChannel1.ordinal()));
                                                                                    } else {
                                                                                    // In the MarkerProfiBus block, MarkerProfiBus8 gives
                                                                                    // 8.
                                                                                    if ( (this.ordinal() >= MarkerProfiBus1.ordinal())  && (this.ordinal() <= MarkerProfiBus8.ordinal()) ) {
                                                                                        String myString = Bundle.Types_MarkerProfiBus1();
                                                                                        myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - MarkerProfiBus1.ordinal()));
                                                                                        } else {
                                                                                        // The long method uses the _Short accessor here, the
                                                                                        // same one getTranslationShort uses, so both methods
                                                                                        // give the same text for the user-defined markers.
                                                                                        if ( (this.ordinal() >= MarkerUserDefined1.ordinal())  && (this.ordinal() <= MarkerUserDefined64.ordinal()) ) {
                                                                                            String myString = Bundle.Types_MarkerNr_Short();
                                                                                            myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - MarkerUserDefined1.ordinal()));
                                                                                            } else {
                                                                                            // In the Timer block, Timer8 gives 8.
                                                                                            if ( (this.ordinal() >= Timer1.ordinal())  && (this.ordinal() <= Timer8.ordinal()) ) {
                                                                                                String myString = Bundle.Types_Timer1();
                                                                                                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - Timer1.ordinal()));
                                                                                                } else {
                                                                                                // In the Operator block, Operator6 gives 6; it is
                                                                                                // tested before Integrator, which does not matter
                                                                                                // because the two ranges do not overlap.
                                                                                                if ( (this.ordinal() >= Operator1.ordinal())  && (this.ordinal() <= Operator6.ordinal()) ) {
                                                                                                    String myString = Bundle.Types_Operator1();
                                                                                                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - Operator1.ordinal()));
                                                                                                    } else {
                                                                                                    // In the Integrator block, Integrator1 gives 0 + 1 =
                                                                                                    // 1.
                                                                                                    if ( (this.ordinal() >= Integrator1.ordinal())  && (this.ordinal() <= Integrator6.ordinal()) ) {
                                                                                                        String myString = Bundle.Types_Integrator1();
                                                                                                        myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - Integrator1.ordinal()));
                                                                                                        } else {
                                                                                                        // In the MeterCountIO block, MeterCountIO12 gives
                                                                                                        // 12.
                                                                                                        if ( (this.ordinal() >= MeterCountIO1.ordinal())  && (this.ordinal() <= MeterCountIO12.ordinal()) ) {
                                                                                                            String myString = Bundle.Types_MeterCountIO();
                                                                                                            myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - MeterCountIO1.ordinal()));
                                                                                                            } else {
                                                                                                            // In the ExtHeatMeter block, ExtHeatMeter25 gives 24
                                                                                                            // + 1 = 25.
                                                                                                            if ( (this.ordinal() >= ExtHeatMeter1.ordinal())  && (this.ordinal() <= ExtHeatMeter40.ordinal()) ) {
                                                                                                                String myString = Bundle.Types_ExtHeatMeter();
                                                                                                                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - ExtHeatMeter1.ordinal()));
                                                                                                                } else {
                                                                                                                // ExtMeterCount is the last numbered family. A
                                                                                                                // constant that fails this test falls through to the
                                                                                                                // key lookup below, whose list is built anew on each
                                                                                                                // such call.
                                                                                                                if ( (this.ordinal() >= ExtMeterCount1.ordinal())  && (this.ordinal() <= ExtMeterCount16.ordinal()) ) {
                                                                                                                    String myString = Bundle.Types_ExtMeterCount();
                                                                                                                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - ExtMeterCount1.ordinal()));
                                                                                                                    } else {
                                                                                            // Schluessel, fuer die die Kurzform verwendet wird
                                                                                            List<String>ListOfNoLongs = Stream.of("Types.AnalogueOut_Extern1",
                                                                                                "Types.AnalogueOut_Extern2",
                                                                                                "Types.AnalogueOut_Extern3",
                                                                                                "Types.AnalogueOut_Extern4",
                                                                                                "Types.AnalogueOut_Extern5",
                                                                                                "Types.AnalogueOut_Extern6",
                                                                                                "Types.AnalogueOut_Extern7",
                                                                                                "Types.AnalogueOut_Extern8",
                                                                                                "Types.AnalogueOut_Intern1",
                                                                                                "Types.AnalogueOut_Intern2",
                                                                                                "Types.AnalogueOut_Intern3",
                                                                                                "Types.AnalogueOut_Intern4",
                                                                                                "Types.AnalogueOut_Intern5",
                                                                                                "Types.AnalogueOut_Intern6",
                                                                                                "Types.AnalogueOut_Intern7",
                                                                                                "Types.AnalogueOut_Intern8",
                                                                                                "Types.Comparator02",
                                                                                                "Types.Comparator03",
                                                                                                "Types.Comparator04",
                                                                                                "Types.Comparator05",
                                                                                                "Types.Comparator06",
                                                                                                "Types.Comparator07",
                                                                                                "Types.Comparator08",
                                                                                                "Types.Comparator09",
                                                                                                "Types.Comparator10",
                                                                                                "Types.Comparator11",
                                                                                                "Types.Comparator12",
                                                                                                "Types.Comparator13",
                                                                                                "Types.Comparator14",
                                                                                                "Types.Comparator15",
                                                                                                "Types.Comparator16",
                                                                                                "Types.Comparator1A",
                                                                                                "Types.Comparator1B",
                                                                                                "Types.Comparator1C",
                                                                                                "Types.Comparator1D",
                                                                                                "Types.Comparator1E",
                                                                                                "Types.Comparator1F",
                                                                                                "Types.Comparator1G",
                                                                                                "Types.Comparator1H",
                                                                                                "Types.Comparator1I",
                                                                                                "Types.Comparator1J",
                                                                                                "Types.Comparator2A",
                                                                                                "Types.Comparator2B",
                                                                                                "Types.Comparator2C",
                                                                                                "Types.Comparator2D",
                                                                                                "Types.Comparator2E",
                                                                                                "Types.Comparator2F",
                                                                                                "Types.Comparator2G",
                                                                                                "Types.Comparator2H",
                                                                                                "Types.Comparator2I",
                                                                                                "Types.Comparator2J",
                                                                                                "Types.Comparator3A",
                                                                                                "Types.Comparator3B",
                                                                                                "Types.Comparator3C",
                                                                                                "Types.Comparator3D",
                                                                                                "Types.Comparator3E",
                                                                                                "Types.Comparator3F",
                                                                                                "Types.Comparator3G",
                                                                                                "Types.Comparator3H",
                                                                                                "Types.Comparator3I",
                                                                                                "Types.Comparator3J",
                                                                                                "Types.Comparator4A",
                                                                                                "Types.Comparator4B",
                                                                                                "Types.Comparator4C",
                                                                                                "Types.Comparator4D",
                                                                                                "Types.Comparator4E",
                                                                                                "Types.Comparator4F",
                                                                                                "Types.Comparator4G",
                                                                                                "Types.Comparator4H",
                                                                                                "Types.Comparator4I",
                                                                                                "Types.Comparator4J",
                                                                                                "Types.Comparator5A",
                                                                                                "Types.Comparator5B",
                                                                                                "Types.Comparator5C",
                                                                                                "Types.Comparator5D",
                                                                                                "Types.Comparator5E",
                                                                                                "Types.Comparator5F",
                                                                                                "Types.Comparator5G",
                                                                                                "Types.Comparator5H",
                                                                                                "Types.Comparator5I",
                                                                                                "Types.Comparator5J",
                                                                                                "Types.Comparator6A",
                                                                                                "Types.Comparator6B",
                                                                                                "Types.Comparator6C",
                                                                                                "Types.Comparator6D",
                                                                                                "Types.Comparator6E",
                                                                                                "Types.Comparator6F",
                                                                                                "Types.Comparator6G",
                                                                                                "Types.Comparator6H",
                                                                                                "Types.Comparator6I",
                                                                                                "Types.Comparator6J",
                                                                                                "Types.Comparator7A",
                                                                                                "Types.Comparator7B",
                                                                                                "Types.Comparator7C",
                                                                                                "Types.Comparator7D",
                                                                                                "Types.Comparator7E",
                                                                                                "Types.Comparator7F",
                                                                                                "Types.Comparator7G",
                                                                                                "Types.Comparator7H",
                                                                                                "Types.Comparator7I",
                                                                                                "Types.Comparator7J",
                                                                                                "Types.Comparator8A",
                                                                                                "Types.Comparator8B",
                                                                                                "Types.Comparator8C",
                                                                                                "Types.Comparator8D",
                                                                                                "Types.Comparator8E",
                                                                                                "Types.Comparator8F",
                                                                                                "Types.Comparator8G",
                                                                                                "Types.Comparator8H",
                                                                                                "Types.Comparator8I",
                                                                                                "Types.Comparator8J",
                                                                                                "Types.ComparatorA",
                                                                                                "Types.ComparatorB",
                                                                                                "Types.ComparatorC",
                                                                                                "Types.ComparatorD",
                                                                                                "Types.ComparatorE",
                                                                                                "Types.ComparatorF",
                                                                                                "Types.ComparatorG",
                                                                                                "Types.ComparatorGroup02",
                                                                                                "Types.ComparatorGroup06",
                                                                                                "Types.ComparatorGroup07",
                                                                                                "Types.ComparatorGroup08",
                                                                                                "Types.ComparatorH",
                                                                                                "Types.ComparatorI",
                                                                                                "Types.ComparatorJ",
                                                                                                "Types.EmaxAnalogueOut2",
                                                                                                "Types.EmaxSetPoint2",
                                                                                                "Types.EmaxSetPoint3",
                                                                                                "Types.EmaxSetPoint4",
                                                                                                "Types.EmaxSetPoint5",
                                                                                                "Types.MarkerNr",
                                                                                                "Types.MarkerOver",
                                                                                                "Types.MarkerOver",
                                                                                                "Types.MarkerOver",
                                                                                                "Types.MarkerOver",
                                                                                                "Types.MarkerOver",
                                                                                                "Types.MarkerOver",
                                                                                                "Types.MarkerUnder",
                                                                                                "Types.MarkerUnder",
                                                                                                "Types.MarkerUnder",
                                                                                                "Types.Overall",
                                                                                                "Types.PulseOut1",
                                                                                                "Types.PulseOut2",
                                                                                                "Types.PulseOut3",
                                                                                                "Types.PulseOut4",
                                                                                                "Types.PulseOut5",
                                                                                                "Types.PulseOut6",
                                                                                                "Types.PulseOut7",
                                                                                                "Types.PulseOut8").collect(Collectors.toList());

                                                                                            // The resource key is the constant's name with the
                                                                                            // prefix Types., so renaming a constant changes the
                                                                                            // key it looks up; L1 gives Types.L1. The list above
                                                                                            // holds the keys for which the lookup asks for the
                                                                                            // .Short variant instead.
                                                                                            String key = "Types." + this.name();

                                                                                            String keyI18N;
                                                                                            // contains compares whole strings with equals and
                                                                                            // scans the list in order. Listed keys gain the
                                                                                            // suffix, so EmaxSetPoint3 gives
                                                                                            // Types.EmaxSetPoint3.Short, while L1 stays
                                                                                            // Types.L1.
                                                                                            if (ListOfNoLongs.contains(key)){
                                                                                                keyI18N = (key + ".Short");
                                                                                            } else {
                                                                                                keyI18N = key;
                                                                                            }
                                                                                            String retI18N;
                                                                                            // NbBundle.getMessage(Class, String) reads the
                                                                                            // resource bundle that belongs to this class's
                                                                                            // package and throws MissingResourceException when
                                                                                            // the key is absent.
                                                                                            try {
                                                                                                retI18N = NbBundle.getMessage(Types.class, keyI18N);
                                                                                            } catch (MissingResourceException e) {
                                                                                                // On a missing key the key text itself becomes the
                                                                                                // label, so the caller sees, for example,
                                                                                                // Types.Tariff3 instead of an exception.
                                                                                                retI18N =  keyI18N;
                                                                                                // The miss is logged at WARNING on the Resources
                                                                                                // logger together with the exception, on every call
                                                                                                // that misses, because the result is not cached.
                                                                                                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
                                                                                            }
                                                                                            // A null from the lookup is also replaced by the
                                                                                            // key, so the method never returns null on this
                                                                                            // path.
                                                                                            myResultString = (retI18N != null ? retI18N : keyI18N);

                                                                                            }}}}}}}}}}}}}}}}}}}}}}}
        }

        // Every branch above assigns myResultString exactly once, which is why it can be declared
        // without an initial value.
        return myResultString;
    }


    /**
     * @return the translated short name, or the resource key if no translation is found
     */
    @Deprecated
    public String getTranslationShort() {
        // The structure matches getTranslation, but it uses _Short Bundle accessors, tests the
        // ranges in a different order, and ends in a key lookup that always appends .Short.
        String myResultString;

        // When OpMe is off, the method returns exactly what getTranslation returns, including its
        // ListOfNoLongs handling, so short and long labels match.
        if (!useOpMe()) {
            myResultString = getTranslation();
        } else if (DigitalInTypes.getTypesDigitalIn().contains(this)) {
            // With OpMe on, the DigitalIn set is still tested first, now with the short DigitalIn
            // label and the same number from DigitalInTypes.
            String myString = Bundle.Types_DigitalIn_Short();
            myResultString = String.format(STRING_NUMBER, myString, DigitalInTypes.convertType2DigitalInputNr(this));

        } else {
            // From here on, the ranges and offset formulas equal those in getTranslation and only
            // the Bundle accessors differ. The tests come in a different order, for example
            // MarkerDigitalIn before DataArray, which gives the same result because no two ranges
            // overlap.
            if ( (this.ordinal() >= DigitalOut1.ordinal())  && (this.ordinal() <= DigitalOut8.ordinal()) ) {
                String myString = Bundle.Types_DigitalOut_Short();
                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - DigitalOut1.ordinal()));
            } else if ( (this.ordinal() >= DigitalOut9.ordinal())  && (this.ordinal() <= DigitalOut12.ordinal()) ) {
                String myString = Bundle.Types_DigitalOut_Short();
                // The numbering starts from 9, as in getTranslation, so DigitalOut12 is 3 + 9 =
                // 12.
                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 9  - DigitalOut9.ordinal()));
            } else {
                // The short Intern label is used for Intern01 to Intern64; the unindexed Intern
                // falls through to the key Types.Intern.Short.
                if ( (this.ordinal() >= Intern01.ordinal())  && (this.ordinal() <= Intern64.ordinal()) ) {
                    String myString = Bundle.Types_Intern_Short();
                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - Intern01.ordinal()));
                } else {

                    // The short accessor named after MarkerDigitalIn1 serves all six markers.
                    if ( (this.ordinal() >= MarkerDigitalIn1.ordinal())  && (this.ordinal() <= MarkerDigitalIn6.ordinal()) ) {
                        String myString = Bundle.Types_MarkerDigitalIn1_Short();
                        myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - MarkerDigitalIn1.ordinal()));
                    } else {
                        // ClockTimer uses its short accessor with the same offset numbering as the
                        // long method.
                        if ( (this.ordinal() >= ClockTimer1.ordinal())  && (this.ordinal() <= ClockTimer24.ordinal()) ) {
                            String myString = Bundle.Types_ClockTimer1_Short();
                            myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - ClockTimer1.ordinal()));
                        } else {
                            // MarkerComparator uses its short accessor with the same offset
                            // numbering.
                            if ( (this.ordinal() >= MarkerComparator1.ordinal())  && (this.ordinal() <= MarkerComparator16.ordinal()) ) {
                                String myString = Bundle.Types_MarkerComparator1_Short();
                                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - MarkerComparator1.ordinal()));
                            } else {
                                // EmaxChannel uses its short accessor with the same offset
                                // numbering.
                                if ( (this.ordinal() >= EmaxChannel1.ordinal())  && (this.ordinal() <= EmaxChannel32.ordinal()) ) {
                                    String myString = Bundle.Types_EmaxChannel1_Short();
                                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - EmaxChannel1.ordinal()));
                                } else {
                                    // MarkerProfiBus uses its short accessor with the same offset
                                    // numbering.
                                    if ( (this.ordinal() >= MarkerProfiBus1.ordinal())  && (this.ordinal() <= MarkerProfiBus8.ordinal()) ) {
                                        String myString = Bundle.Types_MarkerProfiBus1_Short();
                                        myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - MarkerProfiBus1.ordinal()));
                                    } else {
                                        if ( (this.ordinal() >= MarkerUserDefined1.ordinal())  && (this.ordinal() <= MarkerUserDefined64.ordinal()) ) {
                                            // This is the same accessor getTranslation uses for
                                            // this block, so the OpMe setting does not change
                                            // these labels.
                                            String myString = Bundle.Types_MarkerNr_Short();
                                            myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - MarkerUserDefined1.ordinal()));
                                        } else {
                                            // Timer uses its short accessor with the same offset
                                            // numbering.
                                            if ( (this.ordinal() >= Timer1.ordinal())  && (this.ordinal() <= Timer8.ordinal()) ) {
                                                String myString = Bundle.Types_Timer1_Short();
                                                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - Timer1.ordinal()));
                                            } else {
                                                // Operator uses its short accessor with the same
                                                // offset numbering.
                                                if ( (this.ordinal() >= Operator1.ordinal())  && (this.ordinal() <= Operator6.ordinal()) ) {
                                                    String myString = Bundle.Types_Operator1_Short();
                                                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - Operator1.ordinal()));
                                                } else {
                                                    // Integrator uses its short accessor; the brace
                                                    // layout here differs from the branches above, but
                                                    // each else still holds the next test.
                                                    if ( (this.ordinal() >= Integrator1.ordinal())  && (this.ordinal() <= Integrator6.ordinal()) ) {
                                                        String myString = Bundle.Types_Integrator1_Short();
                                                        myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - Integrator1.ordinal()));
                                                } else {
                                                // DataArray uses its short accessor; DataArray64
                                                // gives 64.
                                                if ( (this.ordinal() >= DataArray01.ordinal())  && (this.ordinal() <= DataArray64.ordinal()) ) {
                                                    String myString = Bundle.Types_DataArray_Short();
                                                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - DataArray01.ordinal()));
                                                    } else {
                                                    // The first Input block uses the short label and is
                                                    // numbered from 1.
                                                    if ( (this.ordinal() >= Input01.ordinal())  && (this.ordinal() <= Input20.ordinal()) ) {
                                                        String myString = Bundle.Types_Input_Short();
                                                        myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - Input01.ordinal()));
                                                        } else {
                                                        if ( (this.ordinal() >= Input21.ordinal())  && (this.ordinal() <= Input36.ordinal()) ) {
                                                            String myString = Bundle.Types_Input_Short();
                                                            // Input21 to Input36 are numbered from 21 here as
                                                            // well, so Input36 gives 36.
                                                            myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 21  - Input21.ordinal()));
                                                            } else {
                                                            // AnalogueIn uses its short accessor with the same
                                                            // offset numbering.
                                                            if ( (this.ordinal() >= AnalogueIn01.ordinal())  && (this.ordinal() <= AnalogueIn10.ordinal()) ) {
                                                                String myString = Bundle.Types_AnalogueIn_Short();
                                                                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - AnalogueIn01.ordinal()));
                                                                } else {
                                                                // AnalogueValue uses its short accessor with the
                                                                // same offset numbering.
                                                                if ( (this.ordinal() >= AnalogueValue01.ordinal())  && (this.ordinal() <= AnalogueValue10.ordinal()) ) {
                                                                    String myString = Bundle.Types_AnalogueValue_Short();
                                                                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - AnalogueValue01.ordinal()));
                                                                    } else {
                                                                    // Output uses its short accessor with the same
                                                                    // offset numbering.
                                                                    if ( (this.ordinal() >= Output01.ordinal())  && (this.ordinal() <= Output12.ordinal()) ) {
                                                                        String myString = Bundle.Types_Output_Short();
                                                                        myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - Output01.ordinal()));
                                                                        } else {
                                                                        // PulseOut uses its short accessor; PulseOut8 gives
                                                                        // 8.
                                                                        if ( (this.ordinal() >= PulseOut1.ordinal())  && (this.ordinal() <= PulseOut8.ordinal()) ) {
                                                                            String myString = Bundle.Types_PulseOut_Short();
                                                                            myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - PulseOut1.ordinal()));
                                                                            } else {
                                                                            // SumChannel uses its short accessor with the same
                                                                            // offset numbering.
                                                                            if ( (this.ordinal() >= SumChannel1.ordinal())  && (this.ordinal() <= SumChannel10.ordinal()) ) {
                                                                                String myString = Bundle.Types_SumChannel_Short();
                                                                                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - SumChannel1.ordinal()));
                                                                                } else {
                                                                                // MultiFunctionalInput uses its short accessor with
                                                                                // the same offset numbering.
                                                                                if ( (this.ordinal() >= MultiFunctionalInput1.ordinal())  && (this.ordinal() <= MultiFunctionalInput4.ordinal()) ) {
                                                                                    String myString = Bundle.Types_MultiFunctionalInput_Short();
                                                                                    myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - MultiFunctionalInput1.ordinal()));
                                                                                    } else {
                                                                                    // MeterCountIO uses its short accessor with the same
                                                                                    // offset numbering.
                                                                                    if ( (this.ordinal() >= MeterCountIO1.ordinal())  && (this.ordinal() <= MeterCountIO12.ordinal()) ) {
                                                                                            String myString = Bundle.Types_MeterCountIO_Short();
                                                                                            myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - MeterCountIO1.ordinal()));
                                                                                            } else {
                                                                                            // ExtHeatMeter uses its short accessor with the same
                                                                                            // offset numbering.
                                                                                            if ( (this.ordinal() >= ExtHeatMeter1.ordinal())  && (this.ordinal() <= ExtHeatMeter40.ordinal()) ) {
                                                                                                String myString = Bundle.Types_ExtHeatMeter_Short();
                                                                                                myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - ExtHeatMeter1.ordinal()));
                                                                                                } else {
                                                                                                    // ExtMeterCount is the last numbered family in this
                                                                                                    // method; anything else reaches the key lookup.
                                                                                                    if ( (this.ordinal() >= ExtMeterCount1.ordinal())  && (this.ordinal() <= ExtMeterCount16.ordinal()) ) {
                                                                                                        String myString = Bundle.Types_ExtMeterCount_Short();
                                                                                                        myResultString = String.format(STRING_NUMBER, myString, (this.ordinal()+ 1  - ExtMeterCount1.ordinal()));
                                                                                                        } else   {
                                                                                            // Here the fallback key always ends in .Short,
                                                                                            // whatever ListOfNoLongs holds. L1 therefore looks
                                                                                            // up Types.L1.Short in this method, while
                                                                                            // getTranslation looks up Types.L1.
                                                                                            String keyI18N = "Types." + this.name() + ".Short";
                                                                                            String retI18N;
                                                                                            try {
                                                                                                // The NbBundle lookup and its failure handling are
                                                                                                // the same as in getTranslation. A missing key
                                                                                                // yields the key text, for example Types.NONE.Short,
                                                                                                // plus a WARNING log entry.
                                                                                                retI18N = NbBundle.getMessage(Types.class, keyI18N);
                                                                                            } catch (MissingResourceException e) {
                                                                                                retI18N = keyI18N;
                                                                                                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
                                                                                            }
                                                                                            // A null from the lookup falls back to the key, so
                                                                                            // the result is never null on this path.
                                                                                            myResultString = (retI18N != null ? retI18N : keyI18N);
                                                                                            }}}}}}}}}}}}}}}}}}}}}}}
            }

        // Every branch above assigns myResultString exactly once before this return.
        return myResultString;
    }

    /**
     * Decides whether getTranslationShort uses its short forms. The check is repeated on every
     * call, so a change to the system property takes effect at the next label request.
     */
    private boolean useOpMe() {
        // SystemUtils.IS_OS_WINDOWS_7 is derived once from the os.name property. On that system
        // the feature stays off whatever the property says.
        if (SystemUtils.IS_OS_WINDOWS_7) {
            // unter Windows 7 immer aus
            return false;
        } else {
            // Boolean.valueOf(String) is true only for "true" in any letter case. An absent
            // property uses the default "false", and values such as "yes" or "1" also give false.
            return Boolean.valueOf(System.getProperty("pasw-feature-OpMe", "false"));
        }
    }



    /**
     * values() returns a new array on every call, so it is copied once here. Enum constants are
     * created before static fields are initialized, so every constant is present when this line
     * runs.
     */
    private static final Types[] TYPES = Types.values();

    /**
     * Maps a position in declaration order back to its constant. There is no range check: a
     * negative value, or one at or above the number of constants, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Types fromOrdinal(int ordinal) {
        return TYPES[ordinal];
    }

    private static final String UNUSED_TYPES_PREFIX = "UnusedType";

    /**
     * Works like valueOf, except that placeholder names are resolved by the number they carry
     * rather than by their name.
     */
    public static Types valueOfFixed(String enumName) {
        // A null enumName throws NullPointerException here. The test is a prefix match, so any
        // name that starts with UnusedType takes this branch.
        if (enumName.startsWith(Types.UNUSED_TYPES_PREFIX)) {
            // Integer.valueOf parses decimal and accepts leading zeros, so UnusedType0827 gives
            // 827. A non-numeric remainder throws NumberFormatException, which is a subclass of
            // IllegalArgumentException, the same type valueOf throws for unknown names.
            int number = Integer.valueOf(enumName.substring(Types.UNUSED_TYPES_PREFIX.length()));
            // Numbers are one-based, so 827 maps to ordinal 826. UnusedType0 maps to −1 and throws
            // ArrayIndexOutOfBoundsException, as does any number larger than the count of
            // constants.
            return fromOrdinal(number-1);
        } else {
            // Any other name goes to Enum.valueOf, which matches the exact, case-sensitive
            // constant name and throws IllegalArgumentException when no constant has it.
            return valueOf(enumName);
        }
    }

    /**
     * Matches the placeholder prefix followed by one or more digits, greedily, anywhere in the
     * text, including inside a longer word.
     */
    private static Pattern REGEX_UNUSED_TYPES = Pattern.compile("UnusedType([0-9]+)");

    /**
     * Rewrites every placeholder name inside a larger string to the name of the constant
     * valueOfFixed resolves it to, and copies all other text unchanged.
     */
    public static String fixUnusedNamesInString(String stringWithMultipleEnumNames) {
        // The appendReplacement overload used here writes into a StringBuffer.
        StringBuffer resultString = new StringBuffer();
        Matcher regexMatcher = REGEX_UNUSED_TYPES.matcher(stringWithMultipleEnumNames);
        // Each find starts after the end of the previous match, so every occurrence is replaced
        // once, left to right. For "L1;UnusedType0827;Total", L1 and Total are kept and the middle
        // part becomes the name of the constant at ordinal 826.
        while (regexMatcher.find()) {
            // group() is the whole match including the prefix, which is the form valueOfFixed
            // expects. appendReplacement treats $ and backslash in the replacement as special, and
            // the constant names here use only letters, digits and underscores. A placeholder
            // number out of range throws and stops the whole rewrite.
            regexMatcher.appendReplacement(resultString, Types.valueOfFixed(regexMatcher.group()).name());
        }
        // appendTail adds the text after the last match, or the whole input if nothing matched.
        regexMatcher.appendTail(resultString);
        // The result has the same text as the input wherever no placeholder name occurred.
        return resultString.toString();
    }

}

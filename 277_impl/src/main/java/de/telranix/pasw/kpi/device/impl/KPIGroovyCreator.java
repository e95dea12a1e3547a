package de.telranix.pasw.kpi.device.impl;

import com.google.common.base.Joiner;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.kpi.project.api.jaxb.EOperator;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbAbstractExpression;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbConstant;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbOperator;
import de.telranix.pasw.kpi.project.api.period.EStartEndPoints;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.persistence.IValuePersistence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * Creates the Groovy script for a KPI from the script template.
 *
 */
public class KPIGroovyCreator {

    //Lookup
    private static final IValuePersistence IVALUE_PERSISTENCE = Lookup.getDefault().lookup(IValuePersistence.class);
    private static final IGlobalValueFactory GLOBAL_VALUE_FAC = Lookup.getDefault().lookup(IGlobalValueFactory.class);

    //Energy Predicate. Handle all Values with the category "energy" as energy
    private final static Predicate<ITag> IS_ENERGY = RelationService.hasTags(TagBuilder.category("energy"));

    private static final String[] GLOBAL_NAMES = new String[]{"onlineResult"};

    private static final String[] USER_NAMES = new String[]{"result", "A", "B", "C", "D"};
    
    private final JaxbKPI m_JaxbKPI;
    private final IDevice m_Device;
    private final IDeviceValueService m_DeviceValueService;
    private final IValue m_TargetValue;
    
    private final AtomicInteger m_Indexer = new AtomicInteger();
    private static final String PASW_FEATURE_NAME = "pasw-feature-kpi-di-online-value";

    /**
     * Constructor.
     *
     * @param kpi the KPI to create the script for
     * @param device the device the script runs on
     */
    public KPIGroovyCreator(final JaxbKPI kpi, final IDevice device) {
        this.m_JaxbKPI = kpi;
        this.m_Device = device;
        this.m_DeviceValueService = device.getService(IDeviceValueService.class);
        // Index 0 is always the "result" user value, and it carries the KPI's unit.
        this.m_TargetValue = getOrAddUserValue(0, kpi.getUnit());
        // The global value is only created when the system property is set to true. It is off when
        // the property is absent.
        boolean featureToggle = Boolean.parseBoolean(System.getProperty(PASW_FEATURE_NAME, "false"));
        if (featureToggle) {
            addGlobalValue(0, kpi.getUnit());
        }

    }

    /**
     * Get or adds a new user value to the device.
     *
     * @param index index of the USER_NAMES array for the name
     * @param unit unit which is used by the user value
     * @return created or retrieved IValue object
     */
    private IValue getOrAddUserValue(final int index, final String unit) {
        IUserValue userValue;

        // An existing user value is reused and its unit is overwritten. The name doubles as the
        // display name when a value is added.
        userValue = m_DeviceValueService.getUserValue(USER_NAMES[index]);
        if (userValue == null) {
            userValue = m_DeviceValueService.addUserValue(USER_NAMES[index], USER_NAMES[index], unit);
        } else {
            userValue.setUnit(unit);
        }
        // A failed save is only logged. The value is still returned, though it may not be
        // persisted.
        try {
            m_DeviceValueService.saveUserValues();
        } catch (StorageException ex) {
            Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, "Error saving UserValues", ex);
        }

        return GLOBAL_VALUE_FAC.create(m_Device, userValue.getDeviceName());
    }

    /* From here, some mini-DSL for Templates etc follows. Not thread safe. */
    public String create() throws IOException {

        // Uses the "result" user value made in the constructor; the leading tab only indents the
        // generated line.
        final String targetValue = strValueOf("\tm_TargetValue", m_TargetValue);

        // traverse expression in an outside-in manner declaring *all* needed variables
        // i.e. something like `def m_TargetValue1`
        // resetting the indexer first
        m_Indexer.set(1);
        // All four traversals visit leaves in the same order and restart at 1, so leaf N is always
        // m_Device N, m_Value N and m_TargetValue N in every section. Index 0 is kept for
        // "result".
        final String traverseForDefs = traverseForDefs(m_JaxbKPI.getExpression());

        // traverse expression in an outside-in manner creating the init lines
        // using the ids provided we call Lookup.getDefault().lookup(IValuePersistence.class).getByValueId(ID)
        // to get the required reference
        // resetting the indexer first
        m_Indexer.set(1);
        // This pass also creates or updates the user values A to D on the device. USER_NAMES
        // allows only indices 1 to 4, so an expression with a fifth leaf throws
        // ArrayIndexOutOfBoundsException here. It is the last use of m_DeviceValueService, so the
        // service taken in the constructor is closed afterwards.
        final String traverseForInit;
        try {
            traverseForInit = traverseForInit(m_JaxbKPI.getExpression());
        } finally {
            m_DeviceValueService.closeService();
        }

        // traverse expression in an outside-in manner creating the calculation
        // the result is put in calc
        // resetting indexer
        m_Indexer.set(1);
        final String traverseForCalc = "result = " + traverseForCalc(m_JaxbKPI.getExpression());

        // traverse expression creating the branches that calculate a single value
        // resetting indexer
        m_Indexer.set(1);
        final String traverseForCalcThrough = traverseForCalcThrough(m_JaxbKPI.getExpression());
        // An unsupported start period makes this throw IllegalStateException, so no script is
        // returned.
        final String duration = "return " + computeSubPeriod(m_JaxbKPI.getStartPeriod());

        // Pattern.quote makes each placeholder match literally. Only the target and init text have
        // their double quotes backslash-escaped before insertion.
        return loadTemplate()
                .replaceAll(Pattern.quote("/*<REPLACE_DEFS>*/"), traverseForDefs)
                .replaceAll(Pattern.quote("/*<REPLACE_TARGET_VT>*/"), targetValue.replaceAll("\"", Matcher.quoteReplacement("\\\"")))
                .replaceAll(Pattern.quote("/*<REPLACE_INIT>*/"), traverseForInit.replaceAll("\"", Matcher.quoteReplacement("\\\"")))
                .replaceAll(Pattern.quote("/*<REPLACE_CALC>*/"), traverseForCalc)
                .replaceAll(Pattern.quote("/*<REPLACE_CALCTHROUGH>*/"), traverseForCalcThrough)
                .replaceAll(Pattern.quote("/*<REPLACE_DURATION>*/"), duration);
    }

    /**
     * Loads the Template.groovy contents and returns it as a String.
     *
     * @return the template as a String.
     * @throws IOException
     */
    private static String loadTemplate() throws IOException {
        // Throws NullPointerException if Template.groovy is not on the classpath next to this
        // class.
        try (BufferedReader buffer = new BufferedReader(new InputStreamReader(Objects.requireNonNull(KPIGroovyCreator.class.getResourceAsStream("Template.groovy")), StandardCharsets.UTF_8))) {
            // Lines are rejoined with "\n", so CRLF endings become LF and no trailing newline
            // remains.
            return buffer.lines().collect(
                    Collectors.joining("\n"));
        }
    }

    /**
     * Returns for the given expression *all* needed variable declarations
     *
     * @param expr top or sub expression to traverse
     * @return the declaration of all variables used
     */
    private String traverseForDefs(final JaxbAbstractExpression expr) {

        final String ret;
        if (expr instanceof JaxbOperator op) {

            final String collect = op.getOperands().stream()
                    .map(this::traverseForDefs)
                    .collect(Collectors.joining());

            ret = String.format("%s", collect);

        } else if (expr instanceof JaxbConstant) {

            // A constant needs only a target-value variable, but it still uses an index so later
            // leaves stay aligned.
            final int index = m_Indexer.getAndIncrement();
            ret = String.format("\tdef %s%d%n", "m_TargetValue", index);

        } else if (expr instanceof JaxbIValue) {

            final int index = m_Indexer.getAndIncrement();

            final String mDevice = strDevice(index);
            final String mValue = strValue(index);
            final String mTargetValue = strTargetValue(index);

            // A device value leaf needs three variables: its device, its source value and its
            // target value.
            ret = String.format("\tdef %s%n"
                    + "\tdef %s%n"
                    + "\tdef %s%n", mDevice, mValue, mTargetValue);
        } else {
            // Unknown node types produce no text and use no index.
            Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, "Unknown instance: " + expr);
            ret = "";
        }
        return ret;
    }

    /**
     * Creates the initializer lines for an outside-in traversal of the given
     * expression tree
     *
     * @param expr top or sub expression to traverse
     * @return the initializer lines
     */
    private String traverseForInit(final JaxbAbstractExpression expr) {

        final String ret;

        if (expr instanceof JaxbOperator op) {

            final String collect = op.getOperands().stream()
                    .map(this::traverseForInit)
                    .collect(Collectors.joining());

            ret = String.format("%s", collect);

        } else if (expr instanceof JaxbConstant) {

            final int index = m_Indexer.getAndIncrement();

            final String mTargetValue = strTargetValue(index);

            // A constant gets a user value with no unit.
            return strValueOfAdd(mTargetValue, getOrAddUserValue(index, ""));
        } else if (expr instanceof JaxbIValue val) {

            final IValue iValue = val.getIValue();

            // Every device value must carry a device tag whose device has DeviceInformation;
            // otherwise IllegalArgumentException is thrown.
            final DeviceInformation devInfo = iValue.lookup(IDeviceTag.class)
                    .map(IDeviceTag::getDevice)
                    .map(d -> d.getLookup().lookup(DeviceInformation.class))
                    .orElseThrow(() -> new IllegalArgumentException("No DeviceInformation found for: " + iValue));

            final int index = m_Indexer.getAndIncrement();
            // The user value takes over the source value's symbol as its unit, or an empty unit if
            // there is none.
            final IValue userValue = getOrAddUserValue(index, iValue.getSymbol().orElse(""));

            final String mDevice = strDevice(index);
            final String mValue = strValue(index);
            final String mTargetValue = strTargetValue(index);

            final String strValueTypeOfSetNameAdd = strValueOfAdd(mTargetValue, userValue);
            final String findDevice = String.format("%s = findDevice(%d)", mDevice, devInfo.getDeviceId());
            final String valueOf = strValueOf(mValue, iValue);
            // The source value is registered twice, once for this leaf's target and once for the
            // overall m_TargetValue.
            final String addRequiredValueType = strAddRequiredValue(mTargetValue, mDevice, mValue);
            final String addRequiredTargetValueType = strAddRequiredValue("m_TargetValue", mDevice, mValue);

            // The trailing "" ends the block with a newline, so the next leaf's lines start on a
            // fresh line.
            return Joiner.on("\n").join(strValueTypeOfSetNameAdd,
                    findDevice,
                    valueOf,
                    addRequiredValueType,
                    addRequiredTargetValueType,
                    ""
            );

        } else {
            Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, "Unknown instance: " + expr);
            ret = "";
        }
        return ret;
    }

    /**
     * Returns the calculation as nested brackets
     *
     * @param expr top or sub expression to traverse
     * @return the brackets representing the calculation
     */
    private String traverseForCalc(final JaxbAbstractExpression expr) {

        final String ret;
        if (expr instanceof JaxbOperator op) {

            // the operator joins the operands
            final EOperator operator = op.getOperator();
            // The enum's string form is written straight into the script as the infix operator.
            final String delimiter = String.format(" %s ", operator);

            final String collect = op.getOperands().stream()
                    .map(this::traverseForCalc)
                    .collect(Collectors.joining(delimiter));

            // Each operator is wrapped in parentheses, so nesting keeps its evaluation order. For
            // example, an operator over a constant 2.0 and leaf 2 gives "(2.0 <op>
            // getValue(m_Device2, m_Value2))" with an f after 2.0.
            ret = String.format("(%s)", collect);

        } else if (expr instanceof JaxbConstant c) {

            // constants take up an index as well
            m_Indexer.getAndIncrement();
            // The f suffix makes the literal a Groovy float, e.g. 2.0 becomes "2.0f".
            ret = String.format("%sf", Double.toString(c.getValue()));

        } else if (expr instanceof JaxbIValue iv) {

            // Values in the "energy" category are wrapped in divideEnergy(...) before they take
            // part in the calculation.
            final boolean isEnergy = IS_ENERGY.test(iv.getIValue());
            final String energyDivide = isEnergy ? "divideEnergy(" : "";
            final String energyDivideEnd = isEnergy ? ")" : "";
            final int index = m_Indexer.getAndIncrement();
            ret = String.format("%sgetValue(m_Device%d, m_Value%d)%s", energyDivide, index, index, energyDivideEnd);
        } else {
            Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, "Unknown instance: " + expr);
            ret = "";
        }
        return ret;
    }

    /**
     * Builds one "else if" branch per leaf, selected by comparing ival with that leaf's target
     * value. The inserted text must therefore follow an existing if in the script.
     */
    private String traverseForCalcThrough(final JaxbAbstractExpression expr) {

        final String ret;

        if (expr instanceof JaxbOperator op) {

            final String collect = op.getOperands().stream()
                    .map(this::traverseForCalcThrough)
                    .collect(Collectors.joining("\n"));

            ret = String.format("%s", collect);

        } else if (expr instanceof JaxbConstant c) {

            final int index = m_Indexer.getAndIncrement();

            final String mValue = strTargetValue(index);

            // A constant branch returns the literal and reads no device.
            ret = String.format("else if (%s.equals(ival)) { result = %sf }", mValue, Double.toString(c.getValue()));

        } else if (expr instanceof JaxbIValue) {

            final int index = m_Indexer.getAndIncrement();

            final String mDevice = strDevice(index);
            final String mValue = strValue(index);
            final String mTargetValue = strTargetValue(index);

            ret = String.format("else if (%s.equals(ival)) { result = getValue(%s, %s) }", mTargetValue, mDevice, mValue);
        } else {
            Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, "Unknown instance: " + expr);
            ret = "";
        }
        return ret;
    }

    private static String strTargetValue(final int index) {
        return String.format("m_TargetValue%d", index);
    }

    private static String strValue(final int index) {
        return String.format("m_Value%d", index);
    }

    private static String strDevice(final int index) {
        return String.format("m_Device%d", index);
    }

    private static String strAddRequiredValue(final String vt1, final String dev, final String vt2) {
        return String.format("addRequiredValue(%s, %s, %s)", vt1, dev, vt2);
    }

    private static String strValueOf(final String strIValue, final IValue ival) {
        // The value id is embedded as a byte-array expression rather than a quoted string.
        return String.format("%s = Lookup.getDefault().lookup(IValuePersistence.class).getByValueId(%s, getLookup())",
                strIValue,
                strToByteArrayString(IVALUE_PERSISTENCE.getValueId(ival)));
    }

    // writes the string as a byte array literal so it can be embedded in the script without quoting
    private static String strToByteArrayString(final String input) {
        // Bytes are signed. "AB" gives {65,66}, while non-ASCII characters give negatives, e.g.
        // "é" gives {-61,-87}. An empty id gives "new byte[] {}".
        final byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder("(new String(new byte[] {");
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(bytes[i]);
        }
        sb.append("}, java.nio.charset.StandardCharsets.UTF_8))");
        return sb.toString();
    }

    private static String strValueOfAdd(final String strValue, final IValue ival) {
        // Every target value is also registered with addValue right after it is looked up.
        final String addTargetValue = String.format("addValue(%s)", strValue);
        return Joiner.on("\n").join(strValueOf(strValue, ival), addTargetValue, "");
    }

    private static String computeSubPeriod(final EStartEndPoints sep) throws IllegalStateException {

        final String dateScaleEnum;
        // Maps the KPI period to the resolution used for sub-periods: years and quarters by month,
        // months and weeks by day, days by hour, six hours by 30 minutes, one hour by 5 minutes,
        // 15 minutes by minute.
        switch (sep) {
            case ThisYear, LastYear, YearBeforeLastYear, ThisQuarter, LastQuarter, QuarterBeforeLastQuarter:
                dateScaleEnum = "DateScaleEnum.Month";
                break;
            case ThisMonth, LastMonth, MonthBeforeLastMonth, ThisWeek, LastWeek, WeekBeforeLastWeek:
                dateScaleEnum = "DateScaleEnum.Day";
                break;
            case Today, Yesterday, DayBeforeYesterday:
                dateScaleEnum = "DateScaleEnum.Hour";
                break;
            case Last6Hours, This6Hours:
                dateScaleEnum = "DateScaleEnum.Minute30";
                break;
            case Last1Hour, This1Hour:
                dateScaleEnum = "DateScaleEnum.Minute5";
                break;
            case Last15Minutes, This15Minutes, BeforeLast15Minutes:
                dateScaleEnum = "DateScaleEnum.Minute";
                break;
            default:
                throw new IllegalStateException("StartEndPoints not supported! " + sep.name());

        }

        return dateScaleEnum;

    }

    /**
     * Creates a global value for the current device.
     *
     * @param index index of the GLOBAL_NAMES array for the name
     * @param unit unit which is used by the global value
     */
    private void addGlobalValue(final int index, final String unit) {
        // This service is closed in the finally block, even after a failed save.
        final IDeviceValueService usrValService = m_Device.getService(IDeviceValueService.class);
        final String name = GLOBAL_NAMES[index];

        try {
            // Global values are looked up and stored through the user-value type and saved by
            // saveUserValues.
            final IUserValue userValTemp = usrValService.getGlobalValue(name);
            if (userValTemp == null) {
                usrValService.addGlobalValue(name, name, unit);
            } else {
                userValTemp.setUnit(unit);
            }
            //Save value
            usrValService.saveUserValues();
        } catch (StorageException ex) {
            Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, String.format("User value with name:%s could not be saved.", name), ex);
        } finally {
            usrValService.closeService();
        }
    }

}

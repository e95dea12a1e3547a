package de.telranix.pasw.programmingprofibus;

import de.telranix.pasw.plugin.IProgramPartSupport;
import de.telranix.pasw.plugin.NotLicensedException;
import de.telranix.pasw.tools.base64.Base64;
import de.telranix.pasw.programming.BaseProgramPart;
import de.telranix.pasw.programming.IBasicPart;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.basic.IBasicCreator;
import de.telranix.pasw.programming.basic.IBasicPartCreator;
import de.telranix.pasw.programmingprofibus.profibus.AbstractProfiBusValuesTableModel;
import de.telranix.pasw.programmingprofibus.profibus.ProfiBusValue;
import de.telranix.pasw.programmingprofibus.profibus.ProfiBusValueFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

/**
 * abstract part to simplify the read and write profibus parts because of double functions
 *
 */
public abstract class AbstractProfiBusPart extends BaseProgramPart implements IProgramPartSupport, IBasicPart, IBasicCreator,
        IBasicPartCreator {

    /**
     * Stays null when the part is built without an information resolver, so getValueList() can
     * return null and validate() checks for that.
     */
    private final List<ProfiBusValue> m_VarList;
    private final PluginFactory m_PluginFactory;

    private int m_ProfileNr;

    private final Pin m_ErrorOutPin;

    /**
     * constructor
     *
     * @param partType type of the program part
     * @param informationResolver information resolver
     * @param pluginFactory plugin factory
     */
    public AbstractProfiBusPart(final Set<PartType> partType, final IInformationResolver informationResolver,
            final PluginFactory pluginFactory) {

        super(partType);
        m_PluginFactory = pluginFactory;

        m_ErrorOutPin = new Pin(PinType.Out, PinValueType.DoubleValue, this, "error");
        // Only parts built with a resolver get a value list. The one-argument read part
        // constructor passes null here, and so do the parts the factory builds.
        if (informationResolver != null) {
            m_VarList = new ArrayList<ProfiBusValue>();
        } else {
            m_VarList = null;
        }

    }

    /**
     * Check plugin license
     */
    protected void checkLicense() {
        // no license check!
    }

    /**
     * The variables are created anew before the Basic code is generated.
     */
    @Override
    public void prepare() {
        updateVariables();
    }

    /**
     * This part declares no global variables and no timer code.
     */
    @Override
    public String getGlobalsBasic() {
        return "";
    }

    @Override
    public String getTimerCode(final String lastcyclelengthVar) {
        return "";
    }

    @Override
    public void finish() {
        // nothing to do
    }

    @Override
    public PluginFactory getPluginFactory() {
        return m_PluginFactory;
    }

    /**
     * @return <code>true</code> if the size of the part is resizeable (normaly differ from icon size)
     */
    public boolean isResizeable() {
        return false;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    /**
     * Only TelranixBasicV1 is supported. Any other type, including null, yields false.
     */
    @Override
    public boolean supportsProgrammingType(final ProgramType programType) {
        // Basic only
        return ProgramType.TelranixBasicV1.equals(programType);
    }

    /**
     * @return list of profibus values
     */
    public List<ProfiBusValue> getValueList() {
        return m_VarList;
    }

    /**
     * set list of PROFIBUS values
     *
     * @param valueList new value list
     */
    public void setValueList(final List<ProfiBusValue> valueList) {
        // Clears the list and stores copies, so the part never shares ProfiBusValue objects with
        // the caller's list.
        m_VarList.clear();
        for (ProfiBusValue pbv : valueList) {
            m_VarList.add(new ProfiBusValue(pbv));
        }
    }

    @Override
    public String getConfigString() {
        // Layout is base*profile*count, then *title*format for each value. For example, base "B",
        // profile 3 and two values give "B*3*2*<t0>*<f0>*<t1>*<f1>". Titles are base64 encoded so
        // they cannot contain the "*" separator.
        StringBuilder sb = new StringBuilder(getBaseWidgetConfiguration());
        sb.append("*");
        sb.append(Integer.toString(getProfileNr()));
        sb.append("*");
        sb.append(Integer.toString(getValueList().size()));
        for (ProfiBusValue pbv : getValueList()) {
            sb.append("*");
            sb.append(toBase64(pbv.getValueTitle()));
            sb.append("*");
            // The enum ordinal is stored, so reordering ProfiBusValueFormat constants changes the
            // meaning of saved configurations.
            sb.append(pbv.getValueFormat().ordinal());

        }
        return sb.toString();
    }

    @Override
    public void setConfigString(final String configString) {
        // split the string by * if used
        String[] values = configString.split("\\*", -1);
        // values[0] is the base configuration. Pre-increment makes the first read use index 1. The
        // -1 split limit keeps trailing empty fields, so indices stay aligned.
        int idx = 0;

        // read the profile number
        setProfileNr(Integer.parseInt(values[++idx]));

        // read the number of values
        int countValues = Integer.parseInt(values[++idx]);

        String valueName;
        ProfiBusValueFormat valueFormat;
        List<ProfiBusValue> valueList = new ArrayList<ProfiBusValue>();
        for (int i = 0; i < countValues; i++) {
            valueName = fromBase64(values[++idx]);
            // An ordinal outside the enum range throws ArrayIndexOutOfBoundsException.
            valueFormat = ProfiBusValueFormat.values()[Integer.parseInt(values[++idx])];
            valueList.add(new ProfiBusValue(valueName, valueFormat));
        }
        setValueList(valueList);

        // set base config string (first part of configuration string)
        setBaseWidgetConfiguration(values[0]);
        // update language for the PartName
        updateLanguage();
    }

    /**
     * @return table model for this part
     */
    public abstract AbstractProfiBusValuesTableModel get_ValueTableModel();

    /**
     * encode the string to be useable for the config string
     *
     * @param str string to encode
     * @return string encoded to base64
     */
    protected String toBase64(final String str) {
        // Line breaks are turned into spaces to keep the encoding on one line; fromBase64 reverses
        // this. getBytes and new String both use the platform default charset, so both ends must
        // share it.
        return Base64.encodeBytes(str.getBytes()).replace("\n", " ");
    }

    /**
     * decode a base 64 string to a string
     *
     * @param data base 64 string
     * @return decoded string
     */
    protected String fromBase64(final String data) {
        byte[] bytes = Base64.decode(data.replace(" ", "\n"));
        return new String(bytes);
    }

    /**
     * @return the profileNr
     */
    public int getProfileNr() {
        return m_ProfileNr;
    }

    /**
     * @param profileNr the profileNr to set
     */
    public void setProfileNr(final int profileNr) {
        this.m_ProfileNr = profileNr;
    }

    /**
     * @return the ErrorOutPin
     */
    public Pin getErrorOutPin() {
        return m_ErrorOutPin;
    }

}

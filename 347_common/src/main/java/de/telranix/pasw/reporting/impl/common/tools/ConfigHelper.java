/*
 * Gives typed, named access to report settings held in an IReportConfiguration, so callers do not
 * handle raw keys. Each getter reads one key, mostly obtained from KeyFactory, and its matching
 * setter writes the same key, so a set/get pair round-trips through the configuration object. The
 * configuration object holds all state; the helper keeps none. Flags are stored as integers: most
 * flag setters write 1 or 0, and getters treat 1 as true, with the default for a missing entry
 * depending on the method. One flag is stored as a string and parsed instead.
 */
package de.telranix.pasw.reporting.impl.common.tools;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

/**
 * Holds only static methods that take the configuration as their first argument; nothing is
 * cached, so every call reads or writes the configuration's current contents.
 */
public class ConfigHelper {

    /**
     * Goes through convertInt2Boolean, so a missing entry or any stored value other than 1 gives
     * false; every boolean getter here built on that call shares this rule, e.g. a stored 0 or 2
     * both read as false.
     */
    public static boolean isIEEE519(IReportConfiguration cfg) {
        Integer iee519 = cfg.getInt(KeyFactory.getIEEE519());
        return ConversionTools.convertInt2Boolean(iee519);
    }

    public static boolean isIEEE519_600_95(IReportConfiguration cfg) {
        Integer ieee519_600_95 = cfg.getInt(KeyFactory.getIEEE519_600_95());
        return ConversionTools.convertInt2Boolean(ieee519_600_95);
    }

    public static boolean isIEEE519_600_99(IReportConfiguration cfg) {
        Integer ieee519_600_99 = cfg.getInt(KeyFactory.getIEEE519_600_99());
        return ConversionTools.convertInt2Boolean(ieee519_600_99);
    }

    public static boolean isIEEE519_3_99(IReportConfiguration cfg) {
        Integer ieee519_3_99 = cfg.getInt(KeyFactory.getIEEE519_3_99());
        return ConversionTools.convertInt2Boolean(ieee519_3_99);
    }

    public static boolean isIEEE1453(IReportConfiguration cfg) {
        Integer ieee1453 = cfg.getInt(KeyFactory.getIEEE1453());
        return ConversionTools.convertInt2Boolean(ieee1453);
    }

    public static boolean isEN50160(IReportConfiguration cfg) {
        Integer en50160 = cfg.getInt(KeyFactory.getEN50160());
        return ConversionTools.convertInt2Boolean(en50160);
    }

    /**
     * Reads the IEEE519 current key rather than a general one, and pairs with isVoltage, which
     * reads the IEEE519 voltage key; both read false when unset.
     */
    public static boolean isCurrent(IReportConfiguration cfg) {
        Integer current = cfg.getInt(KeyFactory.getIEEE519_CURRENT());
        return ConversionTools.convertInt2Boolean(current);
    }

    public static boolean isVoltage(IReportConfiguration cfg) {
        Integer voltage = cfg.getInt(KeyFactory.getIEEE519_VOLTAGE());
        return ConversionTools.convertInt2Boolean(voltage);
    }

    /**
     * Writes any integer under a caller-supplied key without checking it, for keys that have no
     * dedicated setter in this class.
     */
    public static void putInt(IReportConfiguration cfg, String key, int value) {
        cfg.putInt(key, value);
    }

    public static boolean isTimeLine(IReportConfiguration cfg) {
        Integer timeline = cfg.getInt(KeyFactory.getTIMELINE());
        return ConversionTools.convertInt2Boolean(timeline);
    }

    public static boolean isHistogramm(IReportConfiguration cfg) {
        Integer histo = cfg.getInt(KeyFactory.getHISTOGRAM());
        return ConversionTools.convertInt2Boolean(histo);
    }

    /**
     * Declared as a boxed Boolean, but the value comes from convertInt2Boolean and so is never
     * null; setShowRecordingVacancy writes the same key as 1 or 0.
     */
    public static Boolean showRecordingVacancy(IReportConfiguration cfg) {
        Integer recVac = cfg.getInt(KeyFactory.getSHOW_RECORDING_VACANCY());
        return ConversionTools.convertInt2Boolean(recVac);
    }

    public static void setShowRecordingVacancy(IReportConfiguration cfg, boolean isSet) {
        cfg.putInt(KeyFactory.getSHOW_RECORDING_VACANCY(), ConversionTools.convertBoolean2Int(isSet));
    }

    /**
     * Uses a literal key instead of a KeyFactory lookup, as does getNominalVoltage; both return
     * the stored Float without applying any default.
     */
    public static Float getNominalFrequency(IReportConfiguration cfg) {
        return cfg.getFloat("Nominal.Frequency");
    }

    public static Float getNominalVoltage(IReportConfiguration cfg) {
        return cfg.getFloat("Nominal.Voltage");
    }

    /**
     * The matching setter takes a primitive float, so this helper can never store null under the
     * maximum demand load current key; the same holds for the short circuit current pair.
     */
    public static Float getMaximumDemandLoadCurrent(IReportConfiguration cfg) {
        return cfg.getFloat(KeyFactory.getMAXIMUMDEMANDLOADCURRENT());
    }

    public static void setMaximumDemandLoadCurrent(IReportConfiguration cfg, float f) {
        cfg.putFloat(KeyFactory.getMAXIMUMDEMANDLOADCURRENT(), f);
    }

    public static Float getShortCircuitCurrent(IReportConfiguration cfg) {
        return cfg.getFloat(KeyFactory.getSHORTCIRCUITCURRENT());
    }

    public static void setShortCircuitCurrent(IReportConfiguration cfg, float f) {
        cfg.putFloat(KeyFactory.getSHORTCIRCUITCURRENT(), f);
    }

    /**
     * Returns the stored Integer without a default, so a caller that unboxes it to int must check
     * for null first or get a NullPointerException.
     */
    public static Integer getRatioLevel(IReportConfiguration cfg) {
        return cfg.getInt(KeyFactory.getRATIOLEVEL());
    }

    public static void setRatioLevel(IReportConfiguration cfg, int i) {
        cfg.putInt(KeyFactory.getRATIOLEVEL(), i);
    }

    public static Integer getOption(IReportConfiguration cfg) {
        return cfg.getInt(KeyFactory.getOPTION());
    }

    public static void setOption(IReportConfiguration cfg, int i) {
        cfg.putInt(KeyFactory.getOPTION(), i);
    }

    public static Integer getSelectedYear(IReportConfiguration cfg) {
        return cfg.getInt(KeyFactory.getSELECTED_YEAR());
    }

    public static void setSelectedYear(IReportConfiguration cfg, int i) {
        cfg.putInt(KeyFactory.getSELECTED_YEAR(), i);
    }

    /**
     * For example, setShowCosts(cfg, true) stores 1, after which showCosts returns true; storing
     * false writes 0 and reads back false.
     */
    public static boolean showCosts(IReportConfiguration cfg) {
        Integer showCost = cfg.getInt(KeyFactory.getSHOW_COSTS());
        return ConversionTools.convertInt2Boolean(showCost);
    }

    public static void setShowCosts(IReportConfiguration cfg, boolean i) {
        cfg.putInt(KeyFactory.getSHOW_COSTS(), ConversionTools.convertBoolean2Int(i));
    }

    public static boolean showTitle(IReportConfiguration cfg) {
        Integer showTitle = cfg.getInt(KeyFactory.getSHOW_TITLE_PAGE());
        return ConversionTools.convertInt2Boolean(showTitle);
    }

    public static void setShowTitle(IReportConfiguration cfg, boolean i) {
        cfg.putInt(KeyFactory.getSHOW_TITLE_PAGE(), ConversionTools.convertBoolean2Int(i));
    }

    /**
     * Currency, customer and tester details are plain strings stored and returned unchanged, with
     * no trimming or default.
     */
    public static String getCurrency(IReportConfiguration cfg) {
        return cfg.getString(KeyFactory.getCURRENCY_KEY());
    }

    public static void setCurrency(IReportConfiguration cfg, String s) {
        cfg.putString(KeyFactory.getCURRENCY_KEY(), s);
    }

    public static String getCustomerName(IReportConfiguration cfg) {
        return cfg.getString(KeyFactory.getCUSTOMER_NAME());
    }

    public static void setCustomerName(IReportConfiguration cfg, String s) {
        cfg.putString(KeyFactory.getCUSTOMER_NAME(), s);
    }

    public static String getCustomerCompany(IReportConfiguration cfg) {
        return cfg.getString(KeyFactory.getCUSTOMER_COMPANY());
    }

    public static void setCustomerCompany(IReportConfiguration cfg, String s) {
        cfg.putString(KeyFactory.getCUSTOMER_COMPANY(), s);
    }

    public static String getCustomerLocation(IReportConfiguration cfg) {
        return cfg.getString(KeyFactory.getCUSTOMER_LOCATION());
    }

    public static void setCustomerLocation(IReportConfiguration cfg, String s) {
        cfg.putString(KeyFactory.getCUSTOMER_LOCATION(), s);
    }

    public static String getTesterName(IReportConfiguration cfg) {
        return cfg.getString(KeyFactory.getTESTER_NAME());
    }

    public static void setTesterName(IReportConfiguration cfg, String s) {
        cfg.putString(KeyFactory.getTESTER_NAME(), s);

    }

    public static void setTesterCompany(IReportConfiguration cfg, String s) {
        cfg.putString(KeyFactory.getTESTER_COMPANY(), s);
    }

    public static String getTesterCompany(IReportConfiguration cfg) {
        return cfg.getString(KeyFactory.getTESTER_COMPANY());
    }

    public static String getTimeFrame(IReportConfiguration cfg) {
        return cfg.getString(KeyFactory.getTIMEFRAME());
    }

    public static void setTimeFrame(IReportConfiguration cfg, String s) {
        cfg.putString(KeyFactory.getTIMEFRAME(), s);
    }

    /**
     * The earlier and later period labels are strings kept under their own keys, separate from the
     * Long start and end values below; changing one does not update the other.
     */
    public static String getEarlierPeriod(IReportConfiguration cfg) {
        return cfg.getString(KeyFactory.getEARLIERPERIOD());
    }

    public static void setEarlierPeriod(IReportConfiguration cfg, String s) {
        cfg.putString(KeyFactory.getEARLIERPERIOD(), s);
    }

    public static String getLaterPeriod(IReportConfiguration cfg) {
        return cfg.getString(KeyFactory.getLATERPERIOD());
    }

    public static void setLaterPeriod(IReportConfiguration cfg, String s) {
        cfg.putString(KeyFactory.getLATERPERIOD(), s);
    }

    /**
     * Start and end of the earlier and later periods are four independent Long keys; nothing here
     * checks that a start lies before its end.
     */
    public static Long getStartEarlierPeriod(IReportConfiguration cfg) {
        return cfg.getLong(KeyFactory.getSTARTEARLIERPERIOD());
    }

    public static void setStartEarlierPeriod(IReportConfiguration cfg, Long l) {
        cfg.putLong(KeyFactory.getSTARTEARLIERPERIOD(), l);
    }

    public static Long getEndEarlierPeriod(IReportConfiguration cfg) {
        return cfg.getLong(KeyFactory.getENDEARLIERPERIOD());
    }

    public static void setEndEarlierPeriod(IReportConfiguration cfg, Long l) {
        cfg.putLong(KeyFactory.getENDEARLIERPERIOD(), l);
    }

    public static Long getStartLaterPeriod(IReportConfiguration cfg) {
        return cfg.getLong(KeyFactory.getSTARTLATERPERIOD());
    }

    public static void setStartLaterPeriod(IReportConfiguration cfg, Long l) {
        cfg.putLong(KeyFactory.getSTARTLATERPERIOD(), l);
    }

    public static Long getEndLaterPeriod(IReportConfiguration cfg) {
        return cfg.getLong(KeyFactory.getENDLATERPERIOD());
    }

    public static void setEndLaterPeriod(IReportConfiguration cfg, Long l) {
        cfg.putLong(KeyFactory.getENDLATERPERIOD(), l);
    }

    /**
     * Parsed with Boolean.valueOf, so only the text "true" in any letter case gives true; a
     * missing entry (null), "1" or "yes" all give false.
     */
    public static boolean isPrelast(IReportConfiguration cfg) {
        String preLast = cfg.getString(KeyFactory.getPRELAST());
        return Boolean.valueOf(preLast);
    }

    /**
     * Stores the string exactly as given, so writing "1" here makes isPrelast return false;
     * callers must write "true" or "false".
     */
    public static void setPrelast(IReportConfiguration cfg, String b) {
        cfg.putString(KeyFactory.getPRELAST(), b);
    }

    public static Integer getHysteresis(IReportConfiguration cfg) {
        return cfg.getInt(KeyFactory.getHYSTERESIS());
    }

    public static void setHysteresis(IReportConfiguration cfg, int i) {
        cfg.putInt(KeyFactory.getHYSTERESIS(), i);
    }

    public static boolean isVoltageLN(IReportConfiguration cfg) {
        Integer voltLN = cfg.getInt(KeyFactory.getRELEVANT_VOLTAGE_LN());
        return ConversionTools.convertInt2Boolean(voltLN);
    }

    public static boolean isVoltageLL(IReportConfiguration cfg) {
        Integer voltLL = cfg.getInt(KeyFactory.getRELEVANT_VOLTAGE_LL());
        return ConversionTools.convertInt2Boolean(voltLL);
    }

    public static boolean isRemoteCustomer(IReportConfiguration cfg) {
        Integer remote = cfg.getInt(KeyFactory.getREMOTE_CUSTOMER());
        return ConversionTools.convertInt2Boolean(remote);
    }

    /**
     * Applies the same rule as convertInt2Boolean inline: only a stored 1 counts, and null gives
     * false.
     */
    public static boolean isOwnValues(IReportConfiguration cfg) {
        Integer own = cfg.getInt(KeyFactory.getOWN_VALUES());
        return own != null && own == 1;
    }

    /**
     * Writes the Integer unchanged rather than normalising it to 1 or 0, so for example storing 2
     * makes isOwnValues return false.
     */
    public static void setIsOwnValues(IReportConfiguration cfg, Integer value) {
        cfg.putInt(KeyFactory.getOWN_VALUES(), value);
    }

    /**
     * The voltage fluctuation setters take a boxed Float and pass it on unchanged, unlike the
     * current setters above, which take a primitive float.
     */
    public static void setNegativeVoltageFluctuation(IReportConfiguration cfg, Float value) {
        cfg.putFloat(KeyFactory.getNEG_VOLTAGE_FLUCTUATION(), value);
    }

    public static Float getNegativeVoltageFluctuation(IReportConfiguration cfg) {
        return cfg.getFloat(KeyFactory.getNEG_VOLTAGE_FLUCTUATION());
    }

    public static Float getPositiveVoltageFluctuation(IReportConfiguration cfg) {
        return cfg.getFloat(KeyFactory.getPOS_VOLTAGE_FLUCTUATION());
    }

    public static void setPositiveVoltageFluctuation(IReportConfiguration cfg, Float value) {
        cfg.putFloat(KeyFactory.getPOS_VOLTAGE_FLUCTUATION(), value);
    }

    public static boolean isDeviceOffIncluded(IReportConfiguration cfg) {
        Integer devOff = cfg.getInt(KeyFactory.getDEVICE_OFF());
        return ConversionTools.convertInt2Boolean(devOff);
    }

    /**
     * Read-only here: no setter for the limits class key exists in this class.
     */
    public static Integer getLimitClass(IReportConfiguration cfg) {
        return cfg.getInt(KeyFactory.getLIMITS_CLASS());
    }

    /**
     * Defaults to true: a missing entry or a stored 1 gives true, any other value such as 0 gives
     * false. The setter below writes 1 or 0 directly instead of calling ConversionTools.
     */
    public static boolean isCurrencyBehind(IReportConfiguration cfg) {
        Integer currBehind = cfg.getInt(KeyFactory.getCURRENCY_BEHIND());
        return currBehind == null || currBehind == 1;
    }

    public static void setCurrencyBehind(IReportConfiguration cfg, boolean isCurrBehind) {
        cfg.putInt(KeyFactory.getCURRENCY_BEHIND(), isCurrBehind ? 1 : 0);
    }

    /**
     * Inputs L1 to L3 default to true: null or 1 reads as true, so an input counts as selected
     * until a 0 is explicitly stored.
     */
    public static boolean isInputL1(IReportConfiguration cfg) {
        Integer input = cfg.getInt(KeyFactory.getINPUT_L1());
        return input == null || input == 1;
    }

    public static boolean isInputL2(IReportConfiguration cfg) {
        Integer input = cfg.getInt(KeyFactory.getINPUT_L2());
        return input == null || input == 1;
    }

    public static boolean isInputL3(IReportConfiguration cfg) {
        Integer input = cfg.getInt(KeyFactory.getINPUT_L3());
        return input == null || input == 1;
    }

    /**
     * Unlike L1 to L3, L4 goes through convertInt2Boolean, so a missing entry reads as false and
     * the fourth input counts as unselected by default.
     */
    public static boolean isInputL4(IReportConfiguration cfg) {
        Integer input = cfg.getInt(KeyFactory.getINPUT_L4());
        return ConversionTools.convertInt2Boolean(input);
    }

    /**
     * Each input setter writes 1 or 0, which makes the read back exact regardless of the differing
     * defaults for missing entries.
     */
    public static void setIsInputL1(IReportConfiguration config, boolean isSet) {
        config.putInt(KeyFactory.getINPUT_L1(), ConversionTools.convertBoolean2Int(isSet));
    }

    public static void setIsInputL2(IReportConfiguration config, boolean isSet) {
        config.putInt(KeyFactory.getINPUT_L2(), ConversionTools.convertBoolean2Int(isSet));

    }

    public static void setIsInputL3(IReportConfiguration config, boolean isSet) {
        config.putInt(KeyFactory.getINPUT_L3(), ConversionTools.convertBoolean2Int(isSet));
    }

    public static void setIsInputL4(IReportConfiguration config, boolean isSet) {
        config.putInt(KeyFactory.getINPUT_L4(), ConversionTools.convertBoolean2Int(isSet));
    }

    /**
     * Writes the free selection flag as 1 or 0; this class offers no getter for that key.
     */
    public static void setIsFreeSelection(IReportConfiguration cfg, boolean b) {
        cfg.putInt(KeyFactory.getFREESELECT(), ConversionTools.convertBoolean2Int(b));

    }

    /**
     * Compare mode reads false when unset; the Cmp date keys below hold the second date used
     * alongside the main year, day and month keys.
     */
    public static boolean isCompareMode(IReportConfiguration cfg) {
        Integer cmp = cfg.getInt(KeyFactory.getCOMPARE());
        return ConversionTools.convertInt2Boolean(cmp);
    }

    public static void setCompareMode(IReportConfiguration cfg, boolean b) {
        cfg.putInt(KeyFactory.getCOMPARE(), ConversionTools.convertBoolean2Int(b));
    }

    /**
     * Reads the YEAR key, which is distinct from the SELECTED_YEAR key used by getSelectedYear;
     * the two are stored and changed independently.
     */
    public static Integer getYear2(IReportConfiguration cfg) {
        return cfg.getInt(KeyFactory.getYEAR());
    }

    public static void setYear2(IReportConfiguration cfg, int i) {
        cfg.putInt(KeyFactory.getYEAR(), i);
    }

    public static Integer getYearCmp(IReportConfiguration cfg) {
        return cfg.getInt(KeyFactory.getYEARCMP());
    }

    /**
     * Spelled setYearComp, yet it writes the same YEARCMP key that getYearCmp reads.
     */
    public static void setYearComp(IReportConfiguration cfg, int i) {
        cfg.putInt(KeyFactory.getYEARCMP(), i);
    }

    /**
     * Day and month follow the same pattern as the year: a main key and a Cmp key, each with a
     * primitive int setter and an Integer getter that applies no default.
     */
    public static Integer getDay(IReportConfiguration cfg) {
        return cfg.getInt(KeyFactory.getDAY());
    }

    public static void setDay(IReportConfiguration cfg, int i) {
        cfg.putInt(KeyFactory.getDAY(), i);
    }

    public static Integer getDayCmp(IReportConfiguration cfg) {
        return cfg.getInt(KeyFactory.getDAYCMP());
    }

    public static void setDayCmp(IReportConfiguration cfg, int i) {
        cfg.putInt(KeyFactory.getDAYCMP(), i);
    }

    public static Integer getMonth(IReportConfiguration cfg) {
        return cfg.getInt(KeyFactory.getMONTH());
    }

    public static void setMonth(IReportConfiguration cfg, int i) {
        cfg.putInt(KeyFactory.getMONTH(), i);
    }

    public static Integer getMonthCmp(IReportConfiguration cfg) {
        return cfg.getInt(KeyFactory.getMONTHCMP());
    }

    public static void setMonthCmp(IReportConfiguration cfg, int i) {
        cfg.putInt(KeyFactory.getMONTHCMP(), i);
    }

}

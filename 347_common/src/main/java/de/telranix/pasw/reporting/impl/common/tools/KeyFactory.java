/*
 * Holds the fixed string keys the reporting code uses to look up settings and texts. Each key is a
 * private constant exposed by a static getter that returns it unchanged. The class cannot be
 * instantiated, so callers always go through the getters. TypeTools, for example, passes the
 * Input.L1 to Input.L4 keys to the report configuration and treats a stored 1 as an enabled input.
 * Keys that belong together share a dotted prefix such as TesterPage, MaximalCurrentPage,
 * TestSelection or NIP; the rest are bare words.
 */
package de.telranix.pasw.reporting.impl.common.tools;

/**
 * Every value here is a compile-time String constant, so changing one changes the key for every
 * caller at once, and lookups with the new string no longer match entries saved under the old one.
 */
public class KeyFactory {
    /**
     * Bare key without a group prefix, returned by getIVALUE.
     */
    private static final String IVALUE = "IValue";
    /**
     * TesterPage group: customer name, company and location plus tester name and company;
     * ShowCosts and ShowTitle further down use the same prefix.
     */
    private static final String CUSTOMER_NAME = "TesterPage.CName";
    private static final String CUSTOMER_COMPANY = "TesterPage.CCompany";
    private static final String CUSTOMER_LOCATION = "TesterPage.CLocation";
    private static final String TESTER_NAME = "TesterPage.TName";
    private static final String TESTER_COMPANY = "TesterPage.TCompany";
    /**
     * MaximalCurrentPage group; OPTION below also uses this prefix, so all four keys read from the
     * same page namespace.
     */
    private static final String MAXIMUMDEMANDLOADCURRENT = "MaximalCurrentPage.MaxLoadCurrent";
    private static final String RATIOLEVEL = "MaximalCurrentPage.Ratio";
    private static final String SHORTCIRCUITCURRENT = "MaximalCurrentPage.Isc";
    /**
     * Only key here with the Costs prefix; the separate bare COST and CURRENCY_BEHIND keys are not
     * part of that group.
     */
    private static final String CURRENCY_KEY = "Costs.Currency";
    /**
     * TypeTools reads these four with getInt and counts an input as active only when the stored
     * value equals 1, so any other number leaves that input and its phase types out of the report.
     */
    private static final String INPUT_L1 = "Input.L1";
    private static final String INPUT_L2 = "Input.L2";
    private static final String INPUT_L3 = "Input.L3";
    private static final String INPUT_L4 = "Input.L4";
    /**
     * Bare keys without a prefix; the matching getters return exactly these strings.
     */
    private static final String REMOTE_CUSTOMER = "RemoteCustomer";
    private static final String OWN_VALUES = "OwnValues";
    private static final String POS_VOLTAGE_FLUCTUATION = "PosVoltageFluctuation";
    private static final String NEG_VOLTAGE_FLUCTUATION = "NegVoltageFluctuation";
    private static final String DEVICE_OFF = "DeviceOff";
    /**
     * OverviewConfig and Limits are single-key groups; their getters are getSHOW_RECORDING_VACANCY
     * and getLIMITS_CLASS.
     */
    private static final String SHOW_RECORDING_VACANCY = "OverviewConfig.RecordingVacancy";
    private static final String LIMITS_CLASS = "Limits.Class61000_2_4";
    private static final String SHOW_COSTS = "TesterPage.ShowCosts";
    private static final String COST = "Cost";
    private static final String SHOW_TITLE_PAGE = "TesterPage.ShowTitle";
    /**
     * StartEndVisual key returned by getSELECTED_YEAR, unrelated to the bare YEAR key further
     * down.
     */
    private static final String SELECTED_YEAR = "StartEndVisual.spYear";
    /**
     * TestSelection group of keys with a chk prefix, covering the chart, standard and IEEE519
     * current, voltage and percentile selections.
     */
    private static final String TIMELINE = "TestSelection.chkChartTimeline";
    private static final String HISTOGRAM= "TestSelection.chkChartHistogram";
    private static final String IEEE519 = "TestSelection.chkIEEE519";
    private static final String IEEE519_CURRENT = "TestSelection.chkCurrent";
    /**
     * Unlike its partner IEEE519_CURRENT, this text key uses the IEEE519_2022_ prefix, so the two
     * keys of one pair live in different namespaces; the same holds for the voltage pair.
     */
    private static final String IEEE519_CURRENT_TEXT = "IEEE519_2022_TestSelection.chkCurrent.text";
    private static final String IEEE519_VOLTAGE = "TestSelection.chkVoltage";
    private static final String IEEE519_VOLTAGE_TEXT = "IEEE519_2022_TestSelection.chkVoltage.text";
    private static final String IEEE519_600_95 = "TestSelection.chk600s95pctl";
    private static final String IEEE519_600_99 = "TestSelection.chk600s99pctl";
    private static final String IEEE519_3_99 = "TestSelection.chk3s99pctl";
    /**
     * Time base and percentile keys without a dot; the getters for the first two are named
     * TIMEBASE3S and TIMEBASE600S rather than after these fields.
     */
    private static final String IEEE519_2022_3SEC = "IEEE519_2022_TIMEBASE_3SEC";
    private static final String IEEE519_2022_600SEC = "IEEE519_2022_TIMEBASE_600SEC";
    private static final String IEEE519_2022_95PERCENTILE = "IEEE519_2022_95_PERCENTILE";
    private static final String IEEE519_2022_99PERCENTILE = "IEEE519_2022_99_PERCENTILE";
    /**
     * Five ratio keys numbered 1 to 5, returned by getIEEE519_RATIO1_TEXT through
     * getIEEE519_RATIO5_TEXT.
     */
    private static final String IEE519_RATIO1 = "IEEE519_MCP_ratio1";
    private static final String IEE519_RATIO2 = "IEEE519_MCP_ratio2";
    private static final String IEE519_RATIO3 = "IEEE519_MCP_ratio3";
    private static final String IEE519_RATIO4 = "IEEE519_MCP_ratio4";
    private static final String IEE519_RATIO5 = "IEEE519_MCP_ratio5";
    private static final String IEEE1453 = "TestSelection.chkIEEE1453";
    private static final String EN50160 = "TestSelection.chkEN50160";
    private static final String OPTION = "MaximalCurrentPage.opt";
    private static final String HYSTERESIS = "Hysteresis";
    /**
     * Period selection keys: a later and an earlier period, each with its own start and end date
     * key.
     */
    private static final String TIMEFRAME = "TimeFrame";
    private static final String LATERPERIOD = "LaterPeriod";
    private static final String EARLIERPERIOD = "EarlierPeriod";
    private static final String PRELAST = "PreLast";
    private static final String STARTLATERPERIOD = "StartDateLater";
    private static final String STARTEARLIERPERIOD = "StartDateEarlier";
    private static final String ENDLATERPERIOD = "EndDateLater";
    private static final String ENDEARLIERPERIOD = "EndDateEarlier";
    /**
     * NIP group of seventeen keys, one per field, all sharing the NIP. prefix.
     */
    private static final String NEQUAL_WERKSIDENT = "NIP.WID";
    private static final String NEQUAL_WERKSBEZ = "NIP.WBEZ";
    private static final String NEQUAL_MESSORT = "NIP.MESSORT";
    private static final String NEQUAL_BEMERK = "NIP.BEM";
    private static final String NEQUAL_STRASSE = "NIP.STR";
    private static final String NEQUAL_HAUSNR = "NIP.HNR";
    private static final String NEQUAL_ORT = "NIP.ORT";
    private static final String NEQUAL_PLZ = "NIP.PLZ";
    private static final String NEQUAL_KOORDINATEN = "NIP.KOORD";
    private static final String NEQUAL_MESSGEBIET = "NIP.MG";
    private static final String NEQUAL_KUNDENSTRUKTUR = "NIP.KDSTR";
    private static final String NEQUAL_DEA = "NIP.DEA";
    private static final String NEQUAL_ANLASS = "NIP.ANLASS";
    private static final String NEQUAL_LAENGE = "NIP.LAENGE";
    private static final String NEQUAL_BREITE = "NIP.BREITE";
    private static final String NEQUAL_LAENGENGRAD = "NIP.LAENGENGRAD";
    private static final String NEQUAL_BREITENGRAD = "NIP.BREITENGRAD";
    /**
     * RelevantVoltage and Nominal groups: two relevant-voltage keys followed by four Nominal keys.
     */
    private static final String RELEVANT_VOLTAGE_LN = "RelevantVoltage.LN";
    private static final String RELEVANT_VOLTAGE_LL = "RelevantVoltage.LL";
    private static final String NOMINAL_FREQUENCY = "Nominal.Frequency";
    private static final String NOMINAL_VOLTAGE = "Nominal.Voltage";
    private static final String NOMINAL_SCPOWER = "Nominal.ShortCircuitPower";
    private static final String TRA_PEGEL = "Nominal.TRAPegel";
    /**
     * Date-part keys, with a Cmp variant of each so a compared period has its own year, month and
     * day settings.
     */
    private static final String YEAR = "Year";
    private static final String MONTH = "Month";
    private static final String DAY = "Day";
    private static final String YEARCMP = "YearCmp";
    private static final String MONTHCMP = "MonthCmp";
    private static final String DAYCMP = "DayCmp";
    /**
     * Bare mode and selection keys returned by the getters at the end of the class.
     */
    private static final String COMPARE = "CompareMode";
    private static final String FREESELECT = "FreeSelection";
    private static final String POWER = "Power";
    private static final String ENERGY = "Energy";
    private static final String CALCMODE = "CalcMode";
    private static final String CURRENCY_BEHIND = "CurrencyBehind";

    /**
     * Private so the holder is never instantiated; all access is static.
     */
    private KeyFactory() {

    }

    /**
     * Returns the interned literal, so every call yields the same String instance.
     */
    public static String getIVALUE() {
        return IVALUE;
    }

    /**
     * Placed out of field order; returns the key declared last among the fields.
     */
    public static String getCURRENCY_BEHIND() {
        return CURRENCY_BEHIND;
    }

    

    public static String getCUSTOMER_NAME() {
        return CUSTOMER_NAME;
    }

    public static String getCUSTOMER_COMPANY() {
        return CUSTOMER_COMPANY;
    }

    public static String getCUSTOMER_LOCATION() {
        return CUSTOMER_LOCATION;
    }

    public static String getTESTER_NAME() {
        return TESTER_NAME;
    }

    public static String getTESTER_COMPANY() {
        return TESTER_COMPANY;
    }
    
    
    public static String getMAXIMUMDEMANDLOADCURRENT() {
        return MAXIMUMDEMANDLOADCURRENT;
    }

    public static String getRATIOLEVEL() {
        return RATIOLEVEL;
    }

    public static String getSHORTCIRCUITCURRENT() {
        return SHORTCIRCUITCURRENT;
    }

    public static String getCURRENCY_KEY() {
        return CURRENCY_KEY;
    }

    public static String getINPUT_L1() {
        return INPUT_L1;
    }

    public static String getINPUT_L2() {
        return INPUT_L2;
    }

    public static String getINPUT_L3() {
        return INPUT_L3;
    }

    public static String getINPUT_L4() {
        return INPUT_L4;
    }

    public static String getREMOTE_CUSTOMER() {
        return REMOTE_CUSTOMER;
    }

    public static String getOWN_VALUES() {
        return OWN_VALUES;
    }

    public static String getPOS_VOLTAGE_FLUCTUATION() {
        return POS_VOLTAGE_FLUCTUATION;
    }

    public static String getNEG_VOLTAGE_FLUCTUATION() {
        return NEG_VOLTAGE_FLUCTUATION;
    }

    public static String getDEVICE_OFF() {
        return DEVICE_OFF;
    }

    public static String getSHOW_RECORDING_VACANCY() {
        return SHOW_RECORDING_VACANCY;
    }

    public static String getLIMITS_CLASS() {
        return LIMITS_CLASS;
    }

    public static String getSHOW_COSTS() {
        return SHOW_COSTS;
    }

    public static String getSHOW_TITLE_PAGE() {
        return SHOW_TITLE_PAGE;
    }

    public static String getSELECTED_YEAR() {
        return SELECTED_YEAR;
    }

    public static String getTIMELINE() {
        return TIMELINE;
    }

    public static String getHISTOGRAM() {
        return HISTOGRAM;
    }

    public static String getIEEE519() {
        return IEEE519;
    }

    public static String getIEEE519_CURRENT() {
        return IEEE519_CURRENT;
    }

    public static String getIEEE519_CURRENT_TEXT() {
        return IEEE519_CURRENT_TEXT;
    }

    public static String getIEEE519_VOLTAGE() {
        return IEEE519_VOLTAGE;
    }

    public static String getIEEE519_VOLTAGE_TEXT() {
        return IEEE519_VOLTAGE_TEXT;
    }

    public static String getIEEE519_600_95() {
        return IEEE519_600_95;
    }

    public static String getIEEE519_600_99() {
        return IEEE519_600_99;
    }

    public static String getIEEE519_3_99() {
        return IEEE519_3_99;
    }

    /**
     * Getter name and field name differ: this returns IEEE519_2022_3SEC.
     */
    public static String getIEEE519_2022_TIMEBASE3S() {
        return IEEE519_2022_3SEC;
    }

    /**
     * Returns IEEE519_2022_600SEC.
     */
    public static String getIEEE519_2022_TIMEBASE600S() {
        return IEEE519_2022_600SEC;
    }

    public static String getIEEE519_2022_95PERCENTILE() {
        return IEEE519_2022_95PERCENTILE;
    }

    public static String getIEEE519_2022_99PERCENTILE() {
        return IEEE519_2022_99PERCENTILE;
    }

    /**
     * Returns the IEE519_RATIO1 field, whose value is IEEE519_MCP_ratio1; the four getters that
     * follow follow the same pattern for 2 to 5.
     */
    public static String getIEEE519_RATIO1_TEXT() {
        return IEE519_RATIO1;
    }

    public static String getIEEE519_RATIO2_TEXT() {
        return IEE519_RATIO2;
    }

    public static String getIEEE519_RATIO3_TEXT() {
        return IEE519_RATIO3;
    }

    public static String getIEEE519_RATIO4_TEXT() {
        return IEE519_RATIO4;
    }

    public static String getIEEE519_RATIO5_TEXT() {
        return IEE519_RATIO5;
    }

    public static String getIEEE1453() {
        return IEEE1453;
    }

    public static String getEN50160() {
        return EN50160;
    }

    public static String getOPTION() {
        return OPTION;
    }

    public static String getHYSTERESIS() {
        return HYSTERESIS;
    }

    public static String getTIMEFRAME() {
        return TIMEFRAME;
    }

    public static String getLATERPERIOD() {
        return LATERPERIOD;
    }

    public static String getEARLIERPERIOD() {
        return EARLIERPERIOD;
    }

    public static String getPRELAST() {
        return PRELAST;
    }

    public static String getSTARTLATERPERIOD() {
        return STARTLATERPERIOD;
    }

    public static String getSTARTEARLIERPERIOD() {
        return STARTEARLIERPERIOD;
    }

    public static String getENDLATERPERIOD() {
        return ENDLATERPERIOD;
    }

    public static String getENDEARLIERPERIOD() {
        return ENDEARLIERPERIOD;
    }

    public static String getNEQUAL_WERKSIDENT() {
        return NEQUAL_WERKSIDENT;
    }

    public static String getNEQUAL_WERKSBEZ() {
        return NEQUAL_WERKSBEZ;
    }

    public static String getNEQUAL_MESSORT() {
        return NEQUAL_MESSORT;
    }

    public static String getNEQUAL_BEMERK() {
        return NEQUAL_BEMERK;
    }

    public static String getNEQUAL_STRASSE() {
        return NEQUAL_STRASSE;
    }

    public static String getNEQUAL_HAUSNR() {
        return NEQUAL_HAUSNR;
    }

    public static String getNEQUAL_ORT() {
        return NEQUAL_ORT;
    }

    public static String getNEQUAL_PLZ() {
        return NEQUAL_PLZ;
    }

    public static String getNEQUAL_KOORDINATEN() {
        return NEQUAL_KOORDINATEN;
    }

    public static String getNEQUAL_MESSGEBIET() {
        return NEQUAL_MESSGEBIET;
    }

    public static String getNEQUAL_KUNDENSTRUKTUR() {
        return NEQUAL_KUNDENSTRUKTUR;
    }

    public static String getNEQUAL_DEA() {
        return NEQUAL_DEA;
    }

    public static String getNEQUAL_ANLASS() {
        return NEQUAL_ANLASS;
    }

    public static String getNEQUAL_LAENGE() {
        return NEQUAL_LAENGE;
    }

    public static String getNEQUAL_BREITE() {
        return NEQUAL_BREITE;
    }

    public static String getNEQUAL_LAENGENGRAD() {
        return NEQUAL_LAENGENGRAD;
    }

    public static String getNEQUAL_BREITENGRAD() {
        return NEQUAL_BREITENGRAD;
    }

    public static String getRELEVANT_VOLTAGE_LN() {
        return RELEVANT_VOLTAGE_LN;
    }

    public static String getRELEVANT_VOLTAGE_LL() {
        return RELEVANT_VOLTAGE_LL;
    }

    public static String getNOMINAL_FREQUENCY() {
        return NOMINAL_FREQUENCY;
    }

    public static String getNOMINAL_VOLTAGE() {
        return NOMINAL_VOLTAGE;
    }

    public static String getNOMINAL_SCPOWER() {
        return NOMINAL_SCPOWER;
    }

    public static String getTRA_PEGEL() {
        return TRA_PEGEL;
    }

    public static String getYEAR() {
        return YEAR;
    }

    public static String getMONTH() {
        return MONTH;
    }

    public static String getDAY() {
        return DAY;
    }

    public static String getYEARCMP() {
        return YEARCMP;
    }

    public static String getMONTHCMP() {
        return MONTHCMP;
    }

    public static String getDAYCMP() {
        return DAYCMP;
    }

    public static String getCOMPARE() {
        return COMPARE;
    }

    public static String getFREESELECT() {
        return FREESELECT;
    }

    public static String getPOWER() {
        return POWER;
    }

    public static String getENERGY() {
        return ENERGY;
    }

    public static String getCALCMODE() {
        return CALCMODE;
    }

    /**
     * Returns the bare Cost key declared near the top, not the Costs.Currency key.
     */
    public static String getCOST() {
        return COST;
    }

}

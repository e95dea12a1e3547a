/*
 * Turns an OBIS code string into a ValueType plus a measure type, tariff, direction flag and value
 * number, and stores them with a device name. Both constructors call convertToValueType. It parses
 * the code and returns the ValueType, and along the way it assigns m_Measuretype, m_ValueNo,
 * m_Tarriff and, on some branches, m_Positive. The JSON constructor then overwrites direction,
 * tariff and value number with its own entries, while the measure type is always the parsed one.
 * The getters only read the stored fields; there are no setters.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons;

import de.telranix.pasw.extdevice.excelinputdevice.mscons.enums.MeasureType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.UnsupportedDataTypeException;
import javax.json.JsonObject;

public class MsconsValueInformation {

    private String m_DeviceName;

    /**
     * Parsed result of the code: a Values member combined with a Types grouping. getValueType
     * returns it.
     */
    private ValueType m_Obis;

    private String m_ObisType;

    /**
     * Raw code text. The three-argument constructor stores the parsed string here, but the JSON
     * constructor stores the separate "obisstring" entry, so it can differ from the code that
     * produced m_Obis.
     */
    private String m_ObisString;

    /**
     * Parsing sets this only for maximum-demand electricity codes and for medium 7. Other
     * electricity codes leave it at false unless the JSON constructor supplies a value.
     */
    private boolean m_Positive;
    private int m_Tarriff;
    /**
     * Number between the colon and the first dot of the code, e.g. 1 for "1-1:1.8.0*255".
     */
    private int m_ValueNo;

    /**
     * Assigned only inside convertToValueType; neither constructor reads it from its input.
     */
    private MeasureType m_Measuretype;

    public int getValueNo() {
        return m_ValueNo;
    }

    /**
     * The "obis" entry is parsed first, so the later "positive", "tarriff" and "valueno" entries
     * replace what parsing derived. A missing key or an unparseable code raises an exception and
     * no object is built.
     */
    public MsconsValueInformation(JsonObject json) throws Exception {
        m_DeviceName = json.getString("devname");
        m_Obis = this.convertToValueType(json.getString("obis"));
        m_ObisType = json.getString("obistype");
        m_ObisString = json.getString("obisstring");
        m_Positive = json.getBoolean("positive");
        m_Tarriff = json.getInt("tarriff");
        m_ValueNo = json.getInt("valueno");
    }

    public MeasureType getMeasuretype() {
        return m_Measuretype;
    }

    public boolean isPositive() {
        return m_Positive;
    }

    public int getTarriff() {
        return m_Tarriff;
    }

    /**
     * Keeps every parsed value, so tariff, value number and direction come only from the code
     * text; obistype is stored as given.
     */
    public MsconsValueInformation(String deviceName, String obis, String obistype) throws Exception {
        this.m_DeviceName = deviceName;
        m_ObisString = obis;
        this.m_Obis = this.convertToValueType(obis);
        this.m_ObisType = obistype;
    }

    public String getDeviceName() {
        return m_DeviceName;
    }

    public ValueType getValueType() {
        return m_Obis;
    }

    public String getOBIS() {
        return m_ObisString;
    }

    /**
     * Splits the code by position. The first character is the medium, the text from index 2 up to
     * ':' is the channel, then comes the value group up to the first '.', and then the
     * time-integral number up to the second '.'. When a '*' is present, the tariff is the text
     * between the second '.' and the '*'. Worked example "1-1:1.8.0*255": medium "1", channel "1",
     * valuetype "1", timeintegral 8 gives COUNTERVALUE_ZI1, tariff 0, and the result is
     * ActiveEnergyConsumed on SUM13. Combinations not listed throw UnsupportedDataTypeException.
     */
    private ValueType convertToValueType(String obis) throws Exception {
        Logger.getLogger(MsconsValueInformation.class.getName()).log(Level.INFO, "OBIS: {0}", obis);

        // Only one character is taken as the medium and index 1 is skipped as a separator, so the
        // channel must start at index 2.
        String medium = obis.substring(0, 1);
        String channel = obis.substring(2, obis.indexOf(":"));
        String valuetype = obis.substring(obis.indexOf(":") + 1, obis.indexOf("."));
        // The code needs two dots after the colon. With only one, the inner indexOf returns -1 and
        // substring throws; parseInt throws on non-digits.
        int timeintegral = Integer.parseInt(obis.substring(obis.indexOf(".") + 1, obis.indexOf(".", obis.indexOf(".") + 1)));

        // Initial measure type, taken from the time-integral part. Medium 7 codes replace it
        // below, so this choice stands only for electricity codes.
        switch (timeintegral) {
            case 1:
            case 8:
                m_Measuretype = MeasureType.COUNTERVALUE_ZI1;
                break;
            case 9:
                m_Measuretype = MeasureType.FEED_ZI2;
                break;
            case 2:
            case 5:
            case 29:
                m_Measuretype = MeasureType.LOADPROFILE_ZI5;
                break;
            case 6:
                m_Measuretype = MeasureType.MAXIMUM;
                break;
            default:
                m_Measuretype = MeasureType.UNKNOWN;
        }

        // Without a '*' the tariff stays "0" even if digits follow the second dot, e.g.
        // "1-1:1.8.1" yields tariff 0.
        String tariff = "0";
        // Throws NumberFormatException when the value group is not a plain integer, before any
        // quantity is chosen.
        m_ValueNo = Integer.parseInt(valuetype);

        if (obis.indexOf("*") >= 0) {
            tariff = obis.substring(obis.indexOf(".", obis.indexOf(".") + 1) + 1, obis.indexOf("*"));
        }

        // The channel selects the Types grouping. Any channel not listed, including the "10" and
        // "20" named under medium 7, falls back to SUM13.
        Types type;
        switch (channel) {
            case "1":
                type = Types.SUM13;
                break;
            case "2":
                type = Types.SUM14;
                break;
            case "11":
                type = Types.L1;
                break;
            case "12":
                type = Types.L2;
                break;
            case "13":
                type = Types.L3;
                break;
            case "14":
                type = Types.L4;
                break;
            default:
                type = Types.SUM13;
        }

        // The field keeps the numeric tariff, but the medium 7 branch below compares the tariff
        // text. A tariff written as "02" therefore gives 2 here but matches no string case there.
        m_Tarriff = Integer.parseInt(tariff);

        Values val = null;

        // Only media "1" and "7" are handled; any other first character ends in
        // UnsupportedDataTypeException.
        switch (medium) {
            case "1":
                // Maximum codes map value groups 1 to 4 to active or reactive power with a
                // direction. The tariff is ignored, so no _Tarrif variant is looked up for them.
                switch (m_Measuretype) {
                    case MAXIMUM:
                        switch (valuetype) {
                            case "1":
                                val = Values.PowerActive;
                                m_Positive = true;
                                break;
                            case "2":
                                val = Values.PowerActive;
                                m_Positive = false;
                                break;
                            case "3":
                                val = Values.PowerReactive;
                                m_Positive = true;
                                break;
                            case "4":
                                val = Values.PowerReactive;
                                m_Positive = false;
                                break;
                            default:
                                throw new UnsupportedDataTypeException("cannot handle OBIS valuetype: " + valuetype + " in measure type " + m_Measuretype.name());
                        }
                        break;
                    default:

                        // For counter, load-profile and unknown time integrals, value groups 1 to
                        // 8 pick an energy quantity; m_Positive is not touched on this path.
                        switch (valuetype) {
                            case "1":
                                val = Values.ActiveEnergyConsumed;
                                break;
                            case "2":
                                val = Values.ActiveEnergySupplied;
                                break;
                            case "3":
                                val = Values.ReactiveEnergyInd;
                                break;
                            case "4":
                                val = Values.ReactiveEnergyCap;
                                break;
                            case "5":
                                val = Values.ReactiveEnergyIndConsumed;
                                break;
                            case "6":
                                val = Values.ReactiveEnergyCapConsumed;
                                break;
                            case "7":
                                val = Values.ReactiveEnergyIndSupplied;
                                break;
                            case "8":
                                val = Values.ReactiveEnergyCapSupplied;
                                break;
                            default:
                                throw new UnsupportedDataTypeException("cannot handle OBIS valuetype: " + valuetype + " in measure type " + m_Measuretype.name());
                        }

                        // Tariff 0 keeps the summed quantity. Any other tariff looks up the member
                        // whose name has "_Tarrif" and the number appended, e.g.
                        // ActiveEnergySupplied with tariff 1 becomes ActiveEnergySupplied_Tarrif1.
                        switch (m_Tarriff) {
                            case 0:
                                //kein Tarrif => Summenwert
                                break;
                            default:
                                // If no such member exists, valueOf throws
                                // IllegalArgumentException. It is logged and the untariffed
                                // quantity is kept instead of failing.
                                try {
                                    Values v = Values.valueOf(val.name() + "_Tarrif" + m_Tarriff);
                                    val = v;
                                } catch (IllegalArgumentException e) {
                                    Logger.getLogger(MsconsValueInformation.class.getName()).log(Level.SEVERE, "obis conversion failed: ", e);
                                }

                        }
                        break;
                }
                break;
            case "7":
                // Every channel gets the same handling, since the listed cases fall through to
                // default.
                switch (channel) {
                    case "10":
                    case "20":
                    default:
                        // Groups 1–3, 11–13, 31–33 and 61–63 set the positive direction, and 4–6,
                        // 14–16, 34–36 and 64–66 set the negative one. Groups 1–6 and 11–16 give
                        // gas volume, 31–36 heat quantity and 61–66 CO2. Each of these forces
                        // COUNTERVALUE_ZI1 whatever the time integral was.
                        switch (valuetype) {
                            case "1":
                            case "2":
                            case "3":
                                m_Positive = true;
                                m_Measuretype = MeasureType.COUNTERVALUE_ZI1;
                                val = Values.GasConsumption_m3;
                                break;
                            case "31":
                            case "32":
                            case "33":
                                m_Positive = true;
                                m_Measuretype = MeasureType.COUNTERVALUE_ZI1;
                                val = Values.HeatQuantity_Wh;
                                break;
                            case "4":
                            case "5":
                            case "6":
                                m_Positive = false;
                                m_Measuretype = MeasureType.COUNTERVALUE_ZI1;
                                val = Values.GasConsumption_m3;
                                break;
                            case "34":
                            case "35":
                            case "36":
                                m_Positive = false;
                                m_Measuretype = MeasureType.COUNTERVALUE_ZI1;
                                val = Values.HeatQuantity_Wh;
                                break;
                            case "61":
                            case "62":
                            case "63":
                                m_Positive = true;
                                m_Measuretype = MeasureType.COUNTERVALUE_ZI1;
                                val = Values.CO2_g;
                                break;
                            case "64":
                            case "65":
                            case "66":
                                m_Positive = false;
                                m_Measuretype = MeasureType.COUNTERVALUE_ZI1;
                                val = Values.CO2_g;
                                break;
                            case "11":
                            case "12":
                            case "13":
                                m_Positive = true;
                                m_Measuretype = MeasureType.COUNTERVALUE_ZI1;
                                val = Values.GasConsumption_m3;
                                break;
                            case "14":
                            case "15":
                            case "16":
                                m_Positive = false;
                                m_Measuretype = MeasureType.COUNTERVALUE_ZI1;
                                val = Values.GasConsumption_m3;
                                break;
                            // Group 99 is a load profile. Its time-integral part carries quantity
                            // and direction in triples: 21–23 and 24–26 gas, 31–33 and 34–36 heat,
                            // 61–63 and 64–66 CO2, positive first. Any other time integral throws.
                            case"99":
                                m_Measuretype = MeasureType.LOADPROFILE_ZI5;
                                switch (timeintegral) {
                                    case 21:
                                    case 22:
                                    case 23:
                                        m_Positive = true;
                                        // Here the tariff text chooses total versus rate: "0" or
                                        // "2" gives the quantity and "15" or "17" the rate. Trace
                                        // "7-20:99.33.17*255": timeintegral 33 and tariff "17"
                                        // give positive true and HeatFlowrate_W on SUM13.
                                        switch (tariff) {
                                            case "0":
                                            case "2":
                                                val = Values.GasConsumption_m3;
                                                break;
                                            case "15":
                                            case "17":
                                                val = Values.GasFlowrate_m3_h;
                                                break;
                                            default:
                                                throw new UnsupportedDataTypeException("cannot handle OBIS valuetype: " + valuetype + " in measure type " + m_Measuretype.name());
                                        }
                                        break;
                                    case 24:
                                    case 25:
                                    case 26:
                                        m_Positive = false;
                                        switch (tariff) {
                                            case "0":
                                            case "2":
                                                val = Values.GasConsumption_m3;
                                                break;
                                            case "15":
                                            case "17":
                                                val = Values.GasFlowrate_m3_h;
                                                break;
                                            default:
                                                throw new UnsupportedDataTypeException("cannot handle OBIS valuetype: " + valuetype + " in measure type " + m_Measuretype.name());
                                        }
                                        break;
                                    case 31:
                                    case 32:
                                    case 33:
                                        m_Positive = true;
                                        switch (tariff) {
                                            case "0":
                                            case "2":
                                                val = Values.HeatQuantity_Wh;
                                                break;
                                            case "15":
                                            case "17":
                                                val = Values.HeatFlowrate_W;
                                                break;
                                            default:
                                                throw new UnsupportedDataTypeException("cannot handle OBIS valuetype: " + valuetype + " in measure type " + m_Measuretype.name());
                                        }
                                        break;
                                    case 34:
                                    case 35:
                                    case 36:
                                        m_Positive = false;
                                        switch (tariff) {
                                            case "0":
                                            case "2":
                                                val = Values.HeatQuantity_Wh;
                                                break;
                                            case "15":
                                            case "17":
                                                val = Values.HeatFlowrate_W;
                                                break;
                                            default:
                                                throw new UnsupportedDataTypeException("cannot handle OBIS valuetype: " + valuetype + " in measure type " + m_Measuretype.name());
                                        }
                                        break;
                                    case 61:
                                    case 62:
                                    case 63:
                                        m_Positive = true;
                                        switch (tariff) {
                                            case "0":
                                            case "2":
                                                val = Values.CO2_g;
                                                break;
                                            case "15":
                                            case "17":
                                                val = Values.CO2ProductionRate_g_h;
                                                break;
                                            default:
                                                throw new UnsupportedDataTypeException("cannot handle OBIS valuetype: " + valuetype + " in measure type " + m_Measuretype.name());
                                        }
                                        break;
                                    case 64:
                                    case 65:
                                    case 66:
                                        m_Positive = false;
                                        switch (tariff) {
                                            case "0":
                                            case "2":
                                                val = Values.CO2_g;
                                                break;
                                            case "15":
                                            case "17":
                                                val = Values.CO2ProductionRate_g_h;
                                                break;
                                            default:
                                                throw new UnsupportedDataTypeException("cannot handle OBIS valuetype: " + valuetype + " in measure type " + m_Measuretype.name());
                                        }
                                        break;
                                    default:
                                        throw new UnsupportedDataTypeException("cannot handle OBIS valuetype: " + valuetype + " in measure type " + m_Measuretype.name());

                                }
                                break;
                            default:
                                throw new UnsupportedDataTypeException("cannot handle OBIS valuetype: " + valuetype + " in measure type " + m_Measuretype.name());
                        }

                        break;
                }

                break;
            default:
                throw new UnsupportedDataTypeException("cannot handle OBIS valuetype: " + valuetype + " in measure type " + m_Measuretype.name());

        }
        // Every branch that reaches this line has assigned val, because each unmatched case
        // throws.
        return ValueType.valueOf(val, type);
    }

}

/*
 * Holds one MSCONS info block: its document type and a map from each series description to that
 * series' values. The JSON constructor reads DocType, then for each Values entry builds the
 * description from "key" and the values from "value", each value carrying avg, min, max, start and
 * stop. MsconsImport reads the map through getValues.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons;

import de.telranix.pasw.extdevice.excelinputdevice.mscons.enums.DocType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonValue;

import org.openide.util.Exceptions;

public class MsconsInfo {

    private DocType m_DocType;

    private JanDateTime m_Start;

    //maps the value informations to the values
    private Map<MsconsValueInformation, List<MsconsValueDoubleReal>> m_Values = new HashMap<>();

    /**
     * Replaces any list already stored under an equal key.
     */
    public void addValues(MsconsValueInformation info, List<MsconsValueDoubleReal> values) {
        m_Values.put(info, values);
    }

    public MsconsInfo() {
    }

    /**
     * A missing or unknown DocType throws out of the constructor, while a failure inside one
     * Values entry is caught for that entry alone.
     */
    public MsconsInfo(JsonObject json) {

        //Import the docType
        m_DocType = DocType.valueOf(json.getString("DocType"));

        //create MsconsValues-Objects
        JsonArray valAr = json.getJsonArray("Values");

        for (int i = 0; i < valAr.size(); i++) {
            JsonObject map = valAr.getJsonObject(i);

            //import the information for each value
            JsonObject msconsvalueinformation = map.getJsonObject("key");
            // A failing entry is printed and skipped, so the entries read before and after it are
            // kept.
            try {
                MsconsValueInformation mvinfo = new MsconsValueInformation(msconsvalueinformation);

                //import and save the values
                JsonArray val_tmp = map.getJsonArray("value");
                List<MsconsValueDoubleReal> values = new ArrayList<>();

                for (int v = 0; v < val_tmp.size(); v++) {
                    JsonObject valObject = val_tmp.getJsonObject(v);

                    MsconsValueDoubleReal val = new MsconsValueDoubleReal();
                    val.setAverage(valObject.getJsonNumber("avg").doubleValue());
                    if (val.getAverage() != 0) {
                        Logger.getLogger(MsconsInfo.class.getName()).log(Level.INFO, "read \"{0}\" from json and interpreted as {1}", new Object[]{valObject.get("avg").toString(), String.valueOf(valObject.getJsonNumber("avg").doubleValue())});
                    }
                    val.setMinimum(valObject.getJsonNumber("min").doubleValue());
                    val.setMaximum(valObject.getJsonNumber("max").doubleValue());

                    // longValue drops any fraction, and the dates are kept unscaled until storage.
                    val.setStartDate(valObject.getJsonNumber("start").longValue());
                    val.setEndDate(valObject.getJsonNumber("stop").longValue());

                    values.add(val);
                }
                // HashMap does not keep insertion order, so syncMe sees the series in no fixed
                // order.
                m_Values.put(mvinfo, values);
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    public DocType getDocType() {
        return m_DocType;
    }

    public void setDocType(DocType m_DocType) {
        this.m_DocType = m_DocType;
    }

    public JanDateTime getStart() {
        return m_Start;
    }

    public void setStart(JanDateTime m_Start) {
        this.m_Start = m_Start;
    }

    /**
     * Returns the live map, so changes made by callers show up here.
     */
    public Map<MsconsValueInformation, List<MsconsValueDoubleReal>> getValues() {
        return m_Values;
    }
}

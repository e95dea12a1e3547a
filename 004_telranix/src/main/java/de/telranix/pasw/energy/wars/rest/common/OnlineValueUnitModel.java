package de.telranix.pasw.energy.wars.rest.common;

/**
 * A value scaled to an order of magnitude together with the unit prefix of that magnitude, e.g.
 * 2.5 with "k" for 2500. Made by FormatHelper.formatUnit and autoformatUnit.
 */
public class OnlineValueUnitModel {

    private String m_Prefix;
    private Float m_Value;

    public OnlineValueUnitModel() {
    }

    public OnlineValueUnitModel(String prefix, Float value) {
        m_Prefix = prefix;
        m_Value = value;
    }

    public String getPrefix() {
        return m_Prefix;
    }

    public void setPrefix(String prefix) {
        m_Prefix = prefix;
    }

    public Float getValue() {
        return m_Value;
    }

    public void setValue(Float value) {
        m_Value = value;
    }

    @Override
    public String toString() {
        return "OnlineValueUnitModel{" + "prefix=" + m_Prefix + ", value=" + m_Value + '}';
    }
}

/*
 * Carries one link for the frontend: a name, localized names keyed by Locale, a target and a URL.
 * Because the access type is PROPERTY, JAXB reads and writes the getter/setter pairs, not the
 * fields, so the XML names follow the accessor names.
 */
package de.telranix.pasw.energy.wars.rest.security.jaxb;

import java.util.Locale;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Security Jaxb Wrappers
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class LinkProviderJaxb {

    /**
     * Name of the link.
     */
    private String m_Name;

    /**
     * Localized names of the link.
     */
    private Map<Locale, String> m_I18nName;

    /**
     * Target of the link.
     */
    private String m_Target;

    /**
     * URL of the link.
     */
    private String m_URL;

    public String getName() {
        return m_Name;
    }

    public void setName(String name) {
        this.m_Name = name;
    }

    public Map<Locale, String> getI18nName() {
        return m_I18nName;
    }

    public void setI18nName(Map<Locale, String> i18nName) {
        this.m_I18nName = i18nName;
    }

    public String getTarget() {
        return m_Target;
    }

    public void setTarget(String target) {
        this.m_Target = target;
    }

    public String getURL() {
        return m_URL;
    }

    public void setURL(String url) {
        this.m_URL = url;
    }

    @Override
    public String toString() {
        // Leaves out the localized name map, so log output shows only the name, target and URL.
        return "LinkProviderJaxb{" + "m_Name=" + m_Name + ", m_Target=" + m_Target + ", m_URL=" + m_URL + '}';
    }

}

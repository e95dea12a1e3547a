package de.telranix.pasw.device.umg801.services.upgrade.descriptionfile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This type represents the complete upgrade.xml with the content.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "upgradeMetaDataType", propOrder = {

})
@XmlRootElement(name = "upgradeMetaData")
public class UpgradeMetaDataType {

    // The empty propOrder leaves child order free. Required fields must be present in a valid
    // document, but JAXB itself does not enforce this when unmarshalling; the schema validation in
    // LoaderForUpgradeXml does.
    @XmlElement(required = true)
    protected String deviceType;
    @XmlElement(required = true)
    protected String firmwareVersion;
    // This is optional, so it is null when the document has no firmwareMinimalVersion element.
    protected String firmwareMinimalVersion;
    @XmlElement(required = true)
    protected String firmwareFileName;
    // This is null, not an empty list, when the element is absent, so callers must check it before
    // calling getEntry.
    protected LocalizedListType changelogFileNames;
    // The same rule applies here: it is null when the element is missing.
    protected LocalizedListType generalTermsFileNames;

    /**
     * Gets the value of the deviceType property.
     *
     * @return
     *     possible object is
     *     String
     *
     */
    public String getDeviceType() {
        // For a validated document this is non-null. For an object built with the ObjectFactory it
        // stays null until set.
        return deviceType;
    }

    /**
     * Sets the value of the deviceType property.
     *
     * @param value
     *     allowed object is
     *     String
     */
    public void setDeviceType(String value) {
        this.deviceType = value;
    }

    /**
     * Gets the value of the firmwareVersion property.
     *
     * @return
     *     possible object is
     *     String
     *
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Sets the value of the firmwareVersion property.
     *
     * @param value
     *     allowed object is
     *     String
     */
    public void setFirmwareVersion(String value) {
        this.firmwareVersion = value;
    }

    /**
     * Gets the value of the firmwareMinimalVersion property.
     *
     * @return
     *     possible object is
     *     String
     *
     */
    public String getFirmwareMinimalVersion() {
        return firmwareMinimalVersion;
    }

    /**
     * Sets the value of the firmwareMinimalVersion property.
     *
     * @param value
     *     allowed object is
     *     String
     */
    public void setFirmwareMinimalVersion(String value) {
        this.firmwareMinimalVersion = value;
    }

    /**
     * Gets the value of the firmwareFileName property.
     *
     * @return
     *     possible object is
     *     String
     *
     */
    public String getFirmwareFileName() {
        return firmwareFileName;
    }

    /**
     * Sets the value of the firmwareFileName property.
     *
     * @param value
     *     allowed object is
     *     String
     */
    public void setFirmwareFileName(String value) {
        this.firmwareFileName = value;
    }

    /**
     * Gets the value of the changelogFileNames property.
     *
     * @return
     *     possible object is
     *     LocalizedListType
     *
     */
    public LocalizedListType getChangelogFileNames() {
        return changelogFileNames;
    }

    /**
     * Sets the value of the changelogFileNames property.
     *
     * @param value
     *     allowed object is
     *     LocalizedListType
     */
    public void setChangelogFileNames(LocalizedListType value) {
        this.changelogFileNames = value;
    }

    /**
     * Gets the value of the generalTermsFileNames property.
     *
     * @return
     *     possible object is
     *     LocalizedListType
     *
     */
    public LocalizedListType getGeneralTermsFileNames() {
        return generalTermsFileNames;
    }

    /**
     * Sets the value of the generalTermsFileNames property.
     *
     * @param value
     *     allowed object is
     *     LocalizedListType
     */
    public void setGeneralTermsFileNames(LocalizedListType value) {
        this.generalTermsFileNames = value;
    }

}

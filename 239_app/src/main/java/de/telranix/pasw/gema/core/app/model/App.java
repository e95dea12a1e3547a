package de.telranix.pasw.gema.core.app.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="id"/>
 *         &lt;element ref="installationFolder"/>
 *         &lt;element ref="version"/>
 *         &lt;element ref="name" maxOccurs="unbounded"/>
 *         &lt;element ref="articleNumber" minOccurs="0"/>
 *         &lt;element ref="description" maxOccurs="unbounded"/>
 *         &lt;element ref="shortDescription" maxOccurs="unbounded"/>
 *         &lt;element ref="changes" maxOccurs="unbounded"/>
 *         &lt;element ref="homepage"/>
 *         &lt;element ref="bullets" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="icon" maxOccurs="unbounded"/>
 *         &lt;element ref="preview" maxOccurs="unbounded"/>
 *         &lt;element ref="developer"/>
 *         &lt;element ref="department"/>
 *         &lt;element ref="company"/>
 *         &lt;element ref="companyId"/>
 *         &lt;element ref="installable"/>
 *         &lt;element ref="feeBased"/>
 *         &lt;element ref="devices"/>
 *         &lt;element ref="jasicinfo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "id", "installationFolder", "version", "name", "articleNumber", "description",
		"shortDescription", "changes", "homepage", "bullets", "icon", "preview", "developer", "department", "company",
		"companyId", "installable", "feeBased", "devices", "jasicinfo" 
		})
@XmlRootElement(name = "app")
public class App {

	// Fields are bound directly because the access type is FIELD, so JAXB reads and writes them
	// without calling any getter or setter. Each element takes its name from its field, so
	// renaming a field renames the XML element; propOrder must then be changed to match, or
	// creating the JAXB context fails. The required flag only marks the element as mandatory in a
	// generated schema. If no schema is set on the unmarshaller, a missing id just leaves this
	// field null.
	@XmlElement(required = true)
	protected String id;
	// As with id, this is null when the element is missing and no schema check runs. Nothing in
	// this class treats the value as a path.
	@XmlElement(required = true)
	protected String installationFolder;
	// Kept exactly as the text read; nothing here parses or compares version numbers.
	@XmlElement(required = true)
	protected String version;
	// There is no wrapper element, so each entry is written as its own name element in list order.
	// The schema wants at least one entry, but an empty list marshals to no element at all, and
	// the output then no longer matches the schema.
	@XmlElement(required = true)
	protected List<SingleLineStringWithLangAttr> name;
	// Optional (minOccurs 0), so it has no required flag and is null when the document has no
	// articleNumber.
	protected String articleNumber;
	// Each entry carries its own lang attribute, so a language can appear more than once; nothing
	// here removes duplicates.
	@XmlElement(required = true)
	protected List<StringWithLangAttr> description;
	@XmlElement(required = true)
	protected List<StringWithLangAttr> shortDescription;
	// Grouped per language: each Changes entry holds all version blocks for its lang.
	@XmlElement(required = true)
	protected List<App.Changes> changes;
	// A Homepage with no menus still marshals as an empty homepage element, while null leaves the
	// element out.
	@XmlElement(required = true)
	protected App.Homepage homepage;
	// Optional, unlike the other lists; after getBullets() an absent element and an empty list
	// look the same.
	protected List<App.Bullets> bullets;
	// Entries are App.Icon with a lang attribute. This is a different element from the plain-text
	// icon inside Homepage.Menu, which has the same local name under another parent.
	@XmlElement(required = true)
	protected List<App.Icon> icon;
	@XmlElement(required = true)
	protected List<StringWithLangAttr> preview;
	@XmlElement(required = true)
	protected String developer;
	@XmlElement(required = true)
	protected String department;
	@XmlElement(required = true)
	protected String company;
	@XmlElement(required = true)
	protected String companyId;
	// Primitive boolean: a missing installable or feeBased element reads as false, so absence
	// cannot be told apart from an explicit false. The text follows xs:boolean, so "1" and "0" are
	// accepted as well as "true" and "false".
	protected boolean installable;
	protected boolean feeBased;
	// Required even though Devices may list no device at all; null leaves the element out.
	@XmlElement(required = true)
	protected App.Devices devices;
	@XmlElement(required = true)
	protected App.Jasicinfo jasicinfo;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Gets the value of the installationFolder property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInstallationFolder() {
		return installationFolder;
	}

	/**
	 * Sets the value of the installationFolder property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInstallationFolder(String value) {
		this.installationFolder = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the name property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getName().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link SingleLineStringWithLangAttr }
	 * 
	 * 
	 */
	public List<SingleLineStringWithLangAttr> getName() {
		// The list is created on first call, not at construction. JAXB fills the field itself, so
		// a document without name elements leaves it null until this runs. The getter therefore
		// changes the object, and callers get an empty list instead of null. The other list
		// getters follow the same rule.
		if (name == null) {
			name = new ArrayList<>();
		}
		return this.name;
	}

	/**
	 * Gets the value of the articleNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getArticleNumber() {
		return articleNumber;
	}

	/**
	 * Sets the value of the articleNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setArticleNumber(String value) {
		this.articleNumber = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the description property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDescription().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link StringWithLangAttr }
	 * 
	 * 
	 */
	public List<StringWithLangAttr> getDescription() {
		if (description == null) {
			description = new ArrayList<StringWithLangAttr>();
		}
		return this.description;
	}

	/**
	 * Gets the value of the shortDescription property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the shortDescription property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getShortDescription().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link StringWithLangAttr }
	 * 
	 * 
	 */
	public List<StringWithLangAttr> getShortDescription() {
		if (shortDescription == null) {
			shortDescription = new ArrayList<StringWithLangAttr>();
		}
		return this.shortDescription;
	}

	/**
	 * Gets the value of the changes property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the changes property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getChanges().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link App.Changes }
	 * 
	 * 
	 */
	public List<App.Changes> getChanges() {
		if (changes == null) {
			changes = new ArrayList<>();
		}
		return this.changes;
	}

	/**
	 * Gets the value of the homepage property.
	 * 
	 * @return possible object is {@link App.Homepage }
	 * 
	 */
	public App.Homepage getHomepage() {
		return homepage;
	}

	/**
	 * Sets the value of the homepage property.
	 * 
	 * @param value
	 *            allowed object is {@link App.Homepage }
	 * 
	 */
	public void setHomepage(App.Homepage value) {
		this.homepage = value;
	}

	/**
	 * Gets the value of the bullets property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the bullets property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getBullets().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link App.Bullets }
	 * 
	 * 
	 */
	public List<App.Bullets> getBullets() {
		// For this optional list an empty result is the normal case for a document without
		// bullets.
		if (bullets == null) {
			bullets = new ArrayList<>();
		}
		return this.bullets;
	}

	/**
	 * Gets the value of the icon property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the icon property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getIcon().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link App.Icon }
	 * 
	 * 
	 */
	public List<App.Icon> getIcon() {
		if (icon == null) {
			icon = new ArrayList<>();
		}
		return this.icon;
	}

	/**
	 * Gets the value of the preview property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the preview property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPreview().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link StringWithLangAttr }
	 * 
	 * 
	 */
	public List<StringWithLangAttr> getPreview() {
		if (preview == null) {
			preview = new ArrayList<>();
		}
		return this.preview;
	}

	/**
	 * Gets the value of the developer property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDeveloper() {
		return developer;
	}

	/**
	 * Sets the value of the developer property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDeveloper(String value) {
		this.developer = value;
	}

	/**
	 * Gets the value of the department property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDepartment() {
		return department;
	}

	/**
	 * Sets the value of the department property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDepartment(String value) {
		this.department = value;
	}

	/**
	 * Gets the value of the company property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCompany() {
		return company;
	}

	/**
	 * Sets the value of the company property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCompany(String value) {
		this.company = value;
	}

	/**
	 * Gets the value of the companyId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCompanyId() {
		return companyId;
	}

	/**
	 * Sets the value of the companyId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCompanyId(String value) {
		this.companyId = value;
	}

	/**
	 * Gets the value of the installable property.
	 * 
	 */
	public boolean isInstallable() {
		return installable;
	}

	/**
	 * Sets the value of the installable property.
	 * 
	 */
	public void setInstallable(boolean value) {
		this.installable = value;
	}

	/**
	 * Gets the value of the feeBased property.
	 * 
	 */
	public boolean isFeeBased() {
		return feeBased;
	}

	/**
	 * Sets the value of the feeBased property.
	 * 
	 */
	public void setFeeBased(boolean value) {
		this.feeBased = value;
	}

	/**
	 * Gets the value of the devices property.
	 * 
	 * @return possible object is {@link App.Devices }
	 * 
	 */
	public App.Devices getDevices() {
		return devices;
	}

	/**
	 * Sets the value of the devices property.
	 * 
	 * @param value
	 *            allowed object is {@link App.Devices }
	 * 
	 */
	public void setDevices(App.Devices value) {
		this.devices = value;
	}

	/**
	 * Gets the value of the jasicinfo property.
	 * 
	 * @return possible object is {@link App.Jasicinfo }
	 * 
	 */
	public App.Jasicinfo getJasicinfo() {
		return jasicinfo;
	}

	/**
	 * Sets the value of the jasicinfo property.
	 * 
	 * @param value
	 *            allowed object is {@link App.Jasicinfo }
	 * 
	 */
	public void setJasicinfo(App.Jasicinfo value) {
		this.jasicinfo = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="bullet" maxOccurs="unbounded"/>
	 *       &lt;/sequence>
	 *       &lt;attribute name="lang" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "bullet" })
	public static class Bullets {

		// Bullets are grouped per language: one lang attribute covers every bullet text in the
		// list, whereas description entries each carry their own lang.
		@XmlElement(required = true)
		protected List<String> bullet;
		// Attributes are left out of propOrder, which lists only element-bound fields. lang stays
		// unqualified because the package qualifies elements only.
		@XmlAttribute(name = "lang", required = true)
		protected String lang;

		/**
		 * Gets the value of the bullet property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the bullet property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getBullet().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link String }
		 * 
		 * 
		 */
		public List<String> getBullet() {
			if (bullet == null) {
				bullet = new ArrayList<>();
			}
			return this.bullet;
		}

		/**
		 * Gets the value of the lang property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getLang() {
			return lang;
		}

		/**
		 * Sets the value of the lang property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setLang(String value) {
			this.lang = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="ol" maxOccurs="unbounded"/>
	 *       &lt;/sequence>
	 *       &lt;attribute name="lang" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "ol" })
	public static class Changes {

		// Several Ol blocks can share one lang, each one for a single version.
		@XmlElement(required = true)
		protected List<App.Changes.Ol> ol;
		@XmlAttribute(name = "lang", required = true)
		protected String lang;

		/**
		 * Gets the value of the ol property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the ol property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getOl().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link App.Changes.Ol }
		 * 
		 * 
		 */
		public List<App.Changes.Ol> getOl() {
			if (ol == null) {
				ol = new ArrayList<>();
			}
			return this.ol;
		}

		/**
		 * Gets the value of the lang property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getLang() {
			return lang;
		}

		/**
		 * Sets the value of the lang property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setLang(String value) {
			this.lang = value;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="li" maxOccurs="unbounded" minOccurs="0"/>
		 *       &lt;/sequence>
		 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "li" })
		public static class Ol {

			// No required flag because a version block may hold no li entries (minOccurs 0);
			// getLi() then returns an empty list.
			protected List<String> li;
			// Only this attribute ties the li list to a version. It is stored as text and not
			// checked against App.version.
			@XmlAttribute(name = "version", required = true)
			protected String version;

			/**
			 * Gets the value of the li property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the li property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getLi().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link String }
			 * 
			 * 
			 */
			public List<String> getLi() {
				if (li == null) {
					li = new ArrayList<>();
				}
				return this.li;
			}

			/**
			 * Gets the value of the version property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getVersion() {
				return version;
			}

			/**
			 * Sets the value of the version property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setVersion(String value) {
				this.version = value;
			}

		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="device" maxOccurs="unbounded" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "device" })
	public static class Devices {

		// minOccurs 0, so an app may declare no device.
		protected List<App.Devices.Device> device;

		/**
		 * Gets the value of the device property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the device property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getDevice().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link App.Devices.Device }
		 * 
		 * 
		 */
		public List<App.Devices.Device> getDevice() {
			if (device == null) {
				device = new ArrayList<>();
			}
			return this.device;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;simpleContent>
		 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
		 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *       &lt;attribute name="minFirmware" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *       &lt;attribute name="pro" type="{http://www.w3.org/2001/XMLSchema}boolean" />
		 *     &lt;/extension>
		 *   &lt;/simpleContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "value" })
		public static class Device {

			// @XmlValue maps the element text to this field. JAXB allows this only because the
			// class has no element-bound fields; adding one would make creating the JAXB context
			// fail.
			@XmlValue
			protected String value;
			@XmlAttribute(name = "type", required = true)
			protected String type;
			// Kept as text; nothing here compares firmware versions.
			@XmlAttribute(name = "minFirmware", required = true)
			protected String minFirmware;
			// Boolean rather than boolean because the attribute is optional, so null means the
			// attribute was absent.
			@XmlAttribute(name = "pro")
			protected Boolean pro;

			/**
			 * Gets the value of the value property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getValue() {
				return value;
			}

			/**
			 * Sets the value of the value property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setValue(String value) {
				this.value = value;
			}

			/**
			 * Gets the value of the type property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getType() {
				return type;
			}

			/**
			 * Sets the value of the type property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setType(String value) {
				this.type = value;
			}

			/**
			 * Gets the value of the minFirmware property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getMinFirmware() {
				return minFirmware;
			}

			/**
			 * Sets the value of the minFirmware property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setMinFirmware(String value) {
				this.minFirmware = value;
			}

			/**
			 * Gets the value of the pro property.
			 * 
			 * @return possible object is {@link Boolean }
			 * 
			 */
			public Boolean isPro() {
				// Returns null when pro was not given, so unboxing the result without a check
				// throws a NullPointerException.
				return pro;
			}

			/**
			 * Sets the value of the pro property.
			 * 
			 * @param value
			 *            allowed object is {@link Boolean }
			 * 
			 */
			public void setPro(Boolean value) {
				this.pro = value;
			}

		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="menu" maxOccurs="unbounded" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "menu" })
	public static class Homepage {

		// Optional list, so a homepage element with no menu entries is accepted.
		protected List<App.Homepage.Menu> menu;

		/**
		 * Gets the value of the menu property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the menu property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getMenu().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link App.Homepage.Menu }
		 * 
		 * 
		 */
		public List<App.Homepage.Menu> getMenu() {
			if (menu == null) {
				menu = new ArrayList<>();
			}
			return this.menu;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="title" maxOccurs="unbounded"/>
		 *         &lt;element ref="href"/>
		 *         &lt;element ref="icon"/>
		 *         &lt;element ref="parentmenu"/>
		 *         &lt;element ref="position"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "title", "href", "icon",
				"parentmenu", "position" })
		public static class Menu {

			// Several titles may be given, each entry carrying its own lang.
			@XmlElement(required = true)
			protected List<StringWithLangAttr> title;
			@XmlElement(required = true)
			protected String href;
			// Plain text here, unlike the icon list of App, whose entries have a lang attribute.
			@XmlElement(required = true)
			protected String icon;
			@XmlElement(required = true)
			protected String parentmenu;
			// Primitive long, so a missing position element reads as 0.
			protected long position;

			/**
			 * Gets the value of the title property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the title property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getTitle().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link StringWithLangAttr }
			 * 
			 * 
			 */
			public List<StringWithLangAttr> getTitle() {
				if (title == null) {
					title = new ArrayList<>();
				}
				return this.title;
			}

			/**
			 * Gets the value of the href property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getHref() {
				return href;
			}

			/**
			 * Sets the value of the href property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setHref(String value) {
				this.href = value;
			}

			/**
			 * Gets the value of the icon property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getIcon() {
				return icon;
			}

			/**
			 * Sets the value of the icon property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setIcon(String value) {
				this.icon = value;
			}

			/**
			 * Gets the value of the parentmenu property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getParentmenu() {
				return parentmenu;
			}

			/**
			 * Sets the value of the parentmenu property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setParentmenu(String value) {
				this.parentmenu = value;
			}

			/**
			 * Gets the value of the position property.
			 * 
			 */
			public long getPosition() {
				return position;
			}

			/**
			 * Sets the value of the position property.
			 * 
			 */
			public void setPosition(long value) {
				this.position = value;
			}

		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;simpleContent>
	 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
	 *       &lt;attribute name="lang" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
	 *     &lt;/extension>
	 *   &lt;/simpleContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class Icon {

		// The element text becomes value and the attribute becomes lang. As with Device, no
		// element-bound field may be added next to @XmlValue.
		@XmlValue
		protected String value;
		@XmlAttribute(name = "lang", required = true)
		protected String lang;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Gets the value of the lang property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getLang() {
			return lang;
		}

		/**
		 * Sets the value of the lang property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setLang(String value) {
			this.lang = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="standalone"/>
	 *         &lt;element ref="jasic"/>
	 *         &lt;element ref="variables"/>
	 *         &lt;element ref="modbus"/>
	 *         &lt;element ref="serials"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "standalone", "jasic", "variables",
			"modbus", "serials" })
	public static class Jasicinfo {

		// Primitive boolean: a missing standalone element reads as false.
		protected boolean standalone;
		// These four sub-elements are required even when their lists are empty. An empty Jasic
		// still writes an empty jasic element, while null leaves it out.
		@XmlElement(required = true)
		protected App.Jasicinfo.Jasic jasic;
		@XmlElement(required = true)
		protected App.Jasicinfo.Variables variables;
		@XmlElement(required = true)
		protected App.Jasicinfo.Modbus modbus;
		@XmlElement(required = true)
		protected App.Jasicinfo.Serials serials;

		/**
		 * Gets the value of the standalone property.
		 * 
		 */
		public boolean isStandalone() {
			return standalone;
		}

		/**
		 * Sets the value of the standalone property.
		 * 
		 */
		public void setStandalone(boolean value) {
			this.standalone = value;
		}

		/**
		 * Gets the value of the jasic property.
		 * 
		 * @return possible object is {@link App.Jasicinfo.Jasic }
		 * 
		 */
		public App.Jasicinfo.Jasic getJasic() {
			return jasic;
		}

		/**
		 * Sets the value of the jasic property.
		 * 
		 * @param value
		 *            allowed object is {@link App.Jasicinfo.Jasic }
		 * 
		 */
		public void setJasic(App.Jasicinfo.Jasic value) {
			this.jasic = value;
		}

		/**
		 * Gets the value of the variables property.
		 * 
		 * @return possible object is {@link App.Jasicinfo.Variables }
		 * 
		 */
		public App.Jasicinfo.Variables getVariables() {
			return variables;
		}

		/**
		 * Sets the value of the variables property.
		 * 
		 * @param value
		 *            allowed object is {@link App.Jasicinfo.Variables }
		 * 
		 */
		public void setVariables(App.Jasicinfo.Variables value) {
			this.variables = value;
		}

		/**
		 * Gets the value of the modbus property.
		 * 
		 * @return possible object is {@link App.Jasicinfo.Modbus }
		 * 
		 */
		public App.Jasicinfo.Modbus getModbus() {
			return modbus;
		}

		/**
		 * Sets the value of the modbus property.
		 * 
		 * @param value
		 *            allowed object is {@link App.Jasicinfo.Modbus }
		 * 
		 */
		public void setModbus(App.Jasicinfo.Modbus value) {
			this.modbus = value;
		}

		/**
		 * Gets the value of the serials property.
		 * 
		 * @return possible object is {@link App.Jasicinfo.Serials }
		 * 
		 */
		public App.Jasicinfo.Serials getSerials() {
			return serials;
		}

		/**
		 * Sets the value of the serials property.
		 * 
		 * @param value
		 *            allowed object is {@link App.Jasicinfo.Serials }
		 * 
		 */
		public void setSerials(App.Jasicinfo.Serials value) {
			this.serials = value;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="file" maxOccurs="unbounded" minOccurs="0"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "file" })
		public static class Jasic {

			// File entries are plain text; minOccurs 0, so the list may be empty.
			protected List<String> file;

			/**
			 * Gets the value of the file property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the file property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getFile().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link String }
			 * 
			 * 
			 */
			public List<String> getFile() {
				if (file == null) {
					file = new ArrayList<>();
				}
				return this.file;
			}

		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="range" maxOccurs="unbounded" minOccurs="0"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "range" })
		public static class Modbus {

			protected List<App.Jasicinfo.Modbus.Range> range;

			/**
			 * Gets the value of the range property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the range property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getRange().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link App.Jasicinfo.Modbus.Range }
			 * 
			 * 
			 */
			public List<App.Jasicinfo.Modbus.Range> getRange() {
				if (range == null) {
					range = new ArrayList<>();
				}
				return this.range;
			}

			/**
			 * <p>
			 * Java class for anonymous complex type.
			 * 
			 * <p>
			 * The following schema fragment specifies the expected content
			 * contained within this class.
			 * 
			 * <pre>
			 * &lt;complexType>
			 *   &lt;complexContent>
			 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
			 *       &lt;sequence>
			 *         &lt;element ref="from"/>
			 *         &lt;element ref="to"/>
			 *       &lt;/sequence>
			 *     &lt;/restriction>
			 *   &lt;/complexContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "from", "to" })
			public static class Range {

				// Primitive longs, so a missing from or to reads as 0. No order between them is
				// enforced: a range with from 10 and to 5 is kept as read.
				protected long from;
				protected long to;

				/**
				 * Gets the value of the from property.
				 * 
				 */
				public long getFrom() {
					return from;
				}

				/**
				 * Sets the value of the from property.
				 * 
				 */
				public void setFrom(long value) {
					this.from = value;
				}

				/**
				 * Gets the value of the to property.
				 * 
				 */
				public long getTo() {
					return to;
				}

				/**
				 * Sets the value of the to property.
				 * 
				 */
				public void setTo(long value) {
					this.to = value;
				}

			}

		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="serial" maxOccurs="unbounded" minOccurs="0"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "serial" })
		public static class Serials {

			// Serials are plain text and the list may be empty (minOccurs 0).
			protected List<String> serial;

			/**
			 * Gets the value of the serial property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the serial property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getSerial().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link String }
			 * 
			 * 
			 */
			public List<String> getSerial() {
				if (serial == null) {
					serial = new ArrayList<>();
				}
				return this.serial;
			}

		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="variable" maxOccurs="unbounded" minOccurs="0"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "variable" })
		public static class Variables {

			protected List<App.Jasicinfo.Variables.Variable> variable;

			/**
			 * Gets the value of the variable property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the variable property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getVariable().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link App.Jasicinfo.Variables.Variable }
			 * 
			 * 
			 */
			public List<App.Jasicinfo.Variables.Variable> getVariable() {
				if (variable == null) {
					variable = new ArrayList<>();
				}
				return this.variable;
			}

			/**
			 * <p>
			 * Java class for anonymous complex type.
			 * 
			 * <p>
			 * The following schema fragment specifies the expected content
			 * contained within this class.
			 * 
			 * <pre>
			 * &lt;complexType>
			 *   &lt;simpleContent>
			 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>long">
			 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
			 *     &lt;/extension>
			 *   &lt;/simpleContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "value" })
			public static class Variable {

				// The element text is parsed as a long, so text 42 gives value 42, while type
				// comes from the attribute. @XmlValue again rules out element-bound fields in this
				// class.
				@XmlValue
				protected long value;
				// Required attribute; it is unqualified like every attribute in this package.
				@XmlAttribute(name = "type", required = true)
				protected String type;

				/**
				 * Gets the value of the value property.
				 * 
				 */
				public long getValue() {
					return value;
				}

				/**
				 * Sets the value of the value property.
				 * 
				 */
				public void setValue(long value) {
					this.value = value;
				}

				/**
				 * Gets the value of the type property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getType() {
					return type;
				}

				/**
				 * Sets the value of the type property.
				 * 
				 * @param value
				 *            allowed object is {@link String }
				 * 
				 */
				public void setType(String value) {
					this.type = value;
				}

			}

		}

	}

}

package de.telranix.pasw.gema.core.app.model;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the generated package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	/**
	 * Each method only calls the constructor, so lists stay null and primitives are false or 0.
	 * Required content must be filled in before marshalling.
	 */
	public App createApp() {
		return new App();
	}

	public App.Jasicinfo createAppJasicinfo() {
		return new App.Jasicinfo();
	}

	public App.Jasicinfo.Modbus createAppJasicinfoModbus() {
		return new App.Jasicinfo.Modbus();
	}

	public App.Jasicinfo.Variables createAppJasicinfoVariables() {
		return new App.Jasicinfo.Variables();
	}

	public App.Devices createAppDevices() {
		return new App.Devices();
	}

	public App.Homepage createAppHomepage() {
		return new App.Homepage();
	}

	public App.Changes createAppChanges() {
		return new App.Changes();
	}

	public SingleLineStringWithLangAttr createSingleLineStringWithLangAttr() {
		return new SingleLineStringWithLangAttr();
	}
	public StringWithLangAttr createStringWithLangAttr() {
		return new StringWithLangAttr();
	}

	public App.Bullets createAppBullets() {
		return new App.Bullets();
	}

	public App.Icon createAppIcon() {
		return new App.Icon();
	}

	public App.Jasicinfo.Jasic createAppJasicinfoJasic() {
		return new App.Jasicinfo.Jasic();
	}

	public App.Jasicinfo.Serials createAppJasicinfoSerials() {
		return new App.Jasicinfo.Serials();
	}

	public App.Jasicinfo.Modbus.Range createAppJasicinfoModbusRange() {
		return new App.Jasicinfo.Modbus.Range();
	}

	public App.Jasicinfo.Variables.Variable createAppJasicinfoVariablesVariable() {
		return new App.Jasicinfo.Variables.Variable();
	}

	public App.Devices.Device createAppDevicesDevice() {
		return new App.Devices.Device();
	}

	public App.Homepage.Menu createAppHomepageMenu() {
		return new App.Homepage.Menu();
	}

	public App.Changes.Ol createAppChangesOl() {
		return new App.Changes.Ol();
	}

}

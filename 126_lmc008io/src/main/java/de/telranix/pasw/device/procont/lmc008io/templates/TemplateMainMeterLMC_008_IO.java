/*
 * Builds the Modbus value template for the LMC-008-IO once, in a static initializer. The base
 * template is read from an XML resource located next to this class. Two generated value packets
 * are then appended to it: one for the digital IO channels and one for the digital outputs. A key
 * derived from the finished template's XML text is computed at the same time. The single instance
 * only hands out the template and its key, and Device places that instance into its lookup.
 */
package de.telranix.pasw.device.procont.lmc008io.templates;

import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateKeyBuilder;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateLoader;
import de.telranix.pasw.device.procont.templates.ModbusUserValueConfig;
import de.telranix.pasw.device.procont.templates.TemplateMainMeter;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.value.core.common.CalcModeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xmlbeans.XmlException;

public class TemplateMainMeterLMC_008_IO implements ITemplateWrapper {

	private static final TemplateMainMeterLMC_008_IO INSTANCE = new TemplateMainMeterLMC_008_IO();

	private static final String TEMPLATE_FILENAME = "Procont_LMC_008_IO_Values.xml";

	private static final Xmlmodbustemplate TEMPLATE;

	private static final String TEMPLATE_KEY;

	private static final int DIGITAL_OUT_COUNT = 8;

	private static final int DIGITAL_IO_COUNT = 4;

	private static final int START_REGISTER_DIGITAL_IO = 3;

	static {
		// Stays null if reading or parsing fails; class initialization still completes, leaving
		// TEMPLATE null.
		Xmlmodbustemplate template = null;
		// the RessourcePath is relative to this class
		try (InputStream resourceAsStream = TemplateMainMeterLMC_008_IO.class.getResourceAsStream(TEMPLATE_FILENAME)){
			// check if the template can be read
			assert resourceAsStream != null : "Template file not found";

			template = TemplateLoader.loadTemplate(resourceAsStream);

			// Und wir fügen unsere eigenen Modbus-Gruppen hinzu:
			// Digital IO
			Xmlmodbusvaluepacket modbusValuePacketDigitalIO = template.addNewModbusvaluepackets();
			// Covers numbers 1 through DIGITAL_IO_COUNT, which gives four values, read as unsigned
			// shorts with scaling 1.0 and treated as measurements.
			ModbusUserValueConfig config = ModbusUserValueConfig.builder()
					.modbusvalueFormat(ModbusValueFormat.SHORTUNSIGNED)
					.startNumber(1)
					.endNumber(DIGITAL_IO_COUNT)
					.userValueNamePrefix("DigitalIO") // Messhinweis DigitalIO1, DigitalIO2 usw.
					.scaling("1.0")
					.unit("%")
					.startRegister(START_REGISTER_DIGITAL_IO) // Register, beginnend bei 3
					.calcMode(CalcModeEnum.Measurement)
					.build();
			TemplateMainMeter.initModbusValuePacket(modbusValuePacketDigitalIO, config);

			// Digital Out
			Xmlmodbusvaluepacket modbusValuePacketDigitalOutput = template.addNewModbusvaluepackets();
			// Starts from the digital IO config and changes only the start register, end number
			// and name prefix; 3 + 4 = 7 places the outputs right after the four IO registers, and
			// their numbers run from 1 to 8.
			ModbusUserValueConfig digitalOutputConfig = config
					.withStartRegister(START_REGISTER_DIGITAL_IO + DIGITAL_IO_COUNT) // Register, beginnend bei 7
					.withEndNumber(DIGITAL_OUT_COUNT)
					.withUserValueNamePrefix("DigitalOutput"); // Messhinweis DigitalOutput1, DigitalOutput2 usw.
			TemplateMainMeter.initModbusValuePacket(modbusValuePacketDigitalOutput, digitalOutputConfig);
		} catch (IOException | XmlException ex) {
			Logger.getLogger(TemplateMainMeterLMC_008_IO.class.getName()).log(Level.SEVERE, String.format("error loading template %s", TEMPLATE_FILENAME), ex);
		}
		TEMPLATE = template;
		// The key comes from the XML text of the loaded template, or from an empty Optional when
		// loading failed.
		TEMPLATE_KEY = TemplateKeyBuilder.calcTemplateKey(Optional.ofNullable(TEMPLATE).map(templ -> templ.xmlText()));
	}

	private TemplateMainMeterLMC_008_IO() {

	}

	/**
	 * Returns null if the resource could not be read or parsed.
	 */
	@Override
	public Xmlmodbustemplate getTemplate() {
		return TEMPLATE;
	}

	@Override
	public String getTemplateKey() {
		return TEMPLATE_KEY;
	}

	public static ITemplateWrapper getInstance(){
		return INSTANCE;
	}

}

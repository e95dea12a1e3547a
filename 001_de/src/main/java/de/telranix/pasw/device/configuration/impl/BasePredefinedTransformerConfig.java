/*
 * For each input type from getCurrentInputs, stores the selected predefined transformer by its ID
 * string, together with primary, secondary, an ohmic resistance value and an assigned voltage
 * type, in the section "Device_PredefinedTransformer". On load, the stored ID is resolved back to
 * one of getSelectableTransformers for that type. The other four elements are first reset to null,
 * so only stored values survive. All element objects come from the getters used here.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.configuration.predefinedtransformers.ITransformerType;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public abstract class BasePredefinedTransformerConfig extends AbstractConfigurationItem implements IPredefinedTransformer {

	@Override
	public String getDisplayName() {
		return Bundle.PredefinedTransformerSettings_Title();
	}

	private String getSaveID() {
		return "Device_PredefinedTransformer";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		for (Types type : getCurrentInputs()) {
			Element<ITransformerType> transfEle = getSelectedTransformer(type);
			if (transfEle != null) {
				String transfID = reader.loadString(getSaveID(), transfEle.getName(), null);
				// A null ID, or one that no selectable transformer carries, gives a null selection
				// and clears any earlier choice.
				ITransformerType transfType = findTransformerByID(type, transfID);
				transfEle.setValue(transfType);
			}

			//init mit null, diese werden ggfls durch gespeicherte Daten überschrieben
			initElementWithNull(getPrimary(type));
			initElementWithNull(getSecondary(type));
			initElementWithNull(getAppOhmicResist(type));
			initElementWithNull(getAssignedVoltage(type));

			reader.loadIntegerElement(getSaveID(), getPrimary(type));
			reader.loadIntegerElement(getSaveID(), getSecondary(type));
			reader.loadIntegerElement(getSaveID(), getAppOhmicResist(type));
			reader.loadEnumElement(getSaveID(), getAssignedVoltage(type), Types.class);
		}
	}

	/**
	 * setzt den Wert des Elements auf null.
	 *
	 * @param ele Element
	 */
	private <T> void initElementWithNull(Element<T> ele) {
		// Null elements are skipped, so a subclass may leave any of the four getters returning
		// null.
		if (ele != null) {
			ele.setValue(null);
		}
	}

	/**
	 * Sucht unter den definitionen einen angegebenen Wandler und giebt diesen effektiv zurück
	 * 
	 * @param input        Eingang
	 * @param idString     gesuchte ID des Wandlers
	 * @return Defiintion des Wandlers
	 */
	private ITransformerType findTransformerByID(Types input, String idString) {
		// Linear search where the first transformer whose getIDString equals idString wins; a null
		// idString matches none, because equals(null) is false.
		ITransformerType result = null;
		for (ITransformerType transfType : getSelectableTransformers(input)) {
			if (transfType.getIDString().equals(idString)) {
				result = transfType;
				break;
			}
		}
		return result;
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		for (Types type : getCurrentInputs()) {
			Element<ITransformerType> transfEle = getSelectedTransformer(type);
			// Only a selected transformer's ID is written; the three integer elements and the enum
			// element are passed to the writer regardless.
			if ((transfEle != null) && (transfEle.getValue() != null)) {
				writer.saveString(getSaveID(), transfEle.getName(), transfEle.getValue().getIDString());
			}

			writer.saveIntegerElement(getSaveID(), getPrimary(type));
			writer.saveIntegerElement(getSaveID(), getSecondary(type));
			writer.saveIntegerElement(getSaveID(), getAppOhmicResist(type));
			writer.saveEnumElement(getSaveID(), getAssignedVoltage(type));
		}
	}

}

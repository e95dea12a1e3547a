/*
 * Keeps the firewall on/off state and the selected port set as two elements. It converts them to
 * and from indexed integer entries in the device configuration text, and to and from a generic
 * config store under one save ID. Static tables give each port type (TCP, UDP, ICMP) a variable
 * base name and an index range, and the load, clear and save steps walk those ranges. A listener
 * on both elements rewrites a display-only hint element and, when the state changes, enables or
 * disables port selection. With the firewall off and no ports recorded, device load and
 * initBeforeUpdate treat every known port as selected.
 */
package de.telranix.pasw.device.jasic.configuration;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseFirewallConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave.EnumSetLoader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configsave.EnumSetSaver;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFileExt;
import de.telranix.pasw.device.jasic.configfiles.ConfigFileTools;
import de.telranix.pasw.device.jasic.configuration.firewall.FirewallPortEnum;
import de.telranix.pasw.device.jasic.configuration.firewall.PortType;
import de.telranix.pasw.device.jasic.configuration.firewall.PortTypeJasicDescription;
import de.telranix.pasw.device.jasic.configuration.firmwarehint.FirmwareHintHelper;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Configurationsobjekt für einen Firewall
 */
public class FirewallConfiguration extends BaseFirewallConfiguration
		implements IConfigDeviceFileExt, IConfigItemJasicDevice {

	/** VariablenID für denState der Firewall */
	private static final String ID_FIREWALLENABLED = "_firewall";

	/**
	 * Minimum release handed to FirmwareHintHelper to build the text returned by
	 * getFirewallConfigHint.
	 */
	private static final float RELEASEMIN = 2.0f;

	/**
	 * Map der Firewall-Port-Typen zu ihren Repräsentationen im Jasic-Code
	 */
	private static final Map<PortType, PortTypeJasicDescription> PORTTYPE2JASIC;

	/**
	 * Portmenge mit allen Ports, die im Enum definiert sind, skaliert auf
	 * {@link IFirewallPort} Interface
	 */
	private static final Set<IFirewallPort> FIREWALLPORTS;

	/**
	 * Menge der Ports, die, wenn sie zum Zugriff auf das Gerät fehlen, den
	 * Zugriff unmöglich machen.
	 */
	private static final Set<FirewallPortEnum> ACCESSPORTS;

	/**
	 * One listener instance serves both elements; as an inner class it can call setPortSelectHint
	 * and enablePortSelect.
	 */
	private final FirewallConfigChgLstnr m_ConfigChgLstnr = new FirewallConfigChgLstnr();

	/**
	 * Element mit dem An/Abgeschaltet-Wert
	 */
	private final Element<Boolean> m_EnableState = new Element<Boolean>("FIREWALL_ENABLESTATE");

	/**
	 * Element mit der Port-Auswahl
	 */
	private final Element<Set<IFirewallPort>> m_SelectedPorts;

	/**
	 * Not registered with putElement and disabled in the constructor, so it only displays;
	 * setPortSelectHint rewrites both its text and its failure flag.
	 */
	private final Element<String> m_FirewallSettingsHint;

	static {
		// A LinkedHashSet keeps enum declaration order, so getSelectablePorts iterates ports in
		// that order.
		Set<IFirewallPort> portSet = new LinkedHashSet<IFirewallPort>(FirewallPortEnum.values().length);
		portSet.addAll(EnumSet.allOf(FirewallPortEnum.class));
		FIREWALLPORTS = Collections.unmodifiableSet(portSet);
		Map<PortType, PortTypeJasicDescription> idMap = new EnumMap<PortType, PortTypeJasicDescription>(
				PortType.class);
		// TCP and UDP get 32 slots each (indices 0 to 31 inclusive) and ICMP gets 4 (0 to 3);
		// these ranges bound the clear, load and save loops.
		addToArrayMap(PortType.TCP, "_fw_tcp_port", 0, 31, idMap);
		addToArrayMap(PortType.UDP, "_fw_udp_port", 0, 31, idMap);
		addToArrayMap(PortType.ICMP, "_fw_icmp_type", 0, 3, idMap);
		PORTTYPE2JASIC = Collections.unmodifiableMap(idMap);

		// With the firewall enabled, a selection containing none of these three ports yields the
		// no-access warning.
		Set<FirewallPortEnum> accessPorts = EnumSet.of(FirewallPortEnum.FTP, FirewallPortEnum.MODBUSTCPIP,
				FirewallPortEnum.MODBUSOVERTCP);
		ACCESSPORTS = accessPorts;
	}

	/**
	 * Standart-Konstruktor
	 */
	public FirewallConfiguration() {
		// m_EnableState is created at its declaration, but m_SelectedPorts must be assigned before
		// setPortSelectHint reads it below.
		putElement(this.m_EnableState);
		this.m_SelectedPorts = new Element<Set<IFirewallPort>>("FIREWALL_PORTSELECT");
		putElement(this.m_SelectedPorts);
		m_FirewallSettingsHint = new Element<String>("FIREWALL_PORTHINT");
		m_FirewallSettingsHint.setEnabled(false);
		// Computes the first hint before any listener is attached; an unset state is not TRUE, so
		// the general warning is shown.
		setPortSelectHint();
		// Attached after the first hint, so every later value change on either element recomputes
		// the hint.
		m_EnableState.addPropertyChangeListener(this.m_ConfigChgLstnr);
		m_SelectedPorts.addPropertyChangeListener(this.m_ConfigChgLstnr);
	}

	/**
	 * Fügt in der übergebenen Map ein {@link PortTypeJasicDescription} in
	 * Abhängigkeit des übergebenen {@link PortType}
	 * 
	 * @param portType
	 *            Firewall-Porttyp
	 * @param idString
	 *            Jasic-Variable für den angegebenen Porttyp
	 * @param minIndex
	 *            kleinster Index der Jasic-Array-Variable
	 * @param maxIndex
	 *            größter Index der Jasic-Array-Variable
	 * @param idMap
	 *            Map, an der angehangen werden kann
	 */
	private static void addToArrayMap(PortType portType, String idString, int minIndex, int maxIndex,
			Map<PortType, PortTypeJasicDescription> idMap) {
		idMap.put(portType, new PortTypeJasicDescription(idString, minIndex, maxIndex));
	}

	public String getFirewallConfigHint() {
		return FirmwareHintHelper.getFWMinRelHintText(RELEASEMIN);
	}

	public Element<String> getPortSelectWarning() {
		return m_FirewallSettingsHint;
	}

	private void setPortSelectHint() {
		StringBuilder sbuild;
		// The && short-circuits, so the port set is read only when the state is TRUE. Example:
		// state TRUE with a selection lacking FTP, MODBUSTCPIP and MODBUSOVERTCP gives an empty
		// intersection and the no-access warning; a FALSE or null state always takes the general
		// branch.
		if (Boolean.TRUE.equals(getEnableState().getValue())
				&& Sets.intersection(getSelectedPorts().getValue(), ACCESSPORTS).isEmpty()) {
			sbuild = new StringBuilder(Bundle.FirewallConfig_PortConfigWarning_NoAccess());
			// The failure flag is set here and cleared in the other branch, so it always matches
			// the current warning.
			m_FirewallSettingsHint.setFailure(true, "aaa");
		} else {

			sbuild = new StringBuilder(Bundle.FirewallConfig_PortConfigWarningLine1());
			sbuild.append("\n");
			sbuild.append(Bundle.FirewallConfig_PortConfigWarningLine2());
			m_FirewallSettingsHint.resetFailure();
		}
		// The listener is not registered on the hint element, so this setValue does not trigger
		// another hint update.
		m_FirewallSettingsHint.setValue(sbuild.toString());
	}

	@Override
	public void setDefaults() {
		// Off with an empty port set; with these defaults, initBeforeUpdate selects every
		// selectable port.
		getEnableState().setDefaultValue(Boolean.FALSE);
		// default-Ports
		getSelectedPorts().setDefaultValue(Collections.<IFirewallPort> emptySet());
	}

	public Element<Boolean> getEnableState() {
		return m_EnableState;
	}

	public Set<IFirewallPort> getSelectablePorts() {
		// Wraps the already unmodifiable FIREWALLPORTS a second time.
		return Collections.unmodifiableSet(FIREWALLPORTS);
	}

	public Element<Set<IFirewallPort>> getSelectedPorts() {
		return m_SelectedPorts;
	}

	/**
	 * bei direktem Update werden bei abgeschalteter Firewall alle Ports freigen
	 * geben
	 */
	@Override
	public void initBeforeUpdate() {
		Element<Boolean> fwstateEle = getEnableState();
		Element<Set<IFirewallPort>> portEle = getSelectedPorts();
		boolean fwState;
		// A missing state element counts as enabled, which skips the all-ports fallback below.
		if (fwstateEle == null) {
			fwState = true;
		} else {
			// Resets the current state to its default; a null default becomes false.
			fwState = Boolean.TRUE.equals(fwstateEle.getDefaultValue());
			fwstateEle.setValue(fwState);
		}

		if (portEle != null) {
			Set<IFirewallPort> defPorts = portEle.getDefaultValue();
			// A null or empty default becomes an empty set; otherwise a copy is used as the
			// initial value.
			Set<IFirewallPort> firewallPorts = (defPorts == null || defPorts.isEmpty()) ? Collections
					.<IFirewallPort> emptySet() : new HashSet<IFirewallPort>(defPorts);
			// Example: default state FALSE and empty default ports give every selectable port as
			// the initial selection.
			if (!fwState && firewallPorts.isEmpty()) {
				portEle.setInitialValue(getSelectablePorts());
			} else {
				portEle.setInitialValue(firewallPorts);
			}
		}
	}

	/**
	 * @return ob der Dateiname der Firewall-Konfigurationsdatei entspricht
	 */
	@Override
	public boolean isMyFile(String fileName) {
		// Case-insensitive comparison with the firewall configuration file name.
		return (ConfigFileTools.getFileNameFirewallConfig().equalsIgnoreCase(fileName));
	}

	@Override
	public void loadDeviceConfig(IConfigurationTextInput cfgTxt, IConfigurationTextInput initText,
			IValueNameResolverService resolver) {
		// Den Status der Firewall auslesen.
		int fwStateDevice = cfgTxt.findLastInt(ID_FIREWALLENABLED);
		// Only a positive value means enabled; zero or a negative value means off.
		boolean fwState = fwStateDevice > 0;
		Element<Boolean> fwStateEle = getEnableState();
		if (fwStateEle != null) {
			fwStateEle.setInitialValue(fwState);
		}

		// Portnummern aus Datei lesen
		Set<IFirewallPort> firewallPorts = new HashSet<IFirewallPort>(FIREWALLPORTS.size());
		loadPortNums(firewallPorts, cfgTxt);
		// Same fallback as in initBeforeUpdate: firewall off and no ports in the file select every
		// enum port.
		if (!fwState && firewallPorts.isEmpty()) {
			firewallPorts.addAll(EnumSet.allOf(FirewallPortEnum.class));
		}
		Element<Set<IFirewallPort>> portEle = getSelectedPorts();
		if (portEle != null) {
			portEle.setInitialValue(firewallPorts);
		}
	}

	/**
	 * Lädt die eigestellen Ports aus der Config-Datei
	 * 
	 * @param firewallPorts
	 *            Collection, an die angehangen werden soll
	 * @param cfgTxt
	 *            Konfigurationsdatei
	 */
	private void loadPortNums(Set<IFirewallPort> firewallPorts, IConfigurationTextInput cfgTxt) {
		for (PortType portType : PortType.values()) {
			PortTypeJasicDescription porttypedescr = PORTTYPE2JASIC.get(portType);
			String varBaseName = porttypedescr.getJasicBaseVarName();
			int minIndex = porttypedescr.getMinIndex();
			int maxIndex = porttypedescr.getMaxIndex();
			for (int index = minIndex; index <= maxIndex; index++) {
				// Each slot of each type's index range is read; slots with zero or negative values
				// count as unused.
				int value = cfgTxt.findLastIntArray(varBaseName, index);
				// findPort maps a type and number to a port; numbers with no matching port give
				// null and are skipped, and duplicates collapse in the set.
				IFirewallPort firewallPort = ((value > 0) ? FirewallPortEnum.findPort(portType, value) : null);
				if (firewallPort != null) {
					firewallPorts.add(firewallPort);
				}
			}
		}
	}

	@Override
	public void saveDeviceConfig(IConfigurationTextOutput cfgTxt, IJasicDeviceInformation devInfo,
			IValueNameResolverService resolver) {
		// Eintrag der Fireweall enablen/disablen.
		cfgTxt.removeIntEntry(ID_FIREWALLENABLED);
		// Removes every indexed port entry of every type before new ones are written, so no stale
		// slots survive.
		clearPortNums(cfgTxt);
		Element<Boolean> fwStateEle = getEnableState();
		Boolean fwState = (fwStateEle == null) ? null : fwStateEle.getValue();
		// A missing element or a null state is written as 0, meaning off.
		cfgTxt.setIntEntry(ID_FIREWALLENABLED, Boolean.TRUE.equals(fwState) ? 1 : 0);

		// Port-Eintrage setzen
		Set<FirewallPortEnum> fwPortEnums;

		// evtl. vom Nutzer geändert
		Element<Set<IFirewallPort>> fwPortsEle = getSelectedPorts();
		// With no element or a null value, every port is written; an empty set writes none,
		// leaving all slots at 0.
		if ((fwPortsEle == null) || (fwPortsEle.getValue() == null)) {

			// Kein Nutzer-Port
			fwPortEnums = EnumSet.allOf(FirewallPortEnum.class);
		} else {
			fwPortEnums = EnumSet.noneOf(FirewallPortEnum.class);
			for (IFirewallPort firewallPort : fwPortsEle.getValue()) {
				// Only enum ports carry the types and numbers savePortNums needs, so any other
				// IFirewallPort implementation is skipped.
				if (firewallPort instanceof FirewallPortEnum) {
					fwPortEnums.add((FirewallPortEnum) firewallPort);
				}
			}
		}
		savePortNums(fwPortEnums, cfgTxt);
	}

	/**
	 * Löscht die Portnummern aus der Config-Datei
	 * 
	 * @param cfgTxt
	 *            Config-Datei
	 */
	private void clearPortNums(IConfigurationTextOutput cfgTxt) {
		for (PortType portType : PortType.values()) {
			PortTypeJasicDescription porttypedescr = PORTTYPE2JASIC.get(portType);
			String varBaseName = porttypedescr.getJasicBaseVarName();
			int minIndex = porttypedescr.getMinIndex();
			int maxIndex = porttypedescr.getMaxIndex();
			for (int index = minIndex; index <= maxIndex; index++) {
				cfgTxt.removeIntArrayEntry(varBaseName, index);
			}
		}
	}

	/**
	 * @param portEnums
	 *            Ports, deren Nummern abgespeichert werden sollen
	 * @param cfgTxt
	 *            Config-Datei
	 */
	private void savePortNums(Set<FirewallPortEnum> portEnums, IConfigurationTextOutput cfgTxt) {
		for (PortType portType : PortType.values()) {
			PortTypeJasicDescription porttypedescr = PORTTYPE2JASIC.get(portType);
			String varBaseName = porttypedescr.getJasicBaseVarName();
			int minIndex = porttypedescr.getMinIndex();
			int maxIndex = porttypedescr.getMaxIndex();
			// Gathers the numbers of every selected port that lists this type; a port listing
			// several types adds its numbers under each of them.
			List<Integer> portNumList = new ArrayList<Integer>(maxIndex - minIndex + 1);
			for (FirewallPortEnum fwPortEnum : portEnums) {
				if (fwPortEnum.getPortTypes().contains(portType)) {
					portNumList.addAll(fwPortEnum.getPortNums());
				}
			}
			// Numbers fill slots upward from minIndex in list order. Example: three TCP numbers
			// fill indices 0 to 2.
			int index = minIndex;
			for (Integer portNum : portNumList) {
				cfgTxt.setIntArrayEntry(varBaseName, index, portNum);
				index++;
			}
			// Remaining slots get 0; in the example, indices 3 to 31 are zeroed, and loadPortNums
			// later reads these as empty.
			for (; index <= maxIndex; index++) {
				cfgTxt.setIntArrayEntry(varBaseName, index, 0);
			}
		}
	}

	/**
	 * Key under which both elements are stored by loadConfig and saveConfig.
	 */
	public String getSaveID() {
		return "Device_Firewall";
	}

	public void loadConfig(IConfigReader reader, List<Message> errList) {
		reader.loadBooleanElement(getSaveID(), getEnableState());
		// Reads the port set back as FirewallPortEnum constants, the same enum saveConfig writes.
		new EnumSetLoader().loadElement(reader, getSaveID(), getSelectedPorts(), IFirewallPort.class,
				FirewallPortEnum.class);
		// After loading, port selection is enabled only while the firewall is on.
		enablePortSelect();
	}

	public void saveConfig(IConfigWriter writer) {
		writer.saveBooleanElement(getSaveID(), getEnableState());
		new EnumSetSaver().saveElement(writer, getSaveID(), getSelectedPorts(), FirewallPortEnum.class);
	}

	private void enablePortSelect() {
		// A null state counts as off and disables port selection.
		boolean state = Boolean.TRUE.equals(getEnableState().getValue());
		getSelectedPorts().setEnabled(state);
	}

	private class FirewallConfigChgLstnr implements PropertyChangeListener {

		/**
		 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.
		 *      PropertyChangeEvent)
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {

			// reine Enabled-Änderungen lösen keine Aktualisierung aus
			String evtName = evt.getPropertyName();
			// Only events whose property name ends with ":Enabled" are ignored; value and failure
			// changes recompute the hint.
			if (!evtName.endsWith(":Enabled") || evtName.endsWith(":Failure")) {
				setPortSelectHint();
				// Events from the state element also toggle whether port selection is enabled.
				if (evtName.startsWith("FIREWALL_ENABLESTATE")) {
					enablePortSelect();
				}
			}
		}
	}
}

/*
 * Holds the device's display settings: contrast, change-over time, the chosen static and cyclic
 * display profiles, and one Boolean element for each existing display position in every profile.
 * The constructor builds these position elements through fillProfile and keys them by row * 100 +
 * column; getDisplaySelect looks them up with the same key. The static load and save methods move
 * the settings between an IConfiguration and the device over the Modbus service. They pack each of
 * the two user profiles as 32 bytes with one bit per position. The grid size, which positions
 * exist, the fixed profile contents and the captions all come from the ProfileDeclaration,
 * StaticDisplayProfiles, CyclicDisplayProfiles and DisplayCaptions tables.
 */
package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDisplayConfiguration;
import de.telranix.pasw.device.umg96s.configuration.displayconfiguration.CyclicDisplayProfiles;
import de.telranix.pasw.device.umg96s.configuration.displayconfiguration.DisplayCaptions;
import de.telranix.pasw.device.umg96s.configuration.displayconfiguration.ProfileDeclaration;
import de.telranix.pasw.device.umg96s.configuration.displayconfiguration.StaticDisplayProfiles;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DisplayConfiguration extends BaseDisplayConfiguration {

	/** Map mit Uebersicht der verfügbaren Profildeklarationen **/
	private final Map<ProfileType, Map<Integer, Element<Boolean>>> m_Profiles;

	public DisplayConfiguration() {
		// Kontrasteinstellung
		final Element<Integer> contrastele = getDisplayContrast();
		// Each scalar setting gets its default first, and the default is then copied into its
		// initial value, so a new object starts with contrast 3, STATICFIXED1, CYCLICFIXED1 and
		// change-over time 0.
		contrastele.setDefaultValue(3);
		contrastele.setInitialValue(contrastele.getDefaultValue());

		m_Profiles = new HashMap<ProfileType, Map<Integer, Element<Boolean>>>();

		// Every static and every cyclic profile type gets its own map, filled the same way.
		for( final ProfileType profiletype : getStaticDisplayProfiles() ) {
			final Map<Integer, Element<Boolean>> mymap = new HashMap<Integer, Element<Boolean>>();
			fillProfile(profiletype, mymap);

			m_Profiles.put(profiletype, mymap);
		}

		for( final ProfileType profiletype : getCyclicDisplayProfiles() ) {
			final Map<Integer, Element<Boolean>> mymap = new HashMap<Integer, Element<Boolean>>();
			fillProfile(profiletype, mymap);

			m_Profiles.put(profiletype, mymap);
		}

		// Static-Profil Auswahl
		Element<ProfileType> ele;
		ele = getStaticDisplayProfile();
		ele.setDefaultValue(ProfileType.STATICFIXED1);
		ele.setInitialValue(ele.getDefaultValue());

		// Cycle-Profil Auswahl
		ele = getCyclicDisplayProfile();
		ele.setDefaultValue(ProfileType.CYCLICFIXED1);
		ele.setInitialValue(ele.getDefaultValue());

		// Anzeigedauer
		final Element<Integer> changeovertimeele = getChangeOverTime();
		changeovertimeele.setDefaultValue(0);
		changeovertimeele.setInitialValue(changeovertimeele.getDefaultValue());
	}

	/**
	 * Creates a Boolean element for each position that existDisplayPos accepts, registers it with
	 * putElement and stores it in mymap under row * 100 + column. Positions that do not exist get
	 * no element, so lookups for them return null. Fixed profiles are disabled and preset from the
	 * profile tables; the two user profiles are editable and start with every position selected.
	 */
	private void fillProfile(final ProfileType profiletype, final Map<Integer, Element<Boolean>> mymap) {
		final int rowcount = ProfileDeclaration.getRowCount();
		final int columncount = ProfileDeclaration.getColumnCount();
		for( int row = 0; row < rowcount; row++ ) {
			for( int column = 0; column < columncount; column++ ) {
				if (existDisplayPos(row, column)) {
					// The keys stay unique only while there are at most 100 columns. For example,
					// row 3, column 7 gives 307, the same key that getDisplaySelect computes.
					final int index = row * 100 + column;
					// For example, STATICUSERPROFILE at row 3, column 7 is named
					// PROPERTY_STATICPROFILESELDISP_STATICUSERPROFILE_0307; cyclic profiles use
					// the same prefix.
					final String elename = String.format("%s_%s_%02d%02d", "PROPERTY_STATICPROFILESELDISP", profiletype.name(), row, column);
					final Element<Boolean> ele = new Element<Boolean>(elename, getPropertyChangeSupport());
					putElement(ele);

					switch( profiletype ) {
						case STATICFIXED1: // nobreak;
						case STATICFIXED2: // nobreak;
						case STATICFIXED3:
							ele.setEnabled(false);

							final boolean selected = StaticDisplayProfiles.isSelected(profiletype, row, column);
							ele.setDefaultValue(selected);
							ele.setInitialValue(selected);
							break;

						case CYCLICFIXED1: // nobreak;
						case CYCLICFIXED2: // nobreak;
						case CYCLICFIXED3:
							ele.setEnabled(false);

							final boolean selected2 = CyclicDisplayProfiles.isSelected(profiletype, row, column);
							ele.setDefaultValue(selected2);
							ele.setInitialValue(selected2);
							break;

						case STATICUSERPROFILE: // nobreak;
						case CYCLICUSERPROFILE:
							// editierbar
							ele.setEnabled(true);
							ele.setDefaultValue(true);
							ele.setInitialValue(true);
							break;
						// Any other profile type still gets a registered element, but no default
						// or initial value is set.
						default:
							break;
					}

					mymap.put(index, ele);
				}
			}
		}
	}

	/**
	 * Accepts any state.
	 */
	@Override
	public boolean validate() {
		return true;
	}

	@Override
	public int getDisplayRowCount() {
		return ProfileDeclaration.getRowCount();
	}

	@Override
	public int getDisplayColumnCount() {
		return ProfileDeclaration.getColumnCount();
	}

	@Override
	public boolean existDisplayPos(final int row, final int column) {
		return ProfileDeclaration.existDisplayPos(row, column);
	}

	/**
	 * Resets only the default values, not the initial values, of the scalar settings and of every
	 * position in both user profiles. It relies on m_Profiles holding both user profile types.
	 */
	public void setDefaults() {
		getDisplayContrast().setDefaultValue(3);
		getStaticDisplayProfile().setDefaultValue(ProfileType.STATICFIXED1);
		getCyclicDisplayProfile().setDefaultValue(ProfileType.CYCLICFIXED1);
		getChangeOverTime().setDefaultValue(0);

		// Werte fuer das Userdefiniertes Profil initialisieren
		Map<Integer, Element<Boolean>> mymap;
		mymap = m_Profiles.get(ProfileType.STATICUSERPROFILE);
		// Statisches Userprofil
		for( final Element<Boolean> ele : mymap.values() ) {
			ele.setDefaultValue(true);
		}

		mymap = m_Profiles.get(ProfileType.CYCLICUSERPROFILE);
		for( final Element<Boolean> ele : mymap.values() ) {
			ele.setDefaultValue(true);
		}
	}

	@Override
	public String getTitle(final int row, final int col) {
		return DisplayCaptions.getTitle(row, col);
	}

	@Override
	public String getCaption(final int row, final int col) {
		return DisplayCaptions.getCaption(row, col);
	}

	@Override
	public String getValue1(final int row, final int col) {
		return DisplayCaptions.getValue1String(row, col);
	}

	@Override
	public String getValue2(final int row, final int col) {
		return DisplayCaptions.getValue2String(row, col);
	}

	@Override
	public String getValue3(final int row, final int col) {
		return DisplayCaptions.getValue3String(row, col);
	}

	@Override
	public Set<ProfileType> getStaticDisplayProfiles() {
		return StaticDisplayProfiles.getDisplayProfiles();
	}

	@Override
	public Set<ProfileType> getCyclicDisplayProfiles() {
		return CyclicDisplayProfiles.getDisplayProfiles();
	}

	@Override
	public Element<Boolean> getDisplaySelect(final ProfileType profile, final int row, final int column) {
		// Uses the same key as fillProfile and returns null for a position without an element. The
		// profile must be a key of m_Profiles.
		return m_Profiles.get(profile).get(row * 100 + column);
	}

	@Override
	public Integer getDisplayContrastMinValue() {
		return 0;
	}

	/**
	 * The contrast range is 0 to 7, and the default of 3 lies inside it.
	 */
	@Override
	public Integer getDisplayContrastMaxValue() {
		return 7;
	}

	@Override
	public Integer getChangeOverTimeMinValue() {
		return 0;
	}

	/**
	 * The change-over time range is 0 to 60.
	 */
	@Override
	public Integer getChangeOverTimeMaxValue() {
		return 60;
	}

	@Override
	public String getChangeOverTimeHint() {
		return Bundle.DisplayConfiguration_UMG96S_ChangeOverTimeHint();
	}

	@Override
	public String getChangeOverTimeUnit() {
		return "";
	}

	/**
	 * Reads the device values into the initial values of the IDisplayConfiguration held by config,
	 * and does nothing if config has none. Before each read it clears the shared buffer and sets
	 * the limit to the block length, and it takes every value with an absolute get. An IOException
	 * from readData ends the load and leaves the remaining values unchanged.
	 */
	public static void loadDisplayConfiguration(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inbuffer)
			throws IOException {

		if (config.hasConfigurationItem(IDisplayConfiguration.class)) {
			final IDisplayConfiguration displayconfig = config.getConfigurationItem(IDisplayConfiguration.class);
			inbuffer.clear();

			// nur 256 Bit, dh. 32 Byte
			inbuffer.limit(32);
			modbusService.readData((short) 604, inbuffer, null);
			// Bytes 0 to 31 become rows 0 to 31, and bits 0 to 7 become columns 0 to 7.
			getProfileFromInBuffer(displayconfig, ProfileType.STATICUSERPROFILE, inbuffer);

			inbuffer.clear();
			inbuffer.limit(32);
			modbusService.readData((short) 605, inbuffer, null);
			getProfileFromInBuffer(displayconfig, ProfileType.CYCLICUSERPROFILE, inbuffer);

			inbuffer.clear();
			inbuffer.limit(6);
			// The six bytes form three two-byte words, and only the low byte at each odd index is
			// used: index 1 holds the change-over time, index 3 the static profile code and index
			// 5 the cyclic profile code.
			modbusService.readData((short) 59, inbuffer, null);

			// Anzeigedauer
			final byte changeovertime = inbuffer.get(1);
			displayconfig.getChangeOverTime().setInitialValue((int) changeovertime);

			// ausgewaehltes statisches Anzeigeprofil
			final byte dispprofile = inbuffer.get(3);
			// Code 1 selects STATICFIXED2, 2 selects STATICFIXED3 and 3 selects the user profile;
			// 0 or any other code falls back to STATICFIXED1. These are the same codes that
			// saveDisplayConfiguration writes.
			switch( dispprofile ) {
				case 1:
					displayconfig.getStaticDisplayProfile().setInitialValue(ProfileType.STATICFIXED2);
					break;
				case 2:
					displayconfig.getStaticDisplayProfile().setInitialValue(ProfileType.STATICFIXED3);
					break;
				case 3:
					displayconfig.getStaticDisplayProfile().setInitialValue(ProfileType.STATICUSERPROFILE);
					break;
				default:
					displayconfig.getStaticDisplayProfile().setInitialValue(ProfileType.STATICFIXED1);
					break;
			}

			// ausgewaehltes Cycle-Profil
			final byte cyclprofile = inbuffer.get(5);
			// Same mapping as for the static profile, applied to the cyclic profile types.
			switch( cyclprofile ) {
				case 1:
					displayconfig.getCyclicDisplayProfile().setInitialValue(ProfileType.CYCLICFIXED2);
					break;
				case 2:
					displayconfig.getCyclicDisplayProfile().setInitialValue(ProfileType.CYCLICFIXED3);
					break;
				case 3:
					displayconfig.getCyclicDisplayProfile().setInitialValue(ProfileType.CYCLICUSERPROFILE);
					break;
				default:
					displayconfig.getCyclicDisplayProfile().setInitialValue(ProfileType.CYCLICFIXED1);
					break;
			}

			// Kontrasteinstellung
			inbuffer.clear();
			inbuffer.limit(2);
			modbusService.readData((short) 12, inbuffer, null);
			// The contrast is the low byte of the two-byte word.
			final byte lcdcontrast = inbuffer.get(1);
			displayconfig.getDisplayContrast().setInitialValue((int) lcdcontrast);
		}
	}

	/**
	 * Funktion zum Einlesen der Displayprofildaten vom JanDevice in das Objekt (entsprechend des eingelesenen
	 * Profiles)
	 *
	 * @param displayconfig
	 *            Configuration-Klasse für Displayconfiguration
	 * @param proftype
	 *            ProfileType -> für Userprofil
	 * @param inbuffer
	 *            ByteBuffer aus dem Daten gelesen werden
	 */
	private static void getProfileFromInBuffer(final IDisplayConfiguration displayconfig, final ProfileType proftype, final ByteBuffer inbuffer) {

		// 256 Bit-Anzeigeprofil
		for( int j = 0; j < 32; j++ ) {
			// Byte j is row j and bit i is column i. For example, byte 0x05 at index 2 selects row
			// 2, columns 0 and 2, and deselects columns 1 and 3 to 7. Positions without an element
			// are skipped, so their bits are ignored.
			final byte mybyte = inbuffer.get(j);
			for( int i = 0; i < 8; i++ ) {
				final boolean state = (mybyte & (1 << i)) != 0;
				final Element<Boolean> ele = displayconfig.getDisplaySelect(proftype, j, i);
				if (ele != null) {
					ele.setInitialValue(state);
				}
			}
		}
	}

	/**
	 * Funktion zum Schreiben der Displaykonfiguration aus dem Objekt auf das JanDevice
	 *
	 * @param config
	 *            Konfiguration mit der DisplayConfiguration
	 * @param modbusService
	 *            Modbus-Service für den Versand
	 * @param outbuffer
	 *            ByteBuffer mit Daten für den Versand
	 */
	public static void saveDisplayConfiguration(final IConfiguration config, final IModbusService modbusService, final ByteBuffer outbuffer)
			throws IOException {
		// Nothing is sent if config holds no IDisplayConfiguration.
		if (!config.hasConfigurationItem(IDisplayConfiguration.class)) {
			return;
		}
		final IDisplayConfiguration displayconfig = config.getConfigurationItem(IDisplayConfiguration.class);

		outbuffer.clear();
		// nur 256 Bit, dh. 32 Byte-Anzeigeprofil fuer statisches Anzeigeprofil
		outbuffer.limit(32);
		// The writes go in this order: static user profile to 604, cyclic user profile to 605,
		// profile choices to 60, change-over time to 59 and contrast to 12. An IOException stops
		// the remaining writes.
		putProfileToBuffer(displayconfig, ProfileType.STATICUSERPROFILE, outbuffer);

		modbusService.sendData((short) 604, outbuffer, null);

		outbuffer.clear();
		// nur 256 Bit, dh. 32 Byte-Anzeigeprofil fuer Cycles Anzeigeprofil
		outbuffer.limit(32);
		putProfileToBuffer(displayconfig, ProfileType.CYCLICUSERPROFILE, outbuffer);
		modbusService.sendData((short) 605, outbuffer, null);

		// jetzt Auswahl der Profile schreiben
		outbuffer.clear();
		outbuffer.limit(4); // 4 Byte

		// The four bytes form two words with high bytes 0. Index 1 carries the static profile code
		// and index 3 the cyclic profile code, both 0 to 3 as in loadDisplayConfiguration; an
		// unlisted type writes 0.
		outbuffer.put(0, (byte) 0);

		// Auswahl des statischen Anzeigeprofiles
		ProfileType profile = null;
		profile = displayconfig.getStaticDisplayProfile().getValue();

		switch( profile ) {
			case STATICFIXED1:
				outbuffer.put(1, (byte) 0);
				break;
			case STATICFIXED2:
				outbuffer.put(1, (byte) 1);
				break;
			case STATICFIXED3:
				outbuffer.put(1, (byte) 2);
				break;
			case STATICUSERPROFILE:
				outbuffer.put(1, (byte) 3);
				break;
			default:
				outbuffer.put(1, (byte) 0);
				break;
		}

		// hier immer 0
		outbuffer.put(2, (byte) 0);

		// Auswahl Cycles-Anzeigeprofil
		profile = displayconfig.getCyclicDisplayProfile().getValue();

		switch( profile ) {
			case CYCLICFIXED1:
				outbuffer.put(3, (byte) 0);
				break;
			case CYCLICFIXED2:
				outbuffer.put(3, (byte) 1);
				break;
			case CYCLICFIXED3:
				outbuffer.put(3, (byte) 2);
				break;
			case CYCLICUSERPROFILE:
				outbuffer.put(3, (byte) 3);
				break;
			default:
				outbuffer.put(3, (byte) 0);
				break;
		}

		modbusService.sendData((short) 60, outbuffer, null);
		outbuffer.clear();

		// jetzt Anzeigezeit senden
		outbuffer.limit(2);
		// High-Byte
		outbuffer.put(0, (byte) 0);
		// Low-Byte
		outbuffer.put(1, (byte) (displayconfig.getChangeOverTime().getValue() & 0xFF));
		// Only the low eight bits of the value are sent. For example, 60 becomes 0x3C with a high
		// byte of 0.
		modbusService.sendData((short) 59, outbuffer, null);
		outbuffer.clear();

		// jetzt Kontrasteinstellungen senden
		outbuffer.limit(2);
		// High-Byte
		outbuffer.put(0, (byte) 0);
		// Low-Byte
		outbuffer.put(1, (byte) (displayconfig.getDisplayContrast().getValue() & 0xFF));
		// The contrast is sent the same way, and values 0 to 7 fit in the low byte.
		modbusService.sendData((short) 12, outbuffer, null);

	}

	/**
	 * Funktion zum Schreiben der Displayprofildaten aus dem Objekt in den Buffer (ein Bit je Anzeigeposition)
	 *
	 * @param displayconfig
	 * @param proftype
	 * @param outbuffer
	 */
	private static void putProfileToBuffer(final IDisplayConfiguration displayconfig, final ProfileType proftype, final ByteBuffer outbuffer) {
		// Inverse of getProfileFromInBuffer: a selected position at row r, column c sets bit c of
		// byte r, so row 2 with columns 0 and 2 selected gives 0x05 at index 2. Only Boolean.TRUE
		// sets a bit, so a missing element or a null value leaves it 0.
		for( int row = 0; row < 32; row++ ) {
			byte mybyte = 0;
			for( int col = 0; col < 8; col++ ) {
				final Element<Boolean> stateEle = displayconfig.getDisplaySelect(proftype, row, col);
				if (stateEle != null && Boolean.TRUE.equals(stateEle.getValue())) {
					mybyte = (byte) (mybyte | (1 << col));
				}
			}
			outbuffer.put(row, mybyte);
		}

	}
}

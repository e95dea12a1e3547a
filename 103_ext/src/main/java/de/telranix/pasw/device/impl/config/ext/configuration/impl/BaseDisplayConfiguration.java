/*
 * Keeps four display elements, contrast, static profile, cyclic profile and change-over time, each
 * bound to the shared property change support and registered by name. Backlight, voltage and hint
 * getters return null, and subclasses may override them. saveConfig and loadConfig first handle
 * the scalar elements under the fixed save ID, then the on/off cells of every user-defined
 * profile. Only cells set to TRUE are written, and on load any cell with no stored key becomes
 * FALSE, so a cleared cell round-trips through its absence. Both methods walk the same grid and
 * build the same keys, so they must be changed together.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;

import java.util.List;

public abstract class BaseDisplayConfiguration extends AbstractConfigurationItem implements IDisplayConfiguration {

   private final Element<Integer> m_DisplayContrast;
   private final Element<ProfileType> m_StaticProfileSelected;
   private final Element<ProfileType> m_CyclicProfileSelected;
   private final Element<Integer> m_ChangeOverTime;

   public BaseDisplayConfiguration() {

      // Each element is registered with putElement under its own name, so that name string is both
      // its property name and its key in the inherited element map.
      Element<Integer> contrastele = new Element<>("PROPERTY_DISPLAYCONTRAST", getPropertyChangeSupport());
      m_DisplayContrast = contrastele;
      putElement(contrastele.getName(), contrastele);

      // The two profile elements share one local variable because both hold ProfileType.
      Element<ProfileType> ele = new Element<>("PROPERTY_STATICPROFILESELECT", getPropertyChangeSupport());
      m_StaticProfileSelected = ele;
      putElement(ele.getName(), ele);

      ele = new Element<>("PROPERTY_CYCLICPROFILESELECT", getPropertyChangeSupport());
      m_CyclicProfileSelected = ele;
      putElement(ele.getName(), ele);

      Element<Integer> changeovertimeele = new Element<>("PROPERTY_CHANGEOVERTIME", getPropertyChangeSupport());
      m_ChangeOverTime = changeovertimeele;
      putElement(changeovertimeele.getName(), changeovertimeele);
   }

   @Override
   public String getDisplayName() {
      return(Bundle.Device_Display());
   }

   @Override
   public Element<Integer> getDisplayContrast() {
      return(m_DisplayContrast);
   }

   @Override
   public Element<ProfileType> getStaticDisplayProfile() {
      return(m_StaticProfileSelected);
   }

   @Override
   public Element<ProfileType> getCyclicDisplayProfile() {
      return(m_CyclicProfileSelected);
   }

   @Override
   public Element<Integer> getChangeOverTime() {
      return(m_ChangeOverTime);
   }

   /**
    * The null values from these getters are passed straight to the writer and reader in saveConfig
    * and loadConfig when a subclass does not override them.
    */
   @Override
   public Integer getBacklightMinIntensity() {
      return null;
   }

   @Override
   public Integer getBacklightMaxIntensity() {
      return null;
   }

   @Override
   public Element<Integer> getBacklightIntensity() {
      return null;
   }

   @Override
   public Element<DisplayVoltage> getDisplayVoltage() {
      return null;
   }

   @Override
   public String getDisplayVoltageHint() {
      return null;
   }

   @Override
   public String getSaveID() {
      return("Device_Display");
   }

   @Override
   public void saveConfig(IConfigWriter writer) {

      // loadConfig reads the same elements in the same order with the matching typed methods; a
      // new element needs a line in both.
      writer.saveIntegerElement(getSaveID(), getDisplayContrast());
      writer.saveIntegerElement(getSaveID(), getBacklightIntensity());
      writer.saveIntegerElement(getSaveID(), getChangeOverTime());
      writer.saveEnumElement(getSaveID(), getStaticDisplayProfile());
      writer.saveEnumElement(getSaveID(), getCyclicDisplayProfile());
      writer.saveEnumElement(getSaveID(), getDisplayVoltage());

      // Static profiles are handled before cyclic ones; a user-defined profile listed in both is
      // written twice under identical keys.
      for (ProfileType proftype : getStaticDisplayProfiles()) {
         if (proftype.isUserDefined() == true) {
            saveUserProfile(writer, proftype);
         }
      }

      for (ProfileType proftype : getCyclicDisplayProfiles()) {
         if (proftype.isUserDefined() == true) {
            saveUserProfile(writer, proftype);
         }
      }

   }

   /**
    * Saves a user/own displayprofile
    * @param writer
    * @param profiletype Profile type
    */
   private void saveUserProfile(IConfigWriter writer, ProfileType profiletype) {

      // The grid is scanned row by row with 0-based indices, bounded by the subclass's row and
      // column counts.
      for (int row = 0; row < getDisplayRowCount(); row++) {
         for (int col = 0; col < getDisplayColumnCount(); col++) {

            Element<Boolean> ele = getDisplaySelect(profiletype, row, col);
            // A null cell means the profile has no element at that position, and it is skipped.
            if (ele != null) {
               // Boolean.TRUE.equals also treats a null value as not set, so only explicitly true
               // cells produce a key.
               if (Boolean.TRUE.equals(ele.getValue()) == true) {
                  // Row and column are zero-padded to two digits; for example, a profile whose
                  // name() is X gives key X.03_07 at row 3, column 7.
                  String propname = String.format("%s.%02d_%02d", profiletype.name(), row, col);
                  writer.saveString(getSaveID(), propname, "TRUE");
               }
            }
         }
      }
   }

   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {

      reader.loadIntegerElement(getSaveID(), getDisplayContrast());
      reader.loadIntegerElement(getSaveID(), getBacklightIntensity());
      reader.loadIntegerElement(getSaveID(), getChangeOverTime());
      reader.loadEnumElement(getSaveID(), getStaticDisplayProfile(), IDisplayConfiguration.ProfileType.class);
      reader.loadEnumElement(getSaveID(), getCyclicDisplayProfile(), IDisplayConfiguration.ProfileType.class);
      reader.loadEnumElement(getSaveID(), getDisplayVoltage(), IDisplayConfiguration.DisplayVoltage.class);

      for (ProfileType proftype : getStaticDisplayProfiles()) {
         if (proftype.isUserDefined() == true) {
            loadUserProfile(reader, proftype);
         }
      }

      for (ProfileType proftype : getCyclicDisplayProfiles()) {
         if (proftype.isUserDefined() == true) {
            loadUserProfile(reader, proftype);
         }
      }
   }

   /**
    * Loads the configuration for a user your own displayprofile
    * @param reader
    * @param profiletype
    */
   private void loadUserProfile(IConfigReader reader, ProfileType profiletype) {

      for (int row = 0; row < getDisplayRowCount(); row++) {
         for (int col = 0; col < getDisplayColumnCount(); col++) {

            Element<Boolean> ele = getDisplaySelect(profiletype, row, col);
            if (ele != null) {

               String propname = String.format("%s.%02d_%02d", profiletype.name(), row, col);
               // The default is FALSE because saveUserProfile writes no key for cleared cells.
               Boolean state = Boolean.FALSE;

               String valuestring = reader.loadString(getSaveID(), propname, null);
               if (valuestring != null) {
                  // Boolean.parseBoolean returns true only for "true" ignoring case; the saved
                  // "TRUE" qualifies, and any other text becomes false.
                  state = Boolean.parseBoolean(valuestring);
               }

               ele.setValue(state);
            }
         }
      }
   }

}

package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IHTMLMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSimplePasswordConfigValidating;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.password.PasswordTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.password.PasswordValidator;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * <b>Purpose:</b>
 * <br><br>
 * This class holds a single password field for the Device Display
 * <br><br>
 */
public class SimplePasswordConfig extends BaseSimplePasswordConfigValidating implements IConfigItemDefaultSetter
{

   //==============================================================================================
   // Fields
   //==============================================================================================

   /**
    * The default (empty) password.<br>
    */
   private static final String PASSWORD_DEFAULT = "";

   //==============================================================================================

   /**
    * The user type for Device Display password. is not modifiable
    */
   private static final Users USERITEM_DEVICE_DISPLAY = PasswordTools.getUsetItemDeviceDisplay();

   /**
    * Holds the allowed users within the map of users
    */
   private static final Set<IUser> ALLOWED_USERS = Collections.singleton(USERITEM_DEVICE_DISPLAY);

   //==============================================================================================
   // Methods
   //==============================================================================================

   /**
    * reset all password to default values
    */
   public SimplePasswordConfig()
   {
      // reset all password to default values
      ALLOWED_USERS.stream().forEach(user ->
      {
         // Only the Device Display user is handled. The verification element may be absent, so it
         // is set only if present.
         getPassword(user).setInitialValue(PASSWORD_DEFAULT);
         Optional.ofNullable(getPasswordForVerification(user)).ifPresent(ele -> ele.setInitialValue(PASSWORD_DEFAULT));
      });
   }


   @Override
   public ISimplePassword getItem()
   {
      return this;
   }


   @Override
   public void setDefaults()
   {
      // Defaults are empty, like the initial values set in the constructor.
      getPassword(USERITEM_DEVICE_DISPLAY).setDefaultValue(PASSWORD_DEFAULT);
      Optional.ofNullable(getPasswordForVerification(USERITEM_DEVICE_DISPLAY))
              .ifPresent(ele -> ele.setDefaultValue(PASSWORD_DEFAULT));
   }


   @Override
   public boolean isToEditAsPassword(IUser usertype)
   {
      // Only the Device Display user is edited as a password.
      return USERITEM_DEVICE_DISPLAY.equals(usertype);
   }


   /**
    * checks the password of the passed user and returns validation success or fail.<br>
    * only the password of the Device Display user is validated.
    * @param item user
    * @param passwordEle the password element to check
    * @return true if the password is valid or not subject to validation
    */
   @Override
   protected boolean checkPassword(IUser item, Element<String> passwordEle)
   {
      // Every other user passes without a check. Only the Device Display password goes through
      // PasswordValidator.
      return !USERITEM_DEVICE_DISPLAY.equals(item) || PasswordValidator.validatePassword(passwordEle);
   }


   @Override
   public Element<IHTMLMode> getHTMLMode()
   {
      // This device has no HTML mode. Callers receive null here and an empty set from
      // getHTMLModes.
      return null;
   }


   @Override
   public Set<IHTMLMode> getHTMLModes()
   {
      return Collections.emptySet();
   }


   @Override
   public Set<IUser> getAllowedUser()
   {
      // A single-element set, so Device Display is the only allowed user.
      return ALLOWED_USERS;
   }

}

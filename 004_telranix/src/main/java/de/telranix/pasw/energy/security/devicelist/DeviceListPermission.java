/*
 * Declares the device list permissions, each with a fixed key, a description and a CRUD letter
 * code.
 */
package de.telranix.pasw.energy.security.devicelist;

import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;

public enum DeviceListPermission implements IEnergyPermissionDescriptorCRUD {

   /**
    * Bundle.READ() runs once when the enum class is initialized, so the description is fixed from
    * then on.
    */
   READ(Bundle.READ(), "R");

   private static final String UNIQUE = "MANDANT_ENERGY:DeviceList";

   private final String m_Description;
   private final String m_CRUD;

   private DeviceListPermission(String description, String crud) {
      this.m_Description = description;
      this.m_CRUD = crud;
   }

   @Override
   public String getPermission() {
      // Produces MANDANT_ENERGY:DeviceList:READ for READ.
      return String.format("%s:%s", UNIQUE, name());
   }

   @Override
   public String getDescription() {
      return m_Description;
   }

   @Override
   public String getCRUD() {
      return m_CRUD;
   }
}

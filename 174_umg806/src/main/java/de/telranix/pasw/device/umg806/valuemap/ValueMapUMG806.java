package de.telranix.pasw.device.umg806.valuemap;

import de.telranix.pasw.device.impl.genericmodbus.base.valuemap.BaseValueMap;
import de.telranix.pasw.device.umg806.templates.TemplateWrapper;

/**
 * Provides the valueparam list
 */
public class ValueMapUMG806 extends BaseValueMap {

   private ValueMapUMG806() {
      // The template is fetched while this class initializes, so TemplateWrapper must be usable at
      // that point.
      super(TemplateWrapper.getInstance().getTemplate());
   }

   /**
    * @return The singleton instance of this class.
    */
   public static ValueMapUMG806 getInstance() {
      return INSTANCE;
   }

   // singleton creation
   private static final ValueMapUMG806 INSTANCE = new ValueMapUMG806();
}

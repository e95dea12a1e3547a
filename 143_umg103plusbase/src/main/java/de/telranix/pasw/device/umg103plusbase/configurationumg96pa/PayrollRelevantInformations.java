/*
 * Holds payroll-relevant device data as up to two optional string elements, a calibration term and
 * a market location ID, each built only when its feature is in the set given to the constructor.
 * Each built element is registered with this item and gets a listener that reruns its validator on
 * every value change. setDefaults fills defaults from the persisted device meta info and then
 * falls back to an empty string. validate reruns both validators and passes only if no present
 * element has a failure, while saveConfig and loadConfig handle both elements under one save ID.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.payrollrelevant.IPayrollRelevantInformations;
import de.telranix.pasw.device.impl.config.ext.configuration.dbpersist.PayrollMetaInfoDBPersist;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.payrollrelevant.CalibTermValidator;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.payrollrelevant.MaLoIDValidator;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.payrollrelevant.PayrollRelevantFeatures;

import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * <b>Purpose:</b><br>
 * Stores the payroll relevant device information
 * <br><br>
 */
public class PayrollRelevantInformations extends AbstractConfigurationItem implements IPayrollRelevantInformations,
                                                                                     IConfigItemDefaultSetter,
                                                                                     IConfigItemFactory<IPayrollRelevantInformations>
{
   /**
    * Kept only so setDefaults can load the persisted meta info for this device.
    */
   private final IDevice m_Device;

   /**
    * Stays null when CALIBRATION_TERM is not in the feature set, so every user of the getter must
    * null-check it.
    */
   private final Element<String> m_CalibrationTerm;

   /**
    * Stays null when MARKET_LOCATION_ID is not in the feature set.
    */
   private final Element<String> m_MarketLocationID;


   /**
    * constructor<br><br>
    * 
    * @param device
    *           {@link IDevice}
    * @param features
    *           feature to enable specified element
    */
   public PayrollRelevantInformations(IDevice device, Set<PayrollRelevantFeatures> features)
   {
      m_Device = device;
      m_CalibrationTerm = this.<String>addElementConditionally(features,
                                                               PayrollRelevantFeatures.CALIBRATION_TERM,
                                                               "CALIBRATION_TERM",
                                                               CalibTermValidator::validateCalibTerm);
      m_MarketLocationID = this.<String>addElementConditionally(features,
                                                                PayrollRelevantFeatures.MARKET_LOCATION_ID,
                                                                "MARKET_LOCATION_ID",
                                                                MaLoIDValidator::validateMaLoID);
   }


   /**
    * Creates the element, registers it and wires its validator, or returns null when the expected
    * feature is missing. With an empty feature set, both fields end up null.
    */
   private <T> Element<T> addElementConditionally(Set<PayrollRelevantFeatures> features,
                                                  PayrollRelevantFeatures expectedFeature,
                                                  String eleId,
                                                  Consumer<Element<T>> validator)
   {
      if(features.contains(expectedFeature))
      {
         Element<T> ele = new Element<>(eleId);
         putElement(ele);
         // The listener passes the captured element to the validator, so a failure is checked
         // again each time the value changes, not only when validate is called.
         ele.addPropertyChangeListener(new AbstractValueChangeListener()
         {
            @Override
            protected void doValueChangeEvent(PropertyChangeEvent evt)
            {
               validator.accept(ele);
            }
         });
         return ele;
      }
      return null;
   }


   @Override
   public void setDefaults()
   {
      // Element::setDefaultValue is the setter the loader applies to this item's elements; any
      // element it does not set keeps a null default for the fallback below.
      PayrollMetaInfoDBPersist.loadDeviceMetaInfo(m_Device, this, Element::setDefaultValue);

      // fall back to an empty string if no default value was loaded
      if(getMarketLocationID() != null && getMarketLocationID().getDefaultValue() == null)
      {
         getMarketLocationID().setDefaultValue("");
      }

      if(getCalibrationTermLastYear() != null && getCalibrationTermLastYear().getDefaultValue() == null)
      {
         getCalibrationTermLastYear().setDefaultValue("");
      }
   }


   @Override
   public Class<IPayrollRelevantInformations> getConfigClass()
   {
      return IPayrollRelevantInformations.class;
   }


   @Override
   public IPayrollRelevantInformations getItem()
   {
      return this;
   }


   @Override
   public String getDisplayName()
   {
      return "";
   }


   @SuppressWarnings("synthetic-access")
   @Override
   public boolean validate()
   {
      // Only the calibration term is null-checked here; the market location element is passed to
      // its validator as it is.
      if(getCalibrationTermLastYear() != null)
      {
         CalibTermValidator.validateCalibTerm(getCalibrationTermLastYear());
      }
      MaLoIDValidator.validateMaLoID(getMarketLocationID());

      // Result is true only when each element is absent or has no failure. Example: with only
      // MARKET_LOCATION_ID enabled, the calibration term is null and counts as valid, so the
      // result depends on the market location alone.
      return isEleValueValid(getCalibrationTermLastYear()) && isEleValueValid(getMarketLocationID());
   }


   private boolean isEleValueValid(Element<?> ele)
   {
      // A null element counts as valid, because the feature that would create it is not enabled.
      return ele == null || !ele.hasFailure();
   }


   @Override
   public void saveConfig(IConfigWriter writer)
   {
      // Both elements are written with the same save ID; loadConfig reads them back in the same
      // order under that ID.
      writer.saveStringElement(getSaveID(), getCalibrationTermLastYear());
      writer.saveStringElement(getSaveID(), getMarketLocationID());
   }


   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList)
   {
      reader.loadStringElement(getSaveID(), getCalibrationTermLastYear());
      reader.loadStringElement(getSaveID(), getMarketLocationID());
   }


   @Override
   public String getSaveID()
   {
      return "Device.PayrollRelevant";
   }


   @Override
   public Element<String> getCalibrationTermLastYear()
   {
      return m_CalibrationTerm;
   }


   @Override
   public Element<String> getMarketLocationID()
   {
      return m_MarketLocationID;
   }
}

/*
 * Holds the fixed set of license validators, one per ValidationType, in a shared static instance.
 * Validators are created once when the instance is built and kept in insertion order, so getAll
 * yields VERSION, INSTALLATIONTYPE and SERIAL_PARTS in that order.
 */
package de.telranix.pasw.license.impl.base.validation;

import de.telranix.pasw.license.core.api.validation.IValidator;
import de.telranix.pasw.license.core.api.validation.IValidatorFactory;
import de.telranix.pasw.license.core.api.validation.ValidationType;

import java.util.LinkedHashMap;
import java.util.Map;

public class ValidatorFactory implements IValidatorFactory{


   /**
    * The map field is initialised before this body runs, despite being declared later, because
    * instance field initializers precede the constructor body.
    */
   public ValidatorFactory(){

      m_Validators.put(ValidationType.VERSION, new VersionValidator());
      m_Validators.put(ValidationType.INSTALLATIONTYPE, new InstallationTypeValidator());
      m_Validators.put(ValidationType.SERIAL_PARTS, new PartsValidator());
   }

    private final static IValidatorFactory INSTANCE = new ValidatorFactory();
    /**
     * LinkedHashMap keeps the insertion order for getAll; get returns null for any ValidationType
     * not put here.
     */
    private final Map<ValidationType, IValidator> m_Validators = new LinkedHashMap<ValidationType, IValidator>();

    public static IValidatorFactory getDefault(){
         return INSTANCE;
      }

    public IValidator get(ValidationType valType) {      
       return m_Validators.get(valType);
    }

    @Override
    public Iterable<IValidator> getAll() {
       return m_Validators.values();
    }

  }

package de.telranix.pasw.programming.basic;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;

/**
 * Interface, welches hilft ein JTB-Programmteil zu erzeugen.
 *
 * 
 */
public interface IBasicPartCreator
{

   /**
    * Erzeuge ein neues Programmteil
    *
    * @param resolver der INformationsresolver
    * @return das Programmteil
    * @throws NotLicensedException Lizenz fehlt
    */
   IProgramPart createPart(IInformationResolver resolver) throws NotLicensedException;

}

package de.telranix.pasw.programming.basic;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.UnsupportedLanguageException;

/**
 * Fremdsystem-Basic-Frontend für das Hauptprogrammteil
 *
 * 
 */
public interface IBasicProgram extends IProgram
{

   /**
    * Eigenschaftsname für Basic-Texte
    */
   String PROP_BASIC = "basic";
   /**
    * Alle Geräteinformationen wurden sauber nachgeladen. Man kann jetzt die Referenzen
    * auflösen
    */
   String PROP_AFTERRELOAD = "afterreload";
   /**
    * Referenziere neu ein Programm, das frisch geladen wurde
    */
   String PROP_RELOADED = "reloaded";

   /**
    * Hole den Basic-Text
    *
    * @return der Basic-Text
    */
   String getBasic();

   /**
    * Setze den Basic-Text
    *
    * @param basic der Basic-Text
    *
    * @throws NotLicensedException keine ausreichenden Lizenzen
    * @throws UnsupportedLanguageException die zugrundeliegende Sprache ist unbekannt
    */
   void setBasic(String basic) throws NotLicensedException, UnsupportedLanguageException;

   /**
    * Das Programm wurde grafisch erzeugt
    *
    * @return TRUE - grafisch
    */
   boolean isGraphical();

   /**
    * Das Programm wurde direkt in Geräte-Basic erzeugt
    * @return  TRUE - es wurde direkt im Geräte-Basic erzeugt
    */
   boolean isUserBasic();

}

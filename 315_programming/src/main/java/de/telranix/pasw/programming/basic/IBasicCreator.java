package de.telranix.pasw.programming.basic;

import de.telranix.pasw.programming.IVariableCreator;
import de.telranix.pasw.programming.Pin;

/**
 * Interface für die Fähigkeit, Fremdsystem-Basic zu erzeugen
 *
 */
public interface IBasicCreator
{

   /**
    * Vorbereitung der Erstellung. Diese wird vor dem Aufruf der Erzeugungsroutinen aufgerufen.
    */
   void prepare();

   /**
    * Hole den Codeteil, welcher als globale Variablen angelegt werden muss
    *
    * @return der Codeteil
    */
   String getGlobalsBasic();

   /**
    * Hole den Codeteil, welcher im SETUP eines Fremdsystemprogrammes ausgeführt werden muss
    *
    * @return der Codeteil
    */
   String getSetupBasic();

   /**
    * Hole den Codeteil, welcher im Hauptteil eines Fremdsystemprogrammes ausgeführt werden muss
    *
    * @return der Codeteil
    */
   String getBasic();

   /**
    * Setze den Variablengenerator. Dieser wird vor dem Anfordern der globalen Variablen gesetzt
    *
    * @param varCreator der Variablengenerator
    */
   void setVariableCreator(IVariableCreator varCreator);

   /**
    * Hole den Namenstext für einen Pin, welchen jemand anders benutzen will.
    *
    * @param other der Pin, was benutzt werden kann
    *
    * @return der Text, leer, wenn nicht benutzt werden kann
    */
   String getPinBasicName(Pin other);

   /**
    * Abschließen der Erzeugung.
    */
   void finish();
   
   /**
    * Build the timer-related code
    * @return  the code
    */
   public String getTimerCode(final String name);

}

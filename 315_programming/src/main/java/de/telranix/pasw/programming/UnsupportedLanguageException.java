package de.telranix.pasw.programming;

/**
 * Es wurde versucht ein unbekanntes Fremdsystem zu publizieren bzw. zu parsen
 */
public class UnsupportedLanguageException extends Exception
{

   /**
    * Thrown by BasicProgram.createNewPart when a part offers no IBasicPartCreator.
    */
   public UnsupportedLanguageException(final ProgramType type)
   {
   }

}

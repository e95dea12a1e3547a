package de.telranix.pasw.programming;

/**
 * Fehlermeldung einer Überprüfung eines Programmteiles
 *
 *
 */
public class ProgramValidationError
{

   /**
    * Immutable pair of the part that failed a check and its message; the constructor accepts a
    * null part or message without complaint.
    */
   private final IProgramPart m_Part;
   private final String m_Message;

   /**
    * Erzeuge eine Fehlermeldung
    *
    * @param part     das Progammteil
    * @param message  die Meldung
    */
   public ProgramValidationError(final IProgramPart part, final String message)
   {
      m_Message = message;
      m_Part = part;
   }

   /**
    * Hole das fehlerhafte Programmteil
    * @return das Programmteil
    */
   public IProgramPart getPart()
   {
      return m_Part;
   }

   /**
    * Hole die Fehlermeldung
    * @return  die Meldung
    */
   public String getMessage()
   {
      return m_Message;
   }

}

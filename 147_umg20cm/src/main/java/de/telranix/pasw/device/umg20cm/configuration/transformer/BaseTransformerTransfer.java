package de.telranix.pasw.device.umg20cm.configuration.transformer;

/**
 * Basisklasse für die Leser und Schreiber.
 */
class BaseTransformerTransfer {
   /**
    * Flags are bit masks: 1 is bit 0 and 4 is bit 2.
    */
   private static final int FLAG_TRANSF_CONNCHECK = 1;
   private static final int FLAG_TRANSF_INVERT = 4;

   /**
    * Basisaddresse an dem die Konfigurationdaten des ersten Stromwandlers
    * gelesen/geschrieben werden. Die anderen Stromwandler sind verschoben
    * angeordnet.
    */
   private static final short BASEADDRESS_PRIMARY = 3020;
   /**
    * Basisadresse an dem die Konfigurationsdaten der Oberwellenblocks zum
    * messen des Gleichanteils beginnen.
    */
   private static final short BASEADDRESS_APPOHMICRESITS = 3040;

   /**
    * Basisaddresse an dem die Konfigurationdaten der Spannungszuordnungen beginnen.
    */
   private static final short BASEADDRESS_ASSIGNEDVOLTAGE = 3080;

   /**
    * Liefert die Basisaddresse der Konfigurationdaten des ersten Stromwandler.<br>
    * Weitere Konfigurationsdaten sind dann an den Folgeadressen.
    * 
    * @return Die Basisadresse.
    */
   protected short getBaseAddrPrimary() {
      // The blocks start at 3020, 3040 and 3080, so the transformer block has at most 20 addresses
      // before the apparent ohmic resistance block begins.
      return BASEADDRESS_PRIMARY;
   }

   /**
    * Liefert die Basisadresse der Konfigurationsdaten der Berechnung des
    * Gleichanteils für das erste Messsystem.
    * 
    * @return Die Basisadresse.
    */
   protected short getBaseAddrAppOhmicResist() {
      return BASEADDRESS_APPOHMICRESITS;
   }

   /**
    * Liefert die Basisadresse der Zuordnung der Spannungen zu den Eingängen.
    * 
    * @return Die Basisadresse der Zuordnungen.
    */
   protected short getBaseAddrAssVolt() {
      // Starts 40 addresses after the apparent ohmic resistance block.
      return BASEADDRESS_ASSIGNEDVOLTAGE;
   }

   /**
    * Liefert die Bitmaske, an der die Information zum Prüfen der
    * Anschlüsse hinterlegt ist.
    * 
    * @return Die Bitmaske.
    */
   protected static int getFlagConnCheck() {
      // Static, so subclasses cannot override the flags, unlike the instance methods for the base
      // addresses.
      return FLAG_TRANSF_CONNCHECK;
   }

   /**
    * Liefert die Bitmaske, an der die Information zum Invertieren des
    * Wandlers hinterlegt ist.
    * 
    * @return Die Bitmaske.
    */
   protected static int getFlagTransfInvert() {
      return FLAG_TRANSF_INVERT;
   }
}

package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.payrollrelevant;

/**
 * Class for the calculation and the comparison of checksums of the market location ID
 */
public final class ChecknumberAlgorithm {

  /**
   * Private Constructor
   * Only static members
   */
  private ChecknumberAlgorithm() {

  }

  /**
   * Calculates the check number from a market location ID
   * @param maloID Market Location ID String (11 digits)
   * @return Calculated check number (0-9)
   */
  public static int calcChecknumber(String maloID) {
    // Even indices weigh 1 and odd indices weigh 2. For "1234567890" that gives 25 + 2 * 20 = 65,
    // so the check number is 10 - 5 = 5.
    int[] ciphers = new int[10];

    // Convert String to int
    for (int i = 0; i < 10; i++) {
      // Reads only the first ten characters. Callers must pass digits, since other characters give
      // values outside 0-9 and a shorter string throws.
      ciphers[i] = maloID.charAt(i) - '0';
    }

    int crossSumOdd = 0;
    int crossSumEven = 0;

    for (int i = 0; i < 10; i = i + 2) {
      crossSumOdd = crossSumOdd + ciphers[i];
      crossSumEven = crossSumEven + ciphers[i + 1];
    }

    int crossSumTotal = crossSumOdd + crossSumEven * 2;
    // A total ending in 0 yields 0 rather than 10, so the result stays a single digit.
    return crossSumTotal % 10 == 0 ? 0 : (10 - crossSumTotal % 10);
  }

  /**
   * Prove the check number of a market Location ID
   * @param maloID MaLoID as String (11 digits)
   * @return true: MaLoID is valid. false: MaLoID is invalid
   */
  public static boolean proofChecknumber(String maloID) {
    int checknumberCalc = calcChecknumber(maloID);
    // Needs at least eleven characters. The eleventh is the stored check digit.
    int checknumberFromMaloID = maloID.charAt(10) - '0';
    return checknumberCalc == checknumberFromMaloID;
  }

}

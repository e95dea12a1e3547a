package de.telranix.pasw.device.umg96s.configuration.displayconfiguration;

/**
 * This class represents the display positions of the UMG 96-S as rows and columns. The number of
 * valid columns of each row is stored in <code>ROWWIDTHS</code>, so all invalid positions are
 * eliminated. A position can be checked via the method existDisplayPos.
 */
public final class ProfileDeclaration
{
  /**
   * Number of rows in had-off-array <code>ROWWIDTHS</code>
   */
  private static final int ROWCOUNT = 32;
  /**
   * Maximum number of columns in any row in had-off-array <code>ROWWIDTHS</code>
   */
  private static final int COLUMNCOUNT = 8;

  /**
   * Definition of the possible displaypositions (had-off-array). Represents which column in a row
   * is a valid display value.
   */
  private static int[] ROWWIDTHS = new int[ROWCOUNT];
  /**
   * Every row from 0 to 31 is set here. An entry may not exceed COLUMNCOUNT (8), and an entry of 0
   * would make its row reject every column.
   */
  static
  {
    ROWWIDTHS[0] = 4;
    ROWWIDTHS[1] = 4;
    ROWWIDTHS[2] = 4;
    ROWWIDTHS[3] = 4;
    ROWWIDTHS[4] = 3;
    ROWWIDTHS[5] = 4;
    ROWWIDTHS[6] = 3;
    ROWWIDTHS[7] = 3;
    ROWWIDTHS[8] = 3;
    ROWWIDTHS[9] = 3;
    ROWWIDTHS[10] = 3;
    ROWWIDTHS[11] = 3;
    ROWWIDTHS[12] = 3;
    ROWWIDTHS[13] = 3;
    ROWWIDTHS[14] = 1;
    ROWWIDTHS[15] = 2;
    ROWWIDTHS[16] = 1;
    ROWWIDTHS[17] = 4;
    ROWWIDTHS[18] = 3;
    ROWWIDTHS[19] = 7;
    ROWWIDTHS[20] = 8;
    ROWWIDTHS[21] = 8;
    ROWWIDTHS[22] = 8;
    ROWWIDTHS[23] = 8;
    ROWWIDTHS[24] = 8;
    ROWWIDTHS[25] = 8;
    ROWWIDTHS[26] = 8;
    ROWWIDTHS[27] = 8;
    ROWWIDTHS[28] = 8;
    ROWWIDTHS[29] = 8;
    ROWWIDTHS[30] = 8;
    ROWWIDTHS[31] = 8;
  }

  /**
   * Default constructor
   */
  private ProfileDeclaration()
  {
  }

  /**
   * Returns if the displayposition was valid
   * 
   * @param row
   *          The element row of the displayposition
   * @param column
   *          The element column of the displayposition
   * @return If the position was valid
   */
  public static boolean existDisplayPos(int row, int column)
  {
    boolean result = false;
    // The row bounds are checked before ROWWIDTHS is indexed, so a bad row returns false instead
    // of throwing. For example, row 14 accepts only column 0, and row 19 accepts columns 0 to 6.
    if (row >= 0 && row < ROWWIDTHS.length && column >= 0 && column < ROWWIDTHS[row])
    {
      result = true;
    }
    return result;
  }

  /**
   * Returns the row count
   * 
   * @return rowcount
   */
  public static int getRowCount()
  {
    // This is a fixed constant rather than ROWWIDTHS.length, so the two must be kept equal at 32.
    return ROWCOUNT;
  }

  /**
   * Returns the column count
   * 
   * @return columncount
   */
  public static int getColumnCount()
  {
    return COLUMNCOUNT;
  }
}

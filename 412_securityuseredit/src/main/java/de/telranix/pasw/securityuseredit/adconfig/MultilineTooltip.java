package de.telranix.pasw.securityuseredit.adconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class MultilineTooltip {

  private MultilineTooltip() {
  }
  private static final int DIALOG_TOOLTIP_MAX_SIZE = 75;

  /**
   * Splits a tooltip to multiple lines with maximum {@link #DIALOG_TOOLTIP_MAX_SIZE}. By default a tooltip won't span
   * multiple lines. This one will do if you use HTML and <br>
   *
   * @param toolTip the tooltip to split
   * @return the line splitted tooltip
   */
  public static String splitToolTip(String toolTip) {
    // Uses the default width of 75 characters.
    return splitToolTip(toolTip, DIALOG_TOOLTIP_MAX_SIZE);
  }

  /**
   * Splits a tooltip to multiple lines. By default a tooltip won't span multiple lines. This one will do if you use
   * HTML
   * and <br>
   *
   * @param toolTip the tooltip to split
   * @param desiredLength the desired length to split
   * @return the line splitted tooltip
   */
  public static String splitToolTip(String toolTip, final int desiredLength) {
    // A short tooltip is returned unchanged, without the <html> wrapper. A null tooltip throws
    // NullPointerException.
    if (toolTip.length() <= desiredLength) {
      return toolTip;
    }
    final List<String> lines = new ArrayList<>();
    int position = 0;
    // desiredLength must be positive. With 0, position never advances and the loop never ends.
    while (position < toolTip.length()) {
      if (position + desiredLength >= toolTip.length()) { // if we can't make a line a desired length simply add the remainder and exit
        lines.add(toolTip.substring(position));
        break;
      }
      final String tipSubstring = toolTip.substring(position, position + desiredLength); // improbable that this throws StringIndexOutOfBound as we checked for that case already...

      final int lastSpace = tipSubstring.lastIndexOf(32);
      // A space at index 0 would advance position by 0 and loop forever, so this case is cut hard
      // at desiredLength.
      if (lastSpace == -1 || lastSpace == 0) { // no space or space in first position, thus make our own spaces
        lines.add(toolTip.substring(position, position + desiredLength));
        position += desiredLength;
      } else {
        // The line ends before the space, and the space starts the next line. Example: "aaa bbb
        // ccc" with length 5 gives "aaa", " bbb", " ccc".
        lines.add(toolTip.substring(position, position + lastSpace));
        position += lastSpace;
      }
    }
    return String.format("<html>%s</html>", lines.stream().collect(Collectors.joining("<br>")));
  }
}

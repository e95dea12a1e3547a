/*
 * Declares a device service that reports statistic values: callers ask getSupportedItems for the
 * items, then read each one with getValue4Item, which can fail with an IOException. The nested
 * enum supplies common items with send, receive and error counters for the RS232 and RS485 lines,
 * plus two time items. Each enum constant builds its title from a localized prefix and postfix.
 */
package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;

public interface IStatisticService extends IService {

  Set<IStatisticItem> getSupportedItems();

  Long getValue4Item(IStatisticItem item) throws IOException;

  enum CommonStatisticItem implements IStatisticItem {

    CNT_RX_RS232(Bundle.RS232(), Bundle.RX()),
    CNT_TX_RS232(Bundle.RS232(), Bundle.TX()),
    CNT_ERR_RS232(Bundle.RS232(), Bundle.ERR()),

    CNT_RX_RS485(Bundle.RS485(), Bundle.RX()),
    CNT_TX_RS485(Bundle.RS485(), Bundle.TX()),
    CNT_ERR_RS485(Bundle.RS485(), Bundle.ERR()),

    /**
     * The empty postfix makes getTitle return the prefix alone for both time items.
     */
    UTC_TIME(Bundle.UtcTime(), ""),
    REC_TIME(Bundle.RecTime(), "");

    private final String m_Prefix;
    private final String m_Postfix;

    private CommonStatisticItem(String prefix, String postfix) {
      m_Prefix = prefix;
      m_Postfix = postfix;
    }

    public static EnumSet<CommonStatisticItem> getRS232Items() {
      return EnumSet.of(CNT_RX_RS232, CNT_TX_RS232, CNT_ERR_RS232);
    }

    public static EnumSet<CommonStatisticItem> getRS485Items() {
      return EnumSet.of(CNT_RX_RS485, CNT_TX_RS485, CNT_ERR_RS485);
    }

    public static String getRS232Name() {
      return Bundle.RS232();
    }

    public static String getRS485Name() {
      return Bundle.RS485();
    }

    public static String getTxName() {
      return Bundle.TX();
    }

    public static String getRxName() {
      return Bundle.RX();
    }

    public static String getErrName() {
      return Bundle.ERR();
    }

    @Override
    public String getTitle() {
      // For example, a prefix "A" with the postfix "B" gives "A_B", while an empty postfix leaves
      // the prefix alone with no underscore.
      return m_Postfix.isEmpty()
              ? m_Prefix
              : String.format("%s_%s", m_Prefix, m_Postfix);
    }
  }

  public interface IStatisticItem {

    public String getTitle();

  };
}

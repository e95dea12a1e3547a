package de.telranix.pasw.jmx;

public interface IProcessManagerMBean
{
  /** Erlaubt konkret aktions wie shutdown. Diese werden nicht erlaubt sobald
   * das Login nicht erfolgt ist.
   * @param pw Password to activate some priviliged methods.
   */
  void activate(String pw);
  /** Schreibt System.out und a. Objekte um sicher zu gehen, dass alle Ausgaben geschrieben werden. */
  void flushNetBeansLog();
  /** Fährt die Netbeans Sitzung runter. */
  void shutdown();
  /**
   * True once activate got the matching password; shutdown and flushNetBeansLog refuse to run
   * before that.
   */
  boolean isActivated();
}

/*
 * Task that sends a command, asks the device for its last error with 'gerr last' and collects the
 * reply in chunks read from a holding register. It then turns the text number,message into a
 * CommandException, which CommandExecutor.exec inspects.
 */
package de.telranix.pasw.device.umg510.modbus;

import de.telranix.pasw.device.modbus.rtu.CommportNotAvailException;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.Device;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

public class ErrorExecutor extends BaseExecutor implements Callable<CommandException> {

   private final Lock m_ExecuteLock;


   ErrorExecutor(CommandExecutor executor, String commandString
                , ByteBuffer sendBuffer, ByteBuffer recvBuffer
                , Lock executeLock) {
      
      super(executor,commandString,sendBuffer,recvBuffer);
      this.m_ExecuteLock = executeLock;
   }
   
   @Override
   public String getCommandString () {
      return super.getCommandString();
   }
   
   @Override
   public CommandException call() throws InterruptedException,IOException,CommportNotAvailException {

      CommandException result = null;
      boolean retry = true;
      int lastIndex;
      m_ExecuteLock.lock();
      try {
         // An empty command skips the send, so only the error query runs.
         if (getCommandString().length() > 0) {
            executeString(getCommandString());
         }
         executeString("gerr last");
         m_RecvBuffer.clear();
         StringBuilder sb = new StringBuilder();
         boolean ok = true;
         int socketErrorCount = 0;
         while (retry) {

            try {
               
               m_RecvBuffer.clear();
               // after a failed read, register -2 is requested instead of -1
               short register = (short)(ok ? -1 : -2);
               getModbusRTU().readHoldingRegister(getDevice(), register, m_RecvBuffer, true);
               ok = true;
               // Each chunk holds a flag byte (1 means more follows), one skipped byte and an int
               // offset, then text. A chunk whose offset lies below the text already collected is
               // a repeat and is dropped, but its flag still decides whether to read again.
               retry = m_RecvBuffer.get() == 1;
               m_RecvBuffer.get();
               lastIndex = m_RecvBuffer.getInt();
               if (lastIndex < sb.length()) {
                  continue;
               }
               String received = Device.DEVICE_CHARSET.decode(m_RecvBuffer).toString();
               sb.append(received);

            } catch (IOException e) {
               
               ok = false;
               // Clears the interrupt flag so the closing Thread.sleep does not throw; failures
               // are counted over the whole loop and never reset.
               Thread.interrupted();
               socketErrorCount++;
               if (socketErrorCount >= getMaxRetryCount()) {
                  throw e;
               }
            }
         }

         int lastComma = sb.indexOf(",");
         int errno = 0;
         String errmsg = "";
         if (lastComma >= 0) {
            // Splits at the first comma: 12,Unknown gives 12 and Unknown. No comma gives 0 and an
            // empty message, and a non-numeric prefix throws NumberFormatException.
            errno = Integer.parseInt(sb.substring(0, lastComma));
            errmsg = sb.substring(lastComma + 1);
         }

         result = new CommandException(errno, errmsg);
      } finally {
         m_ExecuteLock.unlock();
      }
      Thread.sleep(20);

      return result;
   }
}

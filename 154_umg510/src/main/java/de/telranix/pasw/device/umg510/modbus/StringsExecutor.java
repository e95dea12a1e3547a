/*
 * Task that sends one command and gathers the device's text reply chunk by chunk from a holding
 * register, then returns the text split into lines; chunk format and retry counting follow
 * ErrorExecutor.
 */
package de.telranix.pasw.device.umg510.modbus;

import de.telranix.pasw.device.modbus.rtu.CommportNotAvailException;
import de.telranix.pasw.device.umg510.Device;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StringsExecutor extends BaseExecutor implements Callable<String[]> {

   private static final Log LOG = LogFactory.getLog(StringsExecutor.class);

   private final Lock m_ExecuteLock;

   public StringsExecutor(CommandExecutor executor, String commandString
                        , ByteBuffer sendBuffer, ByteBuffer recvBuffer
                        , Lock executeLock) {
      
      super(executor,commandString,sendBuffer,recvBuffer);
      this.m_ExecuteLock = executeLock;
   }
   
   @Override
   public String[] call() throws IOException,InterruptedException,CommportNotAvailException {

      StringBuilder resultString = new StringBuilder(250);
      boolean retry = true;
      int lastIndex;
      m_ExecuteLock.lock();
      try {

         executeString(getCommandString());

         boolean ok = true;
         int socketErrorCount = 0;
         while (retry) {

            try {
               m_RecvBuffer.clear();
               // after a failed read, register -2 is requested instead of -1
               short register = (short)(ok ? -1 : -2);
               getModbusRTU().readHoldingRegister(getDevice(), register, m_RecvBuffer, true);
               ok = true;
               // Flag byte 1 means more chunks follow; the int offset after the skipped byte lets
               // repeated chunks be dropped.
               retry = m_RecvBuffer.get() == 1;
               m_RecvBuffer.get();
               lastIndex = m_RecvBuffer.getInt();
               if (lastIndex < resultString.length()) {
                  continue;
               }
               String received = Device.DEVICE_CHARSET.decode(m_RecvBuffer).toString();
               resultString.append(received);

            } catch (IOException e) {
               // Each failed read is logged; after getMaxRetryCount failures in total, the
               // exception ends the task.
               LOG.error(e.getMessage(), e);
               Thread.interrupted();
               ok = false;
               socketErrorCount++;
               if (socketErrorCount >= getMaxRetryCount()) {
                  throw e;
               }
            }
         }
      } finally {
         m_ExecuteLock.unlock();
      }
      Thread.sleep(20);

      // split drops trailing empty strings: a\r\nb\r\n gives a and b, and an empty reply gives one
      // empty string.
      return resultString.toString().split("\r\n");

   }

}

package de.telranix.pasw.device.impl.modbus.clients;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Container for class extending {@link AbstractModbusBaseClient}. It manages
 * the reference counter which is required when ModbusRTUs are shared (e.g.: two
 * meters are connected via the same serial port to the PC, or two meters are
 * routed through the same Com-Router using a virtual and a real serial port).
 *
 * @param <V>       Subclass of {@link AbstractModbusBaseClient} which can be
 *                  stored by an instance of this class.
 *
 */
public class ClientWrapper<V extends AbstractModbusBaseClient>
{
   private final V m_Client;
   private final AtomicInteger m_RefCounter;


   /**
    * Create an instance to store and manage a Modbus client.
    *
    * @param client  Modbus.
    */
   public ClientWrapper(V client)
   {
      m_Client = client;
      // Starts at zero; each device sharing the client must call incRefCounter once and
      // decRefCounter once when done.
      m_RefCounter = new AtomicInteger(0);
   }


   /**
    * Returns the stored client.
    *
    * @return Stored client.
    */
   public V getClient()
   {
      return m_Client;
   }


   /**
    * Get the amount of devices sharing this client.
    *
    * @return Numbers of devices sharing this client.
    */
   public int getRefCount()
   {
      return m_RefCounter.get();
   }


   /**
    * Increase the reference counter for sharing the client.
    *
    * @return Actual number sharing this client.
    */
   public int incRefCounter()
   {
      return m_RefCounter.incrementAndGet();
   }


   /**
    * Decrease the reference counter for sharing the client.
    *
    * @return Actual number sharing this client.
    */
   public int decRefCounter()
   {
      // Going below zero is caught only when assertions are enabled; otherwise the negative count
      // is returned to the caller.
      int refCount = m_RefCounter.decrementAndGet();
      assert (refCount >= 0) : "RefCounter must not be smaller than 0";
      return refCount;
   }

}

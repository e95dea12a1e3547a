package de.telranix.pasw.project.base.devicesyncsubmit;

import de.telranix.pasw.project.base.devicesyncapi.IQueueItemHolder;
import de.telranix.pasw.project.base.devicesyncapi.IQueueItemIdent;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

/**
 * This is a holder to save a sources future object.
 * <br>
 * Beside the future the item holder and the result supplier are saved.
 *
 */
public class FutureHolder<K, V, T extends IQueueItemIdent>
{
  private final CompletableFuture<V> m_Future;
  private final IQueueItemHolder<K, T> m_ItemHolder;
  private final Supplier<V> m_ResultSupplier;

  public FutureHolder(CompletableFuture<V> future, IQueueItemHolder<K, T> itemHolder, Supplier<V> resultSupplier)
  {
    m_Future = future;
    m_ItemHolder = itemHolder;
    m_ResultSupplier = resultSupplier;
  }

  public CompletableFuture<V> getFuture()
  {
    return m_Future;
  }

  public IQueueItemHolder<K, T> getItemHolder()
  {
    return m_ItemHolder;
  }

  public Supplier<V> getResultSupplier()
  {
    return m_ResultSupplier;
  }

  @Override
  public String toString()
  {
    // Only the held item object is shown. The future and the supplier are omitted.
    return String.format("FutureHolder{m_Source=%s}", m_ItemHolder.getItemObject());
  }

  /**
   * A null value counts as failure, so a future can never complete normally with null. If both
   * value and thrw are null, the future completes exceptionally with an IllegalStateException.
   */
  public void completeProcessing(V value, Throwable thrw)
  {
    final var proxyFuture = getFuture();
    if (value != null)
    {
      proxyFuture.complete(value);
    }
    else
    {
      proxyFuture.completeExceptionally(thrw != null ? thrw : new IllegalStateException("No result available"));
    }
  }

}

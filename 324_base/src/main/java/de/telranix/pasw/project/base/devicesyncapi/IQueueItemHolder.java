package de.telranix.pasw.project.base.devicesyncapi;

/**
 * An IQueueItemHolder holds an object represented as {@code K} and provides
 * an {@link IQueueItemIdent} identifying the queue in which the item is queued.
 *
 * @param <K> the type of the object hold
 * @param <T> the type of the used queue ident
 *
 * @see IQueueItemIdent
 */
public interface IQueueItemHolder<K, T extends IQueueItemIdent>
{

  K getItemObject();

  /**
   * Items whose queue idents are equal are handled in the same queue.
   */
  T getQueueIdent();

}

package de.telranix.pasw.project.base.devicesyncapi;

/**
 * The Queue Ident identifies a queue of items.
 * <br>
 * Items with the same queue ident are handled in one queue.
 */
public interface IQueueItemIdent
{

  /**
   * Get the items queue ident
   *
   * @return the queue ID
   */
  String getQueueIdent();

  /**
   * Get the items queue ident detail information.
   * This information should be used for debugging only.
   *
   * @return the queue ID detail information
   */
  String getQueueItemDetailString();

}

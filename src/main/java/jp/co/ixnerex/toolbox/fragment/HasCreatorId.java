/*
 * Implemented by objects that expose an int creator id, which CreatorIdLookup reads.
 */
package jp.co.ixnerex.toolbox.fragment;

public interface HasCreatorId {
  int creatorId();
}

// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry serves.
package com.chad.library.adapter.base.entity;

/**
 * An item of a multi-type list; the adapter picks the row layout by its item type.
 */
public interface MultiItemEntity {
    int getItemType();
}

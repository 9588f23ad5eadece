/*
 * Abstract base over the library's BaseMultiItemQuickAdapter whose no-argument constructor hands
 * null to the parent as the initial data; the entity type must implement MultiItemEntity.
 */
package com.example.administrator.yiluxue.ui.adapter.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class MyBaseMultiItemQuickAdapter<DT extends MultiItemEntity, VH extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<DT, VH> {
    protected MyBaseMultiItemQuickAdapter() {
        super(null);
    }

}

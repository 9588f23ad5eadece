/*
 * Drives a RecyclerView through BaseQuickAdapter's multi-type support: the constructor maps item
 * types 1 and 2 to their layouts, and convert binds each row according to its view type. The base
 * adapter's expand and collapse insert or remove a group's children in the flat data list.
 * Selection is an int array that the caller replaces through setSelectedIds.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.base.MyBaseMultiItemQuickAdapter;
import com.example.administrator.yiluxue.ui.entity.ProCourseCategoryInfo;

import java.util.List;

/**
 * Two-level list of course categories: a group row (item type 1, ProCourseCategoryInfo.DataBean)
 * expands or collapses its categories on a tap; a category row (item type 2, CategoryListBean)
 * reports the tap to the OnCategoryClickListener. Categories whose i_id is among the selected ids
 * are drawn highlighted.
 */
public class ProCourseCategoryAdapter extends MyBaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private OnCategoryClickListener listener;
    private int[] selectedIds;

    public ProCourseCategoryAdapter(List<MultiItemEntity> data) {
        super();
        // These type numbers must match the types the entries report, since convert casts each
        // item according to its view type.
        addItemType(1, R.layout.item_pro_category_group);
        addItemType(2, R.layout.item_pro_category_child);
        setNewData(data);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * null clears the selection.
     */
    public void setSelectedIds(int[] selectedIds) {
        // The array is kept as passed, not copied, and every row is redrawn so the highlights
        // follow the new ids.
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == 1) {
            final ProCourseCategoryInfo.DataBean group = (ProCourseCategoryInfo.DataBean) item;
            helper.setText(R.id.tv_item_title, group.getS_name());
            helper.setText(R.id.tv_item_arrow, group.isExpanded() ? "收起" : "展开");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (group.isExpanded()) {
                        // The position is read at click time rather than bind time, because
                        // expanding or collapsing a group above shifts this row.
                        collapse(helper.getAdapterPosition());
                    } else {
                        expand(helper.getAdapterPosition());
                    }
                }
            });
        } else {
            final ProCourseCategoryInfo.DataBean.CategoryListBean category = (ProCourseCategoryInfo.DataBean.CategoryListBean) item;
            helper.setText(R.id.tv_item_title, category.getS_name());
            TextView title = helper.getView(R.id.tv_item_title);
            // With selected ids {3, 7}, a category with i_id 7 gets the highlight colour and one
            // with i_id 5 the plain one.
            title.setTextColor(isSelected(category.getI_id()) ? Color.parseColor("#1e88e5") : Color.parseColor("#666666"));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets this adapter, the category and the current position; the
                    // adapter itself changes no selection on a tap.
                    listener.onCategoryClick(ProCourseCategoryAdapter.this, category, helper.getAdapterPosition());
                }
            });
        }
    }

    private boolean isSelected(int id) {
        // A linear scan; a null array means nothing is selected, so every category gets false.
        if (selectedIds != null) {
            for (int selectedId : selectedIds) {
                if (selectedId == id) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(BaseQuickAdapter adapter, ProCourseCategoryInfo.DataBean.CategoryListBean item, int position);
    }
}

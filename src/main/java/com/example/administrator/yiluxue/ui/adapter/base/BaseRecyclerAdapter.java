/*
 * Generic RecyclerView adapter that by default inflates the one layoutResId for each row, whatever
 * the view type, wraps it in an AdapterViewHolder and leaves binding to a subclass's convert.
 * Creation runs onCreateViewHolder, buildViewHolder, inflateItemView and createHolder, then
 * attaches the row click and hands the holder this adapter. Binding runs onBindViewHolder,
 * bindViewHolder, getItem, bindItem and convert. The data list is shared by all of these, and the
 * context and inflater are taken from the parent each time a holder is built.
 */
package com.example.administrator.yiluxue.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<DT, VH extends AdapterViewHolder>
        extends RecyclerView.Adapter {
    /**
     * Non-null after the constructor or setData, since both replace null with an empty list.
     */
    protected List<DT> data;
    protected int layoutResId;
    /**
     * Null until the first holder is built; inflateItemView depends on it.
     */
    protected LayoutInflater inflater;
    protected Context context;

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;
    private BaseRecyclerAdapter.OnItemChildClickListener itemChildClickListener;

    /**
     * Constructor
     */
    public BaseRecyclerAdapter(int layoutResId, List<DT> data) {
        this.data = data == null ? new ArrayList<DT>() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    public void setData(List<DT> data) {
        this.data = data == null ? new ArrayList<DT>() : data;
        // The caller's list itself becomes the adapter's list, and every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * inflate the item view and create its holder
     */
    public VH buildViewHolder(ViewGroup parent, int viewType) {
        // Refreshed from the parent on every build, so inflation uses the current parent's
        // context.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        VH baseViewHolder = createHolder(inflateItemView(layoutResId, parent));
        bindClickListener(baseViewHolder);
        // The holder's child click handlers read the child-click listener through this reference,
        // so it has to be in place before the holder is returned.
        baseViewHolder.setAdapter(this);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders reaching here were made by onCreateViewHolder, so the cast matches the type
        // createHolder returned.
        bindViewHolder((VH) holder, position);
    }

    public void bindViewHolder(VH holder, int position) {
        DT item = getItem(position);
        bindItem(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * bind one item
     */
    protected void bindItem(VH holder, DT item, int position) {
        // The default drops the position; a subclass overrides bindItem when binding depends on
        // where the row sits.
        convert(holder, item);
    }

    protected abstract void convert(VH holder, DT item);

    /**
     * get data set
     */
    public List<DT> getData() {
        return data;
    }

    /**
     * get specify position item
     */
    public DT getItem(int position) {
        // Out-of-range positions give null instead of an exception: with three items, positions -1
        // and 3 both return null.
        return (position >= 0 && position < data.size()) ? data.get(position) : null;
    }

    /**
     * inflate item view
     */
    protected View inflateItemView(int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    /**
     * create Holder
     */
    protected VH createHolder(View view) {
        // The default makes a plain AdapterViewHolder and casts it to VH; a subclass can override
        // this to return its own holder type.
        return (VH) new AdapterViewHolder(view);
    }

    /**
     * bind item click listener
     */
    private void bindClickListener(final AdapterViewHolder holder) {
        if (holder != null && holder.itemView != null
                && getItemClickListener() != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it follows moved rows; it
                    // can be -1 when the holder has no position, unlike the clamped position child
                    // clicks receive.
                    dispatchItemClick(v, holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * 设置item的点击事件
     */
    public void setItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        // Read when a holder is built, so it must be set before the rows are created.
        this.itemClickListener = listener;
    }

    /**
     * 设置item中的view的点击事件
     */
    public void setItemChildClickListener(BaseRecyclerAdapter.OnItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }


    /**
     * dispatch item click event
     */
    public void dispatchItemClick(View v, int position) {
        // Reached from the row click set up in bindClickListener, which is attached only when this
        // listener was already set.
        getItemClickListener().onItemClick(this, v, position);
    }

    /**
     * get item click listener
     */
    public final OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * get item view click listener
     */
    public final OnItemChildClickListener getItemChildClickListener() {
        return itemChildClickListener;
    }

    /**
     * 集合点击监听器
     */
    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    /**
     * item 中的 view 点击监听
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    /**
     * 空值转文本
     */
    protected String nonEmptyText(String text) {
        // TextUtils.isEmpty treats null and a zero-length string as empty, so both become a fixed
        // placeholder; a string of spaces is returned as it is.
        return TextUtils.isEmpty(text) ? "暂无" : text;
    }
}

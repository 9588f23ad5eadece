/*
 * Row holder that caches child views by id and offers chainable setters for text and visibility.
 * addOnClickListener routes child-view clicks to the owning adapter's child-click listener when
 * each click happens, passing the row position clamped to zero or above. The holder must therefore
 * hold its adapter before any click, which BaseRecyclerAdapter.buildViewHolder arranges for every
 * holder it builds.
 */
package com.example.administrator.yiluxue.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashSet;

/**
 * 说明: item view操作类
 *
 */
public class AdapterViewHolder extends RecyclerView.ViewHolder {

    private BaseRecyclerAdapter adapter;
    private final SparseArray<View> views;
    //点击listener
    private final LinkedHashSet<Integer> clickIds;


    AdapterViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        clickIds = new LinkedHashSet<>();
    }

    /**
     * get position
     */
    private int getSafePosition() {
        // getLayoutPosition returns -1 when the holder has no current position; clamping turns
        // that into 0, so child-click listeners get no negative index.
        return Math.max(this.getLayoutPosition(), 0);
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A miss searches itemView and stores the result; an id absent from the layout is stored
        // as null, which reads as a miss again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    /**
     * set text
     */
    public AdapterViewHolder setText(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }
    public AdapterViewHolder setVisible(int viewId, boolean visible){
        View view = findView(viewId);
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * set adapter
     */
    protected AdapterViewHolder setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * add view click listener
     */
    public AdapterViewHolder addOnClickListener(int... viewIds) {

        for (int viewId : viewIds) {
            clickIds.add(viewId);
            View view = findView(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                // Each call replaces any earlier listener on that view; the child-click listener
                // is looked up on every click, so one set on the adapter later still takes effect.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.getItemChildClickListener() != null) {
                            adapter.getItemChildClickListener()
                                    .onItemChildClick(adapter, v, getSafePosition());
                        }
                    }
                });
            }
        }
        return this;
    }

}

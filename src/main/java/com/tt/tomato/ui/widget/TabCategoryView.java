/*
 * Shows a panel holding a vertical list of tab categories over a background that hides the whole
 * view when tapped. The constructor inflates the layout into this view, wires the background and
 * panel clicks, sets up the list with 8dp gaps and a height cap, and binds a TabCategoryAdapter to
 * it. setTabCategories replaces the list data, and setOnSubTabCategoryClickListener passes the
 * listener straight to the adapter, which reports clicks through OnSubTabCategoryClickListener.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.tomato.R;
import com.tt.tomato.data.model.SubTabCategory;
import com.tt.tomato.data.model.TabCategory;
import com.tt.tomato.ui.home.adapter.TabCategoryAdapter;
import com.tt.tomato.util.DensityUtil;

import java.util.List;

public class TabCategoryView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final TabCategoryAdapter adapter;


    public TabCategoryView(@NonNull Context context) {
        this(context, null, 0);
    }

    public TabCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TabCategoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = inflate(context, R.layout.tab_category,this);
        FrameLayout content = root.findViewById(R.id.category_fl_content);
        recyclerView = root.findViewById(R.id.category_rv_category);
        // Taps on this view outside the panel reach this listener and hide the view.
        setOnClickListener(this::onBackgroundClick);
        // The empty listener consumes taps on the panel so they don't fall through to the
        // background and hide the view.
        content.setOnClickListener(v -> {});
        int spacing = DensityUtil.dpToPx(8);
        int transparentColor = context.getResources().getColor(R.color.transparent);
        recyclerView.addItemDecoration(new LinearItemDecoration(context, RecyclerView.VERTICAL, spacing,transparentColor));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false){
            // 列表高度最多 420dp
            @Override
            public void setMeasuredDimension(Rect childrenBounds, int widthSpec, int heightSpec) {
                // Replaces the height spec with AT_MOST 420dp whatever the parent allows, so a
                // long list scrolls inside that height while a short one wraps its items.
                super.setMeasuredDimension(childrenBounds, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(420), View.MeasureSpec.AT_MOST));
            }
        });
        adapter = new TabCategoryAdapter();
        adapter.bindToRecyclerView(recyclerView);
    }

    private void onBackgroundClick( View v) {
        // INVISIBLE rather than GONE keeps the view's space in its parent's layout.
        setVisibility(INVISIBLE);
    }

    public void setOnSubTabCategoryClickListener(OnSubTabCategoryClickListener listener) {
        adapter.setSubTabCategoryClickListener(listener);
    }

    public void setTabCategories(List<TabCategory> categories) {
        adapter.setNewData(categories);
    }

    public interface OnSubTabCategoryClickListener{
        void onSubTabCategoryClick(int position, SubTabCategory subTabCategory);
    }
}

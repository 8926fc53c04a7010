package com.evsadex.controlcenterios.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.Toast;

import com.evsadex.controlcenterios.MyApplication;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.adapter.ActionSettingAdapter;
import com.evsadex.controlcenterios.database.ACTION;
import com.evsadex.controlcenterios.helper.OnStartDragListener;
import com.evsadex.controlcenterios.models.ActionItem;
import com.evsadex.controlcenterios.util.AppUtils;
import com.evsadex.controlcenterios.util.ToastUtils;

import java.util.ArrayList;

/**
 * Editor of the panel's favourite tiles. The list runs: a header (null), the favourites, a
 * second header (null), then the entries of ACTION.getActionList() that are not favourites.
 * Favourites are reordered by dragging their handle; every change is saved at once.
 */
public class ControllCenterSettingActivity extends Activity implements OnStartDragListener {
    /**
     * The panel has eight tile slots.
     */
    private static final int MAX_FAVOR = 8;

    private MyApplication mApp;
    private ArrayList<ActionItem> mItems = new ArrayList<>();
    private ActionSettingAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controll_center_setting);
        mApp = (MyApplication) getApplicationContext();
        mApp.loadDataList();

        ArrayList<ActionItem> favorList = mApp.getActionListFavor();
        mItems.add(null);
        mItems.addAll(favorList);
        mItems.add(null);
        // The ACTION items are shared objects, so an entry left out of the favourites is marked
        // unchecked here.
        for (ActionItem actionItem : ACTION.getActionList()) {
            if (!favorList.contains(actionItem)) {
                actionItem.setChecked(false);
                mItems.add(actionItem);
            }
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActionSettingAdapter(this, this, mItems);
        recyclerView.setAdapter(adapter);

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // A favourite never moves onto the first header.
                return target.getAdapterPosition() > 0
                        && adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts only from a row's handle, through onStartDrag.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * The number of favourites, which sit at positions 1 to this size.
     */
    public int getSelectedSize() {
        return mItems.lastIndexOf(null) - 1;
    }

    /**
     * A favourite at position is removed to the end of the other entries; another entry is added
     * as the last favourite, while fewer than MAX_FAVOR are set.
     */
    public void insertToList(int position) {
        ActionItem actionItem = mItems.get(position);
        int selectedSize = getSelectedSize();
        if (position <= selectedSize) {
            mItems.remove(position);
            actionItem.setChecked(false);
            mItems.add(actionItem);
        } else {
            if (selectedSize >= MAX_FAVOR) {
                ToastUtils.showToast(this, "The panel holds at most " + MAX_FAVOR + " items", Toast.LENGTH_SHORT);
                return;
            }
            mItems.remove(position);
            actionItem.setChecked(true);
            mItems.add(selectedSize + 1, actionItem);
        }
        adapter.notifyDataSetChanged();
        saveList();
    }

    /**
     * Saves the favourites in their shown order and tells the service to reload them.
     */
    public void saveList() {
        mApp.saveList(new ArrayList<>(mItems.subList(1, getSelectedSize() + 1)));
        AppUtils.startServiceUpdate(this);
    }
}

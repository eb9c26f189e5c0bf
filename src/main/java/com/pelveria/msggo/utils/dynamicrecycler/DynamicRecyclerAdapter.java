/*
 * Shows a list of models in a RecyclerView, where each model names its own view type and builds
 * the view holder for that type. pushImmutableList is the only way to change what is shown. It
 * does three things in order: it records one model per type for onCreateViewHolder, diffs the
 * current list against the new one and sends the changes to this adapter, then replaces the list.
 * The view type, count and binding methods all read that same list.
 */
package com.pelveria.msggo.utils.dynamicrecycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<BaseViewHolderModel> holderModelList;
    private Map<Integer, BaseViewHolderModel> holderModelReferenceMap;

    public DynamicRecyclerAdapter() {
        holderModelList = new ArrayList<>();
        holderModelReferenceMap = new HashMap<>();
    }

    public void pushImmutableList(List<BaseViewHolderModel> list) {
        for (BaseViewHolderModel holderModel : list) {
            // The last model seen for each type wins, and it serves as the template for building
            // holders of that type. The map is never cleared, so types from earlier lists stay in
            // it. A type that was never pushed gets null at onCreateViewHolder and throws there.
            holderModelReferenceMap.put(holderModel.getType(),holderModel);
        }

        // The old list is read here, before the swap below, so the diff is old contents against
        // new contents.
        DynamicRecyclerAdapterDiffUtil adapterDiffUtil = new DynamicRecyclerAdapterDiffUtil(holderModelList, list);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(adapterDiffUtil);
        result.dispatchUpdatesTo(this);
        holderModelList = list;
    }

    public List<BaseViewHolderModel> getHolderModelList() {
        return holderModelList;
    }

    @Override
    public int getItemViewType(int position) {
        return holderModelList.get(position).getType();

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Looks up the template model for this view type and lets it inflate its own holder.
        return holderModelReferenceMap.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bindData(holderModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return holderModelList.size();
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // The holder gets its own cleanup call first, then the normal recycling step.
        holder.onRecycled();
        super.onViewRecycled(holder);
    }
}

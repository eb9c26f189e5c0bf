/*
 * Lists inactive providers from the app's Config by name and reports a tapped row to the host
 * context. setMvpdItems swaps in a new list and redraws all rows. getItemCount and
 * onBindViewHolder read that same list. Each row's click listener passes the tapped Config.Mvpd to
 * the MvpdClickInterface that the context implements.
 */
package com.pelveria.msggo.ui.adobe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelveria.msggo.R
import com.pelveria.msggo.data.Config
import timber.log.Timber

/**
 * Adapter for list of inactive Mvpds
 */
class MvpdInactiveAdapter(context: Context) : RecyclerView.Adapter<MvpdInactiveAdapter.MvpdViewHolder>() {

    val inflator: LayoutInflater = LayoutInflater.from(context)
    var mvpdItemList : List<Config.Mvpd>? = null

    /**
     * Building the adapter with a context that does not implement MvpdClickInterface throws
     * ClassCastException here.
     */
    var mvpdClickInterface: MvpdClickInterface? = context as MvpdClickInterface?

    interface MvpdClickInterface {
        fun onMvpdItemSelected(mvpdSelected: Config.Mvpd?)
    }

    class MvpdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val providerItemView: TextView = itemView.findViewById(R.id.mvpd_list_item)
        val providerItemContainter : ConstraintLayout = itemView.findViewById(R.id.mvpd_item_container)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MvpdViewHolder {
        val itemView = inflator.inflate(R.layout.item_provider, parent, false)
        return MvpdViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MvpdViewHolder, position: Int) {
        // null and empty check
        if(mvpdItemList.isNullOrEmpty()){
            Timber.e("Empty provider list")
        }
        else {
            // Rows show Config.Mvpd.name, unlike the active adapter, which shows displayName.
            holder.providerItemView.text = mvpdItemList?.get(position)?.name

            // the item is looked up again when clicked
            holder.providerItemContainter.setOnClickListener{
                mvpdClickInterface?.onMvpdItemSelected(mvpdItemList?.get(position))
            }
        }
    }

    override fun getItemCount(): Int {
        // If no list has been set yet, there are zero rows.
        return mvpdItemList?.size ?: 0
    }

    fun setMvpdItems(mvpds : List<Config.Mvpd>){
        mvpdItemList = mvpds

        // Full refresh: every visible row is rebound against the new list.
        notifyDataSetChanged()
    }
}

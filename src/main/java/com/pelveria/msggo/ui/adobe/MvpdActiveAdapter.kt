/*
 * Shows active providers as a list of display names and reports a tapped row back to the host
 * context. The host supplies data through setMvpdItems, which replaces the whole list and redraws
 * every row. getItemCount and onBindViewHolder both read that shared list. Each row's click
 * listener forwards the tapped Mvpd to the MvpdClickInterface that the context must implement.
 */
package com.pelveria.msggo.ui.adobe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.adobe.adobepass.accessenabler.models.Mvpd
import com.pelveria.msggo.R
import timber.log.Timber

/**
 * Adapter for list of active Mvpds
 */
class MvpdActiveAdapter(context: Context) : RecyclerView.Adapter<MvpdActiveAdapter.MvpdViewHolder>() {

    val inflator: LayoutInflater = LayoutInflater.from(context)
    var mvpdItemList : List<Mvpd>? = null

    /**
     * The context must implement MvpdClickInterface, or this cast throws ClassCastException when
     * the adapter is built.
     */
    var mvpdClickInterface: MvpdClickInterface? = context as MvpdClickInterface?

    interface MvpdClickInterface {
        fun onMvpdItemSelected(mvpdSelected: Mvpd?)
    }

    class MvpdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val providerItemView: TextView = itemView.findViewById(R.id.mvpd_list_item)
        val providerContainer : ConstraintLayout = itemView.findViewById(R.id.mvpd_item_container)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MvpdActiveAdapter.MvpdViewHolder {
        val itemView = inflator.inflate(R.layout.item_provider, parent, false)
        return MvpdViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MvpdActiveAdapter.MvpdViewHolder, position: Int) {

        // null and empty check
        if(mvpdItemList.isNullOrEmpty()){
            Timber.e("Empty provider list")
        }
        else {
            // The row text is the Adobe Mvpd displayName for this position.
            holder.providerItemView.text = mvpdItemList?.get(position)?.displayName

            // the item is looked up again when clicked
            holder.providerContainer.setOnClickListener{
                mvpdClickInterface?.onMvpdItemSelected(mvpdItemList?.get(position))
            }
        }
    }

    override fun getItemCount(): Int {
        // A list that was never set counts as zero rows.
        return mvpdItemList?.size ?: 0
    }

    fun setMvpdItems(mvpds : List<Mvpd>){
        mvpdItemList = mvpds

        // Every visible row is rebound, because no per-item change is worked out.
        notifyDataSetChanged()
    }
}

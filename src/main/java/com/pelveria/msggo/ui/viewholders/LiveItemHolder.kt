/*
 * Binds an EpisodeItem to a live jumbotron list row. The Model pairs the item with a click
 * callback and builds the ViewHolder. bindData loads the image, picks which of three text views to
 * show, tints the live badge and wires the tap. Live games with a primary team get a styled
 * away-vs-home line from formatGameTextSpan, and every other item gets a plain title.
 */
package com.pelveria.msggo.ui.viewholders

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelveria.msggo.R
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.databinding.HolderLiveItemBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate
import com.pelveria.msggo.utils.kotlinextensions.loadWithCloudinary
import java.util.Locale

object LiveItemHolder {


    /**
     * Carries one episode and the callback that receives it when the row is tapped;
     * createViewHolder inflates viewHolderResId into the private ViewHolder.
     */
    data class Model(
        val vodItem: EpisodeItem,
        val listener: (EpisodeItem) -> Unit
    ) : BaseViewHolderModel(HolderModelTypes.WATCH_JUMBOTRON_ITEM, R.layout.holder_live_item) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }

    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {

        private val binding: HolderLiveItemBinding = HolderLiveItemBinding.bind(itemView)

        private val context get() = itemView.context

        @SuppressLint("SetTextI18n")
        override fun bindData(vModel: Model) {
            binding.jumbotronImageView.loadWithCloudinary(vModel.vodItem.cloudinaryId ?: "", autoFill = true)

            // Views are recycled, so all three optional text views are hidden first; otherwise a
            // row would keep texts shown for the item bound before.
            binding.teamVsTeamTextview.visibility = View.GONE
            binding.jumbotronDescriptionTextView.visibility = View.GONE
            binding.jumbotronTitleTextView.visibility = View.GONE

            // The team line is used only when all three hold: the category is exactly "game",
            // primaryTeamName is non-null and non-empty, and the item is live. Any other item
            // falls to the plain title branch.
            if (vModel.vodItem.itemCategory == "game" && vModel.vodItem.primaryTeamName?.isNotEmpty()==true && vModel.vodItem.isLiveEvent){
                binding.teamVsTeamTextview.visibility = View.VISIBLE
                binding.teamVsTeamTextview.text = formatGameTextSpan(vModel.vodItem)
                if (vModel.vodItem.itemTitle.isNullOrBlank().not()) {
                    binding.jumbotronDescriptionTextView.visibility = View.VISIBLE
                    binding.jumbotronDescriptionTextView.text = vModel.vodItem.itemTitle
                }
            }else if (vModel.vodItem.itemTitle.isNullOrBlank().not()) {
                binding.jumbotronTitleTextView.visibility = View.VISIBLE
                binding.jumbotronTitleTextView.text = vModel.vodItem.itemTitle
            }

            // mutate() gives this view its own badge drawable, so the tint does not reach other
            // views sharing it; backgrounds that are not GradientDrawable are left untouched, and
            // a null color skips the tint.
            vModel.vodItem.primaryTeamHighlightColorHex?.let { color ->
                val colorInt = Color.parseColor(color)
                val background = binding.jumbotronIsLiveTextView.background.mutate()
                if (background is GradientDrawable) {
                    background.setColor(colorInt)
                }
            }

            // This runs after the branch above, so a subtitle replaces a title placed in the
            // description view: a live game with title A and subtitle B shows B.
            if (vModel.vodItem.itemSubtitle.isNullOrBlank().not()) {
                binding.jumbotronDescriptionTextView.visibility = View.VISIBLE
                binding.jumbotronDescriptionTextView.text = vModel.vodItem.itemSubtitle
            }

            itemView.setOnClickListener {
                vModel.listener(vModel.vodItem)
            }

        }

        /**
         * Builds AWAY + separator + HOME as one spannable. The highlight color goes to whichever
         * team is flagged primary (both if both flags are set) and the other team is white. The
         * separator is white and sized by watch_vs_text_size. With one team name the result is
         * that name alone, and with none it is empty.
         */
        private fun formatGameTextSpan(item: EpisodeItem): SpannableStringBuilder {
            val primaryColor = item.primaryTeamHighlightColorHex
            val color = if (primaryColor != null) {
                Color.parseColor(primaryColor)
            } else {
                ContextCompat.getColor(context, R.color.coloredText)
            }

            val textColor = ContextCompat.getColor(context, R.color.colorPureWhite)

            // Away team name, "vs" and home team name, each with its own color
            val primarySpan =
                SpannableStringBuilder()
            item.awayTeamName?.let { awayTeamName ->  // Away Team Name
                val awayTeamColor = if (item.isAwayTeamPrimary) color else textColor

                val colorSpan = ForegroundColorSpan(awayTeamColor)
                // Each span starts at the builder's length before the append and ends after it, so
                // an away name "Red" is covered from 0 to 3 and the separator begins at 3.
                val startSpan = primarySpan.length
                // Locale.US keeps upper-casing independent of the device language.
                primarySpan.append(awayTeamName.uppercase(Locale.US))
                primarySpan.setSpan(
                    colorSpan,
                    startSpan,
                    primarySpan.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            if (item.homeTeamName != null && item.awayTeamName != null) { // Article, if two teams
                val vsSpanSize =
                    context.resources.getDimensionPixelSize(R.dimen.watch_vs_text_size)
                val absoluteSpan = AbsoluteSizeSpan(vsSpanSize)

                // start and startStyle are the same offset, so the color and size spans both cover
                // exactly the separator, including its two spaces.
                val start = primarySpan.length
                val articleColorSpan = ForegroundColorSpan(textColor)

                val startStyle = primarySpan.length
                primarySpan.append(
                    " " + context.getString(R.string.watch_vs)
                        .uppercase(Locale.US) + " "
                )
                primarySpan.setSpan(
                    articleColorSpan,
                    startStyle,
                    primarySpan.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                primarySpan.setSpan(
                    absoluteSpan,
                    start,
                    primarySpan.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            item.homeTeamName?.let { homeTeamName -> // Home Team Name
                val homeTeamColor = if (item.isHomeTeamPrimary) color else textColor

                val colorSpan = ForegroundColorSpan(homeTeamColor)
                val startSpan = primarySpan.length
                primarySpan.append(homeTeamName.uppercase(Locale.US))
                primarySpan.setSpan(
                    colorSpan,
                    startSpan,
                    primarySpan.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            return primarySpan
        }

    }
}

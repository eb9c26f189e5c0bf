/*
 * Turns a list of teams into pager pages: each position builds a TeamWatchFragment for that team
 * in the adapter's zone, titled with the team's name.
 */
package com.pelveria.msggo.ui.teams

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.ui.common.MSGFragmentStatePagerAdapter

class TeamPagerAdapter(fm: FragmentManager,
                       private val zone: String,
                       context: Context) : MSGFragmentStatePagerAdapter(fm, context) {
    private var teams: List<Team> = emptyList()

    /**
     * A null or empty list is ignored, so the pager keeps its previous teams instead of going
     * blank.
     */
    fun setTeams(teams: List<Team>?) {
        if (teams != null && teams.isNotEmpty()) {
            this.teams = teams
            notifyDataSetChanged()
        }
    }

    override fun getItem(position: Int): Fragment
            = TeamWatchFragment.newInstance(zone, teams[position].teamId ?: -1, teams[position].name)

    override fun getCount(): Int = teams.size

    override fun getPageTitle(position: Int): CharSequence? = teams[position].name
}

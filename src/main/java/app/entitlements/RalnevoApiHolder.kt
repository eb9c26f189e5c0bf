/*
 * Holds a RalnevoApi instance privately, and the shown code exposes no members.
 */
package app.entitlements

import app.di3.RalnevoApi

class RalnevoApiHolder(private val ralnevoApi: RalnevoApi)

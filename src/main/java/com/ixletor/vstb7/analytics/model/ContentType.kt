/*
 * Maps each content category to the lowercase string used when reporting it.
 */
package com.ixletor.vstb7.analytics.model

enum class ContentType(val type: String) {
  MOVIE(
    "movie"
  ),
  TRAILER(
    "trailer"
  ),
  /**
   * Reported as "shortvideo" with no underscore, unlike the tv_ values.
   */
  SHORT_VIDEO(
    "shortvideo"
  ),
  PROMO(
    "promo"
  ),
  BUMPER(
    "bumper"
  ),
  TV_SERIES(
    "tv_series"
  ),
  TV_SEASON(
    "tv_season"
  ),
  TV_EPISODE(
    "tv_episode"
  ),
  SPORT(
    "sport"
  ),
  CHANNEL(
    "channel"
  ),
}

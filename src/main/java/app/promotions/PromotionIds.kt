/*
 * Collects the id of each hero-config promotion destination, in list order.
 */
package app.promotions

import com.velnevan.model.config.Config

val Config.promotionIds: List<String>
  get() = with(heroConfig) { promotionsDestination.map { it.id } }

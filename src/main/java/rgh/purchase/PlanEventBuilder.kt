/*
 * Turns a selected plan type and price into one plan-selected tracking event, tagged with the
 * platform and device type given at construction.
 */
package rgh.purchase

import app.analytics3.DeviceType2
import app.analytics3.Event2.TrackingEvent
import rgh.plan.PlanTypeMapper

class PlanEventBuilder(private val platform: DeviceType2,
                               private val deviceType: String) {

  data class Arguments(val planType: String, val price: Double)

  fun createArguments(planType: String, price: Double): Arguments {
    return Arguments(planType, price)
  }

  /**
   * The plan type goes through PlanTypeMapper before it is sent; the array always holds exactly
   * one event.
   */
  fun buildEvents(argument: Arguments): Array<out TrackingEvent> {
    return arrayOf(TrackingEvent.AttributedEvent.PurchasePlanSelected(PlanTypeMapper.map(argument.planType), argument.price, platform, deviceType))
  }
}

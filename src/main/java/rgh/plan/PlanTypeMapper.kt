package rgh.plan

import app.billing.PackageType
import app.billing.PackageType.Companion.packageTypeFromValue

/** The plan name analytics reports for a package's plan type (its OVP SKU). */
object PlanTypeMapper {
    fun map(planType: String): String = when (planType.packageTypeFromValue()) {
        PackageType.MONTHLY_ID -> "Monthly"
        PackageType.YEARLY_ID -> "Annual"
        PackageType.UNDEFINED -> planType
    }
}

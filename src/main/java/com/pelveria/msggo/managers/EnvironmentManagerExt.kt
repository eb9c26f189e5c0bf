/*
 * Compares the manager's environment value against one environment; STAGING satisfies neither
 * check.
 */
package com.pelveria.msggo.managers

fun EnvironmentManager.isDevelopmentEnvironment(): Boolean {
    return environmentValue == DebugManager.Environment.DEVELOPMENT
}

fun EnvironmentManager.isProductionEnvironment(): Boolean {
    return environmentValue == DebugManager.Environment.PRODUCTION
}

/*
 * Returns one file-level ServiceProvider, which is a separate instance from the one
 * ServiceProviderHolder returns.
 */
package app.service

private val instance: ServiceProvider = ServiceProvider()

public fun getInstance(): ServiceProvider {
  return instance
}

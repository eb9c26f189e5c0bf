/*
 * Adds no members to AdvertisingInfo; ForwardingAdvertisingInfo implements it as the source type.
 */
package ads.identifier

interface AdvertisingInfoSource : AdvertisingInfo

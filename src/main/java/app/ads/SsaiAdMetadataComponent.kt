/*
 * Declares an empty interface that AdsManager implements and AdsService delegates to.
 */
package app.ads

interface SsaiAdMetadataComponent

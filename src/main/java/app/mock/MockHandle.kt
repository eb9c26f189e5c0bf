/*
 * Marker type that gives mock handles the dispose contract of Disposable and adds no members of
 * its own.
 */
package app.mock

import app.cache.Disposable

interface MockHandle : Disposable

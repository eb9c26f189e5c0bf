/*
 * A file-private injection qualifier, kept in class files but not visible at runtime.
 */
package com.pelveria.msggo.di.modules

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.BINARY)
@Qualifier
private annotation class InternalApi

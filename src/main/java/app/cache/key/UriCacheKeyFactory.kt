package app.cache.key

import android.content.ContentResolver
import android.net.Uri
import app.request.RequestOptions
import app.util.DisplayUtils

class UriCacheKeyFactory : CacheKeyFactory<Uri> {

    override fun buildKey(data: Uri, options: RequestOptions): String {
        // Only android.resource URIs vary with the configuration. Every other scheme is keyed on
        // its full URI string alone.
        return when (data.scheme) {
            // Android resource URIs also carry the current configuration in their key.
            ContentResolver.SCHEME_ANDROID_RESOURCE -> "$data-${DisplayUtils.configurationKey(options.context.resources.configuration)}"
            else -> data.toString()
        }
    }
}

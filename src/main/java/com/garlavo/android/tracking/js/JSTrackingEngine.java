/*
 * Runs JavaScript tracking modules in the Rhino interpreter and loads their source as CommonJS
 * modules. The constructor enters a Rhino Context, builds a standard scope, and creates a require
 * function. That function gets module scripts from JSModuleSourceProvider through a soft cache.
 * require(id) evaluates a module and wraps its exports in a JSTrackingModule. Text supplied with
 * provideModule takes precedence over an asset file at the same path, and both are looked up under
 * a path ending in .js.
 */
package com.garlavo.android.tracking.js;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.commonjs.module.Require;
import org.mozilla.javascript.commonjs.module.RequireBuilder;
import org.mozilla.javascript.commonjs.module.provider.ModuleSource;
import org.mozilla.javascript.commonjs.module.provider.ModuleSourceProvider;
import org.mozilla.javascript.commonjs.module.provider.SoftCachingModuleScriptProvider;

public class JSTrackingEngine {

    private static JSTrackingEngine sInstance;

    private final Context mRhino;
    private final ScriptableObject mScope;
    private final JSModuleSourceProvider mJSModuleSourceProvider;
    private final Require mRequire;
    private boolean mStrict;

    /**
     * Context.enter binds this Context to the constructing thread. Optimization level -1 selects
     * Rhino's interpreter, which needs no generated JVM classes and so can run on Android's
     * runtime.
     */
    public JSTrackingEngine(final JSModuleSourceProvider provider) {
        mRhino = Context.enter();
        mRhino.setOptimizationLevel(-1);
        mScope = mRhino.initStandardObjects();
        mJSModuleSourceProvider = provider;
        // The soft cache keeps compiled scripts while memory allows. When it checks a cached
        // script again, it passes back the validator the provider gave it earlier.
        mRequire = new RequireBuilder()
                .setSandboxed(false)
                .setModuleScriptProvider(new SoftCachingModuleScriptProvider(mJSModuleSourceProvider))
                .createRequire(mRhino, mScope);
    }

    // enable or disable strict mode.
    public void setStrict(boolean strict) {
        mStrict = strict;
    }

    // return the strict mode is enabled or not.
    public boolean isStrict() {
        return mStrict;
    }

    // returns the instance of Context.
    @NonNull
    public Context getRhino() {
        return mRhino;
    }

    // returns the Engine-related module instance.
    @NonNull
    public JSTrackingModule require(String id) throws JSTrackingException {
        // Require keeps the exports of each id it has evaluated, so later calls with the same id
        // wrap those same exports. Script errors surface as RhinoException and are rethrown as
        // JSTrackingException, and an exports object of the wrong shape throws JSTrackingException
        // from the module's constructor.
        try {
            return new JSTrackingModule(this, mRequire.call(mRhino, mScope, null, new Object[]{id}));
        } catch (RhinoException e) {
            throw new JSTrackingException(e);
        }
    }

    /**
     * Only ids not yet required see the new text, because require reuses the exports it already
     * holds for an id.
     */
    public void provideModule(String path, String source) {
        mJSModuleSourceProvider.provideModule(path, source);
    }

    public static class JSModuleSourceProvider implements ModuleSourceProvider {

        private final Map<String, String> mSources = new HashMap<>();
        private final AssetManager mAssetManager;

        public JSModuleSourceProvider(AssetManager am) {
            mAssetManager = am;
        }

        public JSModuleSourceProvider(android.content.Context c) {
            this(c.getApplicationContext().getAssets());
        }

        /**
         * A validator that is an AssetValidator means the caller already holds this source, so
         * NOT_MODIFIED lets it reuse its cached script. Otherwise .js is appended when missing,
         * e.g. js/qos becomes js/qos.js, and that id also becomes the module's URI.
         */
        @Override
        public ModuleSource loadSource(String moduleId, Scriptable paths, Object validator) throws IOException, URISyntaxException {
            if (!entityNeedsRevalidation(validator)) {
                return ModuleSourceProvider.NOT_MODIFIED;
            }

            if (!moduleId.endsWith(".js")) {
                moduleId += ".js";
            }

            return new ModuleSource(
                    loadSource(moduleId),
                    null,
                    new URI(moduleId),
                    null,
                    AssetValidator.getInstance()
            );
        }

        /**
         * Same scheme for URI lookups, but only the URI's path is read. When .js has to be
         * appended, the URI is rebuilt from that path alone.
         */
        @Override
        public ModuleSource loadSource(URI uri, URI baseUri, Object validator) throws IOException, URISyntaxException {
            if (!entityNeedsRevalidation(validator)) {
                return ModuleSourceProvider.NOT_MODIFIED;
            }

            String path = uri.getPath();

            if (!path.endsWith(".js")) {
                path += ".js";
                uri = new URI(path);
            }

            return new ModuleSource(
                    loadSource(path),
                    null,
                    uri,
                    baseUri,
                    AssetValidator.getInstance()
            );
        }

        /**
         * Keys are normalized the way loadSource looks them up: trimmed, one leading slash
         * stripped and .js appended, so " /js/a " is stored as js/a.js. A null or blank path is
         * ignored. A null or blank source removes the override, so the asset is used again.
         */
        public void provideModule(String path, String source) {
            if (path != null) {
                final String name = path.trim();
                if (name.length() != 0) {
                    path = name.startsWith("/") ? name.substring(1) : name;
                    if (!path.endsWith(".js")) {
                        path += ".js";
                    }
                    if (source != null) {
                        source = source.trim();
                        if (source.length() != 0) {
                            mSources.put(path, source);
                            return;
                        }
                    }

                    mSources.remove(path);
                }
            }
        }

        /**
         * An override wins over an asset, and a path found in neither makes AssetManager.open
         * throw an IOException. Asset text is decoded with the platform default charset.
         */
        private Reader loadSource(String path) throws IOException {

            // strip the leading slash.
            if (path.startsWith("/")) path = path.substring(1);

            String js = mSources.get(path);
            if (js != null) {
                return new StringReader(js);
            }

            return new InputStreamReader(mAssetManager.open(path));
        }

        /**
         * Only the AssetValidator marker handed out with each source counts as already validated;
         * null or any other object forces a fresh load.
         */
        private static boolean entityNeedsRevalidation(Object validator) {
            return !(validator instanceof AssetValidator);
        }

        /**
         * A stateless marker shared by every loaded source; entityNeedsRevalidation checks only
         * whether an object is of this type.
         */
        private static class AssetValidator {

            private static final AssetValidator INSTANCE = new AssetValidator();

            static AssetValidator getInstance() {
                return INSTANCE;
            }

        }

    }

}

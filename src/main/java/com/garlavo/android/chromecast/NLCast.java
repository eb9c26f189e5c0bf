/*
 * Keeps one NLCastManager for the whole process. It is created the first time getManager is
 * called, by whichever factory is current then, and the default factory just constructs a plain
 * NLCastManager.
 */
package com.garlavo.android.chromecast;

public class NLCast {

    private static NLCastManager manager;
    private static NLCastFactory castFactory;
    private static final NLCastFactory defaultFactory = new NLCastFactory() {

        @Override
        public NLCastManager createCastManager() {
            return new NLCastManager();
        }
    };

    private NLCast() {
    }

    public static NLCastManager getManager() {
        if(manager == null) {
            manager = getCastFactory().createCastManager();
        }

        return manager;
    }

    public static NLCastFactory getCastFactory() {
        if(castFactory == null) {
            castFactory = defaultFactory;
        }

        return castFactory;
    }

    /**
     * This only matters before the manager exists: once getManager has run, the stored manager is
     * returned and the new factory is never asked.
     */
    public static void setCastFactory(NLCastFactory castFactory) {
        NLCast.castFactory = castFactory;
    }
}

/*
 * Wraps one shared SLF4J logger so that each message carries a fixed bracketed prefix and, when
 * known, the simple name of the class that made the instance. Callers get an instance through
 * create, and every level method adds the prefix before handing the message and any arguments to
 * the shared logger.
 */
package com.garlavo.android.chromecast.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CastLogger {

    private String tag;
    private static final Logger logger = LoggerFactory.getLogger("NLChromecast");

    /**
     * A null class gives a null tag, so messages from that instance carry only the fixed prefix.
     */
    public static CastLogger create(Class<?> clz) {
        String tag = clz == null ? null : clz.getSimpleName();
        return new CastLogger(tag);
    }

    private CastLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String msg) {
        logger.debug(buildPrefix() + msg);
    }

    /**
     * The prefix is joined to the message text itself, so SLF4J placeholders in msg are still
     * filled from args.
     */
    public void debug(String msg, Object... args) {
        logger.debug(buildPrefix() + msg, args);
    }

    public void info(String msg) {
        logger.info(buildPrefix() + msg);
    }

    public void info(String msg, Object... args) {
        logger.info(buildPrefix() + msg, args);
    }

    public void warn(String msg) {
        logger.warn(buildPrefix() + msg);
    }

    public void warn(String msg, Object... args) {
        logger.warn(buildPrefix() + msg, args);
    }

    public void error(String msg) {
        logger.error(buildPrefix() + msg);
    }

    public void error(String msg, Object... args) {
        logger.error(buildPrefix() + msg, args);
    }

    /**
     * Example: with tag Foo the message x is logged as "[3.10.3] [Foo] x"; with a null tag the
     * bracketed name is dropped.
     */
    private String buildPrefix() {
        return tag == null ? "[3.10.3] " : "[3.10.3] [" + tag + "] ";
    }
}

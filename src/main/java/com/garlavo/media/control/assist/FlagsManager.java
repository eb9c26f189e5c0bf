/*
 * Hands out single-bit long flags, optionally under a name, and lets FlagsPair turn parsed tag
 * lists into a mask and an expected value. FlagsPair then tests flag words against that pair or
 * checks whether a change touches it.
 */
package com.garlavo.media.control.assist;

import java.util.HashMap;

public final class FlagsManager {

    public static final long CHANGES_ALL = -1;

    private final HashMap<String, Long> mDefinedFlags = new HashMap<String, Long>();
    private long mCounter;

    public long next() {
        // Each call doubles the bit: 1, 2, 4 and so on. After bit 63 the shift yields 0, and the
        // next call starts again at 1.
        return mCounter = (mCounter == 0 ? 1 : (mCounter << 1));
    }

    public long next(String identify) {
        // The bit is taken before the duplicate check, so a rejected name still uses up a bit.
        long flags = next();
        if (mDefinedFlags.containsKey(identify))
            throw new IllegalStateException("Flag - " + identify + " exists.");
        mDefinedFlags.put(identify, flags);
        return flags;
    }

    public long get(String identify) {
        Long flags = mDefinedFlags.get(identify);
        return flags != null ? flags : 0;
    }

    public static class FlagsPair {
        public final boolean reverse;
        public final long mask;
        public final long flags;

        public FlagsPair(FlagsManager fm, TagsParser.TagsValue tv) {
            long flagsOn = generateFlags(fm, tv.on, true);
            // Names in on must be set and names in off must be clear, and names that are not
            // defined add nothing. For example, a=1 on and b=2 off give mask 3 and flags 1, so
            // value 5 matches and value 3 does not.
            long mask = flagsOn | generateFlags(fm, tv.off, false);
            long flags = flagsOn;
            if (mask == 0) {
                // With an empty mask, value & 0 never equals -1, so matches is false, or true when
                // reverse is set.
                flags = -1;
            }
            this.reverse = tv.reverse;
            this.mask = mask;
            this.flags = flags;
        }

        private static long generateFlags(FlagsManager fm, String[] values, boolean on) {
            long r = 0;
            if (values != null) {
                for (String v : values) {
                    if (v != null) {
                        if (!on) {
                            v = v.substring(1); // Strip the leading symbol
                        }
                        long f = fm.get(v);
                        r |= f;
                    }
                }
            }
            return r;
        }

        public boolean matches(long value) {
            long checking = (value & mask);
            boolean matches = checking == flags;
            if (reverse) matches = !matches;
            return matches;
        }

        public boolean changed(long changes) {
            return (changes & mask) != 0;
        }
    }
}

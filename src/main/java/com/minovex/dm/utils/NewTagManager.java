/*
 * Singleton that decides whether an instrument shows a "new" badge, from a fixed note range and a
 * per-note boolean in PrefUtil.
 */
package com.minovex.dm.utils;

/**
 * "New" badges: the instruments of the newest genres (Techno and Jazz, catalog keys 187 to 203)
 * are new until marked seen; the seen marks are kept in the preferences under the note's key.
 */
public class NewTagManager {
    private static final int FIRST_NEW_NOTE = 187;
    private static final int LAST_NEW_NOTE = 203;
    private static final String KEY_SEEN = "key_new_tag_seen_";
    private static final NewTagManager instance = new NewTagManager();

    public static NewTagManager getInstance() {
        return instance;
    }

    public boolean isNew(int midiNote) {
        // Notes outside the range are never new. Inside it, a note stays new until its stored flag
        // is true; for example, 190 with no stored flag is new.
        return midiNote >= FIRST_NEW_NOTE && midiNote <= LAST_NEW_NOTE
                && !PrefUtil.getBoolean(KEY_SEEN + midiNote, false);
    }

    /**
     * The key is appended as given, so it must be the note number as text, such as "190", for
     * isNew to find the mark.
     */
    public void markSeen(String key) {
        PrefUtil.putBoolean(KEY_SEEN + key, true);
    }
}

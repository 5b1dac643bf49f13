/*
 * Maps key codes to the two meanings windows act on, back and confirm, in a static table filled
 * when the class loads.
 */
package com.baijiayun.liveuibase.base;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Key handling shared by the room's windows: which remote-control keys mean what.
 */
public class BaseWindow {

    /** What a key means to a window. */
    public static final class KeyEventSymbolize {
        /**
         * Only these two instances exist because the constructor is private, so meanings can be
         * compared with ==.
         */
        public static final KeyEventSymbolize BACK = new KeyEventSymbolize("BACK");
        public static final KeyEventSymbolize CONFIRM = new KeyEventSymbolize("CONFIRM");

        private final String name;

        private KeyEventSymbolize(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** Key code to meaning. */
    public static final Map<Integer, KeyEventSymbolize> KEY_EVENT_ACTIONS = new HashMap<>();

    static {
        // Back and Escape both mean BACK, and center and Enter both mean CONFIRM. Any other key
        // code gets null from the map.
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_BACK, KeyEventSymbolize.BACK);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_ESCAPE, KeyEventSymbolize.BACK);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_DPAD_CENTER, KeyEventSymbolize.CONFIRM);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_ENTER, KeyEventSymbolize.CONFIRM);
    }
}

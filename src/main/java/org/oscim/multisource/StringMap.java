package org.oscim.multisource;

import java.util.HashMap;

public class StringMap extends HashMap{
    // Two maps are equal when they hold the same entries.
    private static final long serialVersionUID = 1L;

	@Override
    public boolean equals(Object o) {
        // Null or any object that is not a StringMap is never equal.
        if (!(o instanceof StringMap))
            return false;
        return entrySet().equals(((StringMap)o).entrySet());
    }
}

/*
 * Orders map entries whose keys are folder names by the priority RequestRegistry.getPriority gives
 * each key, highest first, and bumps the registry's static event counters as it goes. Keys must be
 * Strings, or the cast throws ClassCastException.
 */
package app.image.loader;

import java.util.Comparator;
import java.util.Map;

public class EntryComparator
    implements Comparator
{

    @Override
    public int compare(Object o, Object o1)
    {
        String key = (String)((java.util.Map.Entry)o).getKey();
        RequestRegistry.eventCount++;
        RequestRegistry.eventFlag ^= true;
        RequestRegistry.eventCount++;
        String otherKey = (String)((java.util.Map.Entry)o1).getKey();
        RequestRegistry.eventCount++;
        RequestRegistry.eventFlag ^= true;
        RequestRegistry.eventCount++;
        long priority = RequestRegistry.getPriority(manager, 1033F, 1062, key);
        RequestRegistry.eventCount++;
        RequestRegistry.eventFlag ^= true;
        RequestRegistry.eventCount++;
        long otherPriority = RequestRegistry.getPriority(manager, 1033F, 1062, otherKey);
        RequestRegistry.eventCount++;
        RequestRegistry.eventFlag ^= true;
        RequestRegistry.eventCount++;

        // Comparing the second priority against the first reverses the natural order: priorities 9
        // and 5 give a negative result, so the entry with 9 sorts ahead.
        return Long.valueOf(otherPriority).compareTo(Long.valueOf(priority));
    }

    public final RequestRegistry manager;

    public EntryComparator(RequestRegistry requestRegistry)
    {
        manager = requestRegistry;
    }
}

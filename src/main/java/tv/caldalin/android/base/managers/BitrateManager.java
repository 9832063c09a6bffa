/*
 * Remembers one bitrate per item id in memory, tagged with whether the item is a video or a
 * channel. saveBitrate overwrites any earlier entry and returns true only when one already
 * existed.
 */
package tv.caldalin.android.base.managers;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class BitrateManager {

    public static final long VIDEO = 1;
    public static final long CHANNEL = 0;

    private Map<Long, BitrateSaveItem> map = new HashMap<Long, BitrateSaveItem>();

    public boolean saveBitrate(long itemId, long type, int bitrate){
        return map.put(itemId, new BitrateSaveItem(type, bitrate)) == null ? false : true;
    }

    public int getBitrateForItem(long id, long type){
        BitrateSaveItem item = map.get(id);
        // A type mismatch counts as missing. For example, after saveBitrate(5, VIDEO, 800), a call
        // to getBitrateForItem(5, CHANNEL) returns -1.
        return item != null && item.first.equals(type) ? (Integer) item.second : -1;
    }

    private class BitrateSaveItem<Long, Integer> extends Pair<Long, Integer> {
        public BitrateSaveItem(Long first, Integer second) {
            super(first, second);
        }
    }
}

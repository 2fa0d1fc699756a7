package com.baidu.entity.pb;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

/**
 * The route's group of yellow tips as the routing engine sends it: the event ids, the tips, and
 * the group's tag and tag info in GBK.
 */
public final class group_yellow_tips_t {
    private final List<Long> eventIds;
    private final List<yellow_tip_t> yellowTips;
    private final ByteString tag;
    private final ByteString tagInfo;

    public group_yellow_tips_t(List<Long> eventIds, List<yellow_tip_t> yellowTips, ByteString tag, ByteString tagInfo) {
        this.eventIds = new ArrayList<>(eventIds);
        this.yellowTips = new ArrayList<>(yellowTips);
        this.tag = tag;
        this.tagInfo = tagInfo;
    }

    public int getEventIdsCount() {
        return eventIds.size();
    }

    public long getEventIds(int index) {
        return eventIds.get(index);
    }

    public int getYellowTipsCount() {
        return yellowTips.size();
    }

    public yellow_tip_t getYellowTips(int index) {
        return yellowTips.get(index);
    }

    public ByteString getTag() {
        return tag;
    }

    public ByteString getTagInfo() {
        return tagInfo;
    }

    /** One tip: its title, priority and click action. */
    public static final class yellow_tip_t {
        public final String title;
        public final int priority;
        public final int clickKey;
        public final String clickValue;
        public final String clickText;

        public yellow_tip_t(String title, int priority, int clickKey, String clickValue, String clickText) {
            this.title = title;
            this.priority = priority;
            this.clickKey = clickKey;
            this.clickValue = clickValue;
            this.clickText = clickText;
        }
    }
}

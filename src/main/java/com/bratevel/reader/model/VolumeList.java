/*
 * Holds ChapterGroup entries, which in turn hold ChapterItem entries. groups starts empty,
 * addGroup appends in call order, and getGroups returns the live list.
 */
package com.bratevel.reader.model;

import java.util.ArrayList;

public final class VolumeList {
    private ArrayList groups = new ArrayList();

    public final ArrayList getGroups() {
        return groups;
    }

    public final void addGroup(ChapterGroup group) {
        groups.add(group);
    }
}

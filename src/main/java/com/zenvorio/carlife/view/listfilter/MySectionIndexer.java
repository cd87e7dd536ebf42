/*
 * Turns per-section row counts into each section's first row by summing the counts in order, and
 * answers both lookups from that table. getSectionForPosition uses a binary search, so it relies
 * on the start positions never decreasing, which holds while no count is negative.
 */
package com.zenvorio.carlife.view.listfilter;

import android.widget.SectionIndexer;

/**
 * Sections of a list whose rows are grouped in order: sections[i] holds counts[i] rows. For
 * example sections {"A", "B"} with counts {2, 3}: rows 0-1 are in A, rows 2-4 in B.
 */
public class MySectionIndexer implements SectionIndexer {
    private final String[] mSections;
    private final int[] mPositions;
    private final int mCount;

    public MySectionIndexer(String[] sections, int[] counts) {
        if (sections == null || counts == null) {
            throw new NullPointerException();
        }
        if (sections.length != counts.length) {
            throw new IllegalArgumentException("The sections and counts arrays must have the same length");
        }
        // The caller's array is kept, and the loop below trims its entries and replaces nulls with
        // "" in place.
        this.mSections = sections;
        mPositions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            if (mSections[i] == null) {
                mSections[i] = "";
            } else {
                mSections[i] = mSections[i].trim();
            }
            // For counts {2, 3} this fills {0, 2}, and mCount ends at 5.
            mPositions[i] = position;
            position += counts[i];
        }
        mCount = position;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    /** First row of the section, or -1 for a section outside the list. */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mSections.length) {
            return -1;
        }
        return mPositions[section];
    }

    /** Section of the row, or -1 for a row outside the list. */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mCount) {
            return -1;
        }
        // Example: there is no exact match for row 3 in {0, 2}, so binarySearch returns -3.
        int index = java.util.Arrays.binarySearch(mPositions, position);
        // Sections with no rows share a position; the last of them is the one that holds the row.
        if (index >= 0) {
            // Example: counts {2, 0, 3} give positions {0, 2, 2}; row 2 may match index 1 or 2,
            // and the loop ends at 2, the section that has rows.
            while (index + 1 < mPositions.length && mPositions[index + 1] == position) {
                index++;
            }
            return index;
        }
        // -index - 1 is the insertion point, so this is the section just before it; for -3 that is
        // 1.
        return -index - 2;
    }
}

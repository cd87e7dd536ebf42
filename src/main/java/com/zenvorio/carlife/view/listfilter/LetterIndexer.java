/*
 * Only renames MySectionIndexer for letter sections; all lookups and argument checks come from it.
 */
package com.zenvorio.carlife.view.listfilter;

/**
 * Sections by initial letter: letters[i] holds letterCounts[i] rows; works as MySectionIndexer.
 */
public class LetterIndexer extends MySectionIndexer {

    public LetterIndexer(String[] letters, int[] letterCounts) {
        super(letters, letterCounts);
    }
}

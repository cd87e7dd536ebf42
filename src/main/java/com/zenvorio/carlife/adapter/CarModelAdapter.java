/*
 * Thin wrapper over SectionedListAdapter that always passes null as the last argument and passes
 * either an indexer for letter groups or null for a flat list.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;

import com.zenvorio.carlife.model.CarModel;
import com.zenvorio.carlife.view.listfilter.LetterIndexer;
import com.zenvorio.carlife.view.listfilter.SectionedListAdapter;

import java.util.List;

/**
 * Car brands: grouped by initial letter with a pinned letter header when given an indexer,
 * otherwise a plain list of the given models.
 */
public class CarModelAdapter extends SectionedListAdapter {

    /** A plain list of the given models. */
    public CarModelAdapter(Context context, List<CarModel> models) {
        // The context comes first here but last in the other constructor, so the two are told
        // apart by argument order.
        super(models, null, context, null);
    }

    /** Models grouped by the letters of the indexer. */
    public CarModelAdapter(List<CarModel> models, LetterIndexer indexer, Context context) {
        super(models, indexer, context, null);
    }
}

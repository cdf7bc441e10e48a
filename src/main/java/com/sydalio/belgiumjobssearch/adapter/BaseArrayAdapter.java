package com.sydalio.belgiumjobssearch.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose items can be replaced or extended.
 */
public abstract class BaseArrayAdapter<T> extends BaseAdapter {

    /** Replaces the items with the given list. */
    public abstract void setList(List<T> list);

    /** Adds the given items after the current ones. */
    public abstract void append(List<T> list);
}

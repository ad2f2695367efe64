/*
 * Wraps one list item's payload with an integer view type, and through Pageable reports whether
 * more data follows it.
 */
package com.minovex.library.common.refresh.bean;

public class ItemModel<T> implements Pageable{
    protected T t;
    protected int type;
    /**
     * Defaults to true, so an item reports more data until setHasMore(false) is called; paging
     * code that checks the last item relies on this flag.
     */
    private boolean hasMore = true;

    public T getT() {
        return t;
    }

    public int getType() {
        return type;
    }

    @Override public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setT(T t) {
        this.t = t;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ItemModel(T data, int type) {
        this.t = data;
        this.type = type;
    }

    public ItemModel(int type) {
        this.type = type;
    }

    @Override public String toString() {
        return "VerseModel{" +
                "t=" + t +
                ", type=" + type +
                '}';
    }
}

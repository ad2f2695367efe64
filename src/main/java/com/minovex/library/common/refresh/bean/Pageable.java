package com.minovex.library.common.refresh.bean;

/**
 * Desc : Used to judge whether there is any new data to be loaded when use load more .
 */
public interface Pageable {

    /**
     * Callers read this from the last item in the list to decide whether to request another page.
     */
    boolean hasMore();
}

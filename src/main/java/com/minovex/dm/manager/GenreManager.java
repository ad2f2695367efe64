/*
 * A lazily created shared object loads the music_genre string array once from the app context,
 * keeps it, and maps a position to its genre name.
 */
package com.minovex.dm.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import com.minovex.dm.base.App;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 *     @desc : Genre manager Class, Singleton mode.
 * </pre>
 */
public class GenreManager {

    @SuppressLint("StaticFieldLeak")
    private static volatile GenreManager instance;
    private Context context;
    private List<String> genres;

    private GenreManager() {
        context = App.getContext();
    }

    public static GenreManager getInstance() {
        if (instance == null) {
            synchronized (GenreManager.class) {
                if (instance == null) {
                    instance = new GenreManager();
                }
            }
        }
        return instance;
    }

    public List<String> getGenres() {
        if (genres == null) {
            // The array is read on the first call only, and every later call returns the same
            // list.
            genres = Arrays.asList(context.getResources().getStringArray(R.array.music_genre));
        }
        return genres;
    }

    public String getGenre(int position) {
        List<String> list = getGenres();
        // A position at or past the end gives ""; a negative position still reaches list.get and
        // throws an index exception.
        if (position < list.size()) return list.get(position);
        return "";
    }
}

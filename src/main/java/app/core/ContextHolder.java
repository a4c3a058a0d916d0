package app.core;

import android.content.Context;

import h.i.e.j_2;

public final class ContextHolder implements j_2 {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}

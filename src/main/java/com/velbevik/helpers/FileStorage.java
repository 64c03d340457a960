package com.velbevik.helpers;

import android.content.Context;

import java.io.File;

/**
 * Where the guide keeps its downloaded files, in the app's own storage.
 */
public final class FileStorage {
    private final Context context;

    private FileStorage(Context context) {
        this.context = context;
    }

    public static FileStorage getInstance(Context context) {
        return new FileStorage(context.getApplicationContext());
    }

    /**
     * The folder of the guide's downloaded pages, named language_poiId.
     */
    public File getContentDirectory() {
        return new File(context.getFilesDir(), "content");
    }
}

// Stand-in for Album (com.yanzhenjie:album, served but built on the old support library): the result callback.
package com.yanzhenjie.album;

import androidx.annotation.NonNull;

public interface Action<T> {
    void onAction(@NonNull T result);
}

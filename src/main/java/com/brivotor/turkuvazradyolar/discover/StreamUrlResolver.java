package com.brivotor.turkuvazradyolar.discover;

import android.net.Uri;

import java.io.IOException;
import java.util.Locale;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns a station address into one the player can open. A .pls or .m3u playlist is downloaded and
 * its first stream address is used; any other address is passed through unchanged.
 */
public class StreamUrlResolver {

    private final OkHttpClient mClient;

    public StreamUrlResolver(OkHttpClient client) {
        mClient = client;
    }

    public static boolean isPlaylist(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        if (path == null)
            return false;
        path = path.toLowerCase(Locale.ROOT);
        return path.endsWith(".pls") || path.endsWith(".m3u");
    }

    /**
     * Emits the stream address on the thread it is subscribed on, which must not be the main one
     * when the address is a playlist.
     */
    public Observable<String> resolve(final String url) {
        if (!isPlaylist(url))
            return Observable.just(url);
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = mClient.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null)
                    throw new IOException("Playlist " + url + " answered " + response.code());
                String stream = firstStream(response.body().string());
                if (stream == null)
                    throw new IOException("Playlist " + url + " names no stream");
                return stream;
            }
        });
    }

    /**
     * The first address in a playlist: a "FileN=" entry of a .pls, or the first address line of an
     * .m3u (blank lines and "#" comments are skipped).
     */
    static String firstStream(String playlist) {
        for (String line : playlist.split("\\r?\\n")) {
            line = line.trim();
            if (line.matches("(?i)file\\d+=.*"))
                return line.substring(line.indexOf('=') + 1).trim();
            if (!line.startsWith("#") && line.contains("://"))
                return line;
        }
        return null;
    }
}

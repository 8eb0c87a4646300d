package app.player.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class FileUtils {
    /** Writes the map as JSON to the named file in the app's files folder. */
    public static void writeJson(Context context, String name, Map<?, ?> map) throws IOException {
        try (Writer writer = new OutputStreamWriter(context.openFileOutput(name, Context.MODE_PRIVATE), StandardCharsets.UTF_8)) {
            new Gson().toJson(map, writer);
        }
    }
}

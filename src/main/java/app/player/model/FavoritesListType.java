package app.player.model;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class FavoritesListType extends TypeToken<HashMap<String, Object>> {
}

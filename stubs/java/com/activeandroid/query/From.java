// Stand-in for ActiveAndroid's From because no registry serves ActiveAndroid.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The table part of a query. execute() returns all its rows, in insertion order, as new model
 * objects built by reflection from their @Column fields.
 */
public final class From {

    private final Class<? extends Model> mType;

    From(Class<? extends Model> type) {
        mType = type;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase(mType).query(ActiveAndroid.tableName(mType), null, null, null, null, null, "Id")) {
            while (cursor.moveToNext()) {
                Model model = mType.getDeclaredConstructor().newInstance();
                model.loadFromCursor(cursor);
                result.add((T) model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + mType.getName() + " from its row", e);
        }
        return result;
    }
}

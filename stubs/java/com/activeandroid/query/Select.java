// Stand-in for ActiveAndroid's Select because no registry serves ActiveAndroid.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Start of a query: new Select().from(Station.class).execute() reads every row of that table.
 */
public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}

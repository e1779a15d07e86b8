/*
 * Replacement for LitePal's fluent query (LitePal is served by no registry): holds the WHERE
 * conditions given to DataSupport.where and runs them on the model class's table.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Rows of modelClass's table that match the conditions, in insertion order. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions);
    }
}

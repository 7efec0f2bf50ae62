/*
 * Holds only a table name in a public field with no accessors, so callers read and set table_name
 * directly.
 */
package com.pelvatro.dataModels;

/**
 * A Bible version chosen for a bulk audio download; table_name names its verse table.
 */
public class Versions {
    public String table_name;
}

package com.peltalio.sql;

/**
 * Implemented by LocationActivity, which uses none of its members: the table and column names
 * are written out where they are used.
 */
public interface Constants {

}

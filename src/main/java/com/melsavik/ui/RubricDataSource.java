/*
 * Contract for objects that build a DataSource on request.
 */
package com.melsavik.ui;

public interface RubricDataSource {

    DataSource
    createDataSource();
}

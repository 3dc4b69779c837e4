/*
 * Two layout choices, GRID and SEATING_PLAN, with no fields or behaviour of their own.
 */
package com.melsavik.ui;

public enum LayoutType
{
    GRID, SEATING_PLAN
}

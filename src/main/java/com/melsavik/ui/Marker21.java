/*
 * Empty marker interface that declares no members.
 */
package com.melsavik.ui;

public interface Marker21
{
}

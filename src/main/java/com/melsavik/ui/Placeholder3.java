/*
 * Abstract class with no members, usable only as a base type.
 */
package com.melsavik.ui;

public abstract class Placeholder3
{
}

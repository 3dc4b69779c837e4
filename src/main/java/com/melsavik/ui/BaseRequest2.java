/*
 * Empty abstract base class that declares no fields or methods.
 */
package com.melsavik.ui;

public abstract class BaseRequest2
{
}
